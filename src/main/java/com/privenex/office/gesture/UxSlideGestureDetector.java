/*
 * Routes touch, mouse, scale and key input in the slide editor to the core engine and the slide
 * editor activity, layering slide-specific behavior over the inherited editor gesture handling.
 * Tap and release handlers branch first on right mouse button versus touch, then on the engine's
 * current object type, to open context menus through performLongClick, show insert dialogs for
 * placeholders, or request video info. Video playback takes two steps: a tap on a selected video's
 * play button shows a loading dialog and calls getSlideVideoInfo, and the engine answers through
 * OnPPTSlideVideoInfo, which plays, pauses, resumes or removes the video view. Drag, double tap
 * and scale remove any active video view first.
 */
package com.privenex.office.gesture;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.privenex.office.link.appcompat.AppCompatProgressDialog;
import com.privenex.common.UDM;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.helpers.EvVideoPlayerHelper;
import com.privenex.common.util.CMLog;
import com.privenex.office.common.EvCaretTask;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EvListener;
import com.privenex.office.link.R;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.slide.UxSlideShowActivity;
import com.privenex.office.uxcontrol.accessory.ALog;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uiunit.UiEnum;

public class UxSlideGestureDetector extends UxEditorGestureDetector implements UDM.USER_DEFINE_MESSAGE, EvListener.VideoListener {

	/**
	 * Object type seen at the most recent tap. A play-button tap starts a video only when this
	 * already holds 16, so the first tap on a video selects it and a later tap plays it.
	 */
	private int mSelectedObject;

	private UxSlideEditorActivity m_oSlideActivity	= null;
	/**
	 * Overwritten by the constructor. Only mode 3 binds the slide activity.
	 */
	private int m_nEditMode	= 3;
	/**
	 * Placeholder icon code from the last tap on a type 18 object. It must be set before
	 * insertImageVideoDlg is built, because the dialog and its click listener read it: 1 picks the
	 * image items and actions, and any other value picks the video ones.
	 */
	private	int		m_blankObjType		= 0;

	/**
	 * Created lazily by showLoadingProgress and non-null while a video info request is pending.
	 * OnPPTSlideVideoInfo clears it, and so does a tap on a non-video object.
	 */
	private AppCompatProgressDialog mProgressDialog = null;

	/**
	 * The slide activity is bound only when nEditMode is 3. Every method except onKeyUp uses it
	 * without a null check, so they rely on that mode. The detector also registers itself as video
	 * listener on the core interface singleton, so the engine's OnPPTSlideVideoInfo replies arrive
	 * here.
	 */
	public UxSlideGestureDetector(Context context, View view, EvCaretTask caretTask, EvObjectProc objectProc, int nEditMode, OnGestureDetectEventListener l) {
		super(context, view, caretTask, objectProc, l);

		m_nEditMode = nEditMode;
		if (m_nEditMode == 3) {
			m_oSlideActivity = (UxSlideEditorActivity) context;
		}

		CoCoreFunctionInterface.getInstance().setVideoListener(this);
	}

	/**
	 * Creates and shows a dialog only when none exists, so repeated taps before the engine replies
	 * do not stack dialogs. It is not cancelable, so it stays up until the video callback or a
	 * non-video tap dismisses it.
	 */
	private void showLoadingProgress() {
		if (mProgressDialog == null) {
			mProgressDialog = new AppCompatProgressDialog(m_oSlideActivity, DlgFactory.getDefaultAlertDialogStyle(m_oSlideActivity));
			mProgressDialog.setTitle("");
			mProgressDialog.setMessage(m_oSlideActivity.getString(R.string.string_progress_loading));
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {

		// In search mode the tap is left unhandled.
		if (m_oView instanceof UxSurfaceView && ((UxSurfaceView)m_oView).isSearchMode()) {
			return false;
		}

		CMLog.d("SCROLL", "UxSlideGestureDetector - onSingleTapConfirmed() - isScrolling() : [" + isScrolling() + "]");
		// A tap that ends a scroll only clears the scroll flag and is consumed, so it never
		// selects or opens anything.
		if (isScrolling()) {
			resetScrollFlag();
			return true;
		}

		boolean bResult;
		if (isMouseRightButtonDown(e))
			bResult = excuteSlideMouseRightSingleTapConfirmed(e);
		else
			bResult = excuteSlideTouchSingleTapConfirmed(e);

		return bResult;
	}

	@Override
	public boolean onTouchDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Any status other than not playing, including paused, removes the video view before the
		// base class handles the drag.
		if (m_oSlideActivity.getPlayVideoStatus() != EvVideoPlayerHelper.VideoStatus.VIDEO_NOT_PLAYING) {
			m_oSlideActivity.removeVideoView();
		}
		return super.onTouchDrag(e1, e2, distanceX, distanceY);
	}

	@Override
	public boolean onDoubleTapConfirmed(MotionEvent e)
	{
		if (m_oSlideActivity.getPlayVideoStatus() != EvVideoPlayerHelper.VideoStatus.VIDEO_NOT_PLAYING) {
			m_oSlideActivity.removeVideoView();
		}

		m_oSlideActivity.m_oHandler.sendEmptyMessage(-788);

		// For a video object (type 16), a double tap opens the context menu at the touch point
		// instead of taking the base behavior. A mouse double tap skips the menu but is still
		// consumed.
		if ( mEvObjectProc.getObjectType() == 16 )
		{
			if ( e.getSource() != InputDevice.SOURCE_MOUSE ) {
				mEvObjectProc.setTouchPosition((int)e.getX(), (int)e.getY());
				m_oView.performLongClick();
			}
			return true;
		}

		return super.onDoubleTapConfirmed(e);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The base handler goes first, and the slide-specific keys below apply only when it did
		// not consume the key.
		boolean bPreHandler = super.onKeyDown(keyCode, event);
		if( bPreHandler ) {
			return bPreHandler;
		}

		if ( event.getAction() != KeyEvent.ACTION_DOWN ) {
			return false;
		}

		switch( keyCode )
		{
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_DPAD_DOWN:
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
			case KeyEvent.KEYCODE_PAGE_UP:
			case KeyEvent.KEYCODE_PAGE_DOWN:
			case KeyEvent.KEYCODE_BUTTON_L1:
			case KeyEvent.KEYCODE_BUTTON_R1:
			case KeyEvent.KEYCODE_BUTTON_L2:
			case KeyEvent.KEYCODE_BUTTON_R2:
			case KeyEvent.KEYCODE_MOVE_HOME:
			case KeyEvent.KEYCODE_MOVE_END:
				boolean bFocusMode = false;
				if ( mEvObjectProc != null ) {
					int nObjectType = mEvObjectProc.getObjectType();
					// Focus mode means an object is selected whose type is neither 0 nor 3. A null
					// object processor counts as edit mode.
					bFocusMode = nObjectType != 0 && nObjectType != 3;
				}
				if ( bFocusMode ) {
					return processKeyEvent_Object( keyCode, event );
				} else {
					return processKeyEvent_Edit( keyCode, event );
				}
			default :
				break;
		}
		return false;
	}

	@SuppressWarnings("deprecation")
	private boolean processKeyEvent_Edit( int keyCode, KeyEvent event )
	{
		if ( event.getAction() != KeyEvent.ACTION_DOWN )
			return false;

		boolean 	bAltMode	= event.isAltPressed();
		boolean 	bShiftMode	= event.isShiftPressed();
		boolean		bCtrlMode	= event.isCtrlPressed();
		boolean 	bCaretEnable = m_oCaretTask.isCaretEnable();
		int			nMetaState = event.getMetaState();

		// These OR steps make the shift, alt and ctrl bits present in nMetaState whenever the
		// event reports them, because the value is passed on to caretMove.
		if(bShiftMode)
			nMetaState |= KeyEvent.META_SHIFT_ON;
		if(bAltMode)
			nMetaState |= KeyEvent.META_ALT_ON;
		if(bCtrlMode)
			nMetaState |= KeyEvent.META_CTRL_ON;

		boolean bSelectedEnable = false;
		if ( mEvObjectProc != null && mEvObjectProc.getObjectType() == 3 ) bSelectedEnable = true;

		switch( keyCode )
		{
			case KeyEvent.KEYCODE_DPAD_UP :
				// Alt with Up or Down moves by page (1 up, 3 down) rather than moving the caret.
				if( bAltMode )
					m_oCoreInterface.movePage( 1, 0);
				else
					if( bCaretEnable || bShiftMode || bSelectedEnable )
						m_oCoreInterface.caretMove( 0, nMetaState );
					else
						m_oCoreInterface.setScroll( 6, -1, 0, -50, 0 );
				updateCaretPos(true, true);
				return true;

			case KeyEvent.KEYCODE_DPAD_DOWN :
				if( bAltMode )
					m_oCoreInterface.movePage( 3, 0);
				else
					if( bCaretEnable || bShiftMode || bSelectedEnable )
						m_oCoreInterface.caretMove( 1, nMetaState );
					else
						m_oCoreInterface.setScroll( 6, -1, 0, 50, 0 );
				updateCaretPos(true, true);
				return true;

			case KeyEvent.KEYCODE_DPAD_LEFT :
				// Alt moves with caretMove codes 4 and 5 only while the caret is enabled. Those
				// are the same codes Home and End use. Without a caret, Alt falls through to the
				// normal arrow handling.
				if( bAltMode && bCaretEnable)
					m_oCoreInterface.caretMove( 4, nMetaState );
				else
					if( bCaretEnable || bShiftMode || bSelectedEnable )
						m_oCoreInterface.caretMove( 2, nMetaState );
					else
					{
						ALog.d("++ KEYCODE_DPAD_LEFT = " + nMetaState);
						m_oCoreInterface.setScroll( 6, -1, -50, 0, 0 );
					}
				updateCaretPos(true, true);
				return true;

			case KeyEvent.KEYCODE_DPAD_RIGHT :
				if( bAltMode && bCaretEnable)
					m_oCoreInterface.caretMove( 5, nMetaState );
				else
					if( bCaretEnable || bShiftMode || bSelectedEnable )
						m_oCoreInterface.caretMove( 3, nMetaState );
					else
					{
						ALog.d("++ KEYCODE_DPAD_RIGHT = " + nMetaState);
						m_oCoreInterface.setScroll( 6, -1, 50, 0, 0 );
					}

				updateCaretPos(true, true);
				return true;

			case KeyEvent.KEYCODE_PAGE_UP:
				// Page Up and Page Down act only with no modifiers. With any modifier they return
				// false and stay unhandled.
				if( nMetaState == 0 )
				{
					m_oCoreInterface.movePage( 1, 0);
					updateCaretPos(true, false);
					return true;
				}
				break;

			case KeyEvent.KEYCODE_PAGE_DOWN:
				if( nMetaState == 0 )
				{
					m_oCoreInterface.movePage( 3, 0);
					updateCaretPos(true, false);
					return true;
				}
				break;

			case KeyEvent.KEYCODE_MOVE_HOME:	//122
				// With a caret, Home and End move it while keeping the modifiers. Without one,
				// they jump with movePage 0 or 5, but only when no meta key is held.
				if( bCaretEnable )
				{
					m_oCoreInterface.caretMove( 4, nMetaState );
					updateCaretPos(true, false);
					return true;
				} else {
					if((event.getMetaState() == 0))
					{
						m_oCoreInterface.movePage(0, 0);
						return true;
					}
				}
				break;
			case KeyEvent.KEYCODE_MOVE_END:		//123
				if( bCaretEnable )
				{
					m_oCoreInterface.caretMove( 5, nMetaState );
					updateCaretPos(true, false);
					return true;
				} else	{
					if((event.getMetaState() == 0))
					{
						m_oCoreInterface.movePage(5, 0);
						return true;
					}
				}
				break;
		}

		return false;
	}


	@SuppressWarnings("deprecation")
	private boolean processKeyEvent_Object( int keyCode, KeyEvent event )
	{
		if ( event.getAction() != KeyEvent.ACTION_DOWN )
			return false;

		boolean bShiftMode  = event.isShiftPressed();
		boolean	bAltMode	= event.isAltPressed();
		boolean	bCtrlMode	= event.isCtrlPressed();
		boolean bCaretEnable = m_oCaretTask.isCaretEnable();
		int	    nMetaState = event.getMetaState();

		if(bShiftMode)
			nMetaState |= KeyEvent.META_SHIFT_ON;
		if(bAltMode)
			nMetaState |= KeyEvent.META_ALT_ON;
		if(bCtrlMode)
			nMetaState |= KeyEvent.META_CTRL_ON;

		switch( keyCode )
		{
			case KeyEvent.KEYCODE_DPAD_UP :
				if( bAltMode )
					m_oCoreInterface.movePage( 1, 0);
				else if(bShiftMode) {
					if (m_oCaretTask.isCaretEnable())
						m_oCoreInterface.caretMove( 0, nMetaState );
				} else {
					m_oCoreInterface.caretMove( 0, nMetaState );
				}

				updateCaretPos(true, true);
				return true;
			case KeyEvent.KEYCODE_DPAD_DOWN :
				if( bAltMode )
					m_oCoreInterface.movePage( 3, 0);
				else if(bShiftMode) {
					if (m_oCaretTask.isCaretEnable())
						m_oCoreInterface.caretMove( 1, nMetaState );
				} else {
					m_oCoreInterface.caretMove( 1, nMetaState );
				}

				updateCaretPos(true, true);
				return true;
			case KeyEvent.KEYCODE_DPAD_LEFT :
				if( bAltMode && bCaretEnable)
					m_oCoreInterface.caretMove( 4, nMetaState );
				else if(bShiftMode) {
					if (m_oCaretTask.isCaretEnable())
						m_oCoreInterface.caretMove( 2, nMetaState );
				} else {
					m_oCoreInterface.caretMove( 2, nMetaState );
				}

				updateCaretPos(true, false);
				return true;
			case KeyEvent.KEYCODE_DPAD_RIGHT :
				if( bAltMode && bCaretEnable)
					m_oCoreInterface.caretMove( 5, nMetaState );
				else if(bShiftMode)	{
					if (m_oCaretTask.isCaretEnable())
						m_oCoreInterface.caretMove( 3, nMetaState );
				} else {
					m_oCoreInterface.caretMove( 3, nMetaState );
				}

				updateCaretPos(true, false);
				return true;
			case KeyEvent.KEYCODE_PAGE_UP:
				m_oCoreInterface.movePage( 1, 0);
				updateCaretPos(true, false);
				return true;
			case KeyEvent.KEYCODE_PAGE_DOWN:
				m_oCoreInterface.movePage( 3, 0);
				updateCaretPos(true, false);
				return true;
			case KeyEvent.KEYCODE_MOVE_HOME:	//122
				if( bCaretEnable )
				{
					m_oCoreInterface.caretMove( 4, 0 );
					updateCaretPos(true, false);
					return true;
				}
				else
					if((event.getMetaState() == 0))
					{
						m_oCoreInterface.movePage(0, 0);
						return true;
					}
					break;
			case KeyEvent.KEYCODE_MOVE_END:		//123
				if( bCaretEnable )
				{
					m_oCoreInterface.caretMove( 5, 0 );
					updateCaretPos(true, false);
					return true;
				}
				else
					if((event.getMetaState() == 0))
					{
						m_oCoreInterface.movePage(5, 0);
						return true;
					}
		}

		return false;
	}


	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		boolean alt = event.isAltPressed();
		boolean ctrl = event.isCtrlPressed();
		boolean shift = event.isShiftPressed();

		// Without a bound slide activity no key release is handled, not even by the base class.
		if(m_oSlideActivity == null)
			return false;

		switch (keyCode)
		{
			// Home and End releases are always consumed and never reach the base class.
			case KeyEvent.KEYCODE_MOVE_HOME:	//122
			case KeyEvent.KEYCODE_MOVE_END:		//123
				return true;

			case KeyEvent.KEYCODE_ENTER:
			{
				int nCaretStatus = m_oCoreInterface.getCaretInfo().bCaret;
				// Enter on an object of type 7, 6 or 512 puts it into text edit when no meta key
				// is held and the caret status is not 1. The caret is refreshed at once, and
				// selectAll runs 200 ms later on the activity handler.
				if (!event.isMetaPressed() && nCaretStatus != 1 && (mEvObjectProc.getObjectType() == 7
					|| mEvObjectProc.getObjectType() == 6 || mEvObjectProc.getObjectType() == 512))
				{
					m_oCoreInterface.setObjectTextEdit();
					m_oCaretTask.updateCaret();
					m_oSlideActivity.m_oHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							m_oCoreInterface.selectAll();
						}
					}, 200);
					return true;
				}
			}
				break;

			case KeyEvent.KEYCODE_DPAD_RIGHT:
				// Alt with Right or Left rotates a rotatable object by one degree, wrapping into
				// 0..359. For example, 359 + 1 = 360 becomes 0, and 0 - 1 = -1 becomes 359.
				if( alt && mEvObjectProc.getRectInfo().bRotationEnabled == 1 ) {
					int nAngle = mEvObjectProc.getRotateAngle() + 1;
					nAngle = nAngle >= 360 ? nAngle - 360 : nAngle;
					m_oCoreInterface.setFrameRotate(nAngle);
					return true;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if( alt && mEvObjectProc.getRectInfo().bRotationEnabled == 1) {
					int nAngle = mEvObjectProc.getRotateAngle() - 1;
					nAngle = nAngle < 0 ? 360 + nAngle : nAngle;
					m_oCoreInterface.setFrameRotate(nAngle);
					return true;
				}
				break;

			case KeyEvent.KEYCODE_S:
			case KeyEvent.KEYCODE_F5:
			{
				// S only starts the slide show together with Alt
				if(keyCode == KeyEvent.KEYCODE_S && !alt)
					break;

				Intent intent = new Intent(m_oEditor, UxSlideShowActivity.class);

				// Shift starts the slide show from the current slide. Without Shift it starts from
				// the first slide.
				if (shift)
					intent.putExtra(UiEnum.ACTIVITY_EXTRATYPE.EXTRATYPE_SLIDESHOW, UiEnum.ACTIVITY_EXTRAVALUE.EXTRAVALUE_SLIDESHOW_CURRENT);
				else
					intent.putExtra(UiEnum.ACTIVITY_EXTRATYPE.EXTRATYPE_SLIDESHOW, UiEnum.ACTIVITY_EXTRAVALUE.EXTRAVALUE_SLIDESHOW_FIRST);

				m_oSlideActivity.startActivity(intent);
				return true;
			}
			case KeyEvent.KEYCODE_F4:
			{
				// F4 acts only with Alt or Ctrl. The activity finishes at once when
				// showCloseConfirm returns false. When it returns true, the key is consumed
				// without finishing.
				if (!alt && !ctrl)
					break;

				if (!m_oSlideActivity.showCloseConfirm()) {
					m_oSlideActivity.finish();
				}
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean updateCaret()
	{
		// Delegates to the caret task. Its result is returned unchanged.
		return m_oCaretTask.updateCaret();
	}

	@Override
	protected boolean doInTouchUp(MotionEvent oEvent)
	{
		// Clears the stored touch-down position to -1, -1 before the release is handled.
		mEvObjectProc.setTouchDownPosition(-1, -1);

		if(isMouseRightButtonDown(oEvent))
			excuteSlideMouseRightDoInTouchUp(oEvent);
		else
			excuteSlideTouchDoInTouchUp(oEvent);

		updateCaretPos(true, true);

		// Resetting the gesture status must come after the branch handlers, because they read it.
		// The next single tap's video check also requires status 0.
		m_nGestureStatus = 0;

		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector)
	{
		if (m_oSlideActivity.getPlayVideoStatus() != EvVideoPlayerHelper.VideoStatus.VIDEO_NOT_PLAYING) {
			m_oSlideActivity.removeVideoView();
		}

		// Removes any active video view before the base class zooms.
		return super.onScale(detector);
	}

	@Override
	public void onScaleEnd (ScaleGestureDetector detector)
	{
		super.onScaleEnd(detector);

		// After the base class finishes the zoom, the same empty message that double tap sends is
		// posted to the activity handler.
		m_oSlideActivity.m_oHandler.sendEmptyMessage(-788);
	}

	@Override
	public boolean onMouseRightButtonClick(float fTouchX, float fTouchY, MotionEvent oEvent)
	{
		// Defers entirely to the base class.
		boolean bResult = super.onMouseRightButtonClick(fTouchX, fTouchY, oEvent);

		return bResult;
	}

	@Override
	public void OnPPTSlideVideoInfo(int nLeft, int nTop, int nRight, int nBottom, String filePath, int nMgrIdx) {
		CMLog.e("dev01", "OnPPTSlideVideoInfo() - filePath : [" + filePath + "], nLeft : [" + nLeft + "], nTop : [" + nTop + "], nRight : [" + nRight + "], nBottom : [" + nBottom + "], nMgrIdx : [" + nMgrIdx + "]");

		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}

		Rect videoRect = new Rect(nLeft, nTop, nRight, nBottom);

		if (filePath == null || filePath.isEmpty()) {
			return;
		}

		// The play coordinates come from the activity, which stored them via setVideoXY when the
		// play button was tapped. They also become the object processor's touch position.
		int nPlayX = m_oSlideActivity.getVideoX();
		int nPlayY = m_oSlideActivity.getVideoY();
		mEvObjectProc.setTouchPosition(nPlayX, nPlayY);

		if (filePath.isEmpty())
		{
			m_oSlideActivity.removeVideoView();
			m_oView.invalidate();
			return;
		}

		// Rect and path are stored before the state switch. That way the play, pause and resume
		// calls in the switch run against the latest values.
		m_oSlideActivity.setVideoRect(videoRect);
		m_oSlideActivity.setVideoPath(filePath);

		EvVideoPlayerHelper.VideoStatus nStatus = m_oSlideActivity.getPlayVideoStatus();
		CMLog.d("dev01", "OnPPTSlideVideoInfo() - nStatus : [" + nStatus + "]");
		// This switch acts as a toggle per path. When nothing is playing, the video plays. The
		// same path while playing pauses it, and the same path while paused resumes it. A
		// different path, or any other status, removes the view. Example: repeated play-button
		// taps on one video go play, pause, resume.
		switch (nStatus)
		{
			case VIDEO_NOT_PLAYING:
				m_oSlideActivity.playVideo(nPlayX, nPlayY, mEvObjectProc, videoRect, filePath);
				break;
			case VIDEO_PLAYING:
				if (filePath.equals(m_oSlideActivity.getCurrentVideoPath())) {
					m_oSlideActivity.pausePlayVideo(nPlayX, nPlayY);
				} else {
					m_oSlideActivity.removeVideoView();
				}
				break;
			case VIDEO_PAUSE:
				if (filePath.equals(m_oSlideActivity.getCurrentVideoPath())) {
					m_oSlideActivity.resumeVideo(nPlayX, nPlayY);
				} else {
					m_oSlideActivity.removeVideoView();
				}
				break;
			default:
				m_oSlideActivity.removeVideoView();
				break;
		}
	}

	private void excuteSlideTouchDoInTouchUp(MotionEvent oEvent)
	{
		int nTouchX = (int) oEvent.getX();
		int nTouchY = (int) oEvent.getY();

		if (m_nGestureStatus == 1 || m_nGestureStatus == 3)
		{
			if(mEvObjectProc.isCaretDisplay()
			   && mEvObjectProc.getObjectInfo().mSelectedImage.isEqual(EvObjectProc.IndicatorType.leftTop) )
			{
				mEvObjectProc.moveCaret(nTouchX, nTouchY);
			}
			else
			{
				touchHIDAction(2, nTouchX, nTouchY);
				mEvObjectProc.checkObjectPoint(nTouchX, nTouchY, false);

				if(oEvent.getSource() != InputDevice.SOURCE_MOUSE){
					if ( mEvObjectProc.getObjectType() == 3 )
					{
						mEvObjectProc.setTouchPosition(nTouchX, nTouchY);
						m_oView.performLongClick();
					}
					else if ( mEvObjectProc.getObjectType() == 2 )
					{
						mEvObjectProc.setTouchPosition(nTouchX, nTouchY);
						m_oView.performLongClick();
					}
				}
			}
		}
	}

	private void excuteSlideMouseRightDoInTouchUp(MotionEvent oEvent)
	{
		int nTouchX = (int) oEvent.getX();
		int nTouchY = (int) oEvent.getY();

		if (m_nGestureStatus == 1 || m_nGestureStatus == 3)
		{
			if(mEvObjectProc.isCaretDisplay()
					&& mEvObjectProc.getObjectInfo().mSelectedImage.isEqual(EvObjectProc.IndicatorType.leftTop) )
			{
				mEvObjectProc.moveCaret(nTouchX, nTouchY);
			}
			else
			{
				touchHIDAction(2, nTouchX, nTouchY);
				mEvObjectProc.checkObjectPoint(nTouchX, nTouchY, false);

				if ( mEvObjectProc.getObjectType() == 3 )
				{
					mEvObjectProc.setTouchPosition(nTouchX, nTouchY);
					m_oView.performLongClick();
				}
				else if ( mEvObjectProc.getObjectType() == 2 )
				{
					mEvObjectProc.setTouchPosition(nTouchX, nTouchY);
					m_oView.performLongClick();
				}
			}
		}
	}

	private boolean excuteSlideMouseRightSingleTapConfirmed(MotionEvent e)
	{
		boolean	bResult	= true;
		int nObjectType = mEvObjectProc.getObjectType();

		if ( nObjectType != 14 && nObjectType != 17 )
		{
			if(mEvObjectProc.getObjectBaseType() == 0)
			{
				int[] location = new int[2];
				m_oView.getLocationOnScreen(location);

				int nTouchX = (int) e.getX();
				int nTouchY = (int) e.getY();

				mEvObjectProc.setTouchPosition(nTouchX, nTouchY);
				m_oView.performLongClick();
			}
			mSelectedObject = nObjectType;
			bResult = super.onSingleTapConfirmed(e);
		}
		else
		{
			int nTouchX = (int) e.getX(), nTouchY = (int) e.getY();
			mEvObjectProc.setTouchPosition(nTouchX, nTouchY);
			m_oView.performLongClick();
			mSelectedObject = nObjectType;
		}

		return bResult;
	}

	private boolean excuteSlideTouchSingleTapConfirmed(MotionEvent e)
	{
		int nObjectType = mEvObjectProc.getObjectType();

		switch( nObjectType ) {
			case 14:
				// Type 14 opens the context menu for touch input, hides the keyboard, records the
				// type and returns without running the base tap.
				if ( e.getSource() != InputDevice.SOURCE_MOUSE ) {
					mEvObjectProc.setTouchPosition((int)e.getX(), (int)e.getY());
					m_oView.performLongClick();
				}
				super.showIme(false);
				mSelectedObject = nObjectType;
				return true;
			case 16:	// video
				// The tap point is stored in the activity now, because OnPPTSlideVideoInfo reads
				// it back when the engine replies.
				m_oSlideActivity.setVideoXY((int) e.getX(), (int) e.getY());

				Rect imgRect = new Rect();
				imgRect.set(mEvObjectProc.getVideoPlayBtnRc());

				// A video starts only when four things hold: the video was the object at the
				// previous tap, no gesture is in progress, and the tap falls inside the play
				// button rect. The loading dialog appears only when nothing is playing yet.
				if (mSelectedObject == 16 && m_nGestureStatus == 0 && imgRect.contains((int) e.getX(), (int) e.getY())) {
					if (m_oSlideActivity.getPlayVideoStatus() == EvVideoPlayerHelper.VideoStatus.VIDEO_NOT_PLAYING) {
						// video singleTabUp & playing;
						showLoadingProgress();
					}
					CoCoreFunctionInterface.getInstance().getSlideVideoInfo((int)e.getX(), (int)e.getY());
				} else {
					mSelectedObject = nObjectType;
				}
				break;
			case 17:
				int nTouchX = (int) e.getX(), nTouchY = (int) e.getY();

				// A placeholder icon code of 1 opens the insert-image dialog and skips selection.
				// Otherwise the object is selected, the menu opens for touch input, and the
				// gallery opens unless the shape type is 13 or higher.
				int nResult = mEvObjectProc.getPlaceHolderIcon(nTouchX, nTouchY);
				if(nResult == 1){
					insertImageDlg().show();
					return true;
				}
				mEvObjectProc.setTouchPosition(nTouchX, nTouchY);
				if ( e.getSource() != InputDevice.SOURCE_MOUSE ) {
					m_oView.performLongClick();
				}
				super.showIme(false);
				mSelectedObject = nObjectType;

				if( CoCoreFunctionInterface.getInstance().getGrapAttrInfo_Editor().nShapeType >= 13 ) {
					return true;
				}
				m_oSlideActivity.showGalleryImage(true);
				return true;
			case 18:
				// Icon codes 1 and 4 open the image or video insert dialog, 5 replaces the object
				// with a table, and 6 with a chart. Any other code falls through to the shared
				// steps below.
				m_blankObjType = mEvObjectProc.getPlaceHolderIcon((int) e.getX(), (int) e.getY());
				switch(m_blankObjType) {
					case 4:
					case 1:
						insertImageVideoDlg().show();
						return true;
					case 5:
						m_oSlideActivity.replaceTable();
						return true;
					case 6:
						m_oSlideActivity.replaceChart();
						return true;
				}
				break;
			default:
				break;
		}

		// For touch input, an object of base type 0 opens the context menu at the tap point.
		if(mEvObjectProc.getObjectBaseType() == 0 && e.getSource() != InputDevice.SOURCE_MOUSE)
		{
			int[] location = new int[2];
			m_oView.getLocationOnScreen(location);

			int nTouchX = (int) e.getX();
			int nTouchY = (int) e.getY();

			mEvObjectProc.setTouchPosition(nTouchX, nTouchY);
			m_oView.performLongClick();
		}

		mSelectedObject = nObjectType;

		// A tap on any non-video object removes an active video view and dismisses a pending
		// loading dialog.
		if (mSelectedObject != 16) {
			if (m_oSlideActivity.getPlayVideoStatus() != EvVideoPlayerHelper.VideoStatus.VIDEO_NOT_PLAYING) {
				m_oSlideActivity.removeVideoView();
			}
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		}

		return super.onSingleTapConfirmed(e);
	}

	@Override
	protected boolean doInMouseRightTouchUp(MotionEvent pEvent, int x, int y){
		if(mEvObjectProc.isCaretDisplay() && mEvObjectProc.getObjectInfo().mSelectedImage.isEqual(EvObjectProc.IndicatorType.leftTop)) {
			mEvObjectProc.moveCaret(x, y);
		} else {
			touchHIDAction(2, x, y);
			mEvObjectProc.checkObjectPoint(x, y, false);
			if(mEvObjectProc.getObjectType() == 3) {
				mEvObjectProc.setTouchPosition(x, y);
				m_oView.performLongClick();
			} else if ( mEvObjectProc.getObjectType() == 2 ) {
				mEvObjectProc.setTouchPosition(x, y);
				m_oView.performLongClick();
			}
		}
		return true;
	}

	private Dialog insertImageVideoDlg()
	{
		AlertDialog.Builder dlg = new AlertDialog.Builder(m_oSlideActivity);

		dlg.setTitle(R.string.string_contextmenu_object_insert);
		int itemListId = 0;
		if(m_blankObjType == 1){
			itemListId = R.array.insertimage_menu;
		}
		else{
			itemListId = R.array.insertvideo_menu;
		}
		dlg.setItems(itemListId, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				if (which == 0)
				{
					if(m_blankObjType == 1){
						startGalleryImage(true);
					}
					else{
						startGalleryVideo(true);
					}
				}
				else
				{
					if(m_blankObjType == 1){
						startCameraImage(true);
					}
					else{
						startCameraVideo(true);
					}
				}
			}
		});
		return dlg.create();
	}

	private Dialog insertImageDlg()
	{
		AlertDialog.Builder dlg = new AlertDialog.Builder(m_oSlideActivity);

		dlg.setTitle(R.string.string_contextmenu_object_insert);
		dlg.setItems(R.array.insertimage_menu, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				if (which == 0)
				{
					startGalleryImage(true);
				}
				else
				{
					startCameraImage(true);
				}
			}
		});

		return dlg.create();
	}

	public void startCameraImage(boolean isOpendlg)
	{
		m_oSlideActivity.insertCameraImage(isOpendlg);
		UiNavigationController.getInstance().dismiss();
	}

	public void startCameraVideo(boolean isOpendlg)
	{
		m_oSlideActivity.insertVideoCapture(isOpendlg);
		UiNavigationController.getInstance().dismiss();
	}

	public void startGalleryImage(boolean isOpendlg)
	{
		m_oSlideActivity.showGalleryImage(isOpendlg, "image/*");
		UiNavigationController.getInstance().dismiss();
	}

	public void startGalleryVideo(boolean isOpendlg)
	{
		m_oSlideActivity.showGalleryImage(isOpendlg, "video/*");
		UiNavigationController.getInstance().dismiss();
	}

	@Override
	public void OnPptSlideVideoThumbnail(int nAttrCount, int nIndex) {
	}

	@Override
	public Bitmap OnPptSlideGetVideoThumbnailBitmap(int nWidth, int nHeight, Bitmap.Config config) {
		return null;
	}
}
