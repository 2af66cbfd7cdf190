/*
 * Converts transport objects received for group messaging and co-work into the UI model objects
 * the screens use, and builds display strings for them. The group, attendee, share and cache
 * converters return null for a null item. Their list versions return an empty list for a null
 * input. convertGroupMessageList runs convertMessageData on each item, which picks the message
 * subclass, fills the text through getConvertedMessage and, for share messages, copies the share
 * fields via updateSystemMessageFromShareData; it then makes a second pass to flag shares that
 * were canceled. Message text and group names come from string resources through the application
 * context held by CommonContext.
 */
package com.privenex.filemanager.polink.message;

import android.content.Context;
import android.support.annotation.NonNull;

import com.privenex.CommonContext;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.driveapi.utils.PoLinkConvertUtils;
import com.privenex.filemanager.polink.cowork.TFileInfo;
import com.privenex.filemanager.polink.cowork.TGetHistory;
import com.privenex.filemanager.polink.cowork.TGetUser;
import com.privenex.filemanager.polink.cowork.TGetWork;
import com.privenex.filemanager.polink.cowork.UIFileInfo;
import com.privenex.filemanager.polink.cowork.UIHistory;
import com.privenex.filemanager.polink.cowork.UIPdfConvertInfo;
import com.privenex.filemanager.polink.cowork.UIUser;
import com.privenex.filemanager.polink.cowork.UIWork;
import com.privenex.httpmodule.requestdata.messaging.PoMessagingAttendeeData;
import com.privenex.office.link.R;

import java.util.ArrayList;

public class UIConvertUtil {

    /**
     * Upper bound, in characters, on a name built by makeAttendeeDataToGroupName; the cut happens
     * after the trailing separator is removed, so that separator never counts toward it.
     */
    private static final int MAX_GROUP_NAME_LENGTH = 50;

    /**
     * Keeps input order and size; a null element becomes a null entry, since convertGroupData
     * returns null for it.
     */
    public static ArrayList<UIGroupData> convertGroupListData(ArrayList<TGroupInfo> tGroupListData) {
        ArrayList<UIGroupData> retList = new ArrayList<>();

        if (tGroupListData == null) {
            return retList;
        }

        int size = tGroupListData.size();

        for (int i = 0; i < size; i++) {
            retList.add(convertGroupData(tGroupListData.get(i)));
        }
        return retList;
    }

    public static UIGroupData convertGroupData(TGroupInfo tGroupData) {
        if (tGroupData == null) {
            return null;
        }

        // The group id goes through the constructor, and title, unread count and attendee count
        // are copied as they are. The last message is converted by convertMessageData, so a group
        // with no last message gets a null one.
        UIGroupData uiData = new UIGroupData(tGroupData.id);

        uiData.setGroupTitle(tGroupData.gn);
        uiData.setNewMsgCount(tGroupData.nmc);
        uiData.setAttendeeCount(tGroupData.ac);
        uiData.setLastMessageData(convertMessageData(tGroupData.lm));

        return uiData;
    }

    public static UIMessageData convertMessageData(TMessageInfo tMessageData) {
        if (tMessageData == null) {
            return null;
        }
        // createMessageData picks the subclass from the message type t: TYPE_DEFAULT gives a
        // UIDefaultMessageData, TYPE_SYSTEM_MESSAGE a UISystemMessageData, and any other value
        // null.
        UIMessageData uiData = UIMessageData.createMessageData(tMessageData.id, tMessageData.t);

        // The system message type must be set before the share check below, because that check
        // reads it back from uiData rather than from tMessageData.
        uiData.setSystemMessageType(tMessageData.sm_t);
        uiData.setTime(tMessageData.ti);
        uiData.setMessageStatus(tMessageData.status);
        uiData.setMessage(getConvertedMessage(tMessageData));
        uiData.setEditorId(tMessageData.eid);
        uiData.setEditorName(tMessageData.en);

        // 6: share updated
        if (uiData.getSystemMessageType() == UIMessageData.SYSTEM_MESSAGE_TYPE_CREATE_SHARE
                || uiData.getSystemMessageType() == UIMessageData.SYSTEM_MESSAGE_TYPE_CANCEL_SHARE
                || uiData.getSystemMessageType() == 6) {
            // The cast expects the message to have been created as TYPE_SYSTEM_MESSAGE. Share
            // create, cancel and type 6 messages carry their file and share details in the sm_data
            // fields, which are copied here.
            updateSystemMessageFromShareData((UISystemMessageData) uiData, tMessageData);
        }

        return uiData;
    }

    public static ArrayList<UIAttendeeData> convertGroupAttendeeList(ArrayList<TAttendeeInfo> tAttendeeList) {
        ArrayList<UIAttendeeData> uiAttendeeList = new ArrayList<>();

        if (tAttendeeList == null) {
            return uiAttendeeList;
        }
        // Same pattern as convertGroupListData: one entry per input item in order, with null items
        // mapping to null.
        int size = tAttendeeList.size();
        for (int i = 0; i < size; i++) {
            uiAttendeeList.add(convertAttendeeData(tAttendeeList.get(i)));
        }
        return uiAttendeeList;
    }

    public static UIAttendeeData convertAttendeeData(TAttendeeInfo tData) {
        if (tData == null) {
            return null;
        }
        UIAttendeeData uiData = new UIAttendeeData();
        uiData.setId(tData.id);
        uiData.setGroupId(tData.gid);
        uiData.setAttendeeName(tData.an);
        uiData.setLastSendInviteTime(tData.it);
        uiData.setEmail(tData.e);

        return uiData;
    }

    public static ArrayList<UIMessageData> convertGroupMessageList(ArrayList<TMessageInfo> tDataList) {
        ArrayList<UIMessageData> uiMessageList = new ArrayList<>();

        if (tDataList == null) {
            return uiMessageList;
        }

        // The two passes below must stay separate: every item is converted first, so the flagging
        // pass can see cancel messages anywhere in the list, before or after the share they
        // cancel.
        int size = tDataList.size();
        // convert message data
        for (int i = 0; i < size; i++) {
            uiMessageList.add(convertMessageData(tDataList.get(i)));
        }

        // set share cancel flag.
        for (int i = 0; i < size; i++) {
            UIMessageData data = uiMessageList.get(i);

            // A create-share message is flagged when any cancel-share message in the same list has
            // an equal file id, whatever their order. For example, with [share A, share B, cancel
            // A] only the first item gets the flag. equals is called on the create message's file
            // id, so that id is expected to be non-null. Each create message scans the whole list.
            if (data.getSystemMessageType() == UIMessageData.SYSTEM_MESSAGE_TYPE_CREATE_SHARE) {
                String fileId = ((UISystemMessageData) data).getFileId();
                for (int j = 0; j < size; j++) {
                    UIMessageData cancelData = uiMessageList.get(j);
                    if (cancelData.getSystemMessageType() == UIMessageData.SYSTEM_MESSAGE_TYPE_CANCEL_SHARE) {
                        if (fileId.equals(((UISystemMessageData) cancelData).getFileId())) {
                            data.setShareCanceled(true);
                        }
                    }
                }
            }
        }

        return uiMessageList;
    }

    public static String getConvertedMessage(TMessageInfo tMsg) {
        // Returns an empty string when there is no application context, and also for any message
        // type or system message type that no branch handles.
        String convertMsg = "";

        Context context = CommonContext.getApplicationContext();
        if (context == null) {
            return "";
        }

        if (tMsg.t == UIMessageData.TYPE_DEFAULT) {
            // Plain messages show the body field d unchanged. System messages are built from a
            // format string filled with the actor name sm_an and the sm_data fields.
            convertMsg = tMsg.d;
        } else if (tMsg.t == UIMessageData.TYPE_SYSTEM_MESSAGE) {
            if (tMsg.sm_t == UIMessageData.SYSTEM_MESSAGE_TYPE_CREATE_GROUP) {
                convertMsg = context.getString(R.string.string_group_create, tMsg.sm_an, tMsg.sm_data1);
            } else if (tMsg.sm_t == UIMessageData.SYSTEM_MESSAGE_TYPE_INVITE_ATTENDEE) {
                convertMsg = context.getString(R.string.string_group_add_attendee, tMsg.sm_an, tMsg.sm_data1);
            } else if (tMsg.sm_t == UIMessageData.SYSTEM_MESSAGE_TYPE_CREATE_SHARE) {
                // For share create and cancel, sm_data2 holds the file name, which
                // removePoFormatExtension strips of its extension before display. Create-group and
                // invite pass sm_data1 as the second argument instead.
                convertMsg = context.getString(R.string.string_group_create_share, tMsg.sm_an, PoLinkConvertUtils.removePoFormatExtension(tMsg.sm_data2));
            } else if (tMsg.sm_t == UIMessageData.SYSTEM_MESSAGE_TYPE_CANCEL_SHARE) {
                convertMsg = context.getString(R.string.string_group_cancel_share, tMsg.sm_an, PoLinkConvertUtils.removePoFormatExtension(tMsg.sm_data2));
            } else if (tMsg.sm_t == UIMessageData.SYSTEM_MESSAGE_TYPE_LEAVE_GROUP) {
                convertMsg = context.getString(R.string.string_group_attendee_exit, tMsg.sm_an);
            } else if (tMsg.sm_t == 6) { // share updated
                // Type 6 passes only sm_data2, without removing the extension; type 7 passes
                // sm_data3 first and sm_data2 second.
                convertMsg = context.getString(R.string.string_group_update_share, tMsg.sm_data2);
            } else if (tMsg.sm_t == 7) { // shared file renamed
                convertMsg = context.getString(R.string.string_group_update_share_rename, tMsg.sm_data3, tMsg.sm_data2);
            }
        }
        return convertMsg;
    }

    /**
     * Maps the share payload as follows: sm_data1 is the file id, sm_data2 the file name, sm_data3
     * the revision, sm_data4 the modified time, sm_data5 the file size and sm_data6 the share id.
     * The actor's e-mail, id and name are copied too. Integer.parseInt and Long.parseLong throw
     * NumberFormatException for a null or non-numeric string, or a value out of range. That
     * exception passes up through convertMessageData and ends the whole list conversion.
     */
    public static void updateSystemMessageFromShareData(UISystemMessageData systemMessageData, TMessageInfo tMsg) {
        systemMessageData.setActorEmail(tMsg.sm_ae);
        systemMessageData.setActorId(tMsg.sm_aid);
        systemMessageData.setActorName(tMsg.sm_an);
        systemMessageData.setFileId(tMsg.sm_data1);
        systemMessageData.setFileName(tMsg.sm_data2);
        systemMessageData.setLastRevision(Integer.parseInt(tMsg.sm_data3));
        systemMessageData.setLastModifiedTime(Integer.parseInt(tMsg.sm_data4));
        systemMessageData.setFileSize(Long.parseLong(tMsg.sm_data5));
        systemMessageData.setShareId(tMsg.sm_data6);
    }

    /**
     * userInclude says whether the list contains the current user. It shifts the sizes that mean
     * an empty group (0 or 1) and a one-to-one chat (1 or 2).
     */
    public static String makeAttendeeDataToGroupName(ArrayList<PoMessagingAttendeeData> attendeeDataList, boolean userInclude) {
        // 1:1일 대화시 친구 이름으로 그룹 이름을 만들고
        // 2:N 대화시 친구들 이름으로 그룹 이름을 만든다.
        String inviteGroupName = "";

        if (attendeeDataList == null) {
            return "";
        }
        // The current user is recognised by id; equals is called on each attendee's id, so
        // attendee ids must be non-null.
        String myId = PoLinkUserInfo.getInstance().getUserData().userId;

        int size = attendeeDataList.size();
        int includeUser = userInclude ? 1 : 0;
        // With userInclude true, size 1 gives the empty-group name and size 2 the other person's
        // name. Size 0 falls through to the many-person branch and yields an empty string.
        int includeOneNormalUser = userInclude ? 2 : 1;
        if (size == includeUser) {// 본인만 있는 그룹
            inviteGroupName = CommonContext.getApplicationContext().getString(R.string.group_attendee_empty_group_name);
        } else if (size == includeOneNormalUser) {// 본인 + 1명인 경우
            for (int i = 0; i < size; i++) {
                PoMessagingAttendeeData attendeeData = attendeeDataList.get(i);
                // Each non-self entry overwrites the name, so if a two-entry list holds two other
                // people the later one wins. A null or empty attendeeName falls back to the
                // e-mail.
                if (!attendeeData.id.equals(myId)) {
                    if (attendeeData.attendeeName != null && attendeeData.attendeeName.length() > 0) {
                        inviteGroupName = attendeeData.attendeeName;
                    } else {
                        inviteGroupName = attendeeData.email;
                    }
                }
            }
        } else {
            for (int i = 0; i < size; i++) {
                PoMessagingAttendeeData attendeeData = attendeeDataList.get(i);
                if (!attendeeData.id.equals(myId)) {
                    if (attendeeData.attendeeName != null && attendeeData.attendeeName.length() > 0) {
                        inviteGroupName += attendeeData.attendeeName;
                    } else {
                        inviteGroupName += attendeeData.email;
                    }
                    // The separator is skipped only after the last index, not after the last other
                    // person. When the current user comes last, a trailing ", " is left, which is
                    // removed below. Example: [A, B, me] builds "A, B, " and returns "A, B".
                    if (i < size - 1) {
                        inviteGroupName += ", ";
                    }
                }
            }
        }

        if (inviteGroupName.endsWith(", ")) {
            inviteGroupName = inviteGroupName.substring(0, inviteGroupName.length() - 2);
        }

        // A joined name longer than 50 characters is cut to its first 50, which can end in the
        // middle of a name or a separator.
        if (inviteGroupName.length() > 50) {
            inviteGroupName = inviteGroupName.substring(0, MAX_GROUP_NAME_LENGTH);
        }

        return inviteGroupName;
    }

    public static ArrayList<UIShareData> convertGroupShareList(ArrayList<TShareInfo> tShareList) {
        ArrayList<UIShareData> uiShareList = new ArrayList<>();

        if (tShareList == null) {
            return uiShareList;
        }

        // convertGroupShareData reads each element's fields directly, so elements must be
        // non-null.
        int size = tShareList.size();
        for (int i = 0; i < size; i++) {
            uiShareList.add(convertGroupShareData(tShareList.get(i)));
        }
        return uiShareList;
    }

    public static UIShareData convertGroupShareData(TShareInfo tData) {
        UIShareData uiData = new UIShareData();

        uiData.setShareId(tData.shareId);
        uiData.setOwnerId(tData.ownerId);
        uiData.setOwnerEmail(tData.ownerEmail);
        uiData.setOwnerName(tData.ownerName);
        uiData.setGroupId(tData.groupId);
        uiData.setShareCreateTime(tData.shareCreateTime);
        uiData.setFileId(tData.fileId);
        uiData.setFileName(tData.fileName);
        uiData.setFileLastRevision(tData.fileLastRevision);
        uiData.setFileLastModifiedTime(tData.fileLastModifiedTime);
        uiData.setFileSize(tData.fileSize);

        return uiData;
    }

    public static UIGroupCacheData convertGroupCacheData(TGroupCacheInfo tCacheData) {
        if (tCacheData == null) {
            return null;
        }

        // The transport field lastInputMessage is stored as the UI object's last input text.
        UIGroupCacheData uiCacheData = new UIGroupCacheData();
        uiCacheData.setGroupId(tCacheData.groupId);
        uiCacheData.setLastInputText(tCacheData.lastInputMessage);

        return uiCacheData;
    }

    /**
     * Never returns null, but the input list is iterated directly, so it must be non-null. Each
     * work becomes a UIWork whose owner is a new UIUser and whose file is a new UIFileInfo, both
     * built from the flat owner and file fields of TGetWork. This file info gets a revision file
     * but no owner id.
     */
    @NonNull
    public static ArrayList<UIWork> convertWorkListData(ArrayList<TGetWork> readWorksList) {
        ArrayList<UIWork> convertedWorksList = new ArrayList<>();
        for (TGetWork TCoWork : readWorksList) {
            UIWork UICoWork = new UIWork();
            UICoWork.setId(TCoWork.id);
            UICoWork.setCreateTime(TCoWork.createdTime);
            UICoWork.setUpdateTime(TCoWork.updateTime);
            UICoWork.setAttendeeCount(TCoWork.attendeeCount);
            UICoWork.setPublicAuthority(TCoWork.publicAuthority);
            UICoWork.setCustomMode(TCoWork.isCustomMode);

            UIUser UICoWorkOwner = new UIUser();
            UICoWorkOwner.setId(TCoWork.ownerId);
            UICoWorkOwner.setName(TCoWork.ownerName);
            UICoWorkOwner.setEmail(TCoWork.ownerEmail);
            UICoWork.setOwner(UICoWorkOwner);

            UIFileInfo UICoWorkFileInfo = new UIFileInfo();
            UICoWorkFileInfo.setId(TCoWork.fileId);
            UICoWorkFileInfo.setName(TCoWork.fileName);
            UICoWorkFileInfo.setSize(TCoWork.fileSize);
            UICoWorkFileInfo.setLastModified(TCoWork.fileLastModified);
            UICoWorkFileInfo.setRevision(TCoWork.fileRevision);
            UICoWorkFileInfo.setRevisionFile(TCoWork.fileRevisionFile);
            UICoWorkFileInfo.setCountWebView(TCoWork.fileCountWebView);
            UICoWorkFileInfo.setCountComment(TCoWork.fileCountComments);
            UICoWorkFileInfo.setOriginalId(TCoWork.fileOriginalId);
            UICoWork.setFileInfo(UICoWorkFileInfo);

            convertedWorksList.add(UICoWork);
        }

        return convertedWorksList;
    }

    /**
     * Copies the id, name, e-mail and authority of each user in input order; the input list must
     * be non-null.
     */
    @NonNull
    public static ArrayList<UIUser> convertUserListData(ArrayList<TGetUser> readUserList) {
        ArrayList<UIUser> convertedUserList = new ArrayList<>();

        for (TGetUser TCoWorkUser : readUserList) {
            UIUser UICoWorkUser = new UIUser();
            UICoWorkUser.setId(TCoWorkUser.id);
            UICoWorkUser.setName(TCoWorkUser.name);
            UICoWorkUser.setEmail(TCoWorkUser.email);
            UICoWorkUser.setAuthority(TCoWorkUser.authority);
            convertedUserList.add(UICoWorkUser);
        }
        return convertedUserList;
    }

    /**
     * Builds one UIFileInfo per item, with owner id set and no revision file, unlike the file info
     * inside convertWorkListData. The input list must be non-null.
     */
    @NonNull
    public static ArrayList<UIFileInfo> convertFileListData(ArrayList<TFileInfo> readFileInfoList) {
        ArrayList<UIFileInfo> convertedFileInfoList = new ArrayList<>();

        for (TFileInfo TCoWorkFileInfo : readFileInfoList) {
            UIFileInfo UICoWorkFileInfo = new UIFileInfo();
            UICoWorkFileInfo.setId(TCoWorkFileInfo.id);
            UICoWorkFileInfo.setName(TCoWorkFileInfo.name);
            UICoWorkFileInfo.setSize(TCoWorkFileInfo.size);
            UICoWorkFileInfo.setLastModified(TCoWorkFileInfo.lastModified);
            UICoWorkFileInfo.setRevision(TCoWorkFileInfo.revision);
            UICoWorkFileInfo.setCountWebView(TCoWorkFileInfo.countWebView);
            UICoWorkFileInfo.setCountComment(TCoWorkFileInfo.countComment);
            UICoWorkFileInfo.setOriginalId(TCoWorkFileInfo.originalId);
            UICoWorkFileInfo.setOwnerId(TCoWorkFileInfo.ownerId);
            convertedFileInfoList.add(UICoWorkFileInfo);
        }
        return convertedFileInfoList;
    }

    /**
     * Entries whose type is exactly "ENDVMEMOCONVERT" are dropped, and the rest go through the
     * single-item overload, so the result can be shorter than the input. equals is called on each
     * entry's type, so that type must be non-null, and the match is case-sensitive.
     */
    @NonNull
    public static ArrayList<UIHistory> convertHistoryData(ArrayList<TGetHistory> readHistoryList) {
        ArrayList<UIHistory> convertedHistoryList = new ArrayList<>();
        for (TGetHistory TCoWorkHistory : readHistoryList) {
            if( !TCoWorkHistory.type.equals("ENDVMEMOCONVERT") ){
                convertedHistoryList.add(convertHistoryData(TCoWorkHistory));
            }
        }
        return convertedHistoryList;
    }

    /**
     * Creates nested UIUser, UIFileInfo and UIPdfConvertInfo objects on every call, even when the
     * entry has no user, file or PDF data. Their fields then hold whatever the flat TGetHistory
     * fields hold.
     */
    @NonNull
    public static UIHistory convertHistoryData(TGetHistory TCoWorkHistory) {
        UIHistory UICoWorkHistory = new UIHistory();
        UICoWorkHistory.setIdNotice(TCoWorkHistory.idNotice);
        UICoWorkHistory.setType(TCoWorkHistory.type);
        UICoWorkHistory.setTime(TCoWorkHistory.time);
        UICoWorkHistory.setReadNotice(TCoWorkHistory.readNotice);
        UICoWorkHistory.setIdComment(TCoWorkHistory.idComment);
        UICoWorkHistory.setComment(TCoWorkHistory.comment);
        UICoWorkHistory.setCountWebview(TCoWorkHistory.countWebview);
        UICoWorkHistory.setWorkId(TCoWorkHistory.workId);
        UICoWorkHistory.setMessage(TCoWorkHistory.message);

        UIUser UICoWorkHistoryUser = new UIUser();
        UICoWorkHistoryUser.setId(TCoWorkHistory.userId);
        UICoWorkHistoryUser.setName(TCoWorkHistory.userName);
        UICoWorkHistoryUser.setEmail(TCoWorkHistory.userEmail);
        UICoWorkHistory.setUser(UICoWorkHistoryUser);

        UIFileInfo UICoWorkHistoryFileInfo = new UIFileInfo();
        UICoWorkHistoryFileInfo.setId(TCoWorkHistory.fileId);
        UICoWorkHistoryFileInfo.setName(TCoWorkHistory.fileName);
        UICoWorkHistoryFileInfo.setSize(TCoWorkHistory.fileSize);
        UICoWorkHistoryFileInfo.setLastModified(TCoWorkHistory.fileLastModified);
        UICoWorkHistoryFileInfo.setRevision(TCoWorkHistory.fileRevision);
        UICoWorkHistoryFileInfo.setCountWebView(TCoWorkHistory.fileCountWebView);
        UICoWorkHistoryFileInfo.setCountComment(TCoWorkHistory.fileCountComment);
        UICoWorkHistoryFileInfo.setOriginalId(TCoWorkHistory.fileOriginalId);
        UICoWorkHistoryFileInfo.setOwnerId(TCoWorkHistory.fileOwnerId);
        UICoWorkHistory.setFileInfo(UICoWorkHistoryFileInfo);

        UIPdfConvertInfo UICoWorkHistoryPdfConvertInfo = new UIPdfConvertInfo();
        UICoWorkHistoryPdfConvertInfo.setConvertId(TCoWorkHistory.pdfConvertId);
        UICoWorkHistoryPdfConvertInfo.setFileId(TCoWorkHistory.pdfFileId);
        UICoWorkHistoryPdfConvertInfo.setPdfName(TCoWorkHistory.pdfName);
        UICoWorkHistoryPdfConvertInfo.setExt(TCoWorkHistory.pdfExt);
        UICoWorkHistoryPdfConvertInfo.setResult(TCoWorkHistory.pdfResult);
        UICoWorkHistoryPdfConvertInfo.setConvertedTime(TCoWorkHistory.pdfConvertedTime);
        UICoWorkHistory.setPdfConvertInfo(UICoWorkHistoryPdfConvertInfo);

        return UICoWorkHistory;
    }
}
