package com.privenex.office.banner.internal;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.util.CMLog;
import com.privenex.httpmodule.define.PoHTTPDefine;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.sendmail.PoResultSendMailData;
import com.privenex.office.banner.internal.oss.OSSBannerListener;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.link.R;
import com.privenex.office.log.DocumentLogManager;
import com.privenex.service.activity.ActPOSInduce;
import com.privenex.service.setting.newpayment.PaymentActivityLauncher;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;

/**
 * Carries out what a banner button or body click should do. It is attached to a UiBanner by
 * InternalBaseBanner.onBannerCreated after init. OSS clicks read the landing page number from
 * OSSBannerListener's edit-banner DTO and open an activity or URL, start payment, or show a PC
 * install dialog whose choices may send a mail request and close the banner. Fixed buttons map to
 * the upgrade screen, the Wi-Fi settings or customer support. Every path reads the banner's
 * context as a UxOfficeBaseActivity.
 */
class LandingPageController implements PoLinkHttpInterface.OnHttpSendMailResultListener, UiBanner.LandingPageListener {

	private InternalBaseBanner mBanner;
	
	/**
	 * Must be called before any callback, since every method reads mBanner.
	 */
	void init(InternalBaseBanner banner) {
		mBanner = banner;
	}
	
	private UxOfficeBaseActivity getActivity() {
		return (UxOfficeBaseActivity) mBanner.mContext;
	}
	
	
	private void goToUpgradeAccount() {
		PaymentActivityLauncher.startPaymentActivity(getActivity(), 200, 2, "FileView");
	}
	
	private void goToUpgradeAccount(int landingPage) {
		// Landing page 26 gives payment type 1; any other value, such as 7, gives 2.
		int type = (landingPage == 26) ? 1 : 2;
		PaymentActivityLauncher.startPaymentActivity(getActivity(), 200, type, "FileView");
	}
	
	private void goNetworkSetting() {
		// The ActivityNotFoundException is swallowed so a device without this settings screen
		// stays on the document.
		try	{
			Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
			getActivity().startActivity(intent);
		} catch (ActivityNotFoundException e) { }
	}
	
	private void goToUrl() {
		PoLinkServiceUtil.openUrlInExternalBrowser(OSSBannerListener.getInstance().getEditBannerDTO().getUrl(), true);
	}
	
	protected void goToLandingPage() {
		// Stays -1 when there is no edit-banner DTO, which matches no branch below, so only
		// onExecutedLandingPage runs.
		int landingPage = -1;
		
		if (OSSBannerListener.getInstance().getEditBannerDTO() != null) {
			landingPage = OSSBannerListener.getInstance().getEditBannerDTO().getLandingPage();
		}
		
		// Requires the banner to still exist, because mAlramBanner is null after closeBanner.
		mBanner.mAlramBanner.onExecutedLandingPage();
		
		CMLog.d("OSS_BANNER", "LandingPageController - onPCInstallBannerClicked() - landingPage : [" + landingPage + "]");
		
		// Landing pages 20 and 21 share the dialog; its listener branches on the value again.
		if (landingPage == 9) {
			Intent intent = new Intent(mBanner.mContext, ActPOSInduce.class);
			intent.putExtra("KEY_ENTRY_PATH", "PATH_PC_INSTALL_BANNER");
			getActivity().startActivity(intent);
			mBanner.closeBanner();
			
		} else if (landingPage == 20) {
			showPCInstallDialog(landingPage);
			
		} else if (landingPage == 21) {
			showPCInstallDialog(landingPage);
		
		} else if (landingPage == 26) {
			goToUpgradeAccount(landingPage);
			
		} else if (landingPage == 7) {
			goToUpgradeAccount(landingPage);
		} else if (landingPage == 10) {
			goToUrl();
		}
		
	}

	private void showPCInstallDialog(final int landingPage) {
		CMLog.d("OSS_BANNER", "LandingPageController - showPCInstallDialog()");
		
		String dlgDesc = mBanner.mContext.getString(R.string.pc_install_dialog_message);
		String OKBtn = mBanner.mContext.getString(R.string.pc_install_dialog_positive_btn_msg);
		String laterBtn = mBanner.mContext.getString(R.string.pc_install_dialog_negative_btn_msg);
		
		Dialog exceedConfirmDialog = DlgFactory.createCustomDialog(mBanner.mContext, null, R.drawable.pop_special_ico_star, dlgDesc,OKBtn, laterBtn, null, true, new DialogListener() {
		@Override
		public void onClickDialogItem(boolean isPositive, boolean is3Btn, boolean isChecked, int which) {
			// With network, page 20 closes the banner for any button, and only the positive button
			// sends the mail request and shows a toast with the user's email.
			if (landingPage == 20) {
				if (DeviceUtil.isNetworkEnable(mBanner.mContext)) {
					mBanner.closeBanner();
					
					if(isPositive) {
						PoLinkHttpInterface.getInstance().setOnHttpSendMailResultListener(LandingPageController.this);
						PoLinkHttpInterface.getInstance().IHttpSendMailPcOfficeDownload(PoHTTPDefine.SendEmailPcInstallType.BANNER1);
						
						String pcInstallToast = mBanner.mContext.getString(R.string.pc_install_toast, PoLinkUserInfo.getInstance().getUserEmail());
						Toast.makeText(mBanner.mContext, pcInstallToast, Toast.LENGTH_LONG).show();
					}
					
				} else {
					
					// Offline, the positive button only shows an error toast and keeps the banner;
					// the is3Btn case closes it.
					if (isPositive) {
						Toast.makeText(mBanner.mContext, mBanner.mContext.getString(R.string.string_err_network_connect), Toast.LENGTH_LONG).show();						
					} else if (is3Btn) {
						mBanner.closeBanner();
					}
				}
			} else if (landingPage == 21) {
				// Page 21 closes the banner for any button and opens ActPOSInduce only on the
				// positive button.
				mBanner.closeBanner();
				if (isPositive) {
					Intent intent = new Intent(mBanner.mContext, ActPOSInduce.class);
					intent.putExtra("KEY_ENTRY_PATH", "PATH_PC_INSTALL_BANNER_POPUP");
					getActivity().startActivity(intent);
				}
					
			}

			// Logged as OK or Later; any other button records no action event.
			if (isPositive) {
				DocumentLogManager.getInstance().recordDlgActionEvent(
						"InstallPCOffice",
						"InstallPCOffice", 
						"OK");

			} else if (is3Btn) {
				DocumentLogManager.getInstance().recordDlgActionEvent(
						"InstallPCOffice",
						"InstallPCOffice",
						"Later");
			}
			}
		});

		// The popup event is logged when the dialog is shown, and the page log is written on
		// dismiss whichever button closed it.
		exceedConfirmDialog.show();
		DocumentLogManager.getInstance().recordDlgPopUpEvent(
				"InstallPCOffice",
				"InstallPCOffice");

		exceedConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				DocumentLogManager.getInstance().recordPageLog();
			}
		});
	}
	
	@Override
	public void onAskButtonClicked() {
		// Stops here when the service connection check fails, so customer support never opens
		// without a connection.
		if (!PoLinkServiceUtil.checkServiceConnection(getActivity(), true, false)) 
			return;
		PoLinkServiceUtil.openCustomerSupport(PoLinkServiceUtil.CUSTOMER_SUPPORT_URL_TYPE.CS_URL_DEFAULT);
	}

	@Override
	public void onUpgradeButtonClicked() {
		// Upgrade and More both open payment with the default type 2 and no landing page.
		goToUpgradeAccount();
	}

	@Override
	public void onNetworkSettingButtonClicked() {
		goNetworkSetting();
	}

	@Override
	public void onMoreButtonClicked() {
		goToUpgradeAccount();
	}

	@Override
	public void onBannerBodyClicked() {
		// A body click and an OSS button click both go through goToLandingPage.
		onOSSBannerClicked();
	}

	@Override
	public void onOSSButtonClicked() {
		goToLandingPage();
	}
		
	private void onOSSBannerClicked() {
		goToLandingPage();
	}

	
	@Override
	public void OnHttpSendMailResult(PoResultSendMailData resultData) {
		int resultCode = resultData.resultCode;
	}

	@Override
	public void OnHttpFail(PoHttpRequestData requestData, int errorCode) {
		// Logs the failed request's category and subcategory codes; no retry or user message
		// follows.
		CMLog.e("NPC-10667", "LandingPageController - OnHttpFail() - categoryCode : [" + requestData.categoryCode + "], subCategoryCode : [" + requestData.subCategoryCode + "]");
		if(requestData.categoryCode == 23) {
			int subCategoryCode = requestData.subCategoryCode;
		}
	}
}
