/*
 * Picks the storage text for a benefit row from the product type string. PRO and SMART use the
 * PoLinkBMInfo entry when one exists, turning a positive byte size into whole gigabytes and
 * treating zero or less as unlimited. Without an entry, PRO and the orange types are unlimited and
 * SMART is 1GB. A null amount sent to the presenter means unlimited.
 */
package com.privenex.service.setting.payment.view.benefit;

import com.privenex.common.polink.PoLinkBMInfo;
import com.privenex.common.polink.PoLinkBMInfoData;

public class PaymentBenefitUsageModel {

    private PaymentBenefitUsagePresenter mPresenter;

    public PaymentBenefitUsageModel(PaymentBenefitUsagePresenter presenter) {
        mPresenter = presenter;
    }

    public void updateUI(String productType) {

        PoLinkBMInfoData.BMInfo bmInfo = null;
        if(productType.equalsIgnoreCase("PRO")) {
            bmInfo = PoLinkBMInfo.getInstance().getBMInfo(9);

        } else if(productType.equalsIgnoreCase("SMART")) {
            bmInfo = PoLinkBMInfo.getInstance().getBMInfo(8);
        }

        if(bmInfo != null) {
            if(bmInfo.maxUsageSize > 0) {
                // Three divisions by 1024 turn bytes into gigabytes, truncating any remainder;
                // 10737418240 gives "10GB".
                mPresenter.onUpdateUI("" + (bmInfo.maxUsageSize / 1024 / 1024 / 1024) + "GB");
            } else {
                mPresenter.onUpdateUI(null); // 무제한
            }
        } else {
            // Any other product type with no entry sends nothing, so the view is not updated.
            if(productType.equalsIgnoreCase("PRO") || productType.equalsIgnoreCase("ORANGE_AMEA") || productType.equalsIgnoreCase("ORANGE_DMFI")) {
                mPresenter.onUpdateUI(null); // 무제한
            } else if(productType.equalsIgnoreCase("SMART")) {
                mPresenter.onUpdateUI("1GB");
            }
        }
    }
}
