package com.privenex.office.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.privenex.common.UDM;
import com.privenex.common.UxSdCardHandler;
import com.privenex.common.constants.ETutorialType;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.team.PoLinkOrangeAMEAOperator;
import com.privenex.common.service.DocSettingData;
import com.privenex.common.tooltip.UiTooltipHelper;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.polink.share.DialogShareSelectListener;
import com.privenex.googleservice.print.poCloudPrintManager;
import com.privenex.office.advertisement.PdfExportRewardedAdController;
import com.privenex.office.communication.CommunicationMessage;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.gesture.GestureStateTracer;
import com.privenex.office.link.R;
import com.privenex.office.log.DocumentLogManager;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.uxcontrol.fragment.UiPremiumFrameLayout;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.service.controller.RewardedAdFreeController;
import com.privenex.service.ponotice.PoNoticePopup;
import com.privenex.service.setting.ActPOSetting;
import com.privenex.service.setting.newpayment.PaymentActivityLauncher;
import com.privenex.util.EditorUtil;
import java.util.ArrayList;

/**
 * Abstract base activity for document viewers: it runs the action bar tutorial chain, the premium
 * upgrade and rewarded PDF export dialogs, the delayed full-view message, print page export and
 * restoring a saved zoom rate.
 */
public abstract class UxDocViewerBase extends UxOfficeBaseActivity implements ActionBar.OnMenuVisibilityListener, UDM.USER_DEFINE_MESSAGE, UxSdCardHandler, DialogShareSelectListener, poCloudPrintManager.OnPrintListener, OnGestureDetectEventListener, UxPageScroller.OnPageScrollListener, CommunicationMessage.CommunicationMessageListener, com.privenex.office.evengine.E.EV_EDITOR_TYPE, GestureStateTracer.GestureStateListener, RibbonProvider.OnRibbonContentShowHideChangeListener, UiUnitView.OnCommandListener, RewardedAdFreeController.RewardedAdFreeListener, PoNoticePopup.PoNoticePopupClickListener {

	protected PdfExportRewardedAdController mPdfExportRewardedAd;

	// context & resource
	protected Activity m_Activity;					// Activity Context

	protected int m_nViewMode;						// 보기/편집 모드
	protected int m_nStartViewMode;					// 시작 시 설정된 뷰 모드

	//properties
	protected String m_strSavePath;					// 저장할 Path

	// Manager
	public Handler			m_oHandler;


	protected LinearLayout mActionBarIconlay;		// ActionBar Icon Layout
	protected CoCoreFunctionInterface		m_oCoreInterface;
	protected ETutorialType mTutorialType;
	protected boolean mHidedForPivot = false; // 피벗 처리로 actionbar 가 숨겨졌는지 여부
	/**
	 * Set to true whenever a payment screen is launched from this class.
	 */
	private boolean mIsPostResumeRedraw;

	//ActionBar Favorite 아이콘 튜토리얼
	protected boolean showTutorialForFavorite() {
		ImageButton actionbarStarIcon = (ImageButton) mActionBarView.findViewById(R.id.ibSetFavorite);
		// Skipped when the star button is missing or hidden, or when the view mode is 0. The chain
		// then continues from the favorite step.
		if(actionbarStarIcon == null || (actionbarStarIcon != null && !actionbarStarIcon.isShown()) || getViewMode() == 0)	{
			CMLog.e("tutorial","showTutorialForFavorite() - favoriteButton null : [" + (actionbarStarIcon == null) + "]  getViewMode() : " + getViewMode());
			exceptionFavoriteTutorial();
			return false;
		}

		// The tooltip appears 500 ms later and the shown flag is set only inside the runnable.
		// Returning true means the tooltip was scheduled, not that it was displayed.
		new Handler().postDelayed(new Runnable() {
			@Override public void run() {
				final int tooltipBGColorResId   = ContextCompat.getColor(UxDocViewerBase.this, R.color.white);
				final int tooltipTxtColorResId  = ContextCompat.getColor(UxDocViewerBase.this, R.color.black);

				ViewGroup parent;
				if (mIsPhone)	{
					parent = (ViewGroup) findViewById(R.id.toolbar_area_parent);
				} else {
					parent = (ViewGroup) findViewById(R.id.toolbar_area);
				}
				String message = getResources().getString(R.string.starred_tutorial);
				// Each tutorial passes its own index here: 0 for document function, 1 for edit
				// mode change and 2 for favorite.
				int stringResId = 2;
				UiTooltipHelper.showToolTipView(UxDocViewerBase.this, actionbarStarIcon, null, parent, Gravity.BOTTOM, stringResId, message, tooltipBGColorResId, tooltipTxtColorResId, true, mIsPhone, 0, getViewMode() == 1);
				ETutorialType.EDITOR_FAVORITE_GUIDE.setTutorialIsShown(true);
				// setListener replaces any earlier listener. Closing the favorite tooltip does
				// nothing, while the other two reset mTutorialType to Unknown.
				UiTooltipHelper.setListener(new UiTooltipHelper.TooltipListener() {
					@Override
					public void onToolTipClosed()	{

					}
					@Override
					public void onTooltipClicked() { }
				});
			}
		}, 500);
		return true;
	}

	/**
	 * 폰에서 편집 모드로 시작했고 actionbar 가 보이는 경우, 잠시 후 actionbar 를 show/hide 전환한다. (Slide 문서 제외)
	 */
	private void actionbarShowHideByTutorial() {
		boolean isfocusLostCaseExcept = false;
		if (mIsPhone && getDocType() != 3){
			isfocusLostCaseExcept = true;
		}

		// Toggles the action bar only on phone, for document types other than 3, when it started
		// in view mode 1 and is not already hidden for pivot.
		if (getSupportActionBar().isShowing() && m_nStartViewMode == 1 && !mHidedForPivot && isfocusLostCaseExcept) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					actionbarShowHide();
				}
			}, 500);
		}
	}

	//ActionBar 문서서식 아이콘 튜토리얼
	protected boolean showTutorialDocumentFunction()	{
		View actionbarIcon;
		if(mIsPhone)	{
			actionbarIcon = mActionBarIcon;
			// On phone the check runs only for a non-null icon. On tablet the icon layout is used
			// without any check.
			if(actionbarIcon != null && !actionbarIcon.isShown()) {
				CMLog.e("tutorial","showTutorialDocumentFunction() - actionbarIcon.isShown() : ["+ actionbarIcon.isShown()  + "]");
				exceptionDocumentFunctionTutorial();
				return false;
			}
		}else	{
			actionbarIcon = mActionBarIconlay;
		}

		final View finalDocFunctionIcon = actionbarIcon;
		new Handler().postDelayed(new Runnable() {
			@Override public void run() {
				final int tooltipBGColorResId   = ContextCompat.getColor(UxDocViewerBase.this, R.color.white);
				final int tooltipTxtColorResId  = ContextCompat.getColor(UxDocViewerBase.this, R.color.black);

				ViewGroup parent;
				int ribbonHeight;
				if (mIsPhone)	{
					parent = (ViewGroup) findViewById(R.id.toolbar_area_parent);
					ribbonHeight = 0;
				}else {
					parent = (ViewGroup) findViewById(R.id.toolbar_area);
					// Tablet tooltips are offset by the full ribbon layout height when the view
					// mode is nonzero and the document type is not 5. Otherwise the offset is only
					// the ribbon tab height; on phone it is 0.
					if (m_nViewMode != 0 && getDocType() != 5) {
						ribbonHeight = (int) getResources().getDimension(com.privenex.akaribbon.R.dimen.base_ribbon_layout_height);
					} else {
						ribbonHeight = (int) getResources().getDimension(R.dimen.ribbon_tab_height);
					}
				}
				String message = getResources().getString(R.string.document_fucntion_tooltip_msg);
				int stringResId = 0;
				UiTooltipHelper.showToolTipView(UxDocViewerBase.this,finalDocFunctionIcon, null, parent, Gravity.BOTTOM, stringResId, message, tooltipBGColorResId, tooltipTxtColorResId, true, mIsPhone, ribbonHeight, getViewMode() == 1);
				ETutorialType.EDITOR_DOCUMENT_FUNCTION.setTutorialIsShown(true);
				UiTooltipHelper.setListener(new UiTooltipHelper.TooltipListener() {
					@Override
					public void onToolTipClosed()	{
						mTutorialType = ETutorialType.Unknown;
					}
					@Override
					public void onTooltipClicked() { }
				});
			}
		}, 500);

		return true;
	}

	//ActionBar 보기/편집 모드 전환 아이콘 튜토리얼
	protected boolean showTutorialEditModeChange()	{
		final TextView tvModeChange = (TextView) mActionBarView.findViewById(R.id.change_edit_mode);
		// Read-only documents also skip this step.
		if(tvModeChange == null || (tvModeChange != null && !tvModeChange.isShown()) || getViewMode() == 0 || isReadOnly())	{
			CMLog.e("tutorial","showTutorialDocumentFunction() - actionbarIcon null : [" + (tvModeChange == null)  + "] getViewMode() : " + getViewMode() + "isReadOnly " + isReadOnly());
			exceptionEditModeChangeTutorial();
			return false;
		}

		new Handler().postDelayed(new Runnable() {
			@Override public void run() {
				final int tooltipBGColorResId   = ContextCompat.getColor(UxDocViewerBase.this, R.color.white);
				final int tooltipTxtColorResId  = ContextCompat.getColor(UxDocViewerBase.this, R.color.black);

				ViewGroup parent;
				if (mIsPhone)	{
					parent = (ViewGroup) findViewById(R.id.toolbar_area_parent);
				}else {
					parent = (ViewGroup) findViewById(R.id.toolbar_area);
				}
				String message = getResources().getString(R.string.edit_mode_change_tooltip_msg);
				int stringResId = 1;
				UiTooltipHelper.showToolTipView(UxDocViewerBase.this,tvModeChange, null, parent, Gravity.BOTTOM, stringResId, message, tooltipBGColorResId, tooltipTxtColorResId, true, mIsPhone, 0, getViewMode() == 1);
				ETutorialType.EDITOR_EDIT_MODE_CHANGE.setTutorialIsShown(true);
				UiTooltipHelper.setListener(new UiTooltipHelper.TooltipListener() {
					@Override
					public void onToolTipClosed()	{
						mTutorialType = ETutorialType.Unknown;
					}
					@Override
					public void onTooltipClicked() { }
				});
			}
		}, 500);

		return true;
	}

	/**
	 * ChromeCast 튜토리얼 이후 다음 튜토리얼을 이어서 보여주는 예외처리
	 */
	private void exceptionChromeCastTutorial() {
		CMLog.d("tutorial", "exceptionChromeCastTutorial()");

		if (!ETutorialType.EDITOR_DOCUMENT_FUNCTION.isTutorialShown()) {
			showTutorialDocumentFunction();
		} else if (!ETutorialType.EDITOR_EDIT_MODE_CHANGE.isTutorialShown()) {
			showTutorialEditModeChange();
		} else if (!ETutorialType.EDITOR_FAVORITE_GUIDE.isTutorialShown()) {
			showTutorialForFavorite();
		} else if (getSupportActionBar().isShowing() && m_nStartViewMode == 1) {
			actionbarWillHide();
		}
	}
	/**
	 * 문서서식 튜토리얼을 보여주는데 실패한 경우의 예외처리
	 */
	private void exceptionDocumentFunctionTutorial() {
		CMLog.d("tutorial", "exceptionDocumentFunction()");

		if (!ETutorialType.EDITOR_EDIT_MODE_CHANGE.isTutorialShown()) {
			showTutorialEditModeChange();
		} else if (!ETutorialType.EDITOR_FAVORITE_GUIDE.isTutorialShown()) {
			showTutorialForFavorite();
		} else if (getSupportActionBar().isShowing() && m_nStartViewMode == 1) {
			actionbarWillHide();
		}
	}
	/**
	 * 보기/편집 모드 튜토리얼을 보여주는데 실패한 경우의 예외처리
	 */
	private void exceptionEditModeChangeTutorial() {
		CMLog.d("tutorial", "exceptionDocumentFunction()");

		if (!ETutorialType.EDITOR_FAVORITE_GUIDE.isTutorialShown()) {
			showTutorialForFavorite();
		} else if (getSupportActionBar().isShowing() && m_nStartViewMode == 1) {
			actionbarWillHide();
		}
	}
	/**
	 * 즐겨찾기 튜토리얼을 보여주는데 실패한 경우 예외처리
	 */
	private void exceptionFavoriteTutorial() {
		CMLog.d("tutorial", "exceptionFavoriteTutorial()");
		// Last step of the chain: the action bar is hidden only if it is still showing and the
		// viewer started in view mode 1.
		if (getSupportActionBar().isShowing() && m_nStartViewMode == 1) {
			actionbarWillHide();
		}
	}



	/**
	 * premium 기능 안내 다이얼로그 표시
	 */
	public void showPremiumDialog(UiPremiumFrameLayout.PremiumFrameLayoutMessageType type) {
		int iconId = R.drawable.pop_special_ico_star;
		String title = getString(R.string.string_premium_update_dialog_title);
		String rightButton = null;
		String leftButton = getString(R.string.string_info_account_upgrade);
		String subReturnButton = getString(R.string.string_doc_close_save_confirm_Title);
		String message = null;
		// show upgrade dialog
		switch (type) {
			case PDF_Export: {
				iconId = R.drawable.pop_special_ico_star;
				title = getString(R.string.string_premium_update_dialog_title);

				message = getString(R.string.string_premium_update_dialog_pdf_export);

				// When a rewarded ad can be requested, the free export button replaces the close
				// button. Loading starts now only if the status says a load is allowed, so the ad
				// may be ready by the time the user taps.
				if(mPdfExportRewardedAd.isAvailableRequestRewardedAd()) {
					rightButton = getString(R.string.string_info_account_upgrade);
					leftButton = getString(R.string.pdf_export_free);

					if(mPdfExportRewardedAd.getRewardedAdForPdfExportStatus() == PdfExportRewardedAdController.PdfExportRewardStatus.AVAILABLE_LOAD_REWARD_AD) {
						// start loading the rewarded ad
						mPdfExportRewardedAd.loadPdfExportRewardAd();
					}
					subReturnButton = null;

				} else {
					rightButton = getString(R.string.string_info_account_upgrade);
					subReturnButton = getString(R.string.string_doc_close_save_confirm_Title);
					leftButton = null;
				}
				break;
			}
			case Pen_Ink:
			case Pen_highlight:
			case Pen_Linear: {
				if(PoLinkUserInfo.getInstance().isGuestUser() || PoLinkUserInfo.getInstance().isOrangeFreeUser()) {
					// 비회원, 오렌지프리유저용 안내 문구
					message = getString(R.string.guest_pen_drawing_dlg);
				} else {
					message = getString(R.string.string_premium_update_dialog_message);
				}
				rightButton = "";

				break;
			}
			case Annotation:
			case Annotation_Figure:
			case Annotation_textMarking: {
				message = getString(R.string.string_premium_update_dialog_annotation);
				rightButton = "";
				break;
			}
			default: {
				message = getString(R.string.paymentDescription2);
				rightButton = "";
				break;
			}
		}

		// The payment event is recorded before the dialog is built. Cancelling the dialog records
		// a page event.
		recordPaymentEvent(
				DocumentLogManager.getInstance().getLogData().getDocPage(),
				DocumentLogManager.getInstance().getLogData().getDocTitle(),
				DocumentLogManager.getInstance().getDocPremiumDlgEventLabel(type)
		);

		// The sale label is passed only while a subscription promotion is running.
		Dialog dialog = DlgFactory.createCustomDialog(m_Activity, title, iconId, message, getServiceInterface().isSubscriptionProductPromotion()? getString(R.string.nowSale) : null, leftButton,
				subReturnButton, rightButton, true, getPremiumDialogListener(type));

		dialog.setOnCancelListener( e -> recordPageEvent());

		recordDlgPopUpEvent("UpgradeInfo", DocumentLogManager.getInstance().getDocPremiumDlgEventLabel(type));

		dialog.show();
	}

	private DialogListener getPremiumDialogListener(final UiPremiumFrameLayout.PremiumFrameLayoutMessageType type) {
		DialogListener listener;
		// show upgrade dialog
		if (type == UiPremiumFrameLayout.PremiumFrameLayoutMessageType.PDF_Export) {
			// For PDF export, positive routes through the rewarded ad status and negative goes to
			// upgrade. For other types, positive upgrades and neutral logs "Close".
			listener = (positive, neutral, negative, focus) -> {
				if(positive) {
					if(mPdfExportRewardedAd != null) {
						handleRewardedStatus(mPdfExportRewardedAd.getRewardedAdForPdfExportStatus());
					}

				}

				if(negative) {
					goUpgrade(type);
				}
			};
		} else {
			listener = (positive, neutral, negative, focus) -> {
				if(positive) {
					goUpgrade(type);
				}
				if(neutral) {
					recordDlgActionEvent("UpgradeInfo", DocumentLogManager.getInstance().getDocPremiumDlgEventLabel(type), "Close");
					recordPageEvent();
				}
			};
		}
		return listener;
	}
	/**
	 * Orange free users go to the category page and skip the payment event log. Guests and other
	 * users start the payment screen with different request values.
	 */
	private void goUpgrade(UiPremiumFrameLayout.PremiumFrameLayoutMessageType type) {
		if(PoLinkUserInfo.getInstance().isOrangeFreeUser()) {
			PoLinkOrangeAMEAOperator.getInstance().requestOrangeCategoryPage();
		} else {
			recordDlgActionEvent("UpgradeInfo", DocumentLogManager.getInstance().getDocPremiumDlgEventLabel(type), "Payment");

			if (PoLinkUserInfo.getInstance().isGuestUser()) {
				PaymentActivityLauncher.startPaymentActivity(this, 13000, 2, "FileView");
			} else {
				PaymentActivityLauncher.startPaymentActivity(this, 0, 2, "FileView");
			}
			mIsPostResumeRedraw = true;
		}
	}

    /**
     * Three statuses show an explanatory dialog. A loading status shows progress, an available ad
     * is shown at once, and any other status does nothing.
     */
    protected void handleRewardedStatus(PdfExportRewardedAdController.PdfExportRewardStatus status) {
		UxDocViewerBase viewer = this;
		String title;
		String message;
		String positiveBtnText;
		String negativeBtnText;
		int iconId;

		switch (status) {
			case AD_NO_FILL_REWARD_ERROR: {
				title = getString(R.string.pdf_export_rewarded_no_fill_title);
				message = getString(R.string.pdf_export_rewarded_no_fill_content);
				positiveBtnText = getString(R.string.string_doc_close_save_confirm_Title);
				negativeBtnText = getString(R.string.string_info_account_upgrade);
				iconId = R.drawable.pop_special_ico_star;
				break;
			}

			case EXCEED_AD_SHOW_COUNT: {
				title = getString(R.string.pdf_export_rewarded_exceed_free_count_title);
				message = getString(R.string.pdf_export_rewarded_exceed_free_count_content);
				positiveBtnText = getString(R.string.string_doc_close_save_confirm_Title);
				negativeBtnText = getString(R.string.string_info_account_upgrade);
				iconId = R.drawable.pop_special_ico_star;
				break;
			}

			case NOT_NETWORK_AVAILABLE : {
				title = getString(R.string.pdf_export_rewarded_not_network_title);
				message = getString(R.string.pdf_export_rewarded_not_network_content);
				positiveBtnText = getString(R.string.string_doc_close_save_confirm_Title);
				negativeBtnText = getString(R.string.home_card_userstatus_btn_setting_network);
				iconId = R.drawable.popup_ico_warning;
				break;
			}

			case CURRENT_LOADING_REWARD_AD: {
				showRewordedAdLoadingProgress();
				return;
			}

			case AVAILABLE_SHOW_REWARD_AD: {
				mPdfExportRewardedAd.showRewardedAd();
				return;
			}

			default: {
				return;
			}
		}

		DlgFactory.createCustomDialog(m_Activity,
				title, iconId, message,
				positiveBtnText, negativeBtnText, null, true,
					( positive, neutral, negative, focus) -> {
                        // Only the neutral button acts. The upgrade branch repeats goUpgrade
                        // without its payment event log.
                        if (neutral) {
                            switch (status) {
                                case AD_NO_FILL_REWARD_ERROR:
                                case EXCEED_AD_SHOW_COUNT: {
									if (PoLinkUserInfo.getInstance().isOrangeFreeUser()) {
										PoLinkOrangeAMEAOperator.getInstance().requestOrangeCategoryPage();
									} else {
										if (PoLinkUserInfo.getInstance().isGuestUser()) {
											PaymentActivityLauncher.startPaymentActivity(viewer, 13000, 2, "FileView");
										} else {
											PaymentActivityLauncher.startPaymentActivity(viewer, 0, 2, "FileView");
										}
										mIsPostResumeRedraw = true;
									}
								    break;
								}

								case NOT_NETWORK_AVAILABLE: {
									// After opening Wi-Fi settings, control continues into default
									// and returns.
									viewer.startActivity(new Intent(Settings.ACTION_PICK_WIFI_NETWORK));
								}

                                default: {
                                    return;
                                }
                            }
                        }
				}).show();
	}

	private void showSetting(int request) {
		Intent intent = new Intent(m_Activity, ActPOSetting.class);
		intent.putExtra("EXTRA_RESERVED_VIEW", request);
		// CLEAR_TOP drops any activities above an existing settings screen. The result returns
		// with request code 1000.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		m_Activity.startActivityForResult(intent, 1000);
	}

	protected void showPdfExportRewardedADErrorPopup() {
		DlgFactory.createCustomDialog(m_Activity,
			getString(R.string.pdf_export_rewarded_fail_title),
			R.drawable.popup_ico_warning,
			getString(R.string.pdf_export_rewarded_fail_content),
			getString(R.string.close), null, null,false, null).show();
	}

	private void sendNperSecondFullMode(int second) {
		CMLog.e("FULL_VIEW_MODE", "sendNperSecondFullMode mIsTablet " + mIsTablet + ", Slide ? " + (getDocType() == 3) + ", PDF? " + (getDocType() == 5) + ", View mode ?" + (getViewMode() == 1) + ", ActionbarShow? " + getSupportActionBar().isShowing());
		// The full-view message is skipped on tablets, for phone slides (type 3), and for non-PDF
		// documents not in view mode 1.
		if (mIsTablet || (mIsPhone && getDocType() == 3) || (getDocType() != 5 && getViewMode() != 1)) {
			return;
		}

		// The delay is in milliseconds, as sendEmptyMessageDelayed takes it, despite the parameter
		// name. cancleNperSecondFullMode removes this same -334 message.
		m_oHandler.sendEmptyMessageDelayed(-334, second);
	}

	protected void cancleNperSecondFullMode() {
		m_oHandler.removeMessages(-334);
	}

	/**
	 *  Print 할 페이지를 결정
	 */
	public void changePagesOnPrint(ArrayList<Integer> selectedPages) {
		// For example, a file named report.docx gives the print directory followed by report.pdf.
		// The saving type is set before the export is posted.
		m_strSavePath = getPrintDir() + EditorUtil.getFileNameWithoutExtension(m_strFilePath) + ".pdf";
		CMLog.e("PRINT", "UxDocViewerBase - changePagesOnPrint() - m_strSavePath : [" + m_strSavePath + "]");
		m_eSavingType = SAVETYPE.SavingThenChangePrintPage;
		m_oHandler.post(new Runnable() {
			@Override public void run() {
				// 선택된 pages
				final int[] pages = new int[selectedPages.size()];
				for(int i=0; i<pages.length; i++) {
					pages[i] = selectedPages.get(i);
				}
				m_oCoreInterface.exportPDF(m_strSavePath, pages.length, pages, 1);
			}
		});
	}

	//처음 파일 실행시 문서의 zoomrate를 불러와서 적용
	protected void openZoomRate() {
		// 새 문서는 제외
		if(isNewFile()) {
			return;
		}
		String fileId = getServiceData().getFileId();
		// A restore needs a file id that parses to a positive long.
		if(fileId != null && Long.valueOf(fileId) > 0 && !fileId.equalsIgnoreCase("null")) {
			DocSettingData settingData = getServiceInterface().getDocSettingData(fileId);
			if(settingData == null) {
				return;
			}

			// Only a positive stored zoom is applied. The not-show flag is true only around
			// setZoom and the scroll reset.
			if(settingData.getZoomRate() > 0) {
				int zoomRate = settingData.getZoomRate();
				setNotShowZoomRate(true);
				CoCoreFunctionInterface.getInstance().setZoom(zoomRate);

				// Document type 2 keeps its scroll position. The others get setScroll mode 4.
				if (getDocType() != 2) {
					m_oCoreInterface.setScroll(4, 0, 0, 0, 0);
				}
				setNotShowZoomRate(false);
			}
			CMLog.e("SyncZoomRate", "getZoomMode = " + settingData.getZoomMode() + "  getZoomRate = " + settingData.getZoomRate());
		}
	}

}
