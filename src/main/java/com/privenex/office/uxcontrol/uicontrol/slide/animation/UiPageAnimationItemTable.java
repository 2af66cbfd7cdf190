/*
 * The three group tables number the transition effects. The static initializer walks them in the
 * order subtle, exciting, dynamic, skips row 0 of each, and counts the types: 1-11, 12-27, 28-34.
 * For each type, optionTypes turns the row's option icon array into a list of option types. The
 * map turns a tapped option icon back into the same option type constants. Row order therefore
 * fixes the type numbers: inserting a row renumbers every type after it, and adding one needs a
 * larger option type array.
 */
package com.privenex.office.uxcontrol.uicontrol.slide.animation;

import com.privenex.office.link.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The slide transitions: for each of the three groups (subtle, exciting, dynamic) a row per effect
 * {icon, name, option icon array (0: no options), spinner array}, row 0 being "none"; the option
 * types of each effect type (0 to 34), in the order of its option icons; and the option type of
 * each option icon.
 */
public class UiPageAnimationItemTable
{
	/**
	 * The option types used in both the lists and the map: directions 1-4, in and out 5-6,
	 * orientations 7-8.
	 */
	public static final int OPTION_FROM_BOTTOM = 1;
	public static final int OPTION_FROM_LEFT = 2;
	public static final int OPTION_FROM_RIGHT = 3;
	public static final int OPTION_FROM_TOP = 4;
	public static final int OPTION_IN = 5;
	public static final int OPTION_OUT = 6;
	public static final int OPTION_HORIZONTAL = 7;
	public static final int OPTION_VERTICAL = 8;

	/**
	 * The icon arrays that optionTypes recognises in column 2; a row with any other array gets no
	 * option types.
	 */
	private static final int DIRECTION = R.array.anim_opt_direction;
	private static final int IN_OUT = R.array.anim_opt_in_out;
	private static final int ORIENTATION = R.array.anim_opt_orientation;

	/**
	 * Entry i of each list is the type of icon i in the matching icon array, so both must keep the
	 * same order.
	 */
	private static final int[] DIRECTION_TYPES = { OPTION_FROM_BOTTOM, OPTION_FROM_LEFT, OPTION_FROM_RIGHT, OPTION_FROM_TOP };
	private static final int[] IN_OUT_TYPES = { OPTION_IN, OPTION_OUT };
	private static final int[] ORIENTATION_TYPES = { OPTION_HORIZONTAL, OPTION_VERTICAL };
	/**
	 * One shared empty list, used for type 0 and for effects without options.
	 */
	private static final int[] NO_TYPES = {};

	/**
	 * Row 0 of every group; the initializer skips it, so "none" exists only as type 0.
	 */
	private static final int[] NONE_ROW = { R.drawable.transition_effect_none, R.string.string_transition_none, 0, 0 };

	/**
	 * Subtle group: rows 1-11 become types 1-11; for example, push (row 2) is type 2 with the four
	 * direction types.
	 */
	public static final int[][] mTransition_resource_Table = {
		NONE_ROW,
		{ R.drawable.transition_effect_fade, R.string.string_transition_fade, 0, 0 },
		{ R.drawable.transition_effect_push, R.string.string_transition_push, DIRECTION, 0 },
		{ R.drawable.transition_effect_wipe, R.string.string_transition_wipe, DIRECTION, 0 },
		{ R.drawable.transition_effect_split, R.string.string_transition_split, ORIENTATION, 0 },
		{ R.drawable.transition_effect_reveal, R.string.string_transition_reveal, DIRECTION, 0 },
		{ R.drawable.transition_effect_cut, R.string.string_transition_cut, 0, 0 },
		{ R.drawable.transition_effect_random_bars, R.string.string_transition_random_bars, ORIENTATION, 0 },
		{ R.drawable.transition_effect_shape, R.string.string_transition_shape, IN_OUT, 0 },
		{ R.drawable.transition_effect_uncover, R.string.string_transition_uncover, DIRECTION, 0 },
		{ R.drawable.transition_effect_cover, R.string.string_transition_cover, DIRECTION, 0 },
		{ R.drawable.transition_effect_flash, R.string.string_transition_flash, 0, 0 },
	};

	/**
	 * Exciting group: rows 1-16 become types 12-27; for example, ripple (row 5) is type 16 with in
	 * and out.
	 */
	public static final int[][] mTransition_exciting_resource_Table = {
		NONE_ROW,
		{ R.drawable.transition_effect_dissolve, R.string.string_transition_dissolve, 0, 0 },
		{ R.drawable.transition_effect_checkerboard, R.string.string_transition_checkerboard, ORIENTATION, 0 },
		{ R.drawable.transition_effect_blinds, R.string.string_transition_blinds, ORIENTATION, 0 },
		{ R.drawable.transition_effect_clock, R.string.string_transition_clock, 0, 0 },
		{ R.drawable.transition_effect_ripple, R.string.string_transition_ripple, IN_OUT, 0 },
		{ R.drawable.transition_effect_honeycomb, R.string.string_transition_honeycomb, 0, 0 },
		{ R.drawable.transition_effect_glitter, R.string.string_transition_glitter, DIRECTION, 0 },
		{ R.drawable.transition_effect_vortex, R.string.string_transition_vortex, DIRECTION, 0 },
		{ R.drawable.transition_effect_shred, R.string.string_transition_shred, IN_OUT, 0 },
		{ R.drawable.transition_effect_switch, R.string.string_transition_switch, ORIENTATION, 0 },
		{ R.drawable.transition_effect_flip, R.string.string_transition_flip, ORIENTATION, 0 },
		{ R.drawable.transition_effect_gallery, R.string.string_transition_gallery, ORIENTATION, 0 },
		{ R.drawable.transition_effect_cube, R.string.string_transition_cube, DIRECTION, 0 },
		{ R.drawable.transition_effect_doors, R.string.string_transition_doors, ORIENTATION, 0 },
		{ R.drawable.transition_effect_box, R.string.string_transition_box, IN_OUT, 0 },
		{ R.drawable.transition_effect_zoom, R.string.string_transition_zoom, IN_OUT, 0 },
	};

	/**
	 * Dynamic group: rows 1-7 become types 28-34; fly through (row 7) takes 34, the last slot.
	 */
	public static final int[][] mTransition_dynamic_resource_Table = {
		NONE_ROW,
		{ R.drawable.transition_effect_pan, R.string.string_transition_pan, DIRECTION, 0 },
		{ R.drawable.transition_effect_ferris_wheel, R.string.string_transition_ferris_wheel, ORIENTATION, 0 },
		{ R.drawable.transition_effect_conveyor, R.string.string_transition_conveyor, ORIENTATION, 0 },
		{ R.drawable.transition_effect_rotate, R.string.string_transition_rotate, ORIENTATION, 0 },
		{ R.drawable.transition_effect_window, R.string.string_transition_window, ORIENTATION, 0 },
		{ R.drawable.transition_effect_orbit, R.string.string_transition_orbit, ORIENTATION, 0 },
		{ R.drawable.transition_effect_fly_through, R.string.string_transition_fly_through, IN_OUT, 0 },
	};

	/** By effect type: 0 none, 1-11 subtle, 12-27 exciting, 28-34 dynamic. */
	public static final int[][] mTransition_option_type_Table = new int[35][];

	/** The option type of each option icon. */
	public static final Map<Integer, Integer> PAGE_ANIMATION_OPTION_TYPE_MAP = new HashMap<Integer, Integer>();

	static
	{
		// nType runs across all three groups and ends at 35 = 1 + 11 + 16 + 7, exactly the array's
		// size; one more row anywhere would throw ArrayIndexOutOfBoundsException while the class
		// loads.
		int nType = 0;
		mTransition_option_type_Table[nType++] = NO_TYPES;
		// The groups are walked in this order, which gives the numbering in the field comment
		// above.
		for(int[][] table : new int[][][] { mTransition_resource_Table, mTransition_exciting_resource_Table, mTransition_dynamic_resource_Table })
			for(int row = 1; row < table.length; row++)
				mTransition_option_type_Table[nType++] = optionTypes(table[row][2]);

		// The keys are the drawable ids of the single option icons, each mapped to its option
		// type.
		PAGE_ANIMATION_OPTION_TYPE_MAP.put(R.drawable.anim_opt_from_bottom, OPTION_FROM_BOTTOM);
		PAGE_ANIMATION_OPTION_TYPE_MAP.put(R.drawable.anim_opt_from_left, OPTION_FROM_LEFT);
		PAGE_ANIMATION_OPTION_TYPE_MAP.put(R.drawable.anim_opt_from_right, OPTION_FROM_RIGHT);
		PAGE_ANIMATION_OPTION_TYPE_MAP.put(R.drawable.anim_opt_from_top, OPTION_FROM_TOP);
		PAGE_ANIMATION_OPTION_TYPE_MAP.put(R.drawable.anim_opt_in, OPTION_IN);
		PAGE_ANIMATION_OPTION_TYPE_MAP.put(R.drawable.anim_opt_out, OPTION_OUT);
		PAGE_ANIMATION_OPTION_TYPE_MAP.put(R.drawable.anim_opt_horizontal, OPTION_HORIZONTAL);
		PAGE_ANIMATION_OPTION_TYPE_MAP.put(R.drawable.anim_opt_vertical, OPTION_VERTICAL);
	}

	private static int[] optionTypes(int nOptionArray)
	{
		// Compares only the icon array id in column 2; the spinner array in column 3 plays no
		// part.
		if(nOptionArray == DIRECTION)
			return DIRECTION_TYPES;
		if(nOptionArray == IN_OUT)
			return IN_OUT_TYPES;
		if(nOptionArray == ORIENTATION)
			return ORIENTATION_TYPES;
		// Covers 0 (no options) and any unknown array alike.
		return NO_TYPES;
	}
}
