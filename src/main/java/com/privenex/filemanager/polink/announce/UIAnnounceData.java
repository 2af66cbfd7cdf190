/*
 * Holds one announcement: its id, type, start and end date and time strings, title, body text and
 * landing page fields. It moves between Android components as a Parcelable, writing and reading
 * its fields in one fixed order. It also keeps a per-announcement do-not-show-again flag in
 * AnnouncePrefUtil preferences, under a key built from the current server type and the id.
 */
package com.privenex.filemanager.polink.announce;

import android.os.Parcel;
import android.os.Parcelable;

import com.privenex.CommonContext;
import com.privenex.globaldefine.http.HttpDefine;
import com.privenex.httpmodule.common.HttpCommonContext;

public class UIAnnounceData implements Parcelable {
    /**
     * Named values for mType. setType accepts any int, and nothing in this class compares mType
     * with these constants.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_URL = 1;

    int mId;
    int mType;
    String mStartDate;
    String mStartTime;
    String mEndDate;
    String mEndTime;
    String mAnnouncement;
    String mTitle;
    int mLandingPage;
    String mLandingPageUrl;

    public UIAnnounceData() {

    }

    /**
     * Reads ten values in exactly the order writeToParcel writes them. Changing, adding or
     * reordering a field in one method but not the other shifts every later value and garbles the
     * rebuilt object.
     */
    public UIAnnounceData(Parcel src) {
        mId = src.readInt();
        mType = src.readInt();
        mStartDate = src.readString();
        mStartTime = src.readString();
        mEndDate = src.readString();
        mEndTime = src.readString();
        mAnnouncement = src.readString();
        mTitle = src.readString();
        mLandingPage = src.readInt();
        mLandingPageUrl = src.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeInt(mType);
        dest.writeString(mStartDate);
        dest.writeString(mStartTime);
        dest.writeString(mEndDate);
        dest.writeString(mEndTime);
        dest.writeString(mAnnouncement);
        dest.writeString(mTitle);
        dest.writeInt(mLandingPage);
        dest.writeString(mLandingPageUrl);
    }

    /**
     * Parcel uses this to rebuild instances and arrays; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Creator<UIAnnounceData> CREATOR = new Creator<UIAnnounceData>() {

        @Override
        public UIAnnounceData[] newArray(int size) {
            return new UIAnnounceData[size];
        }

        @Override
        public UIAnnounceData createFromParcel(Parcel in) {
            return new UIAnnounceData(in);
        }
    };

    public int getId() {
        return mId;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public String getStartDate() {
        return mStartDate;
    }

    public void setStartDate(String mStartDate) {
        this.mStartDate = mStartDate;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String mStartTime) {
        this.mStartTime = mStartTime;
    }

    public String getEndDate() {
        return mEndDate;
    }

    public void setEndDate(String mEndDate) {
        this.mEndDate = mEndDate;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String mEndTime) {
        this.mEndTime = mEndTime;
    }

    public String getAnnouncement() {
        return mAnnouncement;
    }

    public void setAnnouncement(String mAnnouncement) {
        this.mAnnouncement = mAnnouncement;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public int getLandingPage() {
        return mLandingPage;
    }

    public void setLaddingPage(int mLandingPage) {
        this.mLandingPage = mLandingPage;
    }

    public String getLandingPageUrl() {
        return mLandingPageUrl;
    }

    public void setLandingPageUrl(String mLandingPageUrl) {
        this.mLandingPageUrl = mLandingPageUrl;
    }

    /**
     * Reads through the application context, so it needs no Activity. The flag is scoped to both
     * the server type and mId, so the same id on another server has its own flag.
     */
    public boolean isDoNotShowAgain() {
        String key = getDoNotShowAgainPrefKey();
        return AnnouncePrefUtil.getAppPreferencesBool(CommonContext.getApplicationContext(), key);
    }

    public void setDoNotShowAgain(boolean isSelected) {
        String key = getDoNotShowAgainPrefKey();
        AnnouncePrefUtil.setAppPreferencesBool(CommonContext.getApplicationContext(), key, isSelected);
    }

    /**
     * For id 7 the key is the server type's string followed by "_ANNOUNCE_7_DO_NOT_SHOW_AGAIN".
     * The server type is taken from HttpCommonContext at each call, so if it changes between a set
     * and a get, the read uses a different key.
     */
    private String getDoNotShowAgainPrefKey() {
        HttpDefine.PoHttpServerType serverType = HttpCommonContext.getServerType();
        int id = mId;

        return serverType.toString() + "_ANNOUNCE_" + id + "_DO_NOT_SHOW_AGAIN";
    }
}
