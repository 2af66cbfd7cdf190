/*
 * Adapts the editor's gesture and key handling to a spreadsheet editor activity, doing sheet work
 * before or instead of the base detector's behavior. A touch-down cancels pending cell editing and
 * records where a popup should appear. Drags over a cell range compare the core's selected range
 * with the last seen range and fire the view's long click when it changes. Touch-up, tap and
 * double-tap then decide whether to start cell editing and show the sheet keypad. Arrow, page and
 * Home/End keys become core caretMove codes combined with a rebuilt modifier mask, and a formula
 * error-info hit area consumes touches that land inside it.
 */
package com.privenex.office.gesture;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.privenex.common.util.CMLog;
import com.privenex.office.common.EvCaretTask;
import com.privenex.office.common.EvEditorObjectProc;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.common.UiCoreEventListener;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.sheet.UxSheetCoreStatusHelper;
import com.privenex.office.sheet.UxSheetEditorActivity;

public class UxSheetGestureDetector extends UxEditorGestureDetector
{
	/**
	 * Set from the constructor's context by a cast, so building this detector with any other
	 * Context type throws ClassCastException.
	 */
	private UxSheetEditorActivity m_oEditor = null;
	
	/* UI Event listener */
	protected UiCoreEventListener m_oUiEventListener = null;
	
	/**
	 * Popup anchor: taken from the touch-down position, then overwritten by the touch-up position,
	 * and returned by getXforPopup/getYforPopup.
	 */
	private int nXforPopup = 0;
	private int nYforPopup = 0;
	/**
	 * Last seen selected range in the order col1, col2, row1, row2. It starts as all zeros, so the
	 * first drag whose range differs from 0,0,0,0 fires a long click.
	 */
	private int nSelectedCellRange[] = new int[4]; 
	
	/**
	 * Cleared by Ctrl+A in processShortcutKey and set back only through setFirstSelectAll;
	 * mFirstCellMoved is set by every caret-move key in onKeyDown.
	 */
	private boolean mFirstSelectAll = true;
	private boolean mFirstCellMoved = false;
	
	public UxSheetGestureDetector(Context context, View targetView, UiCoreEventListener listener, EvCaretTask caretTask, EvObjectProc objectProc, OnGestureDetectEventListener gestureDetectListener )
	{
		super(context, targetView, caretTask, objectProc, gestureDetectListener);
				
		m_oEditor = (UxSheetEditorActivity)context;
		m_oUiEventListener = listener;
		
	}
		
	@Override
	public boolean onScale(ScaleGestureDetector detector)
	{
		// Pinching while a cell is being edited commits the edit with code 6 and clears the ready
		// flag before the base detector zooms.
		if( m_oEditor.isEditingCell() )
		{
            m_oEditor.commitCellEditing( 6 );
            m_oEditor.setEditCellReady(false);
        }
		return super.onScale(detector);
	}
	
	@Override
	public void onScaleEnd(ScaleGestureDetector detector)
	{
		m_oEditor.hideSheetKeypad();
		
		super.onScaleEnd(detector);
	}
		
	@Override
	public boolean onTouchDown(MotionEvent e)
	{
		// Only a nonzero button state is stored, so a plain finger touch-down keeps the previous
		// mCurrentButtonState.
		int btnState = e.getButtonState();
		if(btnState != 0)
			mCurrentButtonState = btnState;
		
		
		// A down inside the formula error-info area is consumed here, so the base handler and all
		// the editor resets below are skipped.
		if(checkFormulaErrInfoRect(e, false))
		{
			return true;
		}
		
		super.onTouchDown(e);
		
		nXforPopup = (int)e.getX();
		nYforPopup = (int)e.getY();	
		
		m_oUiEventListener.notifySheetViewTouched(e);
		
		// The ready flag is cleared on every accepted down; onTouchUp sets it again when the
		// release is not a right-button press.
		m_oEditor.setEditCellReady(false);
		if( m_oEditor.isEditingCell() )
		{
			m_oEditor.hideCellEditText();
			
		}
		
		// Touching during a fling ends the fling through the editor.
		if( m_oEditor.getFlickingStatus() )
        {
            m_oEditor.callOnFlickingEnd();
        }
		
		return true;
	}
		
	@Override
	public boolean onTouchDrag(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY)
	{
		//시트에서 표 선택 모드 중에는 cell editing 을 막는다.
		if( m_nGestureStatus == 1 && m_oCoreInterface.getCurrentObjectType() == 1 )
		{
			// Gesture status 1 with core object type 1: any open cell edit text is hidden first.
			if( m_oEditor.isEditingCell() )
				m_oEditor.hideCellEditText();
			
			// The keypad hiding and range tracking below run only outside selection-function mode,
			// and only when more than one cell is selected.
			boolean isSelectionFunctionMode = ((UxSheetCoreStatusHelper)m_oEditor.getToolBarUpdater()).isSelectionFunctionMode();
			if ( !isSelectionFunctionMode && !m_oEditor.IsSingleCell())
			{
			    m_oEditor.hideSheetKeypad();
			    
			    //non modal 편집 상태 중 셀 핸들러 터치&드래그 시 popup 을 직접 호출함
    
                int nEndX = (int)moveEvent.getX();
                int nEndY = (int)moveEvent.getY();
		         
		        // Marks the bottom-right indicator as selected and checks the drag point before
		        // the core's cell info is read, so the compared range is read after this point
		        // check.
		        mEvObjectProc.getObjectInfo().mSelectedImage = EvObjectProc.IndicatorType.rightBottom;              
		        mEvObjectProc.checkObjectPoint(nEndX, nEndY, false);
		        
		        // Example: the stored range is col 2..2, row 5..5 and the drag reaches col 3, so
		        // nCol2 differs and one long click fires. Further moves inside col 3 match the
		        // stored range and fire nothing.
		        EV.SHEET_CELL_INFO oCellInfo = CoCoreFunctionInterface.getInstance().getSheetCellInfo();
		        mEvObjectProc.setTouchPosition(nEndX, nEndY);

		        /*for updating popup menu*/
		        if( oCellInfo.tSelectedRange.nCol1 != nSelectedCellRange[0]
	                    || oCellInfo.tSelectedRange.nCol2 != nSelectedCellRange[1]
	                    || oCellInfo.tSelectedRange.nRow1 != nSelectedCellRange[2]
	                    || oCellInfo.tSelectedRange.nRow2 != nSelectedCellRange[3] )
	            {
	                m_oView.performLongClick();
	            }
		        
		        // Stored after the comparison, so the next drag event compares against this step's
		        // range and not the first one.
		        nSelectedCellRange[0] = oCellInfo.tSelectedRange.nCol1;
	            nSelectedCellRange[1] = oCellInfo.tSelectedRange.nCol2;
	            nSelectedCellRange[2] = oCellInfo.tSelectedRange.nRow1;
                nSelectedCellRange[3] = oCellInfo.tSelectedRange.nRow2;
			}
        }
		else if( mEvObjectProc.getObjectType() == 11 ||
            mEvObjectProc.getObjectType() == 12  
                )
	    {

	        // Object types 11 and 12 track the range the same way, but without forcing an
	        // indicator or moving the touch position.
	        EV.SHEET_CELL_INFO oCellInfo = CoCoreFunctionInterface.getInstance().getSheetCellInfo();

	        /*for updating popup menu*/
	        if( oCellInfo.tSelectedRange.nCol1 != nSelectedCellRange[0]
                    || oCellInfo.tSelectedRange.nCol2 != nSelectedCellRange[1]
                    || oCellInfo.tSelectedRange.nRow1 != nSelectedCellRange[2]
                    || oCellInfo.tSelectedRange.nRow2 != nSelectedCellRange[3] )
            {
                m_oView.performLongClick();
            }		        
	        nSelectedCellRange[0] = oCellInfo.tSelectedRange.nCol1;
            nSelectedCellRange[1] = oCellInfo.tSelectedRange.nCol2;
            nSelectedCellRange[2] = oCellInfo.tSelectedRange.nRow1;
            nSelectedCellRange[3] = oCellInfo.tSelectedRange.nRow2;
	    }
		
		if( mEvObjectProc.isMultiselectionMode() && 
                m_oCoreInterface.getCurrentObjectType() == 113 )
                {
                    mEvObjectProc.getObjEditingMode();
                }
		
		//handle touch 나 touch drag 이전에 keyboard 가 있을 때에는 keyboard 를 내린다.
	    if( m_oEditor.isShowSheetKeypad() )
	    	m_oEditor.hideSheetKeypad();
		
		// Every branch falls through to the base drag handling.
		return super.onTouchDrag(downEvent, moveEvent, distanceX, distanceY);
		
	}
		
	@Override
	public boolean onTouchUp(MotionEvent e)
	{
		// For an ACTION_UP, checkFormulaErrInfoRect also clears the pressed flag, so a release
		// inside the area leaves nothing pressed.
		if( checkFormulaErrInfoRect(e, false) )
			return true;
		
		// The base runs first; the popup anchor is then moved to the release point.
		boolean ret = super.onTouchUp(e);
		nXforPopup = (int)e.getX();
		nYforPopup = (int)e.getY();		
		
		m_oEditor.setOldActiveObjectInfo();
			
		// A right-button release keeps the ready flag off and never commits. A finger release
		// commits an edit only for a multi-cell selection of core type 1 outside
		// selection-function mode.
		if(isMouseRightButtonDown(e) == false)
		{
			m_oEditor.setEditCellReady(true);
			//셀 선택 상태로 finger drag 편집 상태 중에는 편집 완료 처리함
			if(!((UxSheetCoreStatusHelper)m_oEditor.getToolBarUpdater()).isSelectionFunctionMode() && m_oCoreInterface.getCurrentObjectType() == 1 &&  !m_oEditor.IsSingleCell())
					m_oEditor.commitCellEditing( 6 );
		}		

		return ret;
	}
		
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e)
	{
		CMLog.d("SCROLL", "UxSheetGestureDetector - onSingleTapConfirmed() - isScrolling() : [" + isScrolling() + "]");
        // Taps during scrolling are reported as handled but do nothing.
        if (isScrolling() == true)
        { 
            return true;
        }
		
		boolean ret = true;
		EvObjectProc oProc = m_oEditor.getObjectHandler();
		
		// IsPressedFormulaErrInfo 초기화
		if(checkFormulaErrInfoRect(e, true))
		{
			// Element 0 of the error-info rectangle is used as x, and element 3 plus the surface's
			// top offset as y.
			m_oEditor.showFormulaErrInfoPopup(m_oEditor,
					oProc.getSheetFormulaErrInfoRect()[0],
					oProc.getSheetFormulaErrInfoRect()[3] + m_oEditor.getSurfaceRect().top);
			oProc.setPressedFormulaErrInfo(false);
			return true;
		}			
		
		// While the chart data range is being changed, taps are consumed without effect.
		if( m_oEditor.isChangeChartDataRangeMode() )
			return true;
			
		if (isMouseRightButtonDown(e) == true)
		{
			super.onSingleTapConfirmed(e);
		}
		else
		{
			// m_bShowPopup comes from checkTouchSheetCellControlHandler during touch-up, so
			// whether the popup is offered depends on the indicator state at release.
			boolean bDrawing = oProc.checkPopupShow();
			if (bDrawing && m_bShowPopup == true)
			{
				if ( m_oEditor.getObjectHandler() instanceof EvEditorObjectProc)
				{
					EvEditorObjectProc editor = (EvEditorObjectProc)m_oEditor.getObjectHandler();
					if( editor != null 
							&& editor.getObjectBaseType() == 1 )
					{
						if( editor.isMultiRotatable() )
						{
							// Clearing multi-selection is posted to the editor's handler, so it
							// runs after this callback returns. The multi-selection flag below is
							// turned off immediately, and any exception in the posted work is only
							// printed.
							m_oEditor.m_oHandler.post(new Runnable() {
								
								@Override
								public void run() {
									try{
										m_oEditor.finishAndClearMultiSelectionMode();
									}catch ( Exception e )
									{
										e.printStackTrace();
									}
								}
							
							});
							editor.setMultiSelectionMode(false);
						}
                    }
                }
				super.onSingleTapConfirmed(e);
			}
			else
			{
				// With no popup to show, a tap starts cell editing only while the keypad is
				// visible and isDataValid() is false.
				if( m_oEditor.isShowSheetKeypad() && !m_oEditor.isDataValid() )
				{
					m_oEditor.onStartCellEditing();
					
					//시트 보호 상태 또는 피벗 테이블이 있을 때에는 keyboard 를 Show 하지 않는다.
					boolean isProtected = m_oCoreInterface.isCurrentSheetProtected();
					if( !isProtected && !m_oEditor.IsPivotTableInSheet() )
					    m_oEditor.showSheetKeypad();
				}
			}
		}
			
		return ret;
	}
		
	@Override
	public void onLongPress(MotionEvent e)
	{    	   
    	if( m_oEditor.isChangeChartDataRangeMode() )
        {
            return;
        }
		  
		if(isMouseRightButtonDown(e))
		{
			super.onLongPress(e);
		}
		else
		{
			// Object types 1, 11 and 12, or type 0 with a positive current action, go to the
			// editor's long-press handler with the press coordinates; every other case goes to the
			// base.
			if( mEvObjectProc.getObjectType() == 1 ||
                    mEvObjectProc.getObjectType() == 11  ||
                    mEvObjectProc.getObjectType() == 12  ||
                    ( mEvObjectProc.getObjectType() == 0 && mEvObjectProc.getCurrentAction() > 0 ) 
                                    )
			{
				m_oEditor.onLongPress((int)e.getX(), (int)e.getY());
			}
			else
				super.onLongPress(e);
		}
	}
	
	@Override
	public boolean onDoubleTapConfirmed(MotionEvent e)
	{	
		if( m_oEditor.isChangeChartDataRangeMode() )
			return true;
		
		// A nonzero current action defers to the base before the right-button check, so neither
		// sheet-specific double-tap path runs then.
		if( mEvObjectProc.getCurrentAction() != 0 )
		{
			return super.onDoubleTapConfirmed(e);
		}
		
		if (isMouseRightButtonDown(e) == true)
		{
			excuteSheetMouseRightDoubleTapConfirmed(e);
		}
		else
		{
			excuteSheetTouchDoubleTapConfirmed(e);
		}
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Rebuilds the meta state: each modifier reported as pressed ORs in its generic META_*_ON
		// bit on top of the raw mask. Example: left Shift alone yields the raw shift bits plus
		// META_SHIFT_ON.
		boolean isShift = event.isShiftPressed();
		boolean isCtrl = event.isCtrlPressed();
		boolean isAlt = event.isAltPressed();
		int nMetaState = event.getMetaState();
		
		if( isShift )
			nMetaState |= KeyEvent.META_SHIFT_ON;
		if( isAlt )
			nMetaState |= KeyEvent.META_ALT_ON;
		if( isCtrl )
			nMetaState |= KeyEvent.META_CTRL_ON;
		
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_DPAD_UP:
			// Caret codes passed to the core: up 0, down 1, left 2, right 3, page up 6, page down
			// 7, Home 4, Ctrl+End 5.
			m_oCoreInterface.caretMove(0, nMetaState);
			mFirstCellMoved = true;
			return true;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			m_oCoreInterface.caretMove(1, nMetaState);
			mFirstCellMoved = true;
			return true;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			m_oCoreInterface.caretMove(2, nMetaState);
			mFirstCellMoved = true;
			return true;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			m_oCoreInterface.caretMove(3, nMetaState);
			mFirstCellMoved = true;
			return true;
		case KeyEvent.KEYCODE_ENTER:
			// Enter starts editing only with no modifier at all and is consumed in every case;
			// Shift+Enter is handled in processShortcutKey.
			if( nMetaState == 0 )
			{
				int nCurObjectType = mEvObjectProc.getObjectType();
                if( (nCurObjectType == 0 || nCurObjectType == 1 ) 
                        && !m_oEditor.isEditingCell() )
	            {
	                m_oEditor.onStartCellEditing();
	                
	                boolean isSelectionFunctionMode = ((UxSheetCoreStatusHelper)m_oEditor.getToolBarUpdater()).isSelectionFunctionMode();
	                if( !isSelectionFunctionMode )
	                {
	                	// Without a formula, the cursor goes to the end of the existing text so
	                	// typing appends.
	                	if(!m_oEditor.getFormulaEditText().hasFormula())
	                		m_oEditor.getFormulaEditText().setSelection(m_oEditor.getFormulaEditText().length());
	                }
				}
			}
            return true;
		case KeyEvent.KEYCODE_PAGE_UP:
		case KeyEvent.KEYCODE_BUTTON_L1:
			m_oCoreInterface.caretMove(6, nMetaState);
			mFirstCellMoved = true;
			return true;
		case KeyEvent.KEYCODE_PAGE_DOWN:
		case KeyEvent.KEYCODE_BUTTON_R1:
			m_oCoreInterface.caretMove(7, nMetaState);
			mFirstCellMoved = true;
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
	

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Key-up handling: Enter and Delete are always consumed. Alt+I, Ctrl+R and Ctrl+Space are
		// consumed with no action, and unmatched keys fall through to the base.
		boolean isAlt = event.isAltPressed();
		boolean isCtrl = event.isCtrlPressed();
		boolean isShift = event.isShiftPressed();
		int nMetaState = event.getMetaState();
		
		if( isShift )
			nMetaState |= KeyEvent.META_SHIFT_ON;
		if( isAlt )
			nMetaState |= KeyEvent.META_ALT_ON;
		if( isCtrl )
			nMetaState |= KeyEvent.META_CTRL_ON;
			
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_I:
			if( isAlt )
				return true;
			break;
			
		case KeyEvent.KEYCODE_N:
			if( isAlt )
			{
				// Alt+N calls setMemoviewVisible with the arguments 0, 1, 0.
				m_oCoreInterface.setMemoviewVisible(0, 1, 0);
				return true;
			}
			break;
			
		case KeyEvent.KEYCODE_R:
			if ( isAlt )
            {
                if( m_oEditor.toggleInlineCellMode() )
                    return true;
            }
			else if(isCtrl)
				return true;
			break;
			
		case KeyEvent.KEYCODE_SPACE:
			if( isCtrl )
				return true;
			break;
			
		case KeyEvent.KEYCODE_ENTER:
			return true;
			
		case KeyEvent.KEYCODE_DEL:
			// Delete starts cell editing only for object types 0 and 1.
			if( mEvObjectProc.getObjectType() == 0 ||
					        mEvObjectProc.getObjectType() == 1)
            {
                m_oEditor.onStartCellEditing();
            }
			return true;
			
		case KeyEvent.KEYCODE_MOVE_HOME:
			m_oCoreInterface.caretMove(4, nMetaState);
			return true;
			
		case KeyEvent.KEYCODE_MOVE_END:
			if( isCtrl )
			{
				m_oCoreInterface.caretMove(5, nMetaState);
				return true;
			}
			break;
			
		case KeyEvent.KEYCODE_F2:
			// F2 tests the raw meta state, not the rebuilt mask, so any modifier skips it. If
			// toggling inline cell mode handles it, the text-box path for types 6 and 7 is not
			// reached.
			if( event.getMetaState() == 0 )
			{
				if( m_oEditor.toggleInlineCellMode() )
					return true;
				
				int nCurObjectType = mEvObjectProc.getObjectType();
				if( nCurObjectType == 7 || nCurObjectType == 6 )
				{
					m_oEditor.onSheetEditTextBox();
					return true;
				}
			}
			break;
			
		// Alt+F4 or Ctrl+F4 finishes the activity directly only when showCloseConfirm() returns
		// false.
		case KeyEvent.KEYCODE_F4:
			if( isAlt || isCtrl )
			{
			    // Close this activity
			    if ( !m_oEditor.showCloseConfirm() )    m_oEditor.finish();
				return true;
			}
			break;
			
		case KeyEvent.KEYCODE_F5:
			if( isShift )
			{
				// Shift+F5 starts an action mode with the editor's find callback.
				m_oEditor.startActionMode(m_oEditor.getFindCallback());
				return true;
			}
			break;
			
		default:
			break;
		}
		
		return super.onKeyUp(keyCode, event);
	}
	
    @Override
    public boolean processShortcutKey ( int fnc, int scaneCode, int metaState )
    {
        switch ( scaneCode )
        {
        case KeyEvent.KEYCODE_A:
            {
                // Without Ctrl, A falls through to the base. With Ctrl, an empty-press event is
                // sent to the core before selectAll and mFirstSelectAll is cleared.
                if  ( (metaState & KeyEvent.META_CTRL_ON) == 0 ) 
                {
                    break;
                }
                
                // Ctrl + A : 전체 선택
                m_oCoreInterface.sendSheetEmptyPressEvent();
                m_oCoreInterface.selectAll();
                mFirstSelectAll = false;
                return true;
            }
        case KeyEvent.KEYCODE_L:
        // L and R are consumed whatever the modifiers, so the base never sees them.
        case KeyEvent.KEYCODE_R:
            return true;
            
        case KeyEvent.KEYCODE_ENTER:        //  shift + return 
            // Shift+Enter commits an open edit with code 4, or otherwise moves the caret with code
            // 0, the same code as up. Enter without Shift returns false and skips the base.
            if  ( (metaState & KeyEvent.META_SHIFT_ON) != 0 )
            {               
                if  ( mEvObjectProc.getObjectType() == 0 || mEvObjectProc.getObjectType() == 1 ) 
                {
                    if  ( m_oEditor.isEditingCell() )
                    {
                        if  ( m_oEditor.getFormulaEditText().getText().toString().length() >= 0 )
                            m_oEditor.commitCellEditing( 4, true );
                    }
                    else
                        m_oCoreInterface.caretMove ( 0, 0 );
                }
                return true;
            }
            return false;
        
        default:
            break;                 
        }
        return super.processShortcutKey( fnc, scaneCode, metaState );
    }
    
	@Override
	protected boolean doInTouchUp(MotionEvent e)
	{
		// Clears the stored touch-down position, dispatches on the button, then resets the gesture
		// status to 0 so the next gesture starts fresh.
		mEvObjectProc.setTouchDownPosition(-1, -1);
			
		if( isMouseRightButtonDown(e) )
		{
			excuteSheetMouseRightDoInTouchUp(e);
		}
		else	// TouchScreen
		{
			excuteSheetTouchDoInTouchUp(e);
		}


		m_nGestureStatus = 0;
        
		return true;
	}
	
	/////////////////////////////////////////////////////////////////////////////
    private void checkTouchSheetCellControlHandler()
	{
		// 셀 선택 상태에서는 선택된 indicator 가 있을 때에만 popup 을 보여준다.
		if (mEvObjectProc.getObjectType() == 1)
		{
			// For object type 1 a popup is allowed only when some indicator is selected; every
			// other object type always allows it.
			if(mEvObjectProc.getObjectInfo().mSelectedImage.isEqual(EvObjectProc.IndicatorType.None) != true)
				m_bShowPopup = true;
			else
				m_bShowPopup = false;
		} 
		else
		{
			m_bShowPopup = true;
		}
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		// Flings are refused for object types 11 and 12. In selection-function mode the flicking
		// status is cleared and the fling refused; otherwise it is set before the base starts the
		// fling.
		if(mEvObjectProc.getObjectType() == 11 || mEvObjectProc.getObjectType() == 12)
			return false;
		
        if( ((UxSheetCoreStatusHelper)m_oEditor.getToolBarUpdater()).isSelectionFunctionMode() )
        {
            m_oEditor.setOnFlickingStatus(false);
            return false;
        }
        m_oEditor.setOnFlickingStatus(true);

		return super.onFling(e1, e2, velocityX, velocityY);
	}
	
	@Override
	public void onTextChanged( boolean bFromIME, CharSequence s, int start, int before, int count )
	{
	    // Text typed while a cell (type 1) is selected starts cell editing; any fling in progress
	    // is stopped first and an empty-press event is sent to the core.
	    if(mEvObjectProc.getObjectType() == 1)
		{
    	    if(m_oEditor.getFlickingStatus())
            {
                m_oEditor.setOnFlickingStatus(false);
                CoCoreFunctionInterface.getInstance().sendSheetEmptyPressEvent();
            }

            m_oEditor.onStartCellEditing();
			
			// A single character goes in as the second argument with an empty first argument;
			// longer text uses the one-argument setInitText.
			if( s.length() == 1 )
			{
				m_oEditor.setInitText( "", s );
			}
			else
			{
				m_oEditor.setInitText( s );
			}
			
			// When the formula edit text lacks focus, message -534 is sent to the editor's handler
			// after 100 ms.
			if( !m_oEditor.getFormulaEditText().isFocused() )
				m_oEditor.getHandler().sendEmptyMessageDelayed( -534, 100 );
			
    		m_oEditor.getSurfaceView().clearEditable();
		}
		
	}
	
	/////////////////////////////////////////////////////////////////////////////
    protected boolean checkFormulaErrInfoRect(MotionEvent e, boolean bSingleTap)
    {
    	// The pressed flag is set only for a down or move inside the area and cleared for an
    	// outside point, any up, or a single tap. Example: ACTION_UP inside gives true with the
    	// flag cleared.
    	boolean ret = false;
    	EvObjectProc oProc = m_oEditor.getObjectHandler();
    	ret = oProc.isPointInErrInfo((int) e.getX(), (int)e.getY());
    	
    	if(ret)
    	{
    		if(e.getAction() == MotionEvent.ACTION_DOWN ||   e.getAction() == MotionEvent.ACTION_MOVE)
        		oProc.setPressedFormulaErrInfo(true);
    	}
    	else
    		oProc.setPressedFormulaErrInfo(false);
    	
    	if( e.getAction() == MotionEvent.ACTION_UP )
    	{
    		oProc.setPressedFormulaErrInfo(false);
    	}
    	
    	if(bSingleTap)
    		oProc.setPressedFormulaErrInfo(false);
    	
    	// A redraw is requested on every call, whether the point hit the area or not.
    	m_oEditor.OnDrawBitmap(-1, 0, 0, 0, new int[]{0,0,0,0});
    	
    	if(ret)
    		return true;
    	
    	return false;
    }
	
    /**
     * Returns the x of the most recent touch-down or touch-up.
     */
    @Override
    public int getXforPopup()
    {
        return nXforPopup;
        
    }

    @Override
    public int getYforPopup()
    {
        return nYforPopup;
        
    }
    
    /**
     * Accessors for the two flags, letting other code read them and set them again after this
     * class changes them.
     */
    public void setFirstSelectAll(boolean isFirstSelect)
    {
    	mFirstSelectAll = isFirstSelect;
    }
    
    public boolean getFirstSelectAll()
    {
    	return mFirstSelectAll;
    }
    
    public void setFirstCellMoved(boolean isFirstMoved)
    {
    	mFirstCellMoved = isFirstMoved;
    }
    
    public boolean getFirstCellMoved()
    {
    	return mFirstCellMoved;
    }

	/**
	 * Left empty, so the base's surface-view focus request on touch down does not happen for
	 * sheets.
	 */
	@Override
	protected void requestFocusOnSurfaceViewOnTouchDown() 
	{
	}
	
	private boolean excuteSheetMouseRightDoubleTapConfirmed( MotionEvent e )
	{
		return super.onDoubleTapConfirmed(e);
	}
	
	/**
	 * Object types 5 and 8 use the base double-tap. Type 1 starts editing and shows the keypad
	 * unless the sheet is protected or has a pivot table, and types 6, 7 and 196 open the text-box
	 * editor. Types 11 and 12 edit only a single cell, and any other type does nothing but still
	 * returns true.
	 */
	private boolean excuteSheetTouchDoubleTapConfirmed( MotionEvent e )
	{
		switch ( mEvObjectProc.getObjectType() )
		{
		case 5 :
		case 8 :
		{
			return super.onDoubleTapConfirmed(e);
		}
		case 1 :
		{
		    m_oEditor.onStartCellEditing();
            
		    //시트 보호 상태 또는 피벗 테이블이 있을 때에는 Keyboard 를 Show 하지 않는다.
	        boolean isProtected = m_oCoreInterface.isCurrentSheetProtected();
            if( !isProtected && !m_oEditor.IsPivotTableInSheet() )
            {
            	m_oEditor.showSheetKeypad();
            }

			break;
		}
		case 6 :
		case 7 : 
		case 196 :
		{
			m_oEditor.onSheetEditTextBox();
			break;
		}
		case 11 :
		case 12 :
		{
			if( m_oEditor.IsSingleCell() )
			{
				m_oEditor.onStartCellEditing();
				
				//시트 보호 상태 또는 피벗 테이블이 있을 때에는 keyboard 를 Show 하지 않는다.
				boolean isProtected = m_oCoreInterface.isCurrentSheetProtected();
				if( !isProtected && !m_oEditor.IsPivotTableInSheet() )
				{
					m_oEditor.showSheetKeypad();
				}
			}
			break;
		}
		default:
			;
		}
		
		return true;
	}

	private void excuteSheetMouseRightDoInTouchUp(MotionEvent e)
	{
		int nEndX = (int)e.getX();
		int nEndY = (int)e.getY();

		if( m_nGestureStatus == 1 || 
				m_nGestureStatus == 3)
		{
			// When the caret is shown and the top-left indicator is selected, the release moves
			// the caret. Otherwise the release is sent as HID action 2, the popup permission is
			// recomputed and the object point is checked.
			if( mEvObjectProc.isCaretDisplay() && mEvObjectProc.getObjectInfo().mSelectedImage.isEqual( EvObjectProc.IndicatorType.leftTop) )
			{							
				mEvObjectProc.moveCaret(nEndX , nEndY);
			}
			else
			{				
				touchHIDAction(2, nEndX , nEndY );
				checkTouchSheetCellControlHandler();	//sheet cell control handler 유무 판단
				mEvObjectProc.checkObjectPoint( nEndX , nEndY , false);					
			}
		}
		else if (m_nGestureStatus == 3)
		{
			if( m_oEditor.getFlickingStatus() == false)
			{				
					nEndX -= 3000;
					nEndY -= 3000;
					touchHIDAction(2, nEndX , nEndY );
			}								
		}

		//update caretPos
		updateCaretPos( true, true );
	}
	
	private void excuteSheetTouchDoInTouchUp(MotionEvent e)
	{
		int nEndX = (int)e.getX();
		int nEndY = (int)e.getY();
				
		if( m_nGestureStatus == 1 || 
				m_nGestureStatus == 3)
		{
			if( mEvObjectProc.isCaretDisplay() && mEvObjectProc.getObjectInfo().mSelectedImage.isEqual( EvObjectProc.IndicatorType.leftTop) == true )
			{
				mEvObjectProc.moveCaret(nEndX , nEndY);
			}
			else
			{				
				touchHIDAction(2, nEndX , nEndY) ;
				checkTouchSheetCellControlHandler();	//sheet cell control handler 유무 판단
				mEvObjectProc.checkObjectPoint( nEndX , nEndY , false);					
			}
		}
		else if (m_nGestureStatus == 3)
		{
			if( m_oEditor.getFlickingStatus() == false)
			{				
				nEndX -= 3000;
				nEndY -= 3000;
				touchHIDAction(2, nEndX , nEndY ) ;														
			}							
			
		}
		else if( m_nGestureStatus == 5 )
		{
			// Gesture status 5 in view mode 0 while no cell is being edited sends message -1313
			// after 100 ms, then still sends HID action 2 for the release.
			if( m_oEditor.getViewMode() == 0 && !m_oEditor.isEditingCell() )
			{
				m_oEditor.getHandler().sendEmptyMessageDelayed(-1313, 100);
			}

			touchHIDAction(2, nEndX , nEndY ) ;					
		}
		
		
        //update caretPos
		if( m_oEditor.isEditingCell() )
        {
            // While a cell is being edited, the caret position is updated and then showIme(false)
            // is called; otherwise only the caret position is updated.
            updateCaretPos( true, true );
            
            m_oEditor.showIme(false);
        }
        else
        	updateCaretPos( true, true );
	}

	@Override
	protected boolean doInMouseRightTouchUp(MotionEvent e, int nEndX, int nEndY)
	{
		// Same caret-or-HID handling as the right-button touch-up for gesture status 1 or 3, but
		// with the caller's coordinates and no gesture-status check.
		if( mEvObjectProc.isCaretDisplay() && mEvObjectProc.getObjectInfo().mSelectedImage.isEqual( EvObjectProc.IndicatorType.leftTop) )
		{
			mEvObjectProc.moveCaret(nEndX , nEndY);
		}
		else
		{
			touchHIDAction(2, nEndX , nEndY );
			checkTouchSheetCellControlHandler();	//sheet cell control handler 유무 판단
			mEvObjectProc.checkObjectPoint( nEndX , nEndY , false);
		}

		//update caretPos
		updateCaretPos( true, true );
		return true;
	}
}
