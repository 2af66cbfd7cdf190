package com.privenex.office.uxcontrol.fragment.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.privenex.common.UDM;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.fragment.UiPremiumFrameLayout;
import com.privenex.office.uxcontrol.uicontrol.common.UiColorPaletteView;
import com.privenex.office.uxcontrol.uicontrol.common.UiColorPickerMainView;

import java.util.ArrayList;

/**
 * A colour panel: rows above the swatches (other panels, automatic colour ...), the swatches with
 * the colours used last of this kind (getPreferenceColor), and rows below (no colour, more
 * colours). A picked swatch or a colour of the "more colours" picker goes to onColorChanged; the
 * other rows open their panel or reach onUpper/BottomListViewItemSelected with their position.
 */
public abstract class UiColorPaletteFragment extends UiCommonBaseFragment {

	/** What a row does beside opening its panel. */
	public enum ColorPaletteListItemType {
		AutoColor,
		TransparentColor,
		MoreColor
	}

	/** A row above or below the swatches. */
	public static class ColorPaletteListItem {
		final int mTitleRes;
		final int mIconRes;
		final UiCommonBaseFragment mFragment;
		final ColorPaletteListItemType mType;

		/** A row that opens the panel (or none, for a row that only reports its position). */
		public ColorPaletteListItem(int titleRes, int iconRes, UiCommonBaseFragment fragment) {
			this(titleRes, iconRes, fragment, null);
		}

		public ColorPaletteListItem(int titleRes, int iconRes, UiCommonBaseFragment fragment, ColorPaletteListItemType type) {
			mTitleRes = titleRes;
			mIconRes = iconRes;
			mFragment = fragment;
			mType = type;
		}
	}

	/** The opacity value that means "leave the opacity as it is". */
	static final int OPACITY_UNCHANGED = -18;
	private static final String PREFERENCES = "color_palette";
	private static final int[] BASIC_COLORS = {
			0xFFFFFFFF, 0xFF000000, 0xFFEEECE1, 0xFF1F497D, 0xFF4F81BD, 0xFFC0504D, 0xFF9BBB59, 0xFF8064A2, 0xFF4BACC6, 0xFFF79646,
			0xFFF2F2F2, 0xFF7F7F7F, 0xFFDDD9C3, 0xFFC6D9F0, 0xFFDBE5F1, 0xFFF2DCDB, 0xFFEBF1DD, 0xFFE5E0EC, 0xFFDBEEF3, 0xFFFDEADA,
			0xFFD8D8D8, 0xFF595959, 0xFFC4BD97, 0xFF8DB3E2, 0xFFB8CCE4, 0xFFE5B9B7, 0xFFD7E3BC, 0xFFCCC1D9, 0xFFB7DDE8, 0xFFFBD5B5,
			0xFFBFBFBF, 0xFF3F3F3F, 0xFF938953, 0xFF548DD4, 0xFF95B3D7, 0xFFD99694, 0xFFC3D69B, 0xFFB2A2C7, 0xFF92CDDC, 0xFFFAC08F,
			0xFFA5A5A5, 0xFF262626, 0xFF494429, 0xFF17365D, 0xFF366092, 0xFF953734, 0xFF76923C, 0xFF5F497A, 0xFF31859B, 0xFFE36C09,
			0xFFC00000, 0xFFFF0000, 0xFFFFC000, 0xFFFFFF00, 0xFF92D050, 0xFF00B050, 0xFF00B0F0, 0xFF0070C0, 0xFF002060, 0xFF7030A0 };

	private UiColorPaletteView mPaletteView;

	protected abstract void setUpperListViewItems(ArrayList<ColorPaletteListItem> list);

	protected abstract void setBottomListViewItems(ArrayList<ColorPaletteListItem> list);

	/** A colour was picked; opacity is 0..100, or OPACITY_UNCHANGED (-18) when not asked. */
	protected abstract void onColorChanged(UiColorPaletteView view, int color, int opacity);

	/** The colour the document has now (checked among the swatches). */
	protected abstract int getColorFromEngine();

	/** Which remembered colours the panel shows. */
	public abstract UDM.preferenceColor getPreferenceColor();

	protected void onUpperListViewItemSelected(View v, int position) {
	}

	protected void onBottomListViewItemSelected(View v, int position) {
	}

	protected int getOpacityFromEngine() {
		return 100;
	}

	/** Whether the "no colour" row shows as checked when the document has no colour. */
	protected boolean isCheckedTransparentColor() {
		return true;
	}

	/** Whether the "more colours" picker leaves out the opacity. */
	public boolean doNotUseOpacityInColorPicker() {
		return false;
	}

	/** The colour value that stands for "no colour". */
	protected int getTransparentColorValue() {
		return Color.TRANSPARENT;
	}

	protected int setNumColumns() {
		return 10;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = inflater.getContext();
		UiPremiumFrameLayout root = new UiPremiumFrameLayout(context);
		root.setId(R.id.premiumFrameLayout);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		root.addView(content);

		final int current = getColorFromEngine();
		mPaletteView = new UiColorPaletteView(context);

		ArrayList<ColorPaletteListItem> upper = new ArrayList<>();
		setUpperListViewItems(upper);
		addRows(content, upper, current, true);

		GridView grid = new GridView(context);
		grid.setNumColumns(setNumColumns());
		final int[] colors = paletteColors(context);
		grid.setAdapter(new SwatchAdapter(colors, current));
		grid.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
				pickColor(colors[position], OPACITY_UNCHANGED);
			}
		});
		content.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		ArrayList<ColorPaletteListItem> bottom = new ArrayList<>();
		setBottomListViewItems(bottom);
		addRows(content, bottom, current, false);
		return root;
	}

	private void addRows(LinearLayout content, ArrayList<ColorPaletteListItem> items, int current, final boolean upper) {
		Context context = content.getContext();
		for (int i = 0; i < items.size(); i++) {
			final ColorPaletteListItem item = items.get(i);
			final int position = i;
			LinearLayout row = new LinearLayout(context);
			row.setGravity(Gravity.CENTER_VERTICAL);
			ImageView icon = new ImageView(context);
			if (item.mIconRes != 0)
				icon.setImageResource(item.mIconRes);
			row.addView(icon);
			TextView title = new TextView(context);
			title.setText(item.mTitleRes);
			row.addView(title);
			boolean checked = item.mType == ColorPaletteListItemType.TransparentColor && isCheckedTransparentColor()
					&& current == getTransparentColorValue();
			row.setSelected(checked);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (item.mType == ColorPaletteListItemType.MoreColor)
						showMoreColors();
					else if (item.mFragment != null)
						UiNavigationController.getInstance().show(item.mFragment);
					else if (upper)
						onUpperListViewItemSelected(v, position);
					else
						onBottomListViewItemSelected(v, position);
				}
			});
			content.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	/** The basic colours, led by the ones used last of this kind. */
	private int[] paletteColors(Context context) {
		String saved = prefs(context).getString(getPreferenceColor().name(), "");
		ArrayList<Integer> list = new ArrayList<>();
		for (String part : saved.split(","))
			if (!part.isEmpty())
				list.add((int) Long.parseLong(part));
		for (int color : BASIC_COLORS)
			list.add(color);
		int[] colors = new int[list.size()];
		for (int i = 0; i < colors.length; i++)
			colors[i] = list.get(i);
		return colors;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	/** Remembers the colour at the head of this kind's recent colours (one row at most). */
	private void rememberColor(Context context, int color) {
		String key = getPreferenceColor().name();
		StringBuilder sb = new StringBuilder().append(color);
		int count = 1;
		for (String part : prefs(context).getString(key, "").split(",")) {
			if (part.isEmpty() || (int) Long.parseLong(part) == color || count >= setNumColumns())
				continue;
			sb.append(',').append(part);
			count++;
		}
		prefs(context).edit().putString(key, sb.toString()).apply();
	}

	private void pickColor(int color, int opacity) {
		if (getActivity() != null)
			rememberColor(getActivity(), color);
		onColorChanged(mPaletteView, color, opacity);
	}

	/** The free colour picker, with the opacity unless the panel leaves it out. */
	private void showMoreColors() {
		Context context = getActivity();
		if (context == null)
			return;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		final int[] picked = { getColorFromEngine() | 0xFF000000 };
		UiColorPickerMainView picker = new UiColorPickerMainView(context);
		picker.Init(new UiColorPickerMainView.OnColorPickerMainListener() {
			@Override
			public void OnChangeColorAndValue(int nColor) {
				picked[0] = nColor;
			}
		}, picked[0]);
		int size = (int) (240 * context.getResources().getDisplayMetrics().density);
		layout.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
		final SeekBar opacity = new SeekBar(context);
		opacity.setMax(100);
		opacity.setProgress(getOpacityFromEngine());
		if (!doNotUseOpacityInColorPicker())
			layout.addView(opacity);
		new AlertDialog.Builder(context).setView(layout)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						pickColor(picked[0], doNotUseOpacityInColorPicker() ? OPACITY_UNCHANGED : opacity.getProgress());
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	/** The swatches; the document's colour shows as selected. */
	private static class SwatchAdapter extends BaseAdapter {
		private final int[] mColors;
		private final int mCurrent;

		SwatchAdapter(int[] colors, int current) {
			mColors = colors;
			mCurrent = current;
		}

		@Override
		public int getCount() {
			return mColors.length;
		}

		@Override
		public Object getItem(int position) {
			return mColors[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View swatch = convertView != null ? convertView : new View(parent.getContext());
			int size = (int) (28 * parent.getResources().getDisplayMetrics().density);
			swatch.setLayoutParams(new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
			swatch.setBackgroundColor(mColors[position]);
			swatch.setSelected(mColors[position] == mCurrent);
			swatch.setContentDescription(String.format("#%08X", mColors[position]));
			return swatch;
		}
	}
}
