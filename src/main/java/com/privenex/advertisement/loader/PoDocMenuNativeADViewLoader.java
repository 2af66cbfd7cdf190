/*
 * Loads native ads shown as an item in the document menu, but only while no ad-free time remains.
 * It supplies the menu-item layout, including its close button ID, and the NATIVE_DOC_MENU type.
 * Its OnTick re-requests through the same ad-free check.
 */
package com.privenex.advertisement.loader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.office.link.R;
import com.privenex.service.data.RewardedAdData;

public class PoDocMenuNativeADViewLoader extends PoADNativeViewLoader {

    public PoDocMenuNativeADViewLoader(@NonNull Context context, PoAdvertisementGroupInfo.PoAdShowLocation location) {
        super(context, location);
    }

    @Override
    public void requestAd()
    {
        // Checked on every request, including those from OnTick, so ticks during ad-free time load
        // nothing.
        if (isRemainAdFreeTime())
        {
            //광고 제거 시간이 남아 있으면 광고 요청하지 않음
            return;
        }
        super.requestAd();
    }

    @Override
    protected POAdvertisementInfo getAdvertiseInfo()
    {
        // Unlike the other native layouts, this one binds an ad close view ID.
        return new POAdvertisementInfo.Builder(mContext, getAdType())
                .setLayoutID(R.layout.advertisement_doc_menu_item)
                .setmainImageID(R.id.ad_image)
                .setMediaID(R.id.ad_mediaview_container)
                .settitleID(R.id.ad_title)
                .seticonImageID(R.id.ad_icon)
                .setMediaViewID(R.id.mediaViewContainer)
                .setbodyTextID(R.id.ad_desc)
                .setAdCloseID(R.id.ad_close)
                .setcallToActionBtnID(R.id.ad_cta)
                .setRightPlaceAdBadgeID(R.id.ad_fan_badge)
                .create();
    }

    @Override
    protected POAdvertisementDefine.AdType getAdType()
    {
        return POAdvertisementDefine.AdType.NATIVE_DOC_MENU;
    }

    @Override
    public boolean isRemainAdFreeTime()
    {
        // Same check as the base class: time left for 200 or 300 blocks the request.
        return RewardedAdData.remainRemoveAdTime(mContext, 200) || RewardedAdData.remainRemoveAdTime(mContext, 300);
    }

    @Override
    public void onSuccessLoadAd(POAdvertisementInterface poAdvertisementInterface, View adview)
    {
        super.onSuccessLoadAd(poAdvertisementInterface, adview);
    }

    @Override
    public void OnTick()
    {
        PoAdLogUtils.LOGD(TAG, "Refresh Start");
        // Goes through the overridden requestAd, so a refresh restarts from the top of the
        // mediation priority only when no ad-free time remains.
        requestAd();
    }
}
