/*
 * Chooses device limits for a product type string and reports them to the presenter. PRO and SMART
 * start from built-in limits but use the PoLinkBMInfo entry when one exists. The two orange types
 * skip that lookup and report a single count through the one-argument callback. Any other type
 * reports 0 and 0 through the two-argument callback.
 */
package com.privenex.service.setting.payment.view.benefit;

import com.privenex.common.polink.PoLinkBMInfo;
import com.privenex.common.polink.PoLinkBMInfoData;

public class PaymentBenefitDeviceCountModel {
    private final int SMART_MAX_COUNT_PC = 3;
    private final int SMART_MAX_COUNT_MOBILE = 6;
    private final int PRO_MAX_COUNT_PC = 5;
    private final int PRO_MAX_COUNT_MOBILE = 10;

    private PaymentBenefitDeviceCountPresenter mPresenter;

    public PaymentBenefitDeviceCountModel(PaymentBenefitDeviceCountPresenter presenter) {
        mPresenter = presenter;
    }

    public void updateUI(String productType) {
        int pcLimitCount = 0;
        int mobileLimitCount = 0;

        PoLinkBMInfoData.BMInfo bmInfo = null;
        // Matching ignores case, so "pro" also takes this branch; productType must not be null.
        if(productType.equalsIgnoreCase("PRO")) {
            pcLimitCount = PRO_MAX_COUNT_PC;
            mobileLimitCount = PRO_MAX_COUNT_MOBILE;
            bmInfo = PoLinkBMInfo.getInstance().getBMInfo(9);

        } else if(productType.equalsIgnoreCase("SMART")) {
            pcLimitCount = SMART_MAX_COUNT_PC;
            mobileLimitCount = SMART_MAX_COUNT_MOBILE;
            bmInfo = PoLinkBMInfo.getInstance().getBMInfo(8);

        } else if(productType.equalsIgnoreCase("ORANGE_AMEA")
                || productType.equalsIgnoreCase("ORANGE_DMFI")) {
            // Only the PC limit constant, 5, is sent, and no BM info is looked up.
            mPresenter.onUpdateUI(PRO_MAX_COUNT_PC);
            return;
        }

        if(bmInfo != null) {
            // BM info values replace the built-in limits; SMART with no entry reports 3 and 6.
            mPresenter.onUpdateUI(bmInfo.pcDeviceLimit, bmInfo.mobileDeviceLimit);
        } else {
            mPresenter.onUpdateUI(pcLimitCount, mobileLimitCount);
        }
    }
}
