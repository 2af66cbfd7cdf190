package com.privenex.service.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Base of the popups anchored to a view: holds the PopupWindow, the anchor and the window manager,
 * closes on a touch outside, and shows the content below the anchor unless a subclass places it.
 */
public class CustomPopupWindow
{
	protected final View anchor;
	protected final PopupWindow window;
	protected final WindowManager windowManager;
	private View root;
	private Drawable background = null;

	public CustomPopupWindow(View anchor)
	{
		this.anchor = anchor;
		this.window = new PopupWindow(anchor.getContext());
		this.windowManager = (WindowManager) anchor.getContext().getSystemService(Context.WINDOW_SERVICE);

		window.setTouchInterceptor(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
				{
					window.dismiss();
					return true;
				}
				return false;
			}
		});
		onCreate();
	}

	/** Called at the end of the constructor. */
	protected void onCreate()
	{
	}

	/** Called by preShow, before the window is shown. */
	protected void onShow()
	{
	}

	protected void preShow()
	{
		if (root == null)
			throw new IllegalStateException("setContentView was not called with a view to display.");
		onShow();

		window.setBackgroundDrawable(background == null ? new ColorDrawable(0) : background);
		window.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		window.setTouchable(true);
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setContentView(root);
	}

	public void setBackgroundDrawable(Drawable background)
	{
		this.background = background;
	}

	public void setContentView(View root)
	{
		this.root = root;
		window.setContentView(root);
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener listener)
	{
		window.setOnDismissListener(listener);
	}

	protected void setPopupWindowAnimation(int animationStyle)
	{
		window.setAnimationStyle(animationStyle);
	}

	public void show()
	{
		preShow();
		window.showAsDropDown(anchor);
	}

	public boolean isShowing()
	{
		return window.isShowing();
	}

	public void dismiss()
	{
		window.dismiss();
	}
}
