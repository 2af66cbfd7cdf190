/*
 * Handles the sheet editor's own ribbon commands on top of the base single-function manager.
 * execute runs underline, alignment, merge, filter, sort, freeze, protection, wrap and memo
 * commands through the inherited mCoreInterface, and passes every other event to the base class.
 * isChecked reads toggle state mostly from the current SHEET_FORMAT_INFO. isEnable can veto a few
 * commands, then defers to the ribbon provider's act value. The constructor casts the context, so
 * it must be a UxSheetEditorActivity.
 */
package com.privenex.office.ribbon.function;

import android.content.Context;
import android.widget.Toast;

import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.EV;
import com.privenex.office.link.R;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.uxcontrol.uicontrol.UiMessageDialog;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;

import java.util.ArrayList;

public class RibbonSheetSingleFunctionManager extends RibbonSingleFunctionManager {

	/**
	 * The same object as the inherited context, typed as the sheet activity for dialogs, toasts
	 * and the ribbon provider; the constructor cast throws ClassCastException for any other
	 * context.
	 */
	private UxSheetEditorActivity mActivity;
	
	/**
	 * Horizontal alignment codes that are compared with wHorizontalAlignment and passed to
	 * setSheetHorizontalAlign; only LEFT, CENTER and RIGHT are used in this class.
	 */
	public interface SHEET_HALIGN_TYPE
	{
		int HALIGN_GENERAL			= 0;
		int HALIGN_LEFT				= 1;
		int HALIGN_CENTER			= 2;
		int HALIGN_RIGHT			= 3;
		int HALIGN_FILL				= 4;
		int HALIGN_JUSTIFY			= 5;
		int HALIGN_CENTER_CONTINUOUS= 6;
		int HALIGN_DISTRIBUTE		= 7;
	}
	
	/**
	 * Vertical alignment codes for wVerticalAlignment and setSheetVerticalAlign; TOP, MIDDLE and
	 * BOTTOM are used here.
	 */
	public interface SHEET_VALIGN_TYPE
	{
		int VALIGN_TOP				= 0;
		int VALIGN_MIDDLE			= 1;
		int VALIGN_BOTTOM			= 2;
		int VALIGN_JUSTIFY			= 3;
		int VALIGN_DISTRIBUTE		= 4;
	}
	
	public RibbonSheetSingleFunctionManager(Context context) {
		super(context);
		mActivity = (UxSheetEditorActivity) context;
	}

	/**
	 * Returns true for every event handled in this switch, even when the command ends up doing
	 * nothing, such as a sort with no sort range.
	 */
	@Override
	public boolean execute(RibbonCommandCategory category,
			RibbonCommandEvent event, Object... datas) 
	{
		switch (event)
		{
			// Font Group
		case FONT_UNDERLINE:
			// Code 1 is checked against the bUnderLine flag and 3 against bDoubleUnderLine inside
			// toggleUnderLine, which ignores any other value.
			toggleUnderLine(1);
			return true;
		case FONT_DOUBLE_UNDERLINE:
			toggleUnderLine(3);
			return true;
			
			// Align Group
		case SHEET_PARAGRAPH_ALIGNMENT_LEFT:
		case SHEET_PARAGRAPH_ALIGNMENT_CENTER:
		case SHEET_PARAGRAPH_ALIGNMENT_RIGHT:
		case SHEET_PARAGRAPH_ALIGNMENT_TOP:
		case SHEET_PARAGRAPH_ALIGNMENT_MIDDLE:
		case SHEET_PARAGRAPH_ALIGNMENT_BOTTOM:
			setParaAlign(event);
			return true;
			
			// Cell Group
		case CELL_MERGE:
			
			// The confirmation dialog appears only when the selection is not already a merged
			// multi-cell block and getCellType returns 512; otherwise the merge runs at once. With
			// the dialog, the merge waits for the positive button, and any other button leaves the
			// sheet unchanged.
			if( !checkMergeSplit() && mCoreInterface.getCellType() == 512 )
			{
				UiMessageDialog dialog = new UiMessageDialog(mActivity,
						mActivity.getResources().getString(R.string.string_dialog_merge_cells_title),
						mActivity.getResources().getString(R.string.string_dialog_merge_cells_msg),
						UiEnum.EUnitStyle.eUS_Dialog2Button);
				dialog.createView();
				dialog.show(true);
				dialog.registerCommandListener(new UiUnitView.OnCommandListener() {
					
					@Override
					public void onCommand(UiUnitView subView,
							UiEnum.EUnitCommand eunitCommand, Object... data) {
						// A null command would throw in the switch below, so it is ignored.
						if(eunitCommand == null)
						{
							return;
						}
						
						switch (eunitCommand)
						{
						case eUC_DialogPositiveDismiss:
							mCoreInterface.mergeCells();
							// This runs after execute has already returned, so the ribbon is
							// refreshed from inside the callback.
							mActivity.getRibbonProvider().updateRibbonUnitState();
						}
					}
				});
			}
			else
			{
				mCoreInterface.mergeCells();
			}
			
			return true;
			
			// Filter Group
		case CELL_FILTER:
			// The state is read before toggling so that a failed attempt can be told apart from
			// switching the filter off: off before and still off after means setSheetFilter did
			// not apply, and a short toast is shown.
			boolean beforeFilterState = mCoreInterface.getIsSheetFilterEnable();
			
			mCoreInterface.setSheetFilter();
			
			// Error
			if( !beforeFilterState && !mCoreInterface.getIsSheetFilterEnable() )
			{
				mActivity.showToast(mActivity.getString(R.string.string_cloudprint_err_range), Toast.LENGTH_SHORT);
			}
			return true;
		case CELL_FILTER_CLEAR:
			// Uses the same condition isEnable uses to disable this command, so a clear is only
			// sent after the filter state was changed by a command.
			if(mCoreInterface.isSheetFilterStateChangedByCommand())
			{
				mCoreInterface.setSheetFilterCommand(mActivity.getAutoFilterHandleId(), -1, false, new String[]{"clear"});
			}
			return true;
			
		case FORMULA_CALCULATE_NOW:
			mCoreInterface.recalculate();
			return true;
			
			
			// Sorting Group
		case DATA_SORT_ASCENT:
		case DATA_SORT_DESCENT:
			// Needs at least one sort range, and getKeyDatas must then return at least two entries
			// because index 1 is read. That single key is sorted with one direction passed for all
			// three direction arguments, and null for the other two keys.
			if (mCoreInterface.getSortRangeCount(false) >= 1)
			{
				ArrayList<String> keyDatas = mCoreInterface.getKeyDatas(mContext, false);
				
				boolean ascent = event == RibbonCommandEvent.DATA_SORT_ASCENT ? true : false;
				String keyData = keyDatas.get(1);
				
				mCoreInterface.sortData(keyData, ascent, null, ascent, null, ascent);
			}
			return true;
			
			// Freeze Group
		case VIEW_SHEET_FREEZE_PANES:
			mCoreInterface.setFixFrame();
			return true;
		case PROTECT_AND_UNPROTECT_SHEET:
			mCoreInterface.setSheetProtection();
			return true;
			
			// Wrap Group		
		case CELL_WRAP_TEXT:
			// Wrap is toggled from the core's getSheetWrap flag, while isChecked prefers the bWrap
			// field of the format info.
			mCoreInterface.setSheetLineBreak(!mCoreInterface.getSheetWrap(), true);
			return true;
			
			// Memo Group
			
		case DELETE_MEMO_CURRENT:
			mCoreInterface.deleteCommentText();
			return true;
	
		default:
			return super.execute(category, event, datas);
		}
	}

	/**
	 * Format flags count as set only when they equal exactly 1.
	 */
	@Override
	public boolean isChecked(RibbonCommandEvent event) {
		
		switch (event)
		{
		// Font Group
	case FONT_UNDERLINE:
		return mCoreInterface.getSheetFormatInfo().bUnderLine == 1 ? true : false;
	case FONT_DOUBLE_UNDERLINE:
		return mCoreInterface.getSheetFormatInfo().bDoubleUnderLine == 1 ? true : false;
		
		// Align Group
	case SHEET_PARAGRAPH_ALIGNMENT_LEFT:
	case SHEET_PARAGRAPH_ALIGNMENT_CENTER:
	case SHEET_PARAGRAPH_ALIGNMENT_RIGHT:
	case SHEET_PARAGRAPH_ALIGNMENT_TOP:
	case SHEET_PARAGRAPH_ALIGNMENT_MIDDLE:
	case SHEET_PARAGRAPH_ALIGNMENT_BOTTOM:
		
		return isAlignedBy(event);
	
		// Cell Group
	case CELL_MERGE:
		// Checked only for a merged multi-cell selection, the same test that lets execute skip the
		// merge dialog.
		return checkMergeSplit();
		
		// Filter Group
	case CELL_FILTER:
		return mCoreInterface.getIsSheetFilterEnable();
		
		// Freeze Group
	case VIEW_SHEET_FREEZE_PANES:
		return mCoreInterface.isFreezeSheet();
	case PROTECT_AND_UNPROTECT_SHEET:
		return mCoreInterface.isCurrentSheetProtected();
		
		//Wrap Group
	case CELL_WRAP_TEXT:
		return checkSheetWrap();
		
	default:
		return super.isChecked(event);
	}
	}
	
	/**
	 * PROTECT_AND_UNPROTECT_SHEET returns directly. CELL_MERGE and CELL_FILTER_CLEAR can be vetoed
	 * here, and otherwise fall through with the other events to the ribbon provider's act value.
	 * That value is used when the context is a UxDocViewerBase, and true is returned when it is
	 * not.
	 */
	@Override
	public boolean isEnable(RibbonCommandEvent event) {
		
		switch (event)
		{
		// Cell Group
		case CELL_MERGE:
			// Merge is disabled while the selection contains one or more sheet tables.
			if(mCoreInterface.getSheetTableCntInSelection() >= 1)
			{
				return false;
			}
			break;
			
		// Protect Sheet Group
		case PROTECT_AND_UNPROTECT_SHEET:
			// Disabled when the document has a pivot table or a cell is being edited; this result
			// skips the ribbon provider check below.
			return !((UxSheetEditorActivity)mContext).IsPivotTableInDoc() && !mActivity.isEditingCell();
		case CELL_FILTER_CLEAR:
			if(!mCoreInterface.isSheetFilterStateChangedByCommand())
			{
				return false;
			}
			break;
		default:
			break;
		}
		
		if (mContext instanceof UxDocViewerBase)
		{
			return ((UxDocViewerBase)mContext).getRibbonProvider().getRibbonCommandActValue(event);
		}
		
		return true;
	}
	
	/**
	 * True only when the format info marks the cell as merged and getCellType is not 0x100.
	 */
	private boolean checkMergeSplit()
	{
		EV.SHEET_FORMAT_INFO prop = mCoreInterface.getSheetFormatInfo();

		if (isMergedCells(prop))
		{
			if (!isSingleCell())
			{
				return true;
			}
		}
		return false;
	}
	
	private boolean isMergedCells( EV.SHEET_FORMAT_INFO data )
	{
		// dwCellType must have the bit with value 32 set. The all-ones value is rejected
		// separately, because it has that bit too and would otherwise pass.
		return ((data.dwCellType&32)!= 0 && data.dwCellType != 0xffffffff);	
	}
	
	private boolean isEmptyCell( EV.SHEET_FORMAT_INFO data )
	{
		return (data.dwCellType == 0);
	}
	
	private boolean isSingleCell()
	{
		// Compares with 0x100 (256), while the merge-dialog test in execute compares the same call
		// with 512.
		return mCoreInterface.getCellType() == 0x100;
	}
	
	private boolean checkSheetWrap()
	{
		EV.SHEET_FORMAT_INFO sheetFormat = mCoreInterface.getSheetFormatInfo();
		// Falls back to the core's wrap flag when no format info is available; otherwise bWrap
		// must equal 1.
		if(sheetFormat == null)
		{
			return mCoreInterface.getSheetWrap();
		}
		return sheetFormat.bWrap == 1 ? true : false;
	}

	/**
	 * Removes the underline when the current style already equals the given type, otherwise applies it.
	 * @param type
	 */
	private void setUnderLineStyle(int type)
	{
		if(mCoreInterface.getUnderlineStyle()== type)
		{
			mCoreInterface.setUnderlineStyle(0);
		}
		else
		{
			mCoreInterface.setUnderlineStyle(type);
		}
	}
	
	/**
	 * Decides from the matching flag in the current format info rather than from
	 * getUnderlineStyle. An active underline of that kind is cleared with style 0, otherwise the
	 * type itself is applied. Types other than 1 and 3 do nothing.
	 */
	private void toggleUnderLine(int type)
	{
		if(type == 1)
		{
			if(mCoreInterface.getSheetFormatInfo().bUnderLine == 1)
			{
				mCoreInterface.setUnderlineStyle(0);
			}
			else
			{
				mCoreInterface.setUnderlineStyle(type);
			}
		}
		else if(type == 3)
		{
			if (mCoreInterface.getSheetFormatInfo().bDoubleUnderLine == 1)
			{
				mCoreInterface.setUnderlineStyle(0);
			}
			else
			{
				mCoreInterface.setUnderlineStyle(type);
			}
		}
		
	}
	
	/**
	 * Each alignment event supplies its code and whether that alignment is already active, and the
	 * core setter receives both. The initial HALIGN_LEFT and horizontal defaults apply only to
	 * events outside the six alignment cases.
	 */
	private void setParaAlign(RibbonCommandEvent command)
	{		
		boolean isToggle = false;

		int type = SHEET_HALIGN_TYPE.HALIGN_LEFT;
		boolean isHorizontal = true;
		
		switch (command) {
		
		case SHEET_PARAGRAPH_ALIGNMENT_CENTER:
			isToggle = isCheckedCenter();
			type = SHEET_HALIGN_TYPE.HALIGN_CENTER;
			break;
		case SHEET_PARAGRAPH_ALIGNMENT_LEFT:
			isToggle = isCheckedLeft();
			type = SHEET_HALIGN_TYPE.HALIGN_LEFT;
			break;
		case SHEET_PARAGRAPH_ALIGNMENT_RIGHT:
			isToggle = isCheckedRight();
			type = SHEET_HALIGN_TYPE.HALIGN_RIGHT;
			break;
			
		case SHEET_PARAGRAPH_ALIGNMENT_TOP:
			isToggle = isCheckedTop();
			type = SHEET_VALIGN_TYPE.VALIGN_TOP;
			isHorizontal = false;
			break;
			
		case SHEET_PARAGRAPH_ALIGNMENT_MIDDLE:
			isToggle = isCheckedMiddle();
			type = SHEET_VALIGN_TYPE.VALIGN_MIDDLE;
			isHorizontal = false;
			break;
			
		case SHEET_PARAGRAPH_ALIGNMENT_BOTTOM:
			isToggle = isCheckedBottom();
			type = SHEET_VALIGN_TYPE.VALIGN_BOTTOM;
			isHorizontal = false;
			break;
		default:
			break;
		}
		
		if( isHorizontal )
		{
			mCoreInterface.setSheetHorizontalAlign(type, isToggle);	
		}
		else
		{
			mCoreInterface.setSheetVerticalAlign(type, isToggle);
		}
		
	}
	
	
	/**
	 * Reads the format info once and compares only the axis the event belongs to; any event that
	 * is not an alignment event yields false.
	 */
	private boolean isAlignedBy( RibbonCommandEvent command)
	{
		EV.SHEET_FORMAT_INFO formatInfo = mCoreInterface.getSheetFormatInfo();
		switch (command) {
		case SHEET_PARAGRAPH_ALIGNMENT_LEFT:
			if(formatInfo.wHorizontalAlignment == SHEET_HALIGN_TYPE.HALIGN_LEFT)
				return true;
			break;
		case SHEET_PARAGRAPH_ALIGNMENT_CENTER:
			if(formatInfo.wHorizontalAlignment == SHEET_HALIGN_TYPE.HALIGN_CENTER)
				return true;
			break;
		case SHEET_PARAGRAPH_ALIGNMENT_RIGHT:
			if(formatInfo.wHorizontalAlignment == SHEET_HALIGN_TYPE.HALIGN_RIGHT)
				return true;
			break;
		case SHEET_PARAGRAPH_ALIGNMENT_TOP:
			if(formatInfo.wVerticalAlignment == SHEET_VALIGN_TYPE.VALIGN_TOP)
				return true;
			break;
		case SHEET_PARAGRAPH_ALIGNMENT_MIDDLE:
			if(formatInfo.wVerticalAlignment == SHEET_VALIGN_TYPE.VALIGN_MIDDLE)
				return true;
			break;
		case SHEET_PARAGRAPH_ALIGNMENT_BOTTOM:
			if(formatInfo.wVerticalAlignment == SHEET_VALIGN_TYPE.VALIGN_BOTTOM)
				return true;
			break;
		default:
			break;
		}
		return false;
	}
	
	/**
	 * Returns whether the current cell is aligned right.
	 */
	public boolean isCheckedRight(){
		EV.SHEET_FORMAT_INFO formatInfo = mCoreInterface.getSheetFormatInfo();
		return formatInfo.wHorizontalAlignment == SHEET_HALIGN_TYPE.HALIGN_RIGHT;
	}

	/**
	 * Returns whether the current cell is aligned center.
	 */
	public boolean isCheckedCenter(){
		EV.SHEET_FORMAT_INFO formatInfo = mCoreInterface.getSheetFormatInfo();
		return formatInfo.wHorizontalAlignment == SHEET_HALIGN_TYPE.HALIGN_CENTER;
	}
	
	/**
	 * Returns whether the current cell is aligned left.
	 */
	public boolean isCheckedLeft(){
		EV.SHEET_FORMAT_INFO formatInfo = mCoreInterface.getSheetFormatInfo();
		return formatInfo.wHorizontalAlignment == SHEET_HALIGN_TYPE.HALIGN_LEFT;
	}
	
	/**
	 * Returns whether the current cell is aligned top.
	 */
	public boolean isCheckedTop()
	{
		EV.SHEET_FORMAT_INFO formatInfo = mCoreInterface.getSheetFormatInfo();
		return formatInfo.wVerticalAlignment == SHEET_VALIGN_TYPE.VALIGN_TOP;
	}
	
	/**
	 * Used by setParaAlign as the toggle flag for the middle command.
	 */
	public boolean isCheckedMiddle()
	{
		EV.SHEET_FORMAT_INFO formatInfo = mCoreInterface.getSheetFormatInfo();
		return formatInfo.wVerticalAlignment == SHEET_VALIGN_TYPE.VALIGN_MIDDLE;
	}
	
	public boolean isCheckedBottom()
	{
		EV.SHEET_FORMAT_INFO formatInfo = mCoreInterface.getSheetFormatInfo();
		return formatInfo.wVerticalAlignment == SHEET_VALIGN_TYPE.VALIGN_BOTTOM;
	}	
}
