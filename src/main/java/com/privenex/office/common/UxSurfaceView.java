package com.privenex.office.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.privenex.office.gesture.UxGestureDetector;

import java.util.ArrayList;

/**
 * The view that shows the document: it holds the page image that the engine draws into and puts
 * it on the screen with the page indicator; its touches and keys go to the gesture detector of
 * the open mode, and the keyboard's text through its EvInputConnection.
 */
public class UxSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	/** The view has its size: the document can be opened. */
	public interface OpenDocumentListener {
		void onReadyToOpenDocument();
	}

	public interface OnSurfaceChangedListener {
		void onSurfaceChanged(boolean bCreated, int width, int height);
	}

	private UxGestureDetector mGestureHandler;
	private EvObjectProc mObjectHandler;
	private UxPageInfo mPageInfo;
	private OpenDocumentListener mOpenDocumentListener;
	private boolean mReadyToOpen = false;
	private final ArrayList<OnSurfaceChangedListener> mSurfaceChangedListeners = new ArrayList<>();
	private Bitmap mScreenBitmap;
	private boolean mDrawingLocked = false;
	private boolean mShowIndicators = true;
	private boolean mPenDrawingMode = false;
	private int mHeaderFooterEditMode = 0;
	private int mDocExtensionType = 0;
	private int mRulerGuideLine = -1;
	private int mCaretX, mCaretY, mCaretHeight;
	private boolean mCaretShown = false;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Editable mEditable = Editable.Factory.getInstance().newEditable("");
	private int mBatchEditNesting = 0;
	private boolean mComposing = false;
	private boolean mForceClear = false;
	private boolean mClearing = false;

	public UxSurfaceView(Context context) {
		this(context, null);
	}

	public UxSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
		setWillNotDraw(false);
		setFocusable(true);
		setFocusableInTouchMode(true);
		mEditable.setSpan(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (mGestureHandler != null && !mClearing)
					mGestureHandler.onTextChanged(mComposing, s, start, before, count);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		}, 0, 0, android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE);
	}

	// ---- the document and its helpers ----

	public void setGestureHandler(UxGestureDetector detector) {
		mGestureHandler = detector;
	}

	public UxGestureDetector getGestureDetector() {
		return mGestureHandler;
	}

	public void setObjectHandler(EvObjectProc objectHandler) {
		mObjectHandler = objectHandler;
	}

	public void setPageInfo(UxPageInfo pageInfo) {
		mPageInfo = pageInfo;
	}

	public void setOpenDocumentListener(OpenDocumentListener listener) {
		mOpenDocumentListener = listener;
		notifyReadyToOpen();
	}

	public void setOnSurfaceChangedListener(OnSurfaceChangedListener listener) {
		if (!mSurfaceChangedListeners.contains(listener))
			mSurfaceChangedListeners.add(listener);
	}

	public void removeOnSurfaceChangedListener(OnSurfaceChangedListener listener) {
		mSurfaceChangedListeners.remove(listener);
	}

	public void setDocExtensionType(int type) {
		mDocExtensionType = type;
	}

	public void setHedaerFooterEditMode(int mode) {
		mHeaderFooterEditMode = mode;
	}

	public int getHedaerFooterEditMode() {
		return mHeaderFooterEditMode;
	}

	public void setPenDrawingMode(boolean on) {
		mPenDrawingMode = on;
	}

	/** The activity's find mode. */
	public boolean isSearchMode() {
		return getContext() instanceof UxDocViewerBase && ((UxDocViewerBase) getContext()).getSearchMode();
	}

	/** Shows the ruler's guide line at x (pixels), -1 hides it. */
	public void setRulerGuideLinePosition(int x) {
		mRulerGuideLine = x;
		drawAllContents();
	}

	// ---- drawing ----

	/** The image the engine draws the page into, of the asked size. */
	public Bitmap getScreenBitmap(int width, int height) {
		if (width <= 0 || height <= 0)
			return null;
		if (mScreenBitmap == null || mScreenBitmap.getWidth() != width || mScreenBitmap.getHeight() != height)
			mScreenBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		return mScreenBitmap;
	}

	/** Holds the screen while the engine changes the page image. */
	public void lockDrawing() {
		mDrawingLocked = true;
	}

	public void releaseDrawing() {
		mDrawingLocked = false;
		drawAllContents();
	}

	public void hideIndicators() {
		mShowIndicators = false;
		drawAllContents();
	}

	public void showIndicators() {
		mShowIndicators = true;
		drawAllContents();
	}

	/** Puts the page image, the ruler guide line and the indicator on the screen. */
	public void drawAllContents() {
		// the view's own drawing shows the page too (a window drawn as views, where the surface isn't composed)
		postInvalidate();
		android.view.Surface surface = getHolder().getSurface();
		if (mDrawingLocked || surface == null || !surface.isValid())
			return;
		Canvas canvas = getHolder().lockCanvas();
		if (canvas == null)
			return;
		try {
			drawContents(canvas);
		} finally {
			getHolder().unlockCanvasAndPost(canvas);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!mDrawingLocked)
			drawContents(canvas);
	}

	private void drawContents(Canvas canvas) {
		canvas.drawColor(Color.LTGRAY);
		if (mScreenBitmap != null)
			canvas.drawBitmap(mScreenBitmap, 0, 0, null);
		if (mRulerGuideLine >= 0) {
			mPaint.setColor(Color.BLUE);
			canvas.drawLine(mRulerGuideLine, 0, mRulerGuideLine, getHeight(), mPaint);
		}
		if (mCaretShown) {
			mPaint.setColor(Color.BLACK);
			mPaint.setStrokeWidth(2);
			canvas.drawLine(mCaretX, mCaretY, mCaretX, mCaretY + mCaretHeight, mPaint);
		}
		String info = mShowIndicators && mPageInfo != null ? mPageInfo.getText() : null;
		if (info != null) {
			mPaint.setColor(Color.DKGRAY);
			mPaint.setTextSize(14 * getResources().getDisplayMetrics().density);
			canvas.drawText(info, getWidth() / 2f - mPaint.measureText(info) / 2, getHeight() - mPaint.getTextSize(), mPaint);
		}
	}

	/** Where EvCaretTask shows the caret (a line of the given height), or that it hides it. */
	void setCaret(int x, int y, int height, boolean shown) {
		mCaretX = x;
		mCaretY = y;
		mCaretHeight = height;
		mCaretShown = shown;
		drawAllContents();
	}

	// ---- surface ----

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		for (OnSurfaceChangedListener listener : new ArrayList<>(mSurfaceChangedListeners))
			listener.onSurfaceChanged(width <= height, width, height);
		notifyReadyToOpen();
		drawAllContents();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		notifyReadyToOpen();
	}

	private void notifyReadyToOpen() {
		if (!mReadyToOpen && mOpenDocumentListener != null && getWidth() > 0 && getHeight() > 0) {
			mReadyToOpen = true;
			mOpenDocumentListener.onReadyToOpenDocument();
		}
	}

	// ---- touches and keys ----

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mGestureHandler != null)
			return mGestureHandler.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (mGestureHandler != null && mGestureHandler.onKeyDown(keyCode, event))
			return true;
		// an Enter that the detector leaves ends the line: it goes in as the keyboard's text does
		if (mGestureHandler != null && keyCode == KeyEvent.KEYCODE_ENTER && event.hasNoModifiers())
			return new EvInputConnection(this).commitText("\n", 1);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (mGestureHandler != null && mGestureHandler.onKeyUp(keyCode, event))
			return true;
		return super.onKeyUp(keyCode, event);
	}

	public boolean onMouseRightButtonClick(float x, float y, MotionEvent event) {
		return mGestureHandler != null && mGestureHandler.onMouseRightButtonClick(x, y, event);
	}

	public void cancelPerformLongClick() {
		cancelLongPress();
	}

	/** The caret moved in the engine: the keyboard hears of the new position. */
	public void updateCaretPos() {
		if (mGestureHandler != null)
			mGestureHandler.updateCaretPos(false, false);
	}

	// ---- keyboard text ----

	@Override
	public boolean onCheckIsTextEditor() {
		return true;
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		outAttrs.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
		outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI;
		return new EvInputConnection(this);
	}

	public Editable getEditableText() {
		return mEditable;
	}

	/** Empties the editable without telling the detector (the engine keeps its text). */
	public void clearEditable() {
		mClearing = true;
		mEditable.clear();
		mClearing = false;
	}

	public boolean finishComposingText() {
		return mGestureHandler != null && mGestureHandler.finishComposingText();
	}

	/** The next committed text is cleared from the editable once the detector has it. */
	public void setForceClear(boolean forceClear) {
		mForceClear = forceClear;
	}

	public int getBatchEditNesting() {
		return mBatchEditNesting;
	}

	void beginBatchEdit() {
		mBatchEditNesting++;
	}

	void endBatchEdit() {
		if (mBatchEditNesting > 0)
			mBatchEditNesting--;
	}

	/** While the keyboard composes: the detector takes the change as a composition, any other as committed text. */
	void setComposing(boolean composing) {
		mComposing = composing;
	}

	void clearIfForced() {
		if (mForceClear) {
			mForceClear = false;
			clearEditable();
		}
	}
}
