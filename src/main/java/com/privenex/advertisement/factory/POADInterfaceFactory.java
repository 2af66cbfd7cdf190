/*
 * Chooses which advertisement implementation to build for a requested vendor. The single static
 * method first asks DeviceUtil.isExistMegaStudyApp about the device. When that returns true, it
 * hands back a POAdvertisementImpDummy whatever vendor was asked for. Otherwise it switches on the
 * AdVendor enum from POAdvertisementDefine to pick one concrete implementation, built with the
 * same Context it was given. Any vendor without a case also gets the dummy.
 */
package com.privenex.advertisement.factory;

import android.content.Context;

import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.adinterface.implement.POAdvertisementImpADMOB;
import com.privenex.advertisement.adinterface.implement.POAdvertisementImpAdColony;
import com.privenex.advertisement.adinterface.implement.POAdvertisementImpAdPOPCorn;
import com.privenex.advertisement.adinterface.implement.POAdvertisementImpDFP;
import com.privenex.advertisement.adinterface.implement.POAdvertisementImpDummy;
import com.privenex.advertisement.adinterface.implement.POAdvertisementImpFAN;
import com.privenex.advertisement.adinterface.implement.POAdvertisementImpFANSecond;
import com.privenex.advertisement.adinterface.implement.POAdvertisementImpIRONSOURCE;
import com.privenex.advertisement.adinterface.implement.POAdvertisementImpInmobi;
import com.privenex.advertisement.adinterface.implement.POAdvertisementImpMopub;
import com.privenex.advertisement.adinterface.implement.POAdvertisementImpUnity;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.util.DeviceUtil;

public class POADInterfaceFactory
{
    /**
     * Builds a new instance on every call; nothing is cached or shared between callers. A null
     * adVendor only reaches the switch when the device check returns false, and switching on a
     * null enum throws NullPointerException.
     */
    public static POAdvertisementInterface createAdvertisementInterface(Context context, POAdvertisementDefine.AdVendor adVendor)
    {
        // Checked before the vendor is looked at, so this device condition overrides every vendor
        // choice, including the ones with their own case below.
        if (DeviceUtil.isExistMegaStudyApp(context))
        {
            return new POAdvertisementImpDummy(context);
        }

        switch (adVendor)
        {
            case ADMOB:
                return new POAdvertisementImpADMOB(context);

            case FAN:
                return new POAdvertisementImpFAN(context);

            case FAN_SECOND:
                return new POAdvertisementImpFANSecond(context);

            case DFP:
                return new POAdvertisementImpDFP(context);

            case MOPUB:
                return new POAdvertisementImpMopub(context);

            case IRONSOURCE:
                return new POAdvertisementImpIRONSOURCE(context);

            case UNITY:
                return new POAdvertisementImpUnity(context);

            case INMOBI:
                return new POAdvertisementImpInmobi(context);

            case ADCOL:
                return new POAdvertisementImpAdColony(context);

            case ADPOP:
                return new POAdvertisementImpAdPOPCorn(context);
        }

        // Reached by DUMMY, UNKNOWN, CAULY, VUNGLE, APPLOVIN, SMAATO and FANBIDDING, which have no
        // case above. A vendor added to AdVendor needs a matching case here to get anything but
        // the dummy.
        return new POAdvertisementImpDummy(context);
    }

}
