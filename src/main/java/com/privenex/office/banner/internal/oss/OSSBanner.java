/*
 * Drives an OSS banner whose content arrives through OSSBannerListener. build reads whether the
 * editor was launched by another app and derives the file extension, then setBanner registers this
 * instance for results, increments a shared show counter and shows the banner. When a result
 * succeeds, a posted task runs filters in order: another banner type already shown, missing DTO,
 * funnel mismatch, empty format list, an installed target package, unmatched extension, then
 * rotation count and period. Each filter either calls onBannerEmptied or setBanner. closeBanner
 * stores a per-banner view count and close time, which the rotation checks read back on later
 * results.
 */
package com.privenex.office.banner.internal.oss;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.ViewGroup;

import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.httpmodule.resultdata.inappmedia.PoResultInAppMediaEditBannerResponseDTO;
import com.privenex.office.banner.BannerConstants.BANNER_TYPE;
import com.privenex.office.banner.internal.InternalBaseBanner;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.util.PreferencesUtil;

public class OSSBanner extends InternalBaseBanner implements OSSBannerListener.OnOSSBannerResultListener {

	private String mFileExtention;
	private boolean m_bExcuteByOtherApp;

	@Override
	public void build(Context context, ViewGroup banner_view_layout) {
		CMLog.d("BANNER", "OSSBanner - build()");
		
		mContext = context;
		// The context must be a UxOfficeBaseActivity, because it is cast here and in
		// getFileExtensionForOSSBanner.
		m_bExcuteByOtherApp = ((UxOfficeBaseActivity)mContext).isExcuteByOtherApp();
		mFileExtention = getFileExtensionForOSSBanner();
		super.build(context, banner_view_layout);
		setBanner(m_bExcuteByOtherApp, mFileExtention);		
	}
	
	@Override
	protected void setBanner(boolean excuteByOtherApp, String fileExtention) {
		
		CMLog.d("BANNER", "OSSBanner - setBanner()");
		
		// Registers this instance to receive OnOSSBannerSucceed and OnOSSBannerFailed.
		OSSBannerListener.getInstance().setUIListener(this);
		
		//광고배너가 set 될 때마다 카운트를 증가 시킨다.
		int show_count = PreferencesUtil.getAppPreferencesInt(mContext, "EDITOR_BANNER_PREF", "PREF_KEY_SHOW_COUNT", 0);
		// Every setBanner call adds one, including each successful show from OnOSSBannerSucceed.
		PreferencesUtil.setAppPreferencesInt(mContext, "EDITOR_BANNER_PREF", "PREF_KEY_SHOW_COUNT", show_count + 1);
		
		
		super.setBanner(excuteByOtherApp, fileExtention);
	}
	
	@Override
	public void closeBanner() {
		CMLog.w("BANNER", "OSSBanner - closeBanner()");
		
		super.closeBanner();
		
		PoResultInAppMediaEditBannerResponseDTO bannerDTO = OSSBannerListener.getInstance().getEditBannerDTO();
		
		if(bannerDTO == null) {
			CMLog.e("OSS_BANNER", "OSSBanner - closeBanner() - bannerDTO == null");
			return;
		}
		
		CMLog.w("OSS_BANNER", "OSSBanner - closeBanner() - AutoClose : ["+bannerDTO.isAutoClose()+"]");
		
		// Auto-closing banners return here, so only user-closed ones record a count and time.
		if(bannerDTO.isAutoClose()) {
			return;
		}
		
		//닫기 광고 배너가 viewcount를 카운팅 해야 할 때
		int count = PreferencesUtil.getAppPreferencesInt(mContext, mContext.getPackageName() + "_edit_oss_banner",
				String.valueOf(bannerDTO.getId()) + "OSSBannerCount", 0);

		// Keys are per banner id. For example, id 42 uses "42OSSBannerCount" and "42OSSBannerTime"
		// in "<package>_edit_oss_banner".
		PreferencesUtil.setAppPreferencesInt(mContext, mContext.getPackageName()
				+ "_edit_oss_banner", String.valueOf(bannerDTO.getId())	+ "OSSBannerCount", (count + 1));
		PreferencesUtil.setAppPreferencesLong(mContext, mContext.getPackageName()
				+ "_edit_oss_banner", String.valueOf(bannerDTO.getId())
				+ "OSSBannerTime", System.currentTimeMillis());
	}
	
	private String getFileExtensionForOSSBanner() {
		// The extension is empty when there is no file path. With a PoFormat file, "docx", "pptx"
		// and "xlsx" become "WORD", "SLIDE" and "SHEET", and other extensions are kept as
		// extracted.
		String ext = "";
		String filePath = ((UxOfficeBaseActivity)mContext).getFilePath();
		if (filePath != null) {
			ext = FmFileUtil.getFileExtFromPath(filePath);
		}

		if (((UxOfficeBaseActivity)mContext).getServiceData().isPoFormatFile()) {
			if ("docx".equals(ext)) {
				ext = "WORD";
			} else if ("pptx".equals(ext)) {
				ext = "SLIDE";
			} else if ("xlsx".equals(ext)) {
				ext = "SHEET";
			}
		}

		CMLog.d("OSS_BANNER", "OSSBanner - getFileExtensionForOSSBanner() - targetExt : ["+ext+"]");
		return ext;
	}
	
	@Override
	public void onBannerCreated(BANNER_TYPE type) {
		CMLog.e("BANNER", "OSSBanner - onBannerCreated() - type : ["+type+"]");
		
		// The type is recorded before the base handling so that later success checks see it.
		mBannerType = type;
		
		super.onBannerCreated(type);
	}
	
	@Override
	public void OnOSSBannerSucceed() {
		
		// new Handler() binds to the calling thread's Looper, so all checks run later as one
		// posted task.
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				
				//SELECT_BANNER가 있을 시 기존 배너에 우선 순위가 있으므로 OSS 배너는 받더라도 화면에 보여주지 않는다.
				if(mBannerType != null && mBannerType != BANNER_TYPE.NONE && mBannerType != BANNER_TYPE.OSS_BANNER) {
					CMLog.i("OSS_BANNER", "OSSBanner - OnOSSBannerSucceed() - mBannerType : ["+mBannerType+"]");
					onBannerEmptied();
					return;
				}
				
				PoResultInAppMediaEditBannerResponseDTO bannerDTO = OSSBannerListener.getInstance().getEditBannerDTO();

				if(bannerDTO == null) {
					CMLog.i("OSS_BANNER", "OSSBanner - OnOSSBannerSucceed() - bannerDTO : [null]");
					onBannerEmptied();
					return;
				}
				
				//지정한 Funnal 외의 영역일 경우 광고배너 보여주지않음.(파일보라우저, EXTERNALAPP 일경우)
				if("EXTERNALAPP".equals(bannerDTO.getFunnelType()) && !m_bExcuteByOtherApp){
					CMLog.i("OSS_BANNER", "OSSBanner - OnOSSBannerSucceed()1 - FunnelType() : ["+bannerDTO.getFunnelType()+"]");
					onBannerEmptied();
					return;
				}else if("FILEBROWSER".equals(bannerDTO.getFunnelType()) && m_bExcuteByOtherApp){
					CMLog.i("OSS_BANNER", "OSSBanner - OnOSSBannerSucceed()2 - FunnelType() : ["+bannerDTO.getFunnelType()+"]");
					onBannerEmptied();
					return;
				}else if(bannerDTO.getFileFormatList() == null || bannerDTO.getFileFormatList().isEmpty()){
					CMLog.i("OSS_BANNER", "OSSBanner - OnOSSBannerSucceed() - FileFormatList() : ["+bannerDTO.getFileFormatList()+"]");
					onBannerEmptied();
					return;
				}
				
				// 딴다 광고배너의 경우 이미 센드애니웨어가 설치되어 있을 경우, 광고배너 미노출
				if ("SEND_ANYWHERE".equals(bannerDTO.getExtraInfo())) {
					for (ApplicationInfo applicationInfo : mContext.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA)) { // 어플을 검색하다가 해당하는 패키지가 있으면 광고배너 미노출
						if ("com.estmob.android.sendanywhere".equals(applicationInfo.packageName)) {
							CMLog.i("OSS_BANNER", "OSSBanner - OnOSSBannerSucceed() - SendAnywhere is already installed");
							onBannerEmptied();
							return;
						}
					}
				}

				boolean isThisFileFormat = false;
				int length = bannerDTO.getFileFormatList().size();
				// The extension is recomputed here, and the match ignores case, so "word" matches
				// "WORD".
				String targetExt = getFileExtensionForOSSBanner();

				//대소문자 구분 없이 광고배너 노출,
				for (int i = 0; i < length; i++) {
					if (bannerDTO.getFileFormatList().get(i).equalsIgnoreCase(targetExt)) {
						isThisFileFormat = true;
						break;
					}
				}

				if(!isThisFileFormat) {
					CMLog.i("OSS_BANNER", "OSSBanner - OnOSSBannerSucceed() - has no selected file extensiion");
					onBannerEmptied();
					return;
				}

				// A period of 0 with times −1 shows the banner without reading any stored count or
				// time.
				if (bannerDTO.getRotationPeriod() == 0 && bannerDTO.getRotationTimes() == -1) {
					CMLog.i("OSS_BANNER", "OSSBanner - OnOSSBannerSucceed() - OK, FunnelType : ["+bannerDTO.getFunnelType()+"]");
					setBanner(m_bExcuteByOtherApp, mFileExtention);
					return;
				}

				int count = PreferencesUtil.getAppPreferencesInt(mContext, mContext.getPackageName() + "_edit_oss_banner",
							String.valueOf(bannerDTO.getId()) + "OSSBannerCount", 0);

				//RotationPeriod 가 -1일 경우에는 한번만 보여주기에 Count가 1이상일 경우 배너를 보여주지 않는다.
				if (bannerDTO.getRotationTimes() == 1 && bannerDTO.getRotationPeriod() == -1 && count >= 1) {
					CMLog.i("OSS_BANNER", "OSSBanner - OnOSSBannerSucceed() - getRotationTimes() == 1, view count : [" + count + "]");
					onBannerEmptied();
					return;
				}

				// For example, with times 3 and a stored count of 3 the banner stays hidden.
				if (count >= bannerDTO.getRotationTimes()) {
					CMLog.i("OSS_BANNER", "OSSBanner - OnOSSBannerSucceed() - RotationTimes : [" + bannerDTO.getRotationTimes() + "], count : [" + count + "]");
					onBannerEmptied();
					return;
				}

				long time = PreferencesUtil.getAppPreferencesLong(mContext, mContext.getPackageName() + "_edit_oss_banner",
						String.valueOf(bannerDTO.getId()) + "OSSBannerTime", 0);

				// A stored time of 0 means no counted close has been recorded yet, so the banner
				// is shown.
				if (time== 0) {
					CMLog.i("OSS_BANNER", "OSSBanner - OnOSSBannerSucceed() - OK, FunnelType : ["+bannerDTO.getFunnelType()+"]");
					setBanner(m_bExcuteByOtherApp, mFileExtention);
					return;
				}

				// The period is in days, converted at 86400 seconds per day. With period 2 the
				// limit is 172800 seconds, so a close one day ago (86400 seconds) keeps the banner
				// hidden and a close three days ago shows it.
				long secondTime = (System.currentTimeMillis() - time) / 1000;

				if ((bannerDTO.getRotationPeriod() * 60 * 60 * 24) > secondTime) {
					CMLog.v("OSS_BANNER", "OSSBanner - OnOSSBannerSucceed() - RotationPeriod : ["+bannerDTO.getRotationPeriod()+"], seconds : ["+secondTime+"]");
					onBannerEmptied();
				} else {
					CMLog.i("OSS_BANNER", "OSSBanner - OnOSSBannerSucceed() - OK, FunnelType : ["+bannerDTO.getFunnelType()+"]");
					setBanner(m_bExcuteByOtherApp, mFileExtention);
				}				
			
			}
		});
	}

	@Override
	public void OnOSSBannerFailed(boolean isEmpty) {
		CMLog.e("OSS_BANNER", "OSSBanner - OnOSSBannerFailed() - isEmpty : ["+isEmpty+"]");
		
		if(isEmpty) {
			super.onBannerEmptied();
		}
	}
}
