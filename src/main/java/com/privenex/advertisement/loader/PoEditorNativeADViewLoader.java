/*
 * Loads the editor's native ad, whose layout PoEditorAd chooses at request time, and only when no
 * ad-free time remains. getAdType maps the group's Editor scenario to NATIVE_EDITOR_ALLTIME and
 * everything else to NONE. Each success starts the refresh timer, but OnTick only forwards to
 * mAdScheduleListener, so the owner of this loader decides when to call requestAd again.
 */
package com.privenex.advertisement.loader;

import android.content.Context;
import android.view.View;

import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.office.advertisement.PoEditorAd;
import com.privenex.office.banner.internal.oss.OSSBannerListener;
import com.privenex.office.link.R;
import com.privenex.service.data.RewardedAdData;

public class PoEditorNativeADViewLoader extends PoADNativeViewLoader
{
    public PoEditorNativeADViewLoader(Context context, PoAdvertisementGroupInfo.PoAdShowLocation location)
    {
        super(context, location);
    }

    @Override
    public void requestAd()
    {
        if (isRemainAdFreeTime())
        {
            return;
        }
        super.requestAd();
        // Runs after the request has been sent, so the OSSBannerListener singleton's UI listener
        // is cleared each time a request passes the ad-free check.
        OSSBannerListener.getInstance().setUIListener(null);
    }

    @Override
    protected POAdvertisementInfo getAdvertiseInfo()
    {
        // The layout is read on every request, so a change reported by PoEditorAd applies to the
        // next ad.
        int layout = PoEditorAd.getAdLayout(mContext);
        // These six banner-style layouts also bind a media view container and a rating bar; any
        // other layout gets only the title, subtitle, icon, button and badges.
        if (layout == R.layout.editor_ad_banner_style_a
                || layout == R.layout.editor_ad_banner_style_b
                || layout == R.layout.editor_ad_banner_tablet_style_a
                || layout == R.layout.editor_ad_banner_tablet_style_b
                || layout == R.layout.editor_advertisement_banner_phone_a
                || layout == R.layout.editor_advertisement_banner_phone_b)
        {
            return new POAdvertisementInfo.Builder(mContext, getAdType())
                    .setLayoutID(layout)
                    .settitleID(R.id.title_text)
                    .setsubtitleID(R.id.description_text)
                    .seticonImageID(R.id.banner_image)
                    .setMediaViewID(R.id.mediaViewContainer)
                    .setcallToActionBtnID(R.id.cta_button)
                    .setIconPlaceAdBadgeID(R.id.ivAdBadge)
                    .setRightPlaceAdBadgeID(R.id.fan_badge)
                    .setRatingBarID(R.id.ratingBar)
                    .create();
        }

        return new POAdvertisementInfo.Builder(mContext, getAdType())
                .setLayoutID(layout)
                .settitleID(R.id.title_text)
                .setsubtitleID(R.id.description_text)
                .seticonImageID(R.id.banner_image)
                .setcallToActionBtnID(R.id.cta_button)
                .setIconPlaceAdBadgeID(R.id.ivAdBadge)
                .setRightPlaceAdBadgeID(R.id.fan_badge)
                .create();
    }

    @Override
    protected POAdvertisementDefine.AdType getAdType()
    {
        // No group for this location means no ad type, so NONE is returned.
        if (mAdGroupInfo == null)
        {
            return POAdvertisementDefine.AdType.NONE;
        }

        PoAdLogUtils.LOGD(TAG,"getAdType(): " + mAdGroupInfo.scenarioId.toString());
        switch (mAdGroupInfo.scenarioId)
        {
            case Editor :
                return POAdvertisementDefine.AdType.NATIVE_EDITOR_ALLTIME;
            default:
                return POAdvertisementDefine.AdType.NONE;
        }
    }

    @Override
    public void onSuccessLoadAd(POAdvertisementInterface poAdvertisementInterface, View adview)
    {
        super.onSuccessLoadAd(poAdvertisementInterface, adview);
        // Called after super so that the listener already has the view and any FANBIDDING entry is
        // gone before the next refresh is scheduled.
        startRefresh(true);
    }

    @Override
    public void OnTick()
    {
        PoAdLogUtils.LOGD(TAG,"Refresh Start");
        // Without a schedule listener the tick is dropped and no new ad is requested.
        if (mAdScheduleListener != null )
            mAdScheduleListener.OnTick();
    }

    @Override
    public boolean isRemainAdFreeTime()
    {
        return RewardedAdData.remainRemoveAdTime(mContext, 200) || RewardedAdData.remainRemoveAdTime(mContext, 300);
    }
}
