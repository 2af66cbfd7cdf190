// Stand-in for mediarouter-v7's MediaRouteButton (the registry refuses mediarouter-v7): the button
// that opens the chooser of cast routes. With no route to choose, a click opens nothing; click
// listeners set on the button still run.
package android.support.v7.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaRouteButton extends View {

	private MediaRouteDialogFactory mDialogFactory = MediaRouteDialogFactory.getDefault();

	public MediaRouteButton(Context context) {
		this(context, null);
	}

	public MediaRouteButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MediaRouteButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setClickable(true);
	}

	public void setDialogFactory(MediaRouteDialogFactory factory) {
		mDialogFactory = factory != null ? factory : MediaRouteDialogFactory.getDefault();
	}

	public MediaRouteDialogFactory getDialogFactory() {
		return mDialogFactory;
	}
}
