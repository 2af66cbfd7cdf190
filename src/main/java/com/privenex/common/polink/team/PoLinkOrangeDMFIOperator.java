/*
 * Runs a single shared sign-in flow on top of PoLinkSSOOperator. It opens an SSO page, turns the
 * code returned when that page closes into success or failure handling, issues follow-up HTTP
 * requests and reports each outcome to one IOrangeLoginListener. Results arrive through
 * onRemoveSSO, which feeds OnOrangeResult(int, String), or through
 * OnOrangeResult(PoResultOrangeData), which routes each HTTP reply by its sub-category. Result
 * codes and the stored user id, email and user level pick one of several non-cancelable dialogs,
 * whose buttons map to RESULT_* values. The user fields, error code and dialog state are shared,
 * so a dialog can be rebuilt on a new activity, and access-right codes 1900 to 1912 instead log
 * the account out and restart at the login screen.
 */
package com.privenex.common.polink.team;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.privenex.CommonContext;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.kinesis.PoKinesisManager;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;
import com.privenex.filemanager.polink.POCloudConfig;
import com.privenex.filemanager.polink.autosync.AutoSyncService;
import com.privenex.globaldefine.http.HttpDefine;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.requestdata.account.PoRequestAccountRegistData;
import com.privenex.httpmodule.resultdata.IPoResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultCurrentDeviceData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceEmailList;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceExist;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceListData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultEmailLoginInfoData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultLandingType;
import com.privenex.httpmodule.resultdata.account.PoAccountResultPremiumExpiryData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData;
import com.privenex.httpmodule.resultdata.orange.PoResultOrangeData;
import com.privenex.office.link.R;
import com.privenex.service.activity.ActNLoginMain;
import com.privenex.util.PoLinkServiceUtil;

public class PoLinkOrangeDMFIOperator extends PoLinkSSOOperator implements DialogInterface.OnDismissListener,IOrangeResultListener, PoLinkHttpInterface.OnHttpOrangeResultListener {

    private static PoLinkOrangeDMFIOperator mInstance = null;
    /**
     * User values from the current flow; showOrangeDlg reuses them to rebuild dialogs, and the
     * success and failure paths test them for null to choose a branch.
     */
    private String mNameId;
    private String mUserId;
    private String mEmail;
    /**
     * Last dialog created; it is non-null once any show method has run, and setOrangeLoginListener
     * uses it together with mState to decide whether to rebuild.
     */
    private Dialog mDlg;

    /**
     * Set by the first button of the regist-expired dialog, and cleared both by setUserData and by
     * reading it through isRegistFailSuspended.
     */
    private boolean mRegistFailSuspended;

    private ORANGE_DLG_STATE mState;

    /**
     * Receives every outcome; dialog buttons and the register and name id callbacks call it
     * without a null check, so it has to be set before those can fire.
     */
    private IOrangeLoginListener mListener;

    /**
     * Re-attaching the listener with a new activity rebuilds whatever dialog was still up, from
     * the saved state and fields; once onDismiss has set the state to hidden, nothing is rebuilt
     * and the old mDlg reference is left as is.
     */
    public void setOrangeLoginListener(IOrangeLoginListener listener, Activity activity) {
        mListener = listener;
        if(mDlg!=null && mState!=ORANGE_DLG_STATE.ORANGE_DLG_HIDE)
        {
            showOrangeDlg(activity, mState);
        }
    }
    /**
     * Callbacks through which every outcome of this operator reaches the UI; OnResult gets one of
     * the RESULT_* constants as resultType, and OnSSOHttpFail receives both SSO and plain HTTP
     * failures.
     */
    public interface IOrangeLoginListener
    {
        public void OnResult(int resultType, int resultCode);
        public void OnShowLoading(boolean bShow);
        public void OnResultFail(int errorCode, String code, boolean changeYN);
        public void OnOrangeError(int errorCode, String code);
        public void OnLoginFailTimeOut(int errorCode, String code);
        public void OnLoginFailInvalidate(int errorCode, String code);
        public void OnSSOHttpFail(PoHttpRequestData data, int errorCode);
        public void OnRegistAccount();
    }

    /**
     * Lazily creates the one shared operator on the first call; later calls return the same
     * object, so all fields here are shared by every caller.
     */
    public static PoLinkOrangeDMFIOperator getInstance() {
        if(mInstance == null)
            mInstance = new PoLinkOrangeDMFIOperator();
        return mInstance;
    }

    /**
     * Rebuilds a dialog from a saved state, passing mErrorCode or the stored user fields as
     * arguments; ORANGE_DLG_HIDE falls to the default branch and shows nothing, and each show
     * method it calls sets mState again.
     */
    private void showOrangeDlg(Activity activity, ORANGE_DLG_STATE state)
    {
        switch(state)
        {
            case ORANGE_EXPIRED_DLG:
                showOrangeExpiredDlg(activity, mErrorCode);
                break;
            case ORANGE_LOGIN_EXPIRED_DLG:
                showOrangeLoginExpiredDlg(activity, mErrorCode);
                break;
            case ORANGE_REGIST_EXPIRED_DLG:
                showOrangeRegistExpiredDlg(activity, mErrorCode);
                break;
            case ORANGE_CHANGE_EMAIL_DLG:
                showOrangeChangeEmailDlg(activity, mNameId, mUserId, mEmail);
                break;
            case ORANGE_OVERLAP_EMAIL_DLG:
                showOrangeOverlapEmailDlg(activity, mUserId, mEmail);
                break;
            case ORANGE_ALREADY_EXITS_ACCOUNT_REGIST_DLG:
                showOrangeAlreadyExistAccountRegistDlg(activity);
                break;
            case ORANGE_ALREADY_EXITS_ACCOUNT_LOGIN_DLG:
                showOrangeAlreadyExistAccountLoginDlg(activity, mUserId);
                break;
            case ORANGE_ALREADY_EXITS_ACCOUNT_REGIST_SUSPEND_DLG:
                showOrangeAlreadyExistAccountRegistSuspendDlg(activity);
                break;
            default:
                break;
        }
    }

    /**
     * Which dialog was shown last; each show method sets its value and onDismiss returns it to
     * ORANGE_DLG_HIDE.
     */
    private enum ORANGE_DLG_STATE
    {
        ORANGE_DLG_HIDE,
        ORANGE_EXPIRED_DLG,
        ORANGE_LOGIN_EXPIRED_DLG,
        ORANGE_REGIST_EXPIRED_DLG,
        ORANGE_CHANGE_EMAIL_DLG,
        ORANGE_OVERLAP_EMAIL_DLG,
        ORANGE_ALREADY_EXITS_ACCOUNT_REGIST_DLG,
        ORANGE_ALREADY_EXITS_ACCOUNT_LOGIN_DLG,
        ORANGE_ALREADY_EXITS_ACCOUNT_REGIST_SUSPEND_DLG,
    }

    /**
     * Replaces all three user fields at once, so a null argument erases the earlier value, and
     * also clears the register-suspended flag; isRegistFailSuspended therefore reports true only
     * if no user data was set after that dialog's first button.
     */
    private void setUserData(String nameId, String userId, String userEmail)
    {
        mNameId = nameId;
        mUserId = userId;
        mEmail = userEmail;
        mRegistFailSuspended =false;
    }

    public String getUserEmail() {
        return mEmail;
    }

    public String getNameId() {
        return mNameId;
    }

    public void setNameId(String nameId)
    {
        mNameId = nameId;
    }

    public String getUserId() {
        return mUserId;
    }

    public boolean needCheckOrangeAccessRight = true;

    /**
     * Code last used by an error dialog, kept so showOrangeDlg can rebuild the same message.
     */
    private int mErrorCode;
    /**
     * A nonzero code adds a suffix to the message, so 202 gives "(#202)", while 0 leaves the plain
     * message. The single button reports RESULT_LOGOUT with that code, but only while a user id is
     * stored; with no user id the click reports nothing.
     */
    private void showOrangeExpiredDlg(Activity activity, final int errorCode) {
        if(activity ==null || activity.isFinishing() )
            return;
        String strMsg = activity.getString(R.string.orange_pro_email_error_dlg_msg);
        if(errorCode != 0)
            strMsg += "(#"+errorCode+")";

        mErrorCode = errorCode;
        mDlg = DlgFactory.createCustomDialog(activity, null, R.drawable.pop_special_ico_bell,
                strMsg, activity.getString(R.string.cm_btn_ok), null, null, true, new DialogListener(){

                    @Override
                    public void onClickDialogItem(boolean btn1, boolean btn2, boolean btn3, int nID)
                    {
                        if(getUserId() != null)
                            mListener.OnResult(RESULT_LOGOUT, errorCode);
                    }
                });
        // Each dialog registers this operator for dismissal and is made non-cancelable, so the
        // back key and outside touches do not close it, and dismissal marks the state hidden.
        mDlg.setOnDismissListener(this);
        mDlg.setCancelable(false);

        // The state is recorded before show so a later setOrangeLoginListener call can rebuild
        // this dialog.
        mState = ORANGE_DLG_STATE.ORANGE_EXPIRED_DLG;
        mDlg.show();
    }

    /**
     * Keeps only the signed-in user id from PoLinkUserInfo and drops name id and email; the first
     * button reports RESULT_LOGIN and any other reports RESULT_LOGOUT, both with code 0.
     */
    private void showOrangeLoginExpiredDlg(Activity activity, final int errorCode) {
        if(activity ==null || activity.isFinishing() )
            return;
        mErrorCode = errorCode;

        setUserData(null, PoLinkUserInfo.getInstance().getUserData().userId, null);
        mDlg = DlgFactory.createCustomDialog(activity, null, R.drawable.pop_special_ico_bell,
                activity.getString(R.string.orange_pro_email_expired_dlg_msg),
                activity.getString(R.string.orange_pro_email_login_po_id), activity.getString(R.string.cm_btn_cancel), null, true, new DialogListener(){

                    @Override
                    public void onClickDialogItem(boolean btn1, boolean btn2, boolean btn3, int nID)
                    {
                        if(btn1){
                            mListener.OnResult(RESULT_LOGIN, 0);
                        }else{
                            mListener.OnResult(RESULT_LOGOUT, 0);
                        }
                    }
                });
        mDlg.setOnDismissListener(this);
        mDlg.setCancelable(false);

        mState = ORANGE_DLG_STATE.ORANGE_LOGIN_EXPIRED_DLG;
        mDlg.show();
    }

    /**
     * resultType values passed to IOrangeLoginListener.OnResult; RESULT_REGIST_ACCOUNT and
     * RESULT_REGIST_EXIST carry the server result code, while dialog buttons mostly pass 0.
     */
    public static final int RESULT_LOGIN = 1;
    public static final int RESULT_CANCEL = 2;
    public static final int RESULT_LOGOUT = 3;
    public static final int RESULT_NAME_ID_CHECK = 4;
    public static final int RESULT_CHANGE_EMAIL = 5;
    public static final int RESULT_REGIST_ACCOUNT = 6;
    public static final int RESULT_REGIST_EXIST = 7;

    public boolean isOrangeSim() {
        return false;
    }

    /**
     * Access status results are ignored by this operator.
     */
    @Override
    public void OnOrangeAccessStatus(boolean status, PoResultOrangeData data) {}

    /**
     * Leaves the user fields untouched. The first button sets mRegistFailSuspended before asking
     * the listener to start registration, so the later flow can learn through
     * isRegistFailSuspended where it came from; any other button reports RESULT_CANCEL.
     */
    public void showOrangeRegistExpiredDlg(Activity activity, final int errorCode)
    {
        if(activity ==null || activity.isFinishing() )
            return;
        mErrorCode = errorCode;
        mDlg = DlgFactory.createCustomDialog(activity, null, R.drawable.pop_special_ico_bell,
                activity.getString(R.string.orange_pro_email_expired_dlg_msg),
                activity.getString(R.string.orange_pro_subscription_po), activity.getString(R.string.cm_btn_cancel), null, true, new DialogListener(){

                    @Override
                    public void onClickDialogItem(boolean btn1, boolean btn2, boolean btn3, int nID)
                    {
                        if(btn1){
                            mRegistFailSuspended = true;
                            mListener.OnRegistAccount();
                        }else
                            mListener.OnResult(RESULT_CANCEL, 0);
                    }
                });
        mDlg.setOnDismissListener(this);
        mDlg.setCancelable(false);

        mState = ORANGE_DLG_STATE.ORANGE_REGIST_EXPIRED_DLG;
        mDlg.show();
    }

    /**
     * Stores all three user values so a rebuild keeps them; the first button reports
     * RESULT_CHANGE_EMAIL, the third RESULT_LOGIN, and anything else, the second, RESULT_LOGOUT.
     */
    public void showOrangeChangeEmailDlg(Activity activity, String nameId, String userId, String userEmail)
    {
        if(activity ==null || activity.isFinishing() )
            return;
        setUserData(nameId, userId, userEmail);
        mDlg = DlgFactory.createCustomDialog(activity, null, R.drawable.pop_special_ico_bell,
                activity.getString(R.string.orange_pro_result_email_dlg),
                activity.getString(R.string.orange_pro_email_create_tdb_id),
                activity.getString(R.string.cm_btn_cancel),
                activity.getString(R.string.orange_pro_email_login_po_id),
                false,
                new DialogListener(){
                    @Override
                    public void onClickDialogItem(boolean btn1, boolean btn2, boolean btn3, int nID)
                    {
                        if(btn1)
                            mListener.OnResult(RESULT_CHANGE_EMAIL, 0);
                        else if(btn3)
                            mListener.OnResult(RESULT_LOGIN, 0);
                        else
                            mListener.OnResult(RESULT_LOGOUT, 0);
                    }
                });
        mDlg.setOnDismissListener(this);
        mDlg.setCancelable(false);

        mState = ORANGE_DLG_STATE.ORANGE_CHANGE_EMAIL_DLG;
        mDlg.show();
    }

    /**
     * The stored email is inserted into the message text. The first button reports RESULT_LOGIN;
     * the other reports RESULT_LOGOUT only while a user id is stored, otherwise nothing is
     * reported.
     */
    private void showOrangeOverlapEmailDlg(Activity activity, String userId, String userEmail)
    {
        if(activity ==null || activity.isFinishing() )
            return;
        setUserData(null, userId, userEmail);
        mDlg = DlgFactory.createCustomDialog(activity, null, R.drawable.pop_special_ico_bell,
                activity.getString(R.string.orange_pro_overlap_email_dlg, userEmail),
                activity.getString(R.string.cm_btn_ok),
                activity.getString(R.string.cm_btn_cancel),
                null,
                true,
                new DialogListener(){
                    @Override
                    public void onClickDialogItem(boolean btn1, boolean btn2, boolean btn3, int nID)
                    {
                        if(btn1)
                            mListener.OnResult(RESULT_LOGIN, 0);
                        else {
                            if (getUserId() != null)
                                mListener.OnResult(RESULT_LOGOUT, 0);
                        }
                    }
                });
        mDlg.setOnDismissListener(this);
        mDlg.setCancelable(false);

        mState = ORANGE_DLG_STATE.ORANGE_OVERLAP_EMAIL_DLG;
        mDlg.show();
    }

    /**
     * Clears all user fields before showing, so later getUserId and getUserEmail calls return
     * null; its only button reports RESULT_CANCEL.
     */
    public void showOrangeAlreadyExistAccountRegistDlg(Activity activity)
    {
        if(activity ==null || activity.isFinishing() )
            return;
        setUserData(null, null,null);
        mDlg = DlgFactory.createCustomDialog(activity, null, R.drawable.pop_special_ico_bell,
                activity.getString(R.string.orange_pro_already_exist_account),
                activity.getString(R.string.cm_btn_ok), null, null, true, new DialogListener(){

                    @Override
                    public void onClickDialogItem(boolean btn1, boolean btn2, boolean btn3, int nID)
                    {
                        if(btn1){
                            mListener.OnResult(RESULT_CANCEL, 0);
                        }
                    }
                });
        mDlg.setOnDismissListener(this);
        mDlg.setCancelable(false);

        mState = ORANGE_DLG_STATE.ORANGE_ALREADY_EXITS_ACCOUNT_REGIST_DLG;
        mDlg.show();
    }

    /**
     * Same flow as the register variant with a different message: user fields cleared and one
     * button reporting RESULT_CANCEL.
     */
    public void showOrangeAlreadyExistAccountRegistSuspendDlg(Activity activity)
    {
        if(activity ==null || activity.isFinishing() )
            return;
        setUserData(null, null,null);
        mDlg = DlgFactory.createCustomDialog(activity, null, R.drawable.pop_special_ico_bell,
                activity.getString(R.string.orange_regist_fail_msg),
                activity.getString(R.string.cm_btn_ok), null, null, true, new DialogListener(){

                    @Override
                    public void onClickDialogItem(boolean btn1, boolean btn2, boolean btn3, int nID)
                    {
                        if(btn1){
                            mListener.OnResult(RESULT_CANCEL, 0);
                        }
                    }
                });
        mDlg.setOnDismissListener(this);
        mDlg.setCancelable(false);

        mState = ORANGE_DLG_STATE.ORANGE_ALREADY_EXITS_ACCOUNT_REGIST_SUSPEND_DLG;
        mDlg.show();
    }

    /**
     * Keeps the user id but clears name id and email; the first button reports RESULT_LOGOUT and
     * the second RESULT_LOGIN.
     */
    private void showOrangeAlreadyExistAccountLoginDlg(Activity activity, String userId)
    {
        if(activity ==null || activity.isFinishing() )
            return;
        setUserData(null, userId,null);
        mDlg = DlgFactory.createCustomDialog(activity, null, R.drawable.pop_special_ico_bell,
                activity.getString(R.string.orange_pro_already_exist_account),
                activity.getString(R.string.orange_pro_email_professional_po_id),
                activity.getString(R.string.orange_pro_email_login_po_id), null, true, new DialogListener(){

                    @Override
                    public void onClickDialogItem(boolean btn1, boolean btn2, boolean btn3, int nID)
                    {
                        if(btn1){
                            mListener.OnResult(RESULT_LOGOUT, 0);
                        }else{
                            mListener.OnResult(RESULT_LOGIN, 0);
                        }
                    }
                });
        mDlg.setOnDismissListener(this);
        mDlg.setCancelable(false);

        mState = ORANGE_DLG_STATE.ORANGE_ALREADY_EXITS_ACCOUNT_LOGIN_DLG;
        mDlg.show();
    }

    /**
     * Marks no dialog as up, which stops setOrangeLoginListener from rebuilding one.
     */
    @Override
    public void onDismiss(DialogInterface dialog)
    {
        mState = ORANGE_DLG_STATE.ORANGE_DLG_HIDE;
    }

    // orange operation
    public void requestOpenOrangeOutPage(Activity mActivity, @Nullable String userId, @Nullable String userEmail)
    {
        // The id and email stored here later decide, in orangeResultSuccess and orangeResultFail,
        // which path or dialog follows; null for both sends a success straight to the name id
        // check. mActivity is inherited from PoLinkSSOOperator.
        setUserData(null, userId, userEmail);
        this.mActivity = mActivity;
        // Registered first so the HTTP interface delivers orange results to this operator.
        PoLinkHttpInterface.getInstance().setOnOrangeResultListener(this);
        // The production server type selects the production SSO address; every other type uses the
        // test address.
        HttpDefine.PoHttpServerType type = POCloudConfig.getServerType(CommonContext.getApplicationContext());
        String address = "";
        if( type == HttpDefine.PoHttpServerType.PRODUCTION_SERVER )		// prod
            address = "https://sso.partner.example/sso_service/";
        else
            address = "https://test.partner.example/sso_service/";

        // The token query parameter is appended to the chosen address before it is passed to the
        // inherited SSO handler.
        sendMessageToSSOHandler(1, address + "?token=POMOBILECLIENT", 1);
    }

    /**
     * Each request method sets this operator as the orange result listener right before its call,
     * so the reply is routed through OnOrangeResult(PoResultOrangeData), where the request's
     * sub-category picks the handler.
     */
    public void requestAccessRight()
    {
        PoLinkHttpInterface.getInstance().setOnOrangeResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpOrangeAccessRight();
    }

    public void requestOrangeRegist(String nameId, PoRequestAccountRegistData data)
    {
        PoLinkHttpInterface.getInstance().setOnOrangeResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpOrangeRegist(nameId, data);
    }

    public void requestOrangeRegistExist(String nameId, PoRequestAccountRegistData data, String userId, String userEmail)
    {
        PoLinkHttpInterface.getInstance().setOnOrangeResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpOrangeRegistExist(nameId, data, userId, userEmail);
    }

    /**
     * Used by orangeResultSuccess after it turns loading on; OnOrangeNameIdCheck turns it off
     * again.
     */
    private void requestOrangeNameIdCheck(String nameId)
    {
        PoLinkHttpInterface.getInstance().setOnOrangeResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpOrangeNameIdCheck(nameId);
    }

    // http result
    @Override
    public void OnOrangeResult(PoResultOrangeData data)
    {
        // Sub-category codes map to handlers: 4 access right, 2 register, 3 register-exist, 5 name
        // id check; any other code is dropped.
        switch (data.requestData.subCategoryCode){
            case 4:
                OnOrangeAccessRight(data.resultCode);
                break;
            case 2:
                OnOrangeRegist(data.resultCode);
                break;
            case 3:
                OnOrangeRegistExist(data.resultCode);
                break;
            case 5:
                OnOrangeNameIdCheck(data.resultCode);
                break;
            default:
                break;

        }
    }


    /**
     * Receives the code returned when the SSO page closes: 0 sends the code string on to
     * orangeResultSuccess, any other value goes to orangeResultFail.
     */
    @Override
    public void OnOrangeResult(int errorCode, String code) {
        if(errorCode == 0)
            orangeResultSuccess(code);
        else
            orangeResultFail(errorCode, code);
    }
    /**
     * Passes the server result code on unchanged as RESULT_REGIST_ACCOUNT; the register-exist
     * handler below does the same with RESULT_REGIST_EXIST.
     */
    @Override
    public void OnOrangeRegist(int errorCode) {
        mListener.OnResult(RESULT_REGIST_ACCOUNT, errorCode);
    }

    @Override
    public void OnOrangeRegistExist(int errorCode) {
        mListener.OnResult(RESULT_REGIST_EXIST, errorCode);
    }

    /**
     * Only codes 1900 to 1912 act, each by logging the account out and handing the code to the
     * login screen; every other code, 0 included, is ignored.
     */
    @Override
    public void OnOrangeAccessRight(int orangeReultCode) {
        switch (orangeReultCode) {
            case 1901:
            case 1902:
            case 1903:
            case 1904:
            case 1905:
            case 1906:
            case 1907:
            case 1908:
            case 1909:
            case 1910:
            case 1911:
            case 1912:
            case 1900:
                requestOrangeProLogout(orangeReultCode);
                break;
        }
    }

    /**
     * Hides the loading indicator that orangeResultSuccess showed, then reports
     * RESULT_NAME_ID_CHECK on 0 or sends any other code through the shared failure switch with no
     * code string.
     */
    @Override
    public void OnOrangeNameIdCheck(int errorCode) {
        mListener.OnShowLoading(false);
        if(errorCode == 0)
            mListener.OnResult(RESULT_NAME_ID_CHECK, errorCode);
        else
            orangeResultFail(errorCode, null);
    }

    /**
     * Both failure callbacks forward to the listener's OnSSOHttpFail and do nothing when no
     * listener is set.
     */
    @Override
    public void OnSSOHttpFail(PoHttpRequestData data, int errorCode) {
        if(mListener == null)
            return;
        mListener.OnSSOHttpFail(data, errorCode);
    }

    @Override
    public void OnHttpFail(PoHttpRequestData data, int errorCode) {
        if(mListener == null)
            return;
        mListener.OnSSOHttpFail(data, errorCode);
    }

    // ORANGE Data가 업데이트 되면 처리 해야할 부분..
    private void orangeResultSuccess(String code) {
        // With no stored email the name id check always runs; with an email, user levels 1, 8 and
        // 9 also run it, and any other level shows the overlap dialog for the stored id and email.
        // Example: email set and level 8 leads to requestOrangeNameIdCheck(code), while level 2
        // leads to the dialog.
        if(mListener == null)
            return;
        if(getUserEmail() == null)
        {
            mListener.OnShowLoading(true);
            requestOrangeNameIdCheck( code);
        }
        else
        {
            int userGrade = PoLinkUserInfo.getInstance().getUserLevel();
            if(userGrade == 1
                    || userGrade == 8
                    || userGrade == 9)
            {
                mListener.OnShowLoading(true);
                requestOrangeNameIdCheck( code);
            }
            else
            {
                String userID;
                String userEmail;
                userID = getUserId();
                userEmail = getUserEmail();
                showOrangeOverlapEmailDlg(CommonContext.getFmActivity(), userID, userEmail);
            }
        }
    }

    /**
     * Maps a failure code to one reaction: 100 and 199 report a timeout and clear the session;
     * 118, 121, 164, 197 and 198 report invalidation; 1614 shows a toast and logs out when an id
     * is stored; 1600, 1601, 1603 and 1605 show the expired dialog; 1612, 1900 and 1901 pick a
     * dialog by stored id and email; 1902 to 1912 go to OnOrangeError; anything else reaches
     * OnResultFail with changeYN true.
     */
    public void orangeResultFail(int errorCode, String code) {
        if(mListener == null)
            return;
        switch (errorCode) {
            case 100:
            case 199:
                mListener.OnLoginFailTimeOut(errorCode, code);
                clearSSOSession();
                break;
            case 118:
            case 121:
            case 164:
            case 198:
            case 197:
                mListener.OnLoginFailInvalidate(errorCode, code);
                break;
            case 1614:
                // The error code is formatted into the toast text.
                Toast.makeText(CommonContext.getApplicationContext(), CommonContext.getApplicationContext().getString(R.string.sso_login_invalidate, errorCode), Toast.LENGTH_SHORT).show();
                if(getUserId() != null)
                    mListener.OnResult(RESULT_LOGOUT, errorCode);
                break;

            // Error Code For PO
            case 1600:
            case 1601:
            case 1605://불일치
            case 1603://만료
                // Passing 0 keeps the expired message without a code suffix.
                showOrangeExpiredDlg(CommonContext.getFmActivity(), 0);
                // The inherited clear is skipped once if setNeedClearSession(false) was called
                // before.
                clearSSOSession();
                break;
            //이미 등록된 유저가 다시 회원가입 페이지에 왔을때..
            case 1612:
                {
                    // Both id and email must be stored for the login variant, which then keeps
                    // only the id; otherwise the register variant clears all user fields.
                    String userID = getUserId();
                    String userEmail = getUserEmail();
                    if (userID != null
                        && userEmail != null)
                        showOrangeAlreadyExistAccountLoginDlg(CommonContext.getFmActivity(), userID);
                    else
                    {
                        showOrangeAlreadyExistAccountRegistDlg(CommonContext.getFmActivity());
                    }
                }
                break;
            case 1900:
            case 1901:
                {
                    clearSSOSession(); // 만료 시 무조건 팝업 처리

                    // With both values stored, the login-expired dialog replaces them with the
                    // PoLinkUserInfo id; otherwise the regist-expired dialog leaves the fields as
                    // they are.
                    String userID = getInstance().getUserId();
                    String userEmail = getInstance().getUserEmail();
                    if (userID != null
                        && userEmail != null)
                        showOrangeLoginExpiredDlg(CommonContext.getFmActivity(), 0);
                    else
                    {
                        showOrangeRegistExpiredDlg(CommonContext.getFmActivity(), 0);
                    }
                }
                break;
            case 1902:
            case 1903:
            case 1904:
            case 1905:
            case 1906:
            case 1907:
            case 1908:
            case 1909:
            case 1910:
            case 1911:
            case 1912:
                mListener.OnOrangeError(errorCode, code);
                break;
            default:
                mListener.OnResultFail(errorCode, code, true);
                break;
        }
    }

    /**
     * Clears the session even when no listener is set, then turns codes 1902 to 1912 into the
     * number shown in the expired dialog, e.g. 1910 becomes 400 and the message ends in "(#400)";
     * any other code stays 0 and adds no suffix.
     */
    public void orangeError(int errorCode)
    {
        clearSSOSession();
        if(mListener == null)
            return;
        int msgId = 0;
        switch(errorCode)
        {
            case 1902:
                msgId = 202;
                break;
            case 1903:
                msgId = 203;
                break;
            case 1904:
                msgId = 204;
                break;
            case 1905:
                msgId = 205;
                break;
            case 1906:
                msgId = 206;
                break;
            case 1907:
                msgId = 207;
                break;
            case 1908:
                msgId = 208;
                break;
            case 1909:
                msgId = 209;
                break;
            case 1910:
                msgId = 400;
                break;
            case 1911:
                msgId = 401;
                break;
            case 1912:
                msgId = 500;
                break;
        }
        showOrangeExpiredDlg(CommonContext.getFmActivity(), msgId);
    }
    /**
     * Read-once flag: returns whether the regist-expired dialog's first button was pressed and
     * resets it, so a second call returns false.
     */
    public boolean isRegistFailSuspended()
    {
        boolean isSuspend = mRegistFailSuspended;
        mRegistFailSuspended = false;
        return isSuspend;
    }
    // orange result
    public void OnOrangeFinished(int resultType, int resultCode, String nameId) {
        // Only resultType 1 is acted on: the name id is stored and passed with the result code to
        // the inherited SSO handler as message 2; other types return without effect.
        switch(resultType){
            case 1:
            {
                mNameId = nameId;
                sendMessageToSSOHandler(2, resultCode, nameId);
            }
            break;
            default:
                return;
        }


    }
    // url close
    @Override
    public void onRemoveSSO(int webCode,String nameId) {
        if(webCode == -1)
            return;		// error는 여기서 처리 안함

        // Any other web code, with the name id as the code string, goes through the same success
        // or failure split as an SSO result.
        OnOrangeResult(webCode, nameId);
    }


    //Orange일 경우에는 SSO 세션을 유지 해야한다.
    private boolean mNeedClearSession = true;

    /**
     * One-shot skip: the inherited clear runs unless the flag was turned off, and the flag is set
     * back to true afterwards, so setNeedClearSession(false) spares only the next clearSSOSession
     * call.
     */
    @Override
    public void clearSSOSession(){
        if(mNeedClearSession)
            super.clearSSOSession();
        mNeedClearSession = true; // 초기화
    }

    /**
     * Setting false affects only the next clearSSOSession call, which restores true.
     */
    public void setNeedClearSession(boolean needClear){
        mNeedClearSession = needClear;
    }

    /**
     * The account result listener is replaced before IHttpAccountLogout is sent, so the reply
     * lands in this anonymous listener; every callback except OnAccountResult is empty.
     */
    private void requestOrangeProLogout(final int orangeResult)
    {
        PoLinkHttpInterface.getInstance().setOnAccountResultListener(new PoLinkHttpInterface.OnHttpAccountResultListener()
        {
            @Override
            public void OnAccountResultSecurityKeyGenerate(PoAccountResultData data) {}



            @Override
            public void OnAccountResultDisconnectDeviceInfo(IPoResultData data) {}

            @Override
            public void OnAccountResultDownLoadComplete() {}

            @Override
            public void OnAccountCreateOneTimeLogin(String oneTimeLoginToken) {}

            @Override
            public void OnAccountResultCurrentDeviceInfo(PoAccountResultCurrentDeviceData data) {}


            @Override
            public void OnAccountResultRecentPremiumExpiryInfo(PoAccountResultPremiumExpiryData data) {}

            @Override
            public void OnAccountResultPasswordCheck(boolean result) {}

            @Override
            public void OnAccountResultLandingType(PoAccountResultLandingType landingtype) {}

            @Override
            public void OnAccountResultEmailLoginInfo(PoAccountResultEmailLoginInfoData data) {}

            @Override
            public void OnAccountResultDeviceList(PoAccountResultDeviceListData data) {}

            @Override
            public void OnAccountResultDeviceExist(PoAccountResultDeviceExist data) {}

            @Override
            public void OnAccountResultDeviceEmailList(PoAccountResultDeviceEmailList data) {}



            @Override
            public void OnHttpFail(PoHttpRequestData requsetData, int errorCode, String retryId)
            {
            }

            @Override
            public void OnAccountResultUserInfo(final PoAccountResultUserInfoData data)
            {

            }

            @Override
            public void OnAccountResult(PoAccountResultData data) {
                // Acts only on a successful reply whose sub-category is logout; other account
                // replies are ignored.
                if(!data.requestSubCategory.equals("logout") || data.resultCode != 0 )	// remove account login token
                    return;

                // Auto sync is stopped before the activity is finished and local state is reset.
                AutoSyncService.autoSyncServiceStop(CommonContext.getApplicationContext());

                // The foreground activity, if any, is finished. The application context cancels
                // the uploads and starts the login screen.
                final Activity activity = CommonContext.getFmActivity();
                if(activity != null)
                    activity.finish();

                Intent intent = new Intent(CommonContext.getApplicationContext(), ActNLoginMain.class);

                // An activity started from the application context needs FLAG_ACTIVITY_NEW_TASK,
                // and FLAG_ACTIVITY_CLEAR_TASK clears the existing task so the login screen
                // becomes its only activity.
                intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The extras mark this as a logout started here and carry the access-right code
                // that caused it.
                intent.putExtra("isOrangeProLogout", true);
                intent.putExtra("resultCode", orangeResult);

                //초기화
                PoLinkServiceUtil.setLauncherBadgeUpdate(0);
                // Badge, user level, pending uploads, all notifications and the PoKinesisManager
                // mode are reset before the login screen is started.
                PoLinkUserInfo.getInstance().resetUserLevel();
                PoLinkDriveUtil.cancelUpload(CommonContext.getApplicationContext());
                NotificationManager notificationManager = (NotificationManager) CommonContext.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE) ;
                notificationManager.cancelAll();
                PoKinesisManager.getInstance().changeMode(false);

                // 화면 전환
                CommonContext.getApplicationContext().startActivity(intent);
            }

        });

        PoLinkHttpInterface.getInstance().IHttpAccountLogout();

    }
}
