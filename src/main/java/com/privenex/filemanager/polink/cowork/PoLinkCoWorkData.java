package com.privenex.filemanager.polink.cowork;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.privenex.CommonContext;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.polink.message.UIConvertUtil;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkHistory;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkInvite;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkRecent;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkStarred;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkWork;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkRecentInvite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Facade over the co-work database manager. It builds row objects from plain values for writes and
 * turns stored rows into UI objects for reads.
 */
public class PoLinkCoWorkData {

    private PoLinkCoWorkDBManager dbManager;

    public PoLinkCoWorkData(@NonNull PoLinkCoWorkDBManager dbManager) {
        this.dbManager = dbManager;
    }

    public void addWork(
            @NonNull String id,
            int createdTime,
            int updateTime,
            int attendeeCount,
            int publicAuthority,
            boolean isCustomMode,
            @NonNull String ownerId,
            @NonNull String fileId) {
        TWork work = new TWork();
        work.id = id;
        work.createdTime = createdTime;
        work.updateTime = updateTime;
        work.attendeeCount = attendeeCount;
        work.publicAuthority = publicAuthority;
        work.isCustomMode = isCustomMode;
        work.ownerId = ownerId;
        work.fileId = fileId;
        dbManager.insertOrReplaceWork(work);
    }

    public void clearWorks() {
        dbManager.deleteWorks();
    }

    public void addUser(@NonNull String id, @Nullable String name, @NonNull String email) {
        TUser user = new TUser();
        user.id = id;
        user.name = name;
        user.email = email;
        dbManager.insertUser(user);
    }

    public void addFileInfo(
            @NonNull String id,
            @NonNull String name,
            long size,
            int lastModified,
            int revision,
            int revisionFile,
            int countWebView,
            int countComment,
            String ownerId) {
        TFileInfo fileInfo = new TFileInfo();
        fileInfo.id = id;
        fileInfo.name = name;
        fileInfo.size = size;
        fileInfo.lastModified = lastModified;
        fileInfo.revision = revision;
        fileInfo.revisionFile = revisionFile;
        fileInfo.countWebView = countWebView;
        fileInfo.countComment = countComment;
        fileInfo.ownerId = ownerId;
        dbManager.insertOrReplaceFileInfo(fileInfo);
    }

    public void addHistory(
            @NonNull String idNotice,
            @NonNull String type,
            int time,
            boolean readNotice,
            String idComment,
            String comment,
            int countWebview,
            @NonNull String userId,
            @NonNull String fileId,
            @Nullable String workId) {
        THistory history = new THistory();
        history.idNotice = idNotice;
        history.type = type;
        history.time = time;
        history.readNotice = readNotice;
        history.idComment = idComment;
        history.comment = comment;
        history.countWebview = countWebview;
        history.userId = userId;
        history.fileId = fileId;
        history.workId = workId;
        dbManager.insertOrReplaceHistory(history);
    }

    public void addHistoryAttendee(@NonNull String idNotice, @NonNull String userId) {
        dbManager.insertOrReplaceHistory(idNotice, userId);
    }

    public void addHistoryAuthority(@NonNull String fileId, @NonNull String userId, int authority) {
        dbManager.insertModifyAuthority(fileId, userId, authority);
    }

    public void updateHistoryReadMark(@NonNull String idNotice, boolean readNotice) {
        dbManager.updateHistoryReadMark(idNotice, readNotice);
    }

    public void updateHistoryReadMarkAll(String ownerId) {
        dbManager.updateHistoryReadMarkAll(ownerId);
    }

    public int selectUnreadCount() {
        return dbManager.selectUnreadCount();
    }

    public void deleteHistory(@NonNull String idNotice) {
        dbManager.deleteHistory(idNotice);
    }

    public void clearHistoryData() {
        dbManager.deleteHistoryData();
    }

    public void clearHistories() {
        dbManager.deleteHistories();
    }

    public void clearHistoryAttendees() {
        dbManager.deleteHistoryAttendees();
    }

    public void clearHistoryAuthorities() {
        dbManager.deleteHistoryAuthorities();
    }

    /**
     * Stored in the default shared preferences, apart from the database. selectUnreadCount queries
     * the manager instead. commit() writes synchronously, so the value is on disk before this
     * returns.
     */
    public void setUnreadCount(int unreadCount) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(CommonContext.getApplicationContext());
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt("KeyCoWorkNoticeUnreadCount", unreadCount);
        edit.commit();
    }

    public int getUnreadCount() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(CommonContext.getApplicationContext());
        // Gives 0 until setUnreadCount has stored a value. The key must match the one written in
        // setUnreadCount.
        int unreadCount = pref.getInt("KeyCoWorkNoticeUnreadCount", 0);

        return unreadCount;
    }

    @NonNull
    public ArrayList<UIWork> getWorkList() {
        ArrayList<TGetWork> listWork = dbManager.getWorkList();
        return UIConvertUtil.convertWorkListData(listWork);
    }

    @NonNull
    public ArrayList<UIUser> getUserList() {
        ArrayList<TGetUser> listUser = dbManager.getUserList();
        return UIConvertUtil.convertUserListData(listUser);
    }

    @NonNull
    public ArrayList<UIFileInfo> getFileList() {
        ArrayList<TFileInfo> listFileInfo = dbManager.getFileList();
        return UIConvertUtil.convertFileListData(listFileInfo);
    }

    /**
     * Returns histories newest first, each with its attendee list attached.
     */
    @NonNull
    public ArrayList<UIHistory> getHistoryList() {
        ArrayList<TGetHistory> listTHistory = dbManager.getHistoryList();
        ArrayList<UIHistory> listHistory = UIConvertUtil.convertHistoryData(listTHistory);

        // Runs one attendee query per history, so cost grows with the number of histories.
        for (UIHistory history : listHistory) {
            ArrayList<TGetUser> listAttendee = dbManager.getAttendeeListForHistory(history.getIdNotice());
            ArrayList<UIUser> listUser = UIConvertUtil.convertUserListData(listAttendee);
            history.addAttendance(listUser);
        }
        // Sorting after conversion makes the result order independent of the order the manager
        // returns rows in.
        Collections.sort(listHistory, new TimeDescCompare());
        return listHistory;
    }

    /**
     * Returns null when the manager has no history for opId. Otherwise attendees are attached just
     * as in getHistoryList.
     */
    @Nullable
    public UIHistory getHistory(String opId) {
        TGetHistory historyInfo = dbManager.getHistory(opId);
        if (historyInfo == null) return null;
        UIHistory history = UIConvertUtil.convertHistoryData(historyInfo);
        // Attendees are looked up by the converted history's notice id, not by opId directly.
        ArrayList<TGetUser> getAttendee = dbManager.getAttendeeListForHistory(history.getIdNotice());
        ArrayList<UIUser> listUser = UIConvertUtil.convertUserListData(getAttendee);
        history.addAttendance(listUser);
        return history;
    }

    /**
     * Orders histories by descending time, so larger times come first.
     */
    class TimeDescCompare implements Comparator<UIHistory> {
        @Override
        public int compare(UIHistory t1, UIHistory t2) {
            // Negating the difference reverses ascending order. For times 100 and 200 it returns
            // 100, so 200 sorts before 100.
            return -(t1.getTime() - t2.getTime());   // 최신순
        }
    }

    public int getLastUpdateTime() {
        return dbManager.getLastUpdateTime();
    }

    public void updateRecentInvite(PoResultCoworkRecentInvite resultCoworkRecentInvite) {
        dbManager.updateRecentInvite(resultCoworkRecentInvite);
    }

    public ArrayList<PoCoworkInvite> loadRecentInviteList() {
        return dbManager.getRecentInviteList();
    }

    public void deleteRecentInviteGroup(String group) {
        dbManager.removeRecentInviteGroup(group);
    }

    public void updateCoWorkList(int listType, ArrayList<PoCoworkWork> listWork) {
        dbManager.updateCoWorkList(listType, listWork);
    }

    public void updateHistoryList(ArrayList<PoCoworkHistory> historyList) {
        dbManager.updateHistoryList(historyList);
    }

    /**
     * Keeps only files that are shared and not the user's own, recording each file id and its last
     * access time.
     */
    public void insertCoworkRecent(ArrayList<FmFileItem> fileItemList) {
        ArrayList<PoCoworkRecent> coworkRecentList = new ArrayList<>();
        for (FmFileItem recentItem : fileItemList) {
            if (!recentItem.isMyFile && recentItem.shared) {
                PoCoworkRecent coworkRecent = new PoCoworkRecent();
                coworkRecent.fileId = recentItem.getFileId();
                coworkRecent.lastAccessTime = recentItem.lastAccessTime;
                coworkRecentList.add(coworkRecent);
            }
        }
        // The check is on the input list, not the filtered one. Empty input never reaches the
        // manager, but input with no shared files still passes an empty list.
        if (fileItemList.size() > 0) {
            dbManager.insertCoworkRecentFile(coworkRecentList);
        }
    }

    public void deleteCoworkRecentFile() {
        dbManager.deleteCoworkRecentFile();
    }


    /**
     * Only the file id and last access time are taken from the item.
     */
    public void updateCoworkRecentFile(FmFileItem recentItem) {
        PoCoworkRecent coworkRecent = new PoCoworkRecent();
        coworkRecent.fileId = recentItem.getFileId();
        coworkRecent.lastAccessTime = recentItem.lastAccessTime;
        dbManager.updateCoworkRecentFile(coworkRecent);
    }

    public void removeCoworkRecentFile(FmFileItem recentItem) {
        dbManager.removeCoworkRecentFile(recentItem.getFileId());
    }

    /**
     * Keeps only shared files that are not the user's own, copying each starred time and its sync
     * flag.
     */
    public void insertCoworkStarred(ArrayList<FmFileItem> infoList) {
        ArrayList<PoCoworkStarred> coworkStarredList = new ArrayList<>();
        for (FmFileItem starredItem : infoList) {
            if (!starredItem.isMyFile && starredItem.shared) {
                PoCoworkStarred coworkStarred = new PoCoworkStarred();
                coworkStarred.fileId = starredItem.getFileId();
                coworkStarred.starredTime = starredItem.starredTime;
                coworkStarred.shouldSyncStarredTime = starredItem.shouldSyncStarredTime;
                coworkStarredList.add(coworkStarred);
            }
        }
        // Same rule as insertCoworkRecent. The manager is called whenever the input is non-empty,
        // even if nothing passed the filter.
        if (infoList.size() > 0) {
            dbManager.insertCoworkStarredFile(coworkStarredList);
        }
    }

    public void deleteCoworkStarredFile() {
        dbManager.deleteCoworkStarredFile();
    }

    /**
     * Only the file id, starred time and sync flag are taken from the item.
     */
    public void updateCoworkStarredFile(FmFileItem starredItem) {
        PoCoworkStarred coworkStarred = new PoCoworkStarred();
        coworkStarred.fileId = starredItem.getFileId();
        coworkStarred.starredTime = starredItem.starredTime;
        coworkStarred.shouldSyncStarredTime = starredItem.shouldSyncStarredTime;
        dbManager.updateCoworkStarredFile(coworkStarred);
    }

    public void removeCoworkStarredFile(FmFileItem starredItem) {
        dbManager.removeCoworkStarredFile(starredItem.getFileId());
    }

    public void shrinkCoworkStarred() {
        dbManager.shrinkCoworkStarred();
    }

    public void resetMessageData() {
        dbManager.clearAllData();
    }
}
