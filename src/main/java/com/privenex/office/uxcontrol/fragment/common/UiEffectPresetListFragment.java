package com.privenex.office.uxcontrol.fragment.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;

/**
 * An effect panel of a shape (shadow, reflection, neon): "no effect" and the effect's presets,
 * with the shape's current one checked. Row 0 is no effect, row n preset n.
 */
abstract class UiEffectPresetListFragment extends UiCommonBaseFragment {

	/** The number of presets besides "no effect". */
	protected abstract int getPresetCount();

	/** The shape's preset now, 0 for none. */
	protected abstract int getCurrentPreset();

	/** Gives the shape the preset, 0 for none. */
	protected abstract void applyPreset(int preset);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(inflater.getContext());
		list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		String[] rows = new String[getPresetCount() + 1];
		rows[0] = getString(R.string.common_none);
		for (int i = 1; i < rows.length; i++)
			rows[i] = getString(R.string.string_panel_effect_preset, i);
		list.setAdapter(new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_single_choice, rows));
		int current = getCurrentPreset();
		if (current >= 0 && current < rows.length)
			list.setItemChecked(current, true);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				applyPreset(position);
				updateRibbonUnitState();
			}
		});
		return list;
	}
}
