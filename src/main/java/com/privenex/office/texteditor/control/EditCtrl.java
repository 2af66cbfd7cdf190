package com.privenex.office.texteditor.control;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Scroller;
import android.widget.Toast;

import com.privenex.common.CoLog;
import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.common.helpers.PhClipboardHelper;
import com.privenex.common.util.CMLog;
import com.privenex.googleservice.translation.GoogleTranslationHelper;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.link.R;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.texteditor.manager.CommandManager;
import com.privenex.office.texteditor.manager.TextBufferManager;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.privenex.util.text.CharsetDetector;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class EditCtrl extends EditText implements View.OnFocusChangeListener, IClipboardHelper.OnClipboardPasteListener {
	public static final int TOUCH_TEXTSELECTION_IMAGE_SIZE = 42;
	/**
	 * Width in pixels of the thin handle rectangle built by getSelectBoundRect.
	 */
	private final int TOUCH_TEXTSELECTION_BAR_WIDTH = 3;
	/**
	 * Pixels added above the start handle rectangle and below the end handle rectangle.
	 */
	private final int TOUCH_TEXTSELECTION_MARGIN = 15;
	/**
	 * Extra touch slop in pixels around the handle bitmaps, used by the isFitTouchSelection
	 * methods (V vertical, H horizontal).
	 */
	private final int SIZE_TOUCH_OVERSCOPE_V = 40;
	private final int SIZE_TOUCH_OVERSCOPE_H = 60;

	/**
	 * Offsets in the view text are window offsets: the previous block starts at 0, so a middle
	 * block occupies BLOCK_SIZE..BLOCK_SIZE*2.
	 */
	public static final int BLOCK_SIZE = 3000; // 3000자 단위로 block을 나눔
	public static final int LIMIT_SELECT_ALL_POPUP_VISIBLE = 2; // select all 팝업이 visible하기 위한 최소 개수.
	
	public final static int TOASTPOPUP_CUT_COPY	= 0;
	public final static int TOASTPOPUP_PASTE	= 1;
	public final static int TOASTPOPUP_COPY		= 2;
	
	/**
	 * Measured in init from the centre caret-handle bitmap so that the touch zones match the drawn
	 * image.
	 */
	private int SIZE_SELECTIONIMAGE_WIDTH;
	private int SIZE_SELECTIONIMAGE_HEIGHT;
	/**
	 * 1-based index of the block whose text sits between m_nBlockStartOffset and
	 * m_nBlockEndOffset.
	 */
	private int m_nCurBlock = 1;
	/**
	 * m_bChanged tracks unsaved edits; mTempChanged is set together with it but cleared separately
	 * by onTempSave.
	 */
	private boolean m_bChanged = false;
	private boolean mTempChanged = false;
	/**
	 * When false, the next changedText call is ignored and turns this back on; it is cleared
	 * before each programmatic setText, insert or append so that block loads are not recorded as
	 * edits.
	 */
	private boolean m_bEnableInsert = true;
	/**
	 * Set after a block load; changeBlock will not load in the opposite direction until a scroll
	 * step that loads nothing clears both flags.
	 */
	private boolean m_bNextBlockLoad = false;
	private boolean m_bPreBlockLoad = false;

	private int m_nTTSStart = 0;  // 재생중인 TTS position
	private int m_nTTSEnd = 0;    // 읽고 있는 문자 위치
	private boolean m_bTTSMode = false;
	private boolean m_bFindMode = false;
	/**
	 * Window offsets of the current block, recomputed by setCurBlockBound from the block index and
	 * length().
	 */
	private int m_nBlockStartOffset = 0;
	private int m_nBlockEndOffset = 0;
	/**
	 * When false, the next onScrollChanged is swallowed and this flag turns back on; it is cleared
	 * around programmatic scrollTo calls after block loads.
	 */
	private boolean m_bEnableScroll = true;
	/**
	 * Set on ACTION_DOWN when the touch lands in a handle's touch zone and cleared on ACTION_UP;
	 * while either is set, onTouchEvent keeps the events from EditText.
	 */
	private boolean m_bSelStartDown = false;
	private boolean m_bSelEndDown = false;
	private boolean m_bShowCursor = false;

	private CommandManager m_UndoRedoMgr = null;
	private GestureDetector m_GestureDetector = null;
	private EditGestureDetector m_EditGestureDetector = null;
	private IClipboardHelper m_oClipboardHelper = null;

	private Handler m_oHandler;

	private EditControllLitener mLitener;

	private Context mContext = null;
	private int m_theme = 0;
	private int m_nEncoding = 1;
	private TextBufferManager m_BufferManager = null;

	/**
	 * Last scroll Y seen by onScrollChanged or set after a programmatic scroll; used as the fling
	 * start and compared with the scroller in onDraw.
	 */
	private int m_nScrollY = 0;

	private Scroller m_Scroller = null;
	private final Handler m_handler = new Handler();

	private final Point m_nTouchPos =  new Point(-1,-1);
	/**
	 * A touch down during a running fling records the scroller's Y here; on the next move after
	 * the scroller finishes, a zero-length startScroll pins the view at that position.
	 */
	private boolean m_bFlickbStart = false;
	private int m_nFlickStopPos = 0;
	/**
	 * flickProcess ignores flings whose absolute velocity is below this.
	 */
	private static final int FLING_RESTRICT_VELOCITY = 1000;

	private boolean m_MoveGesture = false;
	private boolean m_FlickGesture = false;

	private ArrayList<UxSurfaceView.OnSurfaceChangedListener> mSurfaceChangeListener = new ArrayList<UxSurfaceView.OnSurfaceChangedListener>();

	protected int m_nOrientation = 0;

	/**
	 * Set while a progress thread runs; it blocks starting another load from changeBlock and makes
	 * changedText drop edits.
	 */
	private boolean m_bLoadingProgress = false;
	public int m_nCurCaretPos = 0;
	public int m_nCaretBlock = 0;
	public int m_nTextBookMark = 0;
	public String m_strFilePath = null;

	/**
	 * Lets setChanged notify the undo/redo menu once; hasAnyUndoRedo turns it back on when both
	 * histories are empty.
	 */
	private boolean m_bNeedToUpdateOptionMenu = true;

	private static final int FIRST_BLOCK = 1;

	private boolean m_bEnableDrawScroll = true;
	private int m_nVelocityY = 0;

	private int m_nScrollHeight = 0;

	// scroll 위치
	private int m_nScrollPos = 0;

	// pinch zoom
	private float m_LastDistance = Float.MIN_VALUE;
	/**
	 * Direction of the most recent two-finger move step; the next pointer-up turns it into one
	 * font-size step.
	 */
	private boolean m_bPinchScaleUp = false;

	/**
	 * Sizes in points, passed to setTextSize with COMPLEX_UNIT_PT; index 3 is 14.
	 */
	private final int[] m_fontSizePool = {9, 10, 12, 14, 16, 20};
	private int m_fontsizeIndex = 3; // default font size 14

	/**
	 * Static, so one path serves every instance; initialize replaces it with the listener's temp
	 * directory plus "/textinfo.dat" when that path is not null.
	 */
	private static String TEXT_INFO_FILE = "/sdcard/textinfo.dat";

	private OnKeyPreImeListener m_oOnKeyPreImeListener = null;
	
    public EditCtrl(Context context) {
        super(context);
        mContext = context;
        
        // Only this constructor clears the movement method; the others keep whatever the base
        // class sets up.
        this.setMovementMethod(null);
        init();
    }

    public EditCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        
        init();
    }

    public EditCtrl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public EditCtrl(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;

        init();
    }

    public void setEditControllLitener( EditControllLitener event) {
    	this.mLitener = event;
    }

    public void setTouchPos(float x, float y) {
    	m_nTouchPos.set((int)x, (int)y);
    }

    /**
     * Font and theme take effect at once, but the encoding is only stored; initialize reads it to
     * choose the charset. setFontSize calls the listener, so the listener must already be set.
     */
    public void setEditPreference( int any_FontSize, int any_theme, int a_nEncoding ) {
    	CMLog.w("ENCODING", "EditCtrl - setEditPreference() - a_nEncoding : [" + a_nEncoding + "]");
    	setFontSize(any_FontSize);
    	setTheme(any_theme);
    	m_nEncoding = a_nEncoding;
    }

    /**
     * Runs from every constructor; it needs no listener, because it only reads resources and
     * creates the translation helper.
     */
    private void init() {
    	final Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.touch_txtselection_center_bottom_normal);

    	SIZE_SELECTIONIMAGE_WIDTH = b.getWidth();
    	SIZE_SELECTIONIMAGE_HEIGHT = b.getHeight();
    	
    	mTranslationHelper = new GoogleTranslationHelper(mContext);

    }
    
    /**
     * Resets for a fresh document from the listener's preferences: caret at 0, clean flag, block 1
     * and an empty undo history. It needs initialize to have created m_UndoRedoMgr.
     */
    public void newInfo() {
		setFontSize( mLitener.getPrefFontSize() );
		setTheme( mLitener.getPrefTheme() );
		m_nEncoding = mLitener.getPrefEncoding();
		CMLog.v("ENCODING", "EditCtrl - newInfo() - m_nEncoding : [" + m_nEncoding + "]");
		setSelection(0);
		m_bChanged = false;
		setCurBlock(FIRST_BLOCK);
		m_UndoRedoMgr.clearCommand();
    }


    /**
     * Reads mLitener.getTempFilePath() at once, so the listener must be registered first.
     */
    public void initialize(Activity activity, EditGestureDetector gesture) {
    	m_oClipboardHelper = new PhClipboardHelper(activity, 12);
    	m_oClipboardHelper.setClipboardPasteListenr(this);

    	m_EditGestureDetector = gesture;
    	String strTempFilePath = mLitener.getTempFilePath();
    	if( strTempFilePath != null )
    		TEXT_INFO_FILE = strTempFilePath +"/textinfo.dat";

    	m_UndoRedoMgr = new CommandManager(this);
    	m_nOrientation = getContext().getResources().getConfiguration().orientation;
    	setEventListener(m_EditGestureDetector);
    	// A zero highlight colour hides the built-in selection colour, because drawSelection
    	// paints its own.
    	setHighlightColor(0);
    	String strCharset =  "UTF-8";
    	int nEncode = m_nEncoding;
		// Only charsets the runtime supports stay in the list, so which charset an index picks
		// depends on the device.
		String[] strCharsetArray = CharsetDetector.getAllDetectableCharsets();
		ArrayList<String> listEncodingType = new ArrayList<String>();
		for( int i = 0; i < strCharsetArray.length; i++ ) {
			if( Charset.isSupported(strCharsetArray[i]) == true )
				listEncodingType.add(strCharsetArray[i]);
		}
    	
    	// Example: an encoding value of 3 picks listEncodingType.get(2); 0 keeps UTF-8.
    	if( nEncode != 0 ) {
    		// nEncode에서 자동 인코딩은 0이고, 기타 인코딩은 그 값에 1을 뺀다.
    		strCharset = listEncodingType.get(nEncode - 1);
    	}
		
		CMLog.d("ENCODING", "EditCtrl - initialize() - strCharset : [" + strCharset + "]");
		
    	m_BufferManager = new TextBufferManager(strCharset);
    	m_Scroller = new Scroller(getContext());
    	// Handing the scroller to the view makes its fling drive the view's scroll position.
    	this.setScroller(m_Scroller);

    	m_oHandler = new Handler();
    	mPreviousFrame = new Rect();
    }

    private void setEventListener(EditGestureDetector gesture) {
        m_GestureDetector = new GestureDetector(getContext(), gesture);
        setOnFocusChangeListener(this);
    }

    @Override
	public boolean onTouchEvent(MotionEvent event) {
    	CoLog.d("onTouchEvent", "Action:"+event.getAction());

    	int nCount = event.getPointerCount();
    	int nAction = event.getActionMasked();
    	// In TTS mode every touch is consumed and ignored, as long as a listener is set.
    	if(mLitener != null && getTTSMode()) return true;

    	// A two-finger move only records whether the distance between the fingers grew since the
    	// last step, and returns false so that neither the gesture detector nor EditText sees it.
    	if( nCount == 2 && nAction == MotionEvent.ACTION_MOVE ) {

    		float x = event.getX(1) - event.getX(0);
    		float y = event.getY(1) - event.getY(0);
    		float fCurDistance = (float) Math.sqrt(x * x + y * y);
    		float fDistance = 0.0f;

    		// Float.MIN_VALUE marks that no earlier distance exists, so the first step records the
    		// distance and counts as shrinking.
    		if( m_LastDistance == Float.MIN_VALUE ) {
    			m_LastDistance = fCurDistance;
    		}
    		else {
    			fDistance = ( fCurDistance - m_LastDistance );
    			m_LastDistance = fCurDistance;
    		}

    		if( fDistance > 0 )
    			m_bPinchScaleUp = true;
    		else
    			m_bPinchScaleUp = false;

    		return false;
    	}
    	else if( nAction == MotionEvent.ACTION_POINTER_UP ) {

    		if( m_bPinchScaleUp == true )
    			m_fontsizeIndex++;
    		else
    			m_fontsizeIndex--;

    		if( m_fontsizeIndex == m_fontSizePool.length ) {
    			m_fontsizeIndex = m_fontSizePool.length -1;
    			return false;
    		}
    		if( m_fontsizeIndex < 0 ) {
    			m_fontsizeIndex = 0;
    			return false;
    		}

    		setFontSize(m_fontSizePool[m_fontsizeIndex]);

    		m_LastDistance = Float.MIN_VALUE;
    	}
    	else if (event.getAction() == MotionEvent.ACTION_DOWN) {
    		int nLen = getSelectEnd() - getSelectBegin();
    		// The start handle is hit-tested only when there is a selection; the end zone is
    		// tested even for a collapsed caret, because drawCursor draws the caret handle from
    		// the end rectangle.
    		if ( nLen > 0 && isFitTouchSelectionStart((int)event.getX(), (int)event.getY()))
    			m_bSelStartDown = true;
    		if (isFitTouchSelectionEnd((int)event.getX(), (int)event.getY()))
    			m_bSelEndDown = true;
    		// Touching during a fling remembers where the fling is, so the move branch can pin the
    		// scroll there.
    		if (m_Scroller.isFinished() == false) {
    			m_bFlickbStart = true;
    			m_nFlickStopPos = m_Scroller.getCurrY();
    		}

    		m_FlickGesture = false;

    	} else if (event.getAction() == MotionEvent.ACTION_UP) {
    		// A right-button release on a Chromebook goes to the gesture detector's right-touch
    		// handler and nothing else runs.
    		if(DeviceUtil.isChromeBook(mContext) && m_EditGestureDetector.isMouseRightButtonDown(event) ){
	            m_EditGestureDetector.onMouseRightTouch((int) event.getX(), (int) event.getY());
	            return false;
    		}
    		
    		showScrollingPopup(event);
    		m_MoveGesture = false;

    		m_bSelStartDown = false;
    		m_bSelEndDown = false;
    		invalidate();
    	} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
    			// Pins the view only once the fling has ended, and only once per interrupted
    			// fling.
    			if (m_Scroller.isFinished()) {
    				if (m_bFlickbStart) {
    		    		m_Scroller.startScroll(0, m_nFlickStopPos, 0, 0);
    		    		m_bFlickbStart = false;
    				}
    			}
    	}

    	boolean consumed =  m_GestureDetector.onTouchEvent(event);

    	// In find mode handle dragging is cancelled, even if a handle zone was hit.
    	if( getFindMode() == true ) {
    		m_bSelStartDown = false;
    		m_bSelEndDown = false;
    	}

    	if (!consumed) {
    		// While a handle is dragged the event is consumed without calling super, so EditText
    		// does not move the cursor on its own. Unconsumed UP events return false without
    		// reaching super.
    		if (m_bSelStartDown || m_bSelEndDown) {
    			return true;
    		}
			if( event.getAction() != MotionEvent.ACTION_UP )
				return super.onTouchEvent(event);

			int nLen = getSelectEnd() - getSelectBegin();
		}

    	return consumed;
    }


	public void setScrollingStatus( boolean a_bScroll ) {
		m_MoveGesture = a_bScroll;
	}

	public void setFlickingStatus( boolean a_bFlick ) {
		m_FlickGesture = a_bFlick;
	}


	/**
	 * Runs 300 ms after a touch ends, so the flick and scroll flags set by the gesture detector
	 * are settled first. It returns early only when scrolling and TTS mode are both on.
	 */
	private void showScrollingPopup( final MotionEvent evt) {
		if( m_MoveGesture == true && getTTSMode() == true )
			return;

	    m_oHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// A selection only gets focus here; the popup goes to the listener only when the
				// selection is collapsed and no fling happened.
				if( getSelectEnd() - getSelectBegin() > 0  && m_FlickGesture != true ) {
					if( isFocused() != true ) {
						requestFocus();
					}
				}
				else if( getSelectEnd() - getSelectBegin() == 0 && m_FlickGesture != true ) {

					// no popup for mouse input (source 8194)
					if( evt.getSource() != 8194 )
						mLitener.showScrollingPopup();
				}
			}
		}, 300);
	}


	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		// Key-down events go first to the pre-IME listener, which can consume them; for any other
		// action a BACK key tells the listener the soft keyboard is now hidden.
		if( event.getAction() == KeyEvent.ACTION_DOWN ){
			if( m_oOnKeyPreImeListener != null && m_oOnKeyPreImeListener.onKeyEventPreIme(event) ){
				return true;
			}
		} else{
			if( event.getKeyCode() == KeyEvent.KEYCODE_BACK && mLitener.isShowSoftKeyBoard() == true )
				mLitener.setShowSoftKeyBoard(false);
		}
		
		return super.dispatchKeyEventPreIme(event);
	}
	
	/**
	 * Offsets here are window offsets: right or down with the caret exactly at view offset
	 * BLOCK_SIZE loads the next block, and left at view offset 0 loads the previous one; both then
	 * fall through to default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (getSelectBegin() == BLOCK_SIZE && getCurBlock() != getBlockCount()) {
				loadNextBlock();
			}
			break;
			
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (getSelectBegin() == 0 && getCurBlock() != 1) {
				loadPreBlock();
			}
			break;
			
		case KeyEvent.KEYCODE_DPAD_UP:
			// Despite the name, isFirstLine is true only at view offset 0; focus then moves to the
			// ribbon and the key is consumed.
			if(isFirstLine()) {
				((UxTextEditorActivity) mContext).getRibbonProvider().initRibbonFocus();
				
				return true;
			}
			
			break;
			
		case KeyEvent.KEYCODE_TAB:
			// The tab goes in at the selection start without replacing a selected range.
			getText().insert(getSelectBegin(), String.format("%c", '\t'));
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Only redraws so that the custom highlight and handles follow the selection; the base
	 * implementation is not called.
	 */
	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		invalidate();
	}


	@Override
	protected void onDraw(Canvas canvas) {

		// The highlight is painted before the text so that the glyphs stay on top of it; handles,
		// caret and TTS underline are drawn after.
		drawSelection(canvas);
		super.onDraw(canvas);

		if(getLayout() == null) return;

		// scrollByThumb clears this flag so that the next frame stops any fling after a thumb
		// jump; it is then turned back on.
		if( m_bEnableDrawScroll == false ) {
			stopFling();
			m_bEnableDrawScroll = true;
		}
		else if( m_Scroller != null && m_Scroller.isFinished() == false &&
					((m_nVelocityY < 0 && m_Scroller.getCurrY() - m_nScrollY < 0) ||
							(m_nVelocityY > 0 && m_Scroller.getCurrY() - m_nScrollY > 0))) {
			m_oHandler.post(new Runnable() {

				@Override
				public void run() {
					onScrollChanged(0, m_Scroller.getCurrY(), 0, m_nScrollY);
				}
			});
		}

		if (!getFindMode()) {
			drawSelectBound(canvas);
		}
		drawCursor(canvas);
		drawTTSSelection(canvas);

		// keyboard visible 여부에 따른 framr 크기를 onFrameChanged()로 전달한다.
		final Rect cframe = new Rect();
		getWindowVisibleDisplayFrame(cframe);
		// Listeners hear only changes of the visible frame; mPreviousFrame is created in
		// initialize, so drawing depends on initialize having run.
		if (!mPreviousFrame.equals(cframe)) {
			onFrameChanged(cframe.left, cframe.top, cframe.right, cframe.bottom);
			mPreviousFrame = cframe;
		}
	}

	public void setFindMode(boolean bFindMode) {
		m_bFindMode = bFindMode;
	}

	public boolean getFindMode() {
		return m_bFindMode;
	}

	public void setTTSMode(boolean bTTSMode) {
		m_bTTSMode = bTTSMode;
	}

	public boolean getTTSMode() {
		return m_bTTSMode;
	}

	/**
	 * Builds a 3-pixel-wide rectangle at the selection start or end in content coordinates, with
	 * padding included. The start rectangle is stretched up by 15 and the end rectangle down by
	 * 15. On the first line the start rectangle moves down 15, and on the last line of multi-line
	 * text, while scrolled, the end rectangle moves up 15 to keep the handle inside the view.
	 * Without a layout it returns an empty rectangle.
	 */
	private Rect getSelectBoundRect(boolean bStart) {
		Layout layout = getLayout();
		Rect rect = new Rect();
		if (layout == null) {
			return rect;
		}

		int n = 0;

		if (bStart) {
			n = getSelectBegin();
		} else {
			n = getSelectEnd();
		}

		rect.top = getLineTopForOffset(n,true);
		rect.bottom = getLineBottomForOffset( n, true );

		rect.left = (int) layout.getPrimaryHorizontal(n);
		rect.right = rect.left + TOUCH_TEXTSELECTION_BAR_WIDTH;

		if(bStart) {
			rect.top -= TOUCH_TEXTSELECTION_MARGIN;
		} else {
		    rect.bottom += TOUCH_TEXTSELECTION_MARGIN;
		}

		rect.offset(getTotalPaddingLeft(), 0);

		if(bStart) {
			if(layout.getLineForOffset(getSelectBegin()) == 0) {
				rect.top += 15;
				rect.bottom += 15;
			}
		} else {
			Rect drawingRect = new Rect();
			getDrawingRect(drawingRect);
			if(layout.getLineForOffset(getSelectEnd()) == getLineCount()-1&&
					getLineCount() != 1&&
					drawingRect.top != 0) {
				rect.top -= 15;
				rect.bottom -= 15;
			}
		}

		return rect;
	}

	/**
	 * Both handle bitmaps are decoded on every draw and recycled right after. The start handle's
	 * right edge sits 2 pixels past the start x, the end handle begins 2 pixels left of the end x,
	 * and both are raised 15 pixels from the rectangle bottom.
	 */
	private void drawSelectBound(Canvas canvas) {
		int nStart = getSelectBegin();
		int nEnd = getSelectEnd();
		int nLen = nEnd - nStart;
		if (nLen > 0) {
			canvas.save();
			Rect rectStart = getSelectBoundRect(true);
			Rect rectEnd = getSelectBoundRect(false);

			Bitmap bitmapStart 				= BitmapFactory.decodeResource(getResources(), R.drawable.touch_txtselection_bottom_normal);
			Bitmap bitmapStartPressed 		= BitmapFactory.decodeResource(getResources(), R.drawable.touch_txtselection_bottom_pressed);

			canvas.drawBitmap(bitmapStart, rectStart.left - bitmapStart.getWidth() + 2,
					rectStart.bottom - 15, null);

			Rect drawingRect = new Rect();
			getDrawingRect(drawingRect);
			canvas.drawBitmap(bitmapStartPressed, rectEnd.left - 2,
					rectEnd.bottom - 15, null);


			bitmapStart.recycle();
			bitmapStartPressed.recycle();

			canvas.restore();
		}
	}

	/**
	 * A vertical flip of the bitmap; drawCursor uses it when the caret handle must point up from
	 * the last line.
	 */
	private Bitmap makeReverseBitmap(Bitmap srcBitmap) {
		Matrix matrix = new Matrix();
		matrix.postScale(1f, -1f);
		return Bitmap.createBitmap(srcBitmap, 0, 0,
								srcBitmap.getWidth(), srcBitmap.getHeight(),
								matrix, false);
	}

	/**
	 * The highlight colour depends on the theme: the dark KHAKI and BLACK themes use a lighter
	 * tint.
	 */
	private void drawSelection(Canvas canvas) {

		int selStart = getSelectBegin();
		int selEnd = getSelectEnd();
		int nLen = selEnd - selStart;

		if (nLen > 0) {
			canvas.save();

			Layout layout = getLayout();

			int nStartLine = layout.getLineForOffset(selStart);
			int nEndLine = layout.getLineForOffset(selEnd);

			int nPad_Left = getTotalPaddingLeft();
			int nPad_Top = getTotalPaddingTop();

			Paint paint = new Paint();
			if( m_theme == TEXT_THEME_LIST.BLACK || m_theme == TEXT_THEME_LIST.KHAKI  ) 
				paint.setColor( 0x4CAAE1FF );
			else
				paint.setColor( 0x4C008FE1 );

			Rect rect = new Rect();

			if (nStartLine == nEndLine) {
				rect.left = (int)layout.getPrimaryHorizontal(selStart) + nPad_Left;
				rect.right = (int)layout.getPrimaryHorizontal(selEnd) + nPad_Left;
				// Swaps the ends when the end x lies left of the start x, so the rectangle never
				// has negative width.
				if (rect.left > rect.right) {
					rect.left = rect.right;
					rect.right = (int)layout.getPrimaryHorizontal(selStart) + nPad_Left;
				}
				rect.top = layout.getLineTop(nStartLine) + nPad_Top;
				rect.bottom = layout.getLineBottom(nStartLine) + nPad_Top;

				canvas.drawRect(rect, paint);
			}
			else {
				// Multi-line selections paint the first line from the start x to the right edge,
				// the middle lines at full width, and the last line from the left padding to the
				// end x.
				for (int nLine = nStartLine; nLine <= nEndLine; nLine++) {
					if (nLine == nStartLine){
						rect.left = (int)layout.getPrimaryHorizontal(selStart) + nPad_Left;
						rect.right = this.getWidth()-nPad_Left;
					}
					else if (nLine == nEndLine){
						rect.left = nPad_Left;
						rect.right = (int)layout.getPrimaryHorizontal(selEnd) + nPad_Left;
					}
					else{
						rect.left = nPad_Left;
						rect.right = this.getWidth()-nPad_Left;
					}

					rect.top = layout.getLineTop(nLine) + nPad_Top;
					rect.bottom = layout.getLineBottom(nLine) + nPad_Top;

					canvas.drawRect(rect, paint);
				}
			}

			canvas.restore();
		}
	}

	private void drawCursor(Canvas canvas) {
		if (getTTSMode()) {
			return;
		}

		int nStart = getSelectBegin();
		int nEnd = getSelectEnd();
		int nLen = nEnd - nStart;
		Rect drawingRect = new Rect();
		getDrawingRect(drawingRect);
		// b is true when the caret sits on the last line of multi-line text and the view is
		// scrolled; the handle is then flipped and drawn above the line so that it stays visible.
		boolean b = ((nLen == 0) &&
				(getLayout().getLineForOffset(getSelectBegin()) == getLineCount()-1) &&
				(getLineCount() != 1) &&
				(drawingRect.top != 0));

		if (mLitener == null) {
			return;
		}

		if (nLen == 0 ) {
			// The caret handle is drawn only when the listener reports the soft keyboard shown,
			// the cursor flag is on and the view has focus.
			if (mLitener.isShowSoftKeyBoard() && m_bShowCursor ) {
				canvas.save();
				Rect rect = getSelectBoundRect(false);

				if (hasFocus() == false) {
					return;
				}

				// Nudges the handle 1 pixel right at the very start of a line.
				if (rect.left == getTotalPaddingLeft()) {
					rect.offset(1, 0);
				}

				Bitmap bitmap 			= BitmapFactory.decodeResource(getResources(), R.drawable.touch_txtselection_center_bottom_normal);
				Bitmap bitmapPressed 	= BitmapFactory.decodeResource(getResources(), R.drawable.touch_txtselection_center_bottom_pressed);

				// The pressed bitmap is used while the end handle is being dragged.
				if (m_bSelEndDown == false) {
					if (b) {
						canvas.drawBitmap(makeReverseBitmap(bitmap), rect.left - bitmap.getWidth()/2 ,
								rect.top - bitmap.getHeight() + 15, null);
					} else {
						canvas.drawBitmap(bitmap, rect.left - bitmap.getWidth()/2,
								rect.bottom - 15, null);
					}
				} else {
					if (b) {
						canvas.drawBitmap(makeReverseBitmap(bitmapPressed), rect.left - bitmapPressed.getWidth()/2,
								rect.top - bitmapPressed.getHeight() + 15, null);
					} else {
						canvas.drawBitmap(bitmapPressed, rect.left - bitmapPressed.getWidth()/2,
								rect.bottom - 15, null);
					}
				}

				bitmap.recycle();
				bitmapPressed.recycle();

				canvas.restore();
			}
		}
	}


	/**
	 * Draws a red 2-pixel underline beneath the range being spoken and scrolls to keep it on
	 * screen. The final invalidate keeps redrawing while TTS mode lasts, so the underline follows
	 * updates from setTTSSelection.
	 */
	private void drawTTSSelection(Canvas canvas) {

		if (!m_bTTSMode) {
			return;
		}

		int selStart = getTTSSelectStart();
		int selEnd = getTTSSelectEnd();

		int nLen = selEnd - selStart;

		if (nLen > 0) {
			canvas.save();

			Layout layout = getLayout();

			int nStartLine = layout.getLineForOffset(selStart);
			int nEndLine = layout.getLineForOffset(selEnd);

			int nPad_Left = getTotalPaddingLeft();
			int nPad_Top = getTotalPaddingTop();

			int nStart = 0;
			int nEnd = 0;
			int nGap = 0;
			int nLine = 0;

			Rect drawingRect = new Rect();
			Paint paint = new Paint();
			paint.setColor( 0xFFDE0000 );
			paint.setStrokeWidth( 2.0f );

			if (nStartLine == nEndLine) {
				nStart = (int)layout.getPrimaryHorizontal(selStart) + nPad_Left;
				nEnd = (int)layout.getPrimaryHorizontal(selEnd) + nPad_Left;
				nGap = layout.getLineBottom(nStartLine) + nPad_Top;

				getDrawingRect(drawingRect);
				// If the line is above the viewport, its top is scrolled to the view top; if its
				// bottom is below, the view scrolls so that it fits, and the underline is clamped
				// to the visible bottom.
				if (drawingRect.top > nGap-getLineHeight()) {
					scrollTo(0, nGap-getLineHeight());
				} else if (nGap > drawingRect.bottom) {
					scrollTo(0, nGap-drawingRect.height()+(int)paint.getStrokeWidth()*2 );
					nGap = drawingRect.bottom - (int)paint.getStrokeWidth()*2;
				}

				canvas.drawLine(nStart, nGap, nEnd, nGap, paint);
			}
			else {

				// nLine counts the spanned lines, and nGap ends as the bottom of the last line;
				// the scroll check uses both to keep the whole block of underlined lines in view.
				for (int i = nStartLine; i <= nEndLine; i++) {
					nLine++;
					if (i == nStartLine){
						nStart = (int)layout.getPrimaryHorizontal(selStart) + nPad_Left;
						nEnd = getWidth()-nPad_Left;
					}
					else if (i == nEndLine){
						nStart = nPad_Left;
						nEnd = (int)layout.getPrimaryHorizontal(selEnd) + nPad_Left;
					}
					else{
						nStart = nPad_Left;
						nEnd = getWidth()-nPad_Left;
					}
					nGap = layout.getLineBottom(i) + nPad_Top;
					canvas.drawLine(nStart, nGap, nEnd, nGap, paint);
				}

				getDrawingRect(drawingRect);
				if (drawingRect.top > nGap-getLineHeight()*nLine) {
					scrollTo(0, nGap-getLineHeight()*nLine);
				} else if (nGap > drawingRect.bottom) {
					scrollTo(0, nGap-drawingRect.height()+getLineHeight()*nLine);
				}
			}

			invalidate();
			canvas.restore();
		}
	}

	/**
	 * The constructor shows the dialog, so it must run on the UI thread. run performs the paste on
	 * the worker thread, then posts back and waits a further 100 ms before loading the pasted
	 * position and dismissing the dialog. A result of -1 means nothing was pasted, but the dialog
	 * is still dismissed.
	 */
	private class PasteProgress extends Thread {

		private ProgressDialog pd = null;
		private int pos;

		PasteProgress() {
			pd = new ProgressDialog(EditCtrl.this.getContext());

    		pd.setCancelable(false);
    		pd.setCanceledOnTouchOutside(false);
    		pd.setMessage(getResources().getString(R.string.string_contextmenu_object_paste) + "...");

    		pd.show();
    		setLoadingProgress(true);
		}

		@Override
		public void run() {
			pos = onPaste();

			m_handler.post(new Runnable() {

				@Override
				public void run() {
					m_handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							if( pos != -1 )
							pasteViewProcess(pos);

							pd.dismiss();
			    			setLoadingProgress(false);
						}
					}, 100);
				}
			});
		}
	}

	/**
	 * Reloads the buffer for the current block on the worker thread behind a non-cancelable
	 * dialog; the loading flag blocks further starts until the UI thread dismisses it.
	 */
	private class LoadBufferProgress extends Thread {

		private ProgressDialog pd = null;

		LoadBufferProgress() {
			pd = new ProgressDialog(EditCtrl.this.getContext());
			pd.setMessage(EditCtrl.this.getContext().getString(R.string.string_progress_loading));

			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
    		pd.show();
    		setLoadingProgress(true);
		}

		@Override
		public void run() {
			loadBuffer();

			m_handler.post(new Runnable() {

				@Override
				public void run() {
					pd.dismiss();
	    			setLoadingProgress(false);
	    		}
			});
		}
	}

	/**
	 * Holds back an insert or delete that pushed the changed length to BLOCK_SIZE: the buffer is
	 * reloaded on the worker thread first, then the same change is applied on the UI thread with
	 * its original arguments.
	 */
	private class ChangeBufferProgress extends Thread {
		private ProgressDialog pd = null;

		private CharSequence s = null;
		private boolean insert = true;
		private final int start;
		private final int before;
		private final int count;

		ChangeBufferProgress(boolean a_insert, CharSequence a_s, int a_start, int a_before, int a_count) {
			this.insert = a_insert;
			this.s = a_s;
			this.start = a_start;
			this.before = a_before;
			this.count = a_count;

			pd = new ProgressDialog(EditCtrl.this.getContext());
			pd.setMessage(EditCtrl.this.getContext().getString(R.string.string_progress_loading));

			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.show();
			setLoadingProgress(true);
		}

		@Override
		public void run() {
			loadBuffer();

			m_handler.post(new Runnable() {

				@Override
				public void run() {
					pd.dismiss();
					setLoadingProgress(false);

					if (insert) {
						insertText(s, start, before, count);
					} else {
						deleteText(s, start, before, count);
					}
				}
			});

		}
	}

	public void loadBuffer() {
        m_BufferManager.loadBuffer(m_nCurBlock);
    }

	public boolean getBufferChanged() {
		return m_BufferManager.getBufferChanged();
	}

	@Override
	public boolean onPreDraw() {

		// When the selection is at least as tall as the visible area, pre-draw returns true
		// without calling the base implementation.
		if (isSelectionOverBound() == true) {
			return true;
		}

		return super.onPreDraw();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The first scroll callback after a programmatic scrollTo is swallowed, so block loading
		// does not react to its own repositioning.
		if (!m_bEnableScroll) {
			m_bEnableScroll = true;
			return;
		}

		m_nScrollY = t;
		// The sign of the delta tells changeBlock the direction: positive means scrolling down.
		changeBlock(t-oldt);
		
		if( mLitener != null )
			mLitener.onScrollChanged(l, t, oldl, oldt);
		
	}

	/**
	 * Example with 3 blocks: block 2 gives 3000..6000, block 3 (the last) gives 3000..length(),
	 * and block 1 gives 0..3000; a file with a single block gives 0..length().
	 */
	public void setCurBlockBound() {
		if (m_nCurBlock != FIRST_BLOCK) {
			m_nBlockStartOffset = BLOCK_SIZE;
			if (m_nCurBlock != m_BufferManager.getBlockCount()) {
				m_nBlockEndOffset = BLOCK_SIZE*2;
			} else {
				m_nBlockEndOffset = length();
			}
		} else {
			m_nBlockStartOffset = 0;
			if (m_nCurBlock != m_BufferManager.getBlockCount()) {
				m_nBlockEndOffset = BLOCK_SIZE;
			} else {
				m_nBlockEndOffset = length();
			}
		}
	}

	/**
	 * t is the top of the line holding the block start and b the bottom of the line holding the
	 * block end, both in content coordinates. Scrolling down past both bounds loads the next
	 * block, and scrolling up above both loads the previous one. When the buffer manager reports a
	 * change, a background buffer load runs instead, and the switch waits for a later scroll.
	 */
	public void changeBlock(int diff) {
		Rect rect = new Rect();
		getDrawingRect(rect);

		int t = getLineTopForOffset( m_nBlockStartOffset, true );
		int b = getLineBottomForOffset( m_nBlockEndOffset, true );

		if (diff > 0 && ((rect.bottom > b) &&
				(rect.top > t) &&
				(m_nCurBlock < m_BufferManager.getBlockCount()) &&
				!m_bPreBlockLoad)) {
			if (getBufferChanged() == true) {
				if (getLoadingProgress() == false) {
					LoadBufferProgress pd = new LoadBufferProgress();
					pd.start();
				}
			} else {
				loadNextBlock();
			}
		} else if (diff < 0 && ((rect.top < t) &&
				(rect.bottom < b) &&
				(m_nCurBlock > 1) &&
				!m_bNextBlockLoad)) {
			if (getBufferChanged() == true) {
				if (getLoadingProgress() == false) {
					LoadBufferProgress pd = new LoadBufferProgress();
					pd.start();
				}
			} else {
				loadPreBlock();
			}
		} else {
			m_bNextBlockLoad = false;
			m_bPreBlockLoad = false;
		}
	}

	public void setChanged(boolean b) {
		m_bChanged = b;
		
		mTempChanged = b;
		// A clean, empty document with no undo or redo history stops here without notifying.
		if (m_bChanged != true && getText().length() == 0 && !hasAnyUndoRedo()) {
			return;
		}

		// Outside TTS and find mode, the first change notifies the menu once; later changes stay
		// silent until hasAnyUndoRedo turns the flag back on.
		if(!getTTSMode() && !getFindMode() && m_bChanged && m_bNeedToUpdateOptionMenu){
			mLitener.onUpdateUndoRedoOptionMenu();
			m_bNeedToUpdateOptionMenu = false;
		}
	}

	public void onTempSave() {		
		mTempChanged = false;
	}

	/**
	 * Has a side effect: finding both histories empty re-enables the one-time menu notice in
	 * setChanged.
	 */
	public boolean hasAnyUndoRedo() {
		boolean bReturn = false;

		if(m_UndoRedoMgr.hasMoreRedo()|| m_UndoRedoMgr.hasMoreUndo()) {
			bReturn = true;
		} else {
			m_bNeedToUpdateOptionMenu = true;
		}

		return bReturn;
	}

	public boolean isChanged() {
		return m_bChanged;
	}
	
	public boolean isTempFileChanged() {
		return mTempChanged;
	}

	/**
	 * Reads the whole info file; any failure, including a missing file, leaves data empty and the
	 * document starts fresh.
	 */
	public void setReadInfo( String strFilePath, String strEncoding, String strModifyTime ) {

		CMLog.i("ENCODING", "EditCtrl - setReadInfo() - strEncoding : [" + strEncoding + "]");

		String data = "";
		int textPos = 0;
		try{
			File file = new File( TEXT_INFO_FILE );
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF8"));
			if (file.isDirectory())
				throw new IOException();

			CharBuffer cb = CharBuffer.allocate((int)file.length());
			reader.read(cb);
			cb.flip();
			data = cb.toString();

			reader.close();
		}catch(Exception e){
		}

		// A record is the key, a two-digit length, then that many digits. Example: key then "04"
		// then "6123" gives position 6123; m_nCaretBlock keeps 6123 and the caret becomes 6123 %
		// 3000 = 123, while the block stays 1.
		if(data.contains(strModifyTime) == true) {

			textPos = data.indexOf(strModifyTime) + strModifyTime.length();

			String tempLength = data.substring(textPos,textPos+2);
			int nTempLength = Integer.parseInt(tempLength);

			tempLength = data.substring(textPos+2,textPos+2+nTempLength);

			textPos = Integer.parseInt(tempLength);

			m_nCaretBlock = textPos;
			setCurBlock( FIRST_BLOCK );

			textPos = textPos % BLOCK_SIZE;
		} else {
			newInfo();
			setCurBlock( FIRST_BLOCK );
		}

		m_BufferManager.setLoadingEncoding(strEncoding);

		m_nCurCaretPos = textPos;
		m_strFilePath = strFilePath;
	}

	public void setFilePath( String strFilePath ) {
		m_strFilePath = strFilePath;
	}
	
	/**
	 * For a change of count over before characters, the first before characters of the new text
	 * overwrite the old ones; a replace is recorded only when they differ from what the buffer
	 * holds.
	 */
	private void checkBeforeDiff(CharSequence s, int start, int before) {
		int currentBlock = m_nCurBlock;
		
		CharSequence subSequence = s.subSequence(start, start + before);
		String tempStr = getSubBufferText(currentBlock, start, start + before);
		if(tempStr.compareTo(subSequence.toString()) != 0) {
			replaceBuffer(currentBlock, start, start + before, subSequence.toString());
		}
		
	}

	/**
	 * Example: composing "ab" into "abc" at 0 gives before 2 and count 3: "ab" is compared, then
	 * "c" is inserted at 2 with length 1.
	 */
	public void insertText(CharSequence s, int start, int before, int count) {
		checkBeforeDiff(s, start, before);

		CharSequence subSequence = s.subSequence(start+before, start+count);
		insertBuffer(m_nCurBlock, start+before, count-before, subSequence.toString());

		// Once the view text runs past the current block, a caret beyond the block end loads the
		// next block; if the text has instead grown past m_nBlockEndOffset + 2*BLOCK_SIZE, the
		// current block is reloaded to split it again and the caret is restored.
		if (getText().length() > m_nBlockStartOffset + (BLOCK_SIZE)) {
			if (getSelectBegin() > m_nBlockStartOffset + (BLOCK_SIZE) - 1) {
				loadNextBlock();
			} else if (length() > m_nBlockEndOffset + (BLOCK_SIZE*2)) {
				int tmp = getSelectBegin();
				loadBlock(m_nCurBlock);
				setSelection(tmp);
			}
		}
	}

	/**
	 * The view already holds the new text, so the removed characters come from the buffer.
	 * Example: start 10, before 3, count 1 removes window offsets 11..13.
	 */
	public void deleteText(CharSequence s, int start, int before, int count) {
		int currentBlock = m_nCurBlock;

		String deleteText = getSubBufferText( currentBlock, start+count, start+before );
		deleteBuffer( m_nCurBlock, start+count, start+before, deleteText );
		// Reloading applies only to files with more than one block; the restored caret is clamped
		// to 0..length().
		if (isNeedLoadBlock()) {
			if (getSelectBegin() < m_nBlockStartOffset) {
				loadPreBlock();
			} else if (length() < m_nBlockEndOffset) {
				int tmp = getSelectBegin();
				loadBlock(m_nCurBlock);
				if (length() < tmp) {
					setSelection(length());
				} else if (tmp < 0) {
					setSelection(0);
				} else {
					setSelection(tmp);
				}
			}
		}
	}

	private boolean isNeedLoadBlock() {
		if (m_BufferManager.getBlockCount() != 1) {
			return true;
		}
		return false;
	}

	public void setLoadingProgress(boolean b) {
		m_bLoadingProgress = b;
	}

	public boolean getLoadingProgress() {
		return m_bLoadingProgress;
	}

	/**
	 * Removes the first record stored under the key and rewrites the whole file, so saveTextInfo
	 * can then append a fresh one; Pattern.quote makes the key match literally.
	 */
	private void checkTextInfo( String filepathtime) {

		String data = "";
		try{
			File file = new File( TEXT_INFO_FILE );
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF8"));
			if (file.isDirectory())
				throw new Exception();

			CharBuffer cb = CharBuffer.allocate((int)file.length());
			reader.read(cb);
			cb.flip();
			data = cb.toString();

			reader.close();

		}catch(Exception e){
		}

		if(data.contains(filepathtime) != true)
			return;

		int nStartPos = data.indexOf(filepathtime);
		int nLengthPos = nStartPos + filepathtime.length();

		String tempLength = data.substring(nLengthPos, nLengthPos + 2);
		int nTempLength = Integer.parseInt(tempLength);

		int nEndPos = nLengthPos + 2 + nTempLength;

		String tempBuffer = data.substring(nStartPos, nEndPos);
		data = data.replaceFirst(Pattern.quote(tempBuffer), "");
		try{
			BufferedWriter fw = new BufferedWriter(new FileWriter(TEXT_INFO_FILE, false));
			fw.write(data);
			fw.close();
		}catch(Exception e){
			return;
		}
	}

	/**
	 * The key is the file's last-modified time plus ":". Example: block 3 with start 3000 and
	 * bookmark 3500 gives 500 + 6000 = 6500, stored as key + "04" + "6500"; the two-digit length
	 * field limits positions to 99 digits.
	 */
	public void saveTextInfo( String strFileName ) {

		File f = new File(strFileName);
		if( !f.exists() ) {
			return;
		}

		String FilePathTime = f.lastModified() + ":";

		checkTextInfo(FilePathTime);

		try{
			BufferedWriter fw = new BufferedWriter(new FileWriter(TEXT_INFO_FILE, true));

			String strBookMarkPos = String.format("%d", m_nTextBookMark - m_nBlockStartOffset + (m_nCurBlock-1) * BLOCK_SIZE);
			FilePathTime += String.format("%02d", strBookMarkPos.length()) + strBookMarkPos;

			fw.write(FilePathTime);
			fw.close();
		}catch(Exception e){
			return;
		}
	}

	/**
	 * Save File
	 * @param context
	 * @param strFileName
	 * @param bSaveAs
	 * @param bOutputTXT
	 * @param bSaveKeepCommand keeps the undo/redo history when true
	 * @return false when the file could not be written
	 */
	public boolean saveProcess(Context context, String strFileName, boolean bSaveAs, boolean bOutputTXT, boolean bSaveKeepCommand) {
		// The undo history is cleared even when the save fails, unless bSaveKeepCommand is true.
		boolean bSaved = m_BufferManager.processSave(context, strFileName, bSaveAs, bOutputTXT);
		if( !bSaveKeepCommand ) {
			m_UndoRedoMgr.clearCommand();
		}
		return bSaved;
	}

	public int getCurBlock() {
		return m_nCurBlock;
	}

	/**
	 * The bounds come from length(), so the view text must already hold the new window.
	 */
	public void setCurBlock(int block) {
		m_nCurBlock = block;
		setCurBlockBound();
	}

	public void setCursorState(boolean bShow) {
		m_bShowCursor = bShow;
	}

	public int getBlockCount() {
		return m_BufferManager.getBlockCount();
	}

	/**
	 * Block 0 is treated as 1. Insert handling is turned off before each programmatic text change,
	 * and both load flags are set so that changeBlock does not bounce straight back.
	 */
	public void loadBlock(int block) {
		if (block == 0) {
			block = 1;
		}

		m_bEnableInsert = false;
		setText(m_BufferManager.getBlockText(block));
		setSelection(0);

		addBoundBlockText(block);
		setCurBlock(block);

		m_bNextBlockLoad = true;
		m_bPreBlockLoad = true;
		
		mLitener.onUpdateUndoRedoOptionMenu();
	}
	/**
	 * top is the scroll position relative to the current block's first line. After the load, that
	 * block becomes the previous block at the start of the view, so scrolling to top keeps the
	 * same text on screen. Example: block start at 4000 and scrollY 4500 give a scroll of 500.
	 */
	public void loadNextBlock() {
		stopFling();
		m_bEnableInsert = false;
		int startPos = getLineTopForOffset( m_nBlockStartOffset, true );
		int top = getScrollY() - (startPos);
		setText(m_BufferManager.getBlockText(m_nCurBlock+1));

		addBoundBlockText(m_nCurBlock+1);
		setCurBlock(m_nCurBlock+1);

		m_bEnableScroll = false;

		scrollTo(0, top);
		m_nScrollY = top;

		// In TTS mode the spoken range collapses to the caret, because the old offsets no longer
		// match the new window.
		if (getTTSMode() == true) {
			setTTSSelection(getSelectBegin(), getSelectBegin());
		}

		m_bNextBlockLoad = true;
		
		mLitener.onUpdateUndoRedoOptionMenu();
	}
	
	/**
	 * The bookmark becomes the first character of the line just above the line at the viewport
	 * bottom, as a window offset.
	 */
	public void moveToScroll() {
		Rect bounds = new Rect();
		getDrawingRect(bounds);
		
		int scrollIndex = getLayout().getLineForVertical(bounds.bottom) - 1;
		
		if (scrollIndex < 0)
			scrollIndex = 0;
		
		m_nTextBookMark = getLayout().getOffsetForHorizontal(scrollIndex, 0);
	}

	public void loadPreBlock() {
		stopFling();
		m_bEnableInsert = false;
		int top = getScrollY();
		// The caret is saved relative to the current block, then re-based onto m_nBlockEndOffset,
		// where this block now starts. Example: start 3000 and caret 3100 give 100, and a new end
		// of 6000 gives 6100.
		int selOffset = getSelectEnd() - m_nBlockStartOffset;
		setText(m_BufferManager.getBlockText(m_nCurBlock-1));

		addBoundBlockText(m_nCurBlock-1);
		setCurBlock(m_nCurBlock-1);

		selOffset = selOffset + m_nBlockEndOffset;
		if (selOffset < length()) {
			selOffset = selOffset < 0 ? 0 : selOffset;
			setSelection(selOffset);
		}

		int startPos = getLineTopForOffset( m_nBlockStartOffset, true );

		// setText에서 m_bEnableScroll을 true 해버림.
		m_bEnableScroll = false;
		// Adding the top of the new current block's first line keeps the same text on screen after
		// the previous block has been added in front.
		top += startPos;
		scrollTo(0, top);
		m_nScrollY = top;

		m_bPreBlockLoad = true;
		
		mLitener.onUpdateUndoRedoOptionMenu();
	}

	public void changedText(CharSequence s, int start, int before, int count) {
		if( m_bShowCursor ) {
			m_bShowCursor = false;
		}

		// The flag is used up by the first change after a programmatic edit; that change is not
		// recorded.
		if (m_bEnableInsert == true) {
			if (getLoadingProgress() == true) {
				return;
			}

			// Bounds are refreshed first because length() has already changed.
			setCurBlock(m_nCurBlock);

			// A change of equal length is recorded as a replace, using the new characters read
			// back from the view.
			if (count == before) {

				String tempStr = getText().toString();
				tempStr = tempStr.substring(start, start + count);
				replaceBuffer( m_nCurBlock, start, start + count, tempStr);

			} else if (count > before) {

				// Example: a changed length of 2990 plus a 20-character insert gives 3010, which
				// is at least BLOCK_SIZE, so the insert waits for a background buffer reload.
				if (m_BufferManager.getBufferChangedLen() + (count - before) >= BLOCK_SIZE) {
					ChangeBufferProgress pd = new ChangeBufferProgress(true, s, start, before, count);
					pd.start();
				} else {
					insertText(s, start, before, count);
				}

			} else {

				if (m_BufferManager.getBufferChangedLen() + (before - count) >= BLOCK_SIZE) {
					ChangeBufferProgress pd = new ChangeBufferProgress(false, s, start, before, count);
					pd.start();
				} else {
					deleteText(s, start, before, count);
				}
			}

			// Marked changed even when the change itself is still waiting on the worker thread.
			setChanged(true);

		} else {
			m_bEnableInsert = true;
		}
	}

	/**
	 * The pool index and the listener preference change only when the size is in the pool; any
	 * other size is still applied as the text size.
	 */
	public void setFontSize(int size) {
		for( int i = 0; i < m_fontSizePool.length; i++ ) {
			if( size == m_fontSizePool[i] ) {
				m_fontsizeIndex = i;
				mLitener.setPrefFontSize(size);
				break;
			}
		}
		setTextSize(TypedValue.COMPLEX_UNIT_PT, size);
	}

	public void setFontColor(int color) {
		setTextColor(color);
	}

	/**
	 * An unknown theme value is stored but keeps the current colours; padding is reapplied from
	 * dimensions every time.
	 */
	public void setTheme(int theme) {
		m_theme = theme;

		switch (theme) {
		case TEXT_THEME_LIST.NORMAL:
			setBackgroundResource(R.color.text_background_color_1);
			setTextColor( getResources().getColor( R.color.text_background_text_color_1 ) );
			break;
		case TEXT_THEME_LIST.YELLOW:
			setBackgroundResource(R.color.text_background_color_2);
			setTextColor( getResources().getColor( R.color.text_background_text_color_2 ) );
			break;
		case TEXT_THEME_LIST.GRAY:
			setBackgroundResource(R.color.text_background_color_3);
			setTextColor( getResources().getColor( R.color.text_background_text_color_3 ) );
			break;
		case TEXT_THEME_LIST.KHAKI:
			setBackgroundResource(R.color.text_background_color_4);
			setTextColor( getResources().getColor( R.color.text_background_text_color_4 ) );
			break;
		case TEXT_THEME_LIST.BLACK:
			setBackgroundResource(R.color.text_background_color_5);
			setTextColor( getResources().getColor( R.color.text_background_text_color_5 ) );
			break;
		}
		int leftright = (int) getContext().getResources().getDimension(R.dimen.text_editor_margin_leftright);
		int bottom = (int)getContext().getResources().getDimension(R.dimen.text_editor_margin_bottom);
		
		setPadding(leftright,leftright,leftright,bottom);
	}

	public int undo() {
		int undoCount = m_UndoRedoMgr.undo();
		return undoCount;
	}

	public int redo() {
		int redoCount = m_UndoRedoMgr.redo();
		return redoCount;
	}

	/**
	 * pos is a file offset. Example: 6500 loads block 3 and puts the caret at 500 + 3000 = 3500 in
	 * the window.
	 */
	public void undoRedoViewProcess(int pos) {
		loadBlock(pos/BLOCK_SIZE + 1);
		setSelection(pos%BLOCK_SIZE + m_nBlockStartOffset);
	}

	public boolean hasMoreUndo() {
		return m_UndoRedoMgr.hasMoreUndo();
	}

	public boolean hasMoreRedo() {
		return m_UndoRedoMgr.hasMoreRedo();
	}

	public String getSelectString() {
		int nStart = getSelectBegin();
		int nEnd = getSelectEnd();

		String strSelect = getText().toString().substring(nStart, nEnd);
		return strSelect;
	}

	/**
	 * x and y are view-relative; adding the drawing rect's origin turns them into content
	 * coordinates before testing each highlighted line rectangle the way drawSelection builds
	 * them.
	 */
	public boolean isFitSelectText(float x, float y) {

		Layout layout = getLayout();
		if(layout == null) {
			return false;
		}

		Rect drawingRect = new Rect();
		getDrawingRect(drawingRect);

		int selStart = getSelectBegin();
		int selEnd = getSelectEnd();
		int nLen = selEnd - selStart;

		if (nLen > 0) {
			int nStartLine = layout.getLineForOffset(selStart);
			int nEndLine = layout.getLineForOffset(selEnd);

			int nPad_Left = getTotalPaddingLeft();
			int nPad_Top = getTotalPaddingTop();

			Rect rect = new Rect();
			if (nStartLine != nEndLine) {
				for (int nLine = nStartLine; nLine <= nEndLine; nLine++) {
					if (nLine == nStartLine){
						rect.left = (int)layout.getPrimaryHorizontal(selStart) + nPad_Left;
						rect.right = this.getWidth()-nPad_Left;
					}
					else if (nLine == nEndLine){
						rect.left = nPad_Left;
						rect.right = (int)layout.getPrimaryHorizontal(selEnd) + nPad_Left;
					}
					else{
						rect.left = nPad_Left;
						rect.right = this.getWidth()-nPad_Left;
					}

					rect.top = layout.getLineTop(nLine) + nPad_Top;
					rect.bottom = layout.getLineBottom(nLine) + nPad_Top;


					if(rect.contains(drawingRect.left+(int)x, drawingRect.top+(int)y)) {
						return true;
					}
				}
			} else {
				rect.left = (int)layout.getPrimaryHorizontal(selStart) + nPad_Left;
				rect.right = (int)layout.getPrimaryHorizontal(selEnd) + nPad_Left;
				rect.top = layout.getLineTop(nStartLine) + nPad_Top;
				rect.bottom = layout.getLineBottom(nStartLine) + nPad_Top;


				if(rect.contains(drawingRect.left+(int)x, drawingRect.top+(int)y)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Spans from the start line top to the end line bottom; sort() fixes the order when the end x
	 * lies left of the start x. Without a layout it stays empty.
	 */
	public Rect getSelectionRect() {
		int nStart = getSelectBegin();
		int nEnd = getSelectEnd();

		Rect rect = new Rect();

		rect.top = 0;
		rect.bottom = 0;
		rect.left = 0;
		rect.right = 0;

		if(getLayout() != null) {
			rect.top = getLineTopForOffset(nStart,true);
			rect.left = (int) getLayout().getPrimaryHorizontal(nStart);
			rect.bottom = getLineBottomForOffset( nEnd, true );
			rect.right = (int) getLayout().getPrimaryHorizontal(nEnd);

			rect.offset(getTotalPaddingLeft(), 0);
			rect.sort();
		}

		return rect;
	}

	/**
	 * The selection is copied and the toast shown before the text is deleted through the editable.
	 */
	public void onCut() {
		String text = getText().toString().substring(getSelectBegin(), getSelectEnd());

		if(text != null)
			m_oClipboardHelper.setText(text, false);
		
		mLitener.showToast(mContext.getResources().getString(R.string.cut_has_done));


		getText().delete(getSelectBegin(), getSelectEnd());
	}

	public void onCopy() {
		String text = getText().toString().substring(getSelectBegin(), getSelectEnd());

		if(text != null) {
			m_oClipboardHelper.setText(text, false);	
			mLitener.showToast(mContext.getResources().getString(R.string.copy_has_done));
		}
	}

	private int startPos, endPos;
	private String strTranslate = null;
	GoogleTranslationHelper	mTranslationHelper;
	/**
	 * Remembers the range so that the next onPaste replaces exactly that range with the translated
	 * text; 111 is the request code of the activity result.
	 */
	public void onTranslate() {
		String text = getText().toString().substring(getSelectBegin(), getSelectEnd());
		startPos = getSelectBegin();
		endPos = getSelectEnd();
		
		if(text != null) {
			((UxTextEditorActivity) mContext).startActivityForResult(mTranslationHelper.createProcessTextIntentForResolveInfo(text, false), 111);
		}
	}
	
	/**
	 * The stored text replaces the clipboard text on the next onPaste, which then clears it.
	 */
	public void setTranselateResult(String text) {
		strTranslate = text;
	}
	
	public void onClipboardexport() {
		String strText = getText().toString().substring(getSelectBegin(), getSelectEnd());

		if(strText != null)
			m_oClipboardHelper.setText(strText, true);
	}

	/**
	 * Starts with an empty range at the start of the line just above the one at the top edge. The
	 * listener's top padding is used only when it is negative; otherwise the view's own padding
	 * is.
	 */
	public void setTTSStartSelection() {
		int y = getTotalPaddingTop();
		int height;
		int line;

		Rect drawingRect = new Rect();
		getDrawingRect(drawingRect);

		if(mLitener.getPaddingTop() < 0) {
			height = mLitener.getPaddingTop();
		} else {
			height = y;
		}

		line = getLayout().getLineForVertical(drawingRect.top + height) - 1;
		if (line < 0) {
			line = 0;
		}
		// 처음 부를 때는 문장의 시작을 가져옴.
		m_nTTSStart = getLayout().getLineStart(line);
		m_nTTSEnd = getLayout().getLineStart(line);
	}

	public void setTTSSelection(int start, int end) {
		m_nTTSStart = start;
		m_nTTSEnd = end;
	}

	public int getTTSSelectStart() {
		return m_nTTSStart;
	}

	public int getTTSSelectEnd() {
		return m_nTTSEnd;
	}

	/**
	 * Selects the word between the nearest space or newline on either side. Example: in "foo
	 * bar\nbaz", touch offset 5 becomes 4; the last space before it is at 3 and the next newline
	 * at 7, so 4..7 ("bar") is selected.
	 */
	public void setSelectWord(int x, int y) {

		int offset = getTouchOffset( x, y ) ;
		String strText = getText().toString();
  
		offset = offset - 1;
        int highlightStart = strText.lastIndexOf("\n", offset);
        
        int temp = getText().toString().lastIndexOf(" ", offset);
        if(highlightStart <= temp)
        	highlightStart = temp;
        
        int highlightEnd = getText().toString().indexOf("\n", offset+1);
        temp = getText().toString().indexOf(" ", offset+1);
        if (temp == -1)
        	temp = getText().length();
        if(highlightEnd >= temp || highlightEnd == -1)
        	highlightEnd = temp;
        
        setSelection(highlightStart + 1, highlightEnd);
	}

	// 터치위치 유효성은 따로 판단해야 함
	public int getTouchOffset(int x, int y) {

		// The touch point is moved into layout coordinates by adding the scroll origin and
		// removing the padding.
		int pad_y = getTotalPaddingTop();
		int pad_x = getTotalPaddingLeft();

		Rect rect = new Rect();
		getDrawingRect(rect);
		int line = getLayout().getLineForVertical(rect.top + y - pad_y);
		return getLayout().getOffsetForHorizontal(line,(rect.left+x-pad_x));
    }

	/**
	 * The zone spans the handle image plus slop. Example: handle x 200 and image width 40 give
	 * left 120 and right 220. On the first line the zone starts at the rectangle bottom instead of
	 * 40 pixels above it.
	 */
	public boolean isFitTouchSelectionStart(int x, int y) {
		Layout layout = getLayout();
		if(layout == null) {
			return false;
		}

		Rect drawingRect = new Rect();
		getDrawingRect(drawingRect);

		Rect rect1 = getSelectBoundRect(true);
		Rect rectTouchZone = new Rect();
		rectTouchZone.left = rect1.left - SIZE_SELECTIONIMAGE_WIDTH/2 - SIZE_TOUCH_OVERSCOPE_H;

		if(layout.getLineForOffset(getSelectBegin()) == 0) {
			rectTouchZone.top = rect1.bottom;
		} else {
			rectTouchZone.top = rect1.bottom - SIZE_TOUCH_OVERSCOPE_V;
		}

		rectTouchZone.right = rectTouchZone.left + SIZE_SELECTIONIMAGE_WIDTH + SIZE_TOUCH_OVERSCOPE_H;
		rectTouchZone.bottom = rectTouchZone.top + SIZE_SELECTIONIMAGE_HEIGHT + SIZE_TOUCH_OVERSCOPE_V;

		if (rectTouchZone.contains(drawingRect.left+x, drawingRect.top+y)) {
			return true;
		}

		return false;
	}

	/**
	 * Swaps which handle counts as dragged; afterwards exactly one of the two is set.
	 */
	public void selDownChange() {
		if (m_bSelStartDown) {
			m_bSelStartDown = false;
			m_bSelEndDown = true;
		} else {
			m_bSelStartDown = true;
			m_bSelEndDown = false;
		}
	}

	/**
	 * Wider than the start zone: it reaches half the image width plus 60 pixels on both sides of
	 * the end x. On the last line, while scrolled, it moves above the line to match the flipped
	 * caret handle.
	 */
	public boolean isFitTouchSelectionEnd(int x, int y) {

		Layout layout = getLayout();
		if(layout == null) {
			return false;
		}

		Rect drawingRect = new Rect();
		getDrawingRect(drawingRect);

		Rect rect1 = getSelectBoundRect(false);
		Rect rectTouchZone = new Rect();


		rectTouchZone.left = rect1.left - SIZE_SELECTIONIMAGE_WIDTH/2 - SIZE_TOUCH_OVERSCOPE_H;

		Rect drawingRect2 = new Rect();
		getDrawingRect(drawingRect2);

		Layout mLayout = getLayout();

		if(mLayout == null) {
			return false;
		}

		if(mLayout.getLineForOffset(getSelectEnd()) == getLineCount()-1&&
				getLineCount() != 1&&
				drawingRect2.top != 0) {
			rectTouchZone.top = rect1.top - SIZE_SELECTIONIMAGE_HEIGHT + 15 - SIZE_TOUCH_OVERSCOPE_V;
		} else {
			rectTouchZone.top = rect1.bottom - SIZE_TOUCH_OVERSCOPE_V;
		}

		rectTouchZone.right = rect1.right + SIZE_SELECTIONIMAGE_WIDTH/2 + SIZE_TOUCH_OVERSCOPE_H;
		rectTouchZone.bottom = rectTouchZone.top + SIZE_SELECTIONIMAGE_HEIGHT + SIZE_TOUCH_OVERSCOPE_V;

		if (rectTouchZone.contains(drawingRect.left+x, drawingRect.top+y)) {
			return true;
		}

		return false;
	}

	public boolean isSelStartDown() {
		return m_bSelStartDown;
	}

	public boolean isSelEndDown() {
		return m_bSelEndDown;
	}

	/**
	 * Maps a window range to a block and block offset. Example with window 3000..6000: 3200 maps
	 * to 200 in the current block, 6100 to 100 in the next block, and 2900 to 2900 in the previous
	 * block, which starts at view offset 0. An empty range does nothing.
	 */
	public void replaceBuffer(int nCurBlock, int nStart, int nEnd, String strText) {
		if (nStart == nEnd) {
			return;
		}

		if (nStart < m_nBlockStartOffset) {
			nCurBlock--;
		} else if (nStart > m_nBlockEndOffset) {
			nCurBlock++;
			nStart = nStart - m_nBlockEndOffset;
			nEnd = nEnd - m_nBlockEndOffset;
		} else {
			nStart = nStart - m_nBlockStartOffset;
			nEnd = nEnd - m_nBlockStartOffset;
		}

		// The command is recorded before the buffer is changed, using the mapped block and
		// offsets.
		m_UndoRedoMgr.replaceCommand(nCurBlock, strText, nStart, nEnd - nStart, false);
		m_BufferManager.replaceMemBuffer(strText, nCurBlock, nStart, nEnd);

	}

	/**
	 * Maps offsets the same way as replaceBuffer but has no empty check; nLen is the length
	 * recorded for undo. The menu is refreshed after each insert.
	 */
	public void insertBuffer(int nCurBlock, int nStart, int nLen, String strText) {

		if (nStart < m_nBlockStartOffset) {
			nCurBlock--;
		} else if (nStart > m_nBlockEndOffset) {
			nCurBlock++;
			nStart = nStart - m_nBlockEndOffset;
		} else {
			nStart = nStart - m_nBlockStartOffset;
		}

		m_UndoRedoMgr.addCommand(nCurBlock, strText, nStart, nLen, false);
		m_BufferManager.insertMemBuffer(strText, nCurBlock, nStart);
		
		mLitener.onUpdateUndoRedoOptionMenu();
	}

	/**
	 * The removed text must be passed in, because it is recorded for undo before the buffer drops
	 * it.
	 */
	public void deleteBuffer(int nCurBlock, int nStart, int nEnd, String strText) {

		if (nStart == nEnd) {
			return;
		}

		if (nStart < m_nBlockStartOffset) {
			nCurBlock--;
		} else if (nStart > m_nBlockEndOffset) {
			nCurBlock++;
			nStart = nStart - m_nBlockEndOffset;
			nEnd = nEnd - m_nBlockEndOffset;
		} else {
			nStart = nStart - m_nBlockStartOffset;
			nEnd = nEnd - m_nBlockStartOffset;
		}

		m_UndoRedoMgr.addCommand(nCurBlock, strText, nStart, nEnd - nStart, true);
		m_BufferManager.deleteMemBuffer(nCurBlock, nStart, nEnd);
		
		mLitener.onUpdateUndoRedoOptionMenu();
	}

	/**
	 * An empty range returns "" without calling the buffer manager.
	 */
	public String getSubBufferText(int block, int nStart, int nEnd) {
		String tempBuffer = null;

		if (nStart == nEnd) {
			return "";
		}

		if (nStart < m_nBlockStartOffset) {
			block--;
		} else if (nStart > m_nBlockEndOffset) {
			++block;
			nStart = nStart - m_nBlockEndOffset;
			nEnd = nEnd - m_nBlockEndOffset;
		} else {
			nStart = nStart - m_nBlockStartOffset;
			nEnd = nEnd - m_nBlockStartOffset;
		}

		tempBuffer = m_BufferManager.getSubBufferText(block, nStart, nEnd);

		return tempBuffer;
	}

	/**
	 * Returns the previous, current and next block as the buffer holds them, using the last
	 * block's length for the final block; a block outside 1..count gives "".
	 */
	public String getBlockBufferText(int block) {
		String strBuffer = "";
		int nLen = 0;
		int nMaxBlock = getBlockCount();
		if (block < 1 || block > nMaxBlock) {
			return strBuffer;
		}

		nMaxBlock = getBlockCount();

		nLen = ((block == nMaxBlock)? m_BufferManager.getLastBlockLen(true) : BLOCK_SIZE);

		strBuffer = m_BufferManager.getSubBufferText(block, 0, nLen);

		if (block > 1) {
			nLen = BLOCK_SIZE;
			strBuffer = m_BufferManager.getSubBufferText(block-1, 0, nLen) + strBuffer;
		}

		if (block < m_BufferManager.getBlockCount()) {
			nLen = ((block+1 == getBlockCount())?
					m_BufferManager.getLastBlockLen(true) : BLOCK_SIZE);
			strBuffer = strBuffer + m_BufferManager.getSubBufferText(block+1, 0, nLen);
		}

		return strBuffer;
	}

	/**
	 * Offsets are taken as block-relative with no mapping; the change is recorded as a delete of
	 * the old text followed by an insert of the new text.
	 */
	public void replaceSubBuffer(int nCurBlock, int nStart, int nEnd, String strTextOld, String strTextNew) {

		if (nStart == nEnd) {
			return;
		}

		m_bChanged = true;
		mTempChanged = true;
		m_UndoRedoMgr.addCommand(nCurBlock, strTextOld, nStart, strTextOld.length(), true);
		m_UndoRedoMgr.addCommand(nCurBlock, strTextNew, nStart, strTextNew.length(), false);

		m_BufferManager.replaceMemBuffer(strTextNew, nCurBlock, nStart, nEnd);
	}

	/**
	 * Changes the buffer only; nothing is recorded for undo.
	 */
	public void insertSubBuffer(int nCurBlock, int nStart, String strText) {
		m_BufferManager.insertMemBuffer(strText, nCurBlock, nStart);
	}

	public void deleteSubBuffer(int nCurBlock, int nStart, int nEnd) {
		if (nStart == nEnd) {
			return;
		}

		m_BufferManager.deleteMemBuffer(nCurBlock, nStart, nEnd);
	}

	/**
	 * Puts the previous block in front and the next block after it. Insert handling is turned off
	 * before each edit, because each change uses up the flag.
	 */
	public void addBoundBlockText(int block) {
		if (block > 1) {
			m_bEnableInsert = false;
			// setText에서 m_bEnableScroll을 true 해버림.
			m_bEnableScroll = false;
			getText().insert(0, m_BufferManager.getBlockText(block-1));
		}

		if (block < m_BufferManager.getBlockCount()) {
			m_bEnableInsert = false;
			// setText에서 m_bEnableScroll을 true 해버림.
			m_bEnableScroll = false;
			int nSelStart = getSelectBegin();
			int nSelEnd = getSelectEnd();
			// Appending keeps the selection restored to where it was before.
			getText().append(m_BufferManager.getBlockText(block+1));

			setSelection(nSelStart, nSelEnd);
		}
	}
    
	public void flickProcess(int velocityY) {
		m_nVelocityY = velocityY;

		if(Math.abs(velocityY) < FLING_RESTRICT_VELOCITY) {
			return;
		}
		// The fling runs from the top of the first line to the bottom of the last line minus the
		// visible content height. Example: bottom 10000, height 1200 and paddings of 100 give a
		// limit of 9000.
		int nTop = getLineTopForOffset(0, false);
 		int nBottom = getLineBottomForOffset(length(), false);

		int nPadding_Top;
		int nPadding_Bottom;

		try {
			nPadding_Top = getTotalPaddingTop();
			nPadding_Bottom = getTotalPaddingBottom();
		} catch(NullPointerException e) {
			return;
		}

		nBottom -= (getHeight() - (nPadding_Top + nPadding_Bottom));
		
		m_Scroller.fling(0, m_nScrollY, 0, velocityY, 0, 0, nTop, nBottom);
	}

	/**
	 * bPadding adds the top padding to give content coordinates; with no layout the result is 0.
	 */
	private int getLineTopForOffset(int nOffset, boolean bPadding) {
		if(getLayout() != null) {
			int line = getLayout().getLineForOffset( nOffset );
			int top = getLayout().getLineTop(line);
	 		if( bPadding )
	 			top += getTotalPaddingTop();

	 		return top;
		}
		return 0;
	}

	/**
	 * Also adds only the top padding, so both helpers use the same coordinate base.
	 */
	private int getLineBottomForOffset(int nOffset, boolean bPadding) {
		if(getLayout() != null) {
			int line = getLayout().getLineForOffset( nOffset );
			int bottom = getLayout().getLineBottom(line);
	 		if( bPadding )
	 			bottom += getTotalPaddingTop();

	 		return bottom;
		}
		return 0;
	}

	public boolean isFlingFinished() {
		return m_Scroller.isFinished();
	}

	public void stopFling() {
		if(m_Scroller.isFinished() == false) {
			m_Scroller.abortAnimation();
		}
	}

	/**
	 * Estimates the selection height as lines times line height; a collapsed selection counts as
	 * one line.
	 */
	private boolean isSelectionOverBound() {
		int selStart = getSelectBegin();
		int selEnd = getSelectEnd();

		int nSelectionHeight = 0;
		int nStartLine = 0;
		int nEndLine = 0;
		if(getLayout() != null) {
			nStartLine = getLayout().getLineForOffset(selStart);
			nEndLine = getLayout().getLineForOffset(selEnd);
		}

		nSelectionHeight = (nEndLine - nStartLine + 1) * getLineHeight();

		Rect drawingRect = new Rect();
		getDrawingRect(drawingRect);

		if (drawingRect.height() <= nSelectionHeight) {
			return true;
		}
		return false;
	}

	/**
	 * Android Native Resize 시(Orientation변경시 호출됨)
	 * Virtual Keypad 의 Visible 상태 판단
	 */
	@Override
	protected void onSizeChanged(int width, int height, int oldw, int oldh) {

		// With the same orientation, a height change of more than 180 pixels counts as the soft
		// keyboard opening (shrink) or closing (grow); an orientation change only stores the new
		// orientation.
		super.onSizeChanged(width, height, oldw, oldh);

		if(m_nOrientation == mContext.getResources().getConfiguration().orientation){
			if (Math.abs(oldh - height) > 180) {
				if (height > oldh) {
					mLitener.setShowImmKeyboardSatate(false);

				} else if (height < oldh) {
					mLitener.setShowImmKeyboardSatate(true);
				}
			}
		}else{
			m_nOrientation = mContext.getResources().getConfiguration().orientation;
		}

		// The banner is shown again when the view grows with no IME visible outside action mode,
		// and hidden when it shrinks with the IME showing; a context that is not a
		// UxOfficeBaseActivity skips both.
		if(height > oldh && !EditorUtil.isIMEShowing(mContext) ) {
			//IME가 상태는 keyboard 닫혔을 때 발생됨..

			if(!(mContext instanceof UxOfficeBaseActivity)) return;
			if( ((UxOfficeBaseActivity)mContext).isActionMode() == false ){
				((UxOfficeBaseActivity)mContext).showBanner();
			}
		}else if(height < oldh && EditorUtil.isIMEShowing(mContext) ) {
			//IME가 상태는 keyboard 생성 시 발생됨..
			if(!(mContext instanceof UxOfficeBaseActivity)) return;
			((UxOfficeBaseActivity)mContext).hideBanner();
		}

	}

	/**
	 * Notifies the surface change listeners of the visible frame size.
	 */
	private Rect mPreviousFrame;
	
	/**
	 * Each registered listener gets the portrait flag from the stored orientation and the frame's
	 * width and height.
	 */
	private void onFrameChanged(int left , int top , int right , int bottom) {

		boolean nPortrait = (m_nOrientation == Configuration.ORIENTATION_PORTRAIT);

		for( UxSurfaceView.OnSurfaceChangedListener changeListener : mSurfaceChangeListener) {
			changeListener.onSurfaceChanged(nPortrait, right - left, bottom  - top );
		}
	}

	public void setOnSurfaceChangeListener(UxSurfaceView.OnSurfaceChangedListener listener) {
		// Duplicate registrations are ignored.
		if( !mSurfaceChangeListener.contains(listener) ) {
			mSurfaceChangeListener.add(listener);
		}
	}

	public void removeSurfaceChangeListener(UxSurfaceView.OnSurfaceChangedListener listener) {
		int nPos = mSurfaceChangeListener.indexOf(listener);
		if( nPos >= 0 && nPos < mSurfaceChangeListener.size() )
			mSurfaceChangeListener.remove(nPos);
	}

	public int getBlockStartOffset() {
		return m_nBlockStartOffset;
	}

	public int getBlockEndOffset() {
		return m_nBlockEndOffset;
	}

	/**
	 * The caret handle follows focus: focus gained shows it, focus lost hides it.
	 */
	public void onFocusChange(View v, boolean hasFocus) {
		if( !hasFocus ) {
			m_bShowCursor = false;
		}
		else {
			m_bShowCursor = true;
		}
	}

	/**
	 * Must be called on the UI thread, because the thread's constructor shows a dialog.
	 */
	public void startPasteProgress() {
		PasteProgress pd =  new PasteProgress();
		pd.start();
	}

	/**
	 * Runs on the paste worker thread. A pending translation takes the place of the clipboard text
	 * and the current selection. The delete and insert are grouped as one undo action, and the
	 * result is a caret position that pasteViewProcess maps back to a block; -1 means the
	 * clipboard was empty.
	 */
	private int onPaste() {
	    if(m_oClipboardHelper.getText() == null) return -1;

	    String strText = m_oClipboardHelper.getText().toString();
	    int nStart = getSelectBegin();
	    int nEnd = getSelectEnd();
		if (strTranslate != null) {
			strText = strTranslate;
			nStart = startPos;
			nEnd = endPos;
		}
	    
	    
	    setUndoOneAction(true);
	    if(nEnd-nStart>0) {
	    	String deleteText = getSubBufferText(m_nCurBlock, nStart, nEnd);
	    	deleteBuffer(m_nCurBlock, nStart, nEnd, deleteText);
		}
	    insertBuffer(m_nCurBlock, nStart, strText.length(), strText);
	    setUndoOneAction(false);
	    m_UndoRedoMgr.setOneWord();
	    int caretPos = 0;
		// The caret position adds the buffer manager's block offset for index m_nCurBlock-2 to the
		// window offset and the pasted length.
		if (m_nCurBlock == 0) {
	    	caretPos = nStart + strText.length();
	    }else {
	    	caretPos = m_BufferManager.getBlockOffsetInFile(m_nCurBlock-2) + nStart + strText.length();
	    }

	    m_bChanged = true;
	    strTranslate = null;
	    return caretPos;
	}

	/**
	 * Like onPaste but reads getClipboardText, ignores any pending translation and uses the block
	 * offset for index m_nCurBlock-1.
	 */
	private int onClipboardPaste() {
	    if(m_oClipboardHelper.getClipboardText() == null) return -1;

	    CharSequence cs = m_oClipboardHelper.getClipboardText();
	    String strText = cs.toString();
	    int nStart = getSelectBegin();
	    int nEnd = getSelectEnd();
	    setUndoOneAction(true);

	    if(nEnd-nStart>0) {
	    	String deleteText = getSubBufferText(m_nCurBlock, nStart, nEnd);
	    	deleteBuffer(m_nCurBlock, nStart, nEnd, deleteText);
		}
	    insertBuffer(m_nCurBlock, nStart, strText.length(), strText);
	    setUndoOneAction(false);
	    m_UndoRedoMgr.setOneWord();

	    int caretPos = 0;
		if (m_nCurBlock == 0) {
	    	caretPos = nStart + strText.length();
	    }else {
	    	caretPos = m_BufferManager.getBlockOffsetInFile(m_nCurBlock-1) + nStart + strText.length();
	    }

	    return caretPos;
	}

	/**
	 * Turns a file position into a block and offset, loads that block and places the caret; a
	 * position past the text puts the caret at the end.
	 */
	private void pasteViewProcess(int pos) {
 		int block = m_BufferManager.getBlockIndexFromOffset(pos);
 		int offset = pos - m_BufferManager.getBlockOffset(block);

 		block = (block < 0) ? 0:block;
 		loadBlock(block);
 		try {
			setSelection(offset + m_nBlockStartOffset);
		} catch(IndexOutOfBoundsException e) {
			setSelection(getText().toString().length());
		}

 		setChanged(true);
 	}

	@Override
	public void OnClipboardPasted(String clipboardString) {
		getText().delete(getSelectBegin(), getSelectEnd());
	    getText().insert(getSelectBegin(), clipboardString);

	    Toast.makeText(mContext, getResources().getString(R.string.paste_has_done), Toast.LENGTH_SHORT).show();
	}


	public IClipboardHelper getClipboardHelper() {
		return m_oClipboardHelper;
	}

	public String getBlockText(int nBlock) {
		String strText = m_BufferManager.getBlockText(nBlock);
		return strText;
	}

	public void setUnicodeCharset(boolean bUnicode) {
		m_BufferManager.setUnicodeCharset(bUnicode);
	}

	public void setUndoOneAction(boolean b) {
		m_UndoRedoMgr.setOneAction(b);
	}

	public boolean getEnableInsert() {
		return m_bEnableInsert;
	}

	/**
	 * Selection bounds can come in either order; these return them as begin at most end.
	 */
	public int getSelectBegin() {
		return Math.min(getSelectionStart(), getSelectionEnd());
	}

	public int getSelectEnd() {
		return Math.max(getSelectionStart(), getSelectionEnd());
	}

	public TextBufferManager getTextBufferManager() {
		return m_BufferManager;
	}

	public void setEnableInsert(boolean b) {
		m_bEnableInsert = b;
	}

	public String getMarkedString() {
		int nStart = getSelectBegin();
		int nEnd = getSelectEnd();

		String strMark = getText().toString().substring(nStart, nEnd);
		return strMark;
	}

	public void calcScrollHeight() {
		if(getLayout() == null) return;

		int nScrollHeight = 0;

		if( length() < BLOCK_SIZE ) {
			nScrollHeight = getLayout().getLineForOffset(length()) * getLineHeight();
		}
		else {
			nScrollHeight = getLayout().getLineForOffset(BLOCK_SIZE) * getLineHeight() * ( getBlockCount() - 1);

			if( m_nCurBlock == getBlockCount() ) {
				nScrollHeight += ( getLayout().getLineForOffset(length()) - getLayout().getLineForOffset(BLOCK_SIZE) ) *
						getLineHeight();
			}
			else if( m_nCurBlock == getBlockCount() - 1 ) {
				nScrollHeight += (getLayout().getLineForOffset(length()) - getLayout().getLineForOffset(m_nBlockEndOffset)) *
				getLineHeight();
			}
			else {
				int nLoadBlockSize = m_BufferManager.getLastBlockLen(false);
				nScrollHeight += ( getLayout().getLineForOffset(length()) - (getLayout().getLineForOffset(length() - nLoadBlockSize))) * getLineHeight();
			}
		}
		m_nScrollHeight = nScrollHeight;
	}

	public int getScrollHeight() {
		return m_nScrollHeight;
	}

	public void calcScrollPos(int nPos) {
		if(getLayout() == null) return;

		if( m_nCurBlock != FIRST_BLOCK ) {
			int nScrollHeight = getLayout().getLineForOffset(BLOCK_SIZE) * getLineHeight() * (m_nCurBlock - 2 );

			nPos += nScrollHeight;
		}
		m_nScrollPos = nPos;
	}

	public int getScrollPos() {
		return m_nScrollPos;
	}


	public void scrollByThumb(int y, int scrollAreaHeight) {
		int block;
		stopFling();
		// Maps the thumb y to a file offset. Example: 4 blocks with a last block of 1000 give
		// 10000 characters, and y 300 of 1000 gives 3000, that is block 2 at offset 0.
		int val = (int) ( ((( getBlockCount() -1 ) * BLOCK_SIZE ) + m_BufferManager.getLastBlockLen(false)) * ((float)y / scrollAreaHeight));

		if(( block = val / BLOCK_SIZE + 1) > getBlockCount() )
			return;

		if( block != m_nCurBlock ) {
			loadBlock(block);
			
			if( isChanged() != true ) {
				setChanged(false);
			}
		}

		y = val % BLOCK_SIZE;
		int nThumbSize = getVerticalScrollThumbSize();
		if(getLayout() == null) return;

		// Scrolls to the line below the target offset, minus the thumb size, clamped to 0; the
		// next scroll callback is swallowed and the fling stops on the next draw.
		nScrollPos = (getLayout().getLineForOffset(m_nBlockStartOffset + y) + 1) * getLineHeight() - nThumbSize;

		if(nScrollPos < 0)
			nScrollPos = 0;

		m_bEnableScroll = false;
		scrollTo(0, nScrollPos);
		m_nScrollY = nScrollPos;

		calcScrollPos(nScrollPos);

		m_bEnableDrawScroll = false;
	}
    private int nScrollPos = 0;

	public int getVerticalScrollThumbSize() {
		try {
			// Returns -1 when a NullPointerException is thrown.
			return computeVerticalScrollExtent() - getTotalPaddingTop() - getTotalPaddingBottom() - getViewOffset();
		} catch(NullPointerException e) {
			return -1;
		}
	}

	public int getViewOffset() {
		try {
			// Scroll range minus the laid-out text height; -1 when a NullPointerException is
			// thrown.
			int viewOffset = computeVerticalScrollRange() - getLineCount() * getLineHeight();

			return viewOffset;
		} catch(NullPointerException e) {
			return -1;
		}
	}

	public void directReload(String filePath, int a_nEncode) {

		CMLog.i("ENCODING", "EditCtrl - directReload() - encodingIndex : [" + a_nEncode + "]");
		int nEncode = a_nEncode;
		String strEncoding;
		// Values 0 and 1 both select the first supported charset; only the loading encoding is
		// set, and no text is reloaded here.
		if( nEncode != 0 )
			nEncode--;

		String[] strCharsetArray = CharsetDetector.getAllDetectableCharsets();
		ArrayList<String> listEncodingType = new ArrayList<String>();
		for( int i = 0; i < strCharsetArray.length; i++ ) {
			if( Charset.isSupported(strCharsetArray[i]) == true )
				listEncodingType.add(strCharsetArray[i]);
		}

		// 선택한 Index에서 자동인코딩 Type 항목을 한개가 더 있으므로 캐릭터셋의 index를 -1 해야한다.
		strEncoding = listEncodingType.get(nEncode);
		CMLog.i("ENCODING", "EditCtrl - directReload() - strEncoding : [" + strEncoding + "]");

		m_BufferManager.setLoadingEncoding(strEncoding);
	}

	public void setOnKeyPreImeListener( OnKeyPreImeListener pKeyListener ) {
		m_oOnKeyPreImeListener = pKeyListener;
	}

	public void onMouseRightButtonClick(float x, float y) {	
		m_EditGestureDetector.onMouseRightClick((int)x, (int)y);
	}

	/**
	 * Collapses the selection to its end and sets the cursor flag before the final redraw.
	 */
	public void prepareDocumentClose(boolean bIsShowCursor) {
		m_bShowCursor = bIsShowCursor;
		setSelection( getSelectEnd() );
		invalidate();
	}

	public interface OnKeyPreImeListener {
		boolean onKeyEventPreIme(KeyEvent event);
	}

	public interface OnActionEventListener {
		int EVENT_UPDATE_UNDOREDO = 0;

		void onActionEvent(int event);
	}

	public interface OnErrorListener {
		void onError(int error);
	}

	/**
	 * Callbacks the host supplies; most calls here do not check for null, so it must be set before
	 * initialize.
	 */
	public interface EditControllLitener {
		public void onRefreshOptionsMenu();
		public void onScrollChanged(int l, int t, int oldl, int oldt);
		public int getPaddingTop();

		public void setPrefFontSize(int nFontSize);
		public void setShowImmKeyboardSatate(boolean b);
		public boolean isShowSoftKeyBoard();
		public void setShowSoftKeyBoard(boolean b);
		public void showToast(String string);
		public void showScrollingPopup();
		
		public int		getPrefFontSize();		
		public int		getPrefTheme();		
		public int		getPrefEncoding();
		public int 		getTTSStartingPosition();
		public String 	getTempFilePath();		
		public void onUpdateUndoRedoOptionMenu();
	}

	public void setIsNewFile( boolean bIsNew ) {
		m_BufferManager.setIsNewFile(bIsNew);
	}

	public boolean isNewFile() {
		return m_BufferManager.isNewFile();
	}

	public int getSaveCaretPos() {
	    // Same conversion as saveTextInfo: the bookmark's offset within the block plus the full
	    // blocks before it.
	    return m_nTextBookMark - m_nBlockStartOffset + (m_nCurBlock - 1) * BLOCK_SIZE;
	}

	private boolean isFirstLine() {
		return getSelectBegin() == 0;
	}

	public boolean isContainsSelectRect(int x, int y) {
		Rect rect = getSelectionRect();
		// The test band is widened to the full layout width between the selection's top and
		// bottom.
		rect.set(0, rect.top, getLayout().getWidth(), rect.bottom);
		return rect.contains(x, y);
	}

	/**
	 * Values stored by setTheme; drawSelection treats KHAKI and BLACK as dark.
	 */
	public interface TEXT_THEME_LIST {
		public int NORMAL = 0;
		public int YELLOW = 1;
		public int GRAY = 2;
		public int KHAKI = 3;
		public int BLACK = 4;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu) {
		// Does not call the base implementation, so no context menu entries are added.
		return;
	}

	@Override
	public boolean performLongClick() {
		// Consumes long clicks without doing anything or calling the base implementation.
		return true;
	}
}
