package com.privenex.common.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;

import com.privenex.common.dialog.DialogListener;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.httpmodule.requestdata.docerror.PoRequestDocErrorData;
import com.privenex.office.link.R;
import com.privenex.util.PoLinkServiceUtil;

/**
 * Asks, after a document failed to open, whether to report the error (optionally with the
 * document itself), to read the FAQ, or just to close. The answer goes to the DialogListener as
 * onClickDialogItem(isReport, uploadChecked, isFaq, errorType).
 */
public class PoDocErrorReportDialog {
    private final Activity mActivity;
    private DialogListener mListener;
    private CheckBox mUploadCheck;
    private int mErrorType;
    private String mFilePath;
    private AlertDialog mDialog;

    public PoDocErrorReportDialog(Activity activity) {
        mActivity = activity;
    }

    public void setDialogListener(DialogListener listener) {
        mListener = listener;
    }

    public void createDialog(int errorType, boolean isPdf, String fileId, String filePath) {
        mErrorType = errorType;
        mFilePath = filePath;

        mUploadCheck = new CheckBox(mActivity);
        mUploadCheck.setText(R.string.doc_error_report_include_document);

        mDialog = new AlertDialog.Builder(mActivity)
                .setTitle(R.string.doc_error_report_title)
                .setMessage(isPdf ? R.string.doc_error_report_message_pdf : R.string.doc_error_report_message)
                .setView(mUploadCheck)
                .setPositiveButton(R.string.doc_error_report_send, (d, which) -> notifyListener(true, false))
                .setNeutralButton(R.string.doc_error_report_faq, (d, which) -> notifyListener(false, true))
                .setNegativeButton(R.string.doc_error_report_close, (d, which) -> notifyListener(false, false))
                .setOnCancelListener(d -> notifyListener(false, false))
                .create();
    }

    public void show() {
        mDialog.show();
    }

    private void notifyListener(boolean isReport, boolean isFaq) {
        if (mListener != null)
            mListener.onClickDialogItem(isReport, mUploadCheck.isChecked(), isFaq, mErrorType);
    }

    /** The report request: the error type, the document's name, and the document when the user chose to send it along. */
    public PoRequestDocErrorData makeDocErrorData() {
        PoRequestDocErrorData data = new PoRequestDocErrorData();
        data.documentUpload = mUploadCheck != null && mUploadCheck.isChecked() && mFilePath != null;
        data.errorType = mErrorType;
        data.fileName = FmFileUtil.getFileName(mFilePath);
        if (data.documentUpload)
            data.setFilePath(mFilePath);
        return data;
    }

    public String getFaqCustomerSupportUrl() {
        return PoLinkServiceUtil.getCustomerSupportUrl(mActivity, PoLinkServiceUtil.CUSTOMER_SUPPORT_URL_TYPE.CS_URL_FAQ);
    }
}
