package com.privenex.office.uxcontrol.uicontrol.slide.animation;

import com.privenex.office.link.R;

/**
 * The effect options of object animations, by the option row of the effect (0 to 10): columns 2
 * and 3 of a row are the option icon arrays of its first and second option group (0: none;
 * columns 0 and 1 are not used), and the option type row lists the values of both groups back to
 * back, in the order of their icons.
 */
public class UiObjectAnimationItemtable
{
	private static final int DIRECTION = R.array.anim_opt_direction;
	private static final int IN_OUT = R.array.anim_opt_in_out;
	private static final int ORIENTATION = R.array.anim_opt_orientation;
	private static final int SPOKES = R.array.anim_opt_spokes;
	private static final int SHAPES = R.array.anim_opt_shapes;

	private static final int[] NO_OPTIONS = { 0, 0, 0, 0 };

	public static final int[][] mObject_Animation_Entrance_Table = {
		NO_OPTIONS,
		NO_OPTIONS,
		{ 0, 0, DIRECTION, 0 },		// fly
		{ 0, 0, ORIENTATION, 0 },	// split
		{ 0, 0, DIRECTION, 0 },		// wipe
		{ 0, 0, IN_OUT, 0 },		// box
		{ 0, 0, IN_OUT, SHAPES },	// shape
		{ 0, 0, SPOKES, 0 },		// wheel
		{ 0, 0, DIRECTION, 0 },		// peek, float
		NO_OPTIONS,
		{ 0, 0, IN_OUT, 0 },		// zoom
	};

	public static final int[][] mObject_Animation_Exit_Table = mObject_Animation_Entrance_Table;

	public static final int[][] mObject_Animation_Emphasis_Table = {
		NO_OPTIONS,
		NO_OPTIONS,
		NO_OPTIONS,
		{ 0, 0, R.array.anim_opt_spin_direction, R.array.anim_opt_spin_amount },	// spin
		{ 0, 0, R.array.anim_opt_size_direction, R.array.anim_opt_size_amount },	// grow / shrink
		NO_OPTIONS,
		NO_OPTIONS,
		NO_OPTIONS,
		NO_OPTIONS,
		NO_OPTIONS,
		NO_OPTIONS,
	};

	private static final int[] DIRECTION_TYPES = { 1, 2, 3, 4 };
	private static final int[] IN_OUT_TYPES = { 5, 6 };

	public static final int[][] mAnimation_entrance_option_type_Table = {
		{},
		{},
		DIRECTION_TYPES,
		{ 7, 8 },
		DIRECTION_TYPES,
		IN_OUT_TYPES,
		{ 5, 6, 1, 2, 3, 4 },		// in/out, then circle, box, diamond, plus
		{ 1, 2, 3, 4, 8 },			// spokes
		DIRECTION_TYPES,
		{},
		IN_OUT_TYPES,
	};

	public static final int[][] mAnimation_exit_option_type_Table = mAnimation_entrance_option_type_Table;

	public static final int[][] mAnimation_Empha_option_type_Table = {
		{},
		{},
		{},
		{ 1, -1, 90, 180, 360, 720 },	// clockwise, counterclockwise, then the angle
		{ 0, 1, 2, 25, 50, 150, 200 },	// vertical, horizontal, both, then the size in percent
		{},
		{},
		{},
		{},
		{},
		{},
	};
}
