/*
 * Shows a dialog that cannot be cancelled and asks for authority over a file, sends the request
 * through the PoLinkCoworkManager singleton and reacts to its callbacks. The positive button posts
 * request 33/19 with the signed-in user as the only attendee and turns the dialog into a progress
 * view. The manager's success, fail or cancel callback then either shows a toast and dismisses, or
 * restores the buttons as a retry prompt. Every show, dismiss and click is reported to a
 * ReqAtuhorListener with a state derived from the arguments and whether a request has failed.
 */
package com.privenex.service.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.privenex.office.link.appcompat.AppCompatAlertDialog;
import com.privenex.office.link.appcompat.AppCompatDialogInterface;
import com.privenex.CommonContext;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.driveapi.utils.PoLinkConvertUtils;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkManager;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkReqData;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkResData;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkAttendee;
import com.privenex.office.link.R;

import java.util.ArrayList;

public class DlgReqAuthority extends DialogFragment implements PoLinkCoworkManager.PoLinkCoworkCallback{

    public static final String TAG = "DlgReqAuthority";
    public static final String KEY_FILE_ITEM = "KEY_FILE_ITEM";
    public static final String KEY_SHOW_DELETE_NOTICE = "KEY_SHOW_DELETE_NOTICE";
    public static final String KEY_ID_NOTICE  = "KEY_ID_NOTICE";
    /**
     * Read from the arguments in onCreate and dereferenced by onCreateDialog and the click
     * handlers, so KEY_FILE_ITEM must be supplied.
     */
    private FmFileItem mFileItem;
    private boolean showDeleteNotice;
    private String idNotice;
    /**
     * Set once a request fails and never reset; from then on getDlgState reports
     * NOTICE_REQUEST_REDEMAND instead of NOTICE_REQUEST when showDeleteNotice is true.
     */
    private boolean mRequastFailDlg = false;

    private boolean mIsEditor = false;

    /**
     * State passed to every listener call. getDlgState overwrites its NOTICE_NONE start value in
     * both branches, so NOTICE_NONE is never reported.
     */
    public enum ReqAtuhorState {
        NOTICE_NONE,
        NOTICE_REQUEST,
        NOTICE_REQUEST_REDEMAND,
        NOTICE_REQUEST_TALK_PLUS,
        NOTICE_DELETE,
    }

    private View mProgressView;

    private ReqAtuhorListener mListener = null;

    /**
     * The show callback gets true on creation and again when the dialog becomes the retry prompt,
     * and false on dismiss. Each click sets exactly one of the three flags: positive sets isOk,
     * the delete-notice button sets isNotice and cancel sets isCancel.
     */
    public interface ReqAtuhorListener {
        void onReqAuthorityDlgShow(ReqAtuhorState state, boolean boolValue);
        void onReqAuthorityDlgClick(ReqAtuhorState state, boolean isOk, boolean isNotice, boolean isCancel);
    }

    public DlgReqAuthority() {
        super();
    }

    /**
     * Must be called before the fragment's onCreate runs, because onCreate reports the show event
     * through mListener and every record method calls it directly.
     */
    public void setReqAtuhorListener(ReqAtuhorListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null) {
            mFileItem = (FmFileItem) bundle.getParcelable(KEY_FILE_ITEM);
            showDeleteNotice = bundle.getBoolean(KEY_SHOW_DELETE_NOTICE, false);
            idNotice  = bundle.getString(KEY_ID_NOTICE);
        }

        // When neither an edit viewer nor the file manager activity is registered, mIsEditor keeps
        // its false default.
        if(CommonContext.getEditViewer() != null) {
            mIsEditor = true;
        } else if(CommonContext.getFmActivity() != null) {
            mIsEditor = false;
        }

        recordDlgShowEvent();

        // Paired with removeCallback in onDestroy, so results arrive only while the fragment
        // exists; the callbacks below react only to category 33 with sub-category 19.
        PoLinkCoworkManager.getInstance().addCallback(this);
    }

    @Override
    public void onCoworkAPIRequestStart(final PoLinkCoworkReqData reqData) {
    }

    /**
     * Inflates the progress layout once and reuses it, but resets its text on every call, so the
     * same view can be reattached after a failed attempt.
     */
    private View getProgressView() {
        if (mProgressView == null) {
            mProgressView = LayoutInflater.from(getActivity()).inflate(R.layout.progress, null);
        }

        TextView tv = (TextView) mProgressView.findViewById(R.id.tvProgressMsg);
        tv.setText(R.string.requestAuthorityProgress);

        return mProgressView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppCompatAlertDialog.Builder builder = new AppCompatAlertDialog.Builder(getActivity());
        builder.setTitle(R.string.noAuthority);
        String text = null;

        // The PO-format extension is stripped from the name shown here, while the retry message in
        // handleRequestAuthorityFail shows the full name.
        text = getString(R.string.requestAuthorityMessage,
                PoLinkConvertUtils.removePoFormatExtension(mFileItem.getFullFileName()));
        builder.setMessage(text);

        builder.setPositiveButton(R.string.requestAuthority, mPositiveClickListener);
        builder.setNegativeButton(R.string.cancel, mCancelClickListener);

        // The neutral delete-notice button exists only when KEY_SHOW_DELETE_NOTICE was true.
        if(showDeleteNotice) {
            builder.setNeutralButton(R.string.deleteNotice, mNeutralClickListener);
        }
        // Together with setCanceledOnTouchOutside(false), neither back nor an outside tap closes
        // the dialog, so it ends only through a button or a request result.
        builder.setCancelable(false);

        mDialog = builder.create();
        mDialog.setCanceledOnTouchOutside(false);

        return mDialog;
    }

    @Override
    public void onDestroy() {
        PoLinkCoworkManager.getInstance().removeCallback(this);
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        recordDismissEvent();
        super.onDismiss(dialog);
        // When needParentFinish is true, the hosting activity is finished right after the dismiss
        // is recorded.
        boolean needParentFinish = getArguments().getBoolean("needParentFinish",false);
        if (needParentFinish) {
            getActivity().finish();
        }
    }

    private AppCompatAlertDialog mDialog;
    /**
     * Returns true to keep the dialog open while it shows a progress view with the positive and
     * negative buttons removed, so the request cannot be resent until a callback restores them.
     */
    private AppCompatDialogInterface.AppCompatOnClickListener mPositiveClickListener = new AppCompatDialogInterface.AppCompatOnClickListener() {
        @Override
        public boolean onClick(AppCompatDialogInterface dialog, int which)
        {
            recordPositiveClickEvent();
            PoCoworkAttendee coworkAttendee = new PoCoworkAttendee();
            coworkAttendee.name = PoLinkUserInfo.getInstance().getUserData().fullName;
            coworkAttendee.email = PoLinkUserInfo.getInstance().getUserEmail();
            coworkAttendee.userId = PoLinkUserInfo.getInstance().getUserData().userId;

            ArrayList<PoCoworkAttendee> list = new ArrayList<>();
            list.add(coworkAttendee);

            // other user permission
            PoLinkCoworkReqData reqData = new PoLinkCoworkReqData(33, 19);
            // workId is added only when the string form of shareId is non-empty. The attendee list
            // holds just the signed-in user, and the message is empty.
            if(!TextUtils.isEmpty(String.valueOf(mFileItem.shareId))) {
                reqData.addParam("workId", String.valueOf(mFileItem.shareId));
            }
            reqData.addParam("attendanceList", list);
            reqData.addParam("message", "");
            reqData.addParam("fileId", mFileItem.getFileId());
            PoLinkCoworkManager.getInstance().requestCoworkAPI(reqData);

            // The message is cleared and the buttons removed before invalidate(), so the rebuilt
            // dialog shows only the progress view; handleRequestAuthorityFail reverses each of
            // these steps.
            mDialog.setView(getProgressView());
            mDialog.setMessage(null);
            mDialog.setButton(DialogInterface.BUTTON_POSITIVE, (CharSequence)null, (AppCompatDialogInterface.AppCompatOnClickListener)null);
            mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, (CharSequence)null, (AppCompatDialogInterface.AppCompatOnClickListener)null);

            mDialog.invalidate();
            return true;
        }
    };

    /**
     * Asks the manager to delete the single notice idNotice (33/14, not clearing all) and lets the
     * dialog dismiss. This class's callbacks ignore that response because they handle only 33/19.
     */
    private AppCompatDialogInterface.AppCompatOnClickListener mNeutralClickListener = new AppCompatDialogInterface.AppCompatOnClickListener() {
        @Override
        public boolean onClick(AppCompatDialogInterface dialog, int which)
        {
            recordNeutralClickEvent();
            // Delete Notice
            PoLinkCoworkReqData reqData = new PoLinkCoworkReqData(33, 14);
            ArrayList<String> listNoticeId = new ArrayList<>();
            listNoticeId.add(idNotice);
            reqData.addParam("listNoticeId", listNoticeId);
            reqData.addParam("isClearAll", false);

            PoLinkCoworkManager.getInstance().requestCoworkAPI(reqData);
            return false; // 리스너 람다의 return은 disallow dismiss 개념.
        }
    };

    private AppCompatDialogInterface.AppCompatOnClickListener mCancelClickListener = new AppCompatDialogInterface.AppCompatOnClickListener() {
        @Override
        public boolean onClick(AppCompatDialogInterface dialog, int which)
        {
            recordCancelClickEvent();
            return false; // 리스너 람다의 return은 disallow dismiss 개념.
        }
    };

    /**
     * Shows a toast naming the file and closes the dialog. PO-format files are named with
     * getFileName and other files with the full name.
     */
    private void handleRequestAuthoritySuccess() {
        String fileName = mFileItem.getFullFileName();
        if(mFileItem.isPOFormatFileType()) {
            fileName = mFileItem.getFileName();
        }
        String msg;
        msg = getString(R.string.reqAuthoritySuccessMessage, fileName);
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        dismiss();
    }

    private void handleRequestAuthorityFail() {
        // A result can arrive after the dialog has closed or the fragment has detached; in that
        // case nothing is updated.
        if (isDetached() || mDialog == null || mDialog.isShowing() == false) {
            return;
        }

        mDialog.setTitle(R.string.failRequestAuthority);
        mDialog.setMessage(getString(R.string.requestAuthorityAgainMessage, mFileItem.getFullFileName()));
        // Clearing the view removes the progress view set by the positive click. Re-adding both
        // buttons with the same listeners lets the user retry.
        mDialog.setView(null);

        mDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.requestAuthority), mPositiveClickListener);
        mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), mCancelClickListener);
        // Set before recordDlgShowEvent, so the repeated show event already carries
        // NOTICE_REQUEST_REDEMAND when the delete-notice button is shown.
        mRequastFailDlg = true;
        recordDlgShowEvent();
        mDialog.invalidate();
    }

    @Override
    public void onCoworkAPIRequestSuccess (final PoLinkCoworkReqData reqData, final PoLinkCoworkResData resData) {
        if ((reqData.getAPICategory() == 33)
                && (reqData.getSubAPICategory() == 19)) {
            // Only resultCode 0 counts as success. A code of 1, for example, is handled like a
            // transport failure and turns the dialog into the retry prompt.
            if (resData.getResult().resultCode == 0) {
                handleRequestAuthoritySuccess();
            } else {
                handleRequestAuthorityFail();
            }
        }
    }

    @Override
    public void onCoworkAPIRequestFail (final PoLinkCoworkReqData reqData, final PoLinkCoworkResData resData) {
        // Failure and cancellation are handled the same way, and only for this request pair.
        if ((reqData.getAPICategory() == 33)
                && (reqData.getSubAPICategory() == 19)) {
            handleRequestAuthorityFail();
        }
    }

    @Override
    public void onCoworkAPIRequestCanceled (final PoLinkCoworkReqData reqData) {
        if ((reqData.getAPICategory() == 33)
                && (reqData.getSubAPICategory() == 19)) {
            handleRequestAuthorityFail();
        }
    }

    private void recordDlgShowEvent() {
        ReqAtuhorState state = getDlgState();
        mListener.onReqAuthorityDlgShow(state, true);
    }

    public void recordDismissEvent()
    {
        ReqAtuhorState state = getDlgState();
        mListener.onReqAuthorityDlgShow(state, false);
    }

    private void recordPositiveClickEvent()
    {
        ReqAtuhorState state = getDlgState();
        mListener.onReqAuthorityDlgClick(state, true, false, false);
    }

    private void recordCancelClickEvent()
    {
        ReqAtuhorState state = getDlgState();
        mListener.onReqAuthorityDlgClick(state, false, false, true);
    }

    public void recordNeutralClickEvent()
    {
        ReqAtuhorState state = getDlgState();
        mListener.onReqAuthorityDlgClick(state, false, true, false);
    }

    /**
     * With showDeleteNotice true the result is NOTICE_REQUEST, or NOTICE_REQUEST_REDEMAND after a
     * failure. Otherwise a null idNotice gives NOTICE_REQUEST_TALK_PLUS and any non-null id gives
     * NOTICE_DELETE.
     */
    private ReqAtuhorState getDlgState()
    {
        ReqAtuhorState state=ReqAtuhorState.NOTICE_NONE;
        if(showDeleteNotice)
            state = mRequastFailDlg ? ReqAtuhorState.NOTICE_REQUEST_REDEMAND : ReqAtuhorState.NOTICE_REQUEST;
        else
        {
            state = idNotice ==null ? ReqAtuhorState.NOTICE_REQUEST_TALK_PLUS : ReqAtuhorState.NOTICE_DELETE;
        }

        return state;
    }
}
