package com.privenex.link.kinesis.data;

/**
 * Kinesis Recorder Data Value Class
 *
 */
public class PoKinesisRecorderData {
    public String mKinesisGuestRegion;                  // Record 시 사용 될 Region, Guest Mode 용
    public String mKinesisGuestStreamName;              // Record 시 사용 될 Stream Name, Guest Mode 용
    public String mKinesisDeveloperAuthRegion;          // Record 시 사용 될 Region, Developer Mode 용
    public String mKinesisDeveloperAuthStreamName;      // Record 시 사용 될 Stream Name, Developer Mode 용

    public String mCognitoRegion;                       // Record 시 사용 될 Region, Cognito 용
    public String mCognitoPoolID;                       // Cognito Pool ID

    /**
     * Set only through updateDeveloperData; inItDeveloperMode refuses to start while either value
     * is empty.
     */
    public String mIdenityId;                           // Developer Mode 시 IdentityId 값
    public String mToken;                               // Developer Mode 시 Token 값

    /**
     * Replaces all six config fields together; null arguments are stored as given.
     */
    public void updateConfigData(String guestRegion, String guestStreamName, String develoverRegion
            , String developerStreamName, String cognitoRegion, String cognitoPoolId){
        mKinesisGuestRegion = guestRegion;
        mKinesisGuestStreamName = guestStreamName;
        mKinesisDeveloperAuthRegion = develoverRegion;
        mKinesisDeveloperAuthStreamName = developerStreamName;
        mCognitoRegion = cognitoRegion;
        mCognitoPoolID = cognitoPoolId;
    }

    public void updateDeveloperData(String identityId, String token){
        mIdenityId = identityId;
        mToken = token;
    }

    /**
     * Sets the config fields to empty strings rather than null, so the TextUtils.isEmpty guards in
     * the init methods still reject them. Identity and token are kept.
     */
    public void resetRecorderDat(){
        mKinesisGuestRegion = "";
        mKinesisGuestStreamName = "";
        mKinesisDeveloperAuthRegion = "";
        mKinesisDeveloperAuthStreamName = "";

        mCognitoRegion = "";
        mCognitoPoolID = "";
    }
}
