/*
 * Decides whether the signed-in user is a guest or basic-tier account, and which of two PC-install
 * tooltips, if any, should appear now. Device counts and the user level come from the
 * PoLinkUserInfo singleton. The login time and the two tooltip timestamps are read through the
 * presenter. When a tooltip is chosen, the current time is written back through the presenter's
 * setters. Each call to tooltipEventType can therefore advance the tooltip state from none shown,
 * to first shown, to second shown.
 */
package com.privenex.service.fragment;

import com.privenex.common.CoLog;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.PoLinkUserInfoData;

public class FmtHomeNavigatorDeviceInfoModel
{
    private static final String TAG = FmtHomeNavigatorDeviceInfoModel.class.getSimpleName();

    private FmtHomeNavigatorDeviceInfoPresenter mFmtHomeNavigatorDeviceInfoPresenter;

    public FmtHomeNavigatorDeviceInfoModel(FmtHomeNavigatorDeviceInfoPresenter FmtHomeNavigatorDeviceInfoPresenter)
    {
        mFmtHomeNavigatorDeviceInfoPresenter = FmtHomeNavigatorDeviceInfoPresenter;
    }

    /**
     * Returns true when PoLinkUserInfo reports a guest user or the user level is 1, 3 or 6. The
     * device counts are computed only for the debug log and do not affect the result.
     */
    public boolean isGuestOrBasicUser()
    {
        PoLinkUserInfoData data = PoLinkUserInfo.getInstance().getUserData();
        // Negative counts are clamped to 0 for logging, so -1 is printed as 0.
        int mobileDeviceCount = (data.mobileDeviceCount >= 0) ? data.mobileDeviceCount : 0;
        int pcDeviceCount = (data.pcDeviceCount >= 0) ? data.pcDeviceCount : 0;
        CoLog.d(TAG, "[x1210x] updateUI() mobileDeviceCount = " + mobileDeviceCount + "/" + data.limitedMobileDeviceCount +
                ", pcDeviceCount = " + pcDeviceCount + "/" + data.limitedPCDeviceCount);

        return PoLinkUserInfo.getInstance().isGuestUser() || data.level == 1 || data.level == 3 || data.level == 6;
    }

    /**
     * Returns FIRST_TIME, SECOND_TIME or NONE. Example in production: login at time T, now
     * T+3,600,001 ms, no tooltip shown yet, 2 mobile devices and 0 PCs gives FIRST_TIME and stores
     * the time. Once the first stored time is more than 604,800,000 ms (seven days) old and no
     * second tooltip has been shown, the next call gives SECOND_TIME. Outside production both
     * waits are 60,000 ms.
     */
    public FmtHomeNavigatorDeviceInfoPresenter.TooltipEventType tooltipEventType()
    {
        CoLog.d(TAG, "[x1210x] tooltipEventType() START ==============================");

        FmtHomeNavigatorDeviceInfoPresenter.TooltipEventType tooltipEventType = FmtHomeNavigatorDeviceInfoPresenter.TooltipEventType.NONE;

        long loginTime = mFmtHomeNavigatorDeviceInfoPresenter.getLoginTime();
        long firstTooltipShowTime = mFmtHomeNavigatorDeviceInfoPresenter.getFirstTooltipShowTime();
        long secondTooltipShowTime = mFmtHomeNavigatorDeviceInfoPresenter.getSecondTooltipShowTime();
        long currentTime = System.currentTimeMillis();
        boolean isProduction = mFmtHomeNavigatorDeviceInfoPresenter.isProduction();
        // Unlike isGuestOrBasicUser, these counts are not clamped, so a negative PC count fails
        // the pcDeviceCount == 0 test.
        int mobileDeviceCount = PoLinkUserInfo.getInstance().getUserData().mobileDeviceCount;
        int pcDeviceCount = PoLinkUserInfo.getInstance().getUserData().pcDeviceCount;

        CoLog.d(TAG, "[x1210x] tooltipEventType() currentTime = " + currentTime);
        CoLog.d(TAG, "[x1210x] tooltipEventType() loginTime = " + loginTime);
        CoLog.d(TAG, "[x1210x] tooltipEventType() firstTooltipShowTime = " + firstTooltipShowTime);
        CoLog.d(TAG, "[x1210x] tooltipEventType() secondTooltipShowTime = " + secondTooltipShowTime);
        CoLog.d(TAG, "[x1210x] tooltipEventType() mobileDeviceCount = " + mobileDeviceCount);
        CoLog.d(TAG, "[x1210x] tooltipEventType() pcDeviceCount = " + pcDeviceCount);

        // first tooltip: 1 hour after login (1 minute outside production)
        if ((currentTime - loginTime) > ((isProduction) ? 3600000 : 60000)
                && firstTooltipShowTime == 0 && secondTooltipShowTime == 0
                && mobileDeviceCount >= 2 && pcDeviceCount == 0)
        {
            // Storing a non-zero time makes firstTooltipShowTime == 0 false on later calls, so
            // FIRST_TIME is returned at most once while that value stays set.
            mFmtHomeNavigatorDeviceInfoPresenter.setFirstTooltipShowTime(currentTime);
            CoLog.d(TAG, "[x1210x] tooltipEventType() Show tooltip first time.");
            tooltipEventType = FmtHomeNavigatorDeviceInfoPresenter.TooltipEventType.FIRST_TIME;
        }
        // second tooltip: 1 week after the first one (1 minute outside production)
        else if (firstTooltipShowTime > 0
                && (currentTime - firstTooltipShowTime) > ((isProduction) ? 604800000 : 60000)
                && secondTooltipShowTime == 0
                && mobileDeviceCount >= 2 && pcDeviceCount == 0)
        {
            mFmtHomeNavigatorDeviceInfoPresenter.setSecondTooltipShowTime(currentTime);
            CoLog.d(TAG, "[x1210x] tooltipEventType() Show tooltip second time.");
            tooltipEventType = FmtHomeNavigatorDeviceInfoPresenter.TooltipEventType.SECOND_TIME;
        }
        else if (secondTooltipShowTime > 0)
        {
            CoLog.d(TAG, "[x1210x] tooltipEventType() Don't show tooltip");
            // This gives the same NONE as the default, so once a second tooltip time exists, only
            // the log line differs.
            tooltipEventType = FmtHomeNavigatorDeviceInfoPresenter.TooltipEventType.NONE;
        }

        CoLog.d(TAG, "[x1210x] tooltipEventType() END ==============================");

        return tooltipEventType;
    }
}
