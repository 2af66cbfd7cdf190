/*
 * Contract between the account card's presenter and its view. The presenter takes the account's
 * name, e-mail, sign-up time, storage and level, keeps them for later reads through the getters,
 * and calls back the nested view. The view's level callbacks each take whether that badge is
 * visible.
 */
package com.privenex.service.setting;

public interface PrefAccountInfoPresenter {
    void setAccountName(String name);

    void setAccountEmail(String email);

    void setAccountTimeRegist(String timeRegist);

    void setAccountStorageUsage(String usage, String capacity);

    /** level is a PoLinkUserInfo.LEVEL_* value (-1: none); login is true for a level just answered by the server, false for a redraw of the kept one. */
    void setAccountLevel(int level, boolean login);

    /**
     * Paired with getDataLoadComplete, which reads the flag back.
     */
    void setDataLoadComplete(boolean complete);

    boolean getDataLoadComplete();

    int getLevel();

    String getUserName();

    String getEmail();

    String getTimeRegist();

    String getUsage();

    String getCapacity();

    interface PrefAccountInfoView {
        void onSetAccountName(String name);

        void onSetAccountEmail(String email);

        /**
         * guestUser tells the view whether the account is a guest.
         */
        void onSetAccountTimeRegist(String timeRegist, boolean guestUser);

        /**
         * Takes no values; usage and capacity are read from the presenter through getUsage and
         * getCapacity.
         */
        void onSetAccountStorageUsage();

        /**
         * Each level callback takes whether its badge is to be visible.
         */
        void onSetAccountLevelSmart(boolean visible);

        void onSetAccountLevelPro(boolean visible);

        void onSetAccountLevelLGPlan(boolean visible);

        void onSetAccountLevelB2B(boolean visible);

        void onSetAccountLevelOrangeFree(boolean visible);

        void onSetAccountLevelOrangePremium(boolean visible);

        void onSetAccountLevelOrangePro(boolean visible);

        void onSetAccountLevelOffline(boolean visible);

        void onSetAccountLevelBasic(boolean visible);

        void onSetAccountLevelGuest(boolean visible);
    }
}
