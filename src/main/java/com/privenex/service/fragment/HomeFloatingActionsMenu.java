package com.privenex.service.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.privenex.office.link.R;

import java.lang.reflect.Field;

/**
 * The home screen's new-document menu: the library's FloatingActionsMenu with what the home
 * screen asks of it besides, its expand direction set in code, where its add button lies in the
 * window, and how tall it grows when expanded upwards.
 */
public class HomeFloatingActionsMenu extends FloatingActionsMenu {
	private int mExpandDirection = EXPAND_UP;

	public HomeFloatingActionsMenu(Context context) {
		super(context);
	}

	public HomeFloatingActionsMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FloatingActionsMenu);
		mExpandDirection = a.getInt(R.styleable.FloatingActionsMenu_fab_expandDirection, EXPAND_UP);
		a.recycle();
	}

	/** Call before the buttons are added: the library sets each button's animation by the direction. */
	public void setExpandDirection(int direction) {
		mExpandDirection = direction;
		try {
			// the library keeps the direction private and reads it only from the layout's attributes
			Field f = FloatingActionsMenu.class.getDeclaredField("mExpandDirection");
			f.setAccessible(true);
			f.setInt(this, direction);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		requestLayout();
	}

	public boolean expandsHorizontally() {
		return mExpandDirection == EXPAND_LEFT || mExpandDirection == EXPAND_RIGHT;
	}

	/** The add button's bounds in window coordinates. */
	public Rect getAddButtonRect() {
		View add = findViewById(R.id.fab_expand_menu_button);
		int[] xy = new int[2];
		add.getLocationInWindow(xy);
		return new Rect(xy[0], xy[1], xy[0] + add.getWidth(), xy[1] + add.getHeight());
	}

	/**
	 * The height of the menu expanded upwards with buttonCount buttons above the add button, as the
	 * library measures it: the buttons and the spacing between them, plus a fifth for the overshoot
	 * of the expand animation.
	 */
	public int getCalculatedHeight(int buttonCount) {
		View add = findViewById(R.id.fab_expand_menu_button);
		int buttonHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != add && child instanceof com.getbase.floatingactionbutton.FloatingActionButton)
				buttonHeight = Math.max(buttonHeight, child.getMeasuredHeight());
		}
		int spacing = (int) (getResources().getDimension(R.dimen.fab_actions_spacing)
				- getResources().getDimension(R.dimen.fab_shadow_radius) - getResources().getDimension(R.dimen.fab_shadow_offset));
		int height = add.getMeasuredHeight() + buttonCount * (buttonHeight + spacing);
		return height * 12 / 10;
	}
}
