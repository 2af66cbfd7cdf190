/*
 * Shows the PNG at a fixed path under external storage full screen, scaled to fit on a black
 * background. A tap anywhere on it finishes the activity.
 */
package com.privenex.office.viewer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows, full screen, the object (image, chart ...) that the mobile view wrote to
 * polarisTemp/temp.png; a tap closes it.
 */
public class ObjectViewActivity extends Activity {

	static String getObjectPath() {
		return Environment.getExternalStorageDirectory().getPath() + "/polarisTemp/temp.png";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setBackgroundColor(Color.BLACK);
		Bitmap bitmap = BitmapFactory.decodeFile(getObjectPath());
		// decodeFile returns null for a missing or undecodable file. The activity then finishes
		// before any content view is set.
		if (bitmap == null) {
			finish();
			return;
		}
		imageView.setImageBitmap(bitmap);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(imageView);
	}
}
