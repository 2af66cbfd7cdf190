package com.privenex.office.common;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.privenex.CommonContext;
import com.privenex.common.CoLog;
import com.privenex.common.UDM;
import com.privenex.common.UxDialogManager;
import com.privenex.common.UxSdCardHandler;
import com.privenex.common.kinesis.log.ADLogRecorder;
import com.privenex.common.util.CMLog;
import com.privenex.errorreporting.SyncErrorReportingManager;
import com.privenex.errorreporting.exceptionhandler.OfficeUncaughtExceptionHandler;
import com.privenex.errorreporting.utils.ErrorReportingUtil;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.filemanager.polink.share.DialogShareSelectListener;
import com.privenex.googleservice.print.CloudPrintActivity;
import com.privenex.googleservice.print.CloudPrintDialogFragment;
import com.privenex.googleservice.print.PoPrintInfo;
import com.privenex.googleservice.print.poCloudPrintManager;
import com.privenex.office.advertisement.PoEditorAd;
import com.privenex.office.animation.AnimationDelegateEx;
import com.privenex.office.banner.BannerManager;
import com.privenex.office.communication.CommunicationMessage;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.gesture.GestureStateTracer;
import com.privenex.office.gesture.UxGestureDetector;
import com.privenex.office.link.R;
import com.privenex.office.log.DocumentLogManager;
import com.privenex.office.renderingstate.DocInitState;
import com.privenex.office.renderingstate.DocLoadCompletedState;
import com.privenex.office.renderingstate.DocLoadFailState;
import com.privenex.office.renderingstate.DocLoadingState;
import com.privenex.office.renderingstate.DocState;
import com.privenex.office.renderingstate.DocTotalLoadCompletedState;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.spellchecker.SpellChecker;
import com.privenex.office.texteditor.manager.UiTextEditorBookmarkFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.inlinepopup.UiInlinePopup;
import com.privenex.office.uxcontrol.uicontrol.UiPopupMenuHelper;
import com.privenex.office.uxcontrol.uicontrol.word.UiTextToSpeechPanel;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.push.PoLinkHttpPushReceiver;
import com.privenex.push.PushNotificationManager;
import com.privenex.service.controller.RewardedAdFreeController;
import com.privenex.service.ponotice.PoNoticePopup;
import com.privenex.usage.IPoUsageManager;
import com.privenex.util.DeviceUtil;

import java.io.File;
import java.lang.reflect.Field;

public abstract class UxDocViewerBase extends UxOfficeBaseActivity implements ActionBar.OnMenuVisibilityListener, UDM.USER_DEFINE_MESSAGE , UxSdCardHandler, DialogShareSelectListener,
																			  poCloudPrintManager.OnPrintListener, OnGestureDetectEventListener, UxPageScroller.OnPageScrollListener, CommunicationMessage.CommunicationMessageListener, com.privenex.office.evengine.E.EV_EDITOR_TYPE, GestureStateTracer.GestureStateListener, RibbonProvider.OnRibbonContentShowHideChangeListener, UiUnitView.OnCommandListener, RewardedAdFreeController.RewardedAdFreeListener, PoNoticePopup.PoNoticePopupClickListener {

	protected CoCoreFunctionInterface	m_oCoreInterface;
	/**
	 * Two load flags are used. m_bLoadComplete gates the options menu, while m_bLoadCompleted
	 * gates the close reports in finish() and the read-only title.
	 */
	public boolean						misEngineCloseCalled;
	public boolean						m_bLoadComplete;
	protected	boolean					m_bLoadCompleted;

	protected	UxGestureDetector		m_oGestureDetector;
	protected  	UxSurfaceView			m_oSurfaceView;
	protected   UxDialogManager			m_oDialogMgr;
	
	protected UiPopupMenuHelper m_oinsertPopupMenuHelper;
	
	protected EvCaretTask			m_oCaretHandler;

	private GestureStateTracer mGestureStateTracer;
	protected UiInlinePopup mInlinePopup;
	private DocState mLoadCompletedState;
	private DocState mLoadFailState;
	private DocState mLoadingState;
	private DocState mTotalLoadCompletedState;
	protected CommunicationMessage mMessage;
	protected poCloudPrintManager mPoCloudPrintManager;
	protected PoLinkMessageManager.PoLinkNewMsgCountResult mPoLinkNewMsgCountCallback;
	protected RewardedAdFreeController mRewardAdFreeController;
	private UiTextEditorBookmarkFragment mTextBookMark;
	protected Activity m_Activity;
	private LinearLayout m_oDocumentView;
	protected UxPageInfo m_oPageInfo;
	protected UiTextToSpeechPanel m_oTTSSelectPanel;
	protected int m_nViewMode;
	protected String m_tmpSaveFolderPath;
	protected String mTempPath;
	protected boolean mIsPause;
	protected final PoLinkHttpPushReceiver.PoLinkHttpPushReceiverListener mPushListener;

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		CMLog.i( "RestoreFile" , "UxDocViewerBase - onCreate()" );
		super.onCreate( savedInstanceState );
		
		misEngineCloseCalled = false;
		initEngine();
		
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			// Setting the private sHasPermanentMenuKey flag to false on this ViewConfiguration
			// makes the framework treat the device as having no hardware menu key, so menu items
			// go to the toolbar overflow. The field is not public API; if it is missing or not
			// accessible, the exception is only printed and startup continues.
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// View mode 1 is shown full screen. Below API 16 this uses the window flag; from API 16 it
		// uses system UI visibility, with a separate value for a phone in landscape that has a
		// navigation bar.
		if( m_nViewMode == 1 )
		{
			// OS버전에 따라 조건부 처리 주의!
			if( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN /*16*/ )
				getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			else
				getWindow().getDecorView().setSystemUiVisibility( DeviceUtil.hasNaviBar(this) && mIsPhone && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? 1280 : 1792 );
		}
			
		if( mIsPhone )
			setContentView(R.layout.office_main_panel);
		else
			setContentView(R.layout.office_main_ribbon);
		
		// The caret task below takes m_oSurfaceView, so member initialisation has to come before
		// it.
		initMemberVariable();
		
	    m_oCaretHandler = new EvCaretTask(m_oSurfaceView);

	    m_oCoreInterface.setDocumentType(m_nDocExtensionType);
	    
	    FmFileItem fileItem = FmFileUtil.makeFileItem(new File(m_strFilePath), getFileId(), getServiceData().getTaskId() );
	    DocumentLogManager.getInstance().recordDocADPageViewLog(isNewFile() || isNewTemplateFile(), fileItem.m_strExt, getFileId(), m_bExcuteByOtherApp);
	    
		m_oDocumentView = (LinearLayout)findViewById(R.id.frame_activity_word_editor);		
		
		getWindow().setBackgroundDrawableResource(R.color.doc_bg_color);
		
		// 광고보기
		if( m_nViewMode == 1 )
		{
			ViewGroup layoutAd = (ViewGroup)findViewById(R.id.holder_layout_word_document_view);
			BannerManager.getInstance().build(this, layoutAd);
		}
		
		showLoadingProgress();
		UiNavigationController.getInstance().setActivity(this);
		
		mToolbar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		
		mLoadingState = new DocLoadingState(this);
		mLoadCompletedState = new DocLoadCompletedState(this);
		mTotalLoadCompletedState = new DocTotalLoadCompletedState(this);
		mLoadFailState = new DocLoadFailState(this);
		// The other rendering states are built once here. Initialisation starts in DocInitState.
		setRenderingState(new DocInitState(this));
		
		m_Activity = this;
		
		setTalkPlusListener();
		setCustomActionBar();
		
		mTextBookMark  = new UiTextEditorBookmarkFragment();
		Bundle args = new Bundle();
		args.putInt("docType", getDocType());
		mTextBookMark.setArguments(args);
		
		setActionBarListener();
		adaptChangedActionbar();
		createPdfExportLoadingProgress();
		
		//SurfaceView 에 마우스 우측 클릭 리스너 설정
		setOnMouseRightButtonClickListener(m_oSurfaceView, this);
		
		// set Format Icon
		if(mActionBarIcon != null)
			mActionBarIcon.setImageDrawable( getDocumentFormatIcon());
			
		setTitle();
		
		mSpellChecker = new SpellChecker( this );
		
		mGestureStateTracer = new GestureStateTracer(this);
		
		boolean isNewFile = (isNewFile() || isNewTemplateFile());
		mRibbonProvider = new RibbonProvider(this, getSurfaceView(), isNewFile);
		mRibbonProvider.initialize(getDocType());
		if( mIsPhone )
			initRibbonTabGroupManagerEvent();
		mRibbonProvider.addOnShowHideChangeListener(this);
		
		boolean isRecreate = false;
		// On a recreate, the rewarded ad-free dialog is shown again if it was open before.
		if (savedInstanceState != null)
			isRecreate = savedInstanceState.getBoolean("KEY_RECREATE", false);
		
		// 광고제거 요청자에 대해 UX 적용
		mRewardAdFreeController = new RewardedAdFreeController(this);
		mRewardAdFreeController.setRewardedAdFreeListener(this);
		if (isRecreate) {
			boolean isShowNotice = savedInstanceState.getBoolean("KEY_RECREATE_REWARDED_ADFREE", false);
			if (isShowNotice)mRewardAdFreeController.showRewardAdRemoveDialog(this, false);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Returning false keeps the options menu hidden until the document has finished loading.
		if(!m_bLoadComplete)
			return false;
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		if( misNeedShowInterAd && m_nViewMode == 1 )
			PoEditorAd.showInterstitialAdWithProgress(this, false, true, ADLogRecorder.AdCategoryDetail.RETURN_FOREGROUND);
		// The flag is cleared even when no ad was shown, so one request triggers at most one
		// interstitial.
		misNeedShowInterAd = false;

		if( DeviceUtil.isExistMegaStudyApp(m_Activity)==false && BannerManager.getInstance().isClosed() )
		{
			// 광고 등장
			ViewGroup layoutAd = (ViewGroup)findViewById(R.id.holder_layout_word_document_view);
			BannerManager.getInstance().build(this, layoutAd);
			docNaviAdapterNotify();
		}		

		if( mRibbonProvider != null && mRibbonProvider.isFullMode() )
			mRibbonProvider.hideSystemUI();
		
		// An interface handle from getInterfaceHandleAddress() takes priority, and the engine's
		// own native handle is the fallback. If both are 0, no handle is passed to the core on
		// resume.
		if (getInterfaceHandleAddress() != 0)
			m_oCoreInterface.setInterfaceHandleAddress(getInterfaceHandleAddress(), mTempPath);
		else if( m_oCoreInterface.getNativeInterfaceHandle() != 0 )
			m_oCoreInterface.setInterfaceHandleAddress(m_oCoreInterface.getNativeInterfaceHandle(), mTempPath);

		setEvListener();
		
		//New Message
 		if( mMessage != null && mMessage.isVisible() == false )
 			PoLinkMessageManager.getInstance().requestNewMessageCount();
 		
 		mIsPause = false;
 		mSpellChecker.onActivityResume();
	}
	
	private boolean mIsPostResumeRedraw;
	@Override
	protected void onPostResume()
	{
		super.onPostResume();
		
		// One-shot redraw: the flag is cleared after a single editPageRedrawBitmap().
		if( mIsPostResumeRedraw )
		{
			m_oCoreInterface.editPageRedrawBitmap();
			mIsPostResumeRedraw = false;
		}
	}
	
	protected void showCloudPrintDialog( String strPrintDocPath )
	{
		CMLog.v("PRINT", "UxDocViewerBase - showCloudPrintDialog() - strPrintDocPath : [" + strPrintDocPath + "]");
		
		if( !DeviceUtil.isNetworkEnable( this ) )
		{
			showToast( this.getString( R.string.cm_err_network_connect ), Toast.LENGTH_SHORT );
			return;
		}
		
		if( DeviceUtil.isSupportNativeCloudPrint() )
		{
			PoPrintInfo poPrintInfo = new PoPrintInfo( this.getPrintDir(), FmFileUtil.getFileNameWithPathFromPath(strPrintDocPath), m_oCoreInterface.getPageCount() );
    		poPrintInfo.pdfPath = strPrintDocPath;
    		mPoCloudPrintManager = new poCloudPrintManager( this, poPrintInfo, this );
    		mPoCloudPrintManager.doPrint();
		} else {
			
			Uri contentUri = null;
			File pdfFile = new File(strPrintDocPath);
		    // contentUri stays null when the file is missing, unreadable or not a regular file.
		    // The dialog or intent below still receives that null.
		    if( pdfFile.exists() && pdfFile.isFile() && pdfFile.canRead() )
		    	contentUri = Uri.fromFile( pdfFile );
		    
		    String strTitle = FmFileUtil.getFileNameWithPathFromPath(strPrintDocPath);
		    String strMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension( FmFileUtil.getFileExtString(strPrintDocPath) );
			
			if( mIsTablet )
		    {
				DialogFragment oldCloudPrintFragment = (DialogFragment)getFragmentManager().findFragmentByTag("CloudPrintDialog");
				// A visible dialog under the same tag means a print is already in progress, so a
				// second dialog is not stacked on it.
				if( oldCloudPrintFragment != null && oldCloudPrintFragment.isVisible() )
					return;
				
				CloudPrintDialogFragment newCloudPrintFragment = CloudPrintDialogFragment.newInstance();				
				newCloudPrintFragment.setPrintData(strMimeType, strTitle, contentUri);
				newCloudPrintFragment.show(getFragmentManager(), "CloudPrintDialog");
				// Dismiss reports -1 and cancel reports 0 to onCloudPrintResult().
				newCloudPrintFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) 
					{
						onCloudPrintResult(-1);
					}
				});

				newCloudPrintFragment.setOnCancelListener(new DialogInterface.OnCancelListener() 
				{
					@Override
					public void onCancel(DialogInterface dialog) 
					{
						onCloudPrintResult(0);
					}
				});
			}
			else
			{
				Intent printIntent = new Intent( this, CloudPrintActivity.class );
				printIntent.setDataAndType(contentUri, strMimeType);
				printIntent.putExtra("title", strTitle);
				// Request code 90 identifies this print result in onActivityResult. The pass
				// manager is told that another app was started on purpose.
				startActivityForResult(printIntent, 90);
				CommonContext.getAppPassManager().setReqOtherapp(true);
			}
		}
	}
	
	@Override
	public void onStop()
	{
		// The toast is cancelled only when its view is currently shown.
		if (m_oToast!= null && m_oToast.getView().isShown()) {
			m_oToast.cancel();
		}
		
		super.onStop();	
	}

	@Override
	public void onDestroy()
	{
		CMLog.i("LC", "UxDocViewerBase - onDestroy()");
		CMLog.i("RestoreFile", "UxDocViewerBase - onDestroy()");
		// This branch runs only if neither finish() nor an earlier closeEngineUi() closed the
		// engine. Only in that case is the interface handle deleted here as well.
		if(!misEngineCloseCalled)
		{
			closeEngineUi();
			if( getInterfaceHandleAddress() != 0 )
			{
				m_oCoreInterface.deleteInterfaceHandle(getInterfaceHandleAddress());
			}
		}

		if (m_oTTSSelectPanel != null) {
			m_oTTSSelectPanel.finalize();
			m_oTTSSelectPanel = null;
		}
		
		if(m_oDialogMgr != null) { m_oDialogMgr.finalize(); m_oDialogMgr = null; }
		
		if( mRibbonProvider != null )
			mRibbonProvider.release();
		
		removeProgress();
		if (m_tmpSaveFolderPath != null)
			deleteDirectory(m_tmpSaveFolderPath);

		m_oPageInfo.killPageInfoTimer();
		super.onDestroy();
	}
	
	@Override
	public void onPause()
	{
		CMLog.i("LC", "UxDocViewerBase - onPause()");
		if (m_oTTSSelectPanel != null && m_oTTSSelectPanel.isVisible())
			m_oTTSSelectPanel.onPause();
		
		if(m_oinsertPopupMenuHelper != null)
			m_oinsertPopupMenuHelper.dismiss();
		
		if(m_oGestureDetector != null)
			m_oGestureDetector.cancelGesture();
		
		// mIsPause makes the bookmark hide once per pause. onResume() clears the flag again.
		if (mIsPause == false)
		{
			hideTextBookMark();
			mIsPause = true;
		}
		mSpellChecker.onActivityPause();
		super.onPause();
	}
		
	@Override
	public void finish()
	{
		CMLog.i("LC", "UxDocViewerBase - finish()");
		CMLog.i("RestoreFile", "UxDocViewerBase - finish()");
		// Engine status is released first, before the reports and listener removal below.
		m_oCoreInterface.releaseEngineStatus();
		
		FmFileItem fileItem = FmFileUtil.makeFileItem(new File(m_strFilePath), getFileId(), getServiceData().getTaskId() );
		// Close reports are sent only for a document that finished loading.
		if(m_bLoadCompleted)
		{
			SyncErrorReportingManager.getInstance().onDocClosed(ErrorReportingUtil.makeSyncStatusDataInEditor(mEditorId, fileItem));
			IPoUsageManager.getInstance().sendDocClosed(getServiceData().makeUsageParam(m_strFilePath));
		}
		
		if(mPushListener != null)
			PushNotificationManager.getInstance().getPushReceiverObservable().removeListener(mPushListener);
		
		if( mPoLinkNewMsgCountCallback != null )
			PoLinkMessageManager.getInstance().removePoLinkNewMsgCountCallback(mPoLinkNewMsgCountCallback);
		
		CoLog.i("UxDocViewerBase", "finish");
		if(!misEngineCloseCalled) closeEngineUi();
		
		// 인라인 팝업 종료
		if( mInlinePopup != null )
		{
			mInlinePopup.finish();
		}
		
		UiNavigationController.getInstance().setActivity(null);
		
		OfficeUncaughtExceptionHandler.getInstance().setDocFileItem(null);
		
		setResult(Activity.RESULT_OK);
		
		if( mRibbonProvider != null )
			mRibbonProvider.release();
		
		// While an animation is running, this call only cancels the animation and does not call
		// super.finish(), so the activity is not finished by this call.
		if( AnimationDelegateEx.isAnimationRunning() )
			AnimationDelegateEx.animationCancel();
		else
			super.finish();
	}

	/**
	 * Closes the engine at most once. Later calls do nothing, so finish() and onDestroy() can both
	 * call this.
	 */
	public void closeEngineUi()
	{
		if (!misEngineCloseCalled) {
			CMLog.w("LC", "UxDocViewerBase - closeEngineUi() !!!!!!!!!!!!!!!!!!!!");
			m_oCoreInterface.closeEngine();
			misEngineCloseCalled = true;
		}
	}

	/**
	 * The result of mkdirs() is ignored, and success is judged by the path being a directory
	 * afterwards. A directory that already exists therefore returns true.
	 */
	protected boolean makeDirectory(String strPath)
	{
		File file = new File(strPath);
		file.mkdirs();
		
		if (file.exists() == false || file.isDirectory() == false) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Only direct entries are deleted. A non-empty subdirectory is not removed, and then the
	 * directory itself remains too. A path that is not a directory is left alone.
	 */
	protected void deleteDirectory(String strPath) 
	{
		File dir = new File(strPath);
		
		if (dir.isDirectory()) {
			File[] children = dir.listFiles();
			
			for( File oTempFile : children ) {
				oTempFile.delete();
			}
			
			dir.delete();
		}
	}
	
	public void setTitle()
	{
	    CMLog.f("NPC-6129");	    
		String strTitle = FmFileUtil.getFullName(this.m_strFilePath);
		CMLog.d("NPC-6129", "UxDocViewerBase setTitle() - FIRST : strTitle : ["+strTitle+"]");
		
		if (getServiceData().isPoFormatFile()) {
			strTitle = FmFileUtil.getFilenameWithoutExt( strTitle );
			CMLog.d("NPC-6129", "UxDocViewerBase setTitle() - SECOND : strTitle : ["+strTitle+"]");
		}
		
		String strReadOnly = null;
	    boolean isReadOnly = isReadOnly();
	    
	    CMLog.d("NPC-6129", "UxDocViewerBase setTitle() - m_bLoadCompleted : ["+m_bLoadCompleted+"], isReadOnly : ["+isReadOnly+"]");
	    // The read-only prefix is added only once loading is complete.
	    if (m_bLoadCompleted && isReadOnly) {
	    	strReadOnly = getResources().getString( R.string.string_common_title_readonly );
	    	CMLog.d("NPC-6129", "UxDocViewerBase setTitle() - strReadOnly : ["+strReadOnly+"]");
	    	strTitle = strReadOnly + " " + strTitle;
	    	CMLog.d("NPC-6129", "UxDocViewerBase setTitle() - THIRD : strTitle : ["+strTitle+"]");
	    }
	    
	    // On tablets the title is set only when the read-only prefix was added. Otherwise the
	    // existing text is kept.
	    if (mIsTablet)
	    {
	    	if (strReadOnly!=null)
	    	{
	    		CMLog.e("NPC-6129", "UxDocViewerBase setTitle() - SUCCESS!!!! strTitle : ["+strTitle+"]");
	    		mActionBarTitle.setText( setConvertTitle(strTitle) );
	    	}
	    	else
	    		CMLog.e("NPC-6129", "UxDocViewerBase setTitle() - WHAT THE HELL!!!! strTitle : ["+strTitle+"]");
	    }
	    else
	    {
	    	if (mActionBarTitle != null)
	    	{
	    		mActionBarTitle.setVisibility(View.VISIBLE);
				mActionBarTitle.setText( setConvertTitle(strTitle) );
	    	}
	    }
	}

	
	/**
	 * 사용할 수 없는 파일명에 ':' 이 있으면 ':' 뒤의 부분만 제목으로 사용
	 */
	private String setConvertTitle(String title){
		
		// When the name is not an available filename and contains ':', everything after the first
		// ':' is kept. For example, if "x:report.docx" is rejected, the title becomes
		// "report.docx".
		if( !FmFileUtil.isAvailableFilename( title ) && title.contains(":") )
			return title.substring(title.indexOf(":") + 1, title.length());
		else
			return title;
	}

	public void setTitleOff()
	{
		// On tablets the title is never hidden.
		if (mIsTablet)
			return;
		
		TextView view = (TextView)findViewById( R.id.tv_file_name );
	
		if( view == null )
			return ;
	
		view.setVisibility( View.GONE );
	}

	public void setTitleAfterSave(String title)
	{
		TextView view = (TextView)findViewById( R.id.tv_file_name );
		
		if( view == null )
			return ;
		
		view.setText( title );
	}
	
	@Override
	public void setTitle( CharSequence title)
	{
		// The given title is treated as a file path and replaces m_strFilePath.
		m_strFilePath = title.toString();
		
		if( m_strFilePath == null ) return;

		int pos;
		String strTitle;
		
		// The text after the last '/' is shown. For example, "/sdcard/a/report.docx" gives
		// "report.docx", and a path without '/' is used whole.
		pos = m_strFilePath.lastIndexOf('/');
		
		if( pos == -1 ) strTitle = m_strFilePath;
		else			strTitle = m_strFilePath.substring( pos+1 );

        String strReadOnly = getResources().getString( R.string.string_common_title_readonly );
        boolean isReadOnly = isReadOnly();
        // Here the read-only text is appended directly after the name with no space, unlike the
        // prefix used in setTitle().
        if( isReadOnly ) strTitle = strTitle + strReadOnly;

		if( strTitle != null )
			super.setTitle( strTitle );
	}

	@Override
	public void onConfigurationChanged( Configuration newConfig )
	{
		
		if( mMessage != null && mMessage.isVisible() ) {
			mMessage.onConfigurationChanged( newConfig );
		}	
		// The inline popup is dismissed because it was placed for the old configuration.
		dismissInlinePopup();
		m_oDialogMgr.onConfigurationChanged(newConfig);
		
		mRewardAdFreeController.onConfigurationChanged();
		super.onConfigurationChanged( newConfig );
	}
}
