/*
 * Shows an announcement in a web view inside a dialog fragment and turns taps on links in that
 * page into app actions. The announcement data arrives as a parcelable argument in onCreate.
 * onCreateDialog builds the view and the link handler, and onActivityCreated then loads the
 * content, either as a URL or as HTML text wrapped in a body. Link taps are matched by keyword to
 * one of several outcomes: a server result code, the payment screen, a server request, listener
 * callbacks or an external viewer. Server requests report back through the send-link result
 * listener, which shows a toast on success.
 */
package com.privenex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.privenex.common.base.PoDialogFragmentLogBase;
import com.privenex.common.polink.PoLinkUserAction;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.crashlytics.CrashlyticsWrapper;
import com.privenex.filemanager.polink.announce.UIAnnounceData;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.IPoResultData;
import com.privenex.office.link.R;
import com.privenex.service.setting.newpayment.PaymentActivityLauncher;
import com.privenex.util.DeviceUtil;

public class DlgPOAnnounce extends PoDialogFragmentLogBase implements PoLinkHttpInterface.OnHttpSendLinkResultListener {

    public static final String TAG = "DlgPOAnnounce";

    private final String URL_KEYWORD_DUMMY_PAGE = "/view/dummy_page";
    private final String URL_KEYWORD_EXTERNAL_PRICE = "polarisoffice.com/free-office/price";
    private final String URL_KEYWORD_API = "/api/";
    private final String URL_KEYWORD_PC_INSTALL = "download/windows";
    private final String URL_KEYWORD_NOTICE_PAGE = "/view/notice_page";
    private final String URL_KEYWORD_NOTICE_DETAIL = "notice_detail";

    private View mView;
    private WebView mWvAnnounce;
    private Button mBtnClose;
    private Button mBtnDoNotShowAgain;

    private UIAnnounceData mAnnounceData;
    DlgPoAnnounceListener mListener;

    /**
     * Set in onCreateDialog when the layout cannot be inflated, and checked in onActivityCreated,
     * which runs later, to close the empty fallback dialog at once.
     */
    private boolean mShouldFinish;

    private static final long MAX_TOUCH_DURATION = 100;
    /**
     * The PC install, notice page and notice CTA link branches call this listener directly, so a
     * host must set it before the page is shown.
     */
    public interface DlgPoAnnounceListener {
        public void onClickPCInstall(String state);
        public void onClickNoticePage();
        public void onClickNoticeCTA();
        public void onDismiss();
    }

    public void setDlgPoAnnounceListener(DlgPoAnnounceListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle Bundle = getArguments();
        if (Bundle != null) {
            // Stays null when no arguments were given; onActivityCreated then loads nothing and
            // logs nothing.
            mAnnounceData = Bundle.getParcelable("KEY_ANNOUNCE_DATA");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onCreateDialog에서 레이아웃 생성에 실패한 경우 바로 닫는다
        if(mShouldFinish) {
            // Returning here skips the web view setup, because the fallback dialog never assigned
            // mWvAnnounce.
            dismiss();
            return;
        }

        setCancelable(true);

        if (mAnnounceData != null) {
            // With type 1 the announcement string is loaded as a URL; any other type treats it as
            // an HTML fragment.
            if (mAnnounceData.getType() == 1)
                mWvAnnounce.loadUrl(mAnnounceData.getAnnouncement());
            else {
                StringBuilder sbHtmlText = new StringBuilder();
                sbHtmlText.append("<html>").append("<body>").append(mAnnounceData.getAnnouncement()).append("</body>").append("</html>");

                // Loaded with a null base URL and UTF-8 encoding; for example, the text <b>Hi</b>
                // becomes <html><body><b>Hi</b></body></html>.
                mWvAnnounce.loadDataWithBaseURL(null, sbHtmlText.toString(), "text/html", "UTF-8", null);
            }
        }

        // The page log and the event are recorded only when mRecreate is false and data is
        // present, with the announcement string as the logged value.
        if ( !mRecreate && mAnnounceData != null ) {
            updatePageCreateLog("NotiPopup", mAnnounceData.getAnnouncement());
            recordPageEvent();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.Theme_AlertDialog_TransParent);
        LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // inflate crash.
        try{
            if (DeviceUtil.isTablet(getContext())) {
                mView = inflater.inflate(R.layout.fmt_announce_tablet, null);
            } else {
                mView = inflater.inflate(R.layout.fmt_announce, null);
            }
        }catch (Exception e){
            // On any inflate failure an empty dialog with the same window styling is returned, so
            // the framework still gets a dialog, and the flag makes onActivityCreated close it.
            Dialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setDimAmount(0.8f);
            mShouldFinish = true;

            return dialog;
        }

        mWvAnnounce = (WebView)mView.findViewById(R.id.wvAnnounce);

        mBtnClose = (Button)mView.findViewById(R.id.btnClose);
        // dismiss can throw IllegalStateException depending on the fragment's state; here it is
        // logged to the crash reporter instead of ending the tap with a crash.
        mBtnClose.setOnClickListener((v)-> {
            try {
                dismiss();
            } catch (IllegalStateException e) {
                CrashlyticsWrapper.writeLog(Log.ERROR, TAG, "Try Notice dialog dismiss");
                CrashlyticsWrapper.sendLog("IllegalStateException");
            }
        });

        // Dims the button while it is pressed and restores it on release; returning false lets the
        // click listener still receive the tap.
        mBtnClose.setOnTouchListener((v, event)-> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mBtnClose.setAlpha(0.3f);
                    break;
                case MotionEvent.ACTION_UP:
                    mBtnClose.setAlpha(1.0f);
                    break;
            }
            return false;
        });

        mBtnDoNotShowAgain = (Button)mView.findViewById(R.id.btnDoNotShowAgain);
        mBtnDoNotShowAgain.setOnClickListener((v)-> {
            // The flag is set on the same object that getAnnounceData returns, so the host can
            // read it after the dialog closes.
            mAnnounceData.setDoNotShowAgain(true);
            dismiss();
        });

        mBtnDoNotShowAgain.setOnTouchListener((v, event)-> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mBtnDoNotShowAgain.setAlpha(0.3f);
                    break;
                case MotionEvent.ACTION_UP:

                    mBtnDoNotShowAgain.setAlpha(1.0f);
                    break;
            }
            return false;
        });

        // Wide viewport fits the page width, and cache-first loading uses stored copies before
        // going to the network.
        mWvAnnounce.getSettings().setUseWideViewPort(true);
        mWvAnnounce.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWvAnnounce.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        mWvAnnounce.getSettings().setJavaScriptEnabled(true);

        // Every navigation from the page is intercepted and returns true, so the web view itself
        // never follows a tapped link. The branches are tested in order and the first keyword
        // found in the URL wins. For example, a URL that holds both the dummy page path and /api/
        // takes the dummy page branch.
        mWvAnnounce.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Log.d("DEVLOG", "[DlgPOAnnounce] shouldOverrideUrlLoading" + " : " + url);

                try {
                    if (url != null) {
                        // dummy_page인 경우 결과 코드 처리, 그 외는 URL 종류별 처리
                        if(url.contains(URL_KEYWORD_DUMMY_PAGE)) {

                            // The code query parameter picks the outcome. A value of 0 asks the
                            // user action singleton for a request, and a non-zero value shows the
                            // mapped error dialog. A missing or empty code does neither. A
                            // non-numeric code makes parseInt throw, the catch below absorbs it,
                            // and the dismiss is skipped.
                            Uri dummyUrl = Uri.parse(url);
                            String errorcode = dummyUrl.getQueryParameter("code");
                            if(!TextUtils.isEmpty(errorcode)) {
                                int errorcodeValue = Integer.parseInt(errorcode);

                                if(errorcodeValue == 0) {
                                    PoLinkUserAction.getInstance().requestUserAction();
                                } else {
                                    showServerErrorDialog(errorcodeValue);
                                }
                            }
                        }
                        else if ( url.contains( URL_KEYWORD_EXTERNAL_PRICE ) ){
                            // The payment screen is launched on the web view's handler. With no
                            // handler nothing starts, but the dialog is still dismissed below.
                            Handler handler = view.getHandler();
                            if ( handler != null ) {
                                handler.post(()->{
                                    PaymentActivityLauncher.startPaymentActivity(getActivity(), 0, 2, "Announce" );
                                });
                            }
                        } else if (url.contains(URL_KEYWORD_API)) {
                            // Registers this fragment for the result and sends the URL. Returning
                            // early skips the dismiss below, so this branch leaves the dialog open
                            // while the request runs.
                            PoLinkHttpInterface.getInstance().setOnSendLinkResultListener(DlgPOAnnounce.this);
                            PoLinkHttpInterface.getInstance().IHttpSendLink(url);

                            return true;
                        }
                        // PC 프로그램 설치 유도 클릭 했을때
                        else if (url.contains(URL_KEYWORD_PC_INSTALL)) {
                            mListener.onClickPCInstall("POPUP");
                        }
                        //공지사항 페이지로 이동
                        else if (url.contains(URL_KEYWORD_NOTICE_PAGE)) {
                            mListener.onClickNoticePage();
                        }
                        //공지 CTA 클릭
                        else if (url.contains(URL_KEYWORD_NOTICE_DETAIL)) {
                            mListener.onClickNoticeCTA();
                        }
                        else {
                            // Any unmatched URL goes to whatever activity handles ACTION_VIEW for
                            // it. If none exists, startActivity throws and the catch skips the
                            // dismiss.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(android.net.Uri.parse(url));
                            startActivity(intent);
                        }

                        // Reached by every branch except the API request and a thrown exception; a
                        // null url skips all of them.
                        dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }
        });

        builder.setView(mView);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setDimAmount(0.8f);

        return dialog;
    }

    final void showServerErrorDialog(int requestResult) {
        int errorMessage = getErrorMessage(requestResult);
        // A mapped message id of 0 means the code is not in the table, so nothing is shown. For
        // example, code 1003 shows announce_web_result_1003, while code 5 shows nothing. No dialog
        // is shown either when the fragment has no activity.
        if (0 < errorMessage) {
            if (getActivity() != null) {
                Dialog errorDialog = DlgFactory.createDefaultDialog(getActivity(), null, 0,
                        getActivity().getResources().getString(errorMessage),
                        getActivity().getResources().getString(R.string.confirm),null, null, true, null);
                errorDialog.show();
            }
        }
    }

    public UIAnnounceData getAnnounceData() {
        return mAnnounceData;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs on every way the dialog closes, including link taps and the do-not-show button.
        // Each close is logged as a Close click before the optional listener is told.
        recordClickEvent("Close", "noReload", true);

        if (mListener != null)
            mListener.onDismiss();
    }

    @Override
    public void OnHttpSendLinkResult(PoHttpRequestData requestData, IPoResultData resultData) {

        // Only a result code of 0 counts as success; any other code returns without a message.
        if (resultData.resultCode != 0) {
            return;
        }

        // The result arrives after the request completes, so the fragment may no longer be
        // attached, and a toast needs an activity.
        if (getActivity() == null || isDetached()) {
            // 알림창을 띄우려는 시점에는 사용자가 이미 Fragment를 내려놓았다.
            return;
        }

        // A URL containing /sendmail/ gets a message built with the signed-in user's email; any
        // other successful request gets a generic sent message.
        if (requestData.Url.contains("/sendmail/")) {
            Toast.makeText(getActivity(), getString(R.string.findPwResult, PoLinkUserInfo.getInstance().getUserEmail()), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), R.string.complete_send, Toast.LENGTH_SHORT).show();
        }
        // Logged only after a success toast, not for failed results or detached fragments.
        recordNotiSendMail();

    }

    @Override
    public void OnHttpFail(PoHttpRequestData requestData, int resultCode) {

    }

    // 결과 에러메시지
    private int getErrorMessage(int resultCode) {
        // Maps server result codes 1000 to 1009 and 804 to message ids. Any other code keeps 0,
        // which showServerErrorDialog treats as having no message.
        int messageId = 0;

        switch (resultCode) {
            case 1000:
                messageId = R.string.announce_web_result_1000;
                break;
            case 1001:
                messageId = R.string.announce_web_result_1001;
                break;
            case 1002:
                messageId = R.string.announce_web_result_1002;
                break;
            case 1003:
                messageId = R.string.announce_web_result_1003;
                break;
            case 1004:
                messageId = R.string.announce_web_result_1004;
                break;
            case 1005:
                messageId = R.string.announce_web_result_1005;
                break;
            case 1006:
                messageId = R.string.announce_web_result_1006;
                break;
            case 1007:
                messageId = R.string.announce_web_result_1007;
                break;
            case 1008:
                messageId = R.string.announce_web_result_1008;
                break;
            case 1009:
                messageId = R.string.announce_web_result_1009;
                break;
            case 804:
                messageId = R.string.announce_web_result_804;
                break;
            default:
                break;
        }
        return messageId;
    }

}
