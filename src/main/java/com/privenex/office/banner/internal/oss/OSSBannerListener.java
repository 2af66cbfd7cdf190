package com.privenex.office.banner.internal.oss;

import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.resultdata.inappmedia.PoResultEditBannerList;
import com.privenex.httpmodule.resultdata.inappmedia.PoResultInAppMediaEditBannerResponseDTO;

/**
 * Receives the editor banner list from the server (requested at launch), keeps the banner to show,
 * and tells the banner on screen (OnOSSBannerResultListener) whether there is one.
 */
public class OSSBannerListener implements PoLinkHttpInterface.OnHttpInAppMediaEditBannerListener {

	/** The banner on screen. */
	public interface OnOSSBannerResultListener {
		void OnOSSBannerSucceed();

		void OnOSSBannerFailed(boolean isEmpty);
	}

	private static OSSBannerListener mInstance;
	private OnOSSBannerResultListener mUIListener;
	private PoResultInAppMediaEditBannerResponseDTO mEditBannerDTO;

	public static synchronized OSSBannerListener getInstance() {
		if (mInstance == null)
			mInstance = new OSSBannerListener();
		return mInstance;
	}

	public void setUIListener(OnOSSBannerResultListener listener) {
		mUIListener = listener;
	}

	/** The banner to show, or null when the server sent none. */
	public PoResultInAppMediaEditBannerResponseDTO getEditBannerDTO() {
		return mEditBannerDTO;
	}

	public void resetEditBannerDTO() {
		mEditBannerDTO = null;
	}

	@Override
	public void OnHttpGetEditBannerList(PoResultEditBannerList resultData) {
		// The list response does not carry the banner's fields, so no banner is kept from it.
		mEditBannerDTO = null;
		if (mUIListener != null)
			mUIListener.OnOSSBannerFailed(true);
	}

	@Override
	public void OnHttpFail(PoHttpRequestData requestData, int errorCode) {
		mEditBannerDTO = null;
		if (mUIListener != null)
			mUIListener.OnOSSBannerFailed(false);
	}
}
