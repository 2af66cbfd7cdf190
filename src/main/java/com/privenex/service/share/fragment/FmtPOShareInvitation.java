/*
 * Runs the screen where the user types or picks addresses to invite to a file, then sends a
 * reshare, an add-attendee or a new-cowork request through the POShareMgr singleton and reacts to
 * its callbacks. On resume it gets the file's cowork info, either by fetching it under this
 * fragment's TAG or by reading the manager's cached copy when opened from FmtPOShareMain. It then
 * settles the reshare mode in initReShare and asks PoLinkTeamOperator for the team external info.
 * The layout stays hidden behind a progress indicator until that team result arrives, so
 * mCoworkInfo is set before the user can add addresses that addEmailButton and isValidUser check
 * against it. Sending locks the input until a result or failure callback unlocks it or closes the
 * screen, and the manager's needUpdateCoworkInfo flag records whether invitations went through.
 */
package com.privenex.service.share.fragment;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privenex.CommonContext;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.error.PoLinkResponseErrorHandler;
import com.privenex.common.polink.team.ITeamPlanResultListener;
import com.privenex.common.polink.team.PoLinkTeamOperator;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.NetworkStatusReceiver;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkReqData;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkResData;
import com.privenex.firebase.analytics.FirebaseAnalyticsUtil;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkAttendee;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkInvite;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkUser;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkGet;
import com.privenex.httpmodule.resultdata.team.PoResultTeamPlanData;
import com.privenex.office.link.R;
import com.privenex.service.adapter.ContactSearchAdapter;
import com.privenex.service.component.EmailContainerLayout;
import com.privenex.service.data.UIShareSearchData;
import com.privenex.service.share.POShareMgr;
import com.privenex.service.share.ShareFmtSpec;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.StringUtil;

import java.util.ArrayList;

public class FmtPOShareInvitation extends FmtPOCloudShareBase implements ITeamPlanResultListener, POShareMgr.ICoworkAttendeeResultListener, POShareMgr.ICoworkResultListener {

    /**
     * Passed as the caller tag on every POShareMgr request made here; onResultCoworkInfo,
     * onResultFail and onHttpFail compare against it and ignore callbacks meant for other screens.
     */
    public static final String TAG = FmtPOShareInvitation.class.getSimpleName();

    public static final int MAX_FILE_NAME = 10;

    /**
     * Codes returned by addEmailButton when it refuses an address before the email container sees
     * it. Their bits stay apart from the container's 0x2 code, so the multi-invite loop in
     * mSearchListener can OR results together and test each reason on its own.
     */
    public static final int ADD_EVENT_OWNER_NOT_ADDED	        = 0x10;
    public static final int ADD_EVENT_ALREADY_SHARED	        = 0x20;

    /**
     * Taken from POShareMgr in onCreate and read without a null check from onCreateView onward, so
     * the manager must hold a file item before this fragment is created.
     */
    private FmFileItem mFileItem;
    /**
     * Starts as the manager's flag, but initReShare may overwrite it once the cowork info is
     * known; it picks between requestReShare and requestCreateShare and changes the result toast.
     */
    private boolean isReShare;
    private EditText mComment;

    /**
     * Users passed in the arguments; when the screen is not opened from FmtPOShareMain they are
     * pre-added as email buttons, and onFragmentResume switches the texts to the accept-invitation
     * wording.
     */
    private ArrayList<PoCoworkUser> mInvitationList;
    /**
     * Read with an empty-string default, so the comparisons with FmtPOShareMain's simple name work
     * when the bundle lacks a caller.
     */
    private String mCaller;

    private ContactSearchAdapter mSearchAdapter;

    private LinearLayout mCvSearchResult;
    private CardView mCvMode;
    private RadioGroup mRgMode;
    private RelativeLayout mRlModeReadOnly;
    /**
     * Backing list handed to mSearchAdapter; onSearchFinish clears and refills this same instance
     * so the adapter sees the new rows after notifyDataSetChanged.
     */
    private ArrayList<UIShareSearchData> mSearchResult;
    private ImageButton mIbRecent;
    private EmailContainerLayout mLlEmailContainer;
    private RelativeLayout mRootContainer;
    private TextView mReshareDescription;
    private LinearLayout mReshareContainer;

    /**
     * Null until onFragmentResume copies the manager's share info or onResultCoworkInfo delivers
     * it; the owner and attendee checks dereference it directly.
     */
    private PoResultCoworkGet mCoworkInfo = null;

    /**
     * Text of the most recent search start; onSearchFinish drops results for any other text, so a
     * slow answer to an older query cannot overwrite a newer one.
     */
    private String mCurrentSearchKey;

    private TextView mInvitationDesc;

    private ContactSearchAdapter.ContactSearchAdapterListener mSearchAdapterListener = new ContactSearchAdapter.ContactSearchAdapterListener() {
        @Override
        public void onClickDeleteInviteItem(UIShareSearchData data) {
            // Deleting a recent entry removes only its first invite, by invite id; the list is
            // reloaded when onResultRecentInviteDelete arrives.
            PoCoworkInvite sharedItem = data.mRecentData.getInviteItem(0);
            POShareMgr.getInstance().requestRemoveInvite(TAG, sharedItem.idInvite);
        }
        @Override
        public void onClickDeleteInviteAll() {
            POShareMgr.getInstance().requestRemoveInviteAll(TAG);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        if(args != null) {
            mInvitationList = args.getParcelableArrayList("KEY_INVITATION_LIST");
            mCaller = args.getString("caller", "");
        }

        // needUpdateCoworkInfo is cleared on each creation, so onDestroyView logs Cancel unless a
        // successful result or an own-file failure sets it during this screen's life.
        mFileItem = POShareMgr.getInstance().getFileItem();
        isReShare = POShareMgr.getInstance().isReShare();
        POShareMgr.getInstance().needUpdateCoworkInfo = false;
        updatePageCreateLog("ShareSetting", "InviteUserMenu");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root container is hidden at the end of this method and shown only by
        // OnTeamPlanGetExternalInfo, after the cowork and team data needed for validation are
        // loaded.
        View rootView = inflater.inflate(R.layout.act_po_share_create, container, false);

        mRootContainer = (RelativeLayout)rootView.findViewById(R.id.rlRootContainer);

        mIbRecent = (ImageButton)rootView.findViewById(R.id.ibRecent);

        mLlEmailContainer = (EmailContainerLayout)rootView.findViewById(R.id.llShareEmailContainer);

        mCvMode = (CardView)rootView.findViewById(R.id.cvSelectAuth);
        mRgMode = (RadioGroup)rootView.findViewById(R.id.rgSelectAuth);
        mComment = (EditText)rootView.findViewById(R.id.etShareComment);
        mCvSearchResult = (LinearLayout)rootView.findViewById(R.id.cvSearchResult);
        mRlModeReadOnly = (RelativeLayout)rootView.findViewById(R.id.rlAuthReadOnly);
        mReshareContainer = (LinearLayout)rootView.findViewById(R.id.llInvitationReshareContainer);
        mReshareDescription = (TextView)rootView.findViewById(R.id.tvInvitationReshare);

        mInvitationDesc = (TextView)rootView.findViewById(R.id.tvinvitationDesc);



        ListView lvSearchResult = (ListView)rootView.findViewById(R.id.lvSearchResult);

        ImageButton ibAddContacts = (ImageButton)rootView.findViewById(R.id.ibAddContacts);

        ibAddContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareChannel.requestAddFragment(FmtPOShare.ShareFragmentType.ADD_CONTACT, null, false );
            }
        });

        mIbRecent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the recent-invitations mode; selecting it opens the result card and
                // starts a search, which searchEventUpdate then shows or hides by result count.
                mIbRecent.setSelected(!mIbRecent.isSelected());

                if(mIbRecent.isSelected()) {
                    mCvSearchResult.setVisibility(View.VISIBLE);
                    mLlEmailContainer.startSearch();
                } else {
                    // When recent mode is turned off, the card stays open if the user has typed
                    // search text, because those results still apply.
                    if(TextUtils.isEmpty(mLlEmailContainer.getSearchText())) {
                        mCvSearchResult.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Search start and finish, plus user validation, come back through
        // mEmainContainerListener.
        mLlEmailContainer.setEmailContainerListener(mEmainContainerListener);

        // The result card animates its changes only where the API level check passes.
        if(DeviceUtil.checkEnableVersion(Build.VERSION_CODES.JELLY_BEAN))
            mCvSearchResult.setLayoutTransition(new LayoutTransition());

        // Pre-fills the chips from the argument list, but only when another caller opened this
        // screen with a non-empty list.
        if(!mCaller.equals(FmtPOShareMain.class.getSimpleName()) && mInvitationList != null && mInvitationList.size() > 0) {
            for(PoCoworkUser user : mInvitationList)
                mLlEmailContainer.addEmailButton(user.name, user.email, user.id);

        }

        mRgMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Choosing the edit option only shows an informational toast; the chosen mode is
                // read later by convertCoworkAttendeeList.
                if(checkedId == R.id.rbShareEdit)
                    Toast.makeText(mActivity, getString(R.string.share_main_po_format_desc), Toast.LENGTH_SHORT).show();
            }
        });

        mSearchResult = new ArrayList<>();
        mSearchAdapter = new ContactSearchAdapter(getActivity(), mSearchResult);
        mSearchAdapter.setSearchAdapterListener(mSearchAdapterListener);
        // The adapter starts with the current network state; mNetworkStatusChangeListener keeps it
        // updated afterwards.
        mSearchAdapter.setNetworkEnable(DeviceUtil.isNetworkEnable(getActivity()));

        lvSearchResult.setAdapter(mSearchAdapter);
        lvSearchResult.setOnItemClickListener(mSearchListener);

        // By default the read-only label is shown and the mode choice is hidden, so
        // convertCoworkAttendeeList sends authority 1. Only PO-format files get the view/edit
        // choice, and initReShare hides both views again for a reshare.
        ibAddContacts.setVisibility(View.GONE);
        mRlModeReadOnly.setVisibility(View.VISIBLE);
        mCvMode.setVisibility(View.GONE);
        if(mFileItem.isPOFormatFileType()) {
            mRlModeReadOnly.setVisibility(View.GONE);
            mCvMode.setVisibility(View.VISIBLE);
        }

        // Progress stays up until the team external info result hides it and fades the content in.
        if(mShareChannel != null) {
            mShareChannel.getMenu().findItem(R.id.addUser).setVisible(true);
            mShareChannel.requestShowProgress();
        }

        mRootContainer.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registrations here are paired with removals in onDestroyView, so callbacks stop once the
        // view is gone.
        CommonContext.addNetworkStatusListener(mNetworkStatusChangeListener);

        if(mShareChannel != null)
            mShareChannel.requestEnableMenu(FmtPOShare.ShareFragmentType.INVITATION, true);

        // Routes POShareMgr cowork and attendee results to this fragment; the handlers still
        // filter by TAG where a caller tag is available.
        POShareMgr.getInstance().setCoworkListener(this);
        POShareMgr.getInstance().setCoworkAttendeeListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        CommonContext.removeNetworkStatusListener(mNetworkStatusChangeListener);
        // Clears the manager's listener and invitation list so a later share screen starts without
        // this fragment's state.
        POShareMgr.getInstance().removeListener();
        POShareMgr.getInstance().mInvitationlist = null;

        // The analytics label comes from needUpdateCoworkInfo: it is true only after invitations
        // were processed or an owner's request failed, and false otherwise.
        if(!POShareMgr.getInstance().needUpdateCoworkInfo){
            recordClickEvent("Cancel");
        }
        else{
            recordClickEvent("OK");
        }
    }

    @Override
    public void onFragmentResume() {

        // Other callers fetch fresh cowork info and receive it in onResultCoworkInfo.
        // FmtPOShareMain already loaded it, so that branch reads the manager's cached copy and
        // continues at once.
        if(!mCaller.equals(FmtPOShareMain.class.getSimpleName())) {
            if(mInvitationList != null && mInvitationList.size() > 0 && mShareChannel != null) {
                mShareChannel.requestUpdateToolbarTitle(getString(R.string.string_common_share));
                mShareChannel.getMenu().findItem(R.id.addUser).setTitle(getString(R.string.cm_btn_done));

                // The file name is cut in the middle to at most 13 characters, and non-PO files
                // then get a dot and their extension appended for display.
                String fileName = StringUtil.getEllipsizedString(mFileItem.getFileName(), 13, TextUtils.TruncateAt.MIDDLE);
                fileName = mFileItem.isPOFormatFileType()?fileName:fileName+"."+mFileItem.getFileExtName();

                mReshareContainer.setVisibility(View.VISIBLE);
                mReshareDescription.setText(getString(R.string.share_invitation_accept_auth_desc, fileName));

                mInvitationDesc.setText(getString(R.string.share_invitation_accept_auth_view));

            }

            POShareMgr.getInstance().requestGetCoworkInfo(TAG);
        } else {
            // With no cached info the screen cannot validate addresses, so it shows a wait message
            // and closes.
            mCoworkInfo = POShareMgr.getInstance().getShareInfo();

            if(mCoworkInfo == null) {
                Toast.makeText(getContext(), getString(R.string.string_filemanager_webstorage_wait), Toast.LENGTH_SHORT).show();
                mShareChannel.requestDismiss();
                return;
            }

            initReShare();
            // Both branches end with this listener and request pair; OnTeamPlanGetExternalInfo
            // then finishes the setup.
            PoLinkTeamOperator.getInstance().setTeamPlanResultListener(this);
            PoLinkTeamOperator.getInstance().requestGetTeamExternalInfo(mFileItem.getFileId(), true);
        }

        // Recent invites are reloaded on every resume, and the server list is requested again once
        // the team info arrives.
        mLlEmailContainer.loadRecentInviteList();

        recordPageEvent();
    }

    /**
     * Decides whether sending means resharing. A shared file the user does not own is a reshare
     * unless getMyAuthority returns 2 for the current cowork info. A reshare hides both authority
     * views, so the attendee authority falls back to 1, and it changes the comment hint,
     * description and title.
     */
    private void initReShare() {

        if(!mFileItem.isMyFile && mFileItem.shared) {
            isReShare = true;
            if(POShareMgr.getInstance().getMyAuthority(mCoworkInfo) == 2) {
                isReShare = false;
            }
        }

        if(!isReShare)
            mComment.setHint(getString(R.string.shareSendMsgHint));
        else {
            mComment.setHint(getString(R.string.shareUserInvitationReshareSendMsgHint));
            mRlModeReadOnly.setVisibility(View.GONE);
            mCvMode.setVisibility(View.GONE);
        }

        // The reshare description uses the same 13-character middle-ellipsized name, with the
        // extension added for non-PO files, as the accept text in onFragmentResume.
        if(isReShare && mShareChannel != null) {

            String genuineFileName = StringUtil.getEllipsizedString(mFileItem.getFileName(), 13, TextUtils.TruncateAt.MIDDLE);
            genuineFileName = mFileItem.isPOFormatFileType()?genuineFileName:genuineFileName+"."+mFileItem.getFileExtName();

            mReshareContainer.setVisibility(View.VISIBLE);
            mReshareDescription.setText(getString(R.string.shareReshareNewDescription, genuineFileName));
            mShareChannel.requestUpdateToolbarTitle(getString(R.string.inviteUser));
        }
    }

    /**
     * Focuses the email field and opens the keyboard after a 300 ms delay, once the view has
     * settled.
     */
    private void showSoftKeyboard() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed task may run after the fragment detached or while input is locked
                // during a request; both cases skip the keyboard.
                if(mActivity == null) return;

                if(!mLlEmailContainer.mEtEmail.isEnabled()) return;

                mLlEmailContainer.mEtEmail.requestFocus();
                InputMethodManager imm = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mLlEmailContainer.mEtEmail, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 300);
    }

    /**
     * Moves focus to the comment field and hides the keyboard using that field's window token; it
     * skips the work once detached.
     */
    private void hideSoftKeyboard() {
        if(mComment == null || isDetached())
            return;
        mComment.requestFocus();
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mComment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Runs when the toolbar action is pressed. It checks the connection and file access, turns any
     * pending search text into a chip, then sends the request and locks input until a result
     * callback.
     */
    @Override
    public void onClickMenuItem() {


        if(mShareChannel == null)
            return;

        if(!PoLinkServiceUtil.checkServiceConnection(getActivity(), true, true))
            return;

        // A shared file the user does not own with no valid cowork info means access was lost, so
        // it shows the cancel and no-access message and leaves the screen.
        if(mFileItem.shared && !mFileItem.isMyFile && !isValidCoworkInfo(mCoworkInfo)) {
            String strToastMsg = getString(R.string.string_share_cancel_success) + " " + getString(R.string.string_not_access_file);
            Toast.makeText(getActivity(), strToastMsg, Toast.LENGTH_SHORT).show();
            mShareChannel.requestBackPressed();
            return;
        }

        // Typed but unconfirmed text is added as a chip first. If that fails, for example because
        // it is the owner, sending still goes ahead with the chips already present and drops the
        // text; with no chips at all it stops and leaves the text for the user to correct.
        if(!TextUtils.isEmpty(mLlEmailContainer.getSearchText())) {
            if(addEmailButton("", mLlEmailContainer.getSearchText(), "", true) == 0)
                mLlEmailContainer.setSearchText("");
            else {
                if(mLlEmailContainer.getEmailButtonCount() <= 0)
                    return;

                mLlEmailContainer.setSearchText("");
            }
        }

        // Each request method returns false when nothing was sent; only then does the screen stay
        // interactive without progress.
        boolean isRequested = isReShare?requestReShare():requestCreateShare();

        if(isRequested) {
            mShareChannel.requestShowProgress();
            mShareChannel.requestEnableMenu(FmtPOShare.ShareFragmentType.INVITATION, false);
            // Input stays disabled until processInvitationResult or the code 172 path of
            // onResultFail enables it again after a failure, or until the screen closes.
            mLlEmailContainer.setEnabled(false);
            mLlEmailContainer.mEtEmail.setEnabled(false);
        }
    }

    /**
     * Sends the chips as a reshare on the existing cowork. An empty list gets a toast; invalid
     * cowork info returns false silently, so no progress is shown.
     */
    private boolean requestReShare() {

        ArrayList<PoCoworkAttendee> requestList = convertCoworkAttendeeList(mLlEmailContainer.getEmailButtonList());

        if(requestList.size() == 0) {
            Toast.makeText(getActivity(), R.string.needToAddUser, Toast.LENGTH_SHORT).show();
            return false;
        }

        if(isValidCoworkInfo(mCoworkInfo))
            POShareMgr.getInstance().requestReShare(TAG, requestList, mComment.getText().toString());
        else
            return false;

        return true;
    }


    /**
     * Adds attendees to the cowork when its info is valid, or creates a new cowork for the file
     * with the chips when it is not. It returns true whenever the list is non-empty.
     */
    public boolean requestCreateShare() {

        ArrayList<PoCoworkAttendee> requestList = convertCoworkAttendeeList(mLlEmailContainer.getEmailButtonList());

        if(requestList.size() == 0) {
            Toast.makeText(getActivity(), R.string.needToAddUser, Toast.LENGTH_SHORT).show();
            return false;
        }

        if(isValidCoworkInfo(mCoworkInfo))
            POShareMgr.getInstance().requestAddAttendee(TAG, requestList, mComment.getText().toString());
        else
            POShareMgr.getInstance().requestCoworkCreate(TAG, mFileItem.getFileId(), requestList, 0, mComment.getText().toString(), false, false);

        return true;
    }

    /**
     * Builds one attendee per chip, all with the same authority taken from the mode card.
     */
    private ArrayList<PoCoworkAttendee> convertCoworkAttendeeList(ArrayList<EmailContainerLayout.EmailButtonItem> emailList) {

        ArrayList<PoCoworkAttendee> requestList = new ArrayList<>();
        // 1: read only, 2: editable
        int authority = 1;

        // Example: a PO-format file with rbShareEdit checked gives authority 2. A non-PO file or a
        // reshare has the card gone, so authority stays 1 whatever the radio state.
        if(mCvMode.getVisibility() != View.GONE && mRgMode.getCheckedRadioButtonId() != R.id.rbShareView)
            authority = 2;

        for(EmailContainerLayout.EmailButtonItem item : emailList) {
            PoCoworkAttendee share = new PoCoworkAttendee();
            share.email = item.email;
            share.userId = item.userId;
            share.name = item.name;
            share.authority = authority;
            requestList.add(share);
        }



        return requestList;
    }

    private NetworkStatusReceiver.NetworkStatusListener mNetworkStatusChangeListener = new NetworkStatusReceiver.NetworkStatusListener() {
        @Override
        public void onNetworkStatusChangeReceived(boolean isNetworkEnable, int networkType, int status) {

            // Network changes can arrive after the fragment is gone, so the adapter is touched
            // only while attached.
            if(mActivity == null || isDetached()) return;

            mSearchAdapter.setNetworkEnable(isNetworkEnable);
            mSearchAdapter.notifyDataSetChanged();
        }
    };

    private EmailContainerLayout.EmailContainerListener mEmainContainerListener = new EmailContainerLayout.EmailContainerListener() {

        @Override
        public void onSearchStarted(String searchText) {
            // Recording the key before the search runs lets onSearchFinish tell whether its result
            // is still current.
            mCurrentSearchKey = searchText;
            searchEventUpdate();
        }

        @Override
        public void onSearchFinish(String searchText, ArrayList<UIShareSearchData> result) {

            // Visibility is updated even for stale results, since it depends on the current key
            // and the list as it stands.
            if(searchText.equals(mCurrentSearchKey)) {
                mSearchAdapter.setSearchKey(searchText);

                mSearchResult.clear();
                mSearchResult.addAll(result);

                mSearchAdapter.notifyDataSetChanged();
            }

            searchEventUpdate();

            // An empty search with no rows while recent mode is on means there are no recent
            // invitations, so the mode is switched off with a notice.
            if(TextUtils.isEmpty(searchText) && result.size() == 0 && mIbRecent.isSelected()) {

                Toast.makeText(getActivity(), R.string.recentInvitationIsEmpty, Toast.LENGTH_SHORT).show();

                mIbRecent.setSelected(false);
            }
        }

        @Override
        public void onButtonSetChanged(EmailContainerLayout emailLayout) {
        }

        // Rejects the file owner and current attendees, compared case-insensitively. An attendee
        // address that equals the signed-in user's email gets its own message instead of the
        // already-shared one.
        @Override
        public boolean isValidUser(String search) {
            if(mCoworkInfo.work.owner != null && mCoworkInfo.work.owner.email.equalsIgnoreCase(search)) {
                Toast.makeText(getActivity(), R.string.isHostAccount, Toast.LENGTH_SHORT).show();
                return false;
            }
            if(mCoworkInfo.attendanceList != null && mCoworkInfo.attendanceList.size() > 0) {
                for(PoCoworkAttendee attendee : mCoworkInfo.attendanceList) {
                    if(attendee.email.equalsIgnoreCase(search)) {
                        if(search.equalsIgnoreCase(PoLinkUserInfo.getInstance().getUserEmail()))
                            Toast.makeText(getActivity(), R.string.input_email_invalid_ownser, Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(getActivity(), R.string.alreadyShareUser, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }
            return true;
        }

        // In recent mode the card follows only the result count. Otherwise it also needs a
        // non-empty key, and the recent button is disabled while any key is typed.
        private void searchEventUpdate() {

            if(mIbRecent.isSelected()) {
                if(mSearchResult.size() > 0 ) {
                    mCvSearchResult.setVisibility(View.VISIBLE);
                } else {
                    mCvSearchResult.setVisibility(View.GONE);
                }
            } else {

                if(TextUtils.isEmpty(mCurrentSearchKey)) {
                    mCvSearchResult.setVisibility(View.GONE);
                } else if(mSearchResult.size() > 0 ) {
                    mCvSearchResult.setVisibility(View.VISIBLE);
                } else {
                    mCvSearchResult.setVisibility(View.GONE);
                }
            }

            if(TextUtils.isEmpty(mCurrentSearchKey)) {
                mIbRecent.setEnabled(true);
            } else {
                mIbRecent.setEnabled(false);
            }
        }
    };

    @Override
    public boolean onBackPressed() {

        if(mShareChannel != null && mShareChannel.isProgressShown())
            return true;

        hideSoftKeyboard();

        return false;
    }

    private AdapterView.OnItemClickListener mSearchListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            UIShareSearchData item = mSearchResult.get(position);
            // A contact or a single recent invite is added with its own toast, and the search text
            // is cleared only when the add returns 0.
            if(item.mType == UIShareSearchData.TYPE.Contact) {
                if(addEmailButton(item.mFriendData.name, item.mFriendData.email, item.mFriendData.userId, true) == 0)
                    mLlEmailContainer.setSearchText("");
            } else if(item.mType == UIShareSearchData.TYPE.Recent) {

                if(item.mRecentData.isSingleData()) {
                    PoCoworkInvite invite = item.mRecentData.getInviteItem(0);
                    if(addEmailButton(invite.name, invite.email, invite.idUser, true) == 0)
                        mLlEmailContainer.setSearchText("");
                } else {
                    int count = item.mRecentData.getCount();
                    boolean isAdded = false;
                    int result = 0;
                    // A grouped recent entry adds each invite silently, ORing the codes. Example:
                    // codes 0x2, 0x20 and 0x2 give 0x22 with nothing added, so the combined
                    // already-shared-or-entered message is shown. If any invite returns 0, the
                    // text is cleared and no toast appears.
                    for(int i = 0; i<count; ++i) {
                        PoCoworkInvite invite = item.mRecentData.getInviteItem(i);
                        int addResult = addEmailButton(invite.name, invite.email, invite.idUser, false);
                        if(addResult == 0)
                            isAdded = true;
                        result |= addResult;
                    }

                    if(isAdded)
                        mLlEmailContainer.setSearchText("");
                    else {
                        int resID = 0;

                        // 0x2: the address is already in the input list
                        if((result & 0x2) > 0 && (result & ADD_EVENT_ALREADY_SHARED) > 0)
                            resID = R.string.alreadyShareUserOrInputUser;
                        else if((result & 0x2) > 0)
                            resID = R.string.input_email_already_exist;
                        else if((result & ADD_EVENT_ALREADY_SHARED) > 0)
                            resID = R.string.alreadyShareUser;

                        if(resID != 0)
                            Toast.makeText(getActivity(), resID, Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }
    };

    /**
     * Builds the success toast from the first successful attendee's name, or the part of its email
     * before '@' when it has no name. Example: requests a@x, b@x and c@x with b@x failing give
     * successList [a@x, c@x] and successCount 2, so desc2 is used with "a" and 1. It relies on at
     * least one success remaining, which processInvitationResult keeps by returning early when
     * every request failed.
     */
    private String getDescription(ArrayList<PoCoworkAttendee> requestList, ArrayList<PoCoworkAttendee> failList) {

        if(failList.size() > 0) {

            StringBuilder sb = new StringBuilder(", ");

            for(PoCoworkAttendee item : failList) {
                sb.append(item.email);
                sb.append(", ");
            }

            ArrayList<PoCoworkAttendee> successList = new ArrayList<>();

            for(PoCoworkAttendee item : requestList) {

                // Matching with ", " on both sides avoids partial hits: the failed set ", ab@x, "
                // does not contain ", b@x, ", so b@x still counts as a success.
                if(!sb.toString().contains(", " + item.email + ", "))
                    successList.add(item);
            }

            String name = successList.get(0).name;
            if(TextUtils.isEmpty(name))
                name = successList.get(0).email.split("@")[0];

            int successCount = requestList.size() - failList.size();

            if(successCount == 1)
                return getString(R.string.share_invitation_desc, name);
            else
                return getString(R.string.share_invitation_desc2, name, successCount-1);

        } else {
            String name = requestList.get(0).name;

            if(TextUtils.isEmpty(name))
                name = requestList.get(0).email.split("@")[0];

            if(requestList.size() == 1)
                return getString(R.string.share_invitation_desc, name);
            else
                return getString(R.string.share_invitation_desc2, name, requestList.size()-1);
        }
    }


    @Override
    public ShareFmtSpec getFragmentSpec() {
        // Describes this fragment with its TAG, the INVITATION ordinal and its original arguments,
        // so the share container can create it again.
        return new ShareFmtSpec(TAG, FmtPOShare.ShareFragmentType.INVITATION.ordinal(), getArguments());
    }

    @Override
    public void onResultCoworkInfo(PoResultCoworkGet coworkInfo, String caller) {

        // Only cowork info requested under this TAG is accepted; it then follows the same setup
        // path as the cached branch of onFragmentResume.
        if(!TAG.equalsIgnoreCase(caller))
            return;

        mCoworkInfo = coworkInfo;
        initReShare();
        PoLinkTeamOperator.getInstance().setTeamPlanResultListener(this);
        PoLinkTeamOperator.getInstance().requestGetTeamExternalInfo(mFileItem.getFileId(), true);
    }



    /**
     * Create, add-attendee and reshare results all go through processInvitationResult, which reads
     * the request and fail lists the same way for each.
     */
    @Override
    public void onResultCreateWebLink(int result, ArrayList<PoCoworkAttendee> requestList, ArrayList<PoCoworkAttendee> failList) {
        processInvitationResult(requestList, failList);
    }

    @Override
    public void onResultAddAttendee(ArrayList<PoCoworkAttendee> requestList, ArrayList<PoCoworkAttendee> failList) {
        processInvitationResult(requestList, failList);
    }

    @Override
    public void onResultRemoveAttendee(ArrayList<PoCoworkAttendee> succList, String fileId) {

    }

    @Override
    public void onResultReShare(ArrayList<PoCoworkAttendee> requestList, ArrayList<PoCoworkAttendee> failList) {
        processInvitationResult(requestList, failList);
    }

    /**
     * Handles a finished invitation. If every request failed, it shows the fail count, clears the
     * chips, unlocks input and stays open. Otherwise it shows a summary or the reshare toast,
     * marks the cowork info for update, sets activity result 100 and closes.
     */
    private void processInvitationResult(ArrayList<PoCoworkAttendee> requestList, ArrayList<PoCoworkAttendee> failList) {

        if(mShareChannel.isProgressShown())
            mShareChannel.requestHideProgress();

        // Equal sizes are taken to mean nothing succeeded; this early return is also what keeps
        // getDescription from being called with no successes.
        if(requestList.size() == failList.size()) {

            Toast.makeText(getActivity(), getString(R.string.share_invitation_kt_desc_fail_kt_only, failList.size()), Toast.LENGTH_SHORT).show();

            mShareChannel.requestEnableMenu(FmtPOShare.ShareFragmentType.INVITATION, true);
            mLlEmailContainer.clearAllButton();
            mLlEmailContainer.setEnabled(true);
            mLlEmailContainer.mEtEmail.setEnabled(true);
            mLlEmailContainer.mEtEmail.requestFocus();
            showSoftKeyboard();

            Bundle endBundle = new Bundle();
            endBundle.putString("type_result", "invite_people_stop");
            FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(mActivity, "share_list_open", endBundle);
            return;
        }


        if(failList.size() > 0) {

            String description = getDescription(requestList, failList);

            // The extra note on failed addresses has one wording for KT service users and another
            // for everyone else, both with the fail count.
            description = PoLinkUserInfo.getInstance().isKTServiceUser() ? description + " " + getString(R.string.share_invitation_kt_desc_kt_only, failList.size()) :
                    description + " " + getString(R.string.share_invitation_orange_desc, failList.size());

            if(isReShare)
                Toast.makeText(getActivity(), getString(R.string.share_invitation_reshare_toast), Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(getActivity(), description, Toast.LENGTH_SHORT).show();

        } else if(isReShare){
            Toast.makeText(getActivity(), getString(R.string.share_invitation_reshare_toast), Toast.LENGTH_SHORT).show();
        } else {

            String description = getDescription(requestList, failList);

            Toast.makeText(getActivity(), description, Toast.LENGTH_SHORT).show();
        }

        // Logged only on the paths that reach here; the all-failed branch logs a stop event
        // instead.
        Bundle endBundle = new Bundle();
        endBundle.putString("type_result", "invite_people_complete");
        FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(mActivity, "share_list_open", endBundle);

        // Setting the flag makes onDestroyView log OK, and result code 100 tells the hosting
        // activity that sharing changed.
        POShareMgr.getInstance().needUpdateCoworkInfo = true;
        getActivity().setResult(100);
        mShareChannel.requestDismiss();
    }



    @Override
    public void onResultRecentInvite() {
        mLlEmailContainer.loadRecentInviteList();
    }

    @Override
    public void onResultRecentInviteDelete() {
        // After a delete the open result card is searched again, so the removed entry disappears
        // from what is shown.
        mLlEmailContainer.loadRecentInviteList();

        if(mCvSearchResult.getVisibility() == View.VISIBLE)
            mLlEmailContainer.startSearch();
    }

    /**
     * Maps the server result code, combined with the request's API category and subcategory, to a
     * message. Code 172 resets the form like a total failure and keeps the screen; the other codes
     * show their message and then close the screen.
     */
    @Override
    public void onResultFail(PoLinkCoworkReqData reqData, PoLinkCoworkResData resData) {

        if(!isMyCallback(reqData, TAG))
            return;

        String toastMsg = "";

        // A message is set only when both the result code and the request category match; other
        // combinations keep the initial empty text.
        if(resData.getResult().resultCode == 10000 || resData.getResult().resultCode == 101) {
            if(reqData.getAPICategory() == 33 && reqData.getSubAPICategory() == 19) {
                toastMsg =  getString(R.string.string_share_cancel_success) + " " + getString(R.string.string_not_access_file);
            }
        } else if(resData.getResult().resultCode == 209) {
            if(reqData.getAPICategory() == 33 && reqData.getSubAPICategory() == 5) {
                toastMsg = getString(R.string.string_share_cancel_success);
            }
        } else if((resData.getResult().resultCode == 161 || resData.getResult().resultCode == 162)) {
            if((reqData.getAPICategory() == 33 && reqData.getSubAPICategory() == 5) || (reqData.getAPICategory() == 33 && reqData.getSubAPICategory() == 1) ) {
                toastMsg = getString(R.string.shareInvitationTeamMemberInvalidate);
            }
        } else if(resData.getResult().resultCode == 172) {

            if(mShareChannel.isProgressShown())
                mShareChannel.requestHideProgress();

            // The attendee list sent with the request is read back from its parameters; only its
            // size is used, as the failure count.
            ArrayList<PoCoworkAttendee> failList = (ArrayList<PoCoworkAttendee>) reqData.getParam("attendanceList");

            Toast.makeText(getActivity(), getString(R.string.share_invitation_kt_desc_fail_kt_only, failList.size()), Toast.LENGTH_SHORT).show();

            mShareChannel.requestEnableMenu(FmtPOShare.ShareFragmentType.INVITATION, true);
            mLlEmailContainer.clearAllButton();
            mLlEmailContainer.setEnabled(true);
            mLlEmailContainer.mEtEmail.setEnabled(true);
            mLlEmailContainer.mEtEmail.requestFocus();
            showSoftKeyboard();

            return;
        } else if(resData.getResult().resultCode == 2105) {
            toastMsg = getString(R.string.team_plan_not_external_file_permission);
        }

        Toast.makeText(getActivity(), toastMsg, Toast.LENGTH_SHORT).show();

        if(mShareChannel.isProgressShown())
            mShareChannel.requestHideProgress();

        // A user who does not own the file leaves the share flow entirely. An owner goes back one
        // step with the cowork info marked for update and result 100, like a success.
        if(!mFileItem.isMyFile)
            mShareChannel.requestDismiss();
        else {

            POShareMgr.getInstance().needUpdateCoworkInfo = true;
            getActivity().setResult(100);
            mShareChannel.requestBackPressed();
        }
    }

    @Override
    public void onResultModifyAuthority() {}

    @Override
    public void onResultMultiWebLink(ArrayList<FmFileItem> webLinks,
                                     ArrayList<FmFileItem> attendanceInclude, int result) {
    }

    @Override
    public void onHttpFail(PoLinkCoworkReqData reqData, PoLinkCoworkResData resData) {
        // A transport failure for this fragment's request hides progress and backs out; the toast
        // uses the CommonContext activity for its context and message.
        if(!isMyCallback(reqData, TAG))
            return;

        if(mShareChannel != null) {

            if(mShareChannel.isProgressShown())
                mShareChannel.requestHideProgress();

            Activity activity = CommonContext.getFmActivity();
            Toast.makeText(activity, activity.getString(R.string.string_alertnotconnectedtointernet), Toast.LENGTH_SHORT).show();
            mShareChannel.requestBackPressed();
        }
    }

    @Override
    public void OnTeamPlanHttpFail(PoHttpRequestData httpData, int resultCode) {

        // Team plan results can arrive after the view is destroyed, in which case they are
        // ignored.
        if(getView() == null) return;

        if(mShareChannel != null && mShareChannel.isProgressShown())
            mShareChannel.requestHideProgress();

        Toast.makeText(getActivity(), getString(R.string.string_alertnotconnectedtointernet), Toast.LENGTH_SHORT).show();
        mShareChannel.requestBackPressed();
    }

    @Override
    public void OnTeamPlanGetFileShareLevel(int level) {}

    @Override
    public void OnTeamPlanGetTeamInfo(PoResultTeamPlanData resultData) {}

    /**
     * Final setup step. It stores both teams' member data in the email container, closes the
     * screen if the owner's team does not allow external sharing, sets the container's isLimited
     * flag, reveals the layout and requests the recent invite list.
     */
    @Override
    public void OnTeamPlanGetExternalInfo(PoResultTeamPlanData resultData) {

        if(getView() == null) return;

        // Results other than 0, 119 and 117 change nothing, so the layout stays hidden behind the
        // progress indicator.
        if(resultData.resultCode == 0) {
            mLlEmailContainer.mMyTeamMemberData = resultData.externalInfo.mMyTeam;
            mLlEmailContainer.mOwnerTeamMemberData = resultData.externalInfo.mFileOwnerTeam;

            if(mLlEmailContainer.mOwnerTeamMemberData != null && !mLlEmailContainer.mOwnerTeamMemberData.isExternalShared) {

                if(mShareChannel != null && mShareChannel.isProgressShown())
                    mShareChannel.requestHideProgress();

                Toast.makeText(getActivity(), this.getString(R.string.team_plan_not_external_file_permission), Toast.LENGTH_SHORT).show();
                mShareChannel.requestDismiss();
                return;
            }

            if(PoLinkUserInfo.getInstance().isB2BUser()) {
                // Because && binds tighter than ||, the inner test reads: valid info and (my team
                // lists the owner's email and the reason is 2), or the reason is 3. Example: a
                // reshare by a B2B user with reason 3 is limited even when the owner's team is
                // someone else's.
                if(isReShare || mCoworkInfo.work.setShareDeniedReason != 2) {
                    if(isValidCoworkInfo(mCoworkInfo) &&
                            (resultData.externalInfo.mMyTeam.strMemberEmailInfo.contains(mCoworkInfo.work.owner.email) && mCoworkInfo.work.setShareDeniedReason == 2 || mCoworkInfo.work.setShareDeniedReason == 3))
                        mLlEmailContainer.isLimited = true;
                } else if(resultData.externalInfo.mFileOwnerTeam == null || resultData.externalInfo.mMyTeam.teamId != resultData.externalInfo.mFileOwnerTeam.teamId){
                    mLlEmailContainer.isLimited = true;
                }
            } else {
                // Non-B2B users are limited only when resharing with reason 3.
                if(isReShare && mCoworkInfo.work.setShareDeniedReason == 3)
                    mLlEmailContainer.isLimited = true;
            }

            // KT service users are limited whatever the rules above decided.
            if(PoLinkUserInfo.getInstance().isKTServiceUser()) {
                mLlEmailContainer.isLimited = true;
            }

            // The fade-in runs only while progress is showing, which on this screen is the first
            // load started in onCreateView.
            if(mShareChannel != null && mShareChannel.isProgressShown()) {
                mShareChannel.requestHideProgress();

                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fadein);
                mRootContainer.setVisibility(View.VISIBLE);
                mRootContainer.startAnimation(animation);
                showSoftKeyboard();
            }

            POShareMgr.getInstance().requestRecentInviteList(TAG);

        } else if(resultData.resultCode == 119) {

            if(mShareChannel != null && mShareChannel.isProgressShown())
                mShareChannel.requestHideProgress();

            Toast.makeText(getActivity(), this.getString(R.string.string_error_119), Toast.LENGTH_SHORT).show();
            mShareChannel.requestDismiss();
        } else if(resultData.resultCode == 117) {
            // Code 117 is passed to the shared error handler; progress and visibility are left as
            // they are.
            PoLinkResponseErrorHandler.getInstance().handleResponseError(CommonContext.getFmActivity(), resultData.resultCode);
        }
    }

    @Override
    public void OnTeamPlanGetMyAuthInfoResult(int authorityLevel) {}

    @Override
    public void OnTeamPlanSSOConnectionID(String resultID) {}

    /**
     * Checks the owner first, then the current attendees, both case-insensitively, returning 0x10
     * or 0x20 with an optional toast; otherwise the email container's own code is returned. A
     * return of 0 is what callers treat as added.
     */
    public int addEmailButton(String name, String email, String userId, boolean isToastMessage) {

        if(mCoworkInfo.work.owner != null && mCoworkInfo.work.owner.email.equalsIgnoreCase(email)) {
            if(isToastMessage)
                Toast.makeText(getActivity(), R.string.isHostAccount, Toast.LENGTH_SHORT).show();
            return ADD_EVENT_OWNER_NOT_ADDED;
        } else if(mCoworkInfo.attendanceList != null && mCoworkInfo.attendanceList.size() > 0) {
            for(PoCoworkAttendee attendee : mCoworkInfo.attendanceList) {
                if(attendee.email.equalsIgnoreCase(email)) {

                    if(isToastMessage)
                        Toast.makeText(getActivity(), R.string.alreadyShareUser, Toast.LENGTH_SHORT).show();

                    return ADD_EVENT_ALREADY_SHARED;
                }
            }
        }

        return mLlEmailContainer.addEmailButton(name, email, userId, isToastMessage);
    }
}
