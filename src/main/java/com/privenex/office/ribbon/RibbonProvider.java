package com.privenex.office.ribbon;

import android.animation.Animator;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.os.BuildCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonExternalInterface;
import com.privenex.akaribbon.rule.RibbonTab;
import com.privenex.akaribbon.rule.RibbonTabGroupManager;
import com.privenex.akaribbon.rule.resize.RibbonResizeRotationRuleSet;
import com.privenex.akaribbon.viewpool.RibbonViewPoolManager;
import com.privenex.common.util.CMLog;
import com.privenex.office.banner.BannerManager;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.log.DocumentLogManager;
import com.privenex.office.ribbon.command.CommandTableManager;
import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.tab.CommonGroupMaker;
import com.privenex.office.ribbon.tab.CommonPanelGroup;
import com.privenex.office.ribbon.tab.CommonRibbonGroup;
import com.privenex.office.ribbon.tab.DocumentGroupMaker;
import com.privenex.office.ribbon.tab.DocumentPanelGroup;
import com.privenex.office.ribbon.tab.DocumentRibbonGroup;
import com.privenex.office.ribbon.tab.HwpGroupMaker;
import com.privenex.office.ribbon.tab.HwpPanelGroup;
import com.privenex.office.ribbon.tab.HwpRibbonGroup;
import com.privenex.office.ribbon.tab.PDFGroupMaker;
import com.privenex.office.ribbon.tab.PDFPanelGroup;
import com.privenex.office.ribbon.tab.PDFRibbonGroup;
import com.privenex.office.ribbon.tab.SheetGroupMaker;
import com.privenex.office.ribbon.tab.SheetPanelGroup;
import com.privenex.office.ribbon.tab.SheetRibbonGroup;
import com.privenex.office.ribbon.tab.SlideGroupMaker;
import com.privenex.office.ribbon.tab.SlidePanelGroup;
import com.privenex.office.ribbon.tab.SlideRibbonGroup;
import com.privenex.office.ribbon.tab.TextGroupMaker;
import com.privenex.office.ribbon.tab.TextPanelGroup;
import com.privenex.office.ribbon.tab.TextRibbonGroup;
import com.privenex.office.ribbon.tab.VmemoEditorGroupMaker;
import com.privenex.office.ribbon.tab.VmemoEditorPanelGroup;
import com.privenex.office.ribbon.tab.VmemoEditorRibbonGroup;
import com.privenex.office.ribbon.tab.VmemoPlayerGroupMaker;
import com.privenex.office.ribbon.tab.VmemoPlayerPanelGroup;
import com.privenex.office.ribbon.tab.VmemoPlayerRibbonGroup;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.service.anim.ResizeMoveAnimation;
import com.privenex.util.AppCompatUtils;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Receives ribbon content show/hide callbacks from RibbonTabGroupManager through
 * onRibbonContentShowHide. Most other public methods need initialize to have run first, so that
 * mRibbonStrategy is set.
 */
public class RibbonProvider implements RibbonTabGroupManager.OnRibbonContentListener {
	
	/** FLAG_UI_TYPE_PHONE == true : PhoneUi, FLAG_UI_TYPE_PHONE == false : TabletUi */
	private static boolean FLAG_UI_TYPE_PHONE = false;
	/**
	 * FLAG_UI_TYPE_PHONE is static, so every provider in the process shares it and the most
	 * recently constructed one decides it from DeviceUtil.isHandSet. While TEST_FLAG_UI_TYPE is
	 * true, the constructor leaves whatever value is already there.
	 */
	private static boolean TEST_FLAG_UI_TYPE = false;
	/** 리본 뷰의 인터페이스 */
	protected RibbonExternalInterface m_oRibbonInterface;
	/**
	 * Last status bar height computed by getStatusBarHeight. It stays -1 until that method reaches
	 * the bottom-bar check or finds the framework dimension, and its early returns do not update
	 * it.
	 */
	private int mStatusBarHeight = -1;

	/**
	 * Either a RibbonPhone or a RibbonTablet, matching isUiTypePhone(). showLayout,
	 * setPanelDocumentNormal and getTabletRibbonHeight cast it to the concrete type, so the cast
	 * must agree with the flag.
	 */
	private RibbonStrategy mRibbonStrategy;

	/**
	 * Created by putRibbonTabGroupKeyMap. updateContextualRibbon and onChangeLocal read it, so
	 * that method must run before either of them.
	 */
	private UxRibbonTabGroupKeyMapConverter m_oRibbonTabGroupKeyMapConverter;
	/**
	 * These keys tie the two halves together: createRibbonGroupBy* registers a group set under a
	 * key, and setupRibbonBy* builds a tab whose default group set is the same key. Renaming one
	 * side without the other leaves a tab pointing at no group set. Several values also appear in
	 * the click-log switch, and RIBBON_GROUP_SET_KEY_PEN is compared with the current tab key in
	 * updateContextualRibbon.
	 */
	private final String RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME = "view_mode_home";
	private final String RIBBON_GROUP_SET_KEY_HOME 			 = "Home";
	private final String RIBBON_GROUP_SET_KEY_INSERT 		 = "Insert";
	private final String RIBBON_GROUP_SET_KEY_LAYOUT 		 = "Layout";
	private final String RIBBON_GROUP_SET_KEY_REVIEW 		 = "Review";
	private final String RIBBON_GROUP_SET_KEY_VIEW 			 = "View";
	private final String RIBBON_GROUP_SET_KEY_PEN  			 = "Pen";
	private final String RIBBON_GROUP_SET_KEY_FORMULA  			 = "Mathematics";
	private final String RIBBON_GROUP_SET_KEY_DATA	   			 = "Data";
	private final String RIBBON_GROUP_SET_KEY_TRANSITION 		 = "ViewTransition";
	private final String RIBBON_GROUP_SET_KEY_ANIMATION 		 = "animation";
	private final String RIBBON_GROUP_SET_KEY_SLIDE_SHOW 		 = "SlideShow";
	private final String RIBBON_GROUP_SET_KEY_ANNOTATION		  = "annotation";
	private final String RIBBON_GROUP_SET_KEY_SIGNATURE			  = "signature";
	private final String RIBBON_GROUP_SET_KEY_HEADER_FOOTER			  = "header/footer";
	
	/** 리본 레이아웃 */
	BaseRibbonLayout m_oRibbonLayout;
	/** 현재 문서 타입 */
	int m_nDocType;
	/** 액션바 타입 */
	RIBBON_MODE m_oCurrentRibbonMode;
	/** 리본 탭 그룹 매니저 */
	RibbonTabGroupManager m_oRibbonTabGroupManger;
	/** 리본 명령어 활성화 매니저 */
	private RibbonCommandActivationManager m_oRibbonCommandActivationManager = null;
	/**
	 * Read here through isRibbonAnimationPlaying. Package access lets the strategy classes in this
	 * package write it.
	 */
	boolean m_bAnimationPlaying;		// 리본 애니메이션 플레이 정보
	/**
	 * Set to true by onActionModeStart and to false by onActionModeFinish before each one forwards
	 * to the strategy, so the strategy already sees the new value during the call.
	 */
	boolean m_bActionMode = false;
	boolean m_bShowLayoutAvliable = true;
	/**
	 * Plain flag exposed through isNextImeAllow and setNextImeAllow. This class does not act on it
	 * itself.
	 */
	boolean m_bNextImeAllow = false;
	/**
	 * Written by setFullMode before the ribbon layout null check, so isFullMode reports the
	 * requested mode even when no layout exists yet.
	 */
	private boolean m_bFullMode = false;  // 버튼으로 제어할때 필요한 변수
	/**
	 * On phones, release removes this listener from the android.R.id.content view, so it must be
	 * the instance that was registered there.
	 */
	View.OnLayoutChangeListener m_oOnLayoutChangeListener;
	
	boolean misNewFile = false;
	/**
	 * Set from outside through setStatusDocFullMode. It gates both the document move in resetDocY
	 * and the phone animation in setPanelDocumentNormal.
	 */
	boolean m_bIsModified = false;
	/**
	 * True while resetDocY has the document holder view translated, so the next call without full
	 * mode animates it back exactly once. resetProvider clears it without animating.
	 */
	boolean m_bIsDocYModified = false;
	/**
	 * document_area view found in the constructor. showReplace animates it together with the
	 * surface view.
	 */
	View m_oDocumentArea;
	UxSurfaceView m_oDocumentSurfaceView;
	AppCompatActivity m_oActivity;
    Toolbar m_oActionToolbar;
    /**
     * Keeps mDuringModeChange in step with whatever animation this listener is attached to.
     */
    Animator.AnimatorListener mAnimatorListener;
    
	private boolean shouldTopMenuClickBePrevented;
	
	/**
	 * Passed unchanged to UiRibbonTabNavigationBar by the button setter overloads that accept it.
	 */
	public interface OnUpdateNavigationBarStatusListener {
		public void onUpdateNavigationBarStatus(View navBar);
	}
	
	/**
	 * Static, so callers can ask before any provider exists. In that case it returns the default
	 * false, which the field comment marks as the tablet UI.
	 */
	public static boolean isUiTypePhone() {
		return FLAG_UI_TYPE_PHONE;
	}
	
	/**
	 * Only a UxOfficeBaseActivity can report this mode. For any other activity it is false, so the
	 * brand checks in hasNavBar and getStatusBarHeight never take their isDexMode branches.
	 */
	private boolean isDexMode() {
		if (m_oActivity instanceof UxOfficeBaseActivity) {
			return ((UxOfficeBaseActivity) m_oActivity).isDexMode();
		}
		return false;
	}
	
	/**
	 * Returns null instead of failing when no ribbon interface is attached.
	 */
	public String getCurrentRibbonTab()
	{
		if(	m_oRibbonInterface == null){
			return null;
		}
		
		return m_oRibbonInterface.getCurrentTabKey();
		
	}
	
	/**
	 * The activity's content layout must already be set, because document_area and the toolbar are
	 * looked up here. showReplace, resetDocY and isActionBarShow later use both views.
	 */
	public RibbonProvider(AppCompatActivity oActivity, UxSurfaceView doxSurfaceview, boolean isNewFile) {
		m_oActivity = oActivity;
		misNewFile = isNewFile;
		m_oDocumentSurfaceView = doxSurfaceview;
		m_oDocumentArea = oActivity.findViewById(R.id.document_area);
	    m_oActionToolbar = (Toolbar) oActivity.findViewById(R.id.toolbar);
		
		// Runs on every construction, so each new provider re-evaluates phone versus tablet for
		// all providers.
		if ( !TEST_FLAG_UI_TYPE )
			FLAG_UI_TYPE_PHONE = DeviceUtil.isHandSet(oActivity);

		// 모드 전환 애니메이션 진행 여부 기록
		mAnimatorListener = new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				// Start marks a mode change as in progress, and end clears it. When an Animator is
				// cancelled, it still delivers onAnimationEnd after onAnimationCancel, so the flag
				// is cleared in that case too.
				mDuringModeChange = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				CMLog.e("FULL_MODE", "RibbonProvider - mAnimatorListener - onAnimationEnd()");
				mDuringModeChange = false;
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		};
	}
	
	/** 메모리 관리를 위한 해제 로직 */
	public void release() {
		// Tears down in a fixed order: the tabs first, then every pooled ribbon view, the command
		// table and the unit factory for this activity. m_oRibbonInterface must be set before
		// release is called.
		m_oRibbonInterface.clearAllRibbonTabs();
		m_oRibbonInterface.getRibbonTabGroupSetManager();
		// 등록한 전체 리본을 릴리즈 시킨다.(RibbonTabGroupSet)
		RibbonViewPoolManager.releaseAllRibbonView();
		// 버튼 명령 테이블 정리
		CommandTableManager.getInstance(m_oActivity).clearCommandHashMap();
		UiMakeUnitFactory.getInstance(m_oActivity).finishDocument();
		
		if ( isUiTypePhone() ) {
			m_oActivity.findViewById(android.R.id.content).removeOnLayoutChangeListener(m_oOnLayoutChangeListener);
		}
		
		// The list is cleared and then nulled. After that, add, remove and broadcast all return
		// without doing anything, so listeners registered after release are never called.
		if (mOnShowHideChangeListenerList != null) {
			mOnShowHideChangeListenerList.clear();
			mOnShowHideChangeListenerList = null;
		}
	}
	
	/**
	 * Plain ArrayList: a listener added twice is notified twice, and remove takes out only one
	 * occurrence.
	 */
	private List<OnRibbonContentShowHideChangeListener> mOnShowHideChangeListenerList = new ArrayList<OnRibbonContentShowHideChangeListener>();
	
	public interface OnRibbonContentShowHideChangeListener {
		void onRibbonContentShowHideChange(boolean show);
	}
	
	public void addOnShowHideChangeListener(OnRibbonContentShowHideChangeListener listener) {
		if (mOnShowHideChangeListenerList != null)
			mOnShowHideChangeListenerList.add(listener);
	}
	
	public void removeOnShowHideChangeListener(OnRibbonContentShowHideChangeListener listener) {
		if (mOnShowHideChangeListenerList != null)
			mOnShowHideChangeListenerList.remove(listener);
	}
	
	/**
	 * Does nothing once release has nulled the list. Otherwise each listener is called in the
	 * order it was added.
	 */
	private void broadcastOnShowHideChangeListener(boolean show) {
		if (mOnShowHideChangeListenerList == null)
			return;
		
		for (OnRibbonContentShowHideChangeListener listener : mOnShowHideChangeListenerList)
			listener.onRibbonContentShowHideChange(show);
	}
	
	/**
	* initialize
	* 리본 인터페이스 설정
	*/
	public void initialize(final int docType){
		// The document type must be stored first, because the activation manager, the strategy
		// constructor and every later switch on m_nDocType read it.
		m_nDocType = docType; 
		// Obtained for this document type. objectTypeChange, getRibbonCommandActValue and
		// updateContextualRibbon all go through this instance afterwards.
		m_oRibbonCommandActivationManager = RibbonCommandActivationManager.getInstance(m_oActivity, m_nDocType, 0);
		
		// The strategy is chosen from the static flag set in the constructor, so it matches what
		// isUiTypePhone reports to the rest of the class.
		if (isUiTypePhone())
			mRibbonStrategy = new RibbonPhone(this, m_oActivity, m_nDocType);
		else
			mRibbonStrategy = new RibbonTablet(this, m_oActivity, m_nDocType);

		// Strategy initialization runs while holding the RibbonViewPoolManager class lock. It
		// therefore cannot interleave with other code that synchronizes on that class, such as
		// another provider's initialize.
		synchronized (RibbonViewPoolManager.class) {
			mRibbonStrategy.initialize();
		}
		// Must come after mRibbonStrategy is assigned, because initLayoutMargin forwards to it.
		initLayoutMargin();
	}
	
	/**
	 * Forwarded unchanged. Like the other strategy pass-throughs, it requires initialize to have
	 * run.
	 */
	public void onKeyboardHideUpdate(){
		mRibbonStrategy.onKeyboardHideUpdate();
		
	}
	
	/** 
	 * 리본 탭 그룹 매니저 가져옴 
	 * @return
	 */
	public RibbonTabGroupManager getRibbonTabGroupManager(){
		return m_oRibbonTabGroupManger;
	}

	public void onSoftKeyboardLayoutChange(boolean bShowKeyboard)
	{
		mRibbonStrategy.onSoftKeyboardLayoutChange(bShowKeyboard);
	}
	
	/**
	 * 리본탭 클릭 Kinesislog 발생 
	 */
	void setRibbonTapKinesisLog(){
		// Reads the current tab key and records a click event only for the keys listed in
		// isEnableRibbonTapKinesisLog.
		String strCheckedTabKey = m_oRibbonInterface.getCurrentTabKey();		
		if( isEnableRibbonTapKinesisLog(strCheckedTabKey)){
			DocumentLogManager.getInstance().recordClickEvent(strCheckedTabKey);
		}
	}	
	/**
	 *  특정 탭에 대해서만 clickLog를 kinesislog 하는지 확인 
	 */
	private boolean isEnableRibbonTapKinesisLog(String strTabId){
		// A switch on a String calls hashCode on it, so strTabId must be non-null. Any key not
		// listed returns false and is not logged; for example "animation" and "annotation" are not
		// listed.
		switch (strTabId) {
			// word
			case "Home":
			case "Insert":
			case "Layout":
			case "Review":
			case "View":
			case "Pen": 
			// sheet
			case "Mathematics":
			case "Data":
			case "SheetManager":
			// slide
			case "ViewTransition":
			case "SlideShow":
			// wpdf
			case "Memo" :
			// other
			case "ViewSetting" :
			case "Search" :
			// pdf
			case "Read":
			case "ViewSlide":
			
				// All the grouped case labels fall through to this single return. Adding a tab to
				// logging means adding one more case label above it.
				return true;
			default: return false;
		}
	}	
		/**
	* createRibbonGroup
	* 리본 탭 그룹 만들기
	*/	
	void createRibbonGroup(){
		// Document types outside the listed cases register nothing. Types 5, 8, 32 and 33 also
		// call onChangeViewMode right after registering, which re-runs initLayoutMargin and the
		// strategy's view-mode handling. Types 1, 2, 3 and 6 do not.
		switch ( m_nDocType ){
			case 1 :
				createRibbonGroupByWord();			
				break;
			case 2 :				
				createRibbonGroupBySheet();
				break;
			case 3 :
				createRibbonGroupBySlide();
				break;
			case 6 :				
				createRibbonGroupByHwp();
				break;
			case 5 :
				createRibbonGroupByPdf();
				onChangeViewMode();
				break;
			case 8:
				createRibbonGroupByText();
				onChangeViewMode();
				break;
			case 32:
				createRibbonGroupByVmemoPlayer();
				onChangeViewMode();
				break;
			case 33:
				createRibbonGroupByVmemoEditor();
				onChangeViewMode();
				break;

		}
	}
	/**
	* createRibbonGroupByWord
	* 워드 타입의 리본 그룹 만들기
	*/	
	private void createRibbonGroupByWord() {
		// Phones get panel-style groups and tablets get ribbon-style groups. Only the tablet
		// branch registers the Pen group set, and setupRibbonByWord likewise adds the Pen tab only
		// when not on a phone. The "contextual_header" set registered at the end is the one
		// showModalTab later binds the header/footer tab to.
		DocumentGroupMaker oRibbonMaker;
		if ( isUiTypePhone() ) {
			oRibbonMaker = new DocumentPanelGroup(m_oActivity);
		} else {
			oRibbonMaker = new DocumentRibbonGroup(m_oActivity);
			CommonGroupMaker oCommonRibbonMaker; 
			oCommonRibbonMaker = new CommonRibbonGroup(m_oActivity);	
			m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_PEN, oCommonRibbonMaker.getPenTabGroupSet());		
		}
			
		// 보기 모드 탭 그룹 셋 설정(홈)
		m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME, oRibbonMaker.getViewModeHomeTabGroupSet());
		// 홈 탭 그룹 셋 설정
		m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_HOME, oRibbonMaker.getHomeTabGroupSet());
		// 삽입 탭 그룹 셋 설정
		m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_INSERT, oRibbonMaker.getInsertTabGroupSet());
		// 레이아웃 탭 그룹 셋 설정
		m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_LAYOUT, oRibbonMaker.getLayoutTabGroupSet());
		// 검토 탭 그룹 셋 설정
		m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_REVIEW, oRibbonMaker.getReviewTabGroupSet());
		// 보기 탭 그룹 셋 설정
		m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_VIEW, oRibbonMaker.getViewTabGroupSet());	
		// 머리글,바닥글 탭 그룹 셋 설정
		m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet("contextual_header", oRibbonMaker.getModalTabGroupSet());
	}

	/**
	 * Document type 6 registers its own object group sets (image, shape, multi-selection, group
	 * and table) at the end, because createContextualRibbon returns early for this type. No chart
	 * or video set is registered for it.
	 */
	private void createRibbonGroupByHwp() {
	    HwpGroupMaker oRibbonMaker;
	    if ( isUiTypePhone() ) {
	        oRibbonMaker = new HwpPanelGroup(m_oActivity);
	    } else {
	        oRibbonMaker = new HwpRibbonGroup(m_oActivity);
	    }
	        
	    // 보기 모드 탭 그룹 셋 설정(홈)
	    m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME, oRibbonMaker.getViewModeHomeTabGroupSet());
	    // 홈 탭 그룹 셋 설정
	    m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_HOME, oRibbonMaker.getHomeTabGroupSet());
	    // 삽입 탭 그룹 셋 설정
	    m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_INSERT, oRibbonMaker.getInsertTabGroupSet());
	    // 레이아웃 탭 그룹 셋 설정
	    m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_LAYOUT, oRibbonMaker.getLayoutTabGroupSet());
	    // 검토 탭 그룹 셋 설정
	    m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_REVIEW, oRibbonMaker.getReviewTabGroupSet());
	    // 보기 탭 그룹 셋 설정
	    m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_VIEW, oRibbonMaker.getViewTabGroupSet());
	    
	    // 머리글,바닥글 탭 그룹 셋 설정
	    m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet("contextual_header", oRibbonMaker.getModalTabGroupSet());
	    
	    // 사진 탭 그룹 셋 설정
	    m_oActivity.getResources();
	    // Unlike the fixed tab sets, these object sets are registered with a title string
	    // resource. They are reached through the acceptable group sets of the contextual
	    // "property" tab built in updateContextualRibbon.
	    m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet("image", oRibbonMaker.getImageTabGroupSet(), R.string.string_ribbon_tab_name_image);
	    m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet("shape", oRibbonMaker.getShapeTabGroupSet(), R.string.string_panel_style_shape);
	    m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet("multi_selection", oRibbonMaker.getMultiObjectGroupSet(), R.string.string_object_multi_select);
	    m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet("group", oRibbonMaker.getGroupObjectGroupSet(), R.string.string_contextmenu_object_group);
	    m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet("table", oRibbonMaker.getTableTabGroupSet(), R.string.string_panel_style_table);
	}
	
	/**
	* createRibbonGroupBySheet
	* 시트 타입의 리본 그룹 만들기
	*/	
	private void createRibbonGroupBySheet() {		
		// Same phone/tablet split as the Word builder: only tablets get the Pen group set. This
		// builder registers Mathematics and Data keys where the Word builder has Layout.
		SheetGroupMaker oRibbonMaker;
		if(isUiTypePhone()){		 
			oRibbonMaker = new SheetPanelGroup(m_oActivity);
		} else {
			oRibbonMaker = new SheetRibbonGroup(m_oActivity);	
			CommonGroupMaker oCommonRibbonMaker; 
			oCommonRibbonMaker = new CommonRibbonGroup(m_oActivity);	
			m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_PEN, oCommonRibbonMaker.getPenTabGroupSet());
		}
		
		// 보기 모드 탭 그룹 셋 설정(홈)
		m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME, oRibbonMaker.getViewModeHomeTabGroupSet());
		// 홈 탭 그룹 셋 설정
		m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_HOME, oRibbonMaker.getHomeTabGroupSet());
		// 삽입 탭 그룹 셋 설정
		m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_INSERT, oRibbonMaker.getInsertTabGroupSet());
		// 수식 탭 그룹 셋 설정
		m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_FORMULA, oRibbonMaker.getFormulaTabGroupSet());
		// 데이터 탭 그룹 셋 설정
		m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_DATA, oRibbonMaker.getDataTabGroupSet());
		// 검토 탭 그룹 셋 설정
		m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_REVIEW, oRibbonMaker.getReviewTabGroupSet());
		// 보기 탭 그룹 셋 설정
		m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_VIEW, oRibbonMaker.getViewTabGroupSet());
	}

	/**
	* createRibbonGroupBySlide
	* 슬라이드 타입의 리본 그룹 만들기
	*/	
	private void createRibbonGroupBySlide() {		
		// Tablets again get the Pen set. This builder registers transition, animation and
		// slide-show sets alongside home, insert and view.
		SlideGroupMaker oRibbonMaker;
		if(isUiTypePhone()){		 
			oRibbonMaker = new SlidePanelGroup(m_oActivity);
		} else {
			oRibbonMaker = new SlideRibbonGroup(m_oActivity);	
			CommonGroupMaker oCommonRibbonMaker; 
			oCommonRibbonMaker = new CommonRibbonGroup(m_oActivity);	
			m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_PEN, oCommonRibbonMaker.getPenTabGroupSet());
		}
		
		// 보기 모드 탭 그룹 셋 설정(홈)
		m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME, oRibbonMaker.getViewModeHomeTabGroupSet());
		// 홈 탭 그룹 셋 설정
		m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_HOME, oRibbonMaker.getHomeTabGroupSet());
		// 삽입 탭 그룹 셋 설정
		m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_INSERT, oRibbonMaker.getInsertTabGroupSet());
		// 전환 탭 그룹 셋 설정
		m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_TRANSITION, oRibbonMaker.getTransitionTabGroupSet());
		// 애니메이션 탭 그룹 셋 설정
		m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_ANIMATION, oRibbonMaker.getAnimationTabGroupSet());
		// 슬라이드 쇼 탭 그룹 셋 설정
		m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_SLIDE_SHOW, oRibbonMaker.getSlideShowTabGroupSet());		
		// 보기 탭 그룹 셋 설정
		m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_VIEW, oRibbonMaker.getViewTabGroupSet());

	}
	
	/**
	* createRibbonGroupByPdf
	* PDF 타입의 리본 그룹 만들기
	*/	
	private void createRibbonGroupByPdf() {		
		// Registers only Home, plus Annotation on tablets. setupRibbonByPdf binds exactly these
		// two keys under the same phone/tablet condition.
		PDFGroupMaker oRibbonMaker;
		if(isUiTypePhone()){		 
			oRibbonMaker = new PDFPanelGroup(m_oActivity);
		} else {
			oRibbonMaker = new PDFRibbonGroup(m_oActivity);
			m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_ANNOTATION, oRibbonMaker.getAnnotationTabGroupSet());
		}
		m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_HOME, oRibbonMaker.getHomeTabGroupSet());			
	}
	
	/**
	 * The Text builder and the two Vmemo builders each register a single Home group set, matching
	 * the single Home tab that their setup methods add.
	 */
	private void createRibbonGroupByText(){
		TextGroupMaker oRibbonMaker;
		if(isUiTypePhone()){		 
			oRibbonMaker = new TextPanelGroup(m_oActivity);
		} else {
			oRibbonMaker = new TextRibbonGroup(m_oActivity);
		}
		
		m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_HOME, oRibbonMaker.getHomeTabGroupSet());
	}

	private void createRibbonGroupByVmemoPlayer(){
		VmemoPlayerGroupMaker oRibbonMaker;
		if(isUiTypePhone()){		 
			oRibbonMaker = new VmemoPlayerPanelGroup(m_oActivity);
		} else {
			oRibbonMaker = new VmemoPlayerRibbonGroup(m_oActivity);
		}
		
		m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_HOME, oRibbonMaker.getHomeTabGroupSet());
	}
	
	private void createRibbonGroupByVmemoEditor(){
		VmemoEditorGroupMaker oRibbonMaker;
		if(isUiTypePhone()){		 
			oRibbonMaker = new VmemoEditorPanelGroup(m_oActivity);
		} else {
			oRibbonMaker = new VmemoEditorRibbonGroup(m_oActivity);
		}
		
		m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_HOME, oRibbonMaker.getHomeTabGroupSet());
	}
	/**
	* updateRibbonTab
	* 문서 타입에 따른 탭 설정 업데이트
	*/
	void updateRibbonTab() {
		// Existing tabs are cleared first, so repeated calls rebuild the tab row instead of
		// appending to it.
		m_oRibbonInterface.clearAllRibbonTabs();
		
		// The cases are in a different order from createRibbonGroup, but both switches handle the
		// same document types. An unhandled type leaves the ribbon with no tabs.
		switch ( m_nDocType ) {
		case 1 :
			setupRibbonByWord();
			break;
		case 2 :
			setupRibbonBySheet();
			break;
		case 3 :
			setupRibbonBySlide();
			break;
		case 5 :
			setupRibbonByPdf();
			break;
		case 6 :
			setupRibbonByHwp();
			break;
		case 8 :
			setupRibbonByText();
			break;
		case 32 :
			setupRibbonByVmemoPlayer();
			break;
		case 33 :
			setupRibbonByVmemoEditor();
			break;			
		}				
		
	}
	/**
	* setupRibbonByWord
	* 워드 타입의 리본 탭 설정하기
	*/
	private void setupRibbonByWord() {
        m_oActivity.getResources();


        // In view mode 1, one Home tab is shown, bound to the view-mode-home group set and added
        // without a letter string. getViewMode also returns 1 for activities that are not a
        // UxDocViewerBase. Any other mode builds the full editing tab row.
        if(getViewMode() == 1) {
            RibbonTab oTabGroup = new RibbonTab.Builder(R.string.string_ribbon_tab_name_home).isContextual(false).build();

            oTabGroup.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME);
            m_oRibbonInterface.addRibbonTab(oTabGroup, RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME);
        } else {
		// 홈 탭
            RibbonTab oTabGroup = new RibbonTab.Builder(R.string.string_ribbon_tab_name_home).isContextual(false).build();
            // Each tab is built with a title resource and given the group-set key it shows by
            // default. It is then added under that same key, together with a one-letter string (H,
            // I, L, R, V, P).
            oTabGroup.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_HOME);
            m_oRibbonInterface.addRibbonTab(oTabGroup, RIBBON_GROUP_SET_KEY_HOME, "H");
    		// 삽입 탭
            oTabGroup = new RibbonTab.Builder(R.string.string_common_toolbar_insert).build();
            
            oTabGroup.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_INSERT);
            m_oRibbonInterface.addRibbonTab(oTabGroup, RIBBON_GROUP_SET_KEY_INSERT, "I");
    		// 레이아웃 탭
            oTabGroup = new RibbonTab.Builder(R.string.string_doc_layout).build();
            
            oTabGroup.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_LAYOUT);
            m_oRibbonInterface.addRibbonTab(oTabGroup, RIBBON_GROUP_SET_KEY_LAYOUT, "L");
    		// 검토 탭
            oTabGroup = new RibbonTab.Builder(R.string.string_ribbon_tab_name_review).build();
            
            oTabGroup.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_REVIEW);
            m_oRibbonInterface.addRibbonTab(oTabGroup, RIBBON_GROUP_SET_KEY_REVIEW, "R");
            
    		// 보기 탭
            oTabGroup = new RibbonTab.Builder(R.string.string_ribbon_tab_name_view).build();
            
            oTabGroup.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_VIEW);
            m_oRibbonInterface.addRibbonTab(oTabGroup, RIBBON_GROUP_SET_KEY_VIEW, "V");
    
            // The Pen tab is added only on tablets, the same condition under which
            // createRibbonGroupByWord registered the Pen group set.
            if ( !isUiTypePhone() ) {
    			// 펜드로잉
    			oTabGroup = new RibbonTab.Builder(R.string.cm_action_bar_pendraw_pen).isContextual(false).build();
    			
    			oTabGroup.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_PEN);
    			m_oRibbonInterface.addRibbonTab(oTabGroup, RIBBON_GROUP_SET_KEY_PEN, "P");
    		}
        }
	}

    /**
     * Same structure as setupRibbonByWord without the Pen tab; createRibbonGroupByHwp registers no
     * Pen set either.
     */
    private void setupRibbonByHwp() {
        m_oActivity.getResources();


        if (getViewMode() == 1) {
            RibbonTab oTabGroup = new RibbonTab.Builder(R.string.string_ribbon_tab_name_home).isContextual(false).build();

            oTabGroup.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME);
            m_oRibbonInterface.addRibbonTab(oTabGroup, RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME);
        } else {
            // 홈 탭
            RibbonTab oTabGroup = new RibbonTab.Builder(R.string.string_ribbon_tab_name_home).isContextual(false).build();
            oTabGroup.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_HOME);
            m_oRibbonInterface.addRibbonTab(oTabGroup, RIBBON_GROUP_SET_KEY_HOME, "H");
            // 삽입 탭
            oTabGroup = new RibbonTab.Builder(R.string.string_common_toolbar_insert).build();

            oTabGroup.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_INSERT);
            m_oRibbonInterface.addRibbonTab(oTabGroup, RIBBON_GROUP_SET_KEY_INSERT, "I");
            // 레이아웃 탭
            oTabGroup = new RibbonTab.Builder(R.string.string_doc_layout).build();

            oTabGroup.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_LAYOUT);
            m_oRibbonInterface.addRibbonTab(oTabGroup, RIBBON_GROUP_SET_KEY_LAYOUT, "L");
            // 검토 탭
            oTabGroup = new RibbonTab.Builder(R.string.string_ribbon_tab_name_review).build();
            
            oTabGroup.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_REVIEW);
            m_oRibbonInterface.addRibbonTab(oTabGroup, RIBBON_GROUP_SET_KEY_REVIEW, "R");
            
            // 보기 탭
            oTabGroup = new RibbonTab.Builder(R.string.string_ribbon_tab_name_view).build();
            
            oTabGroup.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_VIEW);
            m_oRibbonInterface.addRibbonTab(oTabGroup, RIBBON_GROUP_SET_KEY_VIEW, "V");
        }
    }

	/**
	* setupRibbonBySheet
	* 쉬트 타입의 리본 탭 설정하기
	*/
	private void setupRibbonBySheet() {
        m_oActivity.getResources();

        // View mode 1 again reduces the ribbon to a single view-mode Home tab.
        if(getViewMode() == 1) {
            RibbonTab oTabGroup = new RibbonTab.Builder(R.string.string_ribbon_tab_name_home).isContextual(false).build();

            oTabGroup.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME);
            m_oRibbonInterface.addRibbonTab(oTabGroup, RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME);
        } else {
    		// 홈 탭
            RibbonTab oTabGroup = new RibbonTab.Builder(R.string.string_ribbon_tab_name_home).isContextual(false).build();
            oTabGroup.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_HOME);
            m_oRibbonInterface.addRibbonTab(oTabGroup, RIBBON_GROUP_SET_KEY_HOME, "H");
    		// 삽입 탭
            oTabGroup = new RibbonTab.Builder(R.string.string_common_toolbar_insert).build();
            
            oTabGroup.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_INSERT);
            m_oRibbonInterface.addRibbonTab(oTabGroup, RIBBON_GROUP_SET_KEY_INSERT, "I");
    		// 수식 탭
            oTabGroup = new RibbonTab.Builder(R.string.string_ribbon_tab_name_formula).build();
            
            oTabGroup.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_FORMULA);
            m_oRibbonInterface.addRibbonTab(oTabGroup, RIBBON_GROUP_SET_KEY_FORMULA, "F");
            
    		// 데이터 탭
            oTabGroup = new RibbonTab.Builder(R.string.string_panel_chart_data).build();
            
            oTabGroup.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_DATA);
            m_oRibbonInterface.addRibbonTab(oTabGroup, RIBBON_GROUP_SET_KEY_DATA, "D");
    		// 검토 탭
            oTabGroup = new RibbonTab.Builder(R.string.string_ribbon_tab_name_review).build();
            
            oTabGroup.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_REVIEW);
            m_oRibbonInterface.addRibbonTab(oTabGroup, RIBBON_GROUP_SET_KEY_REVIEW, "R");
            
    		// 보기 탭
            oTabGroup = new RibbonTab.Builder(R.string.string_ribbon_tab_name_view).build();
            
            oTabGroup.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_VIEW);
            m_oRibbonInterface.addRibbonTab(oTabGroup, RIBBON_GROUP_SET_KEY_VIEW, "V");

            // Tablet-only Pen tab. Unlike the Word and Slide setups, its builder does not call
            // isContextual(false).
            if ( !isUiTypePhone() ) {
    		// 펜드로잉
    		oTabGroup = new RibbonTab.Builder(R.string.cm_action_bar_pendraw_pen).build();
    		
    		oTabGroup.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_PEN);
    		m_oRibbonInterface.addRibbonTab(oTabGroup, RIBBON_GROUP_SET_KEY_PEN, "P");
            
         	}
        }
	}
	/**
	* setupRibbonBySlide
	* 슬라이드 타입의 리본 탭 설정하기
	*/
	private void setupRibbonBySlide() {
	    
        m_oActivity.getResources();
        
        if(getViewMode() == 1) {
            RibbonTab oTabGroup = new RibbonTab.Builder(R.string.string_ribbon_tab_name_home).isContextual(false).build();
            
            oTabGroup.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME);
            m_oRibbonInterface.addRibbonTab(oTabGroup, RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME);
        } else {
    		// 홈 탭
            RibbonTab oTabGroup = new RibbonTab.Builder(R.string.string_ribbon_tab_name_home).isContextual(false).build();
            oTabGroup.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_HOME);
            // Only the slide setup attaches a SequencingAfterPriority resize-rotation rule. It
            // attaches one to every tab it adds, and each rule is built around its own tab.
            oTabGroup.setResizeRotationRule(new RibbonResizeRotationRuleSet.SequencingAfterPriority(oTabGroup));
            m_oRibbonInterface.addRibbonTab(oTabGroup, RIBBON_GROUP_SET_KEY_HOME, "H");
            
    		// 삽입 탭
            oTabGroup = new RibbonTab.Builder(R.string.string_common_toolbar_insert).isContextual(false).build();
            oTabGroup.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_INSERT);
            oTabGroup.setResizeRotationRule(new RibbonResizeRotationRuleSet.SequencingAfterPriority(oTabGroup));
            m_oRibbonInterface.addRibbonTab(oTabGroup, RIBBON_GROUP_SET_KEY_INSERT, "I");
            
    		// 전환 탭
            oTabGroup = new RibbonTab.Builder(R.string.string_slideeditor_mainmenu_page_animation).isContextual(false).build();
            oTabGroup.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_TRANSITION);
            oTabGroup.setResizeRotationRule(new RibbonResizeRotationRuleSet.SequencingAfterPriority(oTabGroup));
            m_oRibbonInterface.addRibbonTab(oTabGroup, RIBBON_GROUP_SET_KEY_TRANSITION, "T");
    
    		// 슬라이드 쇼 탭
            oTabGroup = new RibbonTab.Builder(R.string.string_slide_subtoolbar_slideshow_title).isContextual(false).build();
            oTabGroup.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_SLIDE_SHOW);
            oTabGroup.setResizeRotationRule(new RibbonResizeRotationRuleSet.SequencingAfterPriority(oTabGroup));
            m_oRibbonInterface.addRibbonTab(oTabGroup, RIBBON_GROUP_SET_KEY_SLIDE_SHOW, "S");
    
    		// 보기 탭
            oTabGroup = new RibbonTab.Builder(R.string.string_ribbon_tab_name_view).isContextual(false).build();
            
            oTabGroup.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_VIEW);
            oTabGroup.setResizeRotationRule(new RibbonResizeRotationRuleSet.SequencingAfterPriority(oTabGroup));
            m_oRibbonInterface.addRibbonTab(oTabGroup, RIBBON_GROUP_SET_KEY_VIEW, "V");
            
            if ( !isUiTypePhone() ) {
        		// 펜드로잉
        		oTabGroup = new RibbonTab.Builder(R.string.cm_action_bar_pendraw_pen).isContextual(false).build();
        		
        		oTabGroup.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_PEN);
                oTabGroup.setResizeRotationRule(new RibbonResizeRotationRuleSet.SequencingAfterPriority(oTabGroup));
        		m_oRibbonInterface.addRibbonTab(oTabGroup, RIBBON_GROUP_SET_KEY_PEN, "P");
            }
  		}
	}
	
	/**
	 * Pdf에서 사용할 리본 설정하기
	 */
	private void setupRibbonByPdf(){
		// The PDF setup does not check the view mode. Home is always added with the letter H, and
		// Annotation with the letter A is added only on tablets.
		m_oActivity.getResources();
		RibbonTab oTabGroup;
		// 홈
		oTabGroup = new RibbonTab.Builder(R.string.string_ribbon_tab_name_home).build();
		
		oTabGroup.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_HOME);
		m_oRibbonInterface.addRibbonTab(oTabGroup, RIBBON_GROUP_SET_KEY_HOME,"H");
		
		if ( !isUiTypePhone() ) {
    		// 주석
    		oTabGroup = new RibbonTab.Builder(R.string.string_ribbon_tab_name_anntation).build();
    		
    		oTabGroup.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_ANNOTATION);
    		m_oRibbonInterface.addRibbonTab(oTabGroup,RIBBON_GROUP_SET_KEY_ANNOTATION,"A");
		}
		
	}

	/**
	 * The Text and Vmemo setups each add one Home tab, without a letter string.
	 */
	private void setupRibbonByText() {
		m_oActivity.getResources();
		RibbonTab oTabGroup;
		// 홈
		oTabGroup = new RibbonTab.Builder(R.string.string_ribbon_tab_name_home).isContextual(false).build();
		oTabGroup.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_HOME);
		m_oRibbonInterface.addRibbonTab(oTabGroup, RIBBON_GROUP_SET_KEY_HOME);
	}

	private void setupRibbonByVmemoPlayer() {
		m_oActivity.getResources();
		RibbonTab oTabGroup;
		// 홈
		oTabGroup = new RibbonTab.Builder(R.string.string_ribbon_tab_name_home).isContextual(false).build();
		oTabGroup.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_HOME);
		m_oRibbonInterface.addRibbonTab(oTabGroup, RIBBON_GROUP_SET_KEY_HOME);
	}

	private void setupRibbonByVmemoEditor() {
		m_oActivity.getResources();
		RibbonTab oTabGroup;
		// 홈
		oTabGroup = new RibbonTab.Builder(R.string.string_ribbon_tab_name_home).isContextual(false).build();
		oTabGroup.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_HOME);
		m_oRibbonInterface.addRibbonTab(oTabGroup, RIBBON_GROUP_SET_KEY_HOME);
	}

	/**
	* createContextualRibbon
	* 상황 별 리본 탭 만들기 
	*/
	void createContextualRibbon() {
	    
	    // These document types return before any CommonGroupMaker is created. Type 6 registers its
	    // object sets itself in createRibbonGroupByHwp; the other four get no object group sets.
	    if( m_nDocType == 5 ||  m_nDocType == 6 || m_nDocType == 8 || m_nDocType == 32 || m_nDocType == 33 )
	        return;
	    
		CommonGroupMaker oRibbonMaker;
		if(isUiTypePhone()){		 
			oRibbonMaker = new CommonPanelGroup(m_oActivity);
		} else {
			oRibbonMaker = new CommonRibbonGroup(m_oActivity);			
		}
		
		// All remaining types get image, shape, chart, multi-selection and group sets. The table
		// set is skipped for document type 2, and the video set is added only for type 3. For
		// example, type 1 ends up with every set except video.
		m_oActivity.getResources();

		// 이미지 탭 그룹 셋 설정
		m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet("image", oRibbonMaker.getImageTabGroupSet(), R.string.string_ribbon_tab_name_image);
		// 도형 탭 그룹 셋 설정
		m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet("shape", oRibbonMaker.getShapeTabGroupSet(), R.string.string_panel_style_shape);
		// 차트 탭 그룹 셋 설정
		m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet("chart", oRibbonMaker.getChartTabGroupSet(), R.string.string_panel_format_chart);
		// 다중선택 탭 그룹 셋 설정
		m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet("multi_selection", oRibbonMaker.getMultiObjectGroupSet(), R.string.string_object_multi_select);
		// 그룹선택 탭 그룹 셋 설정
		m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet("group", oRibbonMaker.getGroupObjectGroupSet(), R.string.string_contextmenu_object_group);
		// 테이블 (Sheet 에서는 사용안함)
		if ( m_nDocType != 2 )
			m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet("table", oRibbonMaker.getTableTabGroupSet(), R.string.string_panel_style_table);
		// 비디오 (워드, 쉬트에서는 사용안함)
		if ( m_nDocType == 3 )
			m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet("video", oRibbonMaker.getVideoTabGroupSet(), R.string.string_ribbon_tab_name_video);
	}

	/** 
	 * 오브젝트 타입과 리본 그룹 매칭 해시테이블 put<br> 
	 *
	 */
	void putRibbonTabGroupKeyMap(){
		// Each call creates a new converter, so calling it again resets the mapping instead of
		// adding to it. The keys are object type numbers as returned by
		// RibbonCommandActivationManager.getObjType. The values are the object keys that the
		// "property" tab's acceptable group sets translate.
		m_oRibbonTabGroupKeyMapConverter = new UxRibbonTabGroupKeyMapConverter();
		// TextFrame
		m_oRibbonTabGroupKeyMapConverter.put(7, "textframe");
		// Many object types share one key: eleven different numbers all select "textframe", which
		// the property tab then shows through the "shape" group set.
		m_oRibbonTabGroupKeyMapConverter.put(6, "textframe");
		m_oRibbonTabGroupKeyMapConverter.put(512, "textframe");
		m_oRibbonTabGroupKeyMapConverter.put(18, "textframe");
		m_oRibbonTabGroupKeyMapConverter.put(17, "textframe");
		m_oRibbonTabGroupKeyMapConverter.put(9, "textframe");
		m_oRibbonTabGroupKeyMapConverter.put(196, "textframe");
		m_oRibbonTabGroupKeyMapConverter.put(114, "textframe");
		m_oRibbonTabGroupKeyMapConverter.put(116, "textframe");
		m_oRibbonTabGroupKeyMapConverter.put(115, "textframe");
		m_oRibbonTabGroupKeyMapConverter.put(96, "textframe");
		
		// Image
		m_oRibbonTabGroupKeyMapConverter.put(5, "image");
		// Types 5 and 25 both resolve to the "image" group set.
		m_oRibbonTabGroupKeyMapConverter.put(25, "image");
		
		// Table
		m_oRibbonTabGroupKeyMapConverter.put(4, "table");
		m_oRibbonTabGroupKeyMapConverter.put(2, "table");
		
		// Chart
		m_oRibbonTabGroupKeyMapConverter.put(8, "chart");
		
		// Video 
		m_oRibbonTabGroupKeyMapConverter.put(16, "video");
		
		// multi
		m_oRibbonTabGroupKeyMapConverter.put(113, "multi");
		// Not every entry in this block is "multi": 120 maps to "image", 119 to "table" and 129 to
		// "video". Only 113, 117 and 118 map to "multi".
		m_oRibbonTabGroupKeyMapConverter.put(120, "image");
		m_oRibbonTabGroupKeyMapConverter.put(117, "multi");
		m_oRibbonTabGroupKeyMapConverter.put(118, "multi");
		m_oRibbonTabGroupKeyMapConverter.put(119, "table");
		
		// 129 is a second object type that selects the "video" set, alongside 16.
		m_oRibbonTabGroupKeyMapConverter.put(129, "video");
		
		// group
		m_oRibbonTabGroupKeyMapConverter.put(10, "group");		
	}

	/** 
	 * 상황 별 리본 탭 업데이트 
	 *
	 */
	public void updateContextualRibbon() {
	    
        // Contextual tabs exist only in view mode 0. In any other mode the method returns before
        // touching the property tab, leaving an existing one in place.
        if ( m_oRibbonInterface == null || getViewMode() != 0)
			return;

		// Worked example: object type 5 maps to "image". The property tab is created if it is
		// absent, updateRibbonGroupStatus("image") picks the "image" group set, and the tab is
		// selected. Type 113 gives "multi", which is shown through "multi_selection". A type with
		// no entry yields null and takes the removal branch below.
		String strObjType = m_oRibbonTabGroupKeyMapConverter.get(m_oRibbonCommandActivationManager.getObjType());

		if ( strObjType != null ) {			
			// The property tab is created once and reused. Its acceptable-set table translates the
			// object key into a group set registered by createContextualRibbon or
			// createRibbonGroupByHwp.
			if(!m_oRibbonInterface.hasRibbonTab("property"))
			{	
				RibbonTab oTabGroup = new RibbonTab.Builder(R.string.string_ribbon_tab_name_format).isContextual(true).build();
				// 오브젝트 타입별 그룹 셋 설정
				oTabGroup.setAcceptableGroupSet("image", "image");
				oTabGroup.setAcceptableGroupSet("textframe", "shape");
				oTabGroup.setAcceptableGroupSet("chart", "chart");			
				oTabGroup.setAcceptableGroupSet("table", "table");
				oTabGroup.setAcceptableGroupSet("video", "video");
				oTabGroup.setAcceptableGroupSet("multi", "multi_selection");
				oTabGroup.setAcceptableGroupSet("group", "group");
				oTabGroup.setAcceptableGroupSet("shape_group", "shape");
				oTabGroup.setAcceptableGroupSet("textframe_group", "shape");
				oTabGroup.setAcceptableGroupSet("line_group", "shape");
				m_oRibbonInterface.addRibbonTabContextual(oTabGroup, "property", "JD");

				m_oRibbonInterface.updateRibbonGroupStatus(strObjType);				
				String strCurCheckedTabKey = m_oRibbonInterface.getCurrentTabKey();		
				// The ribbon jumps to the format tab only when some tab is selected and it is not
				// the pen tab, so a selection made while drawing keeps the pen tab in front.
				if(strCurCheckedTabKey != null && !strCurCheckedTabKey.equals(RIBBON_GROUP_SET_KEY_PEN)){
					m_oRibbonInterface.selectRibbonTabByTabKey("property");
				}
			} else {
				// An existing tab only needs its group status switched to the new object key,
				// followed by the same Pen-aware selection rule as above.
				m_oRibbonInterface.updateRibbonGroupStatus(strObjType);
				
				String strCurCheckedTabKey = m_oRibbonInterface.getCurrentTabKey();		
				if(strCurCheckedTabKey != null && !strCurCheckedTabKey.equals(RIBBON_GROUP_SET_KEY_PEN)){
					m_oRibbonInterface.selectRibbonTabByTabKey("property");
				}
				
			}

		} else {
			// An object type without a mapped key removes the property tab, if one is present.
			if(m_oRibbonInterface.hasRibbonTab("property")){
				m_oRibbonInterface.removeRibbonTab("property");
			}
		}
		
		// While the ribbon layout is GONE, no tab stays checked, even one that was just selected
		// above.
		if(isRibbonTabHide())
			m_oRibbonInterface.uncheckedRibbonTab();		
	}

	/**
	 * Only stores the new type in the activation manager. Callers must follow up with
	 * updateContextualRibbon for the ribbon to reflect it. Before initialize creates the manager,
	 * the call returns without doing anything.
	 */
	public void objectTypeChange( int nObjType ) {
		if ( m_oRibbonCommandActivationManager == null )
			return ;

		m_oRibbonCommandActivationManager.getObjType();

		if ( m_oRibbonCommandActivationManager != null ) {
			m_oRibbonCommandActivationManager.setObjType(nObjType);
		}
	}

	/**
	 * 리본 레이아웃 숨김 설정
	 * 
	 * @param nVisibility
	 *            설정할 View 가시성
	 */
	void setRibbonLayoutVisibility(int nVisibility) {
		// Skips setVisibility when the layout is already in the requested state. m_oRibbonLayout
		// must be set.
		if (m_oRibbonLayout.getVisibility() != nVisibility) {
			m_oRibbonLayout.setVisibility(nVisibility);
		}
	}


	/**
	 * 리본 컨텐츠 표시/숨김 변경 처리
	 * 
	 */
	@Override
	public void onRibbonContentShowHide(boolean bShow) {
		// Callback required by OnRibbonContentListener. bShow is passed unchanged, first to the
		// strategy and then to every registered listener.
		mRibbonStrategy.onRibbonContentShowHide(bShow);
		broadcastOnShowHideChangeListener(bShow);
	}

	public void onActionModeStart() {
		m_bActionMode = true;
		mRibbonStrategy.onActionModeStart();
	}

	public void onActionModeFinish() {
		m_bActionMode = false;
		mRibbonStrategy.onActionModeFinish();
	}

	public boolean isShowLayoutAvaliable() {
		return m_bShowLayoutAvliable;
	}

	/**
	 * On tablets, returns false without doing anything. On phones the strategy is a RibbonPhone,
	 * so the cast holds, and true is returned after delegating.
	 */
	public boolean showLayout(boolean bShow) {
		if (!isUiTypePhone())
			return false;

		final RibbonPhone oLayout = (RibbonPhone) mRibbonStrategy;
		oLayout.showLayout(bShow);
		return true;
	}

	public void onOrientationChanged(int nOrientation) {
		mRibbonStrategy.onOrientationChanged(nOrientation);
	}

	/**
	 * Called from initialize and from onChangeViewMode, so the margins are recomputed whenever the
	 * strategy is created or the view mode changes.
	 */
	public void initLayoutMargin() {
		CMLog.i("FULL_MODE", "RibbonProvider - initLayoutMargin()");
		mRibbonStrategy.initLayoutMargin();
	}

	/**
	 * Document type 2 is always in fit mode. Type 3 is in fit mode only while
	 * CoCoreFunctionInterface reports single-slide mode. Every other type is not.
	 */
	public boolean isFitMode() {
		return m_nDocType == 2 || (m_nDocType == 3 && CoCoreFunctionInterface.getInstance().isSingleSlideMode());
	}

	/**
	 * Document type 5 is always treated as view mode 0, even inside a UxDocViewerBase. Activities
	 * that are not a UxDocViewerBase are treated as mode 1, so the setup methods that check the
	 * view mode build only the single view-mode Home tab for them.
	 */
	int getViewMode() {
		if (m_nDocType == 5) {
			return 0;
		} else if (m_oActivity instanceof UxDocViewerBase) {
			return ((UxDocViewerBase) m_oActivity).getViewMode();
		} else
			return 1;
	}

	/**
	 * Stored before the strategy is called, so code that reads it during that call sees the flag
	 * for the current change.
	 */
	boolean mChangedByUser = false;

	public void onChangeViewMode(boolean changedByUser) {
		CMLog.d("FULL_MODE", "RibbonProvider - onChangeViewMode() - changedByUser : [" + changedByUser + "]");
		mChangedByUser = changedByUser;

		// The margins are recomputed before the strategy handles the new mode. In view mode 0, an
		// active banner is also animated back to translationY 0.
		initLayoutMargin();

		if (getViewMode() == 0 && getBanner() != null) {
			getBanner().animate().translationY(0).start();
		}

		mRibbonStrategy.onChangeViewMode(changedByUser);
	}

	public void onChangeViewMode() {
		onChangeViewMode(false);
	}

	/**
	 * The activity is told about the mode first; for document type 5, onNormalMode receives true.
	 * Then m_bFullMode is recorded. Without a ribbon layout nothing else happens. Otherwise
	 * mDuringModeChange is raised before the strategy runs, and it stays true until
	 * mAnimatorListener sees an animation end.
	 */
	public void setFullMode(boolean isFullMode) {
		CMLog.d("LJW","setFullMode()"+isFullMode);
		if (m_oActivity instanceof UxOfficeBaseActivity)
			if (isFullMode)
				((UxOfficeBaseActivity) m_oActivity).onFullMode();
			else
				((UxOfficeBaseActivity) m_oActivity).onNormalMode(m_nDocType == 5);
		
		m_bFullMode = isFullMode;
		
		if (m_oRibbonLayout == null)
			return;
		
		CMLog.d("FULL_MODE", "RibbonProvider - setFullMode() - isFullMode : [" + isFullMode + "]");
		mDuringModeChange = true;
		mRibbonStrategy.setFullMode(isFullMode);
	}
	
	/**
	 * Moves the document only when flagFullmode is true and m_bIsModified is set. The target
	 * offset is the toolbar bottom on phones, or the ribbon bottom on tablets, minus the ribbon
	 * height when the ribbon is GONE. Example: a ribbon bottom of 300 and a height of 120 gives
	 * 180 while GONE, and 300 while visible.
	 */
	public void resetDocY(boolean flagFullmode) {
		CMLog.d("LJW","DocumentY()"+flagFullmode);
		View view = m_oActivity.findViewById(R.id.holder_layout_word_document_view);
	    if (flagFullmode && m_bIsModified) {
	        
	        int goalY = 0;
	        
	        if(isUiTypePhone())
	            goalY = m_oActionToolbar.getBottom();
	        else
            {
                goalY = m_oRibbonLayout.getBottom();

                if(m_oRibbonLayout.getVisibility() == View.GONE)
                    goalY = goalY - m_oRibbonLayout.getHeight();
            }
                
	        if(getBanner() != null){
	            getBanner().animate().translationY(0).start();
	        }
	        
			// Slides over 600 ms with a DecelerateInterpolator factor of 2, then records that the
			// view is offset. The next call without full mode then slides it back to 0 once.
			view.animate().setDuration(600).translationY(goalY).setInterpolator(new DecelerateInterpolator(2)).start();
			
			m_bIsDocYModified = true;
		}else if(m_bIsDocYModified){
			view.animate().setDuration(600).translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
			m_bIsDocYModified = false;
		}
	  
	}
	
	/**
	 * Document type 8 is excluded; every other type forwards to the strategy.
	 */
	public void setFitViewMode() {
		if(m_nDocType == 8)
			return ;
		mRibbonStrategy.setFitViewMode();
	}

	public boolean isFullMode() {
		return m_bFullMode;
	}
	
	/**
	 * Returns m_bIsModified, the value set through setStatusDocFullMode.
	 */
	public boolean getStatusDocFullMode() {
		return m_bIsModified;
	}
	
	/**
	 * True while resetDocY has the document holder view offset.
	 */
	public boolean isResetDoc() {
		return m_bIsDocYModified;
	}

	/**
	 * Phones return 0 without touching the strategy. On tablets the cast to RibbonTablet matches
	 * the flag used in initialize.
	 */
	public int getTabletRibbonHeight() {
		if(isUiTypePhone())
			return 0;
		else
			return ((RibbonTablet)mRibbonStrategy).getTabletRibbonHeight();
	}
	
	/**
	 * Puts the document holder back at translationY 0 immediately, without animation, and clears
	 * both offset flags so that resetDocY starts from a clean state.
	 */
	public void resetProvider(){
		View view = m_oActivity.findViewById(R.id.holder_layout_word_document_view);
        view.setTranslationY(0);
        
        m_bIsModified = false;
        m_bIsDocYModified = false;
	}
	
	/**
	 * Setting this to true is what lets resetDocY and setPanelDocumentNormal actually move the
	 * document.
	 */
	public void setStatusDocFullMode(boolean status) {
		m_bIsModified = status;
	}
	
	/**
	 * The flag value depends only on device type, orientation and hasNavBar. Landscape phones use
	 * one fixed value regardless of the navigation bar; in all other cases the value differs only
	 * by whether a navigation bar exists. Every value goes through setSystemUiVisibility, so
	 * onWindowFocusChanged can restore it.
	 */
	public void hideSystemUI() {
		if (isUiTypePhone() && m_oActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setSystemUiVisibility(3332);
			return;
		}
		 
		if (hasNavBar())
			setSystemUiVisibility(3846);
		else
			setSystemUiVisibility(3844);
	}
	
	/**
	 * Mirror of hideSystemUI. The landscape-phone value is the same constant as the
	 * no-navigation-bar case.
	 */
	void showSystemUI() {
		if (isUiTypePhone() && m_oActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setSystemUiVisibility(1280);
			return;
		}
		if (hasNavBar())
			setSystemUiVisibility(1792);
		else
			setSystemUiVisibility(1280);
	}
	/**
	* getStatusBarHeight
	* 상태바의 높이 를 가져온다.
	* @return 상태바 높이
	*/	
	public int getStatusBarHeight() {
		// Returns 0 early in these cases, checked in order: view mode 0 for any document type
		// other than 5; a UxTextEditorActivity; the brand check with isDexMode; the same brand in
		// multi-window; a landscape multi-window whose visible frame starts below the status bar;
		// and a status bar at the bottom. Otherwise it returns the framework status_bar_height
		// dimension, or 0 when that resource is not found.
		int nStatusBarHeight = 0;

		int nResult = 0;
		// Document type 5 always reports view mode 0, but it is exempted here, so it still goes on
		// to the height lookup.
		if(( getViewMode() == 0 && m_nDocType != 5) || m_oActivity instanceof UxTextEditorActivity )
			return nResult;
	
		// samsung dex mode: status bar height is not included.
		if ("samsung".equals(Build.BRAND) && isDexMode()) {
			return 0;
		}
		// multi window mode (N and above)
		if (BuildCompat.isAtLeastN() && (m_oActivity.isInMultiWindowMode())) {
			if ("samsung".equals(Build.BRAND)) {
				return 0;
			}
			Rect appRect = new Rect();
			Window window = m_oActivity.getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(appRect);
			// Example: in landscape multi-window, a visible-frame top of 120 px against a 72 px
			// status bar gives 0. A top of 0 continues to the resource lookup.
			if (m_oActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (appRect.top > DeviceUtil.getStatusBarHeight(m_oActivity)) {
					return 0;
				}			
			}
		}
		// A status bar at the bottom counts as 0 here, and that 0 is cached in mStatusBarHeight.
		if (DeviceUtil.isStatusBarAtBottom(m_oActivity)) {
			mStatusBarHeight = 0;
			return mStatusBarHeight;
		}

		// getIdentifier returns 0 when the framework has no such dimension. In that case 0 is
		// returned and the cached value is left unchanged.
		nResult = m_oActivity.getResources().getIdentifier( "status_bar_height", "dimen", "android" );
		if ( nResult > 0 ) {
			nStatusBarHeight = m_oActivity.getResources().getDimensionPixelSize( nResult );
			mStatusBarHeight = nStatusBarHeight;
		}
		return nStatusBarHeight;
	}
	
	
	/**
	 * Returns 0 in view mode 0 for document types other than 5, in a UxTextEditorActivity, in
	 * portrait multi-window and on landscape phones. Otherwise it returns the framework
	 * navigation_bar_height, counted only when hasNavBar is true.
	 */
	int getNavigationBarHeight() {
		int nNavigationBarHeight 	= 0;
		int nResult 				= 0; 

		if(( getViewMode() == 0 && m_nDocType != 5) ||
		   m_oActivity instanceof UxTextEditorActivity )
			return nResult;
		
		if (BuildCompat.isAtLeastN() && (m_oActivity.isInMultiWindowMode())) {
			if (m_oActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
				return 0;
		}
		
		// 핸드폰 가로일 경우 0을 반환 한다.
		if (isUiTypePhone() && m_oActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return 0;
		}
		
		Resources resources = m_oActivity.getResources();
		int navBarId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		if ( navBarId > 0 ) {
			if (hasNavBar()) 
				nNavigationBarHeight = resources.getDimensionPixelSize( navBarId );
		}	
		
		return nNavigationBarHeight;
	}
	
	/**
	 * Same resource lookup as getNavigationBarHeight, but without its view-mode, activity,
	 * multi-window and orientation exits. It reports the raw bar height whenever hasNavBar is
	 * true.
	 */
	int getNativeNaviBarHeight() {
		int nNavigationBarHeight 	= 0;

		Resources resources = m_oActivity.getResources();
		int navBarId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		if ( navBarId > 0 ) {
			if (hasNavBar()) {
				nNavigationBarHeight = resources.getDimensionPixelSize( navBarId );
			}
		}
		return nNavigationBarHeight;
	}
	
	/**
	 * Decided by the framework bool config_showNavigationBar, and false when that resource is
	 * absent (id 0). The brand check with isDexMode forces false before any lookup.
	 */
	public boolean hasNavBar () {
		// samsung Dex(DeX) does not have navigation bar
		if ("samsung".equals(Build.BRAND) && isDexMode()) {
			return false;
		}
		
		Resources resources = m_oActivity.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");

        return id > 0 && resources.getBoolean(id);
	}
	
	/**
	 * Showing a tab that already exists does nothing, and hiding one that does not exist does
	 * nothing, so repeated calls with the same flag change nothing after the first.
	 */
	public void updateModalTab(MODAL_TYPE type, boolean isDisplay) {
		if (isDisplay)
			showModalTab(type);
		else
			hideModalTab(type);
	}
	
	/**
	 * WORD_HEADERFOOTER is the only constant. Both showModalTab and hideModalTab handle it under
	 * the "contextual_header" key.
	 */
	public enum MODAL_TYPE {
		WORD_HEADERFOOTER,
	}
	
	/**
	 * Type of the m_oCurrentRibbonMode field.
	 */
	enum RIBBON_MODE {
		EDITOR,
		VIEWER
	}
	
	protected enum UI_VIEW_MODE {
		NORMAL_VIEW,
		FULL_WIDTH,
		TEXT_REFLOW,
		MOBILE_VIEW
	}
	
	/**
	 * The header/footer tab is contextual and modal. It maps the "header" object key to the
	 * "contextual_header" group set that the Word and Hwp builders register. It is added with "JH"
	 * and then selected immediately.
	 */
	private void showModalTab( MODAL_TYPE type ) {
		switch (type) {
		case WORD_HEADERFOOTER:
			if(!m_oRibbonInterface.hasRibbonTab("contextual_header")) {
				
				// 머리글/바닥글 탭
				RibbonTab oTabGroup = new RibbonTab.Builder(R.string.string_ribbon_tab_name_header_footer).isContextual(true).isModal(true).build();
				oTabGroup.setAcceptableGroupSet("header", "contextual_header");
				m_oRibbonInterface.addRibbonTab(oTabGroup, "contextual_header", "JH");

				m_oRibbonInterface.updateRibbonGroupStatus("header");
				m_oRibbonInterface.selectRibbonTabByTabKey("contextual_header");
			}
			break;
		default:
			break;
		}
	}
	
	private void hideModalTab( MODAL_TYPE type ) {
		switch (type) {
		case WORD_HEADERFOOTER:
			if(m_oRibbonInterface.hasRibbonTab("contextual_header")) {
				m_oRibbonInterface.removeRibbonTab("contextual_header");
			}
			break;
		default:
			break;
		}
		
	}
	
	public void updateRibbonUnitState() {
		updateRibbonUnitState(false);
	}
	/**
	 * On phones, the ribbon status is refreshed only while the ribbon view is shown, or when
	 * isUpdateKeyboard forces it; tablets always refresh. The tab status is refreshed in every
	 * case. The phone check casts m_oRibbonInterface to View, so on phones it must be a View.
	 */
	public void updateRibbonUnitState(boolean isUpdateKeyboard) {
		if (isUiTypePhone()) {
			if (  (((View)m_oRibbonInterface).isShown()) || isUpdateKeyboard)
				m_oRibbonInterface.updateRibbonStatus();
		}
		else
			m_oRibbonInterface.updateRibbonStatus();
		
		m_oRibbonTabGroupManger.updateRibbonTabStatus();
		
	}

	/**
	 * Only GONE counts as hidden; INVISIBLE does not.
	 */
	public boolean isRibbonTabHide() {
		return (m_oRibbonLayout.getVisibility() == View.GONE);
	}

	/**
	 * Requires initialize, which creates the activation manager.
	 */
	public boolean getRibbonCommandActValue(RibbonCommandEvent oActivationEvent){
		return m_oRibbonCommandActivationManager.getActValue(oActivationEvent);
	}

	public boolean isRibbonAnimationPlaying(){
		return m_bAnimationPlaying;
	}

	public boolean shouldTopMenuClickBePrevented() {
		return shouldTopMenuClickBePrevented;
	}

	/**
	 * Forwards to the strategy and returns its answer unchanged.
	 */
	public boolean onBackPressCheck() {
		return mRibbonStrategy.onBackPressCheck();
	}

	public boolean isNextImeAllow() {
		return m_bNextImeAllow;
	}

	public void setNextImeAllow( boolean bAllow ) {
		m_bNextImeAllow = bAllow;
	}
	
	/**
	 * Without a tab group manager, the call is skipped, and isShowRibbonContents then reports
	 * false.
	 */
	public void showRibbonContents(boolean bShow) {
		if(m_oRibbonTabGroupManger != null){
			m_oRibbonTabGroupManger.setRibbonContentShow(bShow);
		}
	}
	
	public boolean isShowRibbonContents() {
		if(m_oRibbonTabGroupManger != null){
			return m_oRibbonTabGroupManger.isRibbonContentShow();
		}
		return false;
	}
	
	public void restructureRibbonInterface() {
		if( m_oRibbonInterface != null ) {
			m_oRibbonInterface.restructure();
		}
	}
	
	/**
	 * The current object key is passed only in view mode 0, and null otherwise. The tab group
	 * manager is then notified in every case, so it must be set even when the ribbon interface is
	 * not.
	 */
	public void onChangeLocal(Locale currentLocale){
		if( m_oRibbonInterface != null ) {
			String strObjType = null;
			if(getViewMode() == 0){
				strObjType = m_oRibbonTabGroupKeyMapConverter.get(m_oRibbonCommandActivationManager.getObjType());
			}
			m_oRibbonInterface.notifyLocaleChanged(currentLocale,strObjType);
		}
		m_oRibbonTabGroupManger.onChangeLocal();
	}
	
	/**
	 * This method and the button helpers below all cast the tab group manager to
	 * UiRibbonTabNavigationBar. They work only when that is its concrete type; otherwise they
	 * throw ClassCastException.
	 */
	public void updateRibbonTabStatus() {
		((UiRibbonTabNavigationBar) m_oRibbonTabGroupManger).updateRibbonTabStatus();
	}
	
	public void setPlayButton(int resId, View.OnClickListener onClickListener) {
		((UiRibbonTabNavigationBar) m_oRibbonTabGroupManger).setPlayButton(resId, onClickListener);
	}

    public void setPlayEditorButton(int resId, View.OnClickListener onClickListener) {
        ((UiRibbonTabNavigationBar) m_oRibbonTabGroupManger).setPlayEditorButton(resId, onClickListener);
    }

	public CheckBox getPlayButton(){
		return ((UiRibbonTabNavigationBar) m_oRibbonTabGroupManger).getPlayButton();
	}

    public CheckBox getPlayEditorButton(){
        return ((UiRibbonTabNavigationBar) m_oRibbonTabGroupManger).getPlayEditorButton();
    }

	/**
	 * These overloads pass resId, the click listener, the optional status listener and the
	 * optional isAfter flag unchanged to the navigation bar.
	 */
	public void setOneButton(int resId, View.OnClickListener onClickListener) {
		((UiRibbonTabNavigationBar) m_oRibbonTabGroupManger).setOneButton(resId, onClickListener);
	}
	
	public void setOneButton(int resId, View.OnClickListener onClickListener, OnUpdateNavigationBarStatusListener onUpdateNavigationBarStatusListener) {
		((UiRibbonTabNavigationBar) m_oRibbonTabGroupManger).setOneButton(resId, onClickListener, onUpdateNavigationBarStatusListener);
	}
	
	public void setOneButton(int resId, View.OnClickListener onClickListener, OnUpdateNavigationBarStatusListener onUpdateNavigationBarStatusListener, boolean isAfter) {
		((UiRibbonTabNavigationBar) m_oRibbonTabGroupManger).setOneButton(resId, onClickListener, onUpdateNavigationBarStatusListener, isAfter);
	}
	
	public void setSecondButton(int resId, View.OnClickListener onClickListener) {
		((UiRibbonTabNavigationBar) m_oRibbonTabGroupManger).setSecondButton(resId, onClickListener);
	}
	
	public void setSecondButton(int resId, View.OnClickListener onClickListener, OnUpdateNavigationBarStatusListener onUpdateNavigationBarStatusListener) {
		((UiRibbonTabNavigationBar) m_oRibbonTabGroupManger).setSecondButton(resId, onClickListener, onUpdateNavigationBarStatusListener);
	}
	
	public void setSecondButton(int resId, View.OnClickListener onClickListener, OnUpdateNavigationBarStatusListener onUpdateNavigationBarStatusListener, boolean isAfter) {
		((UiRibbonTabNavigationBar) m_oRibbonTabGroupManger).setSecondButton(resId, onClickListener, onUpdateNavigationBarStatusListener, isAfter);
	}
	
	public void setThirdButton(int resId, View.OnClickListener onClickListener) {
		((UiRibbonTabNavigationBar) m_oRibbonTabGroupManger).setThirdButton(resId, onClickListener);
	}
	
	public void setThirdButton(int resId, View.OnClickListener onClickListener, OnUpdateNavigationBarStatusListener onUpdateNavigationBarStatusListener) {
		((UiRibbonTabNavigationBar) m_oRibbonTabGroupManger).setThirdButton(resId, onClickListener, onUpdateNavigationBarStatusListener);
	}
	
	public void setThirdButton(int resId, View.OnClickListener onClickListener, OnUpdateNavigationBarStatusListener onUpdateNavigationBarStatusListener, boolean isAfter) {
		((UiRibbonTabNavigationBar) m_oRibbonTabGroupManger).setThirdButton(resId, onClickListener, onUpdateNavigationBarStatusListener, isAfter);
	}

	public void enableNavigationTabView(boolean bEnalbe) {
		((UiRibbonTabNavigationBar) m_oRibbonTabGroupManger).enableNavigationTabView(bEnalbe);
	}
    
    /**
     * Null when BannerManager reports no active banner, which is why each caller checks for null
     * before animating.
     */
    View getBanner() {
        if (!BannerManager.getInstance().isBannerActive())
            return null;
        return BannerManager.getInstance().getBannerView();
    }
    
    /**
     * The animated height is the action bar size, doubled when flagBannerCheck is set: for a 56 px
     * action bar that is 56, or 112 with the flag. The animation runs from 0 to that height and
     * also receives getNavigationBarHeight.
     */
    public void showReplace(boolean flagBannerCheck) {
        int actionBarSize = AppCompatUtils.getActionbarSize(m_oActivity);
        if (flagBannerCheck)
            actionBarSize *= 2;

        int toHeight = actionBarSize;
        int fromHeight = 0;

        ResizeMoveAnimation anim = new ResizeMoveAnimation(m_oDocumentArea, m_oDocumentSurfaceView, fromHeight, toHeight, 0, getNavigationBarHeight());
        m_oDocumentArea.startAnimation(anim);
    }
    
    /**
     * Raised at animation start and by setFullMode, cleared at animation end, and read through
     * getDuringModeChange.
     */
    boolean mDuringModeChange = false;

    public boolean getDuringModeChange() {
        return mDuringModeChange;
    }
    
    /**
     * Acts only when m_bIsModified is set, and casts to RibbonPhone, so it must only be reached on
     * phones.
     */
    public void setPanelDocumentNormal(){
        if(m_bIsModified){
            ((RibbonPhone)mRibbonStrategy).panelDocumentNormalAnimation();
                
        }
    }

    /**
     * Last value applied by setSystemUiVisibility. It is 0 until hideSystemUI or showSystemUI
     * runs.
     */
    private int mStatusOption = 0;

    /**
     * The value is recorded before it is applied, so mStatusOption always equals what the decor
     * view was last told.
     */
    void setSystemUiVisibility(int statusOption) {
        mStatusOption = statusOption;
        View decor = m_oActivity.getWindow().getDecorView();
        decor.setSystemUiVisibility(statusOption);
    }

	/**
	 * 마지막으로 설정한 시스템 UI 가시성과 다르면 다시 적용한다.
	 */
	public void onWindowFocusChanged(int visibility) {
		// If the visibility reported with the focus change differs from the last applied option,
		// that option is applied again. Before any option has been set, mStatusOption is 0, so any
		// non-zero visibility is reset to 0.
		if (mStatusOption != visibility) {
			// restore previous status bar visibility.
			View decor = m_oActivity.getWindow().getDecorView();
			decor.setSystemUiVisibility(mStatusOption);
		}
	}

    /**
     * A toolbar moved above the top edge (negative Y) counts as hidden, even if the support action
     * bar still reports itself as showing.
     */
    public boolean isActionBarShow() {
        if (m_oActionToolbar.getY() < 0) return false;
        return m_oActivity.getSupportActionBar().isShowing();
    }

	/**
	 * Shortcut reveal exists only on tablets. On phones, or without a ribbon interface, this call
	 * does nothing.
	 */
	public void revealShortcut(boolean visibility) {
		if (isUiTypePhone())
			return;
		
		if (m_oRibbonInterface != null) {
			CMLog.e("KEYBOARD", "RibbonProvider - revealShortcut() - reveal : ["+visibility+"]");
			m_oRibbonInterface.revealShortcut(visibility);
		}
	}
	
	/**
	 * Returns -1 on phones, without a ribbon interface, or when shortcuts are not revealed.
	 * Otherwise it returns the interface's result, and a result of 2 also turns the reveal off.
	 */
	public int runShortcutKeyCheck(String shortcut) {
		int result = -1;
		
		if (isUiTypePhone())
			return result;
		
		if (m_oRibbonInterface != null) {
			if (m_oRibbonInterface.isShortcutRevealed()) {
				result = m_oRibbonInterface.runShortcutKeyCheck(shortcut);
				if(result == 2) {
					CMLog.e("KEYBOARD", "RibbonProvider - runShortcutKeyCheck() - shortcut : [" + shortcut + "], result : [" + result + "]");
					m_oRibbonInterface.revealShortcut(false);
				}
			}
		}
		
		return result;
	}

	/**
	 * Same phone and null guards as runShortcutKeyCheck, so both report shortcut handling as off
	 * in the same cases.
	 */
	public boolean isShortcutRevealed() {
		if (isUiTypePhone())
			return false;

		if (m_oRibbonInterface == null)
			return false;

		return m_oRibbonInterface.isShortcutRevealed();
	}

	/**
	 * Resets ribbon focus only when a ribbon interface exists.
	 */
	public void initRibbonFocus() {
		if (m_oRibbonInterface != null) {
			CMLog.e("KEYBOARD", "RibbonProvider - initRibbonFocus()");
			m_oRibbonInterface.initRibbonFocus();
		}
	}
}
