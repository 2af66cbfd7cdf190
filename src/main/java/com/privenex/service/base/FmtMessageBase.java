package com.privenex.service.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.common.base.FmtPoCloudLogBase;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.service.PoLinkAccountHttpOperator;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkManager;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkReqData;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkResData;
import com.privenex.filemanager.polink.cowork.UIHistory;
import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.filemanager.polink.message.PoLinkMessagePref;
import com.privenex.filemanager.polink.message.PoLinkMessageReqData;
import com.privenex.filemanager.polink.message.PoLinkMessageResData;
import com.privenex.filemanager.polink.message.UIGroupData;
import com.privenex.filemanager.polink.message.UIMessageData;
import com.privenex.filemanager.polink.message.UIShareData;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.requestdata.messaging.PoMessagingAttendeeData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceEmailList;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceExist;
import com.privenex.httpmodule.resultdata.account.PoAccountResultLandingType;
import com.privenex.push.PoLinkHttpPushData;
import com.privenex.service.messaging.FragmentSpec;
import com.privenex.service.messaging.IMessageFragmentInterface;
import com.privenex.service.messaging.MessageStatus;
import com.privenex.service.messaging.PoMessagingContainerFragment;

import java.util.ArrayList;

/**
 * Base of every scene that PoMessagingContainerFragment hosts (and of the tabs those scenes hold).
 * A scene names its STATUS and tag, hands a result back to the scene below through MessageStatus,
 * and sends its group (18/19) and cowork (33/34) requests through the two managers. The container
 * forwards the managers' callbacks and pushes to the top scene only.
 */
public abstract class FmtMessageBase extends FmtPoCloudLogBase implements PoLinkAccountHttpOperator.PoLinkAccountHttpOperatorListener {

    /** Key of the MAIN scene's argument that holds the selected tab of FmtMessageMain. */
    public static final String KEY_MODE = "KEY_MODE";

    private static int sLocalGroupCreateId = 0;

    /**
     * The tag the container adds this scene under; it must match the container's own mapping (the
     * scenes' TAG constants, which are their class names).
     */
    public String getFragmentTag() {
        return getClass().getSimpleName();
    }

    /** The IMessageFragmentInterface.STATUS value of the scene this fragment belongs to. */
    public abstract int getStatus();

    /**
     * The container calls this on the scene that comes back on top after a pop: status is the
     * popped scene's STATUS, resultCode and data what it passed to setResult.
     */
    public void OnFragmentResult(int status, int resultCode, Bundle data) {
    }

    /** Redraws the scene from the current data (the container's updateCurrentScene). */
    public void updateCurrentScene() {
    }

    /** Called when this fragment's tab becomes the selected page of its host's ViewPager. */
    public void onPageSelected(int position) {
    }

    /** Id of the view that focus moves down to from the host's tab bar; 0 for none. */
    public int getNextFocusDownItemId() {
        return 0;
    }

    // Callbacks the container forwards to the top scene.
    public void onGroupAPIRequestStart(PoLinkMessageReqData reqData) {
    }

    public void onGroupAPIRequestSuccess(PoLinkMessageReqData reqData, PoLinkMessageResData resData) {
    }

    public void onGroupAPIRequestFail(PoLinkMessageReqData reqData, PoLinkMessageResData resData) {
    }

    public void onGroupAPIRequestCanceled(PoLinkMessageReqData reqData) {
    }

    public void onCoworkAPIRequestStart(PoLinkCoworkReqData reqData) {
    }

    public void onCoworkAPIRequestSuccess(PoLinkCoworkReqData reqData, PoLinkCoworkResData resData) {
    }

    public void onCoworkAPIRequestFail(PoLinkCoworkReqData reqData, PoLinkCoworkResData resData) {
    }

    public void onCoworkAPIRequestCanceled(PoLinkCoworkReqData reqData) {
    }

    public void onGroupPushReceived(PoLinkHttpPushData pushData) {
    }

    // Answers to the verify mail that a scene asks for (PoLinkServiceUtil.sendVerifyMail).
    @Override
    public void OnAccountResendMailAuth(PoAccountResultData resultData) {
        if (resultData != null && resultData.resultCode == 0 && getActivity() != null)
            DlgFactory.createVerifyMailDialog(getActivity()).show();
    }

    @Override
    public void OnAccountCreateOneTimeLogin(String oneTimeLoginUrl) {
    }

    @Override
    public void OnHttpFail(PoHttpRequestData requestData, int resultCode, String errorContents) {
    }

    public void OnAccountResultLandingType(PoAccountResultLandingType resultData) {
    }

    public void OnAccountResultDeviceExist(PoAccountResultDeviceExist resultData) {
    }

    public void OnAccountResultDeviceEmailList(PoAccountResultDeviceEmailList resultData) {
    }

    /**
     * The container that hosts this scene: the nearest PoMessagingContainerFragment among the
     * parent fragments (tabs sit one level deeper, inside their scene). Null when detached.
     */
    public PoMessagingContainerFragment getMessageContainerFragment() {
        Fragment parent = getParentFragment();
        while (parent != null && !(parent instanceof PoMessagingContainerFragment))
            parent = parent.getParentFragment();
        return (PoMessagingContainerFragment) parent;
    }

    /** The tab FmtMessageMain shows, kept in the MAIN scene's argument; 0 when none is set. */
    public int getMessageCurrentIndex() {
        FragmentSpec spec = MessageStatus.getInstance().findMessageStatus(IMessageFragmentInterface.STATUS.MAIN);
        if (spec == null || spec.getArgument() == null)
            return 0;
        return spec.getArgument().getInt(KEY_MODE, 0);
    }

    /** Result handed to the scene below when the top scene is popped. */
    public void setResult(int resultCode) {
        MessageStatus.getInstance().setResultCode(resultCode);
    }

    public void setResult(int resultCode, Bundle data) {
        MessageStatus.getInstance().setResult(resultCode, data);
    }

    /** Gives a title bar the action bar's height of the current configuration. */
    public void resizeTitle(View title) {
        if (title == null || getActivity() == null)
            return;
        TypedValue value = new TypedValue();
        if (!getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true))
            return;
        int height = TypedValue.complexToDimensionPixelSize(value.data, getResources().getDisplayMetrics());
        ViewGroup.LayoutParams params = title.getLayoutParams();
        if (params != null && height > 0) {
            params.height = height;
            title.setLayoutParams(params);
        }
    }

    /** Title bar colour of the host: the editor's colour given as "color_theme", else home blue. */
    public int getBackgroundColor(Context context) {
        String theme = getColorTheme();
        if ("SHEET".equalsIgnoreCase(theme))
            return Color.rgb(30, 113, 69);
        if ("SLIDE".equalsIgnoreCase(theme))
            return Color.rgb(208, 68, 35);
        if ("PDF".equalsIgnoreCase(theme))
            return Color.rgb(195, 32, 31);
        return Color.rgb(29, 127, 249);
    }

    /** A darker shade of getBackgroundColor, for buttons that lie on the title bar. */
    public int getBackgroundAccentColor(Context context) {
        int color = getBackgroundColor(context);
        return Color.rgb(Color.red(color) * 4 / 5, Color.green(color) * 4 / 5, Color.blue(color) * 4 / 5);
    }

    private String getColorTheme() {
        Bundle args = getArguments();
        return args == null ? null : args.getString(PoMessagingContainerFragment.COLOR_THEME, null);
    }

    // Notifications to the container's channel.
    public void sendUpdatedStatus(int status) {
        PoMessagingContainerFragment container = getMessageContainerFragment();
        if (container != null)
            container.sendMessageSceneUpdated(status);
    }

    public void sendGroupListUpdated() {
        PoMessagingContainerFragment container = getMessageContainerFragment();
        if (container != null)
            container.sendGroupListUpdated();
    }

    public void sendNoticeListUpdated() {
        PoMessagingContainerFragment container = getMessageContainerFragment();
        if (container != null)
            container.sendNoticeListUpdated();
    }

    public void sendGroupItemClicked(UIGroupData data) {
        PoMessagingContainerFragment container = getMessageContainerFragment();
        if (container != null)
            container.sendGroupItemClicked(data);
    }

    public void sendMessageItemClicked(UIMessageData data) {
        PoMessagingContainerFragment container = getMessageContainerFragment();
        if (container != null)
            container.sendMessageItemClicked(data);
    }

    public void sendShareItemClicked(UIShareData data) {
        PoMessagingContainerFragment container = getMessageContainerFragment();
        if (container != null)
            container.sendShareItemClicked(data);
    }

    public void sendNoticeItemClicked(UIHistory data) {
        PoMessagingContainerFragment container = getMessageContainerFragment();
        if (container != null)
            container.sendNoticeItemClicked(data);
    }

    /** Leaves the guest account for the sign-in screens (the container's host does it). */
    public void startSwapGuestLogin() {
        PoMessagingContainerFragment container = getMessageContainerFragment();
        if (container != null)
            container.sendSwapGuestLogin();
    }

    // Group requests (category 18, shares 19), with the keys PoLinkGroupAPITask reads.
    /**
     * Creates a group. Returns the local id put on the request as "localGroupCreateId", by which
     * the caller recognises the reply.
     */
    public int requestCreateGroup(ArrayList<PoMessagingAttendeeData> attendeeList, String groupName, String message, boolean withMessage, String thumbnail) {
        int localId = ++sLocalGroupCreateId;
        PoLinkMessageReqData reqData = new PoLinkMessageReqData(18, 2);
        reqData.addParam("al", attendeeList);
        reqData.addParam("gn", groupName);
        reqData.addParam("p", withMessage);
        reqData.addParam("fid", new ArrayList<String>());
        reqData.addParam("m", message);
        reqData.addParam("thumb", thumbnail);
        reqData.addParam("localGroupCreateId", Integer.valueOf(localId));
        PoLinkMessageManager.getInstance().requestGroupAPI(reqData);
        return localId;
    }

    public void requestGroupLeave(long groupId) {
        PoLinkMessageReqData reqData = new PoLinkMessageReqData(18, 3);
        reqData.addParam("id", groupId);
        PoLinkMessageManager.getInstance().requestGroupAPI(reqData);
    }

    public void requestGroupRename(long groupId, String groupName) {
        PoLinkMessageReqData reqData = new PoLinkMessageReqData(18, 4);
        reqData.addParam("id", groupId);
        reqData.addParam("gn", groupName);
        PoLinkMessageManager.getInstance().requestGroupAPI(reqData);
    }

    /** Groups updated since the last stored group time, up to now (seconds). */
    public void requestGroupList() {
        PoLinkMessageReqData reqData = new PoLinkMessageReqData(18, 5);
        reqData.addParam("p", 1);
        reqData.addParam("c", PoLinkMessageManager.REQ_GROUP_LIST_COUNT);
        reqData.addParam("maxt", (int) (System.currentTimeMillis() / 1000L));
        reqData.addParam("mint", PoLinkMessagePref.getLastGroupUpdatedTime());
        reqData.addParam("i", true);
        PoLinkMessageManager.getInstance().requestGroupAPI(reqData);
    }

    public void requestGroupAttendeeList(long groupId) {
        PoLinkMessageReqData reqData = new PoLinkMessageReqData(18, 6);
        reqData.addParam("id", groupId);
        PoLinkMessageManager.getInstance().requestGroupAPI(reqData);
    }

    public void requestGroupAttendeeAdd(long groupId, ArrayList<PoMessagingAttendeeData> attendeeList) {
        PoLinkMessageReqData reqData = new PoLinkMessageReqData(18, 7);
        reqData.addParam("id", groupId);
        reqData.addParam("al", attendeeList);
        PoLinkMessageManager.getInstance().requestGroupAPI(reqData);
    }

    public void requestSendMessage(long groupId, int localId, String message) {
        PoLinkMessageReqData reqData = new PoLinkMessageReqData(18, 8);
        reqData.addParam("localId", localId);
        reqData.addParam("id", groupId);
        reqData.addParam("msg", message);
        PoLinkMessageManager.getInstance().requestGroupAPI(reqData);
    }

    public void requestMessageListForId(long groupId, int page, int count, int firstLocalId, int firstFileId) {
        PoLinkMessageReqData reqData = new PoLinkMessageReqData(18, 9);
        reqData.addParam("id", groupId);
        reqData.addParam("p", page);
        reqData.addParam("c", count);
        reqData.addParam("lid", firstLocalId);
        reqData.addParam("fid", firstFileId);
        PoLinkMessageManager.getInstance().requestGroupAPI(reqData);
    }

    public void requestGroupShareList(long groupId) {
        PoLinkMessageReqData reqData = new PoLinkMessageReqData(18, 12);
        reqData.addParam("id", groupId);
        PoLinkMessageManager.getInstance().requestGroupAPI(reqData);
    }

    public void requestGroupAttendeeReinvite(long groupId, PoMessagingAttendeeData attendee) {
        PoLinkMessageReqData reqData = new PoLinkMessageReqData(18, 13);
        reqData.addParam("id", groupId);
        reqData.addParam("a", attendee);
        PoLinkMessageManager.getInstance().requestGroupAPI(reqData);
    }

    public void requestNewMessageCount() {
        PoLinkMessageManager.getInstance().requestNewMessageCount();
    }

    public void requestSharesDelete(long shareId, String fileId) {
        ArrayList<Long> shareIds = new ArrayList<Long>();
        shareIds.add(shareId);
        ArrayList<String> fileIds = new ArrayList<String>();
        fileIds.add(fileId);
        PoLinkMessageReqData reqData = new PoLinkMessageReqData(19, 4);
        reqData.addParam("idl", shareIds);
        reqData.addParam("fidl", fileIds);
        PoLinkMessageManager.getInstance().requestGroupAPI(reqData);
    }

    // Cowork requests (category 33, comments 34), with the keys PoLinkCoworkAPITask reads.
    public void requestCoworkGet(String fileId, String workId) {
        PoLinkCoworkReqData reqData = new PoLinkCoworkReqData(33, 4);
        reqData.addParam("fileId", fileId);
        reqData.addParam("workId", workId);
        PoLinkCoworkManager.getInstance().requestCoworkAPI(reqData);
    }

    public void requestNoticeList(int page, int count, int earlyTime, int lateTime) {
        PoLinkCoworkReqData reqData = new PoLinkCoworkReqData(33, 13);
        reqData.addParam("page", page);
        reqData.addParam("count", count);
        reqData.addParam("earlyTime", earlyTime);
        reqData.addParam("lateTime", lateTime);
        PoLinkCoworkManager.getInstance().requestCoworkAPI(reqData);
    }

    public void requestNoticeClear(String noticeId) {
        ArrayList<String> idList = new ArrayList<String>();
        idList.add(noticeId);
        PoLinkCoworkReqData reqData = new PoLinkCoworkReqData(33, 14);
        reqData.addParam("listNoticeId", idList);
        reqData.addParam("isClearAll", false);
        PoLinkCoworkManager.getInstance().requestCoworkAPI(reqData);
    }

    public void requestNoticeReadMark(String noticeId) {
        requestNoticeReadMark(noticeId, false);
    }

    /** Marks every notice up to the given (last read) one as read. */
    public void requestNoticeReadMarkAll(String lastNoticeId) {
        requestNoticeReadMark(lastNoticeId, true);
    }

    private void requestNoticeReadMark(String noticeId, boolean all) {
        ArrayList<String> idList = new ArrayList<String>();
        idList.add(noticeId);
        PoLinkCoworkReqData reqData = new PoLinkCoworkReqData(33, 15);
        reqData.addParam("idList", idList);
        reqData.addParam("isReadAll", all);
        PoLinkCoworkManager.getInstance().requestCoworkAPI(reqData);
    }

    public void requestNoticeUnreadCount() {
        PoLinkCoworkManager.getInstance().requestCoworkAPI(new PoLinkCoworkReqData(33, 16));
    }

    public void requestCoworkCommentValid(String commentId) {
        PoLinkCoworkReqData reqData = new PoLinkCoworkReqData(34, 24);
        reqData.addParam("idComment", commentId);
        PoLinkCoworkManager.getInstance().requestCoworkAPI(reqData);
    }
}
