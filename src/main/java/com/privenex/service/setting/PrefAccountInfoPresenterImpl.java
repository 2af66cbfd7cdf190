/*
 * Stores each account value it is given and forwards it to the view at once. The getters therefore
 * return the last value set, or null (-1 for the level) before any set. setAccountLevel picks
 * exactly one view callback: the guest one, the offline one for a negative level, or the badge for
 * the level, with Pro, Premium and KT sharing one.
 */
package com.privenex.service.setting;

import com.privenex.common.polink.PoLinkUserInfo;

/**
 * Keeps the account card's data and tells the card what to show. The level badge shows for a
 * member; a guest, or a card without the user info (level -1), shows none.
 */
public class PrefAccountInfoPresenterImpl implements PrefAccountInfoPresenter {
    private final PrefAccountInfoView mView;
    private String mUserName;
    private String mEmail;
    private String mTimeRegist;
    private String mUsage;
    private String mCapacity;
    /**
     * Stays -1 until setAccountLevel runs.
     */
    private int mLevel = -1;
    private boolean mDataLoadComplete;

    public PrefAccountInfoPresenterImpl(PrefAccountInfoView view) {
        mView = view;
    }

    @Override
    public void setAccountName(String name) {
        mUserName = name;
        mView.onSetAccountName(name);
    }

    @Override
    public void setAccountEmail(String email) {
        mEmail = email;
        mView.onSetAccountEmail(email);
    }

    @Override
    public void setAccountTimeRegist(String timeRegist) {
        mTimeRegist = timeRegist;
        // Guest status is read from PoLinkUserInfo at call time, not from stored state.
        mView.onSetAccountTimeRegist(timeRegist, PoLinkUserInfo.getInstance().isGuestUser());
    }

    @Override
    public void setAccountStorageUsage(String usage, String capacity) {
        mUsage = usage;
        mCapacity = capacity;
        // Only signals the change; the values themselves go through the getters.
        mView.onSetAccountStorageUsage();
    }

    @Override
    public void setAccountLevel(int level, boolean login) {
        // Stored before the guest and negative checks, so getLevel returns the given level, e.g.
        // -1, in those cases too.
        mLevel = level;
        if (PoLinkUserInfo.getInstance().isGuestUser()) {
            // The guest and offline calls pass false, while every badge call below passes true.
            mView.onSetAccountLevelGuest(false);
            return;
        }
        // No level (-1: the user info could not be had) shows the card offline; a redraw with the
        // level kept (init passes login false) shows that level.
        if (level < 0) {
            mView.onSetAccountLevelOffline(false);
            return;
        }
        switch (level) {
            case PoLinkUserInfo.LEVEL_SMART:
                mView.onSetAccountLevelSmart(true);
                break;
            case PoLinkUserInfo.LEVEL_PRO:
            case PoLinkUserInfo.LEVEL_PREMIUM:
            case PoLinkUserInfo.LEVEL_KT:
                mView.onSetAccountLevelPro(true);
                break;
            case PoLinkUserInfo.LEVEL_LG_PLAN:
                mView.onSetAccountLevelLGPlan(true);
                break;
            case PoLinkUserInfo.LEVEL_BUSINESS:
                mView.onSetAccountLevelB2B(true);
                break;
            case PoLinkUserInfo.LEVEL_ORANGE_FREE:
                mView.onSetAccountLevelOrangeFree(true);
                break;
            case PoLinkUserInfo.LEVEL_ORANGE_PREMIUM:
                mView.onSetAccountLevelOrangePremium(true);
                break;
            case PoLinkUserInfo.LEVEL_ORANGE_PRO:
                mView.onSetAccountLevelOrangePro(true);
                break;
            default:
                // Any level not listed above, such as an unknown server value, shows the basic
                // badge.
                mView.onSetAccountLevelBasic(true);
                break;
        }
    }

    @Override
    public void setDataLoadComplete(boolean complete) {
        // Only stored; no view callback follows.
        mDataLoadComplete = complete;
    }

    @Override
    public boolean getDataLoadComplete() {
        return mDataLoadComplete;
    }

    @Override
    public int getLevel() {
        return mLevel;
    }

    @Override
    public String getUserName() {
        return mUserName;
    }

    @Override
    public String getEmail() {
        return mEmail;
    }

    @Override
    public String getTimeRegist() {
        return mTimeRegist;
    }

    @Override
    public String getUsage() {
        return mUsage;
    }

    @Override
    public String getCapacity() {
        return mCapacity;
    }
}
