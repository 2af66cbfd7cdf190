/*
 * Shows the collaboration notice list inside a messaging page and handles taps on its notices.
 * Notices are loaded in pages of up to 100 through the inherited request helpers; results come
 * back through onCoworkAPIRequestSuccess or its failure twins, update the shared PoLinkCoworkData
 * held by PoLinkCoworkManager, and are redrawn by CoWorkNoticeUpdateTask through the presenter's
 * history list. A tap records the notice id in mSelectedIdNotice and disables the list, then runs
 * a chain of requests (comment check, cowork fetch, sometimes a team lookup) whose handlers pick a
 * dialog or screen and clear the selection at the end. The one-time-login callback reads the
 * mIsLaunchWebPayment and mFileItem flags, set earlier in the tap flow, to decide which web page
 * to open.
 */
package com.privenex.service.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.kinesis.log.PoHomeLogMgr;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.PoLinkUserInfoData;
import com.privenex.common.polink.team.ITeamPlanResultListener;
import com.privenex.common.polink.team.PoLinkTeamOperator;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.filemanager.driveapi.utils.PoLinkConvertUtils;
import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;
import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.filemanager.polink.cowork.PoCoWorkPref;
import com.privenex.filemanager.polink.cowork.PoLinkCoWorkData;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkManager;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkReqData;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkResData;
import com.privenex.filemanager.polink.cowork.UIHistory;
import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkUser;
import com.privenex.httpmodule.resultdata.IPoResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultCurrentDeviceData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceEmailList;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceExist;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceListData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultLandingType;
import com.privenex.httpmodule.resultdata.account.PoAccountResultPremiumExpiryData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData.PoAccountUserStatus;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkGet;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkNoticeList;
import com.privenex.httpmodule.resultdata.team.PoResultTeamInfoVo;
import com.privenex.httpmodule.resultdata.team.PoResultTeamPlanData;
import com.privenex.office.link.R;
import com.privenex.push.PoLinkHttpPushData;
import com.privenex.push.PushServiceDefine;
import com.privenex.service.adapter.FmtNoticeListAdapter;
import com.privenex.service.base.FmtMessageBase;
import com.privenex.service.dialog.DlgReqAuthority;
import com.privenex.service.guest.PoLinkGuestInduce;
import com.privenex.service.messaging.PoMessagingContainerFragment;
import com.privenex.service.share.POShareMgr;
import com.privenex.service.share.fragment.FmtPOShare;
import com.privenex.service.util.FileUtil;
import com.privenex.util.PoLinkServiceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Acts as presenter view and as listener for user-info, team-plan and cowork callbacks; of these,
 * OnAccountResult, OnAccountCreateOneTimeLogin, OnTeamPlanGetExternalInfo, OnTeamPlanHttpFail and
 * the cowork handlers do work, and the other overrides are empty.
 */
public class FmtMessageMainNotice extends FmtMessageBase implements PoLinkUserInfo.PoLinkUserInfoListener, ITeamPlanResultListener, PoLinkCoworkManager.PoLinkCoworkCallback, FmtMessageMainNoticePresenter.FmtMessageMainNoticeView {
    public static final String TAG = "FmtMessageMainNotice";
    /**
     * Page size for notice list requests and the test for paging: a response holding exactly this
     * many entries makes coworkNoticListRequestSuccess ask for the next page.
     */
    public static final int MAX_NOTICE_LIST_COUNT = 100;
    private RelativeLayout mRlList;
    private RelativeLayout mRlEmpty;
    private RelativeLayout mRlUnverified;
    private RelativeLayout mRlLoading;
    private PoLinkGuestInduce mGuestInduce;
    private ListView mLvNoticeList;
    private Button mBtnVerify;
    private Dialog mNotVerifyDialog;

    private FmtNoticeListAdapter mAdapter;
    /**
     * File picked from an ADDCOMMENT notice, waiting for the one-time login URL;
     * OnAccountCreateOneTimeLogin opens its web link and resets it to null.
     */
    private FmFileItem mFileItem;
    /**
     * Set when a payment notice is tapped; OnAccountCreateOneTimeLogin checks it before mFileItem,
     * opens the purchase page and clears it, so it wins if both are set.
     */
    private boolean mIsLaunchWebPayment;

    /**
     * Id of the notice whose tap flow is in progress. Response handlers return early while it is
     * null, so a response that arrives after the flow ended is ignored; the flow's last step sets
     * it back to null.
     */
    private String mSelectedIdNotice;
    private FmtMessageMainNoticeListener mListener;
    /**
     * Lets the host show badge counts: the unread notice count and the count of groups with new
     * messages.
     */
    public interface FmtMessageMainNoticeListener {
        void onNoticeUnreadCount(int count);
        void onNewMessageCount(int count);
    }

    private FmtMessageMainNoticePresenter mPresenter;

    /**
     * Chooses how to handle a tapped notice from its type string; some types are settled here and
     * the rest start asynchronous requests.
     */
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Blocks a second tap while a request for this one is in flight. Branches that finish
            // at once re-enable it right away; asynchronous branches leave it disabled until a
            // cowork response handler enables it again.
            mLvNoticeList.setEnabled(false);
            // The position indexes the presenter's history list, which is also the list the
            // adapter was built on in updateHistoryList, so rows and items stay aligned.
            UIHistory item = mPresenter.getHistoryList().get(position);
            mSelectedIdNotice = item.getIdNotice();

            // Comment notices are checked first; success of that check (category 34, sub 24) marks
            // the notice read and then fetches the cowork.
            if (item.getType().equals("ADDCOMMENT")) {
                requestCoworkCommentValid(item.getIdComment());
            } else if (item.getType().equals("CREATETEAMFOLDER")
                || item.getType().equals("ENDVMEMOCONVERT")) {
                mLvNoticeList.setEnabled(true);
                FmFileItem fileItem = FileUtil.convertShareDataToFileItem(item);
                FmFileItem drvItem = PoLinkDriveUtil.getPoLFileItemByFileId(mActivity, fileItem.getFileId());
                if (drvItem == null || drvItem.hide) {
                    showInvalidNoticeDialog(item);
                } else {
                    sendNoticeItemClicked(item);
                }
            } else if (item.getType().equals("ENDPDFCONVERT")) {
                mLvNoticeList.setEnabled(true);
                // Only a result equal to "SUCCESS" is forwarded; anything else shows a failure
                // message built from the PDF name and the target format from its extension.
                if(item.getPdfConvertInfo().getResult().equals("SUCCESS")) {
                    sendNoticeItemClicked(item);
                } else {
                    String sNoticeCompletePDFtoOfficeFailedPopup = getString(R.string.noticeCompletePDFtoOfficeFailedPopup
                            , item.getPdfConvertInfo().getPdfName()
                            ,PoLinkConvertUtils.pdfExtToFormat(getContext(), item.getPdfConvertInfo().getExt()));

                    // The dialog has a single button, and its callback clears the notice without
                    // checking which flag is set, then logs the click.
                    Dialog dig = DlgFactory.createDefaultDialog(getContext(), null, 0, sNoticeCompletePDFtoOfficeFailedPopup, getString(R.string.cm_btn_ok), null, null, false, new DialogListener() {
                        @Override
                        public void onClickDialogItem(boolean positive, boolean neutral, boolean negativeness, int buildType) {
                            requestNoticeClear(mSelectedIdNotice);
                            PoHomeLogMgr.getInstance().recordConversionCancelPopUpClick();
                        }
                    });
                    // Records the page event again when the dialog closes, the same as the
                    // invalid-notice dialog does.
                    dig.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            recordPageEvent();
                        }
                    });
                    dig.show();
                    PoHomeLogMgr.getInstance().recordConversionCancelPopupShow();
                }
            } else if (item.getType().equals("PAYMENT_INGRACEPERIOD") || item.getType().equals("PAYMENT_FAIL_INGRACEPERIOD") || item.getType().equals("PAYMENT_SUBSCRIPTION_EXPIRE")) {
                mLvNoticeList.setEnabled(true);
                PoLinkUserInfo.getInstance().requestCreateOneTimeLogin();
                mIsLaunchWebPayment = true;
            } else if (item.getType().equals("PAYMENT_SUCCESS_INGRACEPERIOD")) {
                mLvNoticeList.setEnabled(true);
                // No action for this notice type
            } else {
                // Every remaining type fetches the cowork by file id and work id; the reply is
                // handled by coworkGetRequestSuccess (category 33, sub 4).
                requestCoworkGet(item.getFileInfo().getId(), item.getWorkId());
            }
        }
    };

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    public void setMessageMainNoticeListener(FmtMessageMainNoticeListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root parameters are not applied against the
        // container.
        View v = inflater.inflate(R.layout.message_fragment_notice_list_layout, null);
        mRlList = (RelativeLayout) v.findViewById(R.id.rlNoticeList);
        mRlEmpty = (RelativeLayout) v.findViewById(R.id.rlNoticeEmpty);
        mRlUnverified = (RelativeLayout) v.findViewById(R.id.rlUnverified);
        mRlLoading = (RelativeLayout) v.findViewById(R.id.rlNoticeLoading);

        mLvNoticeList = (ListView) v.findViewById(R.id.lvNoticeList);
        mBtnVerify = (Button) v.findViewById(R.id.btnVerify_notice);
        mGuestInduce = (PoLinkGuestInduce) v.findViewById(R.id.guestLoginInduce);

        mLvNoticeList.setOnItemClickListener(mItemClickListener);
        mBtnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBtnVerify(v);
            }
        });

        // The optional color_theme argument is matched without regard to case and only restyles
        // the verify button; a missing or unknown value keeps the layout's own look.
        if(getArguments() != null) {
            String sString = getArguments().getString("color_theme", null);

            if(sString != null && sString.equalsIgnoreCase("SHEET")) {
                mBtnVerify.setBackgroundResource(R.drawable.p7_ed_btn_white);
                mBtnVerify.setTextColor(getResources().getColorStateList(R.color.btn_unverified_green));
            } else if(sString != null && sString.equalsIgnoreCase("SLIDE")) {
                mBtnVerify.setBackgroundResource(R.drawable.p7_ed_btn_white);
                mBtnVerify.setTextColor(getResources().getColorStateList(R.color.btn_unverified_yellow));
            } else if(sString != null && sString.equalsIgnoreCase("PDF")) {
                mBtnVerify.setBackgroundResource(R.drawable.p7_ed_btn_white);
                mBtnVerify.setTextColor(getResources().getColorStateList(R.color.btn_unverified_red));
            } else if(sString != null && sString.equalsIgnoreCase("EDITOR_DEFAULT")) {
                mBtnVerify.setBackgroundResource(R.drawable.p7_ed_btn_white);
                mBtnVerify.setTextColor(getResources().getColorStateList(R.color.btn_unverified_blue));
            }
        }

        return v;
    }

    public void onClickBtnVerify(View v) {
        DlgFactory.createVerifyMailDialog(getActivity()).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before onActivityCreated runs update(), which calls straight
        // into it.
        mPresenter = new FmtMessageMainNoticePresenterImpl(this);
        PoLinkUserInfo.getInstance().addLinkUserInfoListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        PoLinkUserInfo.getInstance().addLinkUserInfoListener(this);
        // Guests only see the login prompt and request nothing; signed-in users start a presenter
        // update, which later calls back into onUpdate.
        if (PoLinkUserInfo.getInstance().isGuestUser()) {
            setGuestLoginInduce(true);
        } else {
            update();
        }

        // mRecreate comes from the base class; the page-creation log and page event are written
        // only on first creation, not when the fragment is rebuilt.
        if (!mRecreate) {
            updatePageCreateLog("Cowork", "Notice");
            recordPageEvent();
        }
    }

    private void update() {
        mPresenter.update();
    }

    /**
     * With cached notices present the list is redrawn from the cache at once, and the unread count
     * is reported either way. When this tab is the current page (index 0) it also marks everything
     * read, asks for page 1, shows the spinner only if the cache is empty, and refreshes the
     * unread count.
     */
    @Override
    public void onUpdate(PoLinkCoWorkData cowork) {
        if(cowork.getHistoryList().size() > 0) {
            new CoWorkNoticeUpdateTask().execute();
        }
        if (mListener != null) {
            mListener.onNoticeUnreadCount(cowork.getUnreadCount());
        }
        if (getMessageCurrentIndex() == 0) {
            setReadMarkAll();
            requestNoticeList(1, MAX_NOTICE_LIST_COUNT, 0, 0);

            if(cowork.getHistoryList().size() == 0) {
                showLoading();
            }
            requestNoticeUnreadCount();
        }
    }

    /**
     * Marks everything read one last time, then removes this fragment as a user-info listener and
     * the container fragment as a cowork callback.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        setReadMarkAll();

        PoLinkUserInfo.getInstance().removeLinkUserInfoListener(this);
        PoMessagingContainerFragment parent = getMessageContainerFragment();
        if (parent != null) {
            PoLinkCoworkManager.getInstance().removeCallback(parent);
        }
    }

    /**
     * Reads the last-read notice id from preferences and asks the server to mark all as read only
     * when that id is not blank. The local read flags and the unread count are recomputed in every
     * case, and listeners are told the list changed.
     */
    private void setReadMarkAll() {
        PoLinkCoWorkData coWorkData = PoLinkCoworkManager.getInstance().getData();
        String sLastReadID = PoCoWorkPref.getNoticeLastReadId();
        if (sLastReadID != null && !sLastReadID.trim().isEmpty()) {
            requestNoticeReadMarkAll(sLastReadID);
        }
        coWorkData.updateHistoryReadMarkAll(sLastReadID);
        coWorkData.setUnreadCount(coWorkData.selectUnreadCount());
        sendNoticeListUpdated();
    }

    /**
     * OK sends a verification mail with this fragment as the listener, so OnAccountResult shows
     * the verify-mail dialog on success; any button hides this dialog.
     */
    private void showNotVerifiedDialog() {
        mNotVerifyDialog = DlgFactory.createNotVerifyDialog(getActivity(), new DialogListener() {
            @Override
            public void onClickDialogItem(boolean bOK, boolean bCancel, boolean bNegative, int nType) {
                if (bOK) {
                    PoLinkServiceUtil.sendVerifyMail(FmtMessageMainNotice.this.getActivity(), FmtMessageMainNotice.this);
                }
                mNotVerifyDialog.hide();
            }
        });
        mNotVerifyDialog.show();
    }

    /**
     * Used when the share-denied reason is 2 or 4; closing it ends the tap flow by clearing the
     * selection.
     */
    private void showNotExternalFilePermissionDialog() {
        Dialog dialog = DlgFactory.createDefaultDialog(getActivity(), null, 0, getResources().getString(R.string.team_plan_not_external_file_permission),
                getActivity().getString(android.R.string.ok), null, null, false, new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean positive, boolean neutral, boolean negativeness, int buildType) {
                        mSelectedIdNotice = null;
                    }
                });

        dialog.show();
    }

    /**
     * The neutral button opens the share-info screen for the first file in the list; every button
     * ends the tap flow.
     */
    private void showReshareConfirmedDialog(ArrayList<FmFileItem> fileArr) {
        DlgFactory.createDefaultDialog(getActivity(), null, 0, getResources().getString(R.string.alreadyConfirmed),
                getActivity().getString(android.R.string.ok), getActivity().getString(R.string.attendeeDetail), null, false, new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean positive, boolean neutral, boolean negativeness, int buildType) {
                        if (neutral) {
                            showAttendeeActivity(fileArr);
                        }
                        mSelectedIdNotice = null;
                    }
                }).show();
    }

    /**
     * The item may be null, as when called from coworkAPIRequestFail, and then the default message
     * is used; a DELETEFILE notice gets the not-accessible message instead.
     */
    private void showInvalidNoticeDialog(UIHistory item) {
        int id = R.string.noticeInvalidNotice;
        if(item != null && item.getType().equals("DELETEFILE")) {
            id = R.string.noticeNotAccessibleNotice;
        }
        Dialog dialog = DlgFactory.createDefaultDialog(getActivity(), null, 0, getResources().getString(id),
                getActivity().getString(R.string.delete), getActivity().getString(R.string.cancel), null, false, new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean positive, boolean neutral, boolean negativeness, int buildType) {
                        // Delete logs the click and requests that the notice be cleared; both
                        // buttons log their choice and end the selection.
                        if (positive) {
                            recordClickEvent("Cowork", "NoticeDeleteDoc", "Delete");
                            requestNoticeClear(mSelectedIdNotice);
                        } else {
                            recordClickEvent("Cowork", "NoticeDeleteDoc", "Cancel");
                        }
                        mSelectedIdNotice = null;
                    }
                });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                recordPageEvent();
            }
        });
        dialog.show();

        recordDlgPopUpEvent("Cowork", "NoticeDeleteDoc");
    }

    /**
     * Offers only a confirm (neutral) and a delete-notice (negative) button and may be cancelled;
     * only the negative button acts, deleting the selected notice through requestDeleteNotice.
     */
    private void showB2BInvalidNoticeDialog() {
        DlgFactory.createDefaultDialog(getActivity(), getActivity().getString(R.string.noAuthority), 0, getActivity().getString(R.string.requestAuthorityB2B),
                null, getActivity().getString(R.string.confirm), getActivity().getString(R.string.deleteNotice), true, new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean positive, boolean neutral, boolean negativeness, int buildType) {
                        if (negativeness) requestDeleteNotice();
                    }
                }).show();
    }

    /**
     * The presenter turns the cowork reply into a file item for the authority-request dialog,
     * which also gets the notice id; its show and click callbacks are sent to the analytics
     * helpers below.
     */
    private void showB2BNoPermissionDialog(PoResultCoworkGet cowork) {
        DlgReqAuthority dlgReqAuthority = (DlgReqAuthority) DlgFactory.createRequestShareAuthorityDialogFromNotice(getActivity(), mPresenter.convertCoworkGetToFmFileItem(getContext(), cowork),
                mSelectedIdNotice,
                new DlgReqAuthority.ReqAtuhorListener() {
            @Override
            public void onReqAuthorityDlgShow(DlgReqAuthority.ReqAtuhorState state, boolean isPlus) {
                recordReqAuthorityDlgShow(state, isPlus);
            }

            @Override
            public void onReqAuthorityDlgClick(DlgReqAuthority.ReqAtuhorState state, boolean isReq, boolean isDel, boolean isCancel) {
                recordReqAuthorityDlgClick(state, isReq, isDel, isCancel);
            }
        });
        dlgReqAuthority.show(getFragmentManager(), null);
    }

    /**
     * Runs once a notice has been found valid. It looks the notice up again by the selected id and
     * stops if it is gone, fills in a missing revision (0) from the server reply, then picks an
     * action from the notice type and the user status. Statuses other than normal or unverified do
     * nothing in most branches.
     */
    private void onValidNoticeSelected(PoResultCoworkGet cowork) {
        UIHistory item = PoLinkCoworkManager.getInstance().getData().getHistory(mSelectedIdNotice);
        if(item == null) return;

        if(item.getFileInfo().getRevisionFile() == 0) {
            item.getFileInfo().setRevisionFile(cowork.work.fileInfo.revisionFile);
        }

        PoAccountUserStatus userStatus = PoLinkUserInfo.getInstance().getUserData().userStatus;

        if (item.getType().equals("CREATE")
                || item.getType().equals("ADDATTENDEE")
                || item.getType().equals("MODIFYAUTHORITY")
                || item.getType().equals("DELETEATTENDEE")) {

            // Sends a read-mark request only when the notice is still unread, so a notice already
            // read makes no extra request.
            if (!item.getReadNotice()) {
                requestNoticeReadMark(mSelectedIdNotice);
            }

            // The file owner, matched by user id, goes to the share-info screen for the local
            // drive copy; anyone else is forwarded if normal or asked to verify if unverified.
            if (item.getFileInfo().getOwnerId().equals(PoLinkUserInfo.getInstance().getUserData().userId)) {
                FmFileItem fileItem = PoLinkDBManager.getInstance(getActivity()).getPoDriveFile(item.getFileInfo().getId());
                ArrayList<FmFileItem> arr = new ArrayList<>();
                arr.add(fileItem);
                showAttendeeActivity(arr);
            } else if (userStatus == PoAccountUserStatus.USERSTATUS_NORMAL) {  // Normal
                sendNoticeItemClicked(item);
            } else if (userStatus == PoAccountUserStatus.USERSTATUS_UNVERIFIED) {  // Unverified
                showNotVerifiedDialog();
            }
        } else if (item.getType().equals("DELETE")
                || item.getType().equals("DELETEFILE")) {

            if(!item.getReadNotice()) {
                requestNoticeReadMark(mSelectedIdNotice);
            }

            if (userStatus == PoAccountUserStatus.USERSTATUS_NORMAL) {  //Normal
                Toast.makeText(getActivity(), getResources().getString(R.string.noticeCannotAccess), Toast.LENGTH_SHORT).show();
            } else if (userStatus == PoAccountUserStatus.USERSTATUS_UNVERIFIED) {// Unverified
                showNotVerifiedDialog();
            }
        } else if (item.getType().equals("ADDCOMMENT")) {
            if (userStatus == PoAccountUserStatus.USERSTATUS_NORMAL || cowork.work.publicAuthority == 1 || cowork.work.publicAuthority == 2) {
                mFileItem = new FmFileItem();
                mFileItem.m_strFileId = item.getFileInfo().getId();
                mFileItem.setName(item.getFileInfo().getName());
                PoLinkUserInfo.getInstance().requestCreateOneTimeLogin();
            } else if (userStatus == PoAccountUserStatus.USERSTATUS_UNVERIFIED) {
                showNotVerifiedDialog();
            }
        } else if (item.getType().equals("REQUESTRESHARE")) {
            recordClickEvent(mLogData.getDocPage(), "Notice", "InviteUser");

            if (!item.getReadNotice()) {
                requestNoticeReadMark(mSelectedIdNotice);
            }
            ArrayList<FmFileItem> fileList = new ArrayList<>();
            FmFileItem fileItem = PoLinkDBManager.getInstance(getActivity()).getPoDriveFile(item.getFileInfo().getId());

            if(fileItem == null) {
                Toast.makeText(mActivity, getString(R.string.message_sync_process), Toast.LENGTH_LONG).show();
                return;
            }

            fileList.add(fileItem);

            // Already confirmed reshare requests show a confirmation dialog; otherwise the
            // invitation dialog opens with the attendees the presenter pulls from the request.
            if(mPresenter.isReshareConfirmed(item, cowork.attendanceList)) {
                showReshareConfirmedDialog(fileList);
            } else {
                showShareActivity(fileList, mPresenter.getReshareAttendeeList(item, cowork.attendanceList), false);
            }

        } else if (item.getType().equals("ACHIEVEVIEWCOUNT")) {
            if (!item.getReadNotice()) {
                requestNoticeReadMark(mSelectedIdNotice);
            }
            if (userStatus == PoAccountUserStatus.USERSTATUS_NORMAL) {  // Normal
                sendNoticeItemClicked(item);
            } else if (userStatus == PoAccountUserStatus.USERSTATUS_UNVERIFIED) {  // Unverified
                showNotVerifiedDialog();
            }
        }
    }

    @Override
    public void onCoworkAPIRequestSuccess(PoLinkCoworkReqData request, PoLinkCoworkResData response) {
        // A transport success can still carry a non-zero result code, and that case goes to the
        // failure path.
        if(response.getResult().resultCode == 0) {
            coworkAPIRequestSuccess(request, response);
        } else {
            coworkAPIRequestFail(request, response);
        }
    }

    public void coworkAPIRequestSuccess(PoLinkCoworkReqData request, PoLinkCoworkResData response) {
        // Category 33 results go to the cowork dispatcher; category 34 with sub 24 is the comment
        // check started by an ADDCOMMENT tap.
        if (request.getAPICategory() == 33) {
            coworkAPICoworkRequestSuccess(request, response);
        } else if(request.getAPICategory() == 34) {
            switch (request.getSubAPICategory()) {
                case 24:
                    // A null selection means the tap flow has already ended, so this late reply is
                    // dropped.
                    if(mSelectedIdNotice == null) return;

                    UIHistory item = PoLinkCoworkManager.getInstance().getData().getHistory(mSelectedIdNotice);

                    if (item != null && !item.getReadNotice()) {
                        requestNoticeReadMark(mSelectedIdNotice);
                    }
                    if(item != null) {
                        requestCoworkGet(item.getFileInfo().getId(), item.getWorkId());
                    }
                    break;
            }
        }
    }

    /**
     * Routes by sub-category: 4 to the cowork fetch, 13 to the notice list, 16 to the unread
     * count, 14 to clear, 15 to read mark; any other value is ignored.
     */
    public void coworkAPICoworkRequestSuccess(PoLinkCoworkReqData request, PoLinkCoworkResData response) {
        if(request.getSubAPICategory() == 4) {
            coworkGetRequestSuccess(request, response);
        } else if(request.getSubAPICategory() == 13) {
            coworkNoticListRequestSuccess(request, response);
        } else if(request.getSubAPICategory() == 16) {
            coworkNoticeUnReadCountRequestSuccess(request, response);
        } else if(request.getSubAPICategory() == 14) {
            coworkNoticeClearRequestSuccess(request, response);
        } else if(request.getSubAPICategory() == 15) {
            coworkNoticeReadMarkRequestSuccess(request, response);
        }
    }

    /**
     * Finishes the tap flow started by requestCoworkGet, and re-enables the list as soon as a
     * reply for a live selection arrives.
     */
    public void coworkGetRequestSuccess(PoLinkCoworkReqData request, PoLinkCoworkResData response) {
        if(mSelectedIdNotice == null) return;

        mLvNoticeList.setEnabled(true);
        UIHistory item = PoLinkCoworkManager.getInstance().getData().getHistory(mSelectedIdNotice);

        PoResultCoworkGet cowork = response.getCoworkGet();

        // A valid reply with a non-zero share-denied reason is handed to the team operator, which
        // keeps the reply as its object; OnTeamPlanGetExternalInfo finishes the flow, so the
        // selection is kept here.
        if (POShareMgr.getInstance().isValidCoworkInfo(cowork)) {
            if(cowork.work.setShareDeniedReason != 0) {
                PoLinkTeamOperator.getInstance().setTeamPlanResultListener(this, cowork);
                PoLinkTeamOperator.getInstance().requestGetTeamExternalInfo(cowork.work.fileInfo.id, false);
                return;
            }
        }

        // With no local copy of the notice there is nothing to check against, so the
        // authority-request dialog is shown.
        if (item == null) {
            showB2BNoPermissionDialog(cowork);
            return;
        }

        boolean isVerifiedNotice = mPresenter.isValidNotice(cowork, item);

        if (isVerifiedNotice) {
            onValidNoticeSelected(cowork);
            mSelectedIdNotice = null;
        } else {
            if(!item.getReadNotice()) {
                requestNoticeReadMark(mSelectedIdNotice);
            }

            if (PoLinkUserInfo.getInstance().getUserData().userStatus == PoAccountUserStatus.USERSTATUS_UNVERIFIED) {
                showNotVerifiedDialog();
            } else {
                if (cowork.work != null && cowork.work.setShareDeniedReason != 0) {
                    if(cowork.work.setShareDeniedReason == 2 || cowork.work.setShareDeniedReason == 4) {
                        showNotExternalFilePermissionDialog();
                    } else if(PoLinkUserInfo.getInstance().isB2BUser()) {
                        if(mPresenter.isReshareConfirmed(item, cowork.attendanceList) || cowork.work.setShareDeniedReason == 1) {
                            showInvalidNoticeDialog(item);
                        } else {
                            showB2BInvalidNoticeDialog();
                        }
                    } else {
                        showInvalidNoticeDialog(item);
                    }
                } else {
                    showB2BNoPermissionDialog(cowork);
                }
            }
            mSelectedIdNotice = null;
        }
    }

    /**
     * Any page with fewer than 100 entries, including an empty one, ends the chain with a redraw
     * and an unread-count request. For example with 250 notices, pages 1 and 2 hold 100 each and
     * each requests the next page, and page 3 holds 50 and ends it.
     */
    public void coworkNoticListRequestSuccess(PoLinkCoworkReqData request, PoLinkCoworkResData response) {
        PoResultCoworkNoticeList body = response.getCoworkNoticeList();

        if (body.historyList.size() == MAX_NOTICE_LIST_COUNT) {
            //List가 꽉 차면 다음 페이지를 가지고 있을 가능성이 있으므로 다음 페이지를 요청한다. 2부터
            requestNoticeList(body.page + 1, MAX_NOTICE_LIST_COUNT, 0, 0);
        } else {
            if(isVisible()) new CoWorkNoticeUpdateTask().execute();
            requestNoticeUnreadCount();
        }

        // Runs after every page, so the spinner hides after the first page even while later pages
        // are still loading.
        hideLoading();
    }

    /**
     * The counts passed on are read from the managers' cached data, not from the response body.
     */
    public void coworkNoticeUnReadCountRequestSuccess(PoLinkCoworkReqData request, PoLinkCoworkResData response) {
        if (mListener != null) {
            mListener.onNoticeUnreadCount(PoLinkCoworkManager.getInstance().getData().getUnreadCount());
            mListener.onNewMessageCount(PoLinkMessageManager.getInstance().getData().getGroupNewMessageCount());
        }
        if(isVisible()) new CoWorkNoticeUpdateTask().execute();
    }

    /**
     * The request must carry both parameters, as requestDeleteNotice sets them; the (boolean) cast
     * unboxes the stored value. Clear-all empties the local history, otherwise each listed id is
     * deleted; then the list is redrawn and the unread count fetched again.
     */
    public void coworkNoticeClearRequestSuccess(PoLinkCoworkReqData request, PoLinkCoworkResData response) {
        boolean isClearAll = (boolean)request.getParam("isClearAll");
        ArrayList<String> arrlistNoticeId = (ArrayList<String>)request.getParam("listNoticeId");
        if(isClearAll) {
            PoLinkCoworkManager.getInstance().getData().clearHistories();
        } else {
            for(String sNoticeId : arrlistNoticeId) {
                PoLinkCoworkManager.getInstance().getData().deleteHistory(sNoticeId);
            }
        }
        if(isVisible()) new CoWorkNoticeUpdateTask().execute();
        requestNoticeUnreadCount();
    }

    /**
     * For read-all the first id in idList is used as the last-read notice id; otherwise each
     * listed id is marked read one at a time.
     */
    public void coworkNoticeReadMarkRequestSuccess(PoLinkCoworkReqData request, PoLinkCoworkResData response) {
        boolean isReadAll = (boolean)request.getParam("isReadAll");
        ArrayList<String> arrListNoticeId = (ArrayList<String>)request.getParam("idList");
        if(isReadAll) {
            PoLinkCoworkManager.getInstance().getData().updateHistoryReadMarkAll(arrListNoticeId.get(0));
        } else {
            for(String sNoticeId : arrListNoticeId) {
                PoLinkCoworkManager.getInstance().getData().updateHistoryReadMark(sNoticeId, true);
            }
        }
        if(isVisible()) new CoWorkNoticeUpdateTask().execute();
        requestNoticeUnreadCount();
    }

    public void coworkAPIRequestFail(PoLinkCoworkReqData request, PoLinkCoworkResData response) {
        // Result 209 on the comment check or the cowork fetch re-enables the list and shows the
        // invalid-notice dialog for the selected notice, or the default message if it is no longer
        // cached. Result 20001 only hides the spinner; other codes do nothing here.
        if(response.getResult().resultCode == 209){

            if((request.getAPICategory() == 34
                    && request.getSubAPICategory() == 24)
                    || (request.getAPICategory() == 33
                    && request.getSubAPICategory() == 4)) {

                        if(mSelectedIdNotice == null) return;

                        UIHistory item = PoLinkCoworkManager.getInstance().getData().getHistory(mSelectedIdNotice);

                        mLvNoticeList.setEnabled(true);
                        showInvalidNoticeDialog(item);
            }

        } else if(response.getResult().resultCode == 20001){
            hideLoading();
        }
    }

    @Override
    public void onCoworkAPIRequestFail(PoLinkCoworkReqData request, PoLinkCoworkResData response) {
        // A network failure on the comment check or the cowork fetch ends the click flow. A failed
        // notice-list request (33/13) only stops the spinner.
        if ((request.getAPICategory() == 33
                && request.getSubAPICategory() == 4)
                || (request.getAPICategory() == 34
                && request.getSubAPICategory() == 24)) {
            mLvNoticeList.setEnabled(true);
            mSelectedIdNotice = null;
            Toast.makeText(getActivity(), getString(R.string.string_err_network_connect), Toast.LENGTH_SHORT).show();
        }
        if (request.getAPICategory() == 33
                && request.getSubAPICategory() == 13) {
            hideLoading();
        }
    }

    // 리스트 구성
    private void updateHistoryList(@NonNull ArrayList<UIHistory> arrHistory) {
        // Resets the view to list mode before the data is applied, hiding the empty, unverified
        // and guest panels.
        mLvNoticeList.setVisibility(View.VISIBLE);
        mRlEmpty.setVisibility(View.GONE);
        mRlUnverified.setVisibility(View.GONE);
        mGuestInduce.setVisibility(View.GONE);

        // The presenter refreshes its history list, which is the adapter's backing list, so
        // notifyDataSetChanged below shows the new entries.
        mPresenter.updateHistoryList(arrHistory);

        if (arrHistory.size() == 0) {
            showEmptyView();
        }

        // The adapter is created once, on the first non-empty update, and after that only
        // notified.
        if(mAdapter == null) {
            mAdapter = new FmtNoticeListAdapter(getActivity(), R.layout.message_noticelist_layout_item, mPresenter.getHistoryList());
            mLvNoticeList.setAdapter(mAdapter);
        }
        mAdapter.notifyDataSetChanged();
        sendNoticeListUpdated();
    }

    /**
     * Normal users see the empty panel and unverified users the verify prompt; for any other
     * status both panels keep their current visibility.
     */
    private void showEmptyView() {
        mLvNoticeList.setVisibility(View.GONE);
        mGuestInduce.setVisibility(View.GONE);
        PoAccountUserStatus userStatus = PoLinkUserInfo.getInstance().getUserData().userStatus;
        if (userStatus == PoAccountUserStatus.USERSTATUS_NORMAL) {
            mRlEmpty.setVisibility(View.VISIBLE);
            mRlUnverified.setVisibility(View.GONE);
        } else if (userStatus == PoAccountUserStatus.USERSTATUS_UNVERIFIED) {
            mRlEmpty.setVisibility(View.GONE);
            mRlUnverified.setVisibility(View.VISIBLE);
        }
    }

    /***************************************************************************
     * Interface Function
     **************************************************************************/

    @Override
    public void OnTeamPlanSSOConnectionID(String connectionId) {}

    @Override
    public void OnTeamPlanGetMyAuthInfoResult(int authority) {}

    @Override
    public void OnTeamPlanGetTeamInfo(PoResultTeamPlanData data) {}

    @Override
    public void OnTeamPlanGetFileShareLevel(int shareLevel) {}

    @Override
    public void OnAccountResultUserInfo(PoAccountResultUserInfoData info) {}

    @Override
    public void OnAccountResultDownLoadComplete() {}

    @Override
    public void OnAccountResultPasswordCheck(boolean isValid) {}

    @Override
    public void OnAccountResultCurrentDeviceInfo(PoAccountResultCurrentDeviceData data) {}

    @Override
    public void OnAccountResultDeviceList(PoAccountResultDeviceListData data) {}

    @Override
    public void OnAccountResultDeviceEmailList(PoAccountResultDeviceEmailList data) {}

    @Override
    public void OnAccountResultDeviceExist(PoAccountResultDeviceExist data) {}

    @Override
    public void OnAccountResultDisconnectDeviceInfo(IPoResultData data) {}

    @Override
    public void OnAccountResultLandingType(PoAccountResultLandingType data) {}

    @Override
    public void OnAccountResultRecentPremiumExpiryInfo(PoAccountResultPremiumExpiryData data) {}

    /**
     * Only a successful resend of the verification mail, started from the not-verified dialog,
     * produces a visible result.
     */
    @Override
    public void OnAccountResult(PoAccountResultData data) {
        if (data.requestSubCategory.equals("resendverifymail") && data.resultCode == 0) {
            DlgFactory.createVerifyMailDialog(getActivity()).show();
        }
    }

    @Override
    public void OnAccountCreateOneTimeLogin(String oneTimeLoginUrl) {
        // URLEncoder turns the target "/account#purchase" into "%2Faccount%23purchase", so the
        // fragment marker survives as part of the query value.
        if (mIsLaunchWebPayment) {
            try {
                String mTarget = "/account#purchase";
                PoLinkServiceUtil.openUrlInExternalBrowser(oneTimeLoginUrl + "?target=" + URLEncoder.encode(mTarget, "utf-8"), false);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            mIsLaunchWebPayment = false;
            return;
        }

        // Opens the web link of the file stored by an ADDCOMMENT notice and then drops it, so a
        // later login does not reopen it.
        if (mFileItem != null) {
            PoLinkServiceUtil.openUrlInExternalBrowser(String.format("%s?target=%s", oneTimeLoginUrl, PoLinkFileUtil.getFileWeblinkUrl(mFileItem, true)), false);
            mFileItem = null;
        }
    }

    @Override
    public void OnHttpFail(PoHttpRequestData data, int response, String message) {}

    /**
     * Skipped when the fragment is detached or has no activity. Otherwise guests get the login
     * prompt, and signed-in users hide it, mark everything read and reload from page 1, with the
     * spinner only when nothing is cached yet.
     */
    @Override
    public void onPageSelected(int index) {
        super.onPageSelected(index);
        if(getActivity() == null || isDetached()) return;

        if (PoLinkUserInfo.getInstance().isGuestUser()) {
            setGuestLoginInduce(true);
        } else {
            setGuestLoginInduce(false);
            setReadMarkAll();
            requestNoticeList(1, MAX_NOTICE_LIST_COUNT, 0, 0);
            if (PoLinkCoworkManager.getInstance().getData().getHistoryList().size() == 0) {
                showLoading();
            }
        }
    }

    @Override
    public void onGroupPushReceived(@NonNull PoLinkHttpPushData pushData) {
        // Reloads on a "sync" push (any letter case), any type that starts with "COWORK" (exact
        // case), or a team-folder creation push; other pushes are ignored.
        if(pushData.pushType.equalsIgnoreCase("sync") || pushData.pushType.startsWith("COWORK") || pushData.pushType.equalsIgnoreCase(PushServiceDefine.PushType.CREATE_TEAMFOLDER.toString())) {
            requestNoticeList(1, MAX_NOTICE_LIST_COUNT, 0, 0);
            if (PoLinkCoworkManager.getInstance().getData().getHistoryList().size() == 0) {
                showLoading();
            }
        }
    }

    /***************************************************************************
     * Active Functions
     **************************************************************************/
    private void showShareActivity(@NonNull ArrayList<FmFileItem> arrFmFileItem, ArrayList<PoCoworkUser> userList, boolean attendeeViewDlgMode) {
        // Opens the share dialog in invitation mode with the given files and the attendees already
        // filled in.
        POShareMgr.getInstance().requestShowShareDlg(getActivity(), FmtPOShare.ShareFragmentType.INVITATION, arrFmFileItem, userList);
    }

    private void showAttendeeActivity(@NonNull ArrayList<FmFileItem> arrFmFileItem) {
        // Only the first file is used, so the list must not be empty.
        POShareMgr.getInstance().requestShowShareDlg(getActivity(), FmtPOShare.ShareFragmentType.SHARE_INFO, arrFmFileItem.get(0));
    }

    /***************************************************************************
     * UI Util Function
     **************************************************************************/
    private void showLoading() {
        // Changes nothing while the fragment is hidden, so a spinner never appears on an
        // off-screen page.
        if(isVisible()) {
            mRlEmpty.setVisibility(View.GONE);
            mRlLoading.setVisibility(View.VISIBLE);
            mGuestInduce.setVisibility(View.GONE);
        }
    }

    private void hideLoading() {
        if(isVisible()) {
            mRlLoading.setVisibility(View.GONE);
        }
    }

    /***************************************************************************
     * Inner AsyncTask Class
     **************************************************************************/
    public class CoWorkNoticeUpdateTask extends AsyncTask<Object, Object, ArrayList<UIHistory>> {
        @Override
        protected ArrayList<UIHistory> doInBackground(Object... objects) {
            return PoLinkCoworkManager.getInstance().getData().getHistoryList();
        }

        @Override
        protected void onPostExecute(ArrayList<UIHistory> arrHistory) {
            // The fragment may have been hidden while the task ran, so nothing is drawn unless it
            // is still visible; an empty history shows the empty view instead of the list.
            if(isVisible()) {
                if (arrHistory.size() > 0) {
                    updateHistoryList(arrHistory);
                } else {
                    showEmptyView();
                }
            }
        }
    }

    @Override
    public void onAccountUserInfoModified(PoLinkUserInfoData oldUserInfo, PoLinkUserInfoData newUserInfo) {

    }

    @Override
    public void OnTeamPlanGetExternalInfo(PoResultTeamPlanData data) {
        // Acts only when the operator still holds the cowork reply stored by
        // coworkGetRequestSuccess; other team-plan requests leave it alone.
        if(PoLinkTeamOperator.getInstance().object instanceof PoResultCoworkGet) {
            PoResultCoworkGet cowork = (PoResultCoworkGet)PoLinkTeamOperator.getInstance().object;

            PoResultTeamInfoVo mMyTeamInfo = data.externalInfo.mMyTeam;
            PoResultTeamInfoVo mFileOwnerTeamInfo = data.externalInfo.mFileOwnerTeam;

            // Blocked when either team is unknown, or the teams differ and the owner's team does
            // not share externally. For example my team 7, owner team 9, isExternalShared false
            // gives the B2B dialog; teams 7 and 7 go on.
            if (mMyTeamInfo == null || mFileOwnerTeamInfo == null || (mMyTeamInfo.teamId != mFileOwnerTeamInfo.teamId && mFileOwnerTeamInfo.isExternalShared == false)) {
                showB2BInvalidNoticeDialog();
            } else {
                if(cowork.work.setShareDeniedReason != 0) {
                    UIHistory item = PoLinkCoworkManager.getInstance().getData().getHistory(mSelectedIdNotice);
                    // Reason 4 or 2 with no confirmed reshare shows the external-permission
                    // dialog; any other case continues as a valid notice.
                    if (!mPresenter.isReshareConfirmed(item, cowork.attendanceList) && (cowork.work.setShareDeniedReason == 4 || cowork.work.setShareDeniedReason == 2)) {
                        showNotExternalFilePermissionDialog();
                    } else {
                        onValidNoticeSelected(cowork);
                    }
                } else {
                    onValidNoticeSelected(cowork);
                }
            }

            // Ends the tap flow and detaches from the operator, so later team-plan results do not
            // reach this fragment.
            mSelectedIdNotice = null;
            PoLinkTeamOperator.getInstance().object = null;
            PoLinkTeamOperator.getInstance().setTeamPlanResultListener(null);
        }
    }

    /**
     * Builds a clear request (33, 14) for the selected notice alone with isClearAll false;
     * coworkNoticeClearRequestSuccess then removes it locally.
     */
    private void requestDeleteNotice() {
        PoLinkCoworkReqData reqData = new PoLinkCoworkReqData(33, 14);
        ArrayList<String> idList = new ArrayList<String>();
        idList.add(mSelectedIdNotice);
        reqData.addParam("listNoticeId", idList);
        reqData.addParam("isClearAll", false);
        PoLinkCoworkManager.getInstance().requestCoworkAPI(reqData);
    }

    @Override
    public void OnTeamPlanHttpFail(PoHttpRequestData data, int errorCode) {
        // Drops the stored cowork reply and detaches the listener, the same cleanup as a
        // successful lookup, but the selection stays set.
        PoLinkTeamOperator.getInstance().object = null;
        PoLinkTeamOperator.getInstance().setTeamPlanResultListener(null);
    }

    public void recordReqAuthorityDlgShow(DlgReqAuthority.ReqAtuhorState state, boolean isPlus) {
        // Plus mode is logged as a popup event and the other modes as a page event, both under the
        // title mapped from the state.
        if(isPlus) {
            recordDlgPopUpEvent("Cowork", getReqAuthorityEventTitle(state));
        } else {
            recordPageEvent(getReqAuthorityEventTitle(state));
        }
    }

    public void recordReqAuthorityDlgClick(DlgReqAuthority.ReqAtuhorState state, boolean isReq, boolean isDel, boolean isCancel) {
        // The first true flag picks the label: Request, then Delete, then Cancel; with none set
        // the label is null.
        recordClickEvent("Cowork", getReqAuthorityEventTitle(state), (isReq ? "Request" : (isDel ? "Delete" : (isCancel ? "Cancel" : null))));
    }

    public String getReqAuthorityEventTitle (DlgReqAuthority.ReqAtuhorState state) {
        String sTitle = null;
        // States that are not listed map to a null title.
        switch (state) {
            case NOTICE_REQUEST:
                sTitle = "NoticeRequestRole1";
                break;
            case NOTICE_REQUEST_TALK_PLUS:
                sTitle = "NoticeRequestRole2";
                break;
            case NOTICE_REQUEST_REDEMAND:
                sTitle = "NoticeRequestRole4";
                break;
            case NOTICE_DELETE:
                sTitle = "NoticeDeleteDoc";
                break;
        }
        return sTitle;
    }

    private void setGuestLoginInduce(boolean bShow) {
        if (bShow) {
            mRlList.setVisibility(View.GONE);
            mGuestInduce.setVisibility(View.VISIBLE);
            // Shows the guest prompt in state 100, and its login button starts the
            // guest-to-account swap.
            mGuestInduce.setMessageState(100);
            mGuestInduce.setLoginButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSwapGuestLogin();
                }
            });
        } else {
            mRlList.setVisibility(View.VISIBLE);
            mGuestInduce.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateCurrentScene() {
        super.updateCurrentScene();
        // A hidden list container means the guest prompt was showing, so the list is restored, the
        // presenter updated and the page reloaded as if index 0 were selected; onPageSelected
        // shows the prompt again if the user is still a guest.
        if(mRlList != null && mRlList.getVisibility() == View.GONE) {
            setGuestLoginInduce(false);
            update();
            onPageSelected(0);
        }
    }

    @Override
    public int getNextFocusDownItemId() {
        // Focus moves down to the verify button when no notices are cached, and to the list item
        // id once there are any.
        int id = R.id.btnVerify_notice;
        if (PoLinkCoworkManager.getInstance().getData().getHistoryList().size() > 0) {
            id = R.id.llItem;
        }
        return id;
    }

    @Override
    public int getStatus() {
        return 100;
    }
}
