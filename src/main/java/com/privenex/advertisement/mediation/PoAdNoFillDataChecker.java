/*
 * Records in a private SharedPreferences file, per ad type, a set of "vendor:timestamp" strings
 * marking when a vendor last returned no fill. setNoFillDataValue replaces any earlier entry for
 * that vendor with the current time. hasNoFillDataPreTime reports whether that entry is under ten
 * seconds old.
 */
package com.privenex.advertisement.mediation;

import android.content.Context;
import android.content.SharedPreferences;

import com.privenex.CommonContext;
import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.info.POAdvertisementDefine.AdType;
import com.privenex.advertisement.info.POAdvertisementDefine.AdVendor;

import java.util.HashSet;
import java.util.Set;

/**
 * 각 광고매체사의 NoFill Data Check를 관리하기 위한 클래스
 */
public class PoAdNoFillDataChecker
{
    public static final String TAG = "PoAdNoFillDataChecker";

    private SharedPreferences mPref;

    private static final String VALUE_TOKEN = ":";

    public PoAdNoFillDataChecker()
    {
        // Requires CommonContext's application context to be set before this object is
        // constructed.
        this.mPref = CommonContext.getApplicationContext().getSharedPreferences("ad_no_fill_data_pref", Context.MODE_PRIVATE);
    }

    public void setNoFillDataValue(AdType adType,AdVendor provider)
    {
        Set<String> shareInfo = mPref.getStringSet(adType.toString(),null);
        if(shareInfo == null)
        {
            shareInfo = new HashSet<>();
        }

        // The loop breaks right after the removal, because continuing a for-each over a HashSet
        // after removing from it throws ConcurrentModificationException. Entries are matched by
        // substring, and only the first match is removed.
        for(String element : shareInfo)
        {
            if(element.contains(provider.toString()))
            {
                shareInfo.remove(element);
                break;
            }
        }

        SharedPreferences.Editor editor = mPref.edit();
        // The key is removed and committed before the updated set is written back.
        editor.remove(adType.toString());
        editor.commit();

        StringBuilder builder = new StringBuilder();
        // Builds entries such as "VENDOR:50000", with the current time in milliseconds after the
        // colon.
        builder.append(provider).append(VALUE_TOKEN).append(System.currentTimeMillis());
        shareInfo.add(builder.toString());
        editor = mPref.edit();
        editor.putStringSet(adType.toString(),shareInfo);
        editor.commit();
    }

    /**
     * 주어진 adType을 가진 매체사가 이전에 NoFill 상태인 인터벌 정보가 있는지를 체크하여,
     * @param adType
     * @param provider
     * @return 해당 광고 매체사가 NoFill상태이면서, 최소 요청 시간 간격을 벗어나지 않았으면 true / 아니면 false
     */
    boolean hasNoFillDataPreTime(AdType adType, AdVendor provider)
    {
        Set<String> nofillData = mPref.getStringSet(adType.toString(),null);
        if(nofillData == null)
        {
            return  false;
        }

        for(String element : nofillData)
        {
            String[] token = element.split(VALUE_TOKEN);
            // Here the vendor is matched by exact equality on the text before the colon.
            if(token[0].equals(provider.toString()))
            {
                // 10초 이내에 기록된 NoFill 정보만 유효
                boolean isAlive = Long.valueOf(token[1]) + 10000L > System.currentTimeMillis();
                if(isAlive)
                {
                    PoAdLogUtils.LOGD(TAG,"hasNoFillDataPreTime adType : " + adType + " AdVendor : " + provider);
                }
                // The method returns on the first matching entry, whether or not that entry has
                // expired.
                return isAlive;
            }
        }

        return false;
    }

}
