/*
 * Draws a touch pad background with a centred cross of guide lines between four edge arrows, and a
 * pointer image under each of the first two fingers. onTouchEvent stores pointer positions in five
 * slots indexed by pointer index, compacts the slots when the first or second pointer lifts,
 * clears them all when the last finger lifts or the gesture is cancelled, and redraws on every
 * event.
 */
package com.privenex.googleservice.chromecast.uicontroller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.privenex.CommonContext;
import com.privenex.office.link.R;
import com.privenex.util.EditorUtil;

public class UiTouchPadView extends View {

	private Paint mainCircle;
	private Paint secondaryCircle;
	private Paint horizontalLine;
	private Paint button;

	private int joystickRadius;
	private int buttonRadius;

	private double centerX;
	private double centerY;

	public static final long DEFAULT_LOOP_INTERVAL = 100;

	/**
	 * Marks an empty slot; onDraw skips any slot holding it.
	 */
	private final int NOT_DRAW_POS = -1;
	private Bitmap topArrowBitmap;
	private Bitmap leftArrowBitmap;
	private Bitmap rightArrowBitmap;
	private Bitmap bottomArrowBitmap;
	private Bitmap touchPointBitmap;

	private long loopInterval = DEFAULT_LOOP_INTERVAL;

	/**
	 * One slot per pointer index, up to five pointers; the y values are kept in the matching index
	 * of yPosition.
	 */
	private int[] xPosition = { NOT_DRAW_POS, NOT_DRAW_POS, NOT_DRAW_POS, NOT_DRAW_POS, NOT_DRAW_POS };

	private int[] yPosition = { NOT_DRAW_POS, NOT_DRAW_POS, NOT_DRAW_POS, NOT_DRAW_POS, NOT_DRAW_POS };

	/**
	 * Unlike the other two constructors, this one does not call initTouchPadView, so the paints
	 * and bitmaps stay unset.
	 */
	public UiTouchPadView(Context context) {
		super(context);
	}

	public UiTouchPadView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initTouchPadView();
	}

	public UiTouchPadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initTouchPadView();
	}

	protected void initTouchPadView() {

		setBackgroundResource(R.drawable.touch_area_bg);

		mainCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
		mainCircle.setColor(Color.WHITE);

		mainCircle.setStyle(Paint.Style.FILL_AND_STROKE);

		secondaryCircle = new Paint();
		secondaryCircle.setColor(Color.GREEN);
		secondaryCircle.setStyle(Paint.Style.STROKE);

		horizontalLine = new Paint();
		horizontalLine.setStrokeWidth(GUIDE_LINE_WIDTH);
		horizontalLine.setColor(GUIDE_LINE_COLOR);

		button = new Paint(Paint.ANTI_ALIAS_FLAG);
		button.setStyle(Paint.Style.FILL);

		topArrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_top);
		leftArrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_left);
		rightArrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_right);
		bottomArrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_bottom);
		touchPointBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.touch_pointer);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * These are computed once, when the class is first loaded, from the activity that
	 * CommonContext returns at that moment.
	 */
	private final static int VIEW_PADDING_VALUE = EditorUtil.dipToPixel( CommonContext.getFmActivity(), 12);
	private final static int GUIDE_LINE_COLOR = 0xffb2b2b6;
	private final static int GUIDE_LINE_WIDTH = EditorUtil.dipToPixel( CommonContext.getFmActivity(), 1);

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Integer division happens before widening, so a width of 301 gives a centre of 150.0.
		centerX = getWidth() / 2;
		centerY = getHeight() / 2;

		//draw vertical line
		canvas.drawLine((float)centerX, (VIEW_PADDING_VALUE * 2) + topArrowBitmap.getHeight() ,
						(float)centerX, getHeight() - (VIEW_PADDING_VALUE * 2) - bottomArrowBitmap.getHeight(), horizontalLine);

		//draw horizon line
		canvas.drawLine((VIEW_PADDING_VALUE * 2) + leftArrowBitmap.getWidth() , (float)centerY ,
						getWidth() - (VIEW_PADDING_VALUE * 2) - rightArrowBitmap.getWidth(), (float)centerY, horizontalLine);

		//draw toparrow
		canvas.drawBitmap(topArrowBitmap, (int)centerX - (topArrowBitmap.getWidth() / 2), VIEW_PADDING_VALUE, button);

		//draw leftarrow
		canvas.drawBitmap(leftArrowBitmap, VIEW_PADDING_VALUE, (int)centerY - (leftArrowBitmap.getHeight() / 2), button);

		//draw rightarrow
		canvas.drawBitmap(rightArrowBitmap, getWidth() - VIEW_PADDING_VALUE - rightArrowBitmap.getWidth(), (int)centerY - (rightArrowBitmap.getHeight() / 2), button);

		//draw bottome
		canvas.drawBitmap(bottomArrowBitmap, (int)centerX - (bottomArrowBitmap.getWidth() / 2), getHeight() - VIEW_PADDING_VALUE - bottomArrowBitmap.getHeight(), button);

		// Only the first two slots are drawn, although five are tracked.
		if (xPosition[0] != NOT_DRAW_POS && yPosition[0] != NOT_DRAW_POS) {
			canvas.drawBitmap(touchPointBitmap, xPosition[0] - (touchPointBitmap.getWidth() / 2), yPosition[0] - (touchPointBitmap.getHeight() / 2), button);
		}

		if (xPosition[1] != NOT_DRAW_POS && yPosition[1] != NOT_DRAW_POS) {
			canvas.drawBitmap(touchPointBitmap, xPosition[1] - (touchPointBitmap.getWidth() / 2), yPosition[1] - (touchPointBitmap.getHeight() / 2), button);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {

		for (int i = 0; i < motionEvent.getPointerCount() && i < xPosition.length; i++)
		{
			xPosition[i] = (int) motionEvent.getX(i);
			yPosition[i] = (int) motionEvent.getY(i);
		}

		invalidate();
		// getAction() carries the pointer index bits, so this matches only when pointer 0 or 1
		// lifts. Later slots then shift down over the lifted one and the last occupied slot is
		// cleared; e.g. with three fingers and index 0 lifting, last is 2, slots 1 and 2 move to 0
		// and 1, and slot 2 is cleared.
		if (motionEvent.getAction() == MotionEvent.ACTION_POINTER_2_UP || motionEvent.getAction() == MotionEvent.ACTION_POINTER_UP)
		{
			int last = Math.min(motionEvent.getPointerCount(), xPosition.length) - 1;
			for (int i = motionEvent.getActionIndex(); i < last; i++)
			{
				xPosition[i] = xPosition[i + 1];
				yPosition[i] = yPosition[i + 1];
			}
			xPosition[last] = NOT_DRAW_POS;
			yPosition[last] = NOT_DRAW_POS;
		}

		// Lifting the last finger, or a cancelled gesture, clears every slot.
		if ((motionEvent.getPointerCount() == 1 && motionEvent.getAction() == MotionEvent.ACTION_UP)
				|| motionEvent.getActionMasked() == MotionEvent.ACTION_CANCEL)
		{
			for (int i = 0; i < xPosition.length; i++)
			{
				xPosition[i] = NOT_DRAW_POS;
				yPosition[i] = NOT_DRAW_POS;
			}
		}

		// Consuming every event, including the initial down, keeps the rest of the gesture coming
		// to this view.
		return true;
	}
}
