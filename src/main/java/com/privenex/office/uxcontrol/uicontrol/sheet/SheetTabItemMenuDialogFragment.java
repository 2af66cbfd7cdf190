/*
 * Shows a small popup menu of sheet-tab actions (duplicate, delete, rename, protect or unprotect)
 * next to a tab view and reports the chosen action through a listener. Callers must call
 * setArgurement and setOnDialogMenuCommandListener before the dialog is created, because
 * onCreateDialog reads those fields to build the rows and place the window. onCreateDialog
 * inflates the layout, tints the popup background, sizes the window, fills the list through the
 * inner adapter, then positions the window above the tab. A row click passes its command, with the
 * stored tab position and protection flag, to the listener and dismisses; a configuration change
 * also dismisses.
 */
package com.privenex.office.uxcontrol.uicontrol.sheet;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.common.dialog.DlgFactory;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;

import java.util.ArrayList;
import java.util.List;

public class SheetTabItemMenuDialogFragment extends DialogFragment {

	public interface onDialogMenuCommandListener {
		void onDialogMenuCommand(int command, int pagePosition, boolean isProtected);
	}

	public static SheetTabItemMenuDialogFragment newInstance() {
		SheetTabItemMenuDialogFragment menu = new SheetTabItemMenuDialogFragment();
		return menu;
	}

	/**
	 * These values are held only in fields, not in the fragment's arguments Bundle, so they must
	 * be set on each instance before it is shown.
	 */
	public void setArgurement(View view, int position, boolean isProtected) {
		mSelectedView = view;
		mPosition = position;
		mIsProtected = isProtected;
	}

	public void setOnDialogMenuCommandListener(onDialogMenuCommandListener listener) {
		mOnDialogMenuCommandListener = listener;
	}

	private View mDialogView;
	private View mSelectedView;
	private int mPosition;
	private boolean mIsProtected;

	private onDialogMenuCommandListener mOnDialogMenuCommandListener;

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The FrameLayout only serves as the parent for inflate so layout params resolve;
		// attachToRoot is false, so it is never displayed.
		View view = new FrameLayout(getContext());

		mDialogView = LayoutInflater.from(getContext()).inflate(R.layout.sheet_tab_list_item_layout, (ViewGroup) view, false);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), DlgFactory.getDefaultAlertDialogStyle(getContext()));
		builder.setView(mDialogView);

		// The background's padding is read so the window width can include it: width + left +
		// right keeps the content area at the dimension's width.
		Drawable background = getTintDrawable(android.support.design.R.drawable.abc_popup_background_mtrl_mult);
		Rect bgPadding = new Rect();
		background.getPadding(bgPadding);

		AlertDialog dialog = builder.create();
		int width = getActivity().getResources().getDimensionPixelOffset(R.dimen.sheet_bar_list_item_menu_dialog_width);

		// Clearing FLAG_DIM_BEHIND leaves the sheet behind the menu undimmed.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.getWindow().setLayout(width + bgPadding.left + bgPadding.right, WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setBackgroundDrawable(background);

		// Must run after mDialogView is inflated, since it looks up the list inside that view.
		initLayout();

		dialog.setCanceledOnTouchOutside(true);

		setupPosistion(dialog);

		return dialog;
	}


	/**
	 * Height assumed for the menu when placing it; it is fixed here, not measured from the rows.
	 */
	private final int MENU_DIALOG_HEIGHT_DP = 224;

	private void setupPosistion(Dialog dialog) {

		// With TOP|RIGHT gravity, params.y is an offset down from the top of the window area.
		dialog.getWindow().setGravity(Gravity.TOP|Gravity.RIGHT);

		Rect tabRect = new Rect();
		// With no tab view set, tabRect stays all zeros, so top comes out negative and is clamped
		// to 0 below.
		if (mSelectedView != null) {
			mSelectedView.getGlobalVisibleRect(tabRect);
		}

		int height = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, MENU_DIALOG_HEIGHT_DP, getActivity().getResources().getDisplayMetrics());

		// Places the menu's bottom near the tab's bottom, less the status bar. Example: tab bottom
		// 1800px, 224dp at density 3 is 672px, status bar 72px, so top = 1800 - 672 - 72 = 1056.
		int top = tabRect.bottom - height - getStatusBarSize();

		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.y = top < 0 ? 0 : top;

		Rect visibleRect = new Rect();
		getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleRect);
		// Caps y so the menu's bottom stays inside the visible frame. Example: visible bottom 1200
		// and height 672 give a cap of 528, so y 1056 becomes 528.
		params.y = params.y > visibleRect.bottom - height ? (visibleRect.bottom - height) : params.y;

		dialog.getWindow().setAttributes(params);
	}

	/**
	 * Uses the top of the visible display frame as the status bar height; it is 0 when nothing
	 * occupies the top.
	 */
	private int getStatusBarSize() {
		Rect rc = new Rect();
		getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rc);
		return rc.top;
	}

	private void initLayout() {
		ListView list = (ListView) mDialogView.findViewById(R.id.contents);
		list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		// The adapter gets mIsProtected so the fourth row reads unprotect or protect.
		list.setAdapter(new SheetTabDialogMenuItemAdapter(getActivity(), mIsProtected));

		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Adapter adapter = parent.getAdapter();

				SheetTabDialogMenuItemAdapter.Item item = (SheetTabDialogMenuItemAdapter.Item) adapter.getItem(position);

				int command = item.command;

				if(mOnDialogMenuCommandListener != null) {
					// Reports the stored tab position, not the row index; the row only selects the
					// command.
					mOnDialogMenuCommandListener.onDialogMenuCommand(command, mPosition, mIsProtected);
				}

				dismiss();
			}
		});
	}

	public class SheetTabDialogMenuItemAdapter extends BaseAdapter {

		/**
		 * Rows are added in this order, so each row index equals its command value.
		 */
		public static final int COMMAND_DUPLICATION = 0;
		public static final int COMMAND_DELETE      = 1;
		public static final int COMMAND_RENAME      = 2;
		public static final int COMMAND_CHANGE_PROTECTED      = 3;

		private List<Item> mList = new ArrayList<>();

		private class Item {
			String title;
			int command;

			public Item(String title, int command) {
				this.title = title;
				this.command = command;
			}
		}

		public SheetTabDialogMenuItemAdapter(Context context, boolean isProtected) {
			mList.add(new Item(context.getString(R.string.string_slide_contextmenu_thumnail_duplicate_slide),  COMMAND_DUPLICATION));
			mList.add(new Item(context.getString(R.string.delete),   COMMAND_DELETE));
			mList.add(new Item(context.getString(R.string.changeName),     COMMAND_RENAME));

			// Only the title differs; both rows send COMMAND_CHANGE_PROTECTED, and the listener's
			// isProtected argument tells which way to switch.
			if(isProtected) {
				mList.add(new Item(context.getString(R.string.string_sheeteditor_mainmenu_unprotect), COMMAND_CHANGE_PROTECTED));
			} else {
				mList.add(new Item(context.getString(R.string.string_sheeteditor_mainmenu_protect), COMMAND_CHANGE_PROTECTED));
			}
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isEnabled(int position) {
			// Disables Delete while the workbook has exactly one sheet; the count is queried on
			// each call, so it follows the current state, and ListView delivers no clicks for
			// disabled rows.
			return !(mList.get(position).command == COMMAND_DELETE && CoCoreFunctionInterface.getInstance().getSheetCount() == 1);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if(convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.common_list_item_text_layout, parent, false);
			}

			TextView title = (TextView) convertView.findViewById(R.id.text);
			title.setText(mList.get(position).title);

			// Marks the row view disabled so the blocked Delete row is drawn as inactive.
			convertView.setEnabled(isEnabled(position));

			return convertView;
		}
	}


	private Drawable getTintDrawable(int resId) {

		Drawable original = ContextCompat.getDrawable(getActivity(), resId);
		// mutate() gives this drawable its own state, so the color filter does not change other
		// users of the same resource.
		Drawable wrapDrawable = original.mutate();

		if(resId == android.support.design.R.drawable.abc_popup_background_mtrl_mult) {
			tintDrawableUsingColorFilter(resId, wrapDrawable);
		}
		return wrapDrawable;
	}

	private void tintDrawableUsingColorFilter(int resId, Drawable wrapDrawable) {
		// MULTIPLY tints the popup background with the theme's colorBackground.
		PorterDuff.Mode tintMode = PorterDuff.Mode.MULTIPLY;
		int color = getThemeAttrColor(getActivity(), android.R.attr.colorBackground);
		wrapDrawable.setColorFilter(new PorterDuffColorFilter(color, tintMode));
	}

	private int getThemeAttrColor(Context context, int colorAttr) {
		TypedArray a = context.obtainStyledAttributes(null, new int[]{ colorAttr });
		try {
			// Falls back to 0 when the attribute is not defined; the TypedArray is recycled even
			// when getColor throws.
			return a.getColor(0, 0);
		} finally {
			a.recycle();
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The window position came from the tab's screen coordinates, which a configuration change
		// makes stale, so the menu closes instead.
		dismiss();
	}
}
