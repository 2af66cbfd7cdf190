package com.privenex.filemanager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.privenex.CommonContext;
import com.privenex.filemanager.operator.FmFileExecutor;

/**
 * The file manager's entry for documents that come from outside the home screen:
 * - with a "runIntent" extra it starts that document screen;
 * - with a file URI it opens the file in the document screen of its type (handed in by another app when
 *   the intent is a VIEW);
 * - started by the launcher while a document is still open ("KEY_ACTLAUNCHER_CHEK"), it closes the
 *   open document and answers 100 with the launcher's KEY_OUTER_DATA, so that the launcher goes on
 *   with the new request (300 when there is nothing to go on with).
 * It shows nothing itself and finishes at once.
 */
public class FmLauncherActivity extends Activity {
	public static final int RESULT_CONTINUE = 100;
	public static final int RESULT_CANCEL = 300;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Intent runIntent = intent.getParcelableExtra("runIntent");
		Uri data = intent.getData();
		ComponentName target = runIntent != null ? runIntent.resolveActivity(getPackageManager()) : null;

		if (intent.getBooleanExtra("KEY_ACTLAUNCHER_CHEK", false)) {
			Activity openDocument = CommonContext.getEditViewer();
			if (openDocument != null)
				openDocument.finish();
			if (intent.hasExtra("KEY_OUTER_DATA")) {
				Intent result = new Intent();
				result.putExtra("KEY_OUTER_DATA", (android.os.Parcelable) intent.getParcelableExtra("KEY_OUTER_DATA"));
				setResult(RESULT_CONTINUE, result);
			} else {
				setResult(RESULT_CANCEL);
			}
		} else if (target != null && getPackageName().equals(target.getPackageName())) {
			runIntent.setComponent(target);
			runIntent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
					| Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
			startActivity(runIntent);
		} else if (data != null && data.getPath() != null) {
			String path = data.getPath();
			new FmFileExecutor.Builder(this, path, FmFileUtil.getExtType(path))
					.setCurrentPath(FmFileUtil.getPath(path))
					.setOpenCategoryType(FmStorageType.LOCAL)
					.setByOtherApp(Intent.ACTION_VIEW.equals(intent.getAction()))
					.create().excute();
		}
		finish();
	}

	/** The ad SDK's consent set-up finished (MopubInitializationListener); the launcher shows no ads. */
	static void onMopubInitializationFinished(FmLauncherActivity activity) {
	}
}
