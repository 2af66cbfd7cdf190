/*
 * Turns touch, mouse, key and IME input on the editor's surface view into calls on
 * m_oCoreInterface, mEvObjectProc, m_oCaretTask and the editor activity. Touch down keeps a copy
 * of the event, hit-tests objects through mEvObjectProc and sends HID events through
 * touchHIDAction. Drags, taps, double taps and long presses are routed to private excute* helpers,
 * split by whether the right mouse button is down. Touch up refreshes the caret and the IME
 * selection, then hands over to the subclass through doInTouchUp. IME changes pass from
 * onTextChanged into insertString and deleteString, which share mPrevText, the two composing flags
 * and mSavedCaretPos. m_nGestureStatus, shared with the superclass, decides which branch each
 * gesture callback takes.
 */
package com.privenex.office.gesture;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.privenex.common.CoLog;
import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.common.util.CMLog;
import com.privenex.office.common.EvCaretTask;
import com.privenex.office.common.EvInputConnection;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.common.UxCoreStatusHelper;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.define.POSFeatureWrapper;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.uxcontrol.accessory.KeyboardHandler;
import com.privenex.office.uxcontrol.fragment.word.UiInsertHyperLinkDialogFragment;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;

/**
 * Abstract base for the editor gesture detectors. Subclasses finish a touch release in doInTouchUp
 * and a right-click release in doInMouseRightTouchUp. Key shortcuts not handled here fall through
 * to UxGestureDetector.processShortcutKey.
 */
public abstract class UxEditorGestureDetector extends UxGestureDetector implements E, E.EV_CHAR_INPUT, E.EV_EDIT_OBJECT_TYPE, E.EV_HID_ACTION, E.EV_VKEYS {
    protected static final int    FASTMOVE_EXTERNAL_POINT   = 3000;
    /**
     * Static, so it is shared by every instance. touchHIDAction writes it before the small-move
     * filter, so it also records moves that are then ignored.
     */
    public static int             LAST_HIDAction            = 5;
    final private String          LOG_CAT                   = "UxEditorGestureDetector";
    
    int                      index                     = 0;
    
    /**
     * Selection end of the view's editable, as last set by updateCaretPos or onUpdateSelection.
     * deleteString compares it with the IME's range to work out how far the engine caret must move
     * first.
     */
    int                           mSavedCaretPos            = 0;
    // IME composition state
    protected boolean             mbPrevComposing           = false;
    /**
     * Both flags take the bCommit value of the last onTextChanged call, which is true on its
     * composing branch. sendEmptyCommit clears only mbPrevComposing, and finishComposingText
     * clears mbPrevComposingOrg, so the two can differ.
     */
    protected boolean             mbPrevComposingOrg        = false;
    
    protected EvCaretTask         m_oCaretTask              = null;
    protected EvObjectProc        mEvObjectProc             = null;
    
    protected String              m_szPrevText              = null;
    protected UxDocEditorBase   m_oEditor                   = null;
    /**
     * Last HID down point, or (-1, -1) once cleared; touchHIDAction uses it to drop moves of under
     * 5 pixels.
     */
    private final Point           m_oDownPoint              = new Point(-1, -1);
    
    private final EvObjectProc.OBJECT_INFO m_oLastSelectedObject = null;
    protected boolean             m_bShowPopup              = true;
    /**
     * Set through setIgnoreFling; while true, onFling returns false before doing anything.
     */
    private boolean               mIsIgnoreFling            = false;
    /**
     * Composing text last sent to the engine. onTextChanged uses its length as the base position
     * of the next composing update.
     */
    protected String              mPrevText                 = null;
    /**
     * Copied from the editor at each touch down. When true, a confirmed single tap skips the caret
     * update and the IME change.
     */
    private boolean               mIsBeforeGestureFling     = false;
    
    /**
     * Largest piece insertString passes to the engine in one call.
     */
    private final int             BUFFER_SIZE               = 256;
    
    /**
     * The context is cast to UxDocEditorBase, so any other Context type throws ClassCastException
     * here.
     */
    public UxEditorGestureDetector(Context context, View view, EvCaretTask caretTask, EvObjectProc evObjectProc, OnGestureDetectEventListener listener) {
        super(context, view, listener);
        this.m_oEditor = (UxDocEditorBase)context;
        this.m_oCaretTask  = caretTask;
        this.mEvObjectProc   = evObjectProc;
    }
    
    protected abstract boolean doInTouchUp(MotionEvent e);
    protected abstract boolean doInMouseRightTouchUp(MotionEvent e, int x, int y);
    
    /**
     * Keeps the down point for action 0 and filters action 1 against it. Example: after a down at
     * (100,100), a move to (103,98) returns without sending anything. A move to (106,100) is sent
     * and clears the down point.
     */
    protected void touchHIDAction(int nAction, int x, int y) {
        LAST_HIDAction = nAction;
        switch (nAction) {
            case 0:
                m_oDownPoint.set(x, y);
                break;
            case 1:
                // ignore tiny moves around the down point
                if (Math.abs(m_oDownPoint.x - x) < 5 && Math.abs(m_oDownPoint.y - y) < 5) {
                    return;
                }
                // Clearing the point means only the moves before the first real move are filtered.
                m_oDownPoint.set(-1, -1);
                break;
            case 2:
                m_oDownPoint.set(-1, -1);
                break;
            default:
                break;
        }
        
        // Ctrl gives 17 and Shift gives 16. Shift replaces the Ctrl value when both are held, and
        // neither key gives 0.
        int nKeys = KeyboardHandler.isCtrlPressed() ? 17 : 0;
        if (KeyboardHandler.isShiftPressed()) {
            nKeys = 16;
        }
        m_oCoreInterface.sendCommonHIDEvent(nAction, x, y, nKeys, 0, 0);
    }
    @Override
    public boolean onTouchDown(MotionEvent e) {
        // MotionEvent.obtain returns a new pooled copy each time, so the previous copy is recycled
        // to keep only one alive.
        if (m_oCurDownEvent != null) {
            m_oCurDownEvent.recycle();
        }
        m_oCurDownEvent = MotionEvent.obtain(e);
        
        requestFocusOnSurfaceViewOnTouchDown();
        
        mEvObjectProc.setTouchDownPosition((int)e.getX(), (int)e.getY());
        
        // Status 5, set by a double tap or a finished long press, skips the hit test and the HID
        // down for this touch.
        if(m_nGestureStatus == 5) {
            return super.onTouchDown(e);
        }
        mIsBeforeGestureFling = m_oEditor.isGesutreFling();
        if (m_nGestureStatus == 0 || m_nGestureStatus == 3) {
            int x = (int)e.getX();
            int y = (int)e.getY();
            
            m_nGestureStatus = 1;
            // With object base type 2, the HID down is sent before the hit test and the hit result
            // is not used.
            if(mEvObjectProc.getObjectBaseType() == 2) {
                touchHIDAction(0, x, y);
                mEvObjectProc.checkObjectPoint(x, y, true);
            } else {
                // Otherwise a HID down is sent only when the hit test returns 0. With the right
                // button down and an object selected, a press inside that object's rect returns
                // early through super with no HID down.
                int nHit = mEvObjectProc.checkObjectPoint(x, y, Boolean.valueOf(true));
                if (nHit == 0) {
                    if (isMouseRightButtonDown(e)) {
                        if (mEvObjectProc.getObjectType() == 0) {
                            touchHIDAction(0, x, y);
                        } else {
                            if (mEvObjectProc.isContainsRect(x, y)) return super.onTouchDown(e);
                            touchHIDAction(0, x, y);
                        }
                    } else {
                        touchHIDAction(0, x, y);
                    }
                }
            }
        }
        
        // A left press with Ctrl or Shift while an object of a type other than 0, 1 or 2 is
        // selected, and multi-selection is off, turns multi-selection on.
        if (!isMouseRightButtonDown(e) && (mEvObjectProc.getObjectType() != 0 && mEvObjectProc.getObjectType() != 1 && mEvObjectProc.getObjectType() != 2 && !mEvObjectProc.isMultiselectionMode())) {
            if (KeyboardHandler.isCtrlPressed() || KeyboardHandler.isShiftPressed()) {
                m_oEditor.onMultiSelectionMode();
            }
        }
        return super.onTouchDown(e);
    }
    
    @Override
    public boolean onTouchDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // mIsDrag stays set until touch up or a right-click release, and while set onLongPress
        // does nothing.
        mIsDrag = true;
        if (isMouseRightButtonDown(e2)) {
            excuteEditorMouseRightDrag(e1, e2, distanceX, distanceY);
        } else {
            excuteEditorTouchDrag(e1, e2, distanceX, distanceY);
        }
        return true;
    }
    
    @Override
    public boolean onTouchUp(MotionEvent e) {
        mIsDrag = false;
        
        /**
         * Dismisses the popup when the touch ends.
         */
        m_oEditor.dismissInlinePopup();
        // If the caret cannot be updated yet, one more try is posted to mHandler to run on a later
        // pass of its looper.
        if (!m_oCaretTask.updateCaret()) {
            mHandler.post(() -> {
                m_oCaretTask.updateCaret();
            });
        }
        
        // Both flags true means the IME editable is cleared and an empty commit is sent, so a tap
        // ends any composition.
        updateCaretPos(true, true);
        mEvObjectProc.objectNone();
        super.onTouchUp(e);
        
        return doInTouchUp(e);
    }
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (mEvObjectProc == null) return false;
        if (mIsIgnoreFling) return false;
        if (e1 == null || e2 == null) return false;
        // An object action in progress consumes the fling without scrolling.
        if (mEvObjectProc.getCurrentAction() > 0) return true;
        
        // FlingObjCtrl is read before the start point is hit-tested; when it is false the fling
        // goes to the superclass as a normal scroll.
        boolean bFlingObjCtrl = mEvObjectProc.FlingObjCtrl();
        mEvObjectProc.checkObjectPoint((int)e1.getX(), (int)e1.getY(), false);
        
        if (!bFlingObjCtrl) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
        
        return true;
    }
    
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        CoLog.d(LOG_CAT, "onDoubleTap");
        
        if(m_oEditor.getDocType() == 1 && m_oEditor.getDrawingToolbar() != null && m_oEditor.getDrawingToolbar().isShowing()) {
            return false;
        }
        
        if (!m_bSearchMode) {
            if (!isMouseRightButtonDown(e)) {
                touchHIDAction(3, (int)e.getX(), (int)e.getY());
            }
            
            m_nGestureStatus = 5;
        }
        return false;
    }
    
    @Override
    public boolean onDoubleTapConfirmed(MotionEvent e) {
        /**
         * Does nothing in TTS mode.
         */
        if(m_oEditor.isTTSMode())
            return true;
        
        if (!m_bSearchMode) {
            if(isMouseRightButtonDown(e)) {
                excuteEditorMouseRightDoubleTapConfirmed(e);
            } else {
                excuteEditorTouchDoubleTapConfirmed(e);
            }
        }
        return true;
    }
    
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if(m_bSearchMode) {
            showIme(false);
            m_oCaretTask.TimerOff();
            return true;
        }
        
        CMLog.d("SCROLL", "UxEditorGestureDetector - onSingleTapConfirmed() - isScrolling() : [" + isScrolling() + "]");
        if(isScrolling()) {
            resetScrollFlag();
            return true;
        }else {        
            if (isMouseRightButtonDown(e)) {
                excuteEditorMouseRightSingleTapConfirmed(e);
            } else {
                excuteEditorTouchSingleTapConfirmed(e);
            }
        }
        m_oEditor.finishActionMode();
        return true;
    }
    
    @Override
    public void onLongPress(MotionEvent e) {
        /**
         * Does nothing in TTS mode.
         */
        if(m_oEditor.isTTSMode()) return;
        
        if(m_bSearchMode || mIsDrag) {
            return;
        } else {
            int eX = (int)e.getX();
            int eY = (int)e.getY();
            // Asked before the status changes, at the press point.
            boolean isLongPressObjCtrl = mEvObjectProc.isLongPressObjCtrl(eX, eY);
            m_nGestureStatus = 6;
            
            try {
                ((UxSurfaceView)m_oView).cancelPerformLongClick();
            } catch(ClassCastException ex) {
                // A view that is not a UxSurfaceView only logs the cast failure and the long press
                // goes on.
                ex.printStackTrace();
            }
            
            // For object types other than 0, 4 and 2 this toggles multi-selection. A right-button
            // press or crop mode cannot turn it on, but either can still turn it off.
            if (isLongPressObjCtrl && mEvObjectProc.getObjectType() != 0 && mEvObjectProc.getObjectType() != 4 && mEvObjectProc.getObjectType() != 2) {
                if (mEvObjectProc.isMultiselectionMode()) {
                    m_oEditor.finishAndClearMultiSelectionMode();
                } else if (!m_oCoreInterface.getIsCropMode() && !isMouseRightButtonDown(e)) {
                    // no lasso selection while cropping
                    m_oEditor.onMultiSelectionMode();
                }
            } else {
                if (mEvObjectProc.getObjectType() == 2) {
                    // Type 2 opens the table inline popup and sends no HID event.
                    m_oEditor.openTableInlinePopup();
                    return;
                } else if (mEvObjectProc.getObjectType() == 0) {
                    // With no object, HID 2 is sent, then HID 3 unless the right button is down,
                    // both with zero time and pressure; status is not changed.
                    m_oCoreInterface.sendCommonHIDEvent(2, (int)e.getX(), (int)e.getY(), 0, 0, 0);
                    if (!isMouseRightButtonDown(e)) {
                        m_oCoreInterface.sendCommonHIDEvent(3, (int)e.getX(), (int)e.getY(), 0, 0, 0);
                    }
                    return;
                } else if (m_oEditor.getDocType() == 2) {
                    return;
                }

                // Other cases send the event time and pressure (default -1 from EditorUtil) with
                // the presses, then set status 5 so the next touch down skips the hit test.
                m_oCoreInterface.sendCommonHIDEvent(2, (int) e.getX(), (int) e.getY(), 0, (int) e.getEventTime(), EditorUtil.getPressure(e, -1));
                if (!isMouseRightButtonDown(e)) {
                    m_oCoreInterface.sendCommonHIDEvent(3, (int) e.getX(), (int) e.getY(), 0, (int) e.getEventTime(), EditorUtil.getPressure(e, -1));
                }
                m_nGestureStatus = 5;
            }
        }
    }
    
    @Override
    public void onLongPressConfirmed(MotionEvent e) {
        /**
         * Does nothing in TTS mode.
         */
        if(m_oEditor.isTTSMode())
            return;
        
            EV.CARET_INFO docCaret = m_oCoreInterface.getCaretInfo();
            
            // redraw the caret since its height may have changed
            boolean isCaretShow = m_oCaretTask.CaretOnOff(docCaret);
            if(mEvObjectProc.getObjectType() != 3) {
                showIme(isCaretShow);
            }
            
            // The caret position wins over the press point whenever a caret is shown.
            if(isCaretShow || mEvObjectProc.getObjectType() == 3) {
                if(isCaretShow) mEvObjectProc.setTouchPosition(docCaret.nX, docCaret.nY);
                else            mEvObjectProc.setTouchPosition((int) e.getX(), (int) e.getY());
                m_oView.performLongClick();
            }

    }
    
    protected final void showIme(boolean isCaretShow) {
        m_oEditor.showIme(isCaretShow);
    }
    
    @Override
    public boolean finishComposingText() {
        setPrevComposingOrg(false);
        sendEmptyCommit(true);
        return true;
    }
    
    /**
     * Convert a single Korean jamo to the corresponding alphabet key.
     */
    private String getConvertedKey(String szKey) {
        // The eleven mapped characters give the same eleven letters that isRibbonShortcut accepts.
        // Any other string is upper-cased, so "b" becomes "B".
        if("ㅁ".equals(szKey)) return "A";
        else if("ㄹ".equals(szKey)) return "F";
        else if("ㅅ".equals(szKey)) return "T";
        else if("ㅇ".equals(szKey)) return "D";
        else if("ㅗ".equals(szKey)) return "H";
        else if("ㅑ".equals(szKey)) return "I";
        else if("ㅣ".equals(szKey)) return "L";
        else if("ㄱ".equals(szKey)) return "R";
        else if("ㅍ".equals(szKey)) return "V";
        else if("ㅔ".equals(szKey)) return "P";
        else if("ㄴ".equals(szKey)) return "S";
        return szKey.toUpperCase();
    }
    
    /**
     * Check if Ctrl combination is used for ribbon or not
     */    
    private boolean isRibbonShortcut(CharSequence text) {
        // Handsets never treat input as a shortcut, and tablets do only while ribbon shortcuts are
        // revealed. Example: the text "ㄹ" converts to "F", which gives KEYCODE_F and returns true.
        // A multi-letter string such as "AB" names no key here and matches no case.
        if(DeviceUtil.isHandSet(m_oEditor)) return false;
        if(m_oEditor.getRibbonProvider().isShortcutRevealed() == false) return false;
        
        String szKey = getConvertedKey(text.toString());
        int keyCode = KeyEvent.keyCodeFromString("KEYCODE_" + szKey);
        CMLog.d("KEYBOARD", "isRibbonShortcut() - key : [" + szKey + "], keyCode : [" + keyCode + "]");
        
        switch(keyCode) {
            case KeyEvent.KEYCODE_A:
            case KeyEvent.KEYCODE_D:
            case KeyEvent.KEYCODE_F:
            case KeyEvent.KEYCODE_L:
            case KeyEvent.KEYCODE_P:
            case KeyEvent.KEYCODE_V:
            case KeyEvent.KEYCODE_H:
            case KeyEvent.KEYCODE_I:
            case KeyEvent.KEYCODE_R:
            case KeyEvent.KEYCODE_S:
            case KeyEvent.KEYCODE_T:
                return true;
            default:
                return false;    
        }
    }
    
    /*
     * Forwards IME text changes (composing and committed text) to the engine.
     */
    @Override
    public void onTextChanged(boolean bCommit, CharSequence text, int start, int nBefore, int nCount) {
        // Text changes are only passed on when the caret state is neither 0 nor 6; otherwise the
        // change is dropped.
        if (m_oCoreInterface.getCaretInfo().bCaret != 0 && m_oCoreInterface.getCaretInfo().bCaret != 6) {
            int compPos;
            final int compLen;
            int prevPos;
            final int textLen;
            // The new text the IME put at start. Example: text "hello", start 3 and nCount 2 give
            // "lo".
            String compStr = text.subSequence(start, start + nCount).toString();
            textLen = text.length();
            // An empty field with nothing replaced only sends the empty commit.
            if(textLen==0 && nBefore==0) {
                sendEmptyCommit(true);
                return;
            }
            CMLog.i(LOG_CAT,"=============================================");
            // bCommit false is the commit branch, where the text is sent as type 1, which the logs
            // call commit.
            if(bCommit == false) {
                if (nBefore == 0) {
                    CMLog.e(LOG_CAT,"commmit onTextChanged compPos=0" + " Len=" + compStr.length() + " :" + compStr);

                    // After a composing change the text has already reached the engine, so only an
                    // empty type-1 commit follows.
                    if (isPrevComposingOrg())
                        insertString("", 1, 0);
                    else
                        insertString(compStr, 1, 0);
                } else {
                	// When replacing a composition, the new text is sent as composing (type 0) and
                	// then committed by an empty type-1 call. When replacing committed text, the
                	// replaced chars are deleted first.
                	if(isPrevComposing()) {
                        CMLog.e(LOG_CAT,"comp onTextChanged compPos=0" + " Len=" + compStr.length() + " :" + compStr);
                        insertString(compStr, 0, 0);
                        CMLog.e(LOG_CAT,"commmit onTextChanged compPos=0 Len=0 :" + compStr);
                        insertString("", 1, 0);

                	}else {
                		deleteString(start, nBefore);
                        insertString(compStr, 1, 0);
                    }
                }
                
                // A soft commit reports no composing span to the IME, then the stored composing
                // text is cleared.
                updateCaretPos(true, false);
                setPrevText("");
            } else {
                // Composing branch. The position is the old composing length minus the replaced
                // count. Example: mPrevText "abc", nBefore 3 and nCount 4 give compPos 0, and
                // "abcd" is sent as composing at 0.
                prevPos = getPrevTextLen();
                compPos = prevPos - nBefore;
                compLen = nCount - nBefore;
                CMLog.d(LOG_CAT, "onTextChanged0-0  prevPos : " + prevPos + " compPos : " + compPos);
                CMLog.d(LOG_CAT, "onTextChanged0-1  mbPrevComposing : " + isPrevComposing() + " endPos : " + textLen);
                // Replacing committed text (no composition before) deletes it first and restarts
                // the composition at 0.
                if(nBefore > 0 && isPrevComposing()==false) {
                	deleteString(start, nBefore);
                    CMLog.i(LOG_CAT,"onTextChanged3 compPos=0" + " compLen=" + compLen+" :"+compStr);
                    compPos = 0;
                }

                CMLog.e(LOG_CAT,"comp onTextChanged0-3 compPos=" + compPos + " Len="+compStr.length()+" :"+compStr);
                insertString(compStr, 0, compPos);
                // updates mSavedCaretPos while composing
                updateCaretPos(false, false);
                // keep the composing text to compare against on the next change
                if (nCount > 0) {
                    setPrevText(text.subSequence(start, start+nCount).toString());
                } else {
                    // With no new chars, nBefore chars are cut from the end of mPrevText. Example:
                    // "abcd" with nBefore 1 becomes "abc", and a cut of the whole length or more
                    // gives "". A null mPrevText stays null.
                    if (mPrevText != null) {
                        int orgLen = mPrevText.length();
                        if (orgLen > 0 && orgLen > nBefore) setPrevText(mPrevText.subSequence(0, orgLen - nBefore).toString());
                        else                                setPrevText("");
                    }
                }
            }   
            setPrevComposing(bCommit);
            setPrevComposingOrg(bCommit);
            
            // The caret is only redrawn here when the object processor is not already showing it.
            if (!mEvObjectProc.isCaretDisplay()) {
                m_oCaretTask.CaretOnOff(m_oCoreInterface.getCaretInfo());
            }
        }
    }
    
    @Override
    public void updateCaretPos(boolean bSoftCommit, boolean bHardCommit) {
        if (m_oView == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) m_oView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive(m_oView)) {
            int batchEditNesting = ((UxSurfaceView) m_oView).getBatchEditNesting();
            CMLog.i(LOG_CAT, "=============================================");
            CMLog.e(LOG_CAT, "updateCaretPos bSoftCommit=" + bSoftCommit + " bHardCommit=" + bHardCommit + " batchEdit=" + batchEditNesting);
            if (batchEditNesting != 0) {
                return;
            }
            // A hard commit during composition makes the IME drop its composition: the selection
            // is reset to 0 and the input restarted.
            if (bSoftCommit && bHardCommit && isPrevComposing()) {
                CMLog.v(LOG_CAT, "updateCaretPos restartInput");
                imm.updateSelection(m_oView, 0, 0, -1, -1);
                imm.restartInput(m_oView);
            }
            if (bHardCommit) {
                ((UxSurfaceView) m_oView).clearEditable();
                sendEmptyCommit(true);
            }
            Editable editable = ((UxSurfaceView) m_oView).getEditableText();
            int selStart = Selection.getSelectionStart(editable);
            int selEnd = Selection.getSelectionEnd(editable);
            int candStart;
            int candEnd;
            // A soft commit, or an empty editable, reports no composing span (-1, -1).
            if (editable.length() > 0 && !bSoftCommit) {
                candStart = EvInputConnection.getComposingSpanStart(editable);
                candEnd = EvInputConnection.getComposingSpanEnd(editable);
            } else {
                candStart = -1;
                candEnd = -1;
            }
            setSavedCaretPos(selEnd);
            CMLog.v(LOG_CAT, "updateCaretPos selStart=" + selStart + " sedEnd=" + selEnd + " candStart=" + candStart + " candEnd=" + candEnd);
            imm.updateSelection(m_oView, selStart, selEnd, candStart, candEnd);
        }
    }
    
    /*
     * InputString 하는 부분
     */
    public void insertString(String szText, int nType, int nPos) {
        // A ribbon shortcut drops the whole string, so no part of it reaches the engine.
        if (isRibbonShortcut(szText)) return ;
        
        int totalSize = 0;
        int temp = szText.length();
        // Zero-length text is sent as one call with length 0, which the composing code uses to
        // commit.
        if(temp == 0) {
            CMLog.e(LOG_CAT,"insertString commit or delete");
            m_oCoreInterface.insertString(szText, nType, nPos, temp);
            return; 
        }
        
        // 한번에 256씩만 업데이트
        while(temp > 0) {
            String str = null;
            
            // Example: 600 chars at nPos 10 are sent as 256 chars at 10, 256 at 266, then 88 at
            // 522. Text of exactly 256 chars goes in one call through the else branch.
            if(temp > BUFFER_SIZE) {
                str = szText.substring(totalSize, totalSize + BUFFER_SIZE);
                CMLog.e(LOG_CAT,"insertString1 comptype=" + nType + " comppos="+nPos+totalSize + " len=" + BUFFER_SIZE + "text="+szText);
                m_oCoreInterface.insertString(str, nType, nPos + totalSize, BUFFER_SIZE);
            }else {
                str = szText.substring(totalSize, totalSize + temp);
                CMLog.e(LOG_CAT,"insertString2 comptype=" + nType + " comppos="+nPos+totalSize + " len=" + temp + "text="+szText);
                m_oCoreInterface.insertString(str, nType, nPos + totalSize, temp);
            }
            
            temp -= BUFFER_SIZE;
            totalSize += BUFFER_SIZE;
        }
    }
    /*
     * Backspace 처리하는 부분
     */
    public void deleteString(int start,int nBefore) {
    	CMLog.i(LOG_CAT,"=============================================");
        // Zero or negative counts delete nothing.
        if (nBefore > 0) {
            // Moves the engine caret, one step per call, so the deleted range ends at it. Example:
            // start 2, nBefore 3 and saved position 4 give one move.
            int moveby = start+nBefore - getSavedCaretPos();
            CMLog.v(LOG_CAT, "deleteString"+" oldsel : " + getSavedCaretPos() +" right : "+moveby+" before : "+nBefore);
            if(moveby>0)
				while(moveby-->0)
					m_oCoreInterface.caretMove(3, 0);
            
            String szMarkString = m_oCoreInterface.getMarkString();
            // A non-empty mark string is removed with one delete call, whatever nBefore is.
            if (szMarkString != null && szMarkString.length() > 0)
                m_oCoreInterface.charInsert(2, 8, 1);
            else {
                int deleteLen = nBefore;
                String szBefore = m_oCoreInterface.getCaretBeforeString(1);
                // a surrogate pair before the caret is deleted with a single backspace
                if (szBefore != null && nBefore == 2 && Character.charCount(szBefore.codePointAt(0)) == 2)
                    deleteLen = 1;
                m_oCoreInterface.charInsert(2, 8, deleteLen);
            }
        }
    }
    
    /**
     * Clears mPrevText and sends an empty commit to the engine.
     */
    public void sendEmptyCommit(boolean bCompose) {
        // The engine commit and the clearing of mPrevText only happen when mPrevText is non-empty.
        // bCompose false keeps mPrevText; mbPrevComposing is cleared in every case.
        CMLog.v(LOG_CAT, "sendEmptyCommit");
        if (mPrevText != null && mPrevText.length() > 0) {
            
        	if(bCompose)
        		setPrevText("");
            
            m_oCoreInterface.insertString("", 1, 0, 0);
        }
        
        setPrevComposing(false);
    }

    
    /**
     * Set PrevText to Compare with current string. 
     */
    @Override
    public void setPrevText(CharSequence prevStr) {
        CMLog.v(LOG_CAT, "setPrevText : " + prevStr);
        // A null argument throws on toString; callers pass "" or substrings.
        mPrevText = prevStr.toString();
    }
    
    /**
     * Get Previous Text length.
     */
    public int getPrevTextLen() {
        // Null counts as length 0.
        return mPrevText != null ? mPrevText.length() : 0;
    }
    
    /**
     * Get Previous Composing status.
     */
    public boolean isPrevComposing() {
        return mbPrevComposing;
    }
    
    /**
     * Unlike isPrevComposing, sendEmptyCommit does not reset this; only onTextChanged and
     * finishComposingText do.
     */
    public boolean isPrevComposingOrg() {
        return mbPrevComposingOrg;
    }
    
    /**
     * Set previous Composing status.
     * @param bComposing mbPrevComposing
     */
    public void setPrevComposing(boolean bComposing) {
    	CMLog.v(LOG_CAT, "setPrevComposing : " + bComposing);
        mbPrevComposing = bComposing;
    }
    
    public void setPrevComposingOrg(boolean bPrevComposing) {
    	CMLog.v(LOG_CAT, "setPrevComposingOrg : " + bPrevComposing);
        mbPrevComposingOrg = bPrevComposing;
    }
    
    /**
     * Set current position in Expert Input client application
     * @param nPos
     */
    public void setSavedCaretPos(int nPos) {
    	CMLog.v(LOG_CAT, "setSavedCaretPos : " + nPos);
        mSavedCaretPos = nPos;
    }
    
    /**
     * Get current position of caret in Expert Input client application
     */
    public int getSavedCaretPos() {
        return mSavedCaretPos;
    }
    
    
    @Override
    public void onUpdateSelection(int nPos) {
        CMLog.v(LOG_CAT, "onUpdateSelection : " + nPos);
        if (nPos != getSavedCaretPos()) {
            setSavedCaretPos(nPos);
        }
    } 
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	CMLog.d("KEYBOARD", "UxEditorGestureDetector - onKeyDown() - keyCode : [" + keyCode + "]");

        final int POS_COPY_KEY_CODE = POSFeatureWrapper.getInstance().getClipboardKeyCode();
        // A match fetches the clipboard helper and then still falls through to the switch.
        if(keyCode == POS_COPY_KEY_CODE) {
            IClipboardHelper.getInstance();
        }

        switch (keyCode) {
        case KeyEvent.KEYCODE_SHIFT_LEFT:
            return true;
        case KeyEvent.KEYCODE_SHIFT_RIGHT:
            return true;
        default:
            return false;
        }
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        CMLog.d("KEYBOARD", "UxEditorGestureDetector - onKeyUp() - keyCode : [" + keyCode + "]");
        
        boolean altPressed = event.isAltPressed();
        boolean ctrlPressed = event.isCtrlPressed();
        boolean shiftPressed = event.isShiftPressed();
        int objType = mEvObjectProc.getObjectType();
        UxCoreStatusHelper templetObj = null;
        // With no editor, templetObj stays null and Alt+Space consumes the key without undoing.
        if (m_oEditor != null)  templetObj = m_oEditor.getToolBarUpdater();

        switch (keyCode) {
            case KeyEvent.KEYCODE_SHIFT_LEFT:
            case KeyEvent.KEYCODE_SHIFT_RIGHT:
            case KeyEvent.KEYCODE_CTRL_LEFT:
            case KeyEvent.KEYCODE_CTRL_RIGHT:
                // Releasing Shift or Ctrl ends multi-selection begun by a modified press.
                if (mEvObjectProc.isMultiselectionMode()) {
                     m_oEditor.finishMultiSelectionMode();
                     return true;
                }
                break;
            case KeyEvent.KEYCODE_SPACE:
                // Ctrl+Space consumes the key only if the popup really shows.
                if (ctrlPressed) {
                    if (m_oEditor.getObjectInlinePopupController().show(true, true))
                        return true;
                    break;
                }
                // Alt+Space is consumed even when there is nothing to undo.
                if (altPressed) {
                    if (templetObj != null && templetObj.canUndo()) m_oCoreInterface.unDo();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
                // Shift wins over the object type checks, so Shift+Enter moves the caret even on
                // type 17 or 7.
                if(shiftPressed) {
                    m_oCoreInterface.caretMove(1, 0);
                    return true;
                } else if(objType == 17) {
                    if (m_oEditor.getObjectInlinePopupController().show(true, true))
                    return true;
                } else if (objType == 7) {
                    m_oCoreInterface.setObjectTextEdit();
                    m_oCaretTask.updateCaret();
                    return true;
                } 
                break;
            case KeyEvent.KEYCODE_PAGE_UP:
                // Ctrl with Page Up, Page Down, Home and End call movePage with 1, 3, 0 and 5.
                if(ctrlPressed) {
                    m_oCoreInterface.movePage(1, 0);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_PAGE_DOWN:
                if(ctrlPressed) {
                    m_oCoreInterface.movePage(3, 0);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_META_LEFT:
                if(m_oEditor.getObjectInlinePopupController().show(true, true)) 
                    return true;
                break;
            case KeyEvent.KEYCODE_MOVE_HOME:
                if(ctrlPressed) {
                    m_oCoreInterface.movePage(0, 0);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_MOVE_END:
                if(ctrlPressed) {
                    m_oCoreInterface.movePage(5, 0);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_F2:
                // F2 starts text editing on object types 7 and 6.
                if((objType == 7) || (objType == 6)) {
                    m_oCoreInterface.setObjectTextEdit();
                    m_oCaretTask.updateCaret();
                    return true;
                }
                break;
            default:
                break;
        }
        
        return false;
    }
    
    @Override
    public boolean processShortcutKey(int action, int keyCode, int metaState) {
    	CMLog.d("KEYBOARD", "UxEditorGestureDetector - processShortcutKey() - keyCode : [" + keyCode + "], action : [" + action + "], metaState : [" + metaState + "]");
        int objType = mEvObjectProc.getObjectType();
        UxCoreStatusHelper toolBar = null;
        if (m_oEditor != null) toolBar = m_oEditor.getToolBarUpdater();
        switch (keyCode) {
            case KeyEvent.KEYCODE_R:        // ALIGN RIGHT
                if (((metaState & KeyEvent.META_CTRL_ON) != 0)) {
                    // Ctrl+R, E, J and L set paragraph align 2, 1, 3 and 0.
                    m_oCoreInterface.setParagraphAlign(2);
                    return true;
                }
                break;  
            case KeyEvent.KEYCODE_FORWARD_DEL:
                // With no modifiers the delete is sent without meta state, and with Ctrl it is
                // sent with it. Any other modifier falls through to the superclass.
                if(metaState == 0) {
                    m_oCoreInterface.charInsert(2, 46, 0);
                    m_oCaretTask.updateCaret();
                    updateCaretPos(true, true);
                    return true;
                } 
                
                if(((metaState & KeyEvent.META_CTRL_ON) != 0)) {
                    m_oCoreInterface.charInsert(2, 46, 0, metaState);
                    m_oCaretTask.updateCaret();
                    updateCaretPos(true, true);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_INSERT:
                // Insert is consumed with any modifiers.
                m_oCoreInterface.charInsert(1, 45, 0, metaState);
                m_oCaretTask.updateCaret();
                updateCaretPos(true, true);
                return true;
            case KeyEvent.KEYCODE_A:
                if(((metaState & KeyEvent.META_CTRL_ON) != 0)) {
                    m_oCoreInterface.selectAll();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_B: //bold                
                if(((metaState & KeyEvent.META_CTRL_ON) != 0)) {
                    m_oCoreInterface.toggleBold();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_C: //copy
                // Ctrl+Shift is tested before Ctrl alone because the Ctrl-only test also matches
                // it. Doc type 2 copies and allows a format-cell paste; other docs take a format
                // copy.
                if(((metaState & KeyEvent.META_CTRL_ON) != 0) && ((metaState & KeyEvent.META_SHIFT_ON) != 0) ) {
                    if(m_oEditor.getDocType() == 2) {
                        m_oCoreInterface.copy();
                        m_oEditor.setbCanPasteFormatCell(true);
                    } else {
                        m_oCoreInterface.setFormatCopy();
                    }
                    return true;
                } else if((metaState & KeyEvent.META_CTRL_ON) != 0) {
                    // Plain Ctrl+C is consumed even when copying is not allowed.
                    if (toolBar != null && toolBar.canCopyCut())
                        m_oCoreInterface.copy();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_D:
                if((metaState & KeyEvent.META_CTRL_ON) != 0) {
                    // Cloning needs a selected object (type not 0) and copy permission.
                    if (objType != 0 && toolBar != null && toolBar.canCopyCut())
                        m_oCoreInterface.objectClone();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_E:
                if (((metaState & KeyEvent.META_CTRL_ON) != 0)) {
                    m_oCoreInterface.setParagraphAlign(1);
                    
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_G:
                if (((metaState & KeyEvent.META_CTRL_ON) != 0) && ((metaState & KeyEvent.META_SHIFT_ON) != 0)) {
                    m_oCoreInterface.setObjectGroup(true);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_H:
                if (((metaState & KeyEvent.META_CTRL_ON) != 0) && ((metaState & KeyEvent.META_SHIFT_ON) != 0)) {
                    m_oCoreInterface.setObjectGroup(false);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_I: //italic
                if(((metaState & KeyEvent.META_CTRL_ON) != 0)) {
                    m_oCoreInterface.toggleItalic();
                    return true;
                }
                break;                
            case KeyEvent.KEYCODE_J:
                if (((metaState & KeyEvent.META_CTRL_ON) != 0)) {
                    m_oCoreInterface.setParagraphAlign(3);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_K:
                if (((metaState & KeyEvent.META_CTRL_ON) != 0)) {
                    UiInsertHyperLinkDialogFragment fragment = new UiInsertHyperLinkDialogFragment();
                    EV.CARET_INFO cInfo = m_oCoreInterface.getCaretInfo();
                    // The dialog edits when a hyperlink in use is found at the caret, and inserts
                    // otherwise.
                    EV.HYPER_LINK_EDITOR hyperLinkInfo = m_oCoreInterface.getHyperLinkInfo(cInfo.nX, cInfo.nY);
                    if (hyperLinkInfo != null && hyperLinkInfo.bUse) {
                        fragment.setInsertType(false);
                    } else {
                        fragment.setInsertType(true);
                    }
                    fragment.show();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_L:        // ALIGN LEFT
                if (((metaState & KeyEvent.META_CTRL_ON) != 0)) {
                    m_oCoreInterface.setParagraphAlign(0);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_U:
                if(((metaState & KeyEvent.META_CTRL_ON) != 0)) {
                    m_oCoreInterface.toggleUnderline();
                    
                    return true;
                }
                break;              
            case KeyEvent.KEYCODE_V: //paste
            	if(((metaState & KeyEvent.META_CTRL_ON) != 0) && ((metaState & KeyEvent.META_SHIFT_ON) != 0) ) {
                    // Doc type 2 pastes through the clipboard manager with mode 4; other docs
                    // paste the copied format.
                    if(m_oEditor.getDocType() == 2) {
                        m_oEditor.getClipboardManager().doPaste(4);
                    } else {
                        m_oCoreInterface.setFormatPaste();
                    }
                    return true;
                } else if((metaState & KeyEvent.META_CTRL_ON) != 0) {
                    // Plain paste goes through the editor's delayed paste, and only when the
                    // toolbar allows it.
                    if (toolBar != null && toolBar.canPaste())
                        m_oEditor.pasteDelayed();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_X:
                if((metaState & KeyEvent.META_CTRL_ON) != 0) {
                    if (toolBar != null && toolBar.canCopyCut())
                        m_oCoreInterface.cut();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_Y:
                if((metaState & KeyEvent.META_CTRL_ON) != 0) {
                    if (toolBar != null && toolBar.canRedo())
                        m_oCoreInterface.reDo();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_Z:
             if(((metaState & KeyEvent.META_CTRL_ON) != 0)) {
                    if (toolBar != null && toolBar.canUndo())
                        m_oCoreInterface.unDo();
                    return true;
                }
                
                break;
            case KeyEvent.KEYCODE_COMMA:
            	if(((metaState & KeyEvent.META_CTRL_ON) != 0) && ((metaState & KeyEvent.META_SHIFT_ON) != 0)) {
                    // Ctrl+Shift+Comma steps the font size down by one and Ctrl+Shift+Period steps
                    // it up, like Ctrl+[ and Ctrl+].
                    final int curFontSize = m_oCoreInterface.getFontSize();
                    m_oCoreInterface.setFontSize(curFontSize-1);
                    return true;
            	}
            	break;
            case KeyEvent.KEYCODE_PERIOD:
            	if(((metaState & KeyEvent.META_CTRL_ON) != 0) && ((metaState & KeyEvent.META_SHIFT_ON) != 0)) {
                    final int curFontSize = m_oCoreInterface.getFontSize();
                    m_oCoreInterface.setFontSize(curFontSize+1);
                    return true;
            	}
            	break;
            case KeyEvent.KEYCODE_TAB:
                ((UxSurfaceView) m_oView).setForceClear(true);
                // Tab goes to the engine with no modifiers or with Shift among them. Example:
                // Ctrl+Tab breaks out to the superclass, while Shift+Tab is inserted with its meta
                // state.
                if (metaState != 0 && (metaState & KeyEvent.META_SHIFT_ON) == 0) {
                    break;
                }
                m_oCoreInterface.charInsert(0, 9, 0, metaState);
                updateCaretPos(true, true);
                return true;
            case KeyEvent.KEYCODE_SPACE:
                if(((metaState & KeyEvent.META_CTRL_ON) != 0) && ((metaState & KeyEvent.META_SHIFT_ON) != 0)) {
                    // Ctrl+Shift+Space returns false at once and never reaches the superclass.
                    return false;
                }
                if((metaState & KeyEvent.META_CTRL_ON) != 0) {
                    m_oEditor.getObjectInlinePopupController().show(false, true);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
                // Unlike the Shift+Enter path in onKeyUp, this inserts through charInsert with the
                // meta state.
                if((metaState & KeyEvent.META_SHIFT_ON) != 0) {
                    m_oCoreInterface.charInsert(0, 10, 0, metaState);
                    updateCaretPos(true, true);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DEL:
                // Plain Backspace is handled here only when an object is selected; with type 0 it
                // falls to the superclass.
                if(metaState == 0 && (objType != 0)) {
                    m_oCoreInterface.charInsert(2, 8, 0);
                    m_oCaretTask.updateCaret();
                    updateCaretPos(true, true);
                    return true;
                } 
                
                if(((metaState & KeyEvent.META_CTRL_ON) != 0)) {
                    m_oCoreInterface.charInsert(2, 8, 0, metaState);
                    m_oCaretTask.updateCaret();
                    updateCaretPos(true, true);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_LEFT_BRACKET:
            	if(((metaState & KeyEvent.META_CTRL_ON) != 0)) {
                    final int curFontSize = m_oCoreInterface.getFontSize();
                    m_oCoreInterface.setFontSize(curFontSize-1);
                    return true;
            	}
            	break;
            case KeyEvent.KEYCODE_RIGHT_BRACKET:
            	if(((metaState & KeyEvent.META_CTRL_ON) != 0)) {
                    final int curFontSize = m_oCoreInterface.getFontSize();
                    m_oCoreInterface.setFontSize(curFontSize+1);
                    return true;
            	}       
                break;
            default:
                break;
        }
        
        return super.processShortcutKey(action, keyCode, metaState);
    }
    
    public void setIgnoreFling(boolean flag){
    	this.mIsIgnoreFling = flag; 
    }

    /**
     * Handler on the looper of the thread that builds the detector; used for the posted caret
     * retries, and message -267 shows the IME.
     */
    public final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -267:
                    showIme(true);
                    break;
            }

            super.handleMessage(msg);
        }
    };
    
    protected void requestFocusOnSurfaceViewOnTouchDown() {
        // Runs when the view is not focused or not focusable, making it focusable in touch mode so
        // it can take focus.
        if (m_oView != null && !m_oView.isFocused() || m_oView != null && !m_oView.isFocusable()) {
            m_oView.setFocusable(true);
            m_oView.setFocusableInTouchMode(true);
            m_oView.requestFocus();
        }
    }
    
    @Override
    public boolean onMultiTouchDown(MotionEvent event) {
        // The multi-touch callbacks all return false and leave the event to the caller.
        return false;
    }
    
    @Override
    public boolean onMultiTouchDrag(MotionEvent event) {
        return false;
    }
    
    @Override
    public boolean onMultiTouchUp(MotionEvent event) {
        return false;
    }
    @Override
    public boolean onMouseRightButtonClick(float x, float y, MotionEvent e) {
        
        /**
         * Does nothing in TTS mode.
         */
        if(m_oEditor.isTTSMode())
            return true;
        
        if(m_bSearchMode) {
            showIme(false);
            m_oCaretTask.TimerOff();
            return true;
        } else if(isScrolling()) {
            resetScrollFlag();
            return true;
        } else {
            m_oEditor.updateEnabledObjectInlinePopupButtons();
            excuteMouseRight((int)x, (int)y, e);
            m_oView.performLongClick();
        }
        return true;
    }
    
    @Override
    public void cancelGesture() {
        // Sends HID 5 at the kept down point, but only while a gesture is active and a down event
        // was kept.
        if (m_nGestureStatus != 0 && m_oCurDownEvent != null) {
            m_oCoreInterface.sendCommonHIDEvent(5, (int)m_oCurDownEvent.getX(), (int)m_oCurDownEvent.getY(), 0, 0, 0);
        }
    }
    
    /**
     * Chooses whether the IME should show from the selected object type, and may fire the view's
     * long click at the caret or tap point. It then applies the IME choice unless the doc type is
     * 2 or a fling was active at touch down.
     */
    private void excuteEditorTouchSingleTapConfirmed(MotionEvent e) {
        m_oEditor.updateEnabledObjectInlinePopupButtons();
        int objType = mEvObjectProc.getObjectType();
        boolean bIsShow = true;
        
        if(objType == 0) {
            // With no object, a mouse tap neither shows the IME nor fires the long click.
            if(e.getSource() == InputDevice.SOURCE_MOUSE)
                bIsShow = false;
            else {
                // check to see if caret is in border of doc view 
                EV.CARET_INFO docCaret = m_oCoreInterface.getCaretInfo();
                final boolean isCaretShow = m_oCaretTask.CaretOnOff(docCaret);
                // The long click needs the caret's bottom below the view top. Example: nY -30 with
                // height 20 gives -10, so no long click.
                if (isCaretShow && ((docCaret.nY + docCaret.nHeight) > 0)) {
                    mEvObjectProc.setTouchPosition(docCaret.nX, docCaret.nY);
                    m_oView.performLongClick();
                }
                bIsShow = isCaretShow;
            }
        
        } else if(mEvObjectProc.getObjectType() != 3 && mEvObjectProc.getObjectType() != 2) {
            if(e.getSource() != InputDevice.SOURCE_MOUSE) {
                mEvObjectProc.setTouchPosition((int) e.getX(), (int) e.getY());
                m_oView.performLongClick();
            }
            if(m_oCoreInterface.getCaretInfo().bCaret != 1) bIsShow = false;
            
        } else if(mEvObjectProc.getObjectType() == 3) {
            EV.BWP_OP_INFO bwpOpInfo = m_oCoreInterface.getBWPInfo();
            // Type 3 keeps the IME only when one of the two status bits is set and the caret state
            // is 2.
            if(((bwpOpInfo.nStatusOP & 0x4000000) != 0x4000000 && (bwpOpInfo.nStatusOP & 0x8000000) != 0x8000000)
                    || m_oCoreInterface.getCaretInfo().bCaret != 2) {
                bIsShow = false;
            }
        }   else {
            // Type 2 never shows the IME from a tap.
            bIsShow = false;
        }
        
        CMLog.d("SCROLL", "UxEditorGestureDetector - onSingleTapConfirmed() - mIsBeforeGestureFling() : [" + mIsBeforeGestureFling + "]");
        if (m_oEditor.getDocType() != 2) {
		    if (!mIsBeforeGestureFling) {
	        	m_oCaretTask.updateCaret();
	        	showIme(bIsShow);
			}        
		}
    
    }
    
    /**
     * Like the touch version but with no IME change and no mouse-source check. Doc type 2 and a
     * fling at touch down skip the caret update.
     */
    private void excuteEditorMouseRightSingleTapConfirmed(MotionEvent e) {
        m_oEditor.updateEnabledObjectInlinePopupButtons();    
        if(mEvObjectProc.getObjectType() == 0) {
            EV.CARET_INFO docCaret = m_oCoreInterface.getCaretInfo();
            final boolean isCaretShow = m_oCaretTask.CaretOnOff(docCaret);
            if (isCaretShow && ((docCaret.nY + docCaret.nHeight) > 0)) {
                mEvObjectProc.setTouchPosition(docCaret.nX, docCaret.nY);
                m_oView.performLongClick();
            }
        } else if(mEvObjectProc.getObjectType() != 3 && mEvObjectProc.getObjectType() != 2) {
            mEvObjectProc.setTouchPosition((int) e.getX(), (int) e.getY());
            m_oView.performLongClick();
        }
        
        
        if (m_oEditor.getDocType() != 2) {
        	if (!mIsBeforeGestureFling) m_oCaretTask.updateCaret();
        }
        
    }
    
    /**
     * Redraws the caret, checks the panel in doc type 3 when the object type is not 3, and always
     * fires the long click: at the caret if one is shown, else at the tap.
     */
    private void excuteEditorMouseRightDoubleTapConfirmed(MotionEvent e) {
        mEvObjectProc.getObjectType();
        m_oEditor.updateEnabledObjectInlinePopupButtons();
        EV.CARET_INFO caret = m_oCoreInterface.getCaretInfo();
        
        final boolean isCaretShow = m_oCaretTask.CaretOnOff(caret);
        
        if (mEvObjectProc.getObjectType() != 3 && m_oEditor.getDocType() == 3) {
            m_oEditor.checkPanel();
        }
        
        if (isCaretShow) {
            mEvObjectProc.setTouchPosition(caret.nX, caret.nY);
        } else {
            mEvObjectProc.setTouchPosition((int) e.getX(), (int) e.getY());
        }
        m_oView.performLongClick();
    }
    
    private void excuteEditorTouchDoubleTapConfirmed(MotionEvent e) {
        // Types 5 and 25 ignore the double tap. Types 8 and 26 open chart edit unless the view
        // mode is 1.
        switch(mEvObjectProc.getObjectType()) {
            case 5:
            case 25:
                return;
            case 8:
            case 26:
                if (m_oEditor.getViewMode() != 1) {
                    m_oEditor.onChartEditMode();
                }
                return;
            default:
                break;
        }
        m_oEditor.updateEnabledObjectInlinePopupButtons();
        EV.CARET_INFO docCaret = m_oCoreInterface.getCaretInfo();
        
        boolean isCaretShow = m_oCaretTask.CaretOnOff(docCaret);
        
        if(mEvObjectProc.getObjectType() != 3) {
            showIme(isCaretShow);
            if (m_oEditor.getDocType() == 3) {
                m_oEditor.checkPanel();
            }
        } else {
            // Type 3 shows the IME only when one of the two status bits is set and the caret state
            // is 2, and never hides it here.
            EV.BWP_OP_INFO bwpOpInfo = m_oCoreInterface.getBWPInfo();
            if(((bwpOpInfo.nStatusOP & 0x4000000) == 0x4000000 ||
                    (bwpOpInfo.nStatusOP & 0x8000000) == 0x8000000) && docCaret.bCaret == 2) {
                showIme(true);
            }
        }       
        
        // A mouse double tap stops before the long click.
        if(e.getSource() == InputDevice.SOURCE_MOUSE) {
            return;
        }
        else {
            if(isCaretShow || (mEvObjectProc.getObjectType() == 3)) {
                if(isCaretShow){
                    mEvObjectProc.setTouchPosition(docCaret.nX, docCaret.nY);            		
                }
                else{
                    mEvObjectProc.setTouchPosition((int)e.getX(), (int)e.getY());
                }
                m_oView.performLongClick();
            }
        }
    }
    
    private void excuteEditorMouseRightDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Only status 4 is handled; the drag point is hit-tested against objects.
        if(m_nGestureStatus == 4) {
            if(mEvObjectProc.checkObjectPoint((int)e2.getX(), (int)e2.getY(), Boolean.valueOf(true)) != 0) {
                return;
            } else if(((m_nGestureStatus == 1) || (m_nGestureStatus == 5)) && 
                    (mEvObjectProc.isCaretDisplay()) &&
                    (mEvObjectProc.getObjectInfo().mSelectedImage.isEqual(EvObjectProc.IndicatorType.leftTop))) {
                mEvObjectProc.moveCaret((int)e2.getX(), (int)e2.getY());
            }
        }
    }
    
    /**
     * In status 4 the drag point is hit-tested against objects. In status 1 or 5, dragging the
     * left-top handle while the caret shows moves the caret; any other drag becomes a HID move,
     * filtered by touchHIDAction.
     */
    private void excuteEditorTouchDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if(m_nGestureStatus == 4) {
            mEvObjectProc.checkObjectPoint((int)e2.getX(), (int)e2.getY(), true);
        } else if((m_nGestureStatus == 1) || (m_nGestureStatus == 5)) {
            if((mEvObjectProc.isCaretDisplay()) &&
                    (mEvObjectProc.getObjectInfo().mSelectedImage.isEqual(EvObjectProc.IndicatorType.leftTop))) {
                mEvObjectProc.moveCaret((int)e2.getX(), (int)e2.getY());
            } else {
                touchHIDAction(1, (int)e2.getX(), (int)e2.getY());
            }
        }
    }
    
    /**
     * Replays onTouchDown's hit test and onTouchUp's steps for a right click without calling the
     * superclass. A click inside the selected object's rect sends no HID down, and
     * doInMouseRightTouchUp runs last.
     */
    private void excuteMouseRight(int x, int y, MotionEvent e) {
        mEvObjectProc.setTouchDownPosition(x, y);
        if (mEvObjectProc.checkObjectPoint(x, y, Boolean.valueOf(true)) == 0) {
            if (mEvObjectProc.getObjectType() == 0) {
                touchHIDAction(0, x, y);
            } else if (!mEvObjectProc.isContainsRect(x, y)) {
                touchHIDAction(0, x, y);
            }
        }
        mIsDrag = false;
        m_oEditor.dismissInlinePopup();
        if (!m_oCaretTask.updateCaret()) {
            mHandler.post(() -> {
                m_oCaretTask.updateCaret();
            });
        }
        updateCaretPos(true, true);
        mEvObjectProc.objectNone();
        doInMouseRightTouchUp(e, x, y);
    }
}
