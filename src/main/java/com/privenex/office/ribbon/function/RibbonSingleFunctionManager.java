/*
 * Handles single-action ribbon commands for the document editors and viewers by forwarding each
 * event to the shared engine interface or to the host activity held in mContext. The ribbon calls
 * execute to run an event, and isEnable and isChecked to draw its button state; all three read
 * live engine state rather than caching it. Many cases cast mContext to an editor or viewer
 * activity type, so the host must be the right activity for the event. Pen tool changes go through
 * setPenMode, which gates premium tools, installs the free-draw gesture detector and loads pen
 * settings; when the same tool is picked twice, it ends in finishPenMode to restore the normal
 * detector.
 */
package com.privenex.office.ribbon.function;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.privenex.akaribbon.rule.AbstractRibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxGestureDetector;
import com.privenex.office.hwp.UxHwpEditorActivity;
import com.privenex.office.log.DocumentLogManager;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.uxcontrol.fragment.UiPremiumFrameLayout;
import com.privenex.office.uxcontrol.fragment.common.UiChartDataSheetDialogFragment;
import com.privenex.office.uxcontrol.fragment.common.UiResizeOptionFragment;
import com.privenex.office.uxcontrol.fragment.common.UiResizeRotateFragment;
import com.privenex.office.uxcontrol.fragment.common.UiRotateOptionFragment;
import com.privenex.office.uxcontrol.fragment.common.UiTableCellSplitFragment;
import com.privenex.office.uxcontrol.uicontrol.common.UiDataSheetActivity;
import com.privenex.office.uxcontrol.uicontrol.common.UiResizeActivity;
import com.privenex.office.uxcontrol.uicontrol.common.UiResizeRotateActivity;
import com.privenex.office.uxcontrol.uicontrol.common.UiRotateActivity;
import com.privenex.office.uxcontrol.uicontrol.common.pendrawing.UiPenDrawingData;
import com.privenex.office.word.UxWordEditBaseActivity;
import com.privenex.util.DeviceUtil;

public class RibbonSingleFunctionManager extends AbstractRibbonCommand
{
    /**
     * Host activity; each instanceof branch below tests it to pick which editor or viewer API a
     * command uses.
     */
    protected Context   mContext;
    /**
     * Engine singleton fetched once when the object is built; engine commands and state queries go
     * through it, though a few places call getInstance again.
     */
    protected CoCoreFunctionInterface   mCoreInterface = CoCoreFunctionInterface.getInstance();
    /**
     * Assigned from mContext at the start of each execute call, only when the host is a
     * UxDocViewerBase; the VIEW_* cases read it.
     */
    protected UxDocViewerBase mViewerActivity;

    public RibbonSingleFunctionManager(Context context)
    {
        mContext = context;
    }

    public final Context getContext()
    {
        return mContext;
    }

    /**
     * Every event is reported as FUNCTION; eventId is not inspected.
     */
    @Override
    public RibbonCommandCategory getCommandCategory(RibbonCommandEvent eventId)
    {
        return RibbonCommandCategory.FUNCTION;
    }

    /**
     * Runs one ribbon command against the engine or the host activity. Returns true when the event
     * is handled, even when the handler does nothing (OBJECT_SIZE). Returns
     * false for unlisted events or while the ribbon is changing mode. Cases that cast mContext to
     * UxDocEditorBase throw ClassCastException for any other host.
     */
    @Override
    public boolean execute(RibbonCommandCategory category, RibbonCommandEvent event, final Object... param)
    {
        // Stays false for hosts that are not UxDocViewerBase, so those hosts never block on a
        // ribbon mode change.
        boolean bDuringChange = false;
        
        // Any active crop is cancelled first on every call, even when the call then returns false
        // because of a mode change.
        if(mCoreInterface.getIsCropMode())
            mCoreInterface.cancelApplyCrop();
        
        if (mContext instanceof UxDocViewerBase){
            mViewerActivity = (UxDocViewerBase)mContext;
            // Commands that arrive while the ribbon provider reports a mode change are ignored and
            // reported as unhandled.
            bDuringChange = ((UxDocViewerBase)mContext).getRibbonProvider().getDuringModeChange();
        }
        if(bDuringChange)
        {
            return false;
        }
        
        switch ( event )
        {
        //Insert
        case INSERT_PICTURE:        ( (UxDocEditorBase)mContext ).insertCameraImage(isReplaceImage());  break;
        // Both picture inserts pass isReplaceImage, so they replace the current picture instead of
        // inserting a new one when that check is true.
        case INSERT_GALLERY:        ( (UxDocEditorBase)mContext ).showGalleryImage(isReplaceImage());  break;
        case INSERT_TEXTBOX:        ( (UxDocEditorBase)mContext ).insertHorizontalTextBox();            break;
        //Insert > Memo
        case INSERT_MEMO:( (UxDocEditorBase)mContext ).addMemo();                                       break;
            
        case FONT_BOLD:             mCoreInterface.toggleBold();           break;
        case FONT_ITALIC:           mCoreInterface.toggleItalic();         break;
        case DOCUMENT_MENU:         
            // Other hosts get no navigation, yet the event still counts as handled.
            if(mContext instanceof UxOfficeBaseActivity)
            {
                ( (UxOfficeBaseActivity)mContext ).showDocNavigation();
            }
            break;
            
        //ViewHideMode
        case VIEW_PAGE_WIDTH:       mCoreInterface.fitWidthMode();     mViewerActivity.showZoomRate();         break;
        case VIEW_ONE_PAGE:         mCoreInterface.fitPageMode();      mViewerActivity.showZoomRate();         break;
        case VIEW_DEFAULT:          mCoreInterface.setZoomMode(3);     mViewerActivity.showZoomRate();         break;
        case VIEWMODE_EDIT_MODE:    ( (UxDocEditorBase)mContext ).changeEditViewMode(0);break;
        case VIEW_READ_MODE:        ( (UxDocEditorBase)mContext ).changeEditViewMode(1); break;
            
        //ObectMode
        case OBJECT_BRING_VERY_FRONT:   mCoreInterface.setObjectZOrder( 3 );break;
        case OBJECT_BRING_FORWARD:      mCoreInterface.setObjectZOrder( 1 );break;
        case OBJECT_SEND_BACKWARD:      mCoreInterface.setObjectZOrder( 2 );break;
        case OBJECT_SEND_VERY_LAST:     mCoreInterface.setObjectZOrder( 4 );break;
            
        case OBJECT_UNGROUP:            mCoreInterface.setObjectGroup( false );break;
            
        // The fixed rotate and flip presets each pass true as the second argument;
        // OBJECT_ROTATE_OTHER opens a dialog instead of applying a preset.
        case OBJECT_ROTATE_RIGHT_90:    mCoreInterface.setShapeRotatePresetInfo(1, true); break;
        case OBJECT_ROTATE_LEFT_90:     mCoreInterface.setShapeRotatePresetInfo(3, true);    break;
        case OBJECT_ROTATE_TB_SYMMETRY: mCoreInterface.setShapeRotatePresetInfo(4, true);     break;
        case OBJECT_ROTATE_BI_SYMMETRY: mCoreInterface.setShapeRotatePresetInfo(5, true);    break;
        case OBJECT_ROTATE_OTHER:       showRotateOtherOptionFragment(); break;
        // Size has no direct action here but still returns true, so the ribbon treats it as
        // handled.
        case OBJECT_SIZE:               break;
            
        case OBJECT_INSERT_HORI_TEXTBOX: ((UxDocEditorBase) mContext).insertHorizontalTextBox(); break;
        case OBJECT_INSERT_VERTI_TEXTBOX:    ((UxDocEditorBase) mContext).insertVerticalTextBox();   break;
            
        // Toggles multi-selection: enters it when off, finishes it when on.
        case OBJECT_MULTI_SELECTION: 
        {
            UxDocEditorBase docEidtor = (UxDocEditorBase)mContext;
            
            if(!docEidtor.isMultiSelectionMode())
                docEidtor.onMultiSelectionMode();
            else
                docEidtor.finishMultiSelectionMode();
        }
        break;
        case FONT_STRIKEOUT:        
            mCoreInterface.toggleStrikeout();
            break;
            
        // Exceptions from these three engine calls are printed and swallowed, so the event still
        // returns true.
        case FONT_DOUBLE_STRIKEOUT: try{mCoreInterface.toggleDoubleStrikeout();}catch(Exception e){e.printStackTrace();}     break;
        case FONT_SUBSCRIPT:        try{mCoreInterface.toggleSubscript();}catch(Exception e){e.printStackTrace();}           break;
        case FONT_SUPERSCRIPT:      try{mCoreInterface.toggleSuperscript();}catch(Exception e){e.printStackTrace();}         break;
            
        case PARAGRAPH_DECREASE_INDENT: mCoreInterface.decreaseIndent();            break;
        case PARAGRAPH_INCREASE_INDENT: mCoreInterface.increaseIndent();            break;
        // Codes 0 to 3 are the ones hasParaAlign compares with a_HAlign; 5, 6 and 7 fall to its
        // a_VAlign branch when isChecked asks.
        case PARAGRAPH_ALIGNMENT_LEFT:      mCoreInterface.setParagraphAlign( 0 );      break;
        case PARAGRAPH_ALIGNMENT_RIGHT:     mCoreInterface.setParagraphAlign( 2 );     break;
        case PARAGRAPH_ALIGNMENT_CENTER:    mCoreInterface.setParagraphAlign( 1 );    break;
        case PARAGRAPH_ALIGNMENT_JUSTIFY:   mCoreInterface.setParagraphAlign( 3 );   break;
        case PARAGRAPH_ALIGNMENT_TOP:       mCoreInterface.setParagraphAlign( 5 );      break;
        case PARAGRAPH_ALIGNMENT_MIDDLE:    mCoreInterface.setParagraphAlign( 6 );   break;
        case PARAGRAPH_ALIGNMENT_BOTTOM:    mCoreInterface.setParagraphAlign( 7 );   break;
            
        // Each pen tool goes through setPenMode, which turns the tool off instead when it is
        // already the engine's current pen mode.
        case PEN_INKMODE_PENCLE:        setPenMode( 2 ); break;
        case PEN_INKMODE_INK:           setPenMode( 1 );       break;
        case PEN_INKMODE_RULER:         setPenMode( 8 );      break;
        case PEN_INKMODE_HIGHLIGHTER:   setPenMode( 5 ); break;
        case PEN_INKMODE_ERASER:        setPenMode( 10 );    break;
        // Clear-all only calls the engine; the pen mode and gesture detector are left as they are
        // here.
        case PEN_INKMODE_CLEAR_ALL:     mCoreInterface.removeAllViewerDrawing();                    break;
        case PEN_INKMODE_LASSO:         setPenMode( 9 );     break;
        case PEN_SHOW_HIDE:
            // Flips visibility: a shown drawing layer is sent 0 and a hidden one 1. If the second
            // check then reports hidden, setPenMode(0) leaves pen mode and ends in finishPenMode.
            mCoreInterface.setInfraPenShow(!mCoreInterface.isViewerDrawingShow() ? 1 : 0, 0);
            if(!mCoreInterface.isViewerDrawingShow())
                setPenMode( 0 );
            break;
            
        case FORMULA_AUTO_SUM:      mCoreInterface.setAutoFormula( 0 );       break;
        case FORMULA_MAX_VALUE:     mCoreInterface.setAutoFormula( 1 );       break;
        case FORMULA_MIN_VALUE:     mCoreInterface.setAutoFormula( 2 );       break;
        case FORMULA_AVERAGE:       mCoreInterface.setAutoFormula( 3 );   break;
        case FORMULA_NUMBER_COUNT:  mCoreInterface.setAutoFormula( 4 );     break;
            
        case PREVIOUS_MEMO:
            
            // Spreadsheets step through comments by engine text lookup instead of memo ids, and
            // the memo view opens only when the search-finished dialog is not showing.
            if(mContext instanceof UxSheetEditorActivity)
            {
                mCoreInterface.getPrevCommentText();
                
                if(!( (UxSheetEditorActivity)mContext ).isCommentSearchFinishDialogShowing())
                    ( (UxSheetEditorActivity)mContext ).showMemo();
            }
            else
            {
                int id;
                
                // Markup must be visible before a memo is activated: HWP editors show the memo
                // shade, other hosts switch track-markup showing on.
                boolean showState = mCoreInterface.getTrackMarkupShowState(0);
                
                if(!showState && mContext instanceof UxHwpEditorActivity)
                    mCoreInterface.showMemoShade();
                else if(!showState)
                    mCoreInterface.setTrackMarkupShowState(true, 0);
                
                id = mCoreInterface.getActivatedMemoId();
                id = mCoreInterface.getPreviousMemoId(id);
                
                // -1 means there is no earlier memo, so the search wraps to the last one; e.g.
                // with the first memo active, the previous lookup returns -1 and the last memo is
                // activated and scrolled to.
                if(id == -1)
                    id = mCoreInterface.getLastMemoId();
                
                mCoreInterface.setMemoActivated(id);
                mCoreInterface.scrollToMemo(id);
                ( (UxDocEditorBase)mContext ).showMemo();
            }
            break;
            
        case NEXT_MEMO:
            
            if(mContext instanceof UxSheetEditorActivity)
            {
                mCoreInterface.getNextCommentText();
                
                if(!( (UxSheetEditorActivity)mContext ).isCommentSearchFinishDialogShowing())
                    ( (UxSheetEditorActivity)mContext ).showMemo();
            }
            else
            {
                int id;
                boolean showState = mCoreInterface.getTrackMarkupShowState(0);
                
                if(!showState && mContext instanceof UxHwpEditorActivity)
                    mCoreInterface.showMemoShade();
                else if(!showState)
                    mCoreInterface.setTrackMarkupShowState(true, 0);
                
                id = mCoreInterface.getActivatedMemoId();
                id = mCoreInterface.getNextMemoId(id);
                
                // Wraps the other way: past the last memo, -1 sends activation back to the first
                // memo.
                if(id == -1)
                    id = mCoreInterface.getFirstMemoId();
                
                mCoreInterface.setMemoActivated(id);
                mCoreInterface.scrollToMemo(id);
                ( (UxDocEditorBase)mContext ).showMemo();
            }
            break;  
        
        case EDIT_MEMO:
            ( (UxDocEditorBase)mContext ).showMemo();
            break;  
            
        case TEXT_FIND:
            
            // Find checks for a viewer host, so it runs in viewers too; replace below requires an
            // editor host.
            if(mContext instanceof UxDocViewerBase)
                ( (UxDocViewerBase)mContext ).startFindMode(false);
            else if(mContext instanceof UxTextEditorActivity)
                ((UxTextEditorActivity)mContext).startFindMode(false);
            break;
        case TEXT_REPLACE:
            
            if(mContext instanceof UxDocEditorBase)
                ( (UxDocEditorBase)mContext ).startFindMode(true);
            else if(mContext instanceof UxTextEditorActivity)
                ((UxTextEditorActivity)mContext).startFindMode(true);
            break;
        // Opens find mode with replace off, the same call TEXT_FIND makes.
        case TEXT_FIND_AND_REPLACE:
            
            if(mContext instanceof UxDocViewerBase)
                ( (UxDocViewerBase)mContext ).startFindMode(false);
            else if(mContext instanceof UxTextEditorActivity)
                ((UxTextEditorActivity)mContext).startFindMode(false);
            break;  
            
        // Always replaces, unlike INSERT_GALLERY, which replaces only when isReplaceImage is true.
        case REPLACE_PICTURE:
            
            ( (UxDocEditorBase)mContext ).showGalleryImage(true);
            break;
            
        case RESET_PICUTRE:
            
            mCoreInterface.setPictureRestore( 0 );
            break;
            
        case CROP:
            
            // Toggles image mask mode: enters it when off, cancels it when on.
            UxDocEditorBase docEidtor = (UxDocEditorBase)mContext;
            
            if(!docEidtor.isImageMaskMode())
                docEidtor.onImageMaskMode();
            else
                docEidtor.cancelImageMaskMode();
            break;  
            
        case TABLE_CELL_MERGE:
            
            mCoreInterface.mergeCells();
            break;
        
        case TABLE_CELL_SPLIT:
            
            showSplitFragment();
            break;
            
        case TABLE_DISTRIBUTE_HEIGHT:
            
            mCoreInterface.fitCellHeight();
            break;
        case TABLE_DISTRIBUTE_WIDTH:
            
            mCoreInterface.fitCellWidth();
            break;
            
        case CHART_CONVERT_ROWCOL:
    
            mCoreInterface.changeChartRowCol();
            break;
            
        case CHART_EDIT_DATA:
    
            showChartDataSheet();
            break;
        // Unlisted events return false so the ribbon can treat them as unhandled.
        default:
            return false;
        }
        return true;
    }

    /**
     * Decides whether a ribbon button is enabled. Listed cases add host or engine checks; every
     * other event, and cases that break out, reach the end, where a viewer host defers to the
     * ribbon provider's act value and any other host gets true.
     */
    @Override
    public boolean isEnable(RibbonCommandEvent eventId)
    {
        // cases are ordinal positions within RibbonCommandEvent
        switch(eventId.ordinal())
        {
        // Because the switch keys on ordinal(), adding, removing or reordering RibbonCommandEvent
        // constants changes which events these numbers select.
        case 190:
            // Casts to UxDocEditorBase, so this case needs an editor host; it is enabled only when
            // the document is not read-only.
            return !((UxDocEditorBase) mContext).isReadOnly();

        case 227:
            // A left margin of zero or less disables this event at once. Otherwise a viewer host
            // defers to the provider; any other host is disabled for engine doc type 11 and
            // enabled through the end of the method.
            if (mCoreInterface.getParagraphInfo().a_LeftMargineValue <= 0.0) {
                return false;
            }
            if (mContext instanceof UxDocViewerBase) {
                return ((UxDocViewerBase) mContext).getRibbonProvider().getRibbonCommandActValue(eventId);
            }
            if (mCoreInterface.getEngineDocType() == 11) {
                return false;
            }
            break;

        case 9:
        case 222: // FONT_STRIKEOUT
        case 224: // FONT_DOUBLE_STRIKEOUT
            // These three are disabled for engine doc type 11 and otherwise use the shared check
            // at the end.
            if (mCoreInterface.getEngineDocType() == 11) {
                return false;
            }
            break;

        case 66:
            // A word editor in mobile view mode disables this event; a viewer host then enables it
            // only outside reflow text mode; any other host falls through into the next cases'
            // check.
            if (mContext instanceof UxWordEditBaseActivity) {
                if (((UxWordEditBaseActivity) mContext).isMobileViewMode()) {
                    return false;
                }
            }

            if (mContext instanceof UxDocViewerBase) {
                return !((UxDocViewerBase) mContext).isReflowTextMode();
            }
            // fall through
        case 67:
        case 70:
            // True unless the host is a word editor in mobile view mode; these cases never consult
            // the ribbon provider.
            return !(mContext instanceof UxWordEditBaseActivity)
                    || !((UxWordEditBaseActivity) mContext).isMobileViewMode();

        default:
            break;
        }

        if (mContext instanceof UxDocViewerBase) {
            return ((UxDocViewerBase) mContext).getRibbonProvider().getRibbonCommandActValue(eventId);
        }
        return true;
    }

    /**
     * Reports a button's toggle state from live engine state. Events not listed, the three view
     * events and engine calls that throw all report false.
     */
    @Override
    public boolean isChecked(RibbonCommandEvent eventId)
    {
        switch(eventId)
        {   
        case FONT_BOLD:     if(mCoreInterface.hasBoldStyle()) return true;              break;
        case FONT_ITALIC:   if(mCoreInterface.hasItalicStyle()) return true;            break;
            
        case VIEW_PAGE_WIDTH:
        case VIEW_ONE_PAGE:
        case VIEW_DEFAULT:
            
            break;
            
        case PARAGRAPH_ALIGNMENT_LEFT:      if(hasParaAlign(0)) return true;       break;
        case PARAGRAPH_ALIGNMENT_RIGHT:     if(hasParaAlign(2)) return true;      break;
        case PARAGRAPH_ALIGNMENT_CENTER:    if(hasParaAlign(1)) return true;     break;
        case PARAGRAPH_ALIGNMENT_JUSTIFY:   if(hasParaAlign(3)) return true;    break;
        case PARAGRAPH_ALIGNMENT_TOP:       if(hasParaAlign(5)) return true;       break;
        case PARAGRAPH_ALIGNMENT_MIDDLE:    if(hasParaAlign(6)) return true;    break;
        case PARAGRAPH_ALIGNMENT_BOTTOM:    if(hasParaAlign(7)) return true;     break;
            
        // Pen tools compare with the engine's pen mode, the same value setPenMode checks when
        // deciding whether to release a tool.
        case PEN_INKMODE_HIGHLIGHTER:   if(mCoreInterface.getPenMode() == 5) return true;    break;
        case PEN_INKMODE_PENCLE:        if(mCoreInterface.getPenMode() == 2) return true;    break;
        case PEN_INKMODE_RULER:         if(mCoreInterface.getPenMode() == 8) return true;          break;
        case PEN_INKMODE_ERASER:        if(mCoreInterface.getPenMode() == 10) return true;        break;
        case PEN_INKMODE_LASSO:       if(mCoreInterface.getPenMode() == 9 ) return true;          break;
            
        case PEN_SHOW_HIDE:     return mCoreInterface.isViewerDrawingShow();
        case FONT_STRIKEOUT:            return mCoreInterface.hasStrikeoutStyle();
        case FONT_DOUBLE_STRIKEOUT:     try{return mCoreInterface.hasDoubleStrikeoutStyle();}catch(Exception e){e.printStackTrace();};     break;
        case FONT_SUBSCRIPT:            try{return CoCoreFunctionInterface.getInstance().hasSubscriptStyle();}catch(Exception e){e.printStackTrace();};         break;
        case FONT_SUPERSCRIPT:          try{return CoCoreFunctionInterface.getInstance().hasSuperscriptStyle();}catch(Exception e){e.printStackTrace();};       break;
        // Needs an editor host, like the matching execute case.
        case OBJECT_MULTI_SELECTION:    return ( (UxDocEditorBase)mContext ).isMultiSelectionMode();
        
        }
        return false;
    }

    @Override
    public String getTitle(RibbonCommandEvent eventId)
    {
        return null;
    }

    @Override
    public String getDescription(RibbonCommandEvent eventId)
    {
        return null;
    }
    
    /**
     * Leaves free-draw: clears the detector's pen mode, sets the engine's pen draw view mode to 0
     * and installs the viewer or editor gesture detector to match the editor's viewer mode. Does
     * nothing unless the host's current detector is a UxFreeDrawGestureDetector, and needs a host
     * that is both UxDocViewerBase and UxDocEditorBase.
     */
    public void finishPenMode()
    {
        UxGestureDetector detector = ((UxDocViewerBase)mContext).getGestureDetector();
        if(detector != null && detector instanceof UxFreeDrawGestureDetector){
            ((UxFreeDrawGestureDetector)detector).setPenMode(0);
            mCoreInterface.setPenDrawViewMode(0);
            
            if(((UxDocEditorBase)mContext).isViewerMode()){
                ((UxDocEditorBase)mContext).setGestureDetector(UxDocViewerBase.GestureStatus.Viewer);
                
            }else{
                ((UxDocEditorBase)mContext).setGestureDetector(UxDocViewerBase.GestureStatus.Editor);
            }
        }
    }
    
    /**
     * Switches the free-draw tool to mode, or leaves pen drawing when mode is 0 or already the
     * engine's pen mode.
     */
    protected void setPenMode(int mode)
    {
        // Only modes 1, 5 and 8 map to a premium content type; other modes, including 0, skip both
        // the premium dialog and the premium log.
        UiPremiumFrameLayout.PremiumFrameLayoutMessageType contentType = null;
        switch (mode)
        {
            case 1:
                contentType = UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Pen_Ink;
                break;
            case 5:
                contentType = UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Pen_highlight;
                break;
            case 8:
                contentType = UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Pen_Linear;
                break;
        }

        // A user without premium or the plan sees the premium dialog and the method returns before
        // any detector or engine state changes; a premium user has the tool usage logged.
        if(!((UxDocEditorBase)mContext).isPremiumUserOrLGplan()){
            if(contentType != null){
                ((UxDocViewerBase)mContext).showPremiumDialog(contentType);
                return;
            }
        }else{
            if(contentType != null)
                DocumentLogManager.getInstance().recordPremiumLog(contentType);
        }

        // Installs the free-draw detector when the host's current detector is some other type,
        // including for mode 0.
        if(!(((UxDocViewerBase)mContext).getGestureDetector() instanceof UxFreeDrawGestureDetector))
            ((UxDocEditorBase)mContext).setGestureDetector(UxDocViewerBase.GestureStatus.FreeDraw);
        
        // Any nonzero mode first makes the drawing layer visible if hidden and turns the engine's
        // pen draw view mode on.
        if(mode != 0){
            if(!mCoreInterface.isViewerDrawingShow())
                mCoreInterface.setInfraPenShow(1, 0);
            mCoreInterface.setPenDrawViewMode(1);
        }
        
        // Choosing the tool already active in the engine turns it off: e.g. with engine mode 2 and
        // mode 2 requested, mode becomes 0, which loads no pen data, clears the detector mode and
        // ends in finishPenMode.
        if(checkReleasePenMode(mode))
            mode = 0;

        UiPenDrawingData.PenData pd = null;
        // Only modes 5, 8, 2 and 1 load stored pen data; if none is stored yet, UiPenDrawingData
        // is initialised and the lookup retried once.
        switch(mode){
        case 5:
        case 8:
        case 2:
        case 1:
            pd = UiPenDrawingData.getPenData(mContext, mode);
            if (pd == null) {
                UiPenDrawingData.init(mContext);
                pd = UiPenDrawingData.getPenData(mContext, mode);
            }
            break;
        }
        
        if(pd != null)
        {
            int nPenSize = pd.penSize;
            
            // Modes 1 and 5 use three fifths of the stored size with integer division, e.g. 10
            // becomes 6 and 7 becomes 4.
            if(mode == 1 || mode == 5)
                nPenSize = (nPenSize * 3) / 5;
            
            mCoreInterface.setPenSize(nPenSize);
            mCoreInterface.setSlideShowPenColor(pd.penColor);
            // Opacity is set to 100 here whatever the stored pen data holds.
            mCoreInterface.setSlideShowOpacity(100);
        }
        
        // Lasso mode 9 keeps the current selection; every other mode, including 0, releases all
        // selected objects.
        if(mode != 9)
            mCoreInterface.releaseAllSelectedObject();
        
        // This detector comes from the surface view, not from the activity's getGestureDetector
        // used above; its pen mode is set only when it is a UxFreeDrawGestureDetector.
        UxGestureDetector detector = ((UxDocViewerBase)mContext).getSurfaceView().getGestureDetector();
        if(detector != null && detector instanceof UxFreeDrawGestureDetector){
            ((UxFreeDrawGestureDetector)detector).setPenMode(mode);
        }
        
        // Mode 0, whether asked for or produced by the release check, hands control back through
        // finishPenMode.
        if(mode == 0){
            finishPenMode();
        }
    }
    
    private boolean hasPenMode(int mode)
    {
        UxGestureDetector detector = ((UxDocViewerBase)mContext).getSurfaceView().getGestureDetector();
        if(detector != null && detector instanceof UxFreeDrawGestureDetector){
            if(!(((UxFreeDrawGestureDetector)detector).getPenMode() == mode))
                return false;   
        }else{
            return false;
        }
        return true;
    }
    
    /**
     * Tells whether the current paragraph has the given alignment code: 0 to 3 are compared with
     * a_HAlign, any other value with a_VAlign. E.g. 6 is true only when a_VAlign is 6; a_HAlign is
     * not read for it.
     */
    private boolean hasParaAlign(int tabMode)
    {   
        EV.PARAATT_INFO info = CoCoreFunctionInterface.getInstance().getParagraphInfo();

        switch(tabMode)
        {   
        case 0:     if(info.a_HAlign == tabMode) return true;   break;
        case 2:     if(info.a_HAlign == tabMode) return true;   break;
        case 1:     if(info.a_HAlign == tabMode) return true;   break;
        case 3:     if(info.a_HAlign == tabMode) return true;   break;
        default:    if(info.a_VAlign == tabMode) return true;   break;
        }
        
        return false;
    }

    /**
     * Opens the size or rotation editor for the current object type, only for editor hosts. When
     * DeviceUtil.isHandSet is false a full activity is started; otherwise a dialog fragment is
     * shown on the host's fragment manager.
     */
    private void showRotateOtherOptionFragment()
    {
        int oType;
        Intent intent;

        if(mContext instanceof UxDocEditorBase)
        {
            oType = CoCoreFunctionInterface.getInstance().getCurrentObjectType();
            // Types 4, 8, 13, 16 and 117 get size only; 10 and 113 get rotation only; every other
            // type gets both.
            switch(oType)
            {
            case 4:
            case 8:
            case 13:
            case 16:
            case 117:

                if(!DeviceUtil.isHandSet(mContext))
                {
                    intent = new Intent(mContext, UiResizeActivity.class);

                    // WIDTH, HEIGHT and ROTATE_ANGLE extras are added only when every selected
                    // object shares that value, so for a mixed selection the extra is left out.
                    if(( (UxDocEditorBase)mContext ).getObjectHandler().isEveryObjectsWidthEqual())
                        intent.putExtra("WIDTH", mCoreInterface.getShapeSize().nWidth);

                    if(( (UxDocEditorBase)mContext ).getObjectHandler().isEveryObjectsHeightEqual())
                        intent.putExtra("HEIGHT", mCoreInterface.getShapeSize().nHeight);
                    mContext.startActivity(intent);
                }
                else{
                    new UiResizeOptionFragment().show(( (UxDocEditorBase)mContext ).getSupportFragmentManager(), "UiResizeFragment");
                }
                break;
                
            case 10:
            case 113:

                if(!DeviceUtil.isHandSet(mContext))
                {
                    {
                        intent = new Intent(mContext, UiRotateActivity.class);

                        if(( (UxDocEditorBase)mContext ).getObjectHandler().isEveryObjectsAngleEqual())
                            intent.putExtra("ROTATE_ANGLE", ( (UxDocEditorBase)mContext ).getObjectHandler().getRotateAngle());
                        mContext.startActivity(intent);
                    }
                }
                else{
                    new UiRotateOptionFragment().show(( (UxDocEditorBase)mContext ).getSupportFragmentManager(), "UiRotateOptionFragment");
                }
                
                 break;
                
            default:

                if(!DeviceUtil.isHandSet(mContext))
                {
                    intent = new Intent(mContext, UiResizeRotateActivity.class);

                    if(( (UxDocEditorBase)mContext ).getObjectHandler().isEveryObjectsWidthEqual())
                        intent.putExtra("WIDTH", ( (UxDocEditorBase)mContext ).getObjectHandler().getObjectSize().x );

                    if(( (UxDocEditorBase)mContext ).getObjectHandler().isEveryObjectsHeightEqual())
                        intent.putExtra("HEIGHT", ( (UxDocEditorBase)mContext ).getObjectHandler().getObjectSize().y );

                    if(( (UxDocEditorBase)mContext ).getObjectHandler().isEveryObjectsAngleEqual())
                        intent.putExtra("ROTATE_ANGLE", ( (UxDocEditorBase)mContext ).getObjectHandler().getRotateAngle());

                    mContext.startActivity(intent);
                }
                else{
                    UiResizeRotateFragment dialog = new UiResizeRotateFragment();
                    dialog.show(( (UxDocEditorBase)mContext ).getSupportFragmentManager(), "UiResizeRotateFragment");
                }
                break;
            }
        }

    }
    
    private void showSplitFragment()
    {
        UiTableCellSplitFragment dialog = new UiTableCellSplitFragment();
        dialog.show();
    }
    
    /**
     * Spreadsheets go through changeChartDataRangeActionMode; other editors get
     * UiDataSheetActivity with the document type on a handset and a dialog fragment otherwise, the
     * reverse of the handset split in the rotate dialog above.
     */
    private void showChartDataSheet()
    {
        if(mContext instanceof UxSheetEditorActivity)
            ( (UxSheetEditorActivity)mContext ).changeChartDataRangeActionMode();
        else if(DeviceUtil.isHandSet((UxDocEditorBase)mContext)){
            Intent intent = new Intent((UxDocEditorBase)mContext, UiDataSheetActivity.class);
            intent.putExtra("doctype", ((UxDocEditorBase)mContext).getDocType());
            ((UxDocEditorBase)mContext).startActivity(intent);
        }
        else{
            UiChartDataSheetDialogFragment fragment = new UiChartDataSheetDialogFragment();
            fragment.show();
        }
    }

    /**
     * Writes one boolean into the private DOC_VIEW_SETTING preferences; commit writes
     * synchronously on the calling thread.
     */
    protected void saveSharedPreferences(String key, boolean value)
    {
        SharedPreferences pref = getContext().getSharedPreferences("DOC_VIEW_SETTING", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * True when the requested mode equals the engine's current pen mode; setPenMode uses this to
     * turn a tool off when it is chosen again.
     */
    protected boolean checkReleasePenMode(int mode)
    {
        if(mCoreInterface.getPenMode() == mode)
            return true;

        return false;
    }

    /**
     * Resets the engine's pen mode to 0 directly, without touching the gesture detector or calling
     * finishPenMode.
     */
    public void releasePenMode()
    {
        mCoreInterface.setPenMode(0, true);
        mCoreInterface.getAnnotationCount();
    }

    /**
     * True only when the engine's current object is of type 5 and anchored; execute passes this to
     * the camera and gallery insert calls.
     */
    protected boolean isReplaceImage()
    {
        if(CoCoreFunctionInterface.getInstance().getCurrentObjectType() == 5 && CoCoreFunctionInterface.getInstance().isAnchored())
            return true;
        
        return false;
    }
}
