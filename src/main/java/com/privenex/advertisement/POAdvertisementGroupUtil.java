/*
 * Static helpers over the ad group collection held in the ad data of the PoLinkUserInfo singleton,
 * plus conversions between the two vendor enumerations and a value sort for vendor maps. Each
 * query, update or reset fetches getInstance().getAdData() again, so it works on whatever the
 * singleton holds at call time. The vendor conversions and the sort touch no shared state.
 */
package com.privenex.advertisement;

import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.common.polink.PoLinkUserInfo;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class POAdvertisementGroupUtil
{
    /**
     * Calls size() on the returned collection, so a null collection would throw
     * NullPointerException rather than return false.
     */
    public static boolean existAdGroubInfoList()
    {
        return PoLinkUserInfo.getInstance().getAdData().getAdGroupList().size() > 0;
    }

    /**
     * Looks up the group keyed by the given location. A null result means no group exists for it,
     * which is the case hasADGroupByLocation tests.
     */
    public static PoAdvertisementGroupInfo getADGroupByLocaltion(PoAdvertisementGroupInfo.PoAdShowLocation location)
    {
        return PoLinkUserInfo.getInstance().getAdData().getAdGroupList().get(location);
    }

    public static boolean hasADGroupByLocation(PoAdvertisementGroupInfo.PoAdShowLocation location)
    {
        return PoLinkUserInfo.getInstance().getAdData().getAdGroupList().get(location) != null;
    }

    public static void updateAdGroupInfoList(final JSONArray groubInfoList)
    {
        PoLinkUserInfo.getInstance().getAdData().updateAdGroupInfo(groubInfoList);
    }

    public static void resetAdGroupInfoList()
    {
        PoLinkUserInfo.getInstance().getAdData().resetAdInfo();
    }

    /**
     * Vendors without a case here fall back to DFP. The round trip is not symmetric: FANBIDDING
     * becomes PoAdVendorType.FANBIDDING, but convertAdvendorType has no FANBIDDING case, so it
     * comes back as ADMOB.
     */
    public static PoAdvertisementGroupInfo.PoAdVendorType convertAdvendor(POAdvertisementDefine.AdVendor advendor)
    {
        switch (advendor)
        {
            case ADMOB:
                return PoAdvertisementGroupInfo.PoAdVendorType.ADMOB;
            case CAULY:
                return PoAdvertisementGroupInfo.PoAdVendorType.CAULY;
            case DFP:
                return PoAdvertisementGroupInfo.PoAdVendorType.DFP;
            case FAN:
                return PoAdvertisementGroupInfo.PoAdVendorType.FAN;
            // The two enums name this vendor differently: FAN_SECOND on one side, FAN2 on the
            // other.
            case FAN_SECOND:
                return PoAdvertisementGroupInfo.PoAdVendorType.FAN2;
            case MOPUB:
                return PoAdvertisementGroupInfo.PoAdVendorType.MOPUB;
            case IRONSOURCE:
                return PoAdvertisementGroupInfo.PoAdVendorType.IRONSOURCE;
            case VUNGLE:
                return PoAdvertisementGroupInfo.PoAdVendorType.VUNGLE;
            case SMAATO:
                return PoAdvertisementGroupInfo.PoAdVendorType.SMAATO;
            case UNITY:
                return PoAdvertisementGroupInfo.PoAdVendorType.UNITY;
            case INMOBI:
                return PoAdvertisementGroupInfo.PoAdVendorType.INMOBI;
            case FANBIDDING:
                return PoAdvertisementGroupInfo.PoAdVendorType.FANBIDDING;
            case ADCOL:
                return PoAdvertisementGroupInfo.PoAdVendorType.ADCOL;
            case ADPOP:
                return PoAdvertisementGroupInfo.PoAdVendorType.ADPOP;
            default:
                return PoAdvertisementGroupInfo.PoAdVendorType.DFP;
        }
    }

    /**
     * This is the reverse of convertAdvendor, but not an exact mirror. APPLOVIN has a case only
     * here, and every type without a case, including FANBIDDING, becomes ADMOB.
     */
    public static POAdvertisementDefine.AdVendor convertAdvendorType(PoAdvertisementGroupInfo.PoAdVendorType adtype)
    {
        switch (adtype)
        {
            case ADMOB:
                return POAdvertisementDefine.AdVendor.ADMOB;
            case CAULY:
                return POAdvertisementDefine.AdVendor.CAULY;
            case DFP:
                return POAdvertisementDefine.AdVendor.DFP;
            case FAN:
                return POAdvertisementDefine.AdVendor.FAN;
            case FAN2:
                return POAdvertisementDefine.AdVendor.FAN_SECOND;
            case MOPUB:
                return POAdvertisementDefine.AdVendor.MOPUB;
            case IRONSOURCE:
                return POAdvertisementDefine.AdVendor.IRONSOURCE;
            case VUNGLE:
                return POAdvertisementDefine.AdVendor.VUNGLE;
            case APPLOVIN:
                return POAdvertisementDefine.AdVendor.APPLOVIN;
            case SMAATO:
                return POAdvertisementDefine.AdVendor.SMAATO;
            case UNITY:
                return POAdvertisementDefine.AdVendor.UNITY;
            case INMOBI:
                return POAdvertisementDefine.AdVendor.INMOBI;
            case ADCOL:
                return POAdvertisementDefine.AdVendor.ADCOL;
            case ADPOP:
                return POAdvertisementDefine.AdVendor.ADPOP;
            default:
                return POAdvertisementDefine.AdVendor.ADMOB;
        }
    }


    /**
     * Orders the entries by their Double values: ascending when order is true, descending when
     * false. For example, {A=0.5, B=1.2, C=0.8} with order false yields B, C, A. Collections.sort
     * is stable, so equal values keep the input map's iteration order. A null value would throw in
     * compareTo.
     */
    public static Map<PoAdvertisementGroupInfo.PoAdVendorType, Double> sortByComparator(Map<PoAdvertisementGroupInfo.PoAdVendorType, Double> unsortMap, final boolean order)
    {

        List<Map.Entry<PoAdvertisementGroupInfo.PoAdVendorType, Double>> list = new LinkedList<>(unsortMap.entrySet());

        // Sorting the list based on values
        Collections.sort(list, (entry1, entry2) -> {
            if (order)
            {
                return entry1.getValue().compareTo(entry2.getValue());
            }
            else
            {
                return entry2.getValue().compareTo(entry1.getValue());


            }
        });

        // A LinkedHashMap keeps insertion order, so iterating the result follows the sorted list;
        // a plain HashMap would lose that order.
        Map<PoAdvertisementGroupInfo.PoAdVendorType, Double> sortedMap = new LinkedHashMap<>();
        for (Map.Entry<PoAdvertisementGroupInfo.PoAdVendorType, Double> entry : list)
        {
            sortedMap.put(entry.getKey(), entry.getValue());
        }

        return sortedMap;
    }
}
