package com.privenex.office.uxcontrol.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.office.common.UxOfficeBaseActivity;

import java.util.ArrayList;

/**
 * Shows the editor's panels (UiCommonBaseFragment) over the document of the current editor
 * activity, one on top of the other: show() opens a panel, dismiss() closes them all.
 */
public class UiNavigationController {

	private static final String TAG = "UiNavigationController";
	private static UiNavigationController mInstance;

	private UxOfficeBaseActivity mActivity;
	private final ArrayList<UiCommonBaseFragment> mStack = new ArrayList<>();

	public static synchronized UiNavigationController getInstance() {
		if (mInstance == null)
			mInstance = new UiNavigationController();
		return mInstance;
	}

	public UxOfficeBaseActivity getActivity() {
		return mActivity;
	}

	/** The editor activity that shows the panels; null when it goes away. */
	public void setActivity(UxOfficeBaseActivity activity) {
		if (activity != mActivity)
			mStack.clear();
		mActivity = activity;
	}

	public void show(UiCommonBaseFragment fragment) {
		show(fragment, false);
	}

	/** Opens the panel on top of the open ones; with newNavigation, the open ones close first. */
	public void show(UiCommonBaseFragment fragment, boolean newNavigation) {
		if (newNavigation)
			dismiss();
		FragmentManager fm = fragmentManager();
		if (fm == null || fragment == null)
			return;
		FragmentTransaction ft = fm.beginTransaction();
		if (!mStack.isEmpty())
			ft.hide(mStack.get(mStack.size() - 1));
		ft.add(android.R.id.content, fragment, TAG + mStack.size());
		ft.commitNowAllowingStateLoss();
		mStack.add(fragment);
		applyWidth(fragment);
	}

	/** Closes every open panel. */
	public void dismiss() {
		FragmentManager fm = fragmentManager();
		if (fm != null && !mStack.isEmpty()) {
			FragmentTransaction ft = fm.beginTransaction();
			for (UiCommonBaseFragment fragment : mStack) {
				fragment.dispatchDismiss();
				ft.remove(fragment);
			}
			ft.commitNowAllowingStateLoss();
		}
		mStack.clear();
	}

	/** The document's selection changed to another object of the same type. */
	public void notifyObjectChangedButSameType() {
		if (!mStack.isEmpty())
			mStack.get(mStack.size() - 1).onDocumentObjectChangedToSameType();
	}

	private FragmentManager fragmentManager() {
		if (mActivity == null || mActivity.isFinishing())
			return null;
		return mActivity.getSupportFragmentManager();
	}

	private void applyWidth(UiCommonBaseFragment fragment) {
		View view = fragment.getView();
		if (view == null)
			return;
		int width = fragment.getPopupWidth();
		if (width > 0)
			width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, mActivity.getResources().getDisplayMetrics());
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp != null) {
			lp.width = width;
			view.setLayoutParams(lp);
		}
	}
}
