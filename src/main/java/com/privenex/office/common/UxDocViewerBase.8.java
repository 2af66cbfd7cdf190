package com.privenex.office.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.ActionMode;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.com.infraware.office.link.appcompat.AppCompatProgressDialog;
import com.privenex.common.EvShareHalper;
import com.privenex.common.UDM;
import com.privenex.common.UxSdCardHandler;
import com.privenex.common.constants.ETutorialType;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.service.PoServiceStorageType;
import com.privenex.common.tooltip.UiTooltipHelper;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkManager;
import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.filemanager.polink.share.DialogShareSelectListener;
import com.privenex.googleservice.chromecast.poMediaRouteButton;
import com.privenex.googleservice.print.poCloudPrintManager;
import com.privenex.office.communication.CommunicationMessage;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.gesture.GestureStateTracer;
import com.privenex.office.link.R;
import com.privenex.office.log.DocumentLogManager;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.spellchecker.SpellChecker;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.progress.DocumentOpenProgress;
import com.privenex.office.uxcontrol.uicontrol.UiFileInfoFragment;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileInfoActivity;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;
import com.privenex.office.uxcontrol.uicontrol.common.pendrawing.UiBaseDrawingToolbar;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.ppl.sendanywhere.PplSendAnywhere;
import com.privenex.service.controller.RewardedAdFreeController;
import com.privenex.service.ponotice.PoNoticePopup;
import com.privenex.statistics.chromecast.PoChromeCastReflectionAPI;
import com.privenex.util.EditorUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Base activity for document viewers. It wires the action bar, progress dialogs, the document info
 * screen, favorites and the file-sending paths shared by the concrete viewers.
 */
public abstract class UxDocViewerBase extends UxOfficeBaseActivity
		implements ActionBar.OnMenuVisibilityListener,
		UDM.USER_DEFINE_MESSAGE, UxSdCardHandler,
		DialogShareSelectListener, poCloudPrintManager.OnPrintListener, OnGestureDetectEventListener ,
		UxPageScroller.OnPageScrollListener, CommunicationMessage.CommunicationMessageListener, com.privenex.office.evengine.E.EV_EDITOR_TYPE, GestureStateTracer.GestureStateListener, RibbonProvider.OnRibbonContentShowHideChangeListener, UiUnitView.OnCommandListener, RewardedAdFreeController.RewardedAdFreeListener , PoNoticePopup.PoNoticePopupClickListener
{

	protected UiBaseDrawingToolbar mDrawingToolbar;
	protected Activity m_Activity;	
	protected CommunicationMessage mMessage;
	private View mMessage_dummy;
	/**
	 * Holds a UiFileSaveDialogFragment.SaveMode ordinal, so reordering that enum changes what a
	 * stored value means.
	 */
	int mSaveModeType;

	protected ViewSwitcher mViewSwitcher;
	protected UxPageInfo m_oPageInfo;

    protected int m_nViewMode;
	protected String m_tmpSavePath;

	protected String m_sPoDrivePath;
	protected String m_sOwnerName;
	protected String m_sFileId;

    public FILE_OPTION m_nFileOption;
	
	protected CoCoreFunctionInterface m_oCoreInterface;
	
	protected UiFileInfoFragment m_oFileInfoFragmentDialog;

	protected AppCompatProgressDialog mProgressDialog;
	protected DocumentOpenProgress mDocumentOpenProgressDialog;
	protected AppCompatProgressDialog mPDFExportProgressDialog;

	private boolean mIsPostResumeRedraw;
	protected boolean m_bEmailSendingMode;
	String m_strEmailPDFPath;

    public static enum FILE_OPTION
    {
    	OPTION_NONE, OPTION_NEW_FILE, OPTION_WEB_FILE, OPTION_NEW_TEMPLATE_FILE, OPTION_EXTERNAL_FILE, OPTION_EXPORT_PDF,
		OPTION_RESTORE_FILE, OPTION_WEBLINK_FILE, OPTION_ZIP_TEMP_FILE
    }

    /**
     * Version-preview files take their own action bar and skip everything else. Only own files on
     * non-tablets that are not Po format get the two-child switcher bar; all others get the
     * view-mode icon.
     */
    public void adaptChangedActionbar(){
    	if(getServiceData().isVersionPreviewFile()) {
    		startVersionPreviewMode();
    		return;
    	}

        if(getServiceData().isMyFile() && !mIsTablet && !getServiceData().isPoFormatFile()) {
            mViewSwitcher = (ViewSwitcher) mActionBarRootView.findViewById(R.id.switcher);
            if (mViewSwitcher.getDisplayedChild() != m_nViewMode) {
                // A view mode of 0 selects child 0 (the "e" ids) and any other value selects child
                // 1 (the "v" ids). The lookups below must use the same mapping.
                mViewSwitcher.setDisplayedChild(m_nViewMode == 0 ? 0 : 1);
            }

            mActionBarView = mViewSwitcher.getChildAt(m_nViewMode == 0 ? 0 : 1);
            if(m_nViewMode == 0){
                mActionBarIconlay = (LinearLayout) mActionBarView.findViewById(R.id.eactionbar_icon_lay);
                mActionBarIcon = (ImageButton) mActionBarView.findViewById(R.id.eactionbar_icon);
                mActionBarTitle = (TextView) mActionBarView.findViewById(R.id.eactionbar_title);
            } else {
                mActionBarIconlay = (LinearLayout) mActionBarView.findViewById(R.id.vactionbar_icon_lay);
                mActionBarIcon = (ImageButton) mActionBarView.findViewById(R.id.vactionbar_icon);
                mActionBarTitle = (TextView) mActionBarView.findViewById(R.id.vactionbar_title);
            }
            setTitle();

            if (mActionBarIcon != null) {
                mActionBarIcon.setImageDrawable(getDocumentFormatIcon());
            }

            tvBadgeCount = (TextView) mActionBarView.findViewById(R.id.ivNewMessage);
            // The badge shows the sum of new group messages and unread cowork items.
            setBadgeCount(PoLinkMessageManager.getInstance().getData().getGroupNewMessageCount()
                    + PoLinkCoworkManager.getInstance().getData().getUnreadCount());

            changeFileNameColor();

            // setActionBarListener must have run first, or these fields are still null and the
            // icon gets no handlers.
            mActionBarIconlay.setOnClickListener(mActionBarMenuClickListener);
            mActionBarIconlay.setOnLongClickListener(mActionBarMenuLongClickListener);

            mediaRouteButtonContainer = (RelativeLayout) mActionBarView.findViewById(R.id.rlMediaRoute);
            if(mediaRouteButtonContainer != null){
                mediaRouteButtonContainer.setVisibility(View.VISIBLE);
            }
            PoChromeCastReflectionAPI.registMediaRouteButton((poMediaRouteButton) mActionBarView.findViewById(R.id.media_route_menu_item));
            checkShowFavoriteButton();
        } else {
			setViewModeActionBarIcon();
        }
	}

	protected ImageButton menuTalks;
	protected RelativeLayout mediaRouteButtonContainer;
	protected ImageButton ibFavorite;
	protected ImageButton menuShare;
	protected LinearLayout mActionBarIconlay;
	protected TextView tvBadgeCount;

	protected	View.OnClickListener mActionBarMenuClickListener;
	protected	View.OnLongClickListener mActionBarMenuLongClickListener;
	protected void setActionBarListener(){
		mActionBarMenuClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Clicks are dropped while the ribbon asks for the top menu to be blocked.
                if( mRibbonProvider.shouldTopMenuClickBePrevented() == false)
                {
                    onActionBarMenuSelected(v);
                }
			}
		};
		
		mActionBarMenuLongClickListener = new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				return onActionBarMenuLongPressed(v);
			}
		};
	}

	/**
	 * One dialog is built lazily and reused, so repeated calls only update the message and show it
	 * again.
	 */
	protected void	showSavingProgress(){
		String msg = getResources().getString(R.string.string_progress_saving);
		if(mProgressDialog == null){
			mProgressDialog = new AppCompatProgressDialog(this, com.privenex.common.dialog.DlgFactory.getDefaultAlertDialogStyle(this));
		}
		
		mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(true);
		mProgressDialog.show();
	}
	
	/**
	 * The PDF export dialog is only hidden, not dismissed, so the same instance can be shown
	 * again. Dismissing a dialog whose window is already detached throws IllegalArgumentException,
	 * which is logged here instead of crashing.
	 */
	protected void removeProgress() {
		try {
			if(mProgressDialog != null && mProgressDialog.isShowing())
				mProgressDialog.dismiss();

			if(mPDFExportProgressDialog != null && mPDFExportProgressDialog.isShowing())
				mPDFExportProgressDialog.hide();
			
			if(mDocumentOpenProgressDialog != null && mDocumentOpenProgressDialog.isShowing())
				mDocumentOpenProgressDialog.dismiss();
		}catch(IllegalArgumentException e){
			CMLog.e("LC", e.getMessage());
		}
	}

    /**
     * Phones open a separate activity with the file item. Other devices fill a fragment dialog
     * with counts read from the core engine.
     */
    public void showDocInfo()
    {
    	File f = new File(getFilePath());
    	FmFileItem item = new FmFileItem(f);
    	item.m_strFileId = m_sFileId;
    	item.isMyFile = getServiceData().isMyFile();
    	item.shared = getServiceData().isShared();
    	// The share time is scaled by 1000L, so the product is a long. For example, 1,700,000,000
    	// × 1000 would overflow an int.
    	item.shareCreateItem = PoLinkCoworkManager.getInstance().getSharedCreateTime(m_sFileId)*1000L;

    	if(m_sOwnerName == null)
    		item.ownerName = PoLinkUserInfo.getInstance().getUserData().fullName;
		else
			item.ownerName = m_sOwnerName;
		// For Po format files the owner is always m_sOwnerName, even when it is null, overriding
		// the current-user fallback above.
		if(getServiceData().isPoFormatFile())
			item.ownerName = m_sOwnerName;

		item.m_nSize = getDocSize();
    	item.m_strSize = null;
    	// The upload path, when set, wins over m_sPoDrivePath.
    	item.m_strPoDrivePath = getServiceData().getUploadPath() == null ? m_sPoDrivePath : getServiceData().getUploadPath();
    	if(m_nUpdateTime > 0)
			item.m_nUpdateTime = m_nUpdateTime;
		else
			item.m_nUpdateTime = f.lastModified();

		if (mIsPhone) {
			Intent intent = new Intent(getApplicationContext(), UiFileInfoActivity.class);
			intent.putExtra("fileItem", item);
			intent.putExtra("isPoFormatFile", getServiceData().isPoFormatFile());
			intent.putExtra("PoFormatPath", getServiceData().getPoFormatPath());
			intent.putExtra("isNewFile", isNewFile());
			intent.putExtra("isRestoreFile", isRestoreFile());
			intent.putExtra("isTemplateFile", isNewTemplateFile());
			intent.putExtra("docExtensionType", getDocExtensionType());
			startActivity(intent);
			mIsPostResumeRedraw = true;
		} else {
			m_oFileInfoFragmentDialog = UiFileInfoFragment.newInstance(item, true, getServiceData().isPoFormatFile(), getServiceData().getPoFormatPath());

			// Page count is skipped for extension type 6, and character counts are read only for
			// types 2, 18 and 3.
			if (getDocExtensionType() != 6)
				m_oFileInfoFragmentDialog.setPageNumber(m_oCoreInterface.getPageCount());

			if (getDocExtensionType() == 2 || getDocExtensionType() == 18 || getDocExtensionType() == 3) {
				m_oFileInfoFragmentDialog.setCharacterNumber(m_oCoreInterface.getNumberOfCharactors());
				m_oFileInfoFragmentDialog.setCharacterNumberWithoutSpace(m_oCoreInterface.getNumberOfCharactorsWithoutSpace());
			}

			// New, template and Po format documents use the resolved owner name rather than the
			// author stored in the document.
			if (isNewFile() || isNewTemplateFile() || getServiceData().isPoFormatFile())
				m_oFileInfoFragmentDialog.setAuthor(item.ownerName);
			else
				m_oFileInfoFragmentDialog.setAuthor(m_oCoreInterface.getAuthor());

			m_oFileInfoFragmentDialog.setWordNumber(m_oCoreInterface.getNumberOfWords());
			m_oFileInfoFragmentDialog.setTitle(m_oCoreInterface.getTitle());
			m_oFileInfoFragmentDialog.setLastEditor(m_oCoreInterface.getModifiedBy());

			m_oFileInfoFragmentDialog.setNewDocument(isNewFile());
			m_oFileInfoFragmentDialog.setRestoredDocument(isRestoreFile());

			m_oFileInfoFragmentDialog.show(getFragmentManager(), "UiFileInfoFragment");
		}
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item){
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Bookmark and inline popups close even when the click is then ignored because action mode is
	 * running.
	 */
	protected void onActionBarMenuSelected(View v) {
		hideTextBookMark();
        hideInlinePopup();

        if(misActionMode) return;

        // Views are matched by identity against the stored fields, except the favorite button,
        // which is matched by id.
        if(mActionBarIconlay == v) {
            if(mIsPhone) {
                showDocNavigation();
			}
		}else if(menuTalks == v) {
			if(mMessage != null) {
				if(mMessage.isVisible()) {
					closeMessageFragment();
				} else {
                    if(mIsPhone) {
                        UiNavigationController.getInstance().dismiss();
                    }
					openMessageFragment();
				}
			}
		} else if(v.getId() == R.id.ibSetFavorite){
            setFavorite(v);
		} else if(menuShare == v) {
			if (isConstraintTeamFile())
				requestTeamFileProperties(2);
			else
				showShareDialog();
		}
    }

	/**
	 * Only saved files in PoLink storage can be starred. Everything else goes through the
	 * save-to-drive flow, which is blocked by the usage-exceeded warning.
	 */
	private void setFavorite(final View v) {

		if(!ETutorialType.EDITOR_FAVORITE_GUIDE.isTutorialShown()) ETutorialType.EDITOR_FAVORITE_GUIDE.setTutorialIsShown(true);

		// This is the name used for the app's default shared preferences.
		final String PREF = getPackageName() + "_preferences";
		if (getServiceData().getTargetStorageData().getServiceStorageType() == PoServiceStorageType.PoLink && !isNewFile() && !isNewTemplateFile()) {
			// The tooltip appears only for unstarred files, for users whose level is not 5, with a
			// zero pcOfficeCount. It appears only while the stored click count is still 0, so it
			// is shown once.
			if( PoLinkUserInfo.getInstance().getUserData().level != 5 && getServiceData().getStarredDataTime() <= 0) {
				final int count = PreferencesUtil.getAppPreferencesInt( this, PREF, "FavoriteIconClicCount", 0);
				int representative = PoLinkUserInfo.getInstance().getUserData().pcOfficeCount;

				if(count <= 0 && representative <= 0) {
					if(UiTooltipHelper.isShowToolTop()) {
						Handler handle = new Handler();
						// On the delayed path the count is written only when the runnable runs. If
						// the activity goes away within the 1000 ms, the tooltip can appear again
						// later.
						handle.postDelayed(new Runnable() {
							@Override
							public void run() {
					         	showToolTip(v, null, 2, false);
								PreferencesUtil.setAppPreferencesInt( UxDocViewerBase.this, PREF, "FavoriteIconClicCount", count + 1);
							}
						}, 1000);
					} else {
				      	showToolTip(v, null, 2, false);	    
						PreferencesUtil.setAppPreferencesInt( this, PREF, "FavoriteIconClicCount", count + 1);						
					}
				}
			}

			updateStarredData();

			// record favorite click log
			DocumentLogManager.getInstance().recordStarClickLog(getServiceData().getStarredDataTime() <= 0? false : true);
		} else {
			if(isUsageExceeded())
				showUsageExceedWarningDialog();
			else
				showSaveToPoDriveConfirm();
		}
	}

	/**
	 * Always returns true, so a long press is consumed and no click follows. On non-phones the
	 * icon long press does nothing.
	 */
	protected boolean onActionBarMenuLongPressed(View view) {
		if(mActionBarIconlay == view) {
			if(!mIsPhone) {

			} else {
				EditorUtil.showToolTip(this, view, R.string.string_ribbon_document_menu);
			}

        } else if(menuTalks == view) {
			EditorUtil.showToolTip(this, view, R.string.string_common_communication);

        } else if(ibFavorite == view) {
			EditorUtil.showToolTip(this, view, getString(R.string.starredlist));

        } else if(menuShare == view) {
			EditorUtil.showToolTip(this, view, R.string.string_common_share);
        }
        return true;
    }

	/** 액션모드가 실행중인지 아닌지 여부
	 * 	액션모드 실행중에 키보드가 올라와도 히든시키지 않고 액션바를 보여주기 위해서임.
	 */
	protected boolean misActionMode = false;
	protected boolean mActionModeRestoreActionBar;
	
	@Override
	public void onActionModeStarted(ActionMode mode) {
		misActionMode = true;
		// Remembers whether the bar was visible, so onActionModeFinished can put it back. The bar
		// is forced visible during action mode.
		mActionModeRestoreActionBar = getSupportActionBar().isShowing();		
		getSupportActionBar().show();
		
		if(mMessage != null && mMessage.isVisible() && mMessage.isFullMode() == false && mMessage_dummy != null)
			mMessage_dummy.setVisibility(View.INVISIBLE);

		// The ribbon is told about action mode only when the doc type is not 2 and
		// isActionModeSendRibbon allows it. onActionModeFinished applies the same test, so start
		// and finish stay paired.
		if(mRibbonProvider != null && getDocType() != 2 && isActionModeSendRibbon() == true)
		{
			mRibbonProvider.onActionModeStart();
		}

		super.onActionModeStarted(mode);
		
	}

	@Override
	public void onActionModeFinished(ActionMode mode) {		
		misActionMode = false;		
		// Hides the bar only if it was hidden when action mode began.
		if(!mActionModeRestoreActionBar)
			getSupportActionBar().hide();
		
		if(mMessage_dummy != null)
			mMessage_dummy.setVisibility(View.GONE);
		
		hideReplaceFragment();

		if(mRibbonProvider != null && getDocType() != 2 && isActionModeSendRibbon() == true)		
		{
			mRibbonProvider.onActionModeFinish();
		}

		super.onActionModeFinished(mode);
	}

	boolean mIsPenDrawNumberSetting = false;
	int mPenDrawNumber = 0;
	/**
	 * Counts at most one drawing per setting of mIsPenDrawNumberSetting, and only while the
	 * drawing toolbar is showing.
	 */
	public void onPenDraw() {

		if(!mIsPenDrawNumberSetting && mDrawingToolbar != null && mDrawingToolbar.isShowing()) {
			mPenDrawNumber++;
			mIsPenDrawNumberSetting = true;
		}

	}


    public Uri getDocumentUri() {
        return getDocumentUri(m_strFilePath);
	}

	/**
	 * Returns null for a null or empty path, or for a path that is missing, not a regular file, or
	 * unreadable.
	 */
	public Uri getDocumentUri(String file) {
		if(file == null || file.isEmpty()) {
			return null;
		}

		Uri uri = null;
		File shareFile = new File(file);

		if (shareFile.exists() && shareFile.isFile() && shareFile.canRead()) {
			uri = FmFileUtil.getUriFromFile(this, shareFile);
		}

		return uri;
	}

	public void sendFile() {
		FmFileUtil.onAttachFile(this, m_strFilePath);
	}

	public void toggleSpellChecker()
	{
		if(mSpellChecker.isRunning())
		{
			SpellChecker.setEnabled(this, false);
			mSpellChecker.stop();
		}
		else
		{
			SpellChecker.setEnabled(this, true);
			mSpellChecker.start();
			Toast.makeText(this, R.string.document_spellchecker_turned_on_message, Toast.LENGTH_SHORT).show();
		}
	}

	public boolean isSupportSpellChecker()
	{
		return SpellChecker.isSupportSpellChecker(this);
	}

	public boolean isSpellCheckerRunning()
	{
		return mSpellChecker.isRunning();
	}

	public void showPageNumber() {
		if(canDisplayPageIndicator()) {
			m_oPageInfo.setPageInfoTimer(1);
		}

	}

	public void showZoomRate() {
		m_oPageInfo.setPageInfoTimer(2);
	}

	public void showPdfExportDialog() {
		mSaveModeType = UiFileSaveDialogFragment.SaveMode.EXPORT_PDF.ordinal();
		showSaveDialog(UiFileSaveDialogFragment.SaveMode.EXPORT_PDF);
	}

	public void toSendAnywhere() {
		// m_strFilePath is read when the runnable fires 500 ms later, not when this is called. The
		// last flag is true only for users who are not ad-exempt and have no ad-free time left.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Uri uri = null;
				File file = new File(m_strFilePath);
				if(file.exists() && file.isFile() && file.canRead()) {
					uri = Uri.fromFile(file);
				}

				if(uri != null) {
					PplSendAnywhere.send(UxDocViewerBase.this, new Uri[]{uri}, 20000,
							(!PoLinkUserInfo.getInstance().isAdDoNotShowUser() && !PoLinkServiceUtil.isRemainAdFreeTime(m_Activity)) );
				}
			}
		}, 500);
	}

	public void sendEmail() {
		Uri uri = getDocumentUri();
		if(uri != null) {
			ArrayList<Uri> uris = new ArrayList<Uri>();
			uris.add(uri);
			EvShareHalper.shareEmail(this, uris);
		}
	}

	/**
	 * The attachment is chosen in this order: the exported PDF, then an existing temp copy, then
	 * the document itself for new files. Otherwise the current file is copied into the temp path,
	 * which is created first if it is unset.
	 */
	public void sendEmailIntent(){
		Uri uri = null;

		if(m_strEmailPDFPath != null) {
			uri = getDocumentUri(m_strEmailPDFPath);
		}else if(m_tmpSavePath != null) {
			uri = getDocumentUri(m_tmpSavePath);
		}

		if(uri == null) {
			if(m_nFileOption == FILE_OPTION.OPTION_NEW_FILE) {
				uri = getDocumentUri();
			}else if(m_tmpSavePath == null) {
				OnTempPathCreate();

				FmFileUtil.copyFile(new File(m_strFilePath), new File(m_tmpSavePath), null);
				uri = getDocumentUri(m_tmpSavePath);
			} else {
				// Reached when the temp path is set but did not give a readable file, so the copy
				// is refreshed.
				FmFileUtil.copyFile(new File(m_strFilePath), new File(m_tmpSavePath), null);
				uri = getDocumentUri(m_tmpSavePath);
			}
		}

		if(uri != null) {
			ArrayList<Uri> uris = new ArrayList<Uri>();
			uris.add(uri);
			EvShareHalper.shareEmail(this, uris);
		}
		// The email state is cleared whether or not anything was shared, so the next send starts
		// fresh.
		m_eSavingType = SAVETYPE.None;
		m_bEmailSendingMode = false;
		m_strEmailPDFPath = null;
		m_tmpSavePath = null;
	}

    public void openObjectInlinePopup(boolean isShowEditText){
        openObjectInlinePopup(isShowEditText, false);
    }

}
