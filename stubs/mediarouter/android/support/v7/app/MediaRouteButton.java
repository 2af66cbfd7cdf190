// Stand-in for mediarouter-v7's MediaRouteButton (the registry refuses mediarouter-v7): the button
// that opens the chooser of cast routes. A click runs the click listeners set on the button and then,
// while the button is enabled, the chooser that the cast manager gave it (none: nothing opens).
package android.support.v7.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaRouteButton extends View {

	private MediaRouteDialogFactory mDialogFactory = MediaRouteDialogFactory.getDefault();
	private Runnable mChooser;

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

	/** The size of an icon button (48dp) where the layout leaves it free (wrap_content). */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = Math.round(48 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	public void setDialogFactory(MediaRouteDialogFactory factory) {
		mDialogFactory = factory != null ? factory : MediaRouteDialogFactory.getDefault();
	}

	public MediaRouteDialogFactory getDialogFactory() {
		return mDialogFactory;
	}

	public void setChooser(Runnable chooser) {
		mChooser = chooser;
	}

	@Override
	public boolean performClick() {
		boolean handled = super.performClick();
		if (!isEnabled() || mChooser == null)
			return handled;
		mChooser.run();
		return true;
	}
}
