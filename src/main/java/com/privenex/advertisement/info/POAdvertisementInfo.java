/*
 * Carries the view ids a native ad layout needs, together with its Context and AdType, from the
 * code that configures a placement to the code that fills it. Instances come only from Builder:
 * the constructor is private, and each setter writes into the builder's Params. create() then
 * copies every Params field onto a fresh object, whose fields have getters but no setters. An id
 * that is never set stays 0, the int default, which Android never assigns as a resource id.
 */
package com.privenex.advertisement.info;

import android.content.Context;

public class POAdvertisementInfo
{
/* 네이티브 object */
    private int mLayoutID;
    /**
     * The container view id, set through Builder.setMediaID and read through
     * getMediaViewContainerID. It is a separate value from mMediaViewID, which pairs with
     * setMediaViewID and getMediaViewID.
     */
    private int mMediaID;
    private int mIconImageID;
    private int mMediaViewID;
    private int mTitleID;
    private int mSubtitleID;
    private int mMainImageID;
    /**
     * Set through setMultiImageHolderID and read through getMultiImageHolderID, so the field and
     * accessor names differ.
     */
    private int mMultiImageID;
    private int mCallToActionBtnID;
    private int mInstallStarsID;
    private int mBodyTextID;
    private int mStoreID;
    private int mADCloseID;

/* 네이티브 object */
    private int mIconPlaceAdBadgeID;
    /**
     * Two independent badge positions; either or both may be left at 0.
     */
    private int mRightPlaceAdBadgeID;

    // Properties
    private Context mContext;
    /**
     * Copied from the Builder constructor argument and never changed afterwards.
     */
    private POAdvertisementDefine.AdType mAdType;
    private int mRatingBarID;

    /**
     * Returns the Context given to the Builder as the same reference, not a copy, so this object
     * keeps that Context reachable for as long as it lives.
     */
    public Context getContext()
    {
        return mContext;
    }
    public POAdvertisementDefine.AdType getAdType()
    {
        return mAdType;
    }

    public int getLayoutID() { return mLayoutID; }

    public int getIconImageID() { return mIconImageID; }

    public int getMediaViewID() { return mMediaViewID; }

    public int getTitleID() { return mTitleID; }

    public int getSubtitleID() { return mSubtitleID; }

    public int getMainImageID() { return mMainImageID; }

    public int getCallToActionBtnID() { return mCallToActionBtnID; }

    public int getInstallStarsID() { return mInstallStarsID; }

    public int getBodyTextID() { return mBodyTextID; }

    public int getStoreID() { return mStoreID; }

    public int getMultiImageHolderID() { return mMultiImageID; }

    public int getADCloseID() { return mADCloseID; }

    /**
     * Returns mMediaID, the value from setMediaID, not mMediaViewID.
     */
    public int getMediaViewContainerID() { return mMediaID; }

    public int getIconPlaceAdBadgeID() { return mIconPlaceAdBadgeID; }
    public int getRightPlaceAdBadgeID() { return mRightPlaceAdBadgeID; }
    public int getRatingBarID() { return mRatingBarID; }

    /**
     * Private, so create() is the only way to get an instance and every field is filled from
     * Params in one place.
     */
    private POAdvertisementInfo() {}


    public static class Builder
    {
        /**
         * Created in the constructor, so it is never null when a setter or create() runs.
         */
        private POAdvertisementInfo.Builder.Params P;
        /**
         * A non-static inner class of Builder, so each Params belongs to the Builder that made it.
         * Its int fields start at 0, and context and adType are set only by the Builder
         * constructor.
         */
        private class Params
        {
            Context context;
            POAdvertisementDefine.AdType adType;
            int layoutID;

            int iconImageID;
            int titleID;
            int subtitleID;
            int mainImageID;
            int multiImageID;
            int mediaViewID;
            int mediaID;
            int callToActionBtnID;
            int installStarsID;
            int bodyTextID;
            int storeID;
            int adCloseID;
            int iconPlaceAdBadgeID;
            int rightPlaceAdBadgeID;
            int ratingBarID;

        }

        /**
         * Context and AdType are required here, while every id is optional. A null context or
         * adType is stored as given, because nothing checks them.
         */
        public Builder(Context context, POAdvertisementDefine.AdType adType)
        {
            P = new POAdvertisementInfo.Builder.Params();
            P.context = context;
            P.adType = adType;
        }

        public POAdvertisementInfo.Builder setLayoutID(int layoutID)
        {
            P.layoutID = layoutID;
            return this;
        }

        /**
         * Each setter overwrites the previous value and returns this for chaining, so calling one
         * twice keeps only the last id.
         */
        public POAdvertisementInfo.Builder seticonImageID ( int iconImageID )
        {
            P.iconImageID = iconImageID;
            return this;
        }

        public POAdvertisementInfo.Builder setMediaViewID( int mediaViewID )
        {
            P.mediaViewID = mediaViewID;
            return this;
        }

        public POAdvertisementInfo.Builder settitleID( int titleID )
        {
            P.titleID = titleID;
            return this;
        }

        public POAdvertisementInfo.Builder setsubtitleID( int subtitleID )
        {
            P.subtitleID = subtitleID;
            return this;
        }

        public POAdvertisementInfo.Builder setmainImageID( int mainImageID )
        {
            P.mainImageID = mainImageID;
            return this;
        }

        public POAdvertisementInfo.Builder setcallToActionBtnID( int callToActionBtnID )
        {
            P.callToActionBtnID = callToActionBtnID;
            return this;
        }

        public POAdvertisementInfo.Builder setinstallStarsID ( int installStarsID )
        {
            P.installStarsID = installStarsID;
            return this;
        }

        public POAdvertisementInfo.Builder setbodyTextID( int bodyTextID )
        {
            P.bodyTextID = bodyTextID;
            return this;
        }

        public POAdvertisementInfo.Builder setStoreID ( int storeID )
        {
            P.storeID = storeID;
            return this;
        }

        public POAdvertisementInfo.Builder setMultiImageHolderID( int multiImageID )
        {
            P.multiImageID = multiImageID;
            return this;
        }

        public POAdvertisementInfo.Builder setAdCloseID( int adCloseID )
        {
            P.adCloseID = adCloseID;
            return this;
        }

        /**
         * Sets the value exposed by getMediaViewContainerID, not the one returned by
         * getMediaViewID.
         */
        public POAdvertisementInfo.Builder setMediaID( int mediaID )
        {
            P.mediaID = mediaID;
            return this;
        }

        public POAdvertisementInfo.Builder setIconPlaceAdBadgeID( int iconPlaceAdBadgeID )
        {
            P.iconPlaceAdBadgeID = iconPlaceAdBadgeID;
            return this;
        }

        public POAdvertisementInfo.Builder setRightPlaceAdBadgeID( int rightPlaceAdBadgeID )
        {
            P.rightPlaceAdBadgeID = rightPlaceAdBadgeID;
            return this;
        }

        public POAdvertisementInfo.Builder setRatingBarID( int ratingBarID )
        {
            P.ratingBarID = ratingBarID;
            return this;
        }

        /**
         * Copies the current Params into a new POAdvertisementInfo on each call, so the builder
         * can be reused. For example, create(), then settitleID(5), then create() again gives two
         * objects: the first keeps the earlier title id and the second has 5.
         */
        public POAdvertisementInfo create()
        {
            POAdvertisementInfo adInfo = new POAdvertisementInfo();
            adInfo.mContext = P.context;
            adInfo.mAdType = P.adType;
            adInfo.mIconImageID = P.iconImageID;
            adInfo.mMediaViewID = P.mediaViewID;

            adInfo.mLayoutID = P.layoutID;
            adInfo.mMainImageID = P.mainImageID;
            adInfo.mSubtitleID = P.subtitleID;
            adInfo.mTitleID = P.titleID;
            adInfo.mCallToActionBtnID = P.callToActionBtnID;
            adInfo.mInstallStarsID = P.installStarsID;
            adInfo.mBodyTextID = P.bodyTextID;
            adInfo.mStoreID = P.storeID;
            adInfo.mMultiImageID = P.multiImageID;
            adInfo.mADCloseID = P.adCloseID;
            adInfo.mMediaID = P.mediaID;

            adInfo.mIconPlaceAdBadgeID = P.iconPlaceAdBadgeID;
            adInfo.mRightPlaceAdBadgeID = P.rightPlaceAdBadgeID;
            adInfo.mRatingBarID = P.ratingBarID;

            return adInfo;
        }
    }

}
