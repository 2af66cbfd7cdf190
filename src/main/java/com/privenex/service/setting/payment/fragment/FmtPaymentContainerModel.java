/*
 * Works out which page the payment container should open on and hands it to the presenter.
 * setArguments must run before setStartPage, because it reads the status, user level and a start
 * page from the bundle into fields that setStartPage then uses. When the arguments give no start
 * page, the page is picked from the current user's service flags in PoLinkUserInfo.
 */
package com.privenex.service.setting.payment.fragment;

import android.os.Bundle;

import com.privenex.common.CoLog;
import com.privenex.common.polink.PoLinkUserInfo;

public class FmtPaymentContainerModel {

    private static final String TAG = "FmtPaymentContainerModel";

    private FmtPaymentContainerPresenter mPresenter;
    /**
     * The default 10 is also the only status under which setStartPage picks a page.
     */
    private int mStatus = 10;

    private int mUserLevel;
    /**
     * -1 means the arguments chose no page, so setStartPage falls back to the user's service
     * flags.
     */
    private int mStartPage = -1;

    public FmtPaymentContainerModel(FmtPaymentContainerPresenter presenter) {
        mPresenter = presenter;
    }

    public int getUserLevel() {
        return mUserLevel;
    }

    public void setArguments(Bundle bundle) {
        // A null bundle leaves every default in place, including mStartPage at -1.
        if (bundle != null) {
            mStatus = bundle.getInt("KEY_STATUS", 10);
            // When the bundle has no KEY_USERLEVEL, the current level from PoLinkUserInfo is used.
            mUserLevel = bundle.getInt("KEY_USERLEVEL", PoLinkUserInfo.getInstance().getUserLevel());
            mStartPage = getStartPage(bundle);
        }
    }

    public void setStartPage() {
        // Any other status returns without calling the presenter.
        if(mStatus == 10) {
            if (mStartPage >= 0) {
                mPresenter.onSetStartPage(mStartPage);
            } else {
                boolean basicServiceUser = PoLinkUserInfo.getInstance().isBasicServiceUser();
                boolean smartServiceUser = PoLinkUserInfo.getInstance().isSmartServiceUser();
                boolean proServiceUser = PoLinkUserInfo.getInstance().isProServiceUser();
                boolean lgPlanServiceUser = PoLinkUserInfo.getInstance().isLgPlanServiceUser();
                boolean couponUser = PoLinkUserInfo.getInstance().isCouponUser();

                // If no branch matches, for example when no service flag is set, no page is sent
                // to the presenter.
                if (basicServiceUser || lgPlanServiceUser || (smartServiceUser && couponUser) || (proServiceUser && couponUser) || proServiceUser) {
                    mPresenter.onSetStartPage(1); // Basic, LG 플랜 또는 (Smart User + 쿠폰등록) 또는 PRO User -> 연간구독 상세 페이지로
                } else if (smartServiceUser) {
                    mPresenter.onSetStartPage(0); // Smart User -> 월간구독 상세 페이지로
                }
            }
        }

    }

    /**
     * Landing type 0 always uses KEY_ENTRY_PAGE. For other types the bundle's page wins only when
     * KEY_ENTRY_PAGE_FORCED is true; otherwise type 1 gives page 0 and type 2 gives page 1.
     * Example: landingType 2 with no forced flag gives 1, and landingType 3 with no flag stays -1.
     */
    private int getStartPage(Bundle args) {
        int startPage = -1;
        if (args != null) {
            int landingType = PoLinkUserInfo.getInstance().getLandingType();

            if (landingType == 0)
                startPage = args.getInt("KEY_ENTRY_PAGE", -1);
            else if(args.getBoolean("KEY_ENTRY_PAGE_FORCED", false))
                startPage = args.getInt("KEY_ENTRY_PAGE", -1);
            else if(landingType == 1)
                startPage = 0;
            else if(landingType == 2)
                startPage = 1;

            CoLog.d(TAG, "[x1210x] initUI() landingType=" + landingType + ", page=" + startPage);
        }
        return startPage;
    }
}
