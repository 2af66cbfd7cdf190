/*
 * Drives the spreadsheet editor's sheet tab bar. It rebuilds one tab per sheet from the core
 * engine's sheet list, marks the tab of the current sheet, and turns tab gestures into core calls:
 * select, add, rename, duplicate, delete, protect and move. After each structural change it
 * rebuilds the whole bar through constructSheetbar. The list m_oSheetItems holds the tabs in sheet
 * order, and a tab's user data is its sheet index. A long press starts a drag that shows a
 * floating tab, highlights the drop slot, auto-scrolls through m_oScrolbarHandler and calls
 * moveSheet on drop, while a tap on the already selected tab opens an inline menu whose choices
 * return through onClick.
 */
package com.privenex.office.uxcontrol.uicontrol.sheet;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privenex.common.UserClasses;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.dialog.InputDialogListener;
import com.privenex.office.animation.AnimationDelegateEx;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.uxcontrol.accessory.MouseHandler;
import com.privenex.office.uxcontrol.uicontrol.UiMessageDialog;
import com.privenex.office.uxcontrol.uicontrol.common.UiInlinePopupButton;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_CompoundButton;
import com.privenex.office.uxcontrol.uiunit.UiUnit_Toolbar;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;

import java.util.ArrayList;

public class UiSheetbar implements UiInlinePopupButton.IUiInlinePopupButtonClickListener, UiSheetBarInterface , UiUnitView.OnCommandListener
{
	/**
	 * Mutable int holder, so whatIsDuplicateNum can hand back the parsed suffix while returning
	 * only success or failure; init puts it back to 1.
	 */
	class lastDuplicateNum{
		int lastDuplicateNum=1;
		public void init(){
			this.lastDuplicateNum=1;
		}
	}
	/**
	 * One tab of the bar, holding the shown sheet name and its button unit. m_bSelected is set by
	 * setButtonSelected and cleared by setSelectedSheet, and getSelectedIndex finds the selected
	 * tab by scanning for it.
	 */
	public class SheetItem
	{
		public String m_aszSheetName;
		public UiUnit_CompoundButton m_oSheetButton;
		public boolean m_bSelected;
		public int m_nIndex;
		public SheetItem( String aszSheetName, UiUnit_CompoundButton oButton )
		{
			m_aszSheetName = aszSheetName;
			m_oSheetButton = oButton;
			m_bSelected = false;
		}
	}
	
	/**
	 * The constructor casts to this type, so any other editor activity fails with
	 * ClassCastException at construction.
	 */
	private final UxSheetEditorActivity m_oActivity;
	/**
	 * Kept in sheet order. constructSheetbar appends sheet 0 to n-1, so a tab's list position, its
	 * user data and its child position in the toolbar layout all agree. The inline add button
	 * follows the tabs in the layout but is not in this list.
	 */
	private final ArrayList<SheetItem> m_oSheetItems;
	
	private UiUnit_Toolbar m_oUnitToolbar;
	private UiUnit_CompoundButton m_oAddButton;
	
	private CoCoreFunctionInterface m_oCoreInterface = CoCoreFunctionInterface.getInstance();
	private LinearLayout m_oToolbarLayout;
	private HorizontalScrollView m_oScrollView;
	/**
	 * Created in createView, so getHandler returns null before then. It serves the auto-scroll,
	 * add-button refresh and scroll-to-end messages.
	 */
	private Handler m_oScrolbarHandler;
	
	private UiMessageDialog m_oSheetDeleteWarningDlg;
	/**
	 * Index chosen by removeSheet and read only when the delete dialog's positive command arrives
	 * in onCommand; -1 until the first removal request.
	 */
	private int m_nRemovableSheetIndex;
	private UiSheetbarDragListener m_oSheetDragListener;
	
	/**
	 * Written by makeDuplicateSheetName and read by duplicateSheet to derive the insert position
	 * of the copy.
	 */
	private lastDuplicateNum	mLastDuplicateNum;
	private int mCurSheetDuplicateNum=1;
	
	/**
	 * Set from outside through setDragSelectIndex; the drop handler reads it, and so does
	 * initTabMoveIcon to restore the dragged tab.
	 */
	private int m_nDragSelectIndex = 0;		// 드래그 하는 인덱스
	/**
	 * Updated by getViewFromPosition on every drag location event; it equals the tab count when
	 * the pointer is past the last tab.
	 */
	private int m_nDragTargetIndex = 0;		// 드래그 놓아진 위치 ( change position )
	
	private UiInlinePopupButton	m_oButtons;
	/**
	 * Cleared by most commands and set again after a rebuild or a sheet switch. A double tap on
	 * the selected tab opens rename only while it is true.
	 */
	private boolean m_bInRenameReady = false;	// 선택된 sheet index에 대하여 Rename 준비가 되었는지를 O/X
	private boolean m_bInRenameMode = false;
	
	private boolean m_bSheetTabChange = false;
	private Toast m_oToast = null;
	
	/**
	 * Despite the name, this holds the core's current sheet index as read by the last
	 * constructSheetbar.
	 */
	private int m_nTotalSheetIndex = 0;
	
	/*************************************************************************************************
	 * drag 및 sheet 순서 이동
	 *************************************************************************************************/
	private FrameLayout m_oTabMoveIcon = null;
	/**
	 * Window coordinates of the long-pressed tab, used as the floating move icon's starting
	 * position.
	 */
	private int			m_nDragButtonLocation[] = new int[2];
	
	/**
	 * Pixels scrolled per drag location event when the pointer tab is near an edge.
	 */
	private final static int SCROLLMOVEMENT = 20;
	/**
	 * Width in pixels of the edge zone that triggers auto-scroll.
	 */
	private final static int SCROLLRANGE = 100;
	
	private LinearLayout m_oSheetbarHolder;
	
	private ImageButton m_oFixedAddButton;
	private LinearLayout m_oHolderFixedAddButton;
	private ImageButton m_oSearchButton;
	private LinearLayout m_oSearchLayout;
	/********* Phone ***********/
	private View	m_oParentViewOfNameView;
	/**
	 * Focuses the EditText carried in msg.obj; endRenameEditMode only posts a Runnable here, which
	 * runs without going through handleMessage.
	 */
	private final Handler	m_oHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			((EditText)msg.obj).requestFocus();
		}
	};
	
	/**
	 * True in minimized-panel mode: show then always hides the bar, and showAnimation does
	 * nothing.
	 */
	private boolean m_bIsShowPanel = false;
	
	/**
	 * Only stores state; createView must run before any method that touches views, since they all
	 * use fields set there.
	 */
	public UiSheetbar( UxDocEditorBase oActivity )
	{
		m_oActivity = (UxSheetEditorActivity)oActivity;
		m_oSheetItems = new ArrayList<SheetItem>();
		m_nRemovableSheetIndex = -1;
	}
	
	/**
	 * Uses the activity's own sheetbar_holder layout as the holder.
	 */
	public void createView( )
	{
		createView( (LinearLayout)m_oActivity.findViewById(R.id.sheetbar_holder) );
	}
	
	/**
	 * layout을 Obeject로 만들기 시작.
	 */
	public void createView( LinearLayout oHolder )
	{
		// Order matters: the toolbar unit, the scroll handler and the drag listener are created
		// before the add buttons, because the add button's drag listener and the fixed button's
		// click both use them.
		m_oSheetbarHolder = oHolder;
		m_oScrollView = (HorizontalScrollView)m_oSheetbarHolder.findViewById(R.id.frame_sheetbar_scroll);
		// 1. sheetbar를 Unit으로 생성 (< sheetbar layout)
		m_oUnitToolbar = new UiUnit_Toolbar( m_oActivity, R.layout.frame_toolbar_sheet_sheetbar );
		m_oToolbarLayout = (LinearLayout)m_oSheetbarHolder.findViewById(R.id.holder_layout_sheetbar);
		
		LinearLayout.LayoutParams oLayoutParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		m_oToolbarLayout.addView( m_oUnitToolbar.getNativeView(), oLayoutParams );
		
		// 2. ScrollBar 생성용 Handler 생성
		m_oScrolbarHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				// what picks the action: -528 and -529 scroll by arg1 pixels, -532 recomputes
				// which add button is shown, and -530 scrolls to the right end.
				switch ( msg.what )
				{
				case -528	:	// 오른쪽으로 스크롤
					m_oScrollView.scrollBy( msg.arg1, 0 );
					break;
				case -529	:	// 왼쪽으로 스크롤
					m_oScrollView.scrollBy( -msg.arg1, 0 );
					break;
				case -532:		// add 버튼 상태 갱신
					checkSheetItemsScreenOver();
					break;
				case -530	:	// 오른쪽 끝으로 스크롤
					m_oScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT );
					break;
				}
			}
		};
		
		// listener 등록
		m_oUnitToolbar.registerCommandListener( this );
		
		// drap listener 등록
		m_oSheetDragListener = new UiSheetbarDragListener(this, m_oActivity);
		// add 버튼에 대한 설정
		m_oAddButton = new UiUnit_CompoundButton( m_oActivity, R.layout.frame_panel_sheet_selector_add );
		// The inline add button sits after the last tab. The fixed one in the holder is used
		// instead when the tabs overflow, as decided in checkSheetItemsScreenOver.
		m_oHolderFixedAddButton = (LinearLayout)m_oSheetbarHolder.findViewById(R.id.holder_sheet_add_fixed);
		m_oFixedAddButton =  (ImageButton)m_oSheetbarHolder.findViewById(R.id.btn_sheet_add_fixed);
		m_oFixedAddButton.setImageDrawable(CommonControl.getEnableStateDrawable(m_oActivity, R.drawable.p7_ed_btn_add_sheet ));
		// Sends the same command as the inline add button, so both paths end in addSheet(int) with
		// the page count.
		m_oFixedAddButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UiSheetbar.this.onCommand(m_oAddButton, UiEnum.EUnitCommand.eUC_SheetAddSheet, new Object[] {});
			}
		});
		m_oSearchLayout = (LinearLayout)m_oSheetbarHolder.findViewById(R.id.llSearch);
		m_oSearchButton =  (ImageButton)m_oSheetbarHolder.findViewById(R.id.btnSearch);
		m_oSearchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The bar is hidden while find mode runs.
				m_oActivity.startFindMode(false);
				show(false);
			}
		});
		// Only dims the button while pressed; returning false lets the click listener still fire
		// on release.
		m_oSearchButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Down, Up 시 alpha 값을 줄 수 있도록한다.
				if(event.getAction() == MotionEvent.ACTION_DOWN ){
						m_oSearchButton.setAlpha(0.3f);
				}else if(event.getAction() == MotionEvent.ACTION_UP){
						m_oSearchButton.setAlpha(1.0f);
				}
				return false;
			}
		});
		// Drag start is accepted and location events are consumed here, so the move icon and
		// auto-scroll follow the drag over the bar itself.
		m_oSheetbarHolder.setOnDragListener(new View.OnDragListener() {
			
			@Override
			public boolean onDrag(View v, DragEvent event) {
				// Accepting ACTION_DRAG_STARTED is required to get location events. Location
				// events over the bar move the floating icon and drive auto-scroll just as they do
				// over the document.
				final int nAction = event.getAction();
				int nX = (int)event.getX();
				switch(nAction) {
					case DragEvent.ACTION_DRAG_STARTED:
						return true;
					case DragEvent.ACTION_DRAG_LOCATION: {
						onSheetTabDrag(nX);
						return true;
					}
					default :
						break;
				}
				// Every other action, including drop, is left unhandled by the holder; the drop is
				// acted on by the surface view listener set in onStartSheetTabDrag.
				return false;
			}
		});
	}
	
	/**
	 * Counts only sheet tabs, not the add button.
	 */
	public int getSheetItemCount()
	{
		return m_oSheetItems.size();
	}
	
	/**
	 * Returns null for an empty bar; otherwise nIndex must lie in 0 to count-1.
	 */
	public String getSheetItemString(int nIndex)
	{
		if(m_oSheetItems.size() == 0)
			return null;
		else
		return m_oSheetItems.get(nIndex).m_aszSheetName;
	}
	
	/**
	 * Discards every tab view and item and builds them again from the core, so any tab view held
	 * elsewhere goes stale after this call.
	 */
	public void constructSheetbar( )
	{
		m_oSheetItems.clear();
		((LinearLayout)m_oUnitToolbar.getNativeView()).removeAllViews();

		UserClasses.SheetNameIndexInfo aszSheetNames = m_oCoreInterface.getSheetInfo();					
		// With no sheet info the bar stays empty, and only the add-button choice is refreshed.
		if( null == aszSheetNames )
		{
			checkSheetItemsScreenOver();
			return;
		}
		m_nTotalSheetIndex = aszSheetNames.nCurrentSheetIndex;
		UserClasses.SheetNameIndexInfo oSheetName;
		// Adds tabs in ascending index order, which keeps layout order and list order in step.
		for (int i=0; i < aszSheetNames.aszSheetNameList.size(); ++i)
		{
			oSheetName = aszSheetNames;
			addSheet( oSheetName.aszSheetNameList.get(i), i );
		}
		
		// Password-protected documents get no inline add button.
		if( false == m_oCoreInterface.isPasswordDoc() )
			addSheetButton();
		
		// add 버튼 상태 갱신
		checkSheetItemsScreenOver();
		// Marks the core's current sheet as the selected tab after all tabs exist.
		setSelectedSheet( m_nTotalSheetIndex );
		// Set last, so a double tap right after a rebuild can start a rename.
		m_bInRenameReady = true;
	}
	
	public void addSheetButton( )
	{
		LinearLayout oSheetLayout = (LinearLayout)m_oUnitToolbar.getNativeView();
		
		ImageButton oAddButton = (ImageButton)m_oAddButton.getNativeView().findViewById(R.id.add_button);
		// The click listener is attached again on every rebuild; the button unit itself is created
		// once in createView.
		oAddButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				UiSheetbar.this.onCommand(m_oAddButton, UiEnum.EUnitCommand.eUC_SheetAddSheet, new Object[] {});
			}
		});
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		oSheetLayout.addView(m_oAddButton.getNativeView(), params);
		m_oAddButton.getNativeView().setFocusable(false);
		// Gives the add button the tab drag listener, so a drop on it targets index equal to the
		// tab count, meaning after the last sheet.
		m_oAddButton.getNativeView().setOnDragListener(m_oSheetDragListener);
	}
	
	/**
	 * Builds one tab. Select is bound to single tap in touch mode and to click otherwise, a long
	 * press starts the drag, and a double click renames. nIndex is stored as user data for those
	 * commands.
	 */
	public void addSheet( String aszSheetName, int nIndex )
	{
		LinearLayout oSheetLayout = (LinearLayout)m_oUnitToolbar.getNativeView();
		// 2. 추가된 sheet에 대해 Button 생성
		final UiUnit_CompoundButton oCurrentSheetSelector = new UiUnit_CompoundButton( m_oActivity, R.layout.frame_panel_sheet_selector );
		if(oSheetLayout.isInTouchMode())
			oCurrentSheetSelector.setEvent( UiEnum.EUnitEvent.eUE_SingleTap, UiEnum.EUnitCommand.eUC_SheetSelectSheet );
		else
			oCurrentSheetSelector.setEvent( UiEnum.EUnitEvent.eUE_Click, UiEnum.EUnitCommand.eUC_SheetSelectSheet );
		oCurrentSheetSelector.setEvent( UiEnum.EUnitEvent.eUE_ItemLongClicked, UiEnum.EUnitCommand.eUC_SheetContext );
		oCurrentSheetSelector.setEvent( UiEnum.EUnitEvent.eUE_DoubleClick, UiEnum.EUnitCommand.eUC_SheetRenameSheet );
		oCurrentSheetSelector.setUserData( nIndex );			
		oCurrentSheetSelector.getNativeView().setFocusable(false);
		oCurrentSheetSelector.registerCommandListener( this );
		
		LinearLayout oButtonLayout = (LinearLayout)oCurrentSheetSelector.getNativeView();
		LayoutInflater vi = (LayoutInflater)m_oActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a root attaches the layout to oButtonLayout and returns that root, so the
        // lookups below search the tab's own views.
        View showSink = vi.inflate(R.layout.layout_sheetbar_sheet_btn, oButtonLayout);
        
        TextView oTextview = (TextView)showSink.findViewById(R.id.textview_sheet_name);
        
        // protected 버튼
    	final ImageButton oImageProtectedBtn = (ImageButton)showSink.findViewById(R.id.image_sheet_protected);
    	// The lock icon shows only when the core reports the sheet as protected.
    	if(oImageProtectedBtn != null)
    	{
    		if(m_oCoreInterface.isSheetProtected(nIndex))
			{
    			oImageProtectedBtn.setVisibility(View.VISIBLE);
			}
			else
			{
				oImageProtectedBtn.setVisibility(View.GONE);
			}
    	}
    	
    	oButtonLayout.setGravity(Gravity.CENTER);
		oTextview.setText(aszSheetName);
        
		oButtonLayout.setFocusable(true);
		// With a hardware keyboard, ENTER on a focused tab selects it just as a tap does.
		oButtonLayout.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if( event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER )
				{
					UiSheetbar.this.setCurrentSheet(oCurrentSheetSelector, UiEnum.EUnitCommand.eUC_SheetSelectSheet );
					return true;
				}
				return false;
			}
		});
		// Inserted at nIndex so the tab lands before the inline add button, which is appended
		// after all tabs.
		oSheetLayout.addView( oButtonLayout, nIndex );
		// A right click opens the tab menu unless the editor is in read-only mode.
		m_oActivity.setOnMouseRightButtonClickListener(oButtonLayout, new MouseHandler.OnMouseRightButtonClickListener() {
			
			@Override
			public boolean onMouseRightButtonClick(View v, float x, float y,
					MotionEvent event) {
				// 읽기 전용 모드(1)가 아닐 때만
				if(m_oActivity.getViewMode()!=1)
					setCurrentSheetByMouseRight(v);
				return true;
			}
		});
		oButtonLayout.setOnDragListener(m_oSheetDragListener);
		SheetItem oItem = new SheetItem( aszSheetName, oCurrentSheetSelector );
		// Appended, so the list position matches nIndex only when tabs are added in ascending
		// order, as constructSheetbar does.
		m_oSheetItems.add( oItem );
	}
	
	/**
	 * sheet tab들이 width 길이를 다 채우면 고정 add 버튼을 보여 준다.
	 */
	public void checkSheetItemsScreenOver( )
	{
		// 읽기 전용 모드
		if( m_oActivity.getViewMode() == 1 )
		{
			// In read-only mode neither add button is shown, whatever the width.
			m_oHolderFixedAddButton.setVisibility( View.GONE );
			ImageButton oAddButton = (ImageButton)m_oAddButton.getNativeView().findViewById(R.id.add_button);
			oAddButton.setVisibility(View.GONE);
			
			return;
		}
		// Sums each tab's width and compares it with the holder width minus the fixed add button's
		// width. Before the holder is laid out its width is 0, so any tab width counts as overflow
		// and the fixed button is chosen.
		int nDecorWidth = m_oSheetbarHolder.getWidth();
		int nDecorHeight = m_oSheetbarHolder.getHeight();
		
		int nScreenWidth = nDecorWidth;
		
		// sheetbar가 차지할 width를 구한다.
		int nTextWidth = 0;
		int nSize = m_oSheetItems.size();
		UiUnit_CompoundButton oButton;
		ViewGroup oGroup;
		for( int nStep = 0; nStep < nSize; ++nStep )
		{
			oButton = m_oSheetItems.get(nStep).m_oSheetButton;
			oGroup = oButton.getNativeView();
			
			int nButtonWidth = oGroup.getWidth();
			// Tabs not laid out yet report width 0, so they are measured with the holder size as
			// an upper bound.
			if(nButtonWidth == 0)
			{
	    		int checkSpecW = View.MeasureSpec.makeMeasureSpec(nDecorWidth, View.MeasureSpec.AT_MOST);
	    		int checkSpecH = View.MeasureSpec.makeMeasureSpec(nDecorHeight, View.MeasureSpec.AT_MOST);
	    		oGroup.measure(checkSpecW, checkSpecH);
	    		nButtonWidth = oGroup.getMeasuredWidth();
			}
			
			nTextWidth +=nButtonWidth;
		}
		
		// fixed add sheet button width
		int nAddButtonWidth = m_oHolderFixedAddButton.getWidth();
		if(nAddButtonWidth == 0)
		{
			// The fixed button is made visible only for measuring, and its old visibility is put
			// back afterwards.
			int visiblity = m_oHolderFixedAddButton.getVisibility();
    		m_oHolderFixedAddButton.setVisibility(View.VISIBLE);
			int checkSpecW = View.MeasureSpec.makeMeasureSpec(nDecorWidth, View.MeasureSpec.AT_MOST);
			int checkSpecH = View.MeasureSpec.makeMeasureSpec(nDecorHeight, View.MeasureSpec.AT_MOST);
			m_oHolderFixedAddButton.measure(checkSpecW, checkSpecH);
			nAddButtonWidth = m_oHolderFixedAddButton.getMeasuredWidth();
			m_oHolderFixedAddButton.setVisibility(visiblity);
		}
	
		// 넘쳤을때 Fix/Scroll 을 결정 한다.
		if( nTextWidth > (nScreenWidth - nAddButtonWidth) )
		{
			setVisibilityAddbutton( true );
		}
		else
		{
			setVisibilityAddbutton(false);
		}
	}
	
	/**
	 * Exactly one add button is visible afterwards: true shows the fixed one, false the inline
	 * one.
	 */
	private void setVisibilityAddbutton(boolean bState)
	{
		if(bState)
		{
			m_oHolderFixedAddButton.setVisibility( View.VISIBLE );
			ImageButton oAddButton = (ImageButton)m_oAddButton.getNativeView().findViewById(R.id.add_button);
			oAddButton.setVisibility(View.GONE);
		}
		else
		{
			m_oHolderFixedAddButton.setVisibility( View.GONE );
			ImageButton oAddButton = (ImageButton)m_oAddButton.getNativeView().findViewById(R.id.add_button);
			oAddButton.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Does nothing before createView. In minimized-panel mode the bar is hidden whatever bShow is.
	 * The panel shadow is refreshed on every path.
	 */
	public void show( boolean bShow )
	{		
		if( m_oUnitToolbar == null )
			return;
		
		if(!m_bIsShowPanel)
		{
			if( bShow )
			{
				m_oSheetbarHolder.setVisibility(View.VISIBLE);
				m_oScrollView.setVisibility(View.VISIBLE);
			}
			else
			{
				m_oSheetbarHolder.setVisibility(View.GONE);
				m_oScrollView.setVisibility(View.GONE);
			}
		}
		else	// 패널 최소화 모드
		{
			m_oSheetbarHolder.setVisibility(View.GONE);
			m_oScrollView.setVisibility(View.GONE);
		}
		
		m_oActivity.updatePanelShadowVisible();
	}

	@Override
	@Deprecated
	public void onChangeOrientation(int orientation) {

	}

	/**
	 * true means minimized panel, which hides the bar; false shows it.
	 */
	@Override
	public void setShowPanel(boolean bState) 
	{
		m_bIsShowPanel = bState;
		
		if(!bState)
			show(true);
		else
			show(false);
	}
	
	/**
	 * Animates only on handset-class devices and never in minimized-panel mode.
	 */
	public void showAnimation( boolean bShow )
	{
		if(m_bIsShowPanel)
			return;
		
		if(DeviceUtil.isHandSet(m_oActivity))
		{
			onSheetBarShowAnimationForPhone( bShow );
		}
	}
	
	@Override
	@Deprecated
	public void showRibbon( boolean bShow )
	{

	}
	
	/**
	 * Hides any open tab menu, returns every selected tab to the unselected color, lock icon and
	 * tab background, then marks nIndex as selected.
	 */
	public void setSelectedSheet(int nIndex)
	{
		if( m_oButtons != null){
			m_oButtons.hide();
		}
		
		for( int i=0; i < m_oSheetItems.size(); ++i )
		{
			SheetItem oItem = m_oSheetItems.get(i);
			LinearLayout.LayoutParams olayoutParams = (LinearLayout.LayoutParams)oItem.m_oSheetButton.getNativeView().getLayoutParams();
			
			if( oItem.m_bSelected == true )
			{
				oItem.m_bSelected = false;
				((TextView)oItem.m_oSheetButton.getNativeView().findViewById(R.id.textview_sheet_name)).setTextColor(Color.parseColor("#3c3c3c"));
				
				ImageButton imgBtn = (ImageButton)oItem.m_oSheetButton.getNativeView().findViewById(R.id.image_sheet_protected);
				imgBtn.setBackgroundResource(R.drawable.p7_ed_ico_lock);
				
				if(i+1 > m_oSheetItems.size()) 
					return;
				
				SheetItem oItems = m_oSheetItems.get(i);
				
				if(oItems != null)
				{
					View oSheetLine = oItem.m_oSheetButton.getNativeView().findViewById(R.id.sheet_tab);
					if(oSheetLine != null)
					{
						oSheetLine.setBackgroundResource(R.drawable.sheet_tab_selector);
					}
					// Setting the tab's own layout params again asks for a new layout of that tab.
					oItem.m_oSheetButton.getNativeView().setLayoutParams(olayoutParams);
				}
			}
		}
		
		// nIndex must be a valid tab index when the bar has tabs.
		setButtonSelected(nIndex); 	
				
	}
	
	/**
	 * Marks one tab selected and applies the selected tab background, text color list and lock
	 * icon. An empty bar is ignored; otherwise nIndex must be in range.
	 */
	private void setButtonSelected( int nIndex )
	{
		if( m_oSheetItems.size() < 1 )
			return;
		
		SheetItem oItem = m_oSheetItems.get(nIndex);
		ColorStateList oColorStateList = m_oActivity.getResources().getColorStateList(R.color.sheet_tap_text_selected_color);
		
		oItem.m_bSelected = true;
		
		View oSheetLine = oItem.m_oSheetButton.getNativeView().findViewById(R.id.sheet_tab);
		if(oSheetLine != null)
		{
			oSheetLine.setBackgroundResource(R.drawable.sheet_tab_selected_selector);
		}
		
		// Lets keyboard focus land on the selected tab; addSheet creates tabs unfocusable.
		m_oSheetItems.get(nIndex).m_oSheetButton.getNativeView().setFocusable(true);
		
		((TextView)oItem.m_oSheetButton.getNativeView().findViewById(R.id.textview_sheet_name)).setTextColor(oColorStateList);
		ImageButton imgBtn = (ImageButton)oItem.m_oSheetButton.getNativeView().findViewById(R.id.image_sheet_protected);
		imgBtn.setBackgroundResource(R.drawable.sheet_tab_lock_selected_selector);
		
		if(nIndex+1 > m_oSheetItems.size()) 
			return;
		
		SheetItem oNextItem = m_oSheetItems.get(nIndex);
		if(oNextItem != null)
		{
			View oNextSheetLine = oNextItem.m_oSheetButton.getNativeView().findViewById(R.id.sheet_tab);
			if(oNextSheetLine != null)
			{
				oNextSheetLine.setBackgroundResource(R.drawable.sheet_tab_selected_selector);
			}
		}
	}
	
	private void onStartSheetTabDrag() {
		// Installed on each long press. The surface view covers the document, so drags over it
		// also move the icon. Returning true for every action keeps the surface view receiving the
		// rest of the drag, drop included.
		m_oActivity.getSurfaceView().setOnDragListener(new View.OnDragListener() {
			@Override
			public boolean onDrag(View v, DragEvent event) {
				final int nAction = event.getAction();
				int nX = (int)event.getX();

				switch(nAction) {
					// addTabMoveIcon places the icon at the recorded tab location from
					// m_nDragButtonLocation.
					case DragEvent.ACTION_DRAG_STARTED: {
						addTabMoveIcon(nX);
						break;
					}
					case DragEvent.ACTION_DRAG_LOCATION: {
						onSheetTabDrag(nX);
						break;
					}
					// Uses the source index set through setDragSelectIndex and the target from the
					// last location event.
					case DragEvent.ACTION_DROP: {
						// move the sheet
						moveSheet(m_nDragSelectIndex, m_nDragTargetIndex);
						break;
					}
					// Removes the floating icon and every indicator whether or not a drop
					// happened.
					case DragEvent.ACTION_DRAG_ENDED: {
						initTabMoveIcon( );
						initSheetbarIndicator( );
						break;
					}
					default :
						break;
				}
				return true;
			}
		});
	}
	/**
	 * Source tab index of the current drag, read by the drop and by initTabMoveIcon.
	 */
	public void setDragSelectIndex( int nIndex )
	{
		m_nDragSelectIndex = nIndex;
	}

	/**
	 * Called for each drag location over the bar or the document. Clearing all indicators before
	 * showing one keeps at most one visible.
	 */
	private void onSheetTabDrag(int nX) {

		// move tab move icon
		moveTabMoveIcon(nX);

		// show Indicator
		initSheetbarIndicator();
		// Also updates m_nDragTargetIndex as a side effect.
		View oView = getViewFromPosition(nX);
		showSheetbarIndicator(oView, true);

		checkSheetbarScroll(oView);
	}
	
	// sheetbar 양끝에 tab 위에 있을 경우 스크롤바 이동
	public void checkSheetbarScroll(View oView)
	{
		// Window x coordinates of the tab are compared directly with the scroll view's width. Each
		// location event scrolls at most one step of SCROLLMOVEMENT, so holding the pointer near
		// an edge keeps scrolling.
		final int nTotalScrollW 	= m_oScrollView.getWidth();
		
		//현재 view의 화면상에서 좌표
		int nCurViewPosition[] 	= new int[2];
		oView.getLocationInWindow(nCurViewPosition);
		
		int nCurViewRight 	= nCurViewPosition[0] + oView.getWidth();
		int nCurViewLeft 		= nCurViewPosition[0];
		
		// Example: scroll width 1000, tab at x 850 with width 120: right edge 970 > 900, so a
		// right-scroll message of 20 px is sent.
		if( nCurViewRight > nTotalScrollW-SCROLLRANGE)
		{
			Message oMsg = new Message();
			oMsg.what = -528;
			oMsg.arg1 = SCROLLMOVEMENT;
			// 오른쪽으로 스크롤
			getHandler().sendMessage(oMsg);
		}
		else if( nCurViewLeft < SCROLLRANGE)
		{
			Message oMsg = new Message();
			oMsg.what = -529;
			oMsg.arg1 = SCROLLMOVEMENT;
			// 왼쪽으로 스크롤
			getHandler().sendMessage(oMsg);
		}
	}
		
	/**
	 * Returns the tab whose window span contains nX, else the add button, and records the matching
	 * target index.
	 */
	private View getViewFromPosition( int nX )
	{
		int nSize = m_oSheetItems.size( );
		int anLoc[] = new int[2];
		for( int i = 0; i < nSize; i++ )
		{
			View oView = m_oSheetItems.get( i ).m_oSheetButton.getNativeView( );
			oView.getLocationInWindow( anLoc );
			int nP1 = anLoc[0] + oView.getWidth( );
			int nP0 = anLoc[0];
			// The first tab's span reaches down to x 0, so a pointer left of it still targets
			// index 0.
			if( i == 0 )
				nP0 = 0;
			// Example: tabs spanning 40-240 and 240-440. nX 10 gives tab 0, nX 600 gives the add
			// button with target 2.
			if( nP0 <= nX && nX <= nP1 )
			{
				m_nDragTargetIndex = i;
				return oView;
			}
		}
		
		// getIndexFromView returns the tab count for the add button, so the move goes after the
		// last sheet.
		ViewGroup oAddButton = m_oAddButton.getNativeView( );	// default는 마지막
		m_nDragTargetIndex = getIndexFromView( oAddButton );
		
		return oAddButton;
	}

	/**
	 * Hides the indicator on every tab and on the add button. Each call also tells the activity to
	 * hide its indicator.
	 */
	public void initSheetbarIndicator( )
	{
		int nSize = m_oSheetItems.size( );
		for( int i = 0; i < nSize; i++ )
		{
			View oView = m_oSheetItems.get( i ).m_oSheetButton.getNativeView( );
			showSheetbarIndicator( oView, false );
		}
		
		showSheetbarIndicator( m_oAddButton.getNativeView( ), false );
	}
	
	/**
	 * The view must contain a tab_indicator child, which both the tab and the add button layouts
	 * are looked up for here.
	 */
	public void showSheetbarIndicator( View oView, boolean bShow )
	{
		int anLoc[] = new int[2];		// drag 하는 뷰위치 확인
		LinearLayout oChanger = (LinearLayout)oView.findViewById( R.id.tab_indicator );
		oChanger.getLocationInWindow( anLoc );
		if( bShow == true )
		{
			m_oActivity.showSheetbarIndicator( true );
			// The activity's indicator moves to the window x of the hovered view's tab_indicator
			// child.
			m_oActivity.setIndicatorX( anLoc[0] );		// indicator 표시 및 이동
			oChanger.setVisibility( View.VISIBLE );
		}
		else
		{
			m_oActivity.showSheetbarIndicator( false );
			oChanger.setVisibility( View.GONE );
		}
	}
	
	/*************************************************************************************************
	 * sheet M/D 이동처리
	 *************************************************************************************************/
	// sheet를 이동하고 선택된 sheet를 갱신하는 함수
	public void moveSheet( int nSrcIndex, int nTargetIndex )
	{
		// Ignores unset indices and drops onto the tab being dragged.
		if( nTargetIndex == -1 || nSrcIndex == -1 || nSrcIndex == nTargetIndex )
			return;
		
		// Moving right, the target is the slot the sheet goes before, so it becomes the moved
		// sheet's final index: one less, or clamped to the last index.
		if( nSrcIndex < nTargetIndex )
		{
			if( nTargetIndex > 0 )
			{
				if( nTargetIndex < m_oSheetItems.size( ) )	// 마지막 index, 배열 밖의 index가 아닐경우만 -1
					--nTargetIndex;
				else if( nTargetIndex >= m_oSheetItems.size( ) )
					nTargetIndex = m_oSheetItems.size( ) - 1;		// 배열 마지막 인덱스
			}
			else
				nTargetIndex = 0;		// 0보다 작아지지 않도록
		}
		else
		{
			// Moving left, the target is already the final index; only an out-of-range target is
			// clamped to the last one.
			if( nTargetIndex > 0 )
			{
				if( nTargetIndex >= m_oSheetItems.size( ) )
					nTargetIndex = m_oSheetItems.size( ) - 1;	// 마지막 index
			}
			else
				nTargetIndex = 0;		// 0보다 작아지지 않도록
		}
		if( m_oSheetItems.get( nSrcIndex ) == null )
			return;
		if( m_oSheetItems.get( nTargetIndex ) == null )
			return;
		
		// called core
		m_oCoreInterface.moveSheet( nSrcIndex, ( nSrcIndex < nTargetIndex ) ? nTargetIndex + 1 : nTargetIndex );	// 끝에 추가할때 처리를 위해
		// Core receives the insert-before slot, which is the final index + 1 when moving right.
		// Example with 4 sheets: sheet 0 dropped on tab 3 gives final 2 and core.moveSheet(0, 3).
		// Dropped on the add button, target 4 is clamped to 3 and core gets (0, 4).
		initializeSheetCellInfo();
		
		int nCurrentIndex;
		// If the moved sheet was selected it is now at its final index; otherwise the core's
		// current index is used.
		if( getSelectedIndex() == nSrcIndex)
			nCurrentIndex = nTargetIndex;
		else
			nCurrentIndex = m_oCoreInterface.getCurrentSheetIndex();
		
		// syncPageIndex takes a 1-based page number.
		if( m_oActivity instanceof UxSheetEditorActivity )
			m_oActivity.syncPageIndex( nCurrentIndex+1 );
		
		// The rebuild happens before the tab lookup below, so the button belongs to the new tab
		// list.
		constructSheetbar( );
		// A null command only switches the displayed sheet when it differs, and never opens the
		// tab menu.
		setCurrentSheet( m_oSheetItems.get(nTargetIndex).m_oSheetButton, null );
	}
	/**
	 * Scrolls so that the tab's left edge sits at the scroll view's left edge.
	 */
	public void moveSheetbarScroll( int nIndex )
	{
		int iLeft = m_oSheetItems.get(nIndex).m_oSheetButton.getNativeView().getLeft();
		m_oScrollView.scrollTo(iLeft , 0);
	}
	/**
	 * Returns the first selected tab, or -1 when none is selected, such as on an empty bar.
	 */
	public int getSelectedIndex()
	{
		for( int i=0; m_oSheetItems.size() > i; ++i )
			if( m_oSheetItems.get(i).m_bSelected == true )
				return i;
		return -1;
	}
	
	/**
	 * Returns a tab index, the tab count for the inline add button, or -1 for any other view.
	 */
	public int getIndexFromView( View oView )
	{
		int nSize = m_oSheetItems.size( );
		for( int i = 0; i < nSize; i++ )
		{
			if( oView.equals( m_oSheetItems.get( i ).m_oSheetButton.getNativeView( ) ) == true )
				return i;
		}
		
		if( oView == m_oAddButton.getNativeView( ) )
			return m_oSheetItems.size( );		// add 버튼은 마지막 다음 index
		else
			return -1;
	}
	
	/*********************************************
	 *		SHEET RENAME ACTION
	 *********************************************/
    public void startRenameEditMode( final View oView )
    {
    	// Hides the bar while the rename dialog is up and remembers which tab is being renamed.
    	m_bInRenameMode = true;
    	show(false);
    	m_bInRenameMode = true;

		m_oParentViewOfNameView = oView;
		
		TextView oOldNameView = (TextView)oView.findViewById( R.id.textview_sheet_name );
		String aszSheetName = oOldNameView.getText( ).toString();
		
		// The dialog starts with the tab's current name.
		DlgFactory.createRenameSheetInputDialog(m_oActivity, m_oActivity.getString(com.igaworks.ssp.R.string.app_name), 0, m_oActivity.getString(R.string.string_filemanager_context_rename), 
		m_oActivity.getString(R.string.pos_induce_btnBottom_complete), m_oActivity.getString(R.string.cancel), aszSheetName, true, new InputDialogListener()
		{
			
			@Override
			public void onInputResult(boolean isOk, boolean isReadOnly, String result)
			{
				// On OK the rename is applied before the flag is cleared, because
				// endRenameEditMode does nothing outside rename mode.
				if(isOk)
				{
					endRenameEditMode( result );
				}
				// sheet tab bar를 다시 보여준다.
				show( true );
				// Runs for both OK and cancel, after the bar is shown again.
				m_bInRenameMode = false;
			}
		}).show();
    }

    public void endRenameEditMode( String szNewName )
    {
    	// Ignores calls made outside a rename started by startRenameEditMode.
    	if(!m_bInRenameMode)
        {		
    		return;
        }

    	TextView oOldNameView = (TextView)m_oParentViewOfNameView.findViewById( R.id.textview_sheet_name );
    	// Validation uses the name currently shown on the tab as the original. A rejected name
    	// only shows the error toast and leaves everything unchanged.
    	if( !isAvailbleSheetname( oOldNameView.getText( ).toString( ), szNewName ) )		//시트명이 유효하지 않으면
    	{
    		if( m_oToast == null )
    			m_oToast = Toast.makeText(m_oActivity, "", Toast.LENGTH_SHORT );
    		
    		String aszFailedTips = m_oActivity.getResources( ).getString( R.string.string_sheet_renamesheet_edit_error );

    		m_oToast.setText( aszFailedTips );
    		// A toast already on screen is cancelled first, so repeated errors show again.
    		if(m_oToast.getView( ).isShown( ))
    			m_oToast.cancel( );
    		m_oToast.show( );

    		return;
    		
    	}
    		
    	String szOldSheetName = oOldNameView.getText().toString();
    	
        // Blank or whitespace-only names leave the sheet unchanged, but the bar is still rebuilt
        // below.
        if(szNewName != null && szNewName.trim().length() > 0)
        {
        	oOldNameView.setText( szNewName );
        	m_oCoreInterface.changeSheetName( szOldSheetName, szNewName );
        }

        // Focus goes back to the document after the dialog.
        m_oActivity.getSurfaceView().requestFocus();
    	
        // Posted, so the rebuild runs after the current callback instead of tearing down views
        // during it.
        m_oHandler.post(new Runnable() {
			
			@Override
			public void run() {
				UiSheetbar.this.constructSheetbar( );
				
			}
		});
        
    }
    public boolean isRenameMode()
    {
    	return m_bInRenameMode;
    }
	/*************************************************************************************************
	 * sheet delete 삭제처리.
	 *************************************************************************************************/
    
	public void removeSheet( int nIndex )
	{
		// Only asks for confirmation. The deletion happens in onCommand on
		// eUC_DialogPositiveDismiss, since this class is the dialog's command listener.
		m_nRemovableSheetIndex = nIndex;
		String aszDialogMsg = m_oActivity.getResources( ).getString( R.string.string_sheet_tap_delete );			
		m_oSheetDeleteWarningDlg = new UiMessageDialog( m_oActivity, "", aszDialogMsg, UiEnum.EUnitStyle.eUS_Dialog2Button );
		m_oSheetDeleteWarningDlg.createView( );
		m_oSheetDeleteWarningDlg.show( true );
		m_oSheetDeleteWarningDlg.registerCommandListener( this );
	}
	
	@Override
	public View getNativeView()
	{
		return m_oUnitToolbar.getNativeView( );
	}
	
	/**
	 * Reflects the holder's visibility only.
	 */
	@Override
	public boolean isShow()
	{
		return m_oSheetbarHolder.getVisibility() == View.VISIBLE;
	}

	public void showIme(final View oFocusedView) {
		// Waits 100 ms, then shows the IME on the UI thread unless a hardware keyboard is
		// attached.
		new Handler().postDelayed(new Runnable()
		{
			public void run()
			{
				m_oActivity.runOnUiThread(new Runnable()
				{
					public void run()
					{
						// 외부 키보드 상태가 아닐 때만 IME 표시
						if(!EditorUtil.isAccessoryKeyboardState(m_oActivity))
							EditorUtil.showIme(m_oActivity, oFocusedView);
					}
				});
			}
		}, 100);
	}

	/**
	 * Central dispatcher for tab, add button and dialog commands.
	 */
	@Override
	public void onCommand( UiUnitView oSender, UiEnum.EUnitCommand eCmd, Object... aoArgs )
	{
		// Commands are dropped while the engine is busy with its progress shown.
		if(m_oActivity.isEngineInProgress() && m_oActivity.isShowProgress())
			return;
		if( eCmd == null )
			return;
		
		m_oActivity.onSheetViewTouched( null );
		// 읽기 전용 모드
		if(m_oActivity.getViewMode()==1)
		{
			// In read-only mode select falls through to normal handling, rename only switches the
			// sheet, and the other listed commands are dropped.
			switch( eCmd )
			{
			case eUC_SheetSelectSheet:
		    	break;
			case eUC_SheetRenameSheet:
				setCurrentSheet(oSender, eCmd);
				return;
			case eUC_SheetAddSheet:return;
			case eUC_SheetMoveSheet:return;
			case eUC_SheetContext:return;
			case eUC_SheetRemoveSheet:return;
			case eUC_DialogPositiveDismiss:return;				
			}
			
		}
		switch( eCmd )
		{
		// Selecting a tab cancels rename readiness; setCurrentSheet may set it again after a
		// switch.
		case eUC_SheetSelectSheet:
			oSender.getNativeView().playSoundEffect(SoundEffectConstants.CLICK);
			m_bInRenameReady = false;
			setCurrentSheet(oSender, eCmd);
			// Page numbers are 1-based, so this compares the core's page with the selected tab.
			if(m_oCoreInterface.getCurrentPageNumber() == getSelectedIndex()+1) 
				m_oActivity.showIme(false);			
			break;
			
		case eUC_SheetAddSheet:
			m_bInRenameReady = false;
            // Using the page count as the index adds the new sheet after the last one.
            int nPageCount = m_oCoreInterface.getPageCount();
            addSheet(nPageCount);
        	initializeSheetCellInfo();
			break;
			
		// A pending cell edit is committed before the tab's name is read.
		case eUC_SheetRenameSheet:
			if(m_oActivity.isEditingCell())
				m_oActivity.commitCellEditing(6);
			
			SheetItem oItem = m_oSheetItems.get((Integer)oSender.getUserData( ));
			// A double tap on an unselected tab only selects it.
			if(oItem.m_bSelected == false)
			{
				setCurrentSheet(oSender, eCmd);
				break;
			}
				
			// Renaming is refused for password documents and needs m_bInRenameReady.
			if(m_oCoreInterface.isPasswordDoc() == false)
			{
				if( oItem.m_bSelected == true && m_bInRenameReady )
				{
					startRenameEditMode( oItem.m_oSheetButton.getNativeView( ) );
				}
			}
			break;
			
		case eUC_SheetMoveSheet:
			m_bInRenameReady = false;
			// aoArgs holds the source index and the insert-before index.
			final int nSourceIndex = (Integer)aoArgs[0];
			int nTargetIndex = (Integer)aoArgs[1];
			// Moving right turns the insert-before slot into the final index. Example: source 1,
			// target 4 gives 3.
			if( nTargetIndex > nSourceIndex && nTargetIndex>0 )
				--nTargetIndex;
			
			// A source past the end of the tab list cancels the move.
			if(m_oSheetItems == null || m_oSheetItems.size()<=nSourceIndex)
				break;
			
			boolean bCur = m_oSheetItems.get(nSourceIndex).m_bSelected;
			Rect r = new Rect();
			
			if( nSourceIndex == nTargetIndex )
				break;
			
			initializeSheetCellInfo();
			
			m_oCoreInterface.moveSheet( nSourceIndex, nTargetIndex );
			if( m_oActivity instanceof UxSheetEditorActivity )
				m_oActivity.syncPageIndex( nTargetIndex+1 );
			
			// If the moved sheet was selected, the toolbar is asked to be brought on screen.
			if(bCur)
				m_oScrollView.requestChildRectangleOnScreen(m_oToolbarLayout, r, false);
			break;
			
		// 길게 눌렀을 때 sheet tab 드래그를 시작한다.
		case eUC_SheetContext:
			// A long press starts a tab drag instead of a menu.
			m_bInRenameReady = false;
			// Installed before startDrag so the surface view also receives the drag-started event.
			onStartSheetTabDrag();
			int nIndex = (Integer)oSender.getUserData( );				
			UiUnit_CompoundButton oCurrentButton = (UiUnit_CompoundButton)oSender;
			
			// User data is the tab's sheet index, used for the icon's name and lock state.
			makeTabMoveIcon( nIndex, oCurrentButton );
			// Only the tab's sheet_tab child is made invisible, so the tab keeps its space in the
			// bar.
			hideSheetTabButton(oCurrentButton.getNativeView(), false);
			// Recorded here so addTabMoveIcon can place the icon over the tab when the drag
			// starts.
			oSender.getNativeView( ).getLocationInWindow( m_nDragButtonLocation );
			
			// An empty View gives the system shadow no content; the visible feedback is the
			// floating icon instead.
			View.DragShadowBuilder shadow = new View.DragShadowBuilder(new View(m_oActivity));
			
			// The button unit is passed as the drag's local state.
			oCurrentButton.getNativeView().startDrag(null, shadow, oCurrentButton, 0);
			break;
			
		case eUC_DialogPositiveDismiss:
			if(m_oSheetDeleteWarningDlg != null)
			{
				// Sheets flagged by the activity as holding a pivot table are not deleted; only a
				// toast is shown.
				if(m_oActivity.IsPivotTableInSheet())
				{
					if( m_oToast == null )
						m_oToast = Toast.makeText(m_oActivity, "", Toast.LENGTH_SHORT );
					
					String aszTips = (String) m_oActivity.getText(R.string.dm_cannot_modified_pivottable_sheet);
					m_oToast.setText( aszTips );
					
					// A toast already on screen is cancelled so this one shows again.
					if(m_oToast.getView( ).isShown( ))
		    			m_oToast.cancel( );
					
					m_oToast.show( );
					return;
				}
				
				// setSheetProtection is called here, as for protect and unprotect in onClick, to
				// unprotect the current sheet before the delete.
				if(m_oCoreInterface.isCurrentSheetProtected())
					// 보호된 시트는 보호를 해제한 뒤 삭제
					m_oCoreInterface.setSheetProtection();
								
				// Deletes the index stored by removeSheet and rebuilds the bar.
				m_oCoreInterface.deleteSheet( m_nRemovableSheetIndex );
				constructSheetbar( );			
			}
			break;
			
		// The tab's user data is its sheet index.
		case eUC_SheetRemoveSheet:
			m_bInRenameReady = false;
			removeSheet((Integer)oSender.getUserData()) ;
			break;
		}
	}
	
	@Override
	public Handler getHandler()
	{
		return m_oScrolbarHandler;
	}
	
	/**
	 * Applies to every tab and the inline add button; the fixed add button is handled by
	 * setNewSheetBtnEnabled.
	 */
	public void setEnable(boolean enable)
	{
		for( int i = 0; i < m_oSheetItems.size(); i++ )
			m_oSheetItems.get(i).m_oSheetButton.getNativeView().setEnabled(enable);
		m_oAddButton.getNativeView().setEnabled(enable);
	}
	
	/**
	 * Rejects names containing ?, / or *, names starting with [ or ], and case-insensitive
	 * duplicates of another tab's name. Example: tabs Sheet1 and Data: renaming Data to sheet1 is
	 * refused, Data to DATA is allowed because the tab being renamed is skipped.
	 */
	public boolean isAvailbleSheetname( String szOriginSheetName, String szNewName )
	{
		// Trimming before the checks means leading or trailing spaces cannot hide a duplicate.
		if( szNewName.indexOf(" ")!=-1 )
			szNewName = szNewName.trim();
		szNewName = szNewName.toLowerCase();
		if( szNewName.indexOf("?") != -1 )	
			return false;
		if( szNewName.indexOf("/") != -1 )	
			return false;
		if( szNewName.indexOf("*") != -1 )	
			return false;
		if( szNewName.indexOf("[") == 0 )				//  0번 indecx 는 해당할 수 없다
			return false;
		if( szNewName.indexOf("]") == 0 )				//  0번 indecx 는 해당할 수 없다								
			return false;
		
		// Skips the tab that carries the original name: the current sheet's index when that one
		// has it, otherwise every tab with that name.
		for( int i=0; m_oSheetItems.size()>i; ++i )
		{
			int nCurrentSheetIndex = m_oCoreInterface.getCurrentSheetIndex();
			if( nCurrentSheetIndex > m_oSheetItems.size())
				nCurrentSheetIndex = m_oSheetItems.size();
			SheetItem oCurrentItem = m_oSheetItems.get(nCurrentSheetIndex);
			SheetItem oItem = m_oSheetItems.get(i);

			if( oCurrentItem.m_aszSheetName.equals(szOriginSheetName) )		//현재 name 과 같다면 현재 시트 자신은 제외
			{
				if( nCurrentSheetIndex == i)		
					continue;
			}
			else if ( oItem.m_aszSheetName.equals(szOriginSheetName ) )	// 원래 이름의 시트 자신은 제외
				continue;

			// Existing names are lowercased as well, so the comparison ignores case.
			if( oItem.m_aszSheetName.toLowerCase().equals(szNewName) )		//똑같은 시트명
				return false;
		}

		return true;
	}

	
	/**
	 * Handles the tab menu. nPageNumber is the index given to the menu builder in showPopupButton.
	 */
	@Override
	public boolean onClick( final int nPageNumber, int nId, ArrayList<Integer> oIdList )
	{
		switch( nId )
		{		
		// Insert places the new sheet at the core's current sheet index.
		case R.string.string_contextmenu_object_insert:
			int nCurrentIndex = m_oCoreInterface.getCurrentSheetIndex();
			addSheet(nCurrentIndex);
			break;
		case R.string.string_slide_contextmenu_thumnail_duplicate_slide:
			duplicateSheet(nPageNumber);
			break;
		case R.string.string_slide_contextmenu_thumnail_delete:
			removeSheet(nPageNumber);
			break;
		// Protect and unprotect both go through setSheetProtection.
		case R.string.string_sheeteditor_mainmenu_protect:
		case R.string.string_sheeteditor_mainmenu_unprotect:
			m_oCoreInterface.setSheetProtection();
			break;
		}
		
		// Runs after every menu choice: clears the formula error info and redraws.
		initializeSheetCellInfo();
		return true;
	}
	private void duplicateSheet(int nIndex)
	{	
		// Also sets mLastDuplicateNum and mCurSheetDuplicateNum, which the insert index below
		// depends on.
		String sheetName = makeDuplicateSheetName(nIndex);
		// Index = source + new suffix - source suffix. Example: copying Data at 0 gives Data(2) at
		// 0+2-1 = 1; copying Data(2) at 1 while Data(3) exists gives Data(4) at 1+4-2 = 3.
		m_oCoreInterface.insertSheet(sheetName, nIndex+mLastDuplicateNum.lastDuplicateNum-mCurSheetDuplicateNum, true, 0);
        constructSheetbar();
        
        // With no selected tab after the rebuild, nothing is scrolled.
        if(getSelectedIndex()<0)
			return;
		
		// Asks the scroll view to bring the selected tab into view.
		m_oScrollView.requestChildFocus(null, m_oSheetItems.get(getSelectedIndex()).m_oSheetButton.getNativeView()); // scroll focus
	}
	
	/**
	 * Resets the formula error popup's type and rect, then redraws the document; called before
	 * sheet switches and after moves and menu actions.
	 */
	public void initializeSheetCellInfo() {
		m_oActivity.getObjectHandler().setSheetFormulaErrInfoType(0);			// 수식 에러창
		m_oActivity.getObjectHandler().setSheetFormulaErrInfoRect(null);		// 수식 에러창
		m_oActivity.getSurfaceView().drawAllContents();
	}
	
	/**
	 * Builds the copy's name as base(n), where n is one above the highest numeric suffix among
	 * sheet names containing the base. It returns null when the list is null, its first entry is
	 * null, or nIndex is out of range.
	 */
	private String makeDuplicateSheetName(int nIndex)
	{
		// Stays 1 unless the source name already carries a numeric suffix.
		mCurSheetDuplicateNum = 1;
		String duplicateSheetName=null;
		String existingSheetName=null;
		
		String[] sheets = m_oCoreInterface.getSheetNameList();
		if(sheets == null)
			return null;
		if(sheets[0] == null)
			return null;
		if(sheets.length > nIndex)
			existingSheetName = sheets[nIndex];
		
		if(existingSheetName == null)
			return null;
		
		String temp = existingSheetName;
		int nStartIndex = 0;
		
		// 이름이 ')'로 끝나면 마지막 '('의 위치를 찾는다.
		boolean isTarget = existingSheetName.charAt(existingSheetName.length()-1) == ')'?true:false;
		// For a name ending in ')', nStartIndex becomes the last '(' so the base can be cut off
		// before it.
		if(isTarget == true)
		{
			for(int i=existingSheetName.length()-1;i>=0;i--)
			{
				if(existingSheetName.charAt(i) == '(')
				{
					nStartIndex = i;
					break;
				}
			}
		}
		
		if(mLastDuplicateNum != null)
			mLastDuplicateNum.init();
		else
			mLastDuplicateNum = new lastDuplicateNum();
		
		String duplicateNum;
		// The source already ends in (n): its base is the text before '(' and numbering continues
		// from n.
		if(whatIsDuplicateNum(temp,mLastDuplicateNum) == true)
		{
			mCurSheetDuplicateNum = mLastDuplicateNum.lastDuplicateNum;
			
			existingSheetName = temp.substring(0,nStartIndex);
			for(int i = 0;i < sheets.length;i++)
			{
				// The scan is a case-insensitive substring match, so any name containing the base
				// with a numeric suffix raises the highest number.
				if(sheets[i].toLowerCase().contains(existingSheetName.toLowerCase()))
				{
					temp = sheets[i].toLowerCase();
					lastDuplicateNum duplicateN = new lastDuplicateNum();
					if(whatIsDuplicateNum(temp,duplicateN)==true)
					{
						if(mLastDuplicateNum.lastDuplicateNum < duplicateN.lastDuplicateNum)
							mLastDuplicateNum.lastDuplicateNum = duplicateN.lastDuplicateNum;
					}
				}
			}
			// Example: Sales(2) and Sales(5) exist; copying Sales(2) finds 5 and yields Sales(6).
			mLastDuplicateNum.lastDuplicateNum++;
			duplicateNum = Integer.toString(mLastDuplicateNum.lastDuplicateNum);
			duplicateSheetName = existingSheetName + "(" +duplicateNum  + ")";
			return duplicateSheetName;
		}
		
		// Source without a suffix: numbering starts from 1. Example: copying Sales when only Sales
		// exists yields Sales(2).
		duplicateNum = Integer.toString(mLastDuplicateNum.lastDuplicateNum);
		duplicateNum = "(" +duplicateNum  + ")";

		for(int i = 0;i < sheets.length;i++)
		{
			if(sheets[i].toLowerCase().contains(existingSheetName.toLowerCase()))
			{
				temp = sheets[i].toLowerCase();
				lastDuplicateNum duplicateN = new lastDuplicateNum();
				if(whatIsDuplicateNum(temp,duplicateN)==true)
				{
					if(mLastDuplicateNum.lastDuplicateNum < duplicateN.lastDuplicateNum)
						mLastDuplicateNum.lastDuplicateNum = duplicateN.lastDuplicateNum;
				}
			}
		}
		mLastDuplicateNum.lastDuplicateNum++;
		duplicateNum = Integer.toString(mLastDuplicateNum.lastDuplicateNum);
		duplicateNum = "(" +duplicateNum  + ")";
		
		// Names that would reach 31 characters are shortened before the suffix is added. Example:
		// a 30-character name with (2) keeps 27 characters plus (2), 30 in all.
		if(sheets[nIndex].length() + duplicateNum.length()>= 31)
		{
			int remover = sheets[nIndex].length() - duplicateNum.length();
			String tempStr = sheets[nIndex].substring(0, remover);
			return tempStr + duplicateNum;
		}
		else
		{
			return sheets[nIndex] + duplicateNum;
		}
	}
	
	/**
	 * Returns true and stores n only when name ends with ')' and a '(' after position 0 encloses a
	 * non-negative integer. Example: Data(12) gives 12; (3), Data(x) and Data(-1) give false.
	 */
	private boolean whatIsDuplicateNum(String name,lastDuplicateNum duplicateN){
		boolean isTarget = name.charAt(name.length()-1) == ')'?true:false;
		int nStartIndex, nEndIndex;
		nStartIndex = nEndIndex=0;
		if(isTarget == true)
		{
			nEndIndex =name.length()-1;
			for(int i=name.length()-1;i>=0;i--)
			{
				if(name.charAt(i) == '(')
				{
					nStartIndex = i;
					break;
				}
			}
		}
		
		// A '(' at index 0 counts as not found, so a name that is only a bracketed number is not
		// treated as numbered.
		if(nStartIndex == 0 || nEndIndex == 0)
			return false;
		
		name = name.substring(nStartIndex+1, nEndIndex);		
		
		try{
			int number = Integer.parseInt(name);
			// Integer.parseInt accepts a leading minus, so negatives are rejected here.
			if(number < 0)
				return false;
			duplicateN.lastDuplicateNum = number;
			return true;
		}
		catch (NumberFormatException e) {}
		
		return false;
	}
	
	/**
	 * Returns the core's current sheet index as read by the last constructSheetbar.
	 */
	public int getTotalSheetIndex()
	{
		return m_nTotalSheetIndex;
	}
	
	public boolean isSheetTabChange()
	{
		return m_bSheetTabChange;
	}
	
	/**
	 * Set when a right click switches sheets.
	 */
	public void setbChangeSheetTab(boolean bChange)
	{
		m_bSheetTabChange = bChange;
	}
	
	/**
	 * Covers both the fixed and the inline add button.
	 */
	public void setNewSheetBtnEnabled(boolean enabled)
	{
		m_oFixedAddButton.setEnabled(enabled);
		ImageButton oAddButton = (ImageButton)m_oAddButton.getNativeView().findViewById(R.id.add_button);
		oAddButton.setEnabled(enabled);
	}
	
	/**
	 * Finds the unit's index, falling back to 0 if it is not in the list. It ends any cell edit or
	 * hides the keypad, stops crop mode in edit mode (view mode 0), then either switches sheets
	 * or, for a plain tap on the current sheet, opens the tab menu.
	 */
	private void setCurrentSheet( UiUnitView view, UiEnum.EUnitCommand cmd )
	{
		int index=0;
		for( int i=0; i<m_oSheetItems.size( ); i++ )
		{
			if( view.equals(m_oSheetItems.get(i).m_oSheetButton) )
			{
				index = i;
				break;
			}
		}
		if(m_oActivity.isEditingCell())
			m_oActivity.commitCellEditing(6);
		else
		{
			// Sheet 이동시에도 Keypad가 사라져야 한다.
			m_oActivity.hideSheetKeypad();
		}
		
		// 편집 모드
		if( m_oActivity.getViewMode() == 0 )
			CoCoreFunctionInterface.getInstance().stopCropMode();
		
		// Switching sheets redraws first, then tells the core, and makes a following double tap
		// able to rename.
		if( m_oCoreInterface.getCurrentSheetIndex() != index )
		{  
        	initializeSheetCellInfo();
			m_oCoreInterface.setDisplaySheet( index );
            m_bInRenameReady = true;
		}
		else 
		{
			// On the current sheet the menu stays closed for password documents, during rename,
			// for commands other than select, in read-only mode and for mouse clicks.
			if( m_oCoreInterface.isPasswordDoc() == true )
				return;
			
			if(m_bInRenameMode)	// rename 상태일때는
				return;					// popup menu 무시
			
			if( cmd != UiEnum.EUnitCommand.eUC_SheetSelectSheet )
				return;
			
	    	// 읽기 전용 모드
	    	if(m_oActivity.getViewMode() == 1)
	    		return;
	    	
	    	if(((UiUnit_CompoundButton)view).isMouseClickEvent())
	    		return;
	    	
		
			int nCurrentindex = index;
			
			
		
			// Opened after 500 ms, which also sets rename readiness so a following double tap can
			// rename.
			new Handler().postDelayed(new Runnable() 
			{
			    public void run() 
			    {
			    	showPopupButton(view.getNativeView( ), nCurrentindex);
		            m_bInRenameReady = true;
			    }
			}, 500);
		}
		
	}
	
	/**
	 * Right-click path. It switches the sheet if needed and flags the change, then opens the tab
	 * menu after 300 ms, even right after a switch.
	 */
	private void setCurrentSheetByMouseRight( View view )
	{
		int index=0;
		for( int i=0; i<m_oSheetItems.size( ); i++ )
		{
			if( view.equals(m_oSheetItems.get(i).m_oSheetButton.getNativeView()) )
			{
				index = i;
				break;
			}
		}
		if( m_oCoreInterface.getCurrentSheetIndex() != index )
		{
			initializeSheetCellInfo();
			setbChangeSheetTab(true);
			m_oCoreInterface.setDisplaySheet(index);
		}
		else 
		{
			// On the current sheet a pending cell edit is committed. Otherwise read-only mode
			// outside rename opens no menu.
			if(m_oActivity.isEditingCell())
				m_oActivity.commitCellEditing(6);
			else
			{
				// 읽기 전용 모드
				if( m_bInRenameMode == false && m_oActivity.getViewMode() == 1)
					return;
			}
		}
		
		int nCurrentindex = index;
		new Handler().postDelayed(new Runnable() 
		{ 
			public void run() 
			{ 
				showPopupButton(view,nCurrentindex);
			} 
		}, 300);
	}
	
	/**
	 * Closes any open menu and opens a new one above the tab, raised by 5 dp. Delete is offered
	 * only when more than one sheet exists, and protect or unprotect follows the current sheet's
	 * state.
	 */
	public void showPopupButton(View view, int index)
	{
    	dissmissPopupButton();
    	
		Rect rect = new Rect();
		SheetItem oItem = m_oSheetItems.get(index);
		oItem.m_oSheetButton.getNativeView().getGlobalVisibleRect(rect);
	       
		rect.top = rect.top - (int)EditorUtil.dipToPx(m_oActivity, 5);
		ArrayList<Integer> ids = new ArrayList<Integer>();
		ids.add(R.string.string_contextmenu_object_insert);
		ids.add(R.string.string_slide_contextmenu_thumnail_duplicate_slide);
		
		if( m_oSheetItems.size() > 1 )
		{
			ids.add(R.string.string_slide_contextmenu_thumnail_delete);
		}

		if(m_oCoreInterface.isCurrentSheetProtected() == false)
			ids.add(R.string.string_sheeteditor_mainmenu_protect);
		else
			ids.add(R.string.string_sheeteditor_mainmenu_unprotect);
		
		ArrayList<String> contentDescriptions = new ArrayList<String>();
		
		// The choice returns through onClick with this index as the page number.
		m_oButtons = new UiInlinePopupButton.Builder(m_oActivity, R.layout.toast_menu_popup, view)
		.button(ids)
		.setContentDescription(ids)
		.index(index)
		.registerListener(this)
		.fixedRect(rect)
		.setMenuIdList(ids)
		.align(UiInlinePopupButton.Align.TOP)
		.build();

		m_oButtons.create();
		m_oButtons.show();
	}
	
	/**
	 * Hides the menu if one was built; the instance is kept for the next call.
	 */
	public void dissmissPopupButton()
	{
		if( m_oButtons != null)
		{
			m_oButtons.hide();
		}		
	}
	
	/**
	 * Inserts a sheet at nIndex and rebuilds the bar. When the insert is not at the current sheet,
	 * a scroll to the right end is queued for 500 ms later, after the rebuild has laid out.
	 */
	@Override
	public void addSheet( int nIndex )
	{
		// 현재 sheet가 아닌 위치에 추가하면 잠시 후 스크롤을 오른쪽 끝으로 이동
		if( m_oCoreInterface.getCurrentSheetIndex()!= nIndex )
		{
			Message oMsg = new Message();
			oMsg.what = -530;
			m_oScrolbarHandler.sendEmptyMessageDelayed(oMsg.what, 500);
		}
		
		// Picks the first free SheetN name: with Sheet1 and Sheet2 present, Sheet1 and Sheet2 are
		// skipped and Sheet3 is chosen.
		int addIndex=1;
		boolean isExistSuffix = true;
		String newSheetName=null;
		UserClasses.SheetNameIndexInfo aszSheetInfo = m_oCoreInterface.getSheetInfo( );
		while(isExistSuffix)
		{
			newSheetName = "Sheet"+addIndex;
			isExistSuffix = aszSheetInfo.aszSheetNameList.contains(newSheetName);
			addIndex++;
		}

		// This branch passes an empty name and the activity's new-document scale; the other passes
		// the generated name and then sets zoom 10000.
		if( m_oActivity instanceof UxSheetEditorActivity)
		{
			m_oCoreInterface.insertSheet("", nIndex, false, m_oActivity.getScaleForNewDoc());
		}else
		{
			m_oCoreInterface.insertSheet(newSheetName, nIndex, false,0);
			m_oCoreInterface.setZoom(10000);
		}
        // Rebuilt before syncing, so the tabs match the core's new current sheet.
        constructSheetbar();
        if( m_oActivity instanceof UxSheetEditorActivity )
        	m_oActivity.syncPageIndex( m_oCoreInterface.getCurrentSheetIndex() + 1 );
        
        // A fixed message code is sent to the activity's handler after the insert.
        Message msg = new Message();
        msg.what = -517;
        m_oActivity.m_oHandler.sendEmptyMessage(msg.what);
        
      
	}
	
	/**
	 * Refreshes the inline add button's accessibility description after a language change.
	 */
	public void onLocale()
	{
		View oView;
		oView = m_oAddButton.getNativeView().findViewById(R.id.add_button);
		oView.setContentDescription(m_oActivity.getResources( ).getString( R.string.dm_add_sheet));
	}	
	
	/**
	 * Brought to front so the bar draws over the document while it animates.
	 */
	private void onSheetBarShowAnimationForPhone( boolean bShow )
	{
		m_oSheetbarHolder.bringToFront();
		
		// Show: the bar becomes visible when the animation begins. When it ends, the document area
		// is anchored above panel_layout and the panel shadow is refreshed.
		if(bShow)
		{
			AnimationDelegateEx.animationUpShow(m_oSheetbarHolder, AnimationDelegateEx.ANIMATE_DURATION.MEDIUM,
					new AnimationDelegateEx.AnimationDelegateListener()
					{
						@Override public void onAnimationEnd(Animation animation) {}
						@Override public void onAnimationRepeat(Animation animation) {}
						@Override public void onAnimationStart(Animation animation) {}
						@Override
						public View onAllAnimationBegin()
						{
							m_oSheetbarHolder.setVisibility(View.VISIBLE); 
							m_oScrollView.setVisibility(View.VISIBLE); 
							return null;
						}
						@Override
						public void onAllAnimationEnd()
						{
							// rule set
							View viewArea = m_oActivity.findViewById(R.id.document_area);
							RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)viewArea.getLayoutParams();
							params.addRule(RelativeLayout.ABOVE, R.id.panel_layout);
							viewArea.setLayoutParams(params);
							
							m_oSheetbarHolder.clearAnimation(); 
							m_oActivity.updatePanelShadowVisible();
						}
					});
		}
		else
		{
			// Hide: the surface background is transparent during the animation and is cleared
			// again when it ends, when the bar is also set to GONE.
			m_oActivity.getSurfaceView().setBackgroundResource( android.R.color.transparent );
			
			AnimationDelegateEx.animationDownHide(m_oSheetbarHolder, AnimationDelegateEx.ANIMATE_DURATION.MEDIUM,
					new AnimationDelegateEx.AnimationDelegateListener()
					{
						@Override public void onAnimationEnd(Animation animation) {}
						@Override public void onAnimationRepeat(Animation animation) {}
						@Override public void onAnimationStart(Animation animation) {}
						@Override
						public View onAllAnimationBegin()
						{
							// rule clear
							View viewArea = m_oActivity.findViewById(R.id.document_area);
							RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)viewArea.getLayoutParams();
							// Anchor 0 removes the ABOVE rule, so the document area can extend
							// into the space the bar leaves.
							params.addRule(RelativeLayout.ABOVE, 0);
							viewArea.setLayoutParams(params);
							
							return viewArea;
						}
						@Override
						public void onAllAnimationEnd()
						{
							m_oActivity.getSurfaceView().setBackgroundResource( 0 );
							
							m_oSheetbarHolder.setVisibility(View.GONE);
							m_oScrollView.setVisibility(View.GONE);
							m_oSheetbarHolder.clearAnimation();
							m_oActivity.updatePanelShadowVisible();
						}
					});
		}
	}
	
	/*******************************
     * Move Tab
     ******************************/
	private void makeTabMoveIcon( int nCurrentIndex, UiUnit_CompoundButton oCurrentButton )
	{
		// Builds the floating tab with the dragged sheet's name. The lock shows when the sheet is
		// protected or the document has a pivot table.
		m_oTabMoveIcon = (FrameLayout)m_oActivity.getLayoutInflater().inflate(R.layout.frame_panel_sheet_selector_move, oCurrentButton.getNativeView(), false);
		((TextView)m_oTabMoveIcon.findViewById( com.google.firebase.R.id.text )).setText( m_oSheetItems.get(nCurrentIndex).m_aszSheetName.toString() );
		final ImageButton oImageProtectedBtn = (ImageButton)m_oTabMoveIcon.findViewById(R.id.image_sheet_protected);
		if(oImageProtectedBtn != null)
    	{
			if(m_oCoreInterface.isSheetProtected(nCurrentIndex) == false && m_oActivity.IsPivotTableInDoc() == false)
				oImageProtectedBtn.setVisibility(View.GONE);
			else
				oImageProtectedBtn.setVisibility(View.VISIBLE);
    	}
		// 계산 절차를 거쳐서 일단은 size를 측정해 냄.
		m_oTabMoveIcon.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// Measured without limits and laid out at once, so its size is known before it is added to
		// the window.
		m_oTabMoveIcon.layout(0, 0, m_oTabMoveIcon.getMeasuredWidth(), m_oTabMoveIcon.getMeasuredHeight()); 
	}
	
	private void addTabMoveIcon(int position)
	{
		if( m_oTabMoveIcon != null )
		{
			// Placed at the long-pressed tab's window position as an overlay.
			WindowManager.LayoutParams oParam = new WindowManager.LayoutParams();
			oParam.gravity = Gravity.TOP | Gravity.LEFT;
			oParam.x = m_nDragButtonLocation[0];
			oParam.y = m_nDragButtonLocation[1];
			oParam.height = m_oTabMoveIcon.getMeasuredHeight();
			oParam.width = m_oTabMoveIcon.getMeasuredWidth();
			// Not focusable and not touchable, so the drag events keep reaching the views below.
			oParam.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
					| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
			oParam.format = PixelFormat.TRANSPARENT;
			oParam.windowAnimations = 0;			
			
			WindowManager oWindowManager = (WindowManager)m_oActivity.getSystemService(Context.WINDOW_SERVICE);
			oWindowManager.addView(m_oTabMoveIcon, oParam);
		}
	}
	
	/**
	 * Removes the floating icon and shows the dragged tab's sheet_tab child again. It acts only
	 * while an icon exists, so a repeated drag-end is ignored.
	 */
	private void initTabMoveIcon( )
	{
		// A negative source index is taken as 0 for the lookup below.
		if( m_nDragSelectIndex < 0 )
			m_nDragSelectIndex = 0;		// 0으로 초기화(보이는거 방지)
		
		// remove tab move icon
		if( m_oTabMoveIcon != null )
		{
			m_oTabMoveIcon.setVisibility( View.GONE );
			
			WindowManager oWindowManager = (WindowManager)m_oActivity.getSystemService(Context.WINDOW_SERVICE);
			oWindowManager.removeView(m_oTabMoveIcon);
			// Cleared so later move and remove calls skip the icon until the next long press.
			m_oTabMoveIcon = null;
			
			// move tab
			hideSheetTabButton(m_oSheetItems.get(m_nDragSelectIndex).m_oSheetButton.getNativeView(), true);
		}
	}
	
	/**
	 * Only x follows the drag; y stays at the tab's row. nX is in the coordinates of the view that
	 * received the event.
	 */
	public void moveTabMoveIcon( int nX )
	{
		if( m_oTabMoveIcon != null )
		{
			WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) m_oTabMoveIcon.getLayoutParams();
			layoutParams.x = nX;
			WindowManager oWindowManager = (WindowManager)m_oActivity.getSystemService(Context.WINDOW_SERVICE);
			oWindowManager.updateViewLayout(m_oTabMoveIcon, layoutParams);
		}
	}
	
	/**
	 * true shows the tab's sheet_tab child, false makes it INVISIBLE so the tab keeps its space.
	 * It does nothing when the view or the child is missing.
	 */
	private void hideSheetTabButton(View sheetbutton, boolean bFlag)
	{
		if( sheetbutton == null)
			return;
		
		View tabNumber = sheetbutton.findViewById(R.id.sheet_tab);
		if( tabNumber == null)
			return;
		
		if( bFlag )
			tabNumber.setVisibility(View.VISIBLE);
		else
			tabNumber.setVisibility(View.INVISIBLE);
	}
	
}
