/*
 * Loads native ads for one fixed show location and re-requests them after each successful load.
 * getAdType maps the group's scenario id to the home card native type. getAdvertiseInfo binds each
 * ad element to a view id in the advertisement_content layout. onSuccessLoadAd passes the view to
 * the parent first and then calls startRefresh(true). Each later OnTick call sends a new
 * requestAd, so loads repeat for as long as ticks arrive.
 */
package com.privenex.advertisement.loader;

import android.content.Context;
import android.view.View;

import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.office.link.R;

public class PoHomeNativeADViewLoader extends PoADNativeViewLoader {
    public static final String TAG = PoHomeNativeADViewLoader.class.getSimpleName();

    public PoHomeNativeADViewLoader(Context c) {
        super(c, PoAdvertisementGroupInfo.PoAdShowLocation.MY_POLARIS_DRIVE);
    }


    @Override
    protected POAdvertisementInfo getAdvertiseInfo() {
        // The ad type comes from getAdType, so this info carries NONE unless the scenario is one
        // of the listed ids. Each setter pairs one ad element with its view id: icon, media
        // container, title, subtitle, main image, close button, call-to-action and two badge
        // positions.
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
        // Null group info leaves no scenario to check, so no ad type is chosen and the switch
        // below is never reached.
        if ( mAdGroupInfo == null )
            return POAdvertisementDefine.AdType.NONE;

        PoAdLogUtils.LOGD(TAG, "getAdType(): " + mAdGroupInfo.scenarioId.toString());
        // Ten scenario ids share one native card type. For example, Recent_Document_List_10 yields
        // NATIVE_HOME_CARD, and any id not listed falls through to NONE.
        switch ( mAdGroupInfo.scenarioId ) {
            case Home_Card_TOP:
            case Home_Card_BOTTOM:
            case My_Polaris_Drive_List_4:
            case My_Polaris_Drive_List_10:
            case Recent_Document_List_4:
            case Recent_Document_List_10:
            case Share_Document_List_4:
            case Favorite_Document_List_4:
            case Cloud_Document_List_4:
            case Local_Document_List_4:
                return POAdvertisementDefine.AdType.NATIVE_HOME_CARD;
            default:
                return POAdvertisementDefine.AdType.NONE;
        }
    }

    @Override
    public void onSuccessLoadAd(POAdvertisementInterface adInterface, View view) {
        // The parent handles the loaded ad and view before refresh is started. A failed load never
        // reaches this point, so it starts no refresh.
        super.onSuccessLoadAd(adInterface, view);
        startRefresh(true);
    }

    @Override
    public void OnTick() {
        PoAdLogUtils.LOGD(TAG, "Refresh Start");
        // Each tick reuses the public request path, so a refreshed ad goes through the same
        // mediation and callbacks as the first one.
        requestAd();
    }
}
