/*
 * Shows a replace-image popup whose list has two rows, gallery and camera, built from
 * mImageReplaceMenu. onCreateView turns each row into a list item, wraps the items in a list
 * control, and registers this fragment for the control's item-select command. onCommand then sends
 * a selection to startGallery or startCamera. Both methods cancel any crop in progress in the
 * engine before asking the host editor activity to pick or capture an image.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;

import java.util.ArrayList;
import java.util.List;

public class UiImageReplaceFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener
{
	private View mRootView = null;
	private UiUnit_ListControl m_oListControl;
	private List<UiUnit_ListControl.Item> mMenuItems;
	/**
	 * Each row holds a string id, an icon id and item data. Both rows carry -1 as their data.
	 */
	private final int[][] mImageReplaceMenu = {
			// string resource, icon resource, item data
			{ R.string.string_word_insert_gallery, R.drawable.p7_rb_ico_gallery, -1 },		// Gallery
			{ R.string.string_word_subtoolbar_insert_camera, R.drawable.p7_rb_ico_camera, -1 } };		// Camera
	/**
	 * onCreateView reads mMenuArray, not mImageReplaceMenu directly.
	 */
	private int[][] mMenuArray = mImageReplaceMenu;


	@Override
	public void onCommand(UiUnitView view, UiEnum.EUnitCommand command, Object... args)
	{
		switch(command) {
		case eUC_ItemSelect:
			// args[0] is compared with 0. A value of 0 opens the gallery, and any other value
			// opens the camera.
			int nResId = (Integer)args[0];
			// Gallery
			if(nResId == 0) {
				startGallery();
			}
			// Camera
			else {
				startCamera();
			}
			break;
		}
	}

	public static class ImageReplaceItem extends UiUnit_ListControl.Item
	{
		public ImageReplaceItem(String text, int icon, int data)
		{
			super(text, icon, data);
		}
	}

	@Override
	public String getTitleString(Activity activity)
	{
		return activity.getString(R.string.string_contextmenu_object_replace);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();

		ImageReplaceItem item = null;
		// Items are added in array order, so gallery is the first list row and camera the second.
		for (int i = 0, count = mMenuArray.length; i < count; i++) {
			if (mMenuArray[i][0] > 0)
				item = new ImageReplaceItem(getResources().getString(mMenuArray[i][0]), mMenuArray[i][1], mMenuArray[i][2]);
			mMenuItems.add(item);
		}

		m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, mMenuItems);
		// Selecting an item raises eUE_ItemSelected, which the control maps to eUC_ItemSelect and
		// passes to onCommand through the registered listener.
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);

		// The list control's native view is placed inside the fragment_container layout of the
		// inflated frame.
		mRootView = inflater.inflate(R.layout.fragment_frame_spacing, container, false);
		((LinearLayout)mRootView.findViewById(R.id.fragment_container)).addView(m_oListControl.getNativeView());

		return mRootView;
	}

	/**
	 * [요구사항] 이미지 삽입 카메라
	 */
	public void startCamera() {
		// Crop mode is cancelled before the camera opens. The cast below requires the host
		// activity to be a UxDocEditorBase.
		boolean isCropMode = CoCoreFunctionInterface.getInstance().getIsCropMode();
		if (isCropMode) {
			CoCoreFunctionInterface.getInstance().cancelApplyCrop();
		}

		((UxDocEditorBase) getActivity()).insertCameraImage(true);
	}

	/**
	 * [요구사항] 이미지 삽입 갤러리
	 */
	public void startGallery() {
		// Same crop check as startCamera, followed by the gallery picker on the same
		// UxDocEditorBase host.
		boolean isCropMode = CoCoreFunctionInterface.getInstance().getIsCropMode();
		if (isCropMode) {
			CoCoreFunctionInterface.getInstance().cancelApplyCrop();
		}
		((UxDocEditorBase) getActivity()).showGalleryImage(true);
	}


	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		// Unlike the -1 returned by the other fragments here, this one returns -2.
		return -2;
	}
}
