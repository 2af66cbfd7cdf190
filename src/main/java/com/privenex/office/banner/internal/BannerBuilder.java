/*
 * Chooses what the document banner shows and passes the result to a UiBanner in one synchronous
 * pass. startToBuild runs determineBannerType. That method reads the user's level, the network
 * state and usage figures from the PoLinkUserInfo and PoLinkBMInfo singletons. It then tests three
 * cases in order: usage exceeded while offline and past the reset time, usage exceeded, and an
 * edit-banner response DTO held by OSSBannerListener. Each later case runs only while the type is
 * still NONE, so the first case that matches wins, and its values go to the UiBanner's
 * onBannerTypeDetermined even when nothing matched.
 */
package com.privenex.office.banner.internal;

import com.privenex.CommonContext;
import com.privenex.common.polink.PoLinkBMInfo;
import com.privenex.common.polink.PoLinkBMInfoData;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.httpmodule.resultdata.inappmedia.PoResultInAppMediaEditBannerResponseDTO;
import com.privenex.office.banner.BannerConstants;
import com.privenex.office.banner.internal.oss.OSSBannerListener;
import com.privenex.office.link.R;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PreferencesUtil;

public class BannerBuilder {

	/**
	 * Used both to read string resources and to receive the chosen banner values.
	 */
	private UiBanner mBanner;

	public BannerBuilder(UiBanner uiBanner) {
		this.mBanner = uiBanner;
	}

	/**
	 * Entry point called once per new UiBanner; the result is delivered by callback, not returned.
	 */
	public void startToBuild(boolean isViewMode, String origin) {
		determineBannerType(isViewMode, origin);
	}

	/**
	 * Defaults are empty text, visibility code 0, type NONE and function NONE; these are what
	 * reach the UiBanner when no case below applies.
	 */
	private void determineBannerType(boolean isViewMode, String origin) {
		// user type 판별 + 사용량 초과 판단 --> BANNER_TYPE 결정
		int userType = PoLinkUserInfo.getInstance().getUserData().level;
		boolean isNetworkEnable = DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext());

		String guideMsg = "";
		String bannerBtnText = "";
		int bannerBtnVisibility = 0;
		BannerConstants.BANNER_TYPE bannerType = BannerConstants.BANNER_TYPE.NONE;
		FUNCTION_TYPE bannerFunctionType = FUNCTION_TYPE.NONE;

		// Needs all four conditions: usage exceeded, no network, reset time passed and view count
		// over the plan maximum. The bannerType check is always true here but keeps the same guard
		// pattern as the later cases.
		if (bannerType == BannerConstants.BANNER_TYPE.NONE && isExceeded() && !isNetworkEnable && isMissedResetTime() && isExceedViewCount()) {
			// Only levels 1, 6, 3 and 8 get this banner; any other level falls through to the next
			// case with the type still NONE.
			if (userType == 1 || userType == 6) {
				// basic 오프라인 이지만 이전 결제일 이 넘어서 마지막 결제 구분 결과가 배너에 표시되지 못한 경우
				bannerBtnText = mBanner.getResources().getString(R.string.banner_miss_reset_exceed_offlie_basic);
				guideMsg = mBanner.getResources().getString(R.string.banner_exceed_simple_desc_basic);
				bannerType = BannerConstants.BANNER_TYPE.USAGE_EXCEED_AND_NOT_RESET;
				bannerFunctionType = FUNCTION_TYPE.NETWORK_SETTING;
				bannerBtnVisibility = 2;

			} else if (userType == 3 || userType == 8) {
				// pro lg smart 오프라인 이지만 이전 결제 일이 넘어서 마지막 결저놀 결과가 배너에 표시되지 못한 경우
				bannerBtnText = mBanner.getResources().getString(R.string.banner_miss_reset_exceed_offlie_lg_smart);
				guideMsg = mBanner.getResources().getString(R.string.banner_exceed_simple_desc_pro);
				bannerType = BannerConstants.BANNER_TYPE.USAGE_EXCEED_AND_NOT_RESET;
				bannerFunctionType = FUNCTION_TYPE.NETWORK_SETTING;
				bannerBtnVisibility = 2;

			}
		}

		// Network state does not matter here, so an online user over the limit gets this banner,
		// and so does an offline user whose level the first case skipped.
		if (bannerType == BannerConstants.BANNER_TYPE.NONE && isExceeded() && isExceedViewCount()) {
			if (userType == 1 || userType == 6) {
				// The remaining days until the usage reset are formatted into the button text.
				bannerBtnText = mBanner.getResources().getString(R.string.banner_exceed_monthly_usage_on_offline_basic,
						PoLinkUserInfo.getInstance().getRemainUsageResetDay());
				guideMsg = mBanner.getResources().getString(R.string.banner_exceed_simple_desc_basic);
				bannerType = BannerConstants.BANNER_TYPE.USAGE_EXCEED;
				bannerFunctionType = FUNCTION_TYPE.UPGRADE;
				bannerBtnVisibility = 2;
			} else if (userType == 3) {
				bannerBtnText = mBanner.getResources().getString(R.string.banner_exceed_monthly_usage_on_offline_lg,
						PoLinkUserInfo.getInstance().getRemainUsageResetDay());
				guideMsg = mBanner.getResources().getString(R.string.banner_exceed_simple_desc_pro);
				bannerType = BannerConstants.BANNER_TYPE.USAGE_EXCEED;
				bannerFunctionType = FUNCTION_TYPE.UPGRADE;
				bannerBtnVisibility = 2;
			} else if (userType == 8) {
				bannerBtnText = mBanner.getResources().getString(R.string.banner_exceed_monthly_usage_on_offline_smart,
						PoLinkUserInfo.getInstance().getRemainUsageResetDay());
				guideMsg = mBanner.getResources().getString(R.string.banner_exceed_simple_desc_pro);
				bannerType = BannerConstants.BANNER_TYPE.USAGE_EXCEED;
				bannerFunctionType = FUNCTION_TYPE.UPGRADE;
				bannerBtnVisibility = 2;
			}
		}

		OSSBannerListener ossListener = OSSBannerListener.getInstance();
		PoResultInAppMediaEditBannerResponseDTO ossDTO = ossListener.getEditBannerDTO();

		// Reached only when neither usage case set a type; a null DTO leaves every default in
		// place.
		if (bannerType == BannerConstants.BANNER_TYPE.NONE && ossDTO != null) {
			guideMsg = ossDTO.getText();
			bannerType = BannerConstants.BANNER_TYPE.OSS_BANNER;

			// NORMAL gives visibility code 0, a non-empty button text gives code 2 with
			// OSS_FUNCTION, and any other case gives code 1 with the function type left at NONE.
			if (BANNER_OPTION.NORMAL.equals(ossDTO.getEditBannerType())) {
				bannerBtnVisibility = 0;
			} else if (ossDTO.getButtonText() != null && !ossDTO.getButtonText().isEmpty()) {
				bannerFunctionType = FUNCTION_TYPE.OSS_FUNCTION;
				bannerBtnVisibility = 2;
			} else {
				bannerBtnVisibility = 1;
			}

			PreferencesUtil.getAppPreferencesInt(mBanner.getContext(), mBanner.getContext().getPackageName() + "_edit_oss_banner", String.valueOf(ossDTO.getId()) + "OSSBannerCount", 0);
		}

		// Called on every path, including type NONE, so the UiBanner always gets an answer.
		mBanner.onBannerTypeDetermined(guideMsg, bannerBtnText, bannerBtnVisibility, bannerType, bannerFunctionType, isViewMode, origin);
	}

	interface BannerTypeListener {
		void onBannerTypeDetermined(String guideMsg, String bannerBtnText, int bannerBtnVisibility, BannerConstants.BANNER_TYPE bannerType, FUNCTION_TYPE functionType, boolean isViewMode, String origin);
	}

	private boolean isExceeded() {
		return PoLinkUserInfo.getInstance().isContentUsageExceed();
	}

	private boolean isOverNinetyPercent() {
		return PoLinkUserInfo.getInstance().isContentUsageNotEnough();
	}

	private boolean isMissedResetTime() {
		return PoLinkUserInfo.getInstance().isOverUsageResetTime();
	}

	/**
	 * Strictly greater: with a maximum of 10, a view count of 10 gives false and 11 gives true. If
	 * no BMInfo exists for the level, the result is false, which blocks both usage cases.
	 */
	private boolean isExceedViewCount() {
		PoLinkBMInfoData.BMInfo info = PoLinkBMInfo.getInstance().getBMInfo(PoLinkUserInfo.getInstance().getUserData().level);
		if (info == null)
			return false;
		else {
			return (PoLinkUserInfo.getInstance().getUsageData().viewCount > info.maxViewCount);
		}
	}

	/**
	 * Which action a banner button triggers; this builder sets only UPGRADE, NETWORK_SETTING and
	 * OSS_FUNCTION.
	 */
	public enum FUNCTION_TYPE {
		NONE,
		UPGRADE,
		ASK,
		NETWORK_SETTING,
		MORE,
		OSS_FUNCTION
	}

	public interface FUNNEL_TYPE {
		String ALL = "ALL";
		String FILEBROWSER = "FILEBROWSER";
		String EXTERNALAPP = "EXTERNALAPP";
	}

	/**
	 * NORMAL is compared with the DTO's edit banner type to hide the button.
	 */
	public interface BANNER_OPTION {
		String EXTENTION = "EXTENTION";
		String NORMAL = "NORMAL";
	}

}
