/*
 * Keeps an ordered list of ad vendors and one ad interface object per vendor, and walks that list
 * to pick the next or previous provider when an ad request fails. Call initAdMediationPriority
 * first, then createADInterface, because the interface list is built from whatever vendors the
 * priority list holds at that moment. Calling either method again appends to the existing list
 * rather than replacing it. isAvailableErrorForMediation tells the caller whether an error result
 * should move mediation on to the next vendor.
 */
package com.privenex.advertisement.mediation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.factory.POADInterfaceFactory;
import com.privenex.advertisement.info.POAdvertisementDefine.AdErrorResult;
import com.privenex.advertisement.info.POAdvertisementDefine.AdType;
import com.privenex.advertisement.info.POAdvertisementDefine.AdVendor;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;

public class PoAdMediation
{
    private @NonNull Context mContext;
    private @NonNull PoAdNoFillDataChecker  mAdNoFillDataChecker;

    /**
     * 광고 매체사 우선순위 값
     */
    private @NonNull ArrayList<AdVendor> mMediationPriority;

    /**
     * 광고 매체사 객체 유지를 위한 변수.
     */
    private @NonNull LinkedList<POAdvertisementInterface> mADInterfaceList;

    public PoAdMediation(@NonNull Context context, @NonNull PoAdNoFillDataChecker noFillDataChecker )
    {
        mContext        = context;
        mAdNoFillDataChecker = noFillDataChecker;
        mMediationPriority = new ArrayList<>();
        mADInterfaceList   = new LinkedList<>();
    }

    /**
     * 광고 매체사 우선 순위값을 설정합니다.
     *
     * @param adGroup 광고 그룹 정보
     */
    public void initAdMediationPriority(PoAdvertisementGroupInfo adGroup)
    {
        if(adGroup == null)
        {
            return;
        }

        // The vendor list is cloned and cast before emitting, so later changes to the group's list
        // do not affect this pass. Each vendor type is converted and appended in order, and
        // duplicates are kept.
        Observable.from((List<PoAdvertisementGroupInfo.PoAdVendorType>) adGroup.vendorPriorityList.clone())
                  .map(POAdvertisementGroupUtil::convertAdvendorType)
                  .subscribe(adVendor -> mMediationPriority.add(adVendor));
    }

    public void createADInterface()
    {
        // The interface list gets the same order as mMediationPriority, so index i in one matches
        // index i in the other only if both were built once.
        Observable.from(mMediationPriority)
                  .map(adVendor -> POADInterfaceFactory.createAdvertisementInterface(mContext, adVendor) )
                  .subscribe(adInterface -> mADInterfaceList.add(adInterface));
    }

    /**
     * 광고 매체사 우선 순위 값에 따라 다음 순서의 매체사를 가져옵니다.
     * @param currentProvider 광고중인 매체사
     * @return PoAdvertisementInterface 인터페이스
     */
    @Nullable
    public POAdvertisementInterface mediationAdNetwork(POAdvertisementInterface currentProvider, AdType adType)
    {
        // A null result means there is no further vendor to try for this table.
        POAdvertisementInterface nextMediationAdvertisment = getNextPriorityInterface(currentProvider);
        if(nextMediationAdvertisment != null)
        {
            return nextMediationAdvertisment;
        }

        return null;
    }

    /**
     * 광고 매체사 우선순위 값에 따라 다음 매체사의 인스턴스를 가져옵니다.
     *
     * @return 다음 우선순위 매체사의 PoAdvertisementInterface
     */
    private @Nullable POAdvertisementInterface getNextPriorityInterface( POAdvertisementInterface currentProvider)
    {
        // A null provider normally gives -1 here, which the increment below turns into 0, so
        // passing null returns the highest-priority interface.
        int providerIndex = mADInterfaceList.indexOf(currentProvider);

        // A non-null provider that is not in the list gives null instead of restarting from the
        // top.
        if(providerIndex == -1 && currentProvider != null)
        {
            return null;
        }

        /*
         * 마지막에 도달했다면해당 테이블 사용은 끝난것임.
         */
        if(++providerIndex == mADInterfaceList.size())
        {
            return null;
        }

        return mADInterfaceList.get(providerIndex);
    }

    public POAdvertisementInterface getPrevPriorityInterface( POAdvertisementInterface currentProvider)
    {
        // Unlike the forward walk, a null provider stays at -1 here and leads to a null result
        // below.
        int providerIndex = mADInterfaceList.indexOf(currentProvider);

        if(providerIndex == -1 && currentProvider != null)
        {
            return null;
        }

        /*
         * 처음으로 돌아갔다면완전 끝인것임.
         */
        if(providerIndex <= 0)
        {
            return null;
        }

        return mADInterfaceList.get(providerIndex-1);
    }

    public boolean isAvailableErrorForMediation(AdErrorResult errorCode)
    {
        // A network error counts as retryable only while the device reports the network as
        // enabled. When offline it stops mediation instead of failing through every vendor.
        return errorCode == AdErrorResult.INTERNAL_ERROR           ||
               errorCode == AdErrorResult.NO_FILLED_AD             ||
               errorCode == AdErrorResult.SERVER_ERROR             ||
               errorCode == AdErrorResult.NOT_ALLOWED_MINIMUM_INTERVAL ||
               errorCode == AdErrorResult.INVALID_REQUEST          ||
               errorCode == AdErrorResult.MEDIATION_ERROR          ||
               errorCode == AdErrorResult.UNKNOWN_ERROR            ||
               errorCode == AdErrorResult.NOT_IMPLEMENT_ERROR      ||
               (errorCode == AdErrorResult.NETWORK_ERROR && DeviceUtil.isNetworkEnable(mContext));

    }


}
