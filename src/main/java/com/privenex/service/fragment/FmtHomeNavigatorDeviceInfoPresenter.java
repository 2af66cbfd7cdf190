/*
 * Defines the contract between the device-info presenter, its view and the model. The view
 * supplies and stores the login and tooltip times and draws the two account-tier layouts. The
 * presenter forwards those same time accessors, which the model calls to choose and record
 * tooltips.
 */
package com.privenex.service.fragment;

public interface FmtHomeNavigatorDeviceInfoPresenter
{
    interface FmtHomeNavigatorDeviceInfoView
    {
        boolean isProduction();
        long getLoginTime();
        long getFirstTooltipShowTime();
        long getSecondTooltipShowTime();
        void setFirstTooltipShowTime(long time);
        void setSecondTooltipShowTime(long time);
        /**
         * Each tooltip popup receives the event type the model chose, so one method serves both
         * the first and the second tooltip.
         */
        void showPCInstallPopupWindowSmartOrPro(TooltipEventType tooltipEventType);
        void updateSmartOrPro(int mobileDeviceCount, int limitedMobileDeviceCount);
        void showPCInstallPopupWindowGuestOrBasic(TooltipEventType tooltipEventType);
        void updateGuestOrBasic(int mobileDeviceCount, int limitedMobileDeviceCount);
    }

    void updateUI();
    void onNavigatiorOpened();
    void onClickDeviceInfo();

    long getFirstTooltipShowTime();
    long getSecondTooltipShowTime();
    long getLoginTime();
    void setFirstTooltipShowTime(long time);
    void setSecondTooltipShowTime(long time);
    boolean isProduction();

    /**
     * NONE means show nothing; FIRST_TIME and SECOND_TIME match the two timed stages chosen in
     * FmtHomeNavigatorDeviceInfoModel.
     */
    enum TooltipEventType
    {
        NONE, FIRST_TIME, SECOND_TIME
    }
}
