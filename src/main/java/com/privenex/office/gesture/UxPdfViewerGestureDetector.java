/*
 * Turns touch, mouse and key input on the PDF viewer into calls on the core interface and on the
 * PDF activity. A touch down, its drags and its up form one sequence driven by m_nGestureStatus. A
 * down while the status is 0 sends a first HID event and sets it to 1. Drags send follow-up events
 * while it is 1 or 5, and the up sends a closing event chosen by the status and then resets it to
 * 0. Double taps set the status to 5 so that the following drag and up take that path.
 * Right-button variants go to separate private helpers, and a held shift key sends HID flag 16 in
 * place of the usual flag.
 */
package com.privenex.office.gesture;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.privenex.common.CoLog;
import com.privenex.common.UDM;
import com.privenex.common.util.CMLog;
import com.privenex.office.common.EvViewerObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.evengine.E;
import com.privenex.office.uxcontrol.accessory.KeyboardHandler;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.privenex.util.EditorUtil;

public class UxPdfViewerGestureDetector extends UxViewerGestureDetector implements UDM.USER_DEFINE_MESSAGE, E, E.EV_CHAR_INPUT, E.EV_HID_ACTION, E.EV_VKEYS
{

    private final String LOG_CAT = UxPdfViewerGestureDetector.class.getSimpleName();
    /**
     * The same activity as mViewerBaseActivity, held with its PDF type so PDF-specific calls need
     * no cast.
     */
    private UxPdfViewerActivity mPdfActivity;
    private OnScrollListener m_oOnScrollListener;

    /**
     * Last drag position reported, in whole pixels; onTouchDrag compares against it to drop
     * repeated moves.
     */
    int m_nTouchDragX = 0;
    int m_nTouchDragY = 0;
    private int PDF_MIN_ZOOM = 2500;

    /**
     * The object processor is stored again after super so this class's field refers to the one
     * passed in.
     */
    public UxPdfViewerGestureDetector(UxPdfViewerActivity uxPdfViewerActiviy, View view, EvViewerObjectProc evViewerObjectProc, OnGestureDetectEventListener onGestureDetectEventListener)
    {
        super(uxPdfViewerActiviy, view, evViewerObjectProc, onGestureDetectEventListener);
        this.mPdfActivity = uxPdfViewerActiviy;
        this.mEvViewerObjectProc = evViewerObjectProc;
    }

    @Override
    public boolean onTouchDown(MotionEvent e)
    {
        int nButtonState = e.getButtonState();

        // A zero button state, as from a plain finger touch, keeps the last non-zero button state
        // instead of clearing it.
        if(nButtonState != 0)
        {
            mCurrentButtonState = nButtonState;
        }

        // While the status is 5, set by a double tap, the down is consumed without recording its
        // position, sending a HID event or closing the annotation note.
        if(m_nGestureStatus == 5)
        {
            return true;
        }

        // mPrevTouchDownY is compared with the up position in onTouchUp to detect a drag that
        // ended higher on screen.
        mPdfActivity.setTempPos((int) e.getX(), (int) e.getY());
        mPrevTouchDownY = e.getY();
        mIsDrag = false;
        CMLog.e("FULL_VIEW_MODE", "onTouchDown mIsDrag = " + mIsDrag);

        // Only the first down of a sequence sends HID event 0; onTouchUp resets the status to 0 to
        // re-arm this.
        if(m_nGestureStatus == 0)
        {
            int nX = (int) e.getX();
            int nY = (int) e.getY();
            m_nGestureStatus = 1;
            if(KeyboardHandler.isShiftPressed())
            {
                m_oCoreInterface.sendCommonHIDEvent(0, nX, nY, 16, 0, 0);
            } else
            {
                m_oCoreInterface.sendCommonHIDEvent(0, nX, nY, 1, 0, 0);
            }
        }

        // Any down that gets this far closes an open annotation note.
        if(((UxPdfViewerActivity)mViewerBaseActivity).isShowAnnnotationNote())
        {
            ((UxPdfViewerActivity)mViewerBaseActivity).hideAnnotationNote();

        }

        return true;
    }

    @Override
    public boolean onTouchDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        // Positions are truncated to ints, so moves at (120.4, 80.7) and then (120.9, 80.2) both
        // give (120, 80) and the second returns here without sending anything.
        if(m_nTouchDragX == (int) e2.getX() && m_nTouchDragY == (int) e2.getY())
        {
            return true;
        }

        // 필기상태가 아니 면 ..
        if(!mPdfActivity.checkUsageForAnnotation())
        {
            switch(mEvViewerObjectProc.getObjectType())
            {
                case 6:
                case 9:
                case 19:
                case 256:
                case 257:
                    return true;
            }
        }

        // Right-button drags are consumed without sending events.
        if(isMouseRightButtonDown(e2))
        {
            return true;
        }

        CMLog.e("FULL_VIEW_MODE", "pdf onTouchDrag mTouchState =" + m_nGestureStatus);
        mIsDrag = true;
        // Status 4 restarts the sequence with event 0 and moves to 1; status 1 or 5 sends move
        // event 1, and without shift it also carries the event time and pressure.
        if(m_nGestureStatus == 4)
        {
            m_nGestureStatus = 1;
            if(KeyboardHandler.isShiftPressed())
            {
                m_oCoreInterface.sendCommonHIDEvent(0, (int) e2.getX(), (int) e2.getY(), 16, 0, 0);
            } else
            {
                m_oCoreInterface.sendCommonHIDEvent(0, (int) e2.getX(), (int) e2.getY(), 0, 0, 0);
            }
        } else
            if(m_nGestureStatus == 1 || m_nGestureStatus == 5)
            {
                if(KeyboardHandler.isShiftPressed())
                {
                    m_oCoreInterface.sendCommonHIDEvent(1, (int) e2.getX(), (int) e2.getY(), 16, 0, 0);
                } else
                {
                    m_oCoreInterface.sendCommonHIDEvent(1, (int) e2.getX(), (int) e2.getY(), 1, (int) e2.getEventTime(), EditorUtil.getPressure(e2, -1));
                }
                // The scroll listener hears only status-1 drags, not the status-5 ones that follow
                // a double tap.
                if(m_nGestureStatus == 1)
                {
                    if(m_oOnScrollListener != null)
                    {
                        m_oOnScrollListener.onScroll();
                    }
                }
            }

        // The position is stored only for drags that reach this point, so early returns leave the
        // previous value in place.
        m_nTouchDragX = (int) e2.getX();
        m_nTouchDragY = (int) e2.getY();
        return true;
    }

    @Override
    public boolean onTouchUp(MotionEvent e)
    {
        CoLog.d(LOG_CAT, "onSingleTouchUp mTouchState =" + m_nGestureStatus);
        CMLog.e("FULL_VIEW_MODE", "onTouchUp m_nGestureStatus = " + m_nGestureStatus + " mIsDrag : " + mIsDrag + " e.getY() < mPrevTouchDownY? : " + (e.getY() < mPrevTouchDownY));

        // A drag that ends above its down point sets mScrollUp, e.g. down at y=400 and up at
        // y=250; nothing here sets it back to false.
        if(mIsDrag)
        {
            if(e.getY() < mPrevTouchDownY)
            {
                mViewerBaseActivity.mScrollUp = true;
            }
        }

        mIsDrag = false;

        if(isMouseRightButtonDown(e))
        {
            excutePdfViewerMouseRightTouchUp(e);
        } else
        {
            excutePdfViewerTouchUp(e);
        }
        // Reset after the helpers run, because they choose their closing event from the current
        // status.
        m_nGestureStatus = 0;

        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
        // While scrolling, only the base handling runs and none of the PDF tap handling below.
        if(isScrolling())
        {
            return super.onSingleTapConfirmed(e);
        }

        super.onSingleTapConfirmed(e);

        CMLog.e("FULL_VIEW_MODE", "onSingleTapConfirmed Fling : " + mViewerBaseActivity.getFilingFlag());

        if(isMouseRightButtonDown(e))
        {
            excutePdfViewerMouseRightSingleTapConfirmed(e);
        } else
        {
            excutePdfViewerTouchSingleTapConfirmed(e);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {

    }

    @Override
    public boolean onDoubleTap(MotionEvent e)
    {
        // The double tap is handled only when the find bar is absent or hidden; false is returned
        // in both branches.
        if(mPdfActivity.getFindActionCB() == null || mPdfActivity.getFindActionCB().isShow() == false)
        {
            if(isMouseRightButtonDown(e))
            {
                excutePdfViewerMouseRightDoubleTap(e);
            } else
            {
                excutePdfViewerTouchDoubleTap(e);
            }
            return false;
        } else
        {
            return false;
        }
    }

    @Override
    public boolean onDoubleTapConfirmed(MotionEvent e)
    {
        // An exact comparison with SOURCE_MOUSE, so a source value carrying other bits as well
        // counts as not from a mouse.
        boolean bFromMouse = (e.getSource() == InputDevice.SOURCE_MOUSE) ? true : false;
        mPdfActivity.onDoubleTapConfirmed((int) e.getX(), (int) e.getY(), bFromMouse);

        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        // Setting status 1 makes the following touch up take the status-1 closing path.
        m_nGestureStatus = 1;
        CMLog.e("FULL_VIEW_MODE", "onFling mIsDrag = " + mIsDrag);
        mIsDrag = false;
        if(!isMouseRightButtonDown(e2))
        {
            mViewerBaseActivity.setFlingFlag(true);
            actionbarShowCheck(e1, e2);
            // The action bar is moved only for mostly vertical flings, e.g. dx=30 and dy=200
            // qualifies while dx=200 and dy=30 does not.
            if(Math.abs(e1.getX() - e2.getX()) < Math.abs(e1.getY() - e2.getY()))
                mViewerBaseActivity.actionbarShowHide(e1.getY(), e2.getY());
        }

        return true;
    }

    public void setOnScrollListener(OnScrollListener l)
    {
        m_oOnScrollListener = l;
    }

    public interface OnScrollListener
    {
        public void onScroll();
    }

    @Override
    public boolean onMouseRightButtonClick(float x, float y, MotionEvent event)
    {
        // For object type 0 a down and up HID pair is sent at the click point. A click inside the
        // object's rect records the position and shows the popup with false. Any other click sends
        // the pair and shows the popup with true.
        if(mEvViewerObjectProc.getObjectType() == 0)
        {
            m_oCoreInterface.sendCommonHIDEvent(0, (int) x, (int) y, 1, 0, 0);
            m_oCoreInterface.sendCommonHIDEvent(2, (int) x, (int) y, 2, 0, 0);

        } else
            if(mEvViewerObjectProc.isContainsRect((int) x, (int) y))
            {
                mEvViewerObjectProc.setTouchPosition((int) x, (int) y);
                mPdfActivity.showInlinePopup(false, mEvViewerObjectProc.getObjectBaseType());
            } else
            {
                m_oCoreInterface.sendCommonHIDEvent(0, (int) x, (int) y, 1, 0, 0);
                m_oCoreInterface.sendCommonHIDEvent(2, (int) x, (int) y, 2, 0, 0);
                mPdfActivity.showInlinePopup(true, mEvViewerObjectProc.getObjectBaseType());
            }

        mPdfActivity.OnMouseRightClick((int) x, (int) y);
        return super.onMouseRightButtonClick(x, y, event);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Navigation keys close the annotation note before the base class handles the key; the
        // result is the base class's.
        if(event.getAction() == KeyEvent.ACTION_DOWN)
        {
            switch(keyCode)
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
                    mPdfActivity.hideAnnotationNote();
                    break;
            }
        }

        boolean bReturn = super.onKeyDown(keyCode, event);
        if(bReturn)
            return bReturn;

        return false;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector)
    {
        super.onScaleEnd(detector);

        // After the base scale handling ends, an empty message -1792 is posted to the activity's
        // handler.
        mPdfActivity.m_oHandler.sendEmptyMessage(-1792);
    }

    /**
     * The action bar may be toggled only while no annotation is selected.
     */
    private boolean isActionbarShowHideAble()
    {
        return !((UxPdfViewerActivity) mViewerBaseActivity).isSelectAnnotation();
    }

    @Override
    protected void setZoom(int evZoomType, int nZoomRatio, int nZipPage1, int nZipPage2, int nZoomLeft, int nZoomTop, int nZoomRight, int nZoomBottom, int nZoomWidth, int nFocusX, int nFocusY)
    {
        m_oCoreInterface.setZoom(evZoomType, nZoomRatio, nZipPage1, nZipPage2, nZoomLeft, nZoomTop, nZoomRight, nZoomBottom, nZoomWidth, nFocusX, nFocusY);
    }

    private void excutePdfViewerMouseRightTouchUp(MotionEvent e)
    {
        int nX = (int) e.getX();
        int nY = (int) e.getY();
        // For status 1, shift takes priority, then object type 0, then a hit on the object's rect,
        // which shows the popup instead of sending an up event. Status 5 sends up event 2 with
        // flag 0, while status 3 or 4 only shows the popup.
        if(m_nGestureStatus == 1)
        {
            if(KeyboardHandler.isShiftPressed())
            {
                m_oCoreInterface.sendCommonHIDEvent(2, nX, nY, 16, 0, 0);
            } else
                if(mEvViewerObjectProc.getObjectType() == 0)
                {
                    m_oCoreInterface.sendCommonHIDEvent(2, nX, nY, 2, 0, 0);
                } else
                    if(mEvViewerObjectProc.isContainsRect(nX, nY))
                    {
                        mEvViewerObjectProc.setTouchPosition(nX, nY);
                        mPdfActivity.showInlinePopup(false, mEvViewerObjectProc.getObjectBaseType());
                    } else
                    {
                        m_oCoreInterface.sendCommonHIDEvent(2, nX, nY, 2, 0, 0);
                    }

        } else
            if(m_nGestureStatus == 5)
            {
                if(KeyboardHandler.isShiftPressed())
                {
                    m_oCoreInterface.sendCommonHIDEvent(2, nX, nY, 16, 0, 0);
                } else
                {
                    m_oCoreInterface.sendCommonHIDEvent(2, nX, nY, 0, 0, 0);
                }
            } else if(m_nGestureStatus == 4 || m_nGestureStatus == 3)
            {
                mPdfActivity.showInlinePopup(false, mEvViewerObjectProc.getObjectBaseType());
            }

        m_nGestureStatus = 0;
    }

    private void excutePdfViewerTouchUp(MotionEvent e)
    {
        int nX = (int) e.getX();
        int nY = (int) e.getY();
        // Taken from the event source; it decides whether the touch position is stored and is
        // passed on to the popup.
        boolean bFromMouse = (e.getSource() == InputDevice.SOURCE_MOUSE) ? true : false;
        if(m_nGestureStatus == 1)
        {
            if(KeyboardHandler.isShiftPressed())
            {
                m_oCoreInterface.sendCommonHIDEvent(2, nX, nY, 16, 0, 0);
            } else
            {
                m_oCoreInterface.sendCommonHIDEvent(2, nX, nY, 2, 0, 0);
            }

            // For base type 3 only finger input updates the touch position; mouse input leaves it
            // as it was.
            if(mEvViewerObjectProc.getObjectBaseType() == 3)
            {
                if(!bFromMouse)
                    mEvViewerObjectProc.setTouchPosition(nX, nY);
            }
            int nObjectType = mEvViewerObjectProc.getObjectBaseType();

            mPdfActivity.showInlinePopup(bFromMouse, nObjectType);

        } else
            if(m_nGestureStatus == 5)
            {
                if(KeyboardHandler.isShiftPressed())
                {
                    m_oCoreInterface.sendCommonHIDEvent(2, nX, nY, 16, 0, 0);
                } else
                {
                    m_oCoreInterface.sendCommonHIDEvent(2, nX, nY, 0, 0, 0);
                }
            } else if(m_nGestureStatus == 4 || m_nGestureStatus == 3)
            {
                int nObjectType = mEvViewerObjectProc.getObjectBaseType();

                mPdfActivity.showInlinePopup(bFromMouse, nObjectType);
            }
    }

    private void excutePdfViewerMouseRightSingleTapConfirmed(MotionEvent e)
    {
        mPdfActivity.OnSingleTap((int) e.getX(), (int) e.getY(), false);
    }

    private void excutePdfViewerTouchSingleTapConfirmed(MotionEvent e)
    {
        // A pending hyperlink flag suppresses the action-bar toggle and is consumed here instead.
        if(this.isActionbarShowHideAble() && !mViewerBaseActivity.getbHyperLink())
        {
            mViewerBaseActivity.actionbarShowHide();
        }
        if(mViewerBaseActivity.getbHyperLink())
            mViewerBaseActivity.setbHyperLink();

        boolean bFromMouse = (e.getSource() == InputDevice.SOURCE_MOUSE) ? true : false;
        mPdfActivity.OnSingleTap((int) e.getX(), (int) e.getY(), bFromMouse);
        // The callback flag is checked right after OnSingleTap and then cleared, so each tap
        // starts without it.
        if(!mPdfActivity.isCalledAnnotationCallback())
        {
            mPdfActivity.setStateSingleTapPopupInvisible(false);
        }
        mPdfActivity.setCalledAnnotationCallback(false);

    }

    /**
     * A right-button double tap sends no HID event; it only enters status 5, records the position
     * and triggers a long click.
     */
    private void excutePdfViewerMouseRightDoubleTap(MotionEvent e)
    {
        m_nGestureStatus = 5;
        mEvViewerObjectProc.setTouchPosition((int) e.getX(), (int) e.getY());
        m_oView.performLongClick();
    }

    private void excutePdfViewerTouchDoubleTap(MotionEvent e)
    {
        // 롱클릭 및 선택
        m_oCoreInterface.sendCommonHIDEvent(3, (int) e.getX(), (int) e.getY(), 0, 0, 0);

        m_nGestureStatus = 5;

        boolean bFromMouse = (e.getSource() == InputDevice.SOURCE_MOUSE) ? true : false;

        if(!bFromMouse)
        {
            mEvViewerObjectProc.setTouchPosition((int) e.getX(), (int) e.getY());
            m_oView.performLongClick();
        }
    }
}
