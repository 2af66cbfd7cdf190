/*
 * Keeps a row of removable email buttons in front of a single text field, and runs a background
 * lookup each time the field's text changes. The field is added first and every button is inserted
 * just before it. That keeps the field the last child, and the loops over buttons skip it by its
 * view id. Typed addresses become buttons through the Done key or when the field loses focus, and
 * each one must pass the checks in addEmailButton. The listener hears when a search starts and
 * finishes and when the button set changes; search results combine the recent invites loaded by
 * loadRecentInviteList with matching contacts.
 */
package com.privenex.service.component;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkManager;
import com.privenex.filemanager.polink.database.PoLinkContactDBManager;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkInvite;
import com.privenex.httpmodule.requestdata.friend.PoFriendData;
import com.privenex.httpmodule.resultdata.team.PoResultTeamInfoVo;
import com.privenex.office.link.R;
import com.privenex.service.data.UIRecentData;
import com.privenex.service.data.UIShareSearchData;
import com.privenex.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class EmailContainerLayout extends LineLayout {

    /**
     * Result codes of addEmailButton. Only one is returned per call, the code of the first check
     * that fails, even though the failure values are distinct bits.
     */
    public static final int ADD_EVENT_SUCCESS = 0;
    public static final int ADD_EVENT_INVALID_FORMAT = 1;
    public static final int ADD_EVENT_ALREADY_EXIST = 2;
    public static final int ADD_EVENT_CURRENT_USER = 4;
    public static final int ADD_EVENT_NON_TEAM_MEMBER = 8;

    /**
     * <pre>
     * 텍스트 입력을 위한 아이디.
     * 정수가 아니면 안되는 것 때문에 하나의 숫자를 예약해야함 
     * </pre>
     */
    private static final int INPUT_FIELD_ID = 1;

    /**
     * Callbacks to the owning screen: search start and finish, adds and removals of buttons, and a
     * veto on the typed text before the Done key adds it.
     */
    public interface EmailContainerListener {
        void onSearchStarted(String keyword);
        void onSearchFinish(String keyword, ArrayList<UIShareSearchData> searchResult);
        void onButtonSetChanged(EmailContainerLayout view);
        boolean isValidUser(String text);
    }

    /**
     * Data behind one button. The name may be empty, in which case the button shows the email.
     */
    public class EmailButtonItem {
        public String name;
        public String email;
        public String userId;
    }

    /**
     * Links a button's root view and its Button to its item. bindButtonHolder stores it as the tag
     * of both views, so the child loops and the click handler can get back to the item.
     */
    public class EmailButtonHolder {
        public View mView;
        public Button mBtnEmail;

        public EmailButtonItem mItem;
    }

    private EmailContainerListener mListener;

    public EmailEditText mEtEmail;

    //<key invite id, item recentData>
    private HashMap<String, UIRecentData> mRecentInviteMap;
    /**
     * Member info of the team owner's team. addEmailButton checks against it when isLimited is set
     * and the user is not a B2B user; while it is null, any address passes that check.
     */
    public PoResultTeamInfoVo mOwnerTeamMemberData;

    /**
     * Member info of the user's own team. addEmailButton checks against it for B2B users when
     * isLimited is set; while it is null, any address passes that check.
     */
    public PoResultTeamInfoVo mMyTeamMemberData;

    /**
     * Keyword of the search in flight.
     */
    private String mSearchKey;
    /**
     * While true, startSearch does nothing; the task clears it when it finishes or is cancelled.
     */
    private boolean mIsSearching;
    /**
     * When true, addEmailButton rejects addresses not found in the relevant team's member info.
     */
    public boolean isLimited = false;

    public EmailContainerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initLayout();
    }

    public EmailContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initLayout();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EmailContainerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initLayout();
    }

    public EmailContainerLayout(Context context) {
        super(context);

        initLayout();
    }

    /**
     * Builds the text field and its three listeners. It must run before any button is added,
     * because buttons are placed at getChildCount() - 1 and the count methods assume the field is
     * present.
     */
    private void initLayout() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View inputFieldView = inflater.inflate(R.layout.edittext_email_search, null);
        addView(inputFieldView);
        // The id marks this child as the field so the button loops can skip it; every other child
        // is expected to carry an EmailButtonHolder tag.
        inputFieldView.setId(INPUT_FIELD_ID);

        mEtEmail = (EmailEditText) inputFieldView.findViewById(R.id.etSearch);
        mEtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Every edit starts a search, but if one is still running this edit is not
                // searched.
                startSearch();
            }
        });
        mEtEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // add email button
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // With no listener, any text goes on to the checks in addEmailButton. With a
                    // listener, isValidUser can veto it, and then false leaves the key event
                    // unhandled.
                    if (mListener == null || mListener != null && mListener.isValidUser(getSearchText())) {
                        int ret = addEmailButton("", mEtEmail.getText().toString(), "");
                        // The field keeps its text when a check fails so it can be corrected, and
                        // the key is consumed either way. Clearing the field on success fires the
                        // watcher, so a search with an empty keyword follows.
                        if (ret == ADD_EVENT_SUCCESS)
                            mEtEmail.setText("");
                        return true;
                    }
                    return false;
                }

                // delete recent email button
                if (actionId == KeyEvent.KEYCODE_DEL) {
                    int selStart = mEtEmail.getSelectionStart();
                    int selEnd = mEtEmail.getSelectionEnd();

                    // Acts only when the caret sits at the start with nothing selected.
                    if (selStart == selEnd && selStart == 0) {
                        // True only when a button was actually removed, so the selection reset and
                        // hint update run only then.
                        if (removeLastEmailButton()) {
                            // clear all selections
                            clearEmailButtonSelection();
                            updateHintText();
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        mEtEmail.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    String data = getSearchText();
                    if ( !TextUtils.isEmpty(data) ) {
                        // Leaving the field turns leftover text into a button without any toast;
                        // on failure the text stays in the field.
                        if ( addEmailButton("", data, "", false) == ADD_EVENT_SUCCESS)
                            mEtEmail.setText("");
                    }
                }
            }
        });
    }

    public void setEmailContainerListener(EmailContainerListener listener) {
        mListener = listener;
    }

    /**
     * Rebuilds the map from the stored recent invites, merging every invite that shares an
     * idInvite into one UIRecentData. For example, invites with ids a, a and b give two entries,
     * the first holding two invites. makeRecentSearch finds nothing while the map is null or
     * empty, so this should run before searching.
     */
    public void loadRecentInviteList() {

        if(mRecentInviteMap == null)
            mRecentInviteMap = new HashMap<String, UIRecentData>();

        // Cleared so a reload does not keep entries from an earlier call.
        mRecentInviteMap.clear();

        ArrayList<PoCoworkInvite> list = PoLinkCoworkManager.getInstance().getData().loadRecentInviteList();

        UIRecentData recentData;
        for ( PoCoworkInvite covInvite : list ){
            recentData = null;
            if(mRecentInviteMap.containsKey(covInvite.idInvite)){
                recentData = mRecentInviteMap.get(covInvite.idInvite);
            }
            if(recentData==null){
                recentData = new UIRecentData();
            }
            recentData.addInvite(covInvite);

            mRecentInviteMap.put(covInvite.idInvite, recentData);
        }
    }

    /**
     * Starts at most one search at a time, and only when a listener is set. The keyword is
     * captured now, so later edits do not change the running task.
     */
    public void startSearch() {
        String keyword = mEtEmail.getText().toString();

        if ( !mIsSearching && mListener != null) {
            mListener.onSearchStarted(keyword);

            mSearchKey = keyword;
            mIsSearching = true;
            EmailSearchAsyncTask task = new EmailSearchAsyncTask(mSearchKey);
            // The thread pool lets this task run alongside other AsyncTasks instead of queuing
            // behind them on the default serial executor.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * <pre>
     * 이메일 버튼을 추가하고, 실패하면 메시지를 보여준다.
     * @param name
     * @param email
     * @param userId
     * </pre>
     */
    public int addEmailButton(String name, String email, String userId) {
    	return addEmailButton(name, email, userId, true);
    }

    /**
     * The checks run in a fixed order: format, duplicate, own address, team membership. For
     * example, an invalid address that is already present returns ADD_EVENT_INVALID_FORMAT, not
     * ADD_EVENT_ALREADY_EXIST. A toast appears only when showMsg is true; on success the button is
     * added, the hint refreshed and the listener told.
     */
    public int addEmailButton(String name, String email, String userId, boolean showMsg) {
        // Invalid email format
        if (!StringUtil.isValidEmail(email)) {
        	if (showMsg)
        		Toast.makeText(getContext(), getResources().getString(R.string.invalid_email_format), Toast.LENGTH_SHORT).show();
            return ADD_EVENT_INVALID_FORMAT;
        }

        // Already exist email
        if (isExistEmail(email)) {
        	if (showMsg)
        		Toast.makeText(getContext(), getResources().getString(R.string.input_email_already_exist), Toast.LENGTH_SHORT).show();
            return ADD_EVENT_ALREADY_EXIST;
        }

        // if user is owner self
        if (PoLinkUserInfo.getInstance().getUserData().getEmail().equalsIgnoreCase(email)) {
        	if (showMsg)
        		Toast.makeText(getContext(), getResources().getString(R.string.input_email_invalid_ownser), Toast.LENGTH_SHORT).show();
            return ADD_EVENT_CURRENT_USER;
        }

        // only members of the known team may be added
        if (isLimited) {
            // B2B users are checked against their own team's member info, other users against the
            // team owner's. When the matching data is null, the address passes.
            if (
                   (PoLinkUserInfo.getInstance().isB2BUser() && /*user*/ mMyTeamMemberData != null && !mMyTeamMemberData.strMemberEmailInfo.contains(email))
                || (!PoLinkUserInfo.getInstance().isB2BUser() && /*team owner*/ mOwnerTeamMemberData != null && !mOwnerTeamMemberData.strMemberEmailInfo.contains(email))
               ) {
            	if (showMsg)
            		Toast.makeText(getContext(), getResources().getString(R.string.shareInvitationTeamMemberInvalidate), Toast.LENGTH_SHORT).show();
                return ADD_EVENT_NON_TEAM_MEMBER;
            }
        }

        EmailButtonItem item = new EmailButtonItem();
        item.name = name;
        item.email = email;
        item.userId = userId;

        EmailButtonHolder holder = createButtonHolder(item);

        // Bind button
        bindButtonHolder(holder);

        // Inserted just before the field so the field stays last. For example, with two buttons
        // and the field, the new button goes to index 2 and the field moves to 3.
        addView(holder.mView, getChildCount() - 1);
        updateHintText();

        if (mListener != null) {
            mListener.onButtonSetChanged(EmailContainerLayout.this);
        }

        return ADD_EVENT_SUCCESS;
    }

    /**
     * <pre>
     * 현재 적용된 버튼 리스트를 가져온다
     * </pre>
     */
    public ArrayList<EmailButtonItem> getEmailButtonList() {
        // Items come back in display order, which is the order they were added.
        ArrayList<EmailButtonItem> out = new ArrayList<EmailButtonItem>();

        // Exclude INPUT_FIELD_ID
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View v = getChildAt(i);
            if ( v.getId() == INPUT_FIELD_ID)
                continue;
            // The root view's tag, set in bindButtonHolder.
            EmailButtonHolder holder = (EmailButtonHolder) v.getTag();
            out.add(holder.mItem);
        }

        return out;
    }

    /**
     * <pre>
     * 추가된 이메일의 개수를 확인한다
     * </pre>
     */
    public int getEmailButtonCount() {
        // Exclude INPUT_FIELD_ID
        int count = getChildCount() - 1;
        // Relies on the field being the only child that is not a button; for example, three
        // children mean two buttons.
        return count;
    }

    /**
     * <pre>
     * 쉐어 리스트에 이미 있는지 확인한다.
     * </pre>
     */
    public boolean isExistEmail(String email) {
        // The comparison ignores case, so addresses differing only in letter case count as equal.
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View v = getChildAt(i);
            if ( v.getId() == INPUT_FIELD_ID)
                continue;
            EmailButtonHolder holder = (EmailButtonHolder) v.getTag();

            if (email.equalsIgnoreCase(holder.mItem.email))
                return true;
        }

        return false;
    }

    public void setSearchText(String strText) {
        // Setting the text fires the watcher, so this also starts a search when none is running.
        mEtEmail.setText(strText);
    }

    public String getSearchText() {
        return mEtEmail.getText().toString();
    }

    /**
     * Email 버튼 생성
     */
    private EmailButtonHolder createButtonHolder(EmailButtonItem data) {
        // Only inflates and links the views. The label, tags and click handler come from
        // bindButtonHolder, which must run before the loops meet this view.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View layout = inflater.inflate(R.layout.button_email_item, null);

        EmailButtonHolder holder = new EmailButtonHolder();
        holder.mView = layout;
        holder.mBtnEmail = (Button) layout.findViewById(R.id.btnEmail);

        // setup data
        holder.mItem = data;

        return holder;
    }

    /**
     * Email 버튼 Binding
     *
     * @param holder
     */
    private void bindButtonHolder(EmailButtonHolder holder) {
        // get email
        EmailButtonItem item = holder.mItem;
        // The Done key and focus paths pass an empty name, so those buttons show the address.
        String text = item.name;
        if ( TextUtils.isEmpty(item.name) )
            text = item.email;

        holder.mBtnEmail.setText(text);
        // Both views carry the holder: the Button's tag serves the click listener, and the root's
        // tag serves the child loops.
        holder.mBtnEmail.setTag(holder);
        holder.mBtnEmail.setOnClickListener(mBtnClickListener);
        holder.mView.setTag(holder);
    }

    private void updateHintText() {
        // The hint shows only while there are no buttons.
        if (getEmailButtonCount() > 0)
            mEtEmail.setHint("");
        else
            mEtEmail.setHint(R.string.addUserHint);
    }

    /**
     * Two-step removal: an unselected last button becomes selected and false is returned; a
     * selected one is removed and true is returned. With no buttons it returns false.
     */
    private boolean removeLastEmailButton() {
        EmailButtonHolder lastHolder = getLastEmailButtonHolder();
        if (lastHolder == null)
            return false;
        // if selected, remove holder
        if (lastHolder.mBtnEmail.isSelected()) {
            removeView(lastHolder.mView);
            return true;
        }
        // else, select button
        else {
            lastHolder.mBtnEmail.setSelected(true);
        }

        return false;
    }

    private EmailButtonHolder getLastEmailButtonHolder() {
        // The last button sits just before the field, at count - 2. With no buttons this is -1,
        // for which getChildAt returns null.
        int pos = getChildCount() - 2;
        View v = getChildAt(pos);

        if ( v == null || v.getId() == INPUT_FIELD_ID)
            return null;

        return (EmailButtonHolder) v.getTag();
    }

    private void clearEmailButtonSelection() {
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View v = getChildAt(i);
            if ( v.getId() == INPUT_FIELD_ID)
                continue;
            EmailButtonHolder holder = (EmailButtonHolder) v.getTag();
            holder.mBtnEmail.setSelected(false);
        }
    }

    public void clearAllButton() {
        // Holders are collected first and removed afterwards, since removing while walking by
        // index would shift later children and skip some.
        ArrayList<EmailButtonHolder> out = new ArrayList<EmailContainerLayout.EmailButtonHolder>();

        // Exclude INPUT_FIELD_ID
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View v = getChildAt(i);
            if ( v.getId() == INPUT_FIELD_ID)
                continue;
            out.add((EmailButtonHolder) v.getTag());
        }

        for (EmailButtonHolder holder : out) {
            removeView(holder.mView);
        }
        updateHintText();

        // The listener is told only if at least one button was removed.
        if (!out.isEmpty() && mListener != null) {
            mListener.onButtonSetChanged(EmailContainerLayout.this);
        }
    }


    /*************************************************************
     *
     * button click listener
     *
     **************************************************************/
    private OnClickListener mBtnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tag set on the Button by bindButtonHolder.
            final EmailButtonHolder holder = (EmailButtonHolder) v.getTag();
            DlgFactory.createDefaultDialog(getContext(), getContext().getString(R.string.delete), 0, getContext()
                    .getString(R.string.deletemessage), getContext().getString(R.string.confirm), getContext().getString(R.string.cancel), null,
                    true, new DialogListener() {

                        @Override
                        public void onClickDialogItem(boolean confirm, boolean isChecked, boolean isLongClick, int selectedItem) {
                            // Removal happens only on confirm; cancel leaves the button in place.
                            if (confirm) {
                                removeView(holder.mView);
                                updateHintText();

                                if (mListener != null) {
                                    mListener.onButtonSetChanged(EmailContainerLayout.this);
                                }
                            }
                        }
                    }).show();
        }
    };


    /*************************************************************
     * EMail Search AsyncTask
     *************************************************************/
    public class EmailSearchAsyncTask extends AsyncTask<Void, Void, Void> {

        /**
         * Fixed at creation, so results are reported against the keyword that was actually
         * searched.
         */
        private final String searchKey;
        /**
         * Filled on the background thread and handed to the listener only in onPostExecute.
         */
        private ArrayList<UIShareSearchData> searchResult;

        public EmailSearchAsyncTask(String search_key) {
            searchKey = search_key;
            searchResult = new ArrayList<UIShareSearchData>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Recent matches go in first and are sorted before contacts are appended, so the sort
            // inside makeRecentSearch sees only recent entries. An empty keyword skips the contact
            // lookup but still runs the recent one.
            makeRecentSearch(searchResult, searchKey);

            if (!TextUtils.isEmpty(searchKey))
                makeContactSearch(searchResult, searchKey);
            return null;
        }

        @Override
        protected void onCancelled(Void result) {
            super.onCancelled(result);
            // Cleared so a later startSearch can run after a cancel.
            mIsSearching = false;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (mListener != null){
                mListener.onSearchFinish(searchKey, searchResult);

                mIsSearching = false;
            }
        }

        public void makeContactSearch(ArrayList<UIShareSearchData> searchData, String strSearch) {

            Log.i("KJS", "[Search] contact search start");

            ArrayList<PoFriendData> frindList = PoLinkContactDBManager.getInstance(getContext()).searchFriendList(strSearch);

            int nSize = 0;
            // A null result is treated like an empty one.
            if ( frindList != null ) {
                nSize = frindList.size();
            }

            if ( nSize > 0 ) {
                // The contact header is added only when at least one friend matched, and it comes
                // before them.
                searchData.add(UIShareSearchData.createSearchHeaderData());
                for ( int i=0; i<nSize; ++i ) {
                    UIShareSearchData uiFriend = UIShareSearchData.createSearchData(frindList.get(i));
                    searchData.add(uiFriend);
                }
            }

            Log.i("KJS", "[Search] contact search finish");
        }

        public void makeRecentSearch(ArrayList<UIShareSearchData> searchData, String strSearch) {

            if(mRecentInviteMap==null || mRecentInviteMap.isEmpty())
                return;

            Log.i("KJS", "[Search] recent search start");

            boolean recentCheck = false;
            UIRecentData uiData;

            // Keys are copied to an array first, and each value is then read by its key.
            Object[] keys = mRecentInviteMap.keySet().toArray();
            for( Object key : keys ){
                uiData = mRecentInviteMap.get(key);
                if ( uiData.findSearch(strSearch) ){
                    // The recent header is added once, before the first match, and not at all when
                    // nothing matches.
                    if(!recentCheck) {
                        searchData.add(UIShareSearchData.createRecentHeaderData());
                        recentCheck = true;
                    }
                    searchData.add(UIShareSearchData.createRecentData(uiData));
                }
            }

            Log.i("KJS", "[Search] recent search finish");

            // 최신 보낸 시간 순으로 sort
            Collections.sort(searchData, mRecentComparator);

            Log.i("KJS", "[Search] recent search sort finish");
        }

        /**
         * Puts the recent header first, then orders entries by getUpdateTime, largest first. For
         * example, with times 5 and 9, r.compareTo(l) places the entry with 9 ahead. Every
         * non-header entry must carry mRecentData.
         */
        private Comparator<UIShareSearchData> mRecentComparator = new Comparator<UIShareSearchData>() {

            @Override
            public int compare(UIShareSearchData lhs, UIShareSearchData rhs) {

                if(lhs.mType.equals(UIShareSearchData.TYPE.RecentHeader))
                    return -1;
                else if(rhs.mType.equals(UIShareSearchData.TYPE.RecentHeader))
                    return 1;

                Integer l = lhs.mRecentData.getUpdateTime();
                Integer r = rhs.mRecentData.getUpdateTime();
                return r.compareTo(l);
            }
        };
    }


}
