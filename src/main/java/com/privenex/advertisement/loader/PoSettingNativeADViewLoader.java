package com.privenex.advertisement.loader;

import android.content.Context;
import android.view.View;

import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.office.link.R;

/**
 * Native ad loader for the settings screen: the home card's layout with its close button. Each
 * successful load starts the refresh timer, and each tick requests a new ad.
 */
public class PoSettingNativeADViewLoader extends PoADNativeViewLoader {
    public static final String TAG = PoSettingNativeADViewLoader.class.getSimpleName();

    public PoSettingNativeADViewLoader(Context c, PoAdvertisementGroupInfo.PoAdShowLocation location) {
        super(c, location);
    }

    @Override
    protected POAdvertisementInfo getAdvertiseInfo() {
        return new POAdvertisementInfo.Builder(mContext, getAdType())
                .setLayoutID(R.layout.advertisement_content)
                .seticonImageID(R.id.ivIcon)
                .setMediaViewID(R.id.mediaViewContainer)
                .settitleID(R.id.tvBtitle)
                .setsubtitleID(R.id.tvBsubhead)
                .setmainImageID(R.id.ad_image)
                .setAdCloseID(R.id.ibAdClose)
                .setcallToActionBtnID(R.id.CallToActionBtn)
                .setIconPlaceAdBadgeID(R.id.ivAdBadge)
                .setRightPlaceAdBadgeID(R.id.ivFANAdBadge)
                .create();
    }

    @Override
    protected POAdvertisementDefine.AdType getAdType() {
        // With no group info there is no ad to ask for.
        if ( mAdGroupInfo == null )
            return POAdvertisementDefine.AdType.NONE;
        return POAdvertisementDefine.AdType.NATIVE_SETTING;
    }

    @Override
    public void onSuccessLoadAd(POAdvertisementInterface adInterface, View view) {
        super.onSuccessLoadAd(adInterface, view);
        startRefresh(true);
    }

    @Override
    public void OnTick() {
        PoAdLogUtils.LOGD(TAG, "Refresh Start");
        requestAd();
    }
}
