/*
 * Holds login and registration input in one process-wide instance, so sign-in screens and
 * operators such as the guest-switch code read and write the same values. It stores email and
 * password login data, registration fields, Facebook and Google sign-in info and their flow
 * states, device limits, the device list returned by the server, and flags for guest registration
 * and account switching. getInstance creates the instance on first use and clearData discards it.
 * After clearData, the next getInstance starts again from the constructor defaults.
 */
package com.privenex.service.data;

import android.text.TextUtils;

import com.privenex.common.polink.UIDeviceInfo;

import java.util.ArrayList;

public class PoLinkLoginSetupData{
    /**
     * Built by getInstance and set back to null by clearData.
     */
    private static PoLinkLoginSetupData mInstance = null;

    private String mLoginEmail;
    private String mLoginPw;
    private boolean mAutoRegist;
    private boolean mPOStartFromRegist;
    private String mRegFirstName;
    private String mRegLastName;
    private String mRegEmail;
    private String mRegPw;
    private boolean mRegTerms;
    private boolean mRegReceivedMail;
    /**
     * mResponseLevel and mDeviceLimit are written only by setDeviceList and stay 0 until it runs.
     */
    private int mResponseLevel;
    private int mDeviceLimit;
    private String mFacebookAppId;
    private String mFacebookPw;
    private String mFacebookAccessToken;
    private String mGooglePlusPw;
    private FacebookUserInfo mFacebookUserInfo;
    private String mFindPwEmail;
    private boolean mGuestRegist;
    private boolean mSwitchGuest;
    private boolean mOtherAccoountSwtichGuest;
    /**
     * The PC and mobile limits have their own setters, are independent of mDeviceLimit and default
     * to 0.
     */
    private int mPcDeviceLimit;
    private int mMobileDeviceLimit;

    /**
     * Neither flow state is set by the constructor, so both are null until their setters run.
     */
    private FacebookLoginState mFacebookLoginState;
    private GooglePlusLoginState mGooglePlusLoginState;

    /**
     * Both start false and are overwritten on every setDeviceList call.
     */
    private  boolean mIsSNSLoginChangeDevice;
    private  boolean mIsSSOLoginChangeDevice;

    /**
     * Final, so the same list object lasts for the instance's lifetime; setDeviceList and
     * clearAllDevice change only its contents. getDeviceList returns this very list, so a caller's
     * edits change the stored state.
     */
    private final ArrayList<UIDeviceInfo> mDeviceList;

    private String azureToken;
    private String provider;

    /**
     * Google sign-in flow states a caller can record with setGooglePlusLoginState; this class only
     * stores the value and never branches on it.
     */
    public enum GooglePlusLoginState {
        GOOGLEPLUS_LOGIN_STATE_LOGIN,
        GOOGLEPLUS_LOGIN_STATE_REGIST,
        GOOGLEPLUS_LOGIN_STATE_INTEGRATE,
        GOOGLEPLUS_LOGIN_STATE_SWITCH,
        GOOGLEPLUS_LOGIN_STATE_SWITCH_INTEGRATE,
        GOOGLEPLUS_LOGIN_STATE_SWITCH_LOGIN,
        GOOGLEPLUS_LOGIN_STATE_SWITCH_REGIST
    }
    private GoogleUserInfo mGoogleUserInfo;


    /**
     * Facebook counterpart of GooglePlusLoginState, likewise only stored and returned.
     */
    public enum FacebookLoginState {
        FACEBOOK_LOGIN_STATE_LOGIN,
        FACEBOOK_LOGIN_STATE_REGIST,
        FACEBOOK_LOGIN_STATE_INTEGRATE,
        FACEBOOK_LOGIN_STATE_SWITCH,
        FACEBOOK_LOGIN_STATE_SWITCH_INTESTATE,
        FACEBOOK_LOGIN_STATE_SWITCH_LOGIN,
        FACEBOOK_LOGIN_STATE_SWITCH_REGIST
    }

    /**
     * The getters always return an empty string whatever the fields hold; getFacebookUserEmail and
     * getFacebookProfileImageURL read the protected fields directly instead.
     */
    public static class FacebookUserInfo
    {
        protected String userId;
        protected String userName;
        protected String userEmail;

        public String getUserId() {
            return "";
        }
        public String getUserName() {
            return "";
        }
        public String getUserEmail() {
            return "";
        }
    }

    private boolean misKtUser;
    private String mKtUserEmail;

    /**
     * Private, so instances come only from getInstance. Login and registration strings start as
     * empty strings, but the Facebook token and password, the Google info and password, the
     * find-password email and the azure and provider values start null.
     */
    private PoLinkLoginSetupData() {
        setLoginEmail("");
        setLoginPw("");
        mAutoRegist = false;
        mPOStartFromRegist = false;
        setRegFirstName("");
        setRegLastName("");
        setRegEmail("");
        setRegPw("");
        setRegTerms(false);
        setFacebookAppId("");
        setFacebookUserInfo(null);
        setGuestRegist(false);

        mIsSNSLoginChangeDevice = false;
        mIsSSOLoginChangeDevice = false;

        mDeviceList  = new ArrayList<UIDeviceInfo>();
    }

    /**
     * No locking: the first call builds the instance, and later calls return it until clearData.
     */
    public static PoLinkLoginSetupData getInstance() {
        if (mInstance == null) {
            mInstance = new PoLinkLoginSetupData();
        }
        return mInstance;
    }

    /**
     * Empties the device list, then drops the singleton. References that callers already hold
     * still point to the old object, while the next getInstance builds a new one with defaults.
     */
    public void clearData() {
        mInstance.clearAllDevice();
        mInstance = null;
    }

    private void clearAllDevice() {
        mDeviceList.clear();
    }

    public void setAzureToken(String azureAccessToken) {
        azureToken = azureAccessToken;
    }

    public void setProvider(String accountProvider) {
        provider = accountProvider;
    }

    public String getAzureToken() {
        return azureToken;
    }

    public String getProvider() {
        return provider;
    }

    public String getLoginEmail() {
        return mLoginEmail;
    }
    public void setLoginEmail(String loginEmail) {
        mLoginEmail = loginEmail;
    }
    public String getLoginPw() {
        return mLoginPw;
    }
    public void setLoginPw(String loginPw) {
        mLoginPw = loginPw;
    }

    public boolean isAutoRegist() {
        return mAutoRegist;
    }
    public void setAutoRegist(boolean autoRegist) {
        mAutoRegist = autoRegist;
    }

    public String getRegFirstName() {
        return mRegFirstName;
    }
    public void setRegFirstName(String regFirstName) {
        mRegFirstName = regFirstName;
    }
    public String getRegLastName() {
        return mRegLastName;
    }
    public void setRegLastName(String regLastName) {
        mRegLastName = regLastName;
    }
    public String getRegEmail() {
        return mRegEmail;
    }
    public void setRegEmail(String regEmail) {
        mRegEmail = regEmail;
    }
    public String getRegPw() {
        return mRegPw;
    }
    public void setRegPw(String regPw) {
        mRegPw = regPw;
    }
    public boolean isRegTerms() {
        return mRegTerms;
    }
    public void setRegTerms(boolean regTerms) {
        mRegTerms = regTerms;
    }
    public boolean ismRegReceivedMail() {
        return mRegReceivedMail;
    }
    public void setRegReceivedMail(boolean regReceivedMail) {
        mRegReceivedMail = regReceivedMail;
    }

    public ArrayList<UIDeviceInfo> getDeviceList() {
        return mDeviceList;
    }
    /**
     * Builds a new list of names in device-list order; for example, devices named A and B give [A,
     * B], and an empty device list gives an empty list.
     */
    public ArrayList<String> getDeviceNameList() {
        final ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < mDeviceList.size(); i++) {
            list.add(mDeviceList.get(i).getDeviceName());
        }
        return list;
    }
    public void setPOStartFromRegist(boolean isPOStart) {
        mPOStartFromRegist = isPOStart;
    }
    public boolean isPOStartFromRegist() {
        return mPOStartFromRegist;
    }
    public int getResponseLevel() {
        return mResponseLevel;
    }
    public int getDeviceLimit() {
        return mDeviceLimit;
    }
    /**
     * The flags are set and the list is cleared before the elements of deviceList are copied in;
     * the passed list itself is not kept. A null deviceList makes addAll throw after the list has
     * already been emptied.
     */
    public void setDeviceList(ArrayList<UIDeviceInfo> deviceList, int responseLevel, int deviceLimit, boolean isSnsLoginChangeDevice, boolean isSsoLoginChangeDevice) {
        mIsSNSLoginChangeDevice = isSnsLoginChangeDevice;
        mIsSSOLoginChangeDevice = isSsoLoginChangeDevice;
        mDeviceList.clear();
        mDeviceList.addAll(deviceList);
        mResponseLevel = responseLevel;
        mDeviceLimit = deviceLimit;
    }

    public void setFindPwEmail(String email) {
        mFindPwEmail = email;
    }
    public String getFindPwEmail() {
        return mFindPwEmail;
    }

    public void setFacebookAppId(String facebookAppId) {
        mFacebookAppId = facebookAppId;
    }
    public String getFacebookAppId() {
        return mFacebookAppId;
    }

    public void setFacebookUserInfo(FacebookUserInfo facebookUserInfo) {
        mFacebookUserInfo = facebookUserInfo;
    }
    public FacebookUserInfo getFacebookUserInfo() {
        return mFacebookUserInfo;
    }
    public String getFacebookUserEmail() {
        // Returns an empty string when no Facebook info is set; otherwise returns the userEmail
        // field directly, which may itself be null.
        if(mFacebookUserInfo == null)
            return "";
        return mFacebookUserInfo.userEmail;
    }
    /**
     * Joins the fixed prefix, the stored userId and the fixed suffix into the profile picture
     * address; with no Facebook info it returns an empty string.
     */
    public String getFacebookProfileImageURL() {
        if(mFacebookUserInfo == null)
            return "";
        final String faceBookIconURL = "http://graph.facebook.com/";
        final String facebookIconExtURL = "/picture?type=normal";
        return faceBookIconURL + mFacebookUserInfo.userId + facebookIconExtURL;
    }
    /** The access token of the Facebook sign-in (the account that the Facebook calls name). */
    public void setFacebookAccessToken(String facebookAccessToken) {
        mFacebookAccessToken = facebookAccessToken;
    }
    public String getFacebookAccessToken() {
        return mFacebookAccessToken;
    }
    public void setFacebookPassword(String facebookPw) {
        mFacebookPw = facebookPw;
    }
    public String getFacebookPassword() {
        return mFacebookPw;
    }

    public boolean isSNSLoginChangeDevice() {
        return mIsSNSLoginChangeDevice;
    }
    public boolean isSSOLoginChangeDevice() {
        return mIsSSOLoginChangeDevice;
    }

    public void setFacebookLoginState(FacebookLoginState facebookLoginState) {
        mFacebookLoginState = facebookLoginState;
    }
    public FacebookLoginState getFacebookLoginState() {
        return mFacebookLoginState;
    }

    public void setGooglePlusUserInfo(GoogleUserInfo googlePlusUserInfo) {
        mGoogleUserInfo = googlePlusUserInfo;
    }
    public GoogleUserInfo getGooglePlusUserInfo() {
        return mGoogleUserInfo;
    }
    public void setGooglePlusPassword(String googlePlusPw) {
        mGooglePlusPw = googlePlusPw;
    }
    public String getGooglePlusPassword() {
        return mGooglePlusPw;
    }
    public void setGooglePlusLoginState(GooglePlusLoginState googlePlusLoginState) {
        mGooglePlusLoginState = googlePlusLoginState;
    }
    public GooglePlusLoginState getGooglePlusLoginState() {
        return mGooglePlusLoginState;
    }

    public void setKtUser(boolean ktUser) {
        misKtUser = ktUser;
    }

    public boolean isKtUser() {
        return misKtUser;
    }

    public String getKtUserEmail()
    {
        return mKtUserEmail;
    }

    public void setKtUserEmail(String ktUserEmail)
    {
        mKtUserEmail = ktUserEmail;
    }
    /**
     * Resetting sets the email to null rather than to an empty string.
     */
    public void resetKtUserInfo() {
        setKtUser(false);
        setKtUserEmail(null);
    }
    /**
     * Sets both values in one call; the flag argument goes to setKtUser.
     */
    public void setKtUserInfo(boolean ltGuestUseFlag, String ktUserEmail) {
        setKtUser(ltGuestUseFlag);
        setKtUserEmail(ktUserEmail);
    }

    public int getPcDeviceLimit() {
        return mPcDeviceLimit;
    }
    public void setPcDeviceLimit(int limit) {
        mPcDeviceLimit = limit;
    }
    public int getMobileDeviceLimit() {
        return mMobileDeviceLimit;
    }
    public void setMobileDeviceLimit(int limit) {
        mMobileDeviceLimit = limit;
    }

    public boolean isGuestRegist() {
        return mGuestRegist;
    }
    public void setGuestRegist(boolean regist) {
        mGuestRegist = regist;
    }

    public boolean isSwitchGuest() {
        return mSwitchGuest;
    }
    public void setSwitchGuest(boolean switchGuest) {
        mSwitchGuest = switchGuest;
    }

    /**
     * True only when mRegEmail is non-null and non-empty, so it is false after construction until
     * setRegEmail stores a real address, for example during the Google guest switch.
     */
    public boolean isRegist(){
        return !TextUtils.isEmpty(mRegEmail);
    }

    public boolean isOtherAccoountSwtichGuest(){
        return mOtherAccoountSwtichGuest;
    }
    public void setOtherAccoountSwtichGuest(boolean switchGuest){
        mOtherAccoountSwtichGuest= switchGuest;
    }
}
