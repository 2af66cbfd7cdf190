/*
 * Drives the file-sharing flow as one shared manager, holding the file or file list being shared,
 * the last cowork info fetched for it and the activity that opened the share screen. The
 * requestShowShareDlg overloads record that state, then startWrapperActivity launches a wrapper
 * activity whose bundle carries the file item and fragment type. The request methods build
 * category-33 requests for PoLinkCoworkManager, and the manager's replies come back through
 * onCoworkAPIRequestSuccess and onCoworkAPIRequestFail, which route them by sub-category to one of
 * two listeners. Order matters: a dialog request sets mFileItem and mActivity, and a successful
 * cowork-get fills mCoworkInfo, which the add, remove, modify and reshare requests read. The rest
 * are predicates and filters over selected files, plus conversion of a cowork result into an
 * FmFileItem.
 */
package com.privenex.service.share;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.privenex.common.kinesis.PoKinesisManager;
import com.privenex.common.kinesis.data.PoKinesisLogData;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkManager;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkReqData;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkResData;
import com.privenex.filemanager.polink.share.DialogShareSelectListener;
import com.privenex.filemanager.polink.thread.POShareLinkActionItemLoader;
import com.privenex.firebase.analytics.FirebaseAnalyticsUtil;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkAttendee;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkUser;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkWork;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkGet;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkWebLink;
import com.privenex.office.link.R;
import com.privenex.service.data.ShareWebLinkObject;
import com.privenex.service.fragment.FmtFileInfo;
import com.privenex.service.share.fragment.FmtPOShare;
import com.privenex.service.wrapper.ActPOWrapper;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;

/**
 * The constructor registers each instance as a PoLinkCoworkManager callback, so cowork responses
 * reach this class through the two callback methods at the end rather than through the request
 * methods' return values.
 */
public class POShareMgr implements PoLinkCoworkManager.PoLinkCoworkCallback {

	/**
	 * Filled lazily by getInstance; the constructor is public, so other instances can still be
	 * built, and each of them registers itself as a callback too.
	 */
	private static POShareMgr shareMgr = null;
	private final String TAG = POShareMgr.class.getSimpleName();
	/**
	 * The file the share screen acts on. requestGetCoworkInfo(caller), isReShare and the bundle
	 * built in startWrapperActivity read it; list overloads set it to the list's first element.
	 */
	private FmFileItem mFileItem = null;
	private DialogShareSelectListener mUIListener = null;
	/**
	 * Single-item overloads wrap mFileItem in a new list, but list overloads store the caller's
	 * own list object, so removeUnavailableFile then removes entries from that caller's list as
	 * well.
	 */
	private ArrayList<FmFileItem> mFileList;
	/**
	 * Last successful cowork-get result, set in onCoworkAPIRequestSuccess or by setShareInfo.
	 * requestAddAttendee, requestReShare and the overloads of remove and modify without a coworkId
	 * read work.id from it, so one of those two must have run first or they throw
	 * NullPointerException.
	 */
	private PoResultCoworkGet mCoworkInfo = null;

	/**
	 * Receives get, create, weblink and reshare outcomes; only one listener is held, so setting a
	 * new one replaces the old.
	 */
	private ICoworkResultListener mCoworkResultListener;
	/**
	 * Receives add, remove, authority-change and recent-invite outcomes; like the other listener,
	 * only the latest one set is kept.
	 */
	private ICoworkAttendeeResultListener mCoworkAttendeeListener;

	/**
	 * Bundle key under which startWrapperActivity stores the ordinal of the ShareFragmentType.
	 */
	public static final String KEY_FMT_TYPE = "KEY_SHARE_MODE";
	public static final String KEY_FILE_ITEM = "KEY_FILE_ITEM";
	public static final int MULTI_SHARE_MAX_COUNT = 20;
	public boolean needUpdateCoworkInfo = false;
	/**
	 * The plain overloads reset this to null and only the invitation overload fills it; the
	 * isNotify overloads leave it as it was, and their startWrapperActivity variants do not put it
	 * in the bundle.
	 */
	public ArrayList<PoCoworkUser> mInvitationlist;
	/**
	 * Set by startWrapperActivity only after the network check passes, so a refused launch keeps
	 * the earlier activity. Used for toasts and analytics and as the context of the list-loader
	 * overloads that take no activity; null before any launch.
	 */
	private Activity mActivity;


	/**
	 * Results are delivered from the callback methods at the end; caller is the string the request
	 * method was given, echoed back so one listener can tell which screen asked.
	 */
	public interface ICoworkResultListener {
		public void onResultCoworkInfo(PoResultCoworkGet coworkGet, String caller);
		/**
		 * Also used for a single-file weblink reply that has no multi-result list; in that case
		 * denieds is an empty list.
		 */
		public void onResultCreateWebLink(int currentAuthority, ArrayList<PoCoworkAttendee> attendanceList, ArrayList<PoCoworkAttendee> denieds);
		/**
		 * poFileList is the whole list that was sent, successList the items whose per-file result
		 * code was 0, and successCount their number.
		 */
		public void onResultMultiWebLink(ArrayList<FmFileItem> poFileList, ArrayList<FmFileItem> successList, int successCount);
		public void onResultReShare(ArrayList<PoCoworkAttendee> attendanceList, ArrayList<PoCoworkAttendee> denieds);
		public void onResultFail(PoLinkCoworkReqData reqData, PoLinkCoworkResData resData);
		public void onHttpFail(PoLinkCoworkReqData reqData, PoLinkCoworkResData resData);
	}

	/**
	 * Results of attendee, authority and recent-invite requests; failures of the recent-invite
	 * requests are not routed here.
	 */
	public interface ICoworkAttendeeResultListener {
		public void onResultAddAttendee(ArrayList<PoCoworkAttendee> attendanceList, ArrayList<PoCoworkAttendee> denieds);
		public void onResultRemoveAttendee( ArrayList<PoCoworkAttendee> attendanceList, String userEmail);
		public void onResultRecentInvite();
		public void onResultModifyAuthority();
		public void onResultRecentInviteDelete();
		public void onResultFail(PoLinkCoworkReqData reqData, PoLinkCoworkResData resData);
		public void onHttpFail(PoLinkCoworkReqData reqData, PoLinkCoworkResData resData);
	}

	public void setCoworkListener(ICoworkResultListener listener){
		mCoworkResultListener = listener;
	}

	public void setCoworkAttendeeListener(ICoworkAttendeeResultListener listener){
		mCoworkAttendeeListener = listener;
	}

	/**
	 * Every dispatch in the callbacks checks for null, so replies that arrive after this call are
	 * dropped silently.
	 */
	public void removeListener(){
		mCoworkResultListener = null;
		mCoworkAttendeeListener = null;
	}

	////////////////////////////////////////////////////////////////////////////////
	//				Constructor / Singleton Method
	////////////////////////////////////////////////////////////////////////////////
	public POShareMgr(){
		// Registration happens once per instance and this class never removes it.
		PoLinkCoworkManager.getInstance().addCallback(this);
		// Starts empty so getFileList and removeUnavailableFile work before any dialog request.
		mFileList = new ArrayList<>();
	}
	/**
	 * Returns the shared instance, creating it on the first call.
	 */
	public static POShareMgr getInstance(){
		if( null == shareMgr ){
			synchronized (POShareMgr.class){
				shareMgr = new POShareMgr();
			}
		}
		return shareMgr;
	}

	/**
	 * Resets the list, invitations and UI listener before launching, so nothing from an earlier
	 * dialog carries over. With no UI listener, requestEmailAttach, requestSendAnywhere and
	 * requestSaveToPoDrive do nothing.
	 */
	public void requestShowShareDlg(Activity activity, FmtPOShare.ShareFragmentType shareFragmentType, FmFileItem item){
		mFileItem = item;
		mFileList = new ArrayList<>();
		mFileList.add(mFileItem);
		mInvitationlist = null;
		mUIListener = null;
		startWrapperActivity(activity, shareFragmentType);
	}

	/**
	 * Same as the overload above, but keeps srcListener so the attach, send and save-to-drive
	 * actions reach it.
	 */
	public void requestShowShareDlg(Activity activity, FmtPOShare.ShareFragmentType shareFragmentType, FmFileItem item, DialogShareSelectListener srcListener){
		mFileItem = item;
		mFileList = new ArrayList<>();
		mFileList.add(mFileItem);
		mInvitationlist = null;
		mUIListener = srcListener;
		startWrapperActivity(activity, shareFragmentType);
	}

	/**
	 * items must be non-empty, since get(0) throws IndexOutOfBoundsException on an empty list. The
	 * list object itself is stored, not a copy.
	 */
	public void requestShowShareDlg(Activity activity, FmtPOShare.ShareFragmentType shareFragmentType, ArrayList<FmFileItem> items){
		mFileList = items;
		mFileItem = mFileList.get(0);
		mInvitationlist = null;
		mUIListener = null;
		startWrapperActivity(activity, shareFragmentType);
	}

	public void requestShowShareDlg(Activity activity, FmtPOShare.ShareFragmentType shareFragmentType, ArrayList<FmFileItem> items, DialogShareSelectListener srcListener){
		mFileList = items;
		mFileItem = mFileList.get(0);
		mInvitationlist = null;
		mUIListener = srcListener;
		startWrapperActivity(activity, shareFragmentType);
	}

	/**
	 * Unlike the plain overloads, this does not reset mInvitationlist; isNotify and requestCode go
	 * to the result-capable launcher.
	 */
	public void requestShowShareDlg(Activity activity, FmtPOShare.ShareFragmentType shareFragmentType, ArrayList<FmFileItem> items, DialogShareSelectListener srcListener, boolean isNotify, int requestCode){
		mFileList = items;
		mFileItem = mFileList.get(0);
		mUIListener = srcListener;
		startWrapperActivity(activity, shareFragmentType, isNotify, requestCode);
	}

	/**
	 * Wraps the single item in a new list, so later filtering by removeUnavailableFile never
	 * touches a caller's list.
	 */
	public void requestShowShareDlg(Activity activity, FmtPOShare.ShareFragmentType shareFragmentType, FmFileItem item, DialogShareSelectListener srcListener, boolean isNotify, int requestCode){
		mFileItem = item;
		mFileList = new ArrayList<>();
		mFileList.add(mFileItem);

		mUIListener = srcListener;
		startWrapperActivity(activity, shareFragmentType,isNotify, requestCode);
	}

	/**
	 * When isNotify is set the activity is started from the fragment, so Android delivers the
	 * result to that fragment's onActivityResult rather than the activity's.
	 */
	public void requestShowShareDlg(Activity activity, Fragment fragment, FmtPOShare.ShareFragmentType shareFragmentType, FmFileItem item, DialogShareSelectListener srcListener, boolean isNotify, int requestCode){
		mFileItem = item;
		mFileList = new ArrayList<>();
		mFileList.add(mFileItem);

		mUIListener = srcListener;
		startWrapperActivity(activity, fragment, shareFragmentType,isNotify, requestCode);
	}

	/**
	 * 공동 참여자 초대시 사용
	 * @param activity
	 * @param shareFragmentType
	 * @param items
	 * @param invitationlist
	 */
	public void requestShowShareDlg(Activity activity, FmtPOShare.ShareFragmentType shareFragmentType, ArrayList<FmFileItem> items, ArrayList<PoCoworkUser> invitationlist){
		// As with the other list overloads, the list must be non-empty. invitationlist reaches the
		// bundle only when it is non-null and has at least one entry.
		mFileList = items;
		mFileItem = mFileList.get(0);
		mInvitationlist = invitationlist;
		mUIListener = null;
		startWrapperActivity(activity, shareFragmentType);
	}

	/**
	 * Only the MAIN type may open without a network; any other type shows a toast and returns
	 * without launching and without updating mActivity.
	 */
	private void startWrapperActivity(Activity activity, FmtPOShare.ShareFragmentType shareFragmentType){
		if( shareFragmentType != FmtPOShare.ShareFragmentType.MAIN ){
			if( !DeviceUtil.isNetworkEnable(activity) ) {
				Toast.makeText(activity, activity.getString(R.string.string_err_network_connect), Toast.LENGTH_SHORT).show();
				return;
			}
		}

		Bundle bundle = new Bundle();

		bundle.putParcelable(KEY_FILE_ITEM, mFileItem);
		// Stored as an ordinal, so the reading side must index ShareFragmentType.values() with it;
		// the enum's declaration order is part of this contract.
		bundle.putInt(KEY_FMT_TYPE, shareFragmentType.ordinal());
		if(mInvitationlist != null && mInvitationlist.size() > 0){
			bundle.putParcelableArrayList("KEY_INVITATION_LIST", mInvitationlist);
		}

		// Tablet and phone are given different wrapper modes; everything else in the intent is the
		// same.
		Intent intent = new ActPOWrapper.Builder(activity, 1)
				.setMode( DeviceUtil.isTablet(activity)? 1 : 3 )
				.setFragmentBundle(bundle)
				.createIntent();
		activity.startActivity(intent);
		mActivity = activity;
	}

	/**
	 * Same checks and bundle as the first variant, except that invitations are never added and
	 * mActivity is set before the launch.
	 */
	private void startWrapperActivity(Activity activity, FmtPOShare.ShareFragmentType shareFragmentType,boolean isNotify, int requestCode){
		if( shareFragmentType != FmtPOShare.ShareFragmentType.MAIN ){
			if( !DeviceUtil.isNetworkEnable(activity) ) {
				Toast.makeText(activity, activity.getString(R.string.string_err_network_connect), Toast.LENGTH_SHORT).show();
				return;
			}
		}

		Bundle bundle = new Bundle();

		bundle.putParcelable(KEY_FILE_ITEM, mFileItem);
		bundle.putInt(KEY_FMT_TYPE, shareFragmentType.ordinal());

		Intent intent = new ActPOWrapper.Builder(activity, 1)
				.setMode( DeviceUtil.isTablet(activity)? 1 : 3 )
				.setFragmentBundle(bundle)
				.createIntent();
		mActivity = activity;
		// With isNotify the caller gets the result back under requestCode; otherwise the launch
		// returns no result.
		if(isNotify){
			activity.startActivityForResult(intent, requestCode);
		}else{
			activity.startActivity(intent);
		}
	}

	/**
	 * Same as the variant above, except that a result-returning launch goes through the fragment
	 * instead of the activity.
	 */
	private void startWrapperActivity(Activity activity, Fragment fragment, FmtPOShare.ShareFragmentType shareFragmentType, boolean isNotify, int requestCode){
		if( shareFragmentType != FmtPOShare.ShareFragmentType.MAIN ){
			if( !DeviceUtil.isNetworkEnable(activity) ) {
				Toast.makeText(activity, activity.getString(R.string.string_err_network_connect), Toast.LENGTH_SHORT).show();
				return;
			}
		}

		Bundle bundle = new Bundle();

		bundle.putParcelable(KEY_FILE_ITEM, mFileItem);
		bundle.putInt(KEY_FMT_TYPE, shareFragmentType.ordinal());

		Intent intent = new ActPOWrapper.Builder(activity, 1)
				.setMode( DeviceUtil.isTablet(activity)? 1 : 3)
				.setFragmentBundle(bundle)
				.createIntent();
		mActivity = activity;
		if(isNotify){
			bundle.putString("caller", FmtFileInfo.class.getSimpleName());
			fragment.startActivityForResult(intent, requestCode);
		}else{
			activity.startActivity(intent);
		}
	}

	/**
	 * 공유정보를 가져온다.
	 */
	public void requestGetCoworkInfo(String caller){

		// Reads mFileItem, so a dialog request or setFileItem must come first. The caller string
		// rides along as a parameter and comes back in onResultCoworkInfo, after the success path
		// has cached the reply in mCoworkInfo.
		PoLinkCoworkReqData reqData = new PoLinkCoworkReqData(33, 4);
		reqData.addParam("fileId", mFileItem.getFileId());
		reqData.addParam("caller", caller);
		PoLinkCoworkManager.getInstance().requestCoworkAPI(reqData);
	}

	/**
	 * 선택파일 목록에 대한 CoworkGet 호출
	 */
	public void requestGetCoworkInfo(String caller, String id){

		// Each success also overwrites mCoworkInfo, so running this across several selected files
		// leaves mCoworkInfo holding whichever reply arrived last.
		PoLinkCoworkReqData reqData = new PoLinkCoworkReqData(33, 4);
		reqData.addParam("fileId", id);
		reqData.addParam("caller", caller);
		PoLinkCoworkManager.getInstance().requestCoworkAPI(reqData);
	}

	/**
	 * 단일 파일에 대한 WebLink 실행한다.
	 * @param fileId : 파일 아이디
	 */
	public void requestCoworkWebLink(String caller, String fileId, int authority, boolean isNotify, boolean isRemoveAllUser) {
		// Sends isCustomMode false and no attendee list, unlike requestCoworkCreate; the reply
		// comes back as sub-category 18 with no multi-result list and goes to
		// onResultCreateWebLink.
		PoLinkCoworkReqData reqData = new PoLinkCoworkReqData(33, 18);
		reqData.addParam("fileId", fileId);
		reqData.addParam("publicAuthority", authority);
		reqData.addParam("isCustomMode", false);
		reqData.addParam("removeAllUser", isRemoveAllUser);
		reqData.addParam("caller", caller);
		PoLinkCoworkManager.getInstance().requestCoworkAPI(reqData);
	}

	/**
	 * Multi Search WebLink 실행한다.
	 * @param fileList : multi 파일 목록 (내 파일만 요청에 포함)
	 */
	public void requestCoworkWebLink(String caller, ArrayList<FmFileItem> fileList, int authority, boolean isNotify) {
		// Shares the sub-category of the single-file call; the reply is told apart by carrying a
		// multi-result list. The isNotify argument is sent as removeAllUser.
		PoLinkCoworkReqData reqData = new PoLinkCoworkReqData(33, 18);
		reqData.addParam("publicAuthority", authority);
		reqData.addParam("isCustomMode", false);
		reqData.addParam("removeAllUser", isNotify);


		// Only the user's own files go into fileIds. For three files where the second belongs to
		// someone else, fileIds holds the first and third ids while fileList below still holds all
		// three.
		ArrayList<String> theTypeList = new ArrayList<>();
		for (int i = 0; i < fileList.size(); i++) {
			if(fileList.get(i).isMyFile){
				theTypeList.add(fileList.get(i).getFileId());
			}
		}
		reqData.addParam("fileIds", theTypeList);
		reqData.addParam("caller", caller);
		// The full list rides along so getFileItemById can map each returned fileId back to its
		// FmFileItem.
		reqData.addParam("fileList", fileList);
		PoLinkCoworkManager.getInstance().requestCoworkAPI(reqData);
	}

	/**
	 * 공유하기를 실행한다.
	 * @param fileId : 파일 아이디
	 * @param attendeeList : 초대 팀원 리스트
	 * @param authority : 권한
	 * @param message : 메시지
	 */
	public void requestCoworkCreate(String caller, String fileId, ArrayList<PoCoworkAttendee> attendeeList, int authority, String message, boolean isNotify, boolean isRemoveAllUser){
		// On success, onResultCreateWebLink gets this publicAuthority and attendee list back
		// together with the server's denied list.
		PoLinkCoworkReqData reqData = new PoLinkCoworkReqData(33, 1);
		reqData.addParam("fileId", fileId);
		reqData.addParam("attendanceList", attendeeList);
		reqData.addParam("publicAuthority", authority);
		reqData.addParam("isCustomMode", true);
		reqData.addParam("removeAllUser", isRemoveAllUser);
		reqData.addParam("message", message);
		reqData.addParam("caller", caller);
		PoLinkCoworkManager.getInstance().requestCoworkAPI(reqData);
	}

	/**
	 * 선택한 사용자들을 공유리스트에 추가한다.
	 * @param attendeeList
	 */
	public void requestAddAttendee(String caller, ArrayList<PoCoworkAttendee> attendeeList, String message){
		PoLinkCoworkReqData reqData = new PoLinkCoworkReqData(33, 5);
		// Takes work id and publicAuthority from mCoworkInfo, so the share info must be loaded
		// before this call.
		reqData.addParam("id", mCoworkInfo.work.id );
		reqData.addParam("publicAuthority", mCoworkInfo.work.publicAuthority );
		reqData.addParam("attendanceList", attendeeList);
		reqData.addParam("message", message);
		reqData.addParam("caller", caller);

		PoLinkCoworkManager.getInstance().requestCoworkAPI(reqData);
	}

	/**
	 * 공유리스트에서 자신을 제거한다.
	 * @param removeAttendeeList
	 */
	public void requestRemoveAttendee(String caller, ArrayList<PoCoworkAttendee> removeAttendeeList, String message){
		// Also needs mCoworkInfo. The message argument is sent under the userEmail key and handed
		// back unchanged to onResultRemoveAttendee.
		PoLinkCoworkReqData reqData = new PoLinkCoworkReqData(33, 6);
		reqData.addParam("id", mCoworkInfo.work.id );
		reqData.addParam("attendanceList", removeAttendeeList);
		reqData.addParam("userEmail", message);
		reqData.addParam("caller", caller);
		PoLinkCoworkManager.getInstance().requestCoworkAPI(reqData);
	}

	/**
	 * Multi search 사용시
	 * @param coworkId
	 * @param removeAttendeeList
	 * @param userEmail
	 */
	public void requestRemoveAttendee(String caller, String coworkId, ArrayList<PoCoworkAttendee> removeAttendeeList, String userEmail){
		// Takes the share id directly, so it does not depend on mCoworkInfo; each selected file
		// can use its own share.
		PoLinkCoworkReqData reqData = new PoLinkCoworkReqData(33, 6);
		reqData.addParam("id", coworkId );
		reqData.addParam("attendanceList", removeAttendeeList);
		reqData.addParam("userEmail", userEmail);
		reqData.addParam("caller", caller);
		PoLinkCoworkManager.getInstance().requestCoworkAPI(reqData);
	}

	/**
	 * 선택한 팀원의 권한을 수정한다.
	 * @param attendeeList
	 */
	public void requestModifyAttendeeAuthority(String caller, ArrayList<PoCoworkAttendee> attendeeList){
		// Needs mCoworkInfo for the share id; success calls onResultModifyAuthority without any
		// data.
		PoLinkCoworkReqData reqData = new PoLinkCoworkReqData(33, 11);
		reqData.addParam("id", mCoworkInfo.work.id );
		reqData.addParam("attendanceList", attendeeList);
		reqData.addParam("caller", caller);
		PoLinkCoworkManager.getInstance().requestCoworkAPI(reqData);
	}

	/**
	 * Multi search 사용시
	 * @param coworkId
	 * @param attendeeList
	 */
	public void requestModifyAttendeeAuthority(String caller, String coworkId, ArrayList<PoCoworkAttendee> attendeeList){
		// Same request as above, with the share id passed in instead of read from mCoworkInfo.
		PoLinkCoworkReqData reqData = new PoLinkCoworkReqData(33, 11);
		reqData.addParam("id", coworkId );
		reqData.addParam("attendanceList", attendeeList);
		reqData.addParam("caller", caller);
		PoLinkCoworkManager.getInstance().requestCoworkAPI(reqData);
	}

	/**
	 * 다시 공유하기
	 */
	public void requestReShare(String caller, ArrayList<PoCoworkAttendee> attendeeList, String message){
		PoLinkCoworkReqData reqData = new PoLinkCoworkReqData(33, 19);
		// The share id goes under workId here, whereas the add, remove and modify requests use id.
		reqData.addParam("workId", mCoworkInfo.work.id);
		reqData.addParam( "attendanceList", attendeeList );
		reqData.addParam("message", message);
		reqData.addParam("caller", caller);
		PoLinkCoworkManager.getInstance().requestCoworkAPI(reqData);
	}

	/**
	 * 최근 초대 리스트를 가져온다.
	 */
	public void requestRecentInviteList(String caller){
		// Success only signals onResultRecentInvite; no list is passed from here, and a non-zero
		// result code reaches no listener.
		PoLinkCoworkReqData reqData = new PoLinkCoworkReqData(33, 31);
		reqData.addParam("caller", caller);
		PoLinkCoworkManager.getInstance().requestCoworkAPI(reqData);
	}

	/**
	 * 최근 초대 삭제하기
	 */
	public void requestRemoveInvite(String caller, String name){
		// GROUP deletion names one entry through idDelete; it shares sub-category 32 with the
		// delete-all request, so both end in onResultRecentInviteDelete.
		PoLinkCoworkReqData reqData = new PoLinkCoworkReqData(33, 32);
		reqData.addParam("deleteType", "GROUP");
		reqData.addParam("idDelete", name);
		reqData.addParam("caller", caller);
		PoLinkCoworkManager.getInstance().requestCoworkAPI(reqData);
	}

	/**
	 * 최근 초대 전체 삭제하기
	 */
	public void requestRemoveInviteAll(String caller){
		// ALL deletion sends no idDelete; like the GROUP form, its non-zero result codes reach no
		// listener.
		PoLinkCoworkReqData reqData = new PoLinkCoworkReqData(33, 32);
		reqData.addParam("deleteType", "ALL");
		reqData.addParam("caller", caller);
		PoLinkCoworkManager.getInstance().requestCoworkAPI(reqData);
	}

	/**
	 * 이메일에 첨부하기
	 */
	public void requestEmailAttach(){
		// Nothing happens without a UI listener. Otherwise received-share files are dropped from
		// mFileList first; if none remain, a toast and a stop analytics event go out and the
		// listener is not called. Uses mActivity, so a dialog must have been launched.
		if(mUIListener != null){
			int nCount = removeUnavailableFile();
			if(nCount <= 0){
				Toast.makeText(mActivity, mActivity.getString(R.string.po_fromat_invalidation_file), Toast.LENGTH_SHORT).show();
				Bundle params = new Bundle();
				params.putString("type_result", "attach_to_email_stop");
				FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(mActivity, "share_list_open", params);
				return;
			}
			// The listener gets the already filtered list; the page log and the complete event are
			// recorded only on this path.
			mUIListener.onClickShareItem(DialogShareSelectListener.SHARETYPE.MAILATTACH, mFileList);
			PoKinesisLogData infoData = new PoKinesisLogData();
			infoData.updatePageCreateLog("ShareSetting", "AttachTo");
			PoKinesisManager.getInstance().recordKinesisLog(infoData.makeKinesisLogJson());
			Bundle params = new Bundle();
			params.putString("type_result", "attach_to_email_complete");
			FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(mActivity, "share_list_open", params);
		}
	}

	public void requestSendAnywhere(){
		if(mUIListener != null){
			// Uses the same filtering rule as the email attachment, but sends no analytics events
			// either way.
			int nCount = removeUnavailableFile();
			if(nCount <= 0){
				Toast.makeText(mActivity, mActivity.getString(R.string.po_fromat_invalidation_file), Toast.LENGTH_SHORT).show();
				return;
			}
			mUIListener.onClickShareItem(DialogShareSelectListener.SHARETYPE.SENDANYWHERE, mFileList);
		}
	}

	/**
	 * Received-share files are not filtered out here, unlike the attach and send paths.
	 */
	public void requestSaveToPoDrive(){
		if(mUIListener != null){
			mUIListener.onClickShareItem(DialogShareSelectListener.SHARETYPE.SAVETOPODRIVE, mFileList);
		}
	}

	/**
	 * Logs the page view, builds one web-link object and loads the share-target app list in the
	 * background. The click callback logs each chosen action using this overload's page and title;
	 * the other two overloads log the document id instead of the title.
	 */
	public void showShareLinkAppList(Activity activity, FmFileItem fmFileItem, POShareLinkActionItemLoader.POShareLinkActionItemLoadCallback loadCallback,int nType){
		final PoKinesisLogData infoData = new PoKinesisLogData();
		infoData.updatePageCreateLog("ShareSetting", "LinkSend");
		PoKinesisManager.getInstance().recordKinesisLog(infoData.makeKinesisLogJson());

		ShareWebLinkObject webLinkObject = makeShareWebLinkObject(fmFileItem, nType);

		POShareLinkActionItemLoader.POShareLinkActionItemClickCallback clickCallback = new POShareLinkActionItemLoader.POShareLinkActionItemClickCallback() {
			@Override
			public void onActionItemClick(String actionName) {
				PoKinesisLogData data = new PoKinesisLogData();
				data.updatePageCreateLog(infoData.getDocPage(), infoData.getDocTitle());
				data.setDocCodeID(infoData.getDocCodeID());
				data.updateClickEvent(actionName);
				PoKinesisManager.getInstance().recordKinesisLog(data.makeKinesisLogJson());
			}
		};
		POShareLinkActionItemLoader itemLoader =
				new POShareLinkActionItemLoader(activity, webLinkObject, false , loadCallback, clickCallback);
		// executeOnExecutor with the thread pool lets the loader run alongside other AsyncTasks
		// instead of queuing on the default serial executor.
		itemLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Uses mActivity as the loader's context, so a share dialog must have been launched before
	 * this call.
	 */
	public void showShareLinkAppList(FmFileItem fmFileItem, POShareLinkActionItemLoader.POShareLinkActionItemLoadCallback loadCallback,int nType){
		final PoKinesisLogData infoData = new PoKinesisLogData();
		infoData.updatePageCreateLog("ShareSetting", "LinkSend");
		PoKinesisManager.getInstance().recordKinesisLog(infoData.makeKinesisLogJson());

		ShareWebLinkObject webLinkObject = makeShareWebLinkObject(fmFileItem, nType);

		POShareLinkActionItemLoader.POShareLinkActionItemClickCallback clickCallback = new POShareLinkActionItemLoader.POShareLinkActionItemClickCallback() {
			@Override
			public void onActionItemClick(String actionName) {
				PoKinesisLogData data = new PoKinesisLogData();
				data.updatePageCreateLog(infoData.getDocPage(), infoData.getDocID());
				data.setDocCodeID(infoData.getDocCodeID());
				data.updateClickEvent(actionName);
				PoKinesisManager.getInstance().recordKinesisLog(data.makeKinesisLogJson());
			}
		};
		POShareLinkActionItemLoader itemLoader =
				new POShareLinkActionItemLoader(mActivity, webLinkObject, false , loadCallback, clickCallback);
		itemLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@NonNull
	private ShareWebLinkObject makeShareWebLinkObject(FmFileItem fmFileItem, int nType) {
		// Display name is name plus dot plus extension, except that PO-format files use the bare
		// name. For example, m_strName report and m_strExt docx give report.docx.
		final String webLink = PoLinkFileUtil.getFileWeblinkUrl(fmFileItem, false);

		String name = fmFileItem.m_strName + "." + fmFileItem.m_strExt;
		if (fmFileItem.isPOFormatFileType()){
			name = fmFileItem.m_strName;
		}

		return new ShareWebLinkObject(name, webLink, fmFileItem.getFileId(), nType);
	}

	/**
	 * 공유 웹링크 선택 팝업 보이는 메소드(멀티공유)
	 * @param targetList
	 * @param loadCallback
	 */
	public void showShareLinkAppList(ArrayList<FmFileItem> targetList, POShareLinkActionItemLoader.POShareLinkActionItemLoadCallback loadCallback,int nType){
		final PoKinesisLogData infoData = new PoKinesisLogData();
		infoData.updatePageCreateLog("ShareSetting", "LinkSend");
		PoKinesisManager.getInstance().recordKinesisLog(infoData.makeKinesisLogJson());

		ArrayList<ShareWebLinkObject> shareWebLinkObjects = new ArrayList<>();
		if(targetList.size() > 1) {
			for(FmFileItem fileItem : targetList) {
				String webLink = PoLinkFileUtil.getFileWeblinkUrl(fileItem, false);
				String name = fileItem.m_strName;
				String ext = fileItem.m_strExt;
				shareWebLinkObjects.add(new ShareWebLinkObject(name, ext, webLink, fileItem.getFileId(), 1));
			}
		} else {
			FmFileItem fileItem = targetList.get(0);
			final String webLink = PoLinkFileUtil.getFileWeblinkUrl(fileItem, false);

			String name = fileItem.m_strName + "." + fileItem.m_strExt;
			if (fileItem.isPOFormatFileType()){
				name = fileItem.m_strName;
			}

			shareWebLinkObjects.add(new ShareWebLinkObject(name, webLink, fileItem.getFileId(), 1));
		}

		POShareLinkActionItemLoader.POShareLinkActionItemClickCallback clickCallback = new POShareLinkActionItemLoader.POShareLinkActionItemClickCallback() {
			@Override
			public void onActionItemClick(String actionName) {
				PoKinesisLogData data = new PoKinesisLogData();
				data.updatePageCreateLog(infoData.getDocPage(), infoData.getDocID());
				data.setDocCodeID(infoData.getDocCodeID());
				data.updateClickEvent(actionName);
				PoKinesisManager.getInstance().recordKinesisLog(data.makeKinesisLogJson());
			}
		};
		POShareLinkActionItemLoader itemLoader =
				new POShareLinkActionItemLoader(mActivity , shareWebLinkObjects, false , loadCallback, clickCallback);
		itemLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	////////////////////////////////////////////////////////////////////////////////
	//		GETTER / SETTER
	////////////////////////////////////////////////////////////////////////////////
	public PoResultCoworkGet getShareInfo(){
		if( null != mCoworkInfo){
			return mCoworkInfo;
		}
		return null;
	}

	/**
	 * Lets a screen supply share info it already has, so the attendee requests that read
	 * mCoworkInfo work without a fresh get.
	 */
	public void setShareInfo( PoResultCoworkGet coworkInfo ){
		mCoworkInfo = coworkInfo;
	}

	/**
	 * Falls back to the first list entry when mFileItem is null, for example after
	 * setFileItem(null).
	 */
	public FmFileItem getFileItem(){
		if( null != mFileItem){
			return mFileItem;
		}else if(mFileList != null && mFileList.size() > 0){
			return mFileList.get(0);
		}
		return null;
	}

	public void setFileItem(FmFileItem item){
		this.mFileItem = item;
	}

	/**
	 * Returns a new list with the same items, so callers may add or remove entries without
	 * changing mFileList; the items themselves are shared.
	 */
	public ArrayList<FmFileItem> getFileList(){
		ArrayList<FmFileItem> items = new ArrayList<>();
		items.addAll(mFileList);
		return items;
	}

	/**
	 * 나의 권한을 가져온다.
	 * @return
	 */
	public int getMyAuthority(PoResultCoworkGet coworkGet){
		int nMyAuthority = 0;
		for (PoCoworkAttendee attendee : coworkGet.attendanceList) {
			if (attendee.email.equalsIgnoreCase(PoLinkUserInfo.getInstance().getUserEmail())) {
				nMyAuthority = attendee.authority;
				break;
			}
		}
		return nMyAuthority;
	}

	/**
	 * 현재 참가자 수를 가져온다.
	 * @return
	 */
	public int getAttendeeCount(PoResultCoworkGet coworkGet){
		int nTotalCount = 0;
		if( null != coworkGet ){

			for (PoCoworkAttendee attendee : coworkGet.attendanceList) {
				if(attendee.authority != 0) {
					nTotalCount++;
				}
			}
		}
		return nTotalCount;
	}

	/**
	 * Same rule for a bare list; a null list throws NullPointerException.
	 */
	public int getAttendeeCount(ArrayList<PoCoworkAttendee> attendanceList){
		int nTotalCount = 0;

		for (PoCoworkAttendee attendee : attendanceList) {
			if(attendee.authority != 0) {
				nTotalCount++;
			}
		}

		return nTotalCount;
	}

	/**
	 * True only when a file is set and it is not the user's own.
	 */
	public boolean isReShare(){
		if(mFileItem != null && !mFileItem.isMyFile){
			return true;
		}
		return false;
	}

	/**
	 * Valid means the result, its work and a non-empty work id are all present.
	 */
	public boolean isValidCoworkInfo(PoResultCoworkGet coworkGet){
		boolean bIsValid = false;
		if(coworkGet != null && coworkGet.work != null && !TextUtils.isEmpty(coworkGet.work.id)){
			bIsValid = true;
		}
		return bIsValid;
	}

	/**
	 * Matches emails ignoring case; coworkGet and its attendance list must be non-null.
	 */
	public boolean isAttendee(PoResultCoworkGet coworkGet){
		boolean bIsAttendee = false;
		for (PoCoworkAttendee attendee : coworkGet.attendanceList) {
			if (attendee.email.equalsIgnoreCase(PoLinkUserInfo.getInstance().getUserEmail())) {
				bIsAttendee = true;
				break;
			}
		}
		return bIsAttendee;
	}

	public boolean isShareValidUser(PoResultCoworkGet coworkGet){
		boolean bIsValidUser = false;

		String strMyEmail = PoLinkUserInfo.getInstance().getUserEmail();
		PoCoworkWork work = coworkGet.work;

		// Once the work has an id, the user passes unless publicAuthority is 0 with a non-empty
		// attendee list. Then the user's email must be among the attendees. For example, attendees
		// x@a plus user y@a give false, and an empty list gives true. Any publicAuthority other
		// than 0 also passes.
		if(work != null && !TextUtils.isEmpty(work.id)){
			bIsValidUser = true;
			if(work.publicAuthority == 0 && coworkGet.attendanceList.size() > 0) {
				// 1. 사용자는 참가자목록의 이메일과 비교해서 포함되는 목록만 조회가능
				bIsValidUser = false;
				for (PoCoworkAttendee attendee : coworkGet.attendanceList){
					if(strMyEmail.equalsIgnoreCase(attendee.email)) {
						bIsValidUser = true;
						break;
					}
				}
			} else if(work.publicAuthority == 1 || work.publicAuthority == 2){
				// 2. 공개 권한은 검증을 생략한다.
				bIsValidUser = true;
			}
		}

		return bIsValidUser;
	}

	/**
	 * True for an empty list; false as soon as one synced item is found.
	 */
	public boolean isAllUnSyncItem(ArrayList<FmFileItem> selectList){
		for(FmFileItem item : selectList){
			if(item.isUnSyncFileItem() == false){
				return false;
			}
		}
		return true;
	}

	/**
	 * True when no item is on the drive storage type, including for an empty list.
	 */
	public boolean isAllExStorageDoc(ArrayList<FmFileItem> selectList) {
		for(FmFileItem item : selectList){
			if(item.mStorageType.isPoDriveType()){
				return false;
			}
		}
		return true;
	}

	/**
	 * An item cannot be shared when it is unsynced or not on the drive storage. Three items with
	 * two unsynced give 2 < 3, so true; an empty list gives 0 < 0, so false.
	 */
	public boolean isEnableShare(ArrayList<FmFileItem> selectList) {
		int nImpossibleCount = 0;
		for(FmFileItem item : selectList){
			if(item.isUnSyncFileItem()){
				nImpossibleCount++;
			} else if( item.mStorageType.isPoDriveType() == false){
				nImpossibleCount++;
			}
		}
		// 선택된 개수 보다 적을 경우 하나라도 공유가능한 아이템이 있다는 것을 의미
		return nImpossibleCount < selectList.size();
	}

	/**
	 * Same per-item rule as isEnableShare, but every item must pass; an empty list gives true.
	 */
	public boolean isAllEnableShare(ArrayList<FmFileItem> selectList) {
		for(FmFileItem item : selectList){
			if(item.isUnSyncFileItem()){
				return false;
			} else if( item.mStorageType.isPoDriveType() == false){
				return false;
			}
		}
		return true;
	}

	/**
	 * True for an empty list; stops at the first file the user does not own.
	 */
	public boolean isAllMyFile(ArrayList<FmFileItem> selectList){
		boolean result = true;
		for (FmFileItem item : selectList){
			if(item.isMyFile == false){
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * True for an empty list; stops at the first file the user owns.
	 */
	public boolean isAllSharedFile(ArrayList<FmFileItem> selectList){
		boolean result = true;
		for (FmFileItem item : selectList){
			if(item.isMyFile){
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * Only the user's own files are checked, so a list holding only others' files, or an empty
	 * one, gives true.
	 */
	public boolean isAllAlreadyShared(ArrayList<FmFileItem> selectList){
		boolean result = true;
		for (FmFileItem item : selectList){
			if(item.isMyFile && !item.shared){
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * Collects the files owned by someone else, keeping their order.
	 */
	public ArrayList<FmFileItem> getSharedFileList(ArrayList<FmFileItem> selectList){
		ArrayList<FmFileItem> list = new ArrayList<>();
		for (FmFileItem item : selectList){
			if(!item.isMyFile){
				list.add(item);
			}
		}
		return list;
	}

	public int getSharableItemCount(ArrayList<FmFileItem> selectList){
		return getSharableList(selectList).size();
	}

	/**
	 * Sharable means synced and on drive storage, the same rule isEnableShare and isAllEnableShare
	 * apply.
	 */
	public ArrayList<FmFileItem> getSharableList(ArrayList<FmFileItem> selectList){
		ArrayList<FmFileItem> sharableList = new ArrayList<>();
		for(FmFileItem item : selectList){
			boolean isSharable = (false == item.isUnSyncFileItem()) && (item.mStorageType.isPoDriveType());
			if(isSharable){
				sharableList.add(item);
			}
		}
		return sharableList;
	}

	/**
	 * Counts per-file results with result code 0; assumes the reply carries a non-null
	 * multi-result list.
	 */
	private int getSuccessCount(PoLinkCoworkResData resData){
		int nSuccessCount = 0;
		ArrayList<PoResultCoworkWebLink.CoworkMultiWeblinkServiceResult> multiResult = resData.getCoworkWebLink().multiResultList;
		for (PoResultCoworkWebLink.CoworkMultiWeblinkServiceResult resultItem :multiResult){
			if(resultItem.resultCode == 0){
				nSuccessCount += 1;
			}
		}
		return nSuccessCount;
	}

	/**
	 * Maps each successful fileId to the FmFileItem sent in fileList; an id that is not in that
	 * list adds null.
	 */
	private ArrayList<FmFileItem> getSuccessList(PoLinkCoworkReqData reqData, PoLinkCoworkResData resData){
		ArrayList<FmFileItem> successList = new ArrayList<>();

		ArrayList<PoResultCoworkWebLink.CoworkMultiWeblinkServiceResult> multiResult = resData.getCoworkWebLink().multiResultList;
		for (PoResultCoworkWebLink.CoworkMultiWeblinkServiceResult resultItem : multiResult ){
			if(resultItem.resultCode == 0){
				successList.add(getFileItemById(reqData, resultItem.fileId));
			}
		}

		return successList;
	}

	/**
	 * Linear search returning the first match; relies on the fileList parameter, which only the
	 * multi-file weblink request sets.
	 */
	private FmFileItem getFileItemById(PoLinkCoworkReqData reqData, String id){
		FmFileItem resultItem = null;
		ArrayList<FmFileItem> fileList = (ArrayList<FmFileItem>) reqData.getParam("fileList");
		for(FmFileItem item : fileList){
			if(item.getFileId().equals(id)){
				resultItem = item;
				break;
			}
		}
		return resultItem;
	}

	/**
	 * Prefers the locally stored drive file with the same file id and otherwise builds one from
	 * work.fileInfo. Either way shared is set true, and the share id and ownership fields below
	 * are overwritten from the work.
	 */
	public FmFileItem convertCoworkGetToFmFileItem(Activity activity, PoResultCoworkGet coworkGet){
		PoLinkDBManager dbManager = PoLinkDBManager.getInstance(activity);
		FmFileItem item = null;
		PoCoworkWork work = coworkGet.work;

		item = dbManager.getPoDriveFile(work.fileInfo.id);
		if( null != item ){
			item.shared = true;
		} else {
			item = new FmFileItem();
			item.m_bIsFolder = false;
			item.shared = true;
			item.m_strFileId = work.fileInfo.id;
			item.m_strName = FmFileUtil.getFilenameWithoutExt(work.fileInfo.name);
			item.m_strExt = FmFileUtil.getFileExtString(work.fileInfo.name);
			item.m_nSize = work.fileInfo.size;
			item.lastRevision = work.fileInfo.revision;
			item.lastFileRevision = work.fileInfo.revisionFile;
			// The multiplier converts seconds to milliseconds, so 120 becomes 120000; the L suffix
			// makes the product a long.
			item.m_nUpdateTime = work.fileInfo.lastModified * 1000L;
			item.setExtType(item.m_strExt);
		}

		if(work.id != null && !TextUtils.isEmpty(work.id)) {
			// Long.parseLong throws NumberFormatException if the work id is not a decimal number.
			item.shareId = Long.parseLong(work.id);
		}
		if(work.owner != null) {
			// Ownership compares the owner email with the user's email ignoring case. Without
			// an owner, the item is treated as someone else's, with empty name and account id.
			item.isMyFile = work.owner.email.equalsIgnoreCase(PoLinkUserInfo.getInstance().getUserEmail());
			item.m_strAccountId = work.owner.id;
			item.ownerName = work.owner.name;
		} else {
			item.isMyFile = false;
			item.ownerName = "";
			item.m_strAccountId = "";
		}

		return item;
	}

	/**
	 * 메일첨부 및 Send anywhere 등의 기능을 사용할 수 없는 파일을 정리한다.
	 * @return 유효 파일 건수.
	 */
	private int removeUnavailableFile(){
		// Walks backwards so removing index i never shifts an element still to be visited. For A,
		// received B and received C: C and then B are removed, leaving A and returning 1.
		int nCount = mFileList.size() - 1;
		for(int i = nCount; i >= 0; i--){
			if(mFileList.get(i).isShareReceivedFile()){
				mFileList.remove(i);
			}
		}
		return mFileList.size();
	}

	////////////////////////////////////////////////////////////////////////////////
	//		Cowork API Callback
	////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onCoworkAPIRequestCanceled(PoLinkCoworkReqData reqData) {

	}

	/**
	 * Start and cancel notices are ignored; state and listeners change only on success or failure.
	 */
	@Override
	public void onCoworkAPIRequestStart(PoLinkCoworkReqData reqData) {

	}

	@Override
	public void onCoworkAPIRequestSuccess(PoLinkCoworkReqData reqData, PoLinkCoworkResData resData) {
		// A result code of 0 means success. Routing matches category 33 and the sub-category each
		// request method sets.
		if( resData.getResult().resultCode == 0 ){	// success
			// cowork get
			if( (reqData.getAPICategory() == 33 && reqData.getSubAPICategory() == 4 ) ){
				// Cached before the listener runs, so a getShareInfo call inside
				// onResultCoworkInfo already sees the new result.
				mCoworkInfo = resData.getCoworkGet();
				if(null != mCoworkResultListener){
					mCoworkResultListener.onResultCoworkInfo(mCoworkInfo, (String)reqData.getParam("caller"));
				}
			// create / weblink
			} else 	if( (reqData.getAPICategory() == 33 && reqData.getSubAPICategory() == 1 )
					|| (reqData.getAPICategory() == 33 && reqData.getSubAPICategory() == 18) ){
            if(null != mCoworkResultListener){
                if( reqData.getSubAPICategory() == 1 ) {
                    int authority = (int) reqData.getParam("publicAuthority");
                    ArrayList<PoCoworkAttendee> list = (ArrayList<PoCoworkAttendee>) reqData.getParam("attendanceList");
                    ArrayList<PoCoworkAttendee> denied = resData.getCoworkCreate().deniedList;

                    mCoworkResultListener.onResultCreateWebLink(authority, list, denied);
                } else {
					// Only the multi-file weblink reply carries this list; when it is null or
					// empty, the reply is treated as a single-file weblink.
					ArrayList<PoResultCoworkWebLink.CoworkMultiWeblinkServiceResult> multiResult = resData.getCoworkWebLink().multiResultList;
					if(multiResult != null && multiResult.size() > 0){
						ArrayList<FmFileItem> fileList = (ArrayList<FmFileItem>) reqData.getParam("fileList");
						ArrayList<FmFileItem> successList = getSuccessList(reqData, resData);
						mCoworkResultListener.onResultMultiWebLink(fileList, successList, getSuccessCount(resData));
					} else {
						// The Object parameter is cast back to Integer and unboxed; this assumes
						// the request method stored an int under publicAuthority.
						int authority = (int) reqData.getParam("publicAuthority");
						ArrayList<PoCoworkAttendee> list = (ArrayList<PoCoworkAttendee>) reqData.getParam("attendanceList");
						mCoworkResultListener.onResultCreateWebLink(authority, list, new ArrayList<PoCoworkAttendee>());
					}

                }

            }
		// reshare
		} else if(reqData.getAPICategory() == 33 && reqData.getSubAPICategory() == 19){
			if(null != mCoworkResultListener){
				ArrayList<PoCoworkAttendee> list = (ArrayList<PoCoworkAttendee>) reqData.getParam("attendanceList");
				ArrayList<PoCoworkAttendee> denied = resData.getCoworkReShare().deniedList;
				mCoworkResultListener.onResultReShare(list, denied);
			}
		// add attendee
		} else if(reqData.getAPICategory() == 33 && reqData.getSubAPICategory() == 5){
			if(null != mCoworkAttendeeListener){
				ArrayList<PoCoworkAttendee> list = (ArrayList<PoCoworkAttendee>) reqData.getParam("attendanceList");
				ArrayList<PoCoworkAttendee> denied = resData.getCoworkAddAttendee().deniedList;
				mCoworkAttendeeListener.onResultAddAttendee(list, denied);
			}
		// recent invite get
		} else if(reqData.getAPICategory() == 33 && reqData.getSubAPICategory() == 31){
			if(null != mCoworkAttendeeListener){
				mCoworkAttendeeListener.onResultRecentInvite();
			}
		// recent invite delete
		} else if(reqData.getAPICategory() == 33 && reqData.getSubAPICategory() == 32){
			if(null != mCoworkAttendeeListener){
				mCoworkAttendeeListener.onResultRecentInviteDelete();
			}
		// modify authority
		} else if(reqData.getAPICategory() == 33 && reqData.getSubAPICategory() == 11){
			if(null != mCoworkAttendeeListener){
				mCoworkAttendeeListener.onResultModifyAuthority();
			}
		// remove attendee
		} else if(reqData.getAPICategory() == 33 && reqData.getSubAPICategory() == 6){
			if(null != mCoworkAttendeeListener){
				String userEmail = (String) reqData.getParam("userEmail");
				ArrayList<PoCoworkAttendee> list = (ArrayList<PoCoworkAttendee>) reqData.getParam("attendanceList");
				mCoworkAttendeeListener.onResultRemoveAttendee(list, userEmail);
			}
		}
		} else {	// error
			// Get, weblink, reshare and create failures go to the result listener, while modify,
			// remove and add failures go to the attendee listener. Sub-categories 31 and 32 fall
			// into neither branch.
			if( (reqData.getAPICategory() == 33 && reqData.getSubAPICategory() == 4 )
				|| (reqData.getAPICategory() == 33 && reqData.getSubAPICategory() == 18)
				|| (reqData.getAPICategory() == 33 && reqData.getSubAPICategory() == 19)
				|| (reqData.getAPICategory() == 33 && reqData.getSubAPICategory() == 1 ) ){
				if(null != mCoworkResultListener){
					mCoworkResultListener.onResultFail(reqData, resData);
				}
			} else if( (reqData.getAPICategory() == 33 && reqData.getSubAPICategory() == 11)
					|| (reqData.getAPICategory() == 33 && reqData.getSubAPICategory() == 6)
					|| (reqData.getAPICategory() == 33 && reqData.getSubAPICategory() == 5) ){
				if(null != mCoworkAttendeeListener){
					mCoworkAttendeeListener.onResultFail(reqData, resData);
				}
			}
		}
	}

	@Override
	public void onCoworkAPIRequestFail(PoLinkCoworkReqData reqData, PoLinkCoworkResData resData) {
		// Transport failures go to both listeners whatever the request type was, so each must
		// inspect reqData to decide whether the failure concerns it.
		if(null != mCoworkResultListener){
			mCoworkResultListener.onHttpFail(reqData, resData);
		}
		if(null != mCoworkAttendeeListener){
			mCoworkAttendeeListener.onHttpFail(reqData, resData);
		}
	}

}
