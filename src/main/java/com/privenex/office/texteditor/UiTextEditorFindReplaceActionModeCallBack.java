/*
 * Runs the editor's find and replace bar as an action mode over UxTextEditorActivity.
 * onCreateActionMode builds the menu and a custom view with a find field and a replace field.
 * Edits in either field re-enable menu items, and menu clicks or the Enter key call find or
 * replace. These store the search and replacement strings and leave the actual search to the
 * activity's find(boolean) and replace(boolean). The find/replace mode drives updateLayout, which
 * on portrait handsets moves the replace controls into a fragment panel. The option popup sends
 * match-case and whole-word choices back through listener callbacks, and find and replace read
 * those flags when comparing strings.
 */
package com.privenex.office.texteditor;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.akaribbon.util.RibbonUtils;
import com.privenex.common.UserClasses;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.uicontrol.UiFindMenuFragment;
import com.privenex.office.uxcontrol.uicontrol.UiReplaceOptionFragment;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.privenex.util.InputLengthFilter;

import java.util.ArrayList;

/**
 * One object serves as the action-mode callback, the spinner listener and the option popup's
 * configuration listener. Checkbox changes made in the popup therefore land directly in the flags
 * that find and replace read.
 */
public class UiTextEditorFindReplaceActionModeCallBack implements ActionMode.Callback, View.OnClickListener, AdapterView.OnItemSelectedListener, UiFindMenuFragment.OnConfigurationChangeListener {

    // Actionmode
    private ActionMode m_oActionmode   = null;
    /**
     * Set only in onCreateActionMode. notifyTextChange, setFindNextEnable, updateLayout,
     * updateFindOptionMenu and finish all dereference menu or mode fields, so calling them before
     * the action mode is created throws NullPointerException.
     */
    private Menu m_oMenu               = null;
    private EditText m_oFindEditText;
    private EditText m_oReplaceEditText;
    /**
     * Container of the find field. updateLayout switches its width between full width in find mode
     * and a weighted share of the row in replace mode.
     */
    private FrameLayout m_oFindLayout;

    // Activity
    private UxTextEditorActivity m_oEditor = null;
    /**
     * Holds the same object as m_oEditor, typed as Context for the utility calls.
     */
    private Context m_oContext              = null;

    // text
    private ArrayList<String> m_oItem;
    /**
     * The two constants double as spinner positions. onItemSelected compares the selected position
     * with them directly, so position 0 means find and any other position becomes replace.
     */
    private int m_nMode                     = MODE_FIND;
    private static final int MODE_FIND      = 0;
    private static final int MODE_REPLACE   = 1;

    /**
     * True from the end of onCreateActionMode until onDestroyActionMode, and read through ishow.
     */
    private boolean m_bActionmodeShow = false;

    // Replace 관련
    private String m_oTextToFind;                       // 찾고자 하는 문자
    /**
     * Written only by replace. find keeps and updates the search string, but only replace records
     * the replacement.
     */
    private String m_oTextToReplace;                       // 치환할 문자
    /**
     * Only setReplaceCnt changes this value and only getReplaceCnt reads it.
     */
    private int m_nReplaceCnt = 0;


    /** Match CASE 를 준수할경우 True **/
    private boolean mbMatchCase;
    /** 단어 전체 일치를 준수할경우 True **/
    private boolean mbWholeWordOnly;

    /** Find & Replace Panel 을 지원 **/

    private UiFindMenuFragment mOptionFragment; // 버튼 클릭 시 

    /**
     * The mode chosen here takes effect on screen only when onCreateActionMode calls updateLayout.
     */
    public UiTextEditorFindReplaceActionModeCallBack(final UxTextEditorActivity p_oEditor, final boolean p_bFirstMode) {
            m_oEditor        = p_oEditor;
        m_oContext        = p_oEditor;

        if (true == p_bFirstMode)
            m_nMode = MODE_REPLACE;
        else
            m_nMode = MODE_FIND;
    }

    /**
     * Find, next and previous need a non-empty find field, while replace and replace all need both
     * fields non-empty. For example, find "abc" with an empty replace field enables the three find
     * items and disables both replace items. The shared text watcher calls this on every edit, and
     * creation calls it once.
     */
    protected void notifyTextChange() {

        final boolean bFind = ( 0 < m_oFindEditText.length() );
        final boolean bReplace = ( 0 < m_oReplaceEditText.length() );

        m_oMenu.findItem(R.id.find).setEnabled(bFind);
        m_oMenu.findItem(R.id.find_next).setEnabled(bFind);
        m_oMenu.findItem(R.id.find_previous).setEnabled(bFind);

        m_oMenu.findItem(R.id.replace).setEnabled(bFind && bReplace);
        m_oMenu.findItem(R.id.replace_all).setEnabled(bFind && bReplace);
    }

    // Replace all 처리
    private void replace(final String findWhat, final String replaceWith, final UserClasses.REPLACE_MODE p_eMode) {

        // The stored pair is refreshed when either string is still null, when the find text
        // differs under the current case rule, or when the replacement differs exactly. With match
        // case off, stored "Word" and typed "word" count as equal, so "Word" is kept. The strings
        // are not passed to the activity: replace(false) runs only for REPLACE_CURRENT_ONLY and
        // replace(true) for every other mode.
        boolean bChange =false;
        if (m_oTextToFind == null || m_oTextToReplace == null) {
            bChange = true;
        } else if ((shouldMatchCase() && !m_oTextToFind.equals(findWhat)) ||
                    (!shouldMatchCase() && !m_oTextToFind.equalsIgnoreCase(findWhat))) {
            bChange = true;
        } else if (!m_oTextToReplace.equals(replaceWith)) {
            bChange = true;
        }
        if (bChange) {
            m_oTextToFind = findWhat;
            m_oTextToReplace = replaceWith;
        }

        // replace all이면 true
        if (p_eMode == UserClasses.REPLACE_MODE.REPLACE_CURRENT_ONLY) {
            // replace일 경우
            m_oEditor.replace(false);
        } else {
            // replace all일 경우
            m_oEditor.replace(true);

        }
    }

    /**
     * The menu is stored before the custom view is built because notifyTextChange, updateLayout
     * and initMenuItemIcon all read m_oMenu. Returning true lets the framework show the action
     * mode, since returning false from this callback aborts it.
     */
    public boolean onCreateActionMode(final ActionMode p_oAMode, final Menu p_oMenu) {

            MenuInflater oInflater = p_oAMode.getMenuInflater();

            oInflater.inflate(R.menu.find_actionmode, p_oMenu);
            m_oMenu        = p_oMenu;
            m_oActionmode = p_oAMode;

            Resources res = m_oEditor.getResources();
            String[] strModeArray = res.getStringArray(R.array.find_replace_modes);
            // Rebuilt on each creation from the string array. TextEditorFindAdaptor.getView reads
            // its entries by position.
            m_oItem = new ArrayList<String>();
            for(int i = 0; i < strModeArray.length; i++){
                    m_oItem.add(strModeArray[i]);
            }

        View oCustomMode = LayoutInflater.from(m_oEditor).inflate(R.layout.frame_actionmode_common_find, null);

        m_oFindLayout = (FrameLayout) oCustomMode.findViewById(R.id.find_layout);

        m_oFindEditText = (EditText) oCustomMode.findViewById(R.id.find);
        m_oReplaceEditText = (EditText) oCustomMode.findViewById(R.id.replace);

        // Both fields share one watcher, so an edit in either re-evaluates every item state in
        // notifyTextChange.
        m_oFindEditText.addTextChangedListener(m_oTextWatcher);
        m_oReplaceEditText.addTextChangedListener(m_oTextWatcher);

        m_oFindEditText.setOnKeyListener(m_oKeyListener);
        m_oReplaceEditText.setOnKeyListener(m_oKeyListener);

        // The same filter array goes on both fields, so the find and replace text get identical
        // input limits.
        InputLengthFilter f = new InputLengthFilter(m_oEditor, 40);
        m_oFindEditText.setFilters(f.getFilters());
        m_oReplaceEditText.setFilters(f.getFilters());

        // Starts at full width. The later updateLayout call narrows the layout again when the mode
        // is replace.
        updateLayoutWidth();

        p_oAMode.setCustomView(oCustomMode);

        // Sets the initial enabled state from the fields' current contents, before any edit has
        // fired the watcher.
        notifyTextChange();

        m_bActionmodeShow = true;

        // Focus is given to the find field first because the delayed keyboard check in
        // onPrepareActionMode shows the keyboard only while this field is focused.
        m_oFindEditText.requestFocus();
        updateLayout();
        initMenuItemIcon();

        return true;
    }

    /**
     * Next and find both use the backward icon rotated 180 degrees, and previous uses it
     * unrotated. updateFindOptionMenu later swaps these for other drawables.
     */
    private void initMenuItemIcon() {
        /** Menu Item Next icon (backward icon rotated) **/
        m_oMenu.findItem(R.id.find_next).setIcon(RibbonUtils.getDrawableStateList(m_oEditor, R.drawable.p7_ed_ico_backward, 180.0f));
        /** Menu Item Previous icon **/
        m_oMenu.findItem(R.id.find_previous).setIcon(RibbonUtils.getDrawableStateList(m_oEditor, R.drawable.p7_ed_ico_backward));
        /** Menu Item Find icon **/
        m_oMenu.findItem(R.id.find).setIcon(RibbonUtils.getDrawableStateList(m_oEditor, R.drawable.p7_ed_ico_backward , 180.0f));
        /** Menu Item Replace icon **/
        m_oMenu.findItem(R.id.replace).setIcon(RibbonUtils.getDrawableStateList(m_oEditor, R.drawable.p7_ed_ico_change));
        /** Menu Item Replace all icon **/
        m_oMenu.findItem(R.id.replace_all).setIcon(RibbonUtils.getDrawableStateList(m_oEditor, R.drawable.p7_ed_ico_changeall));
        /** Menu Item Option Icon **/
        m_oMenu.findItem(R.id.option_button).setIcon(RibbonUtils.getDrawableStateList(m_oEditor, R.drawable.p7_ed_ico_setting));
    }

    /**
     * Used for find mode, where the find field fills the row.
     */
    protected void updateLayoutWidth() {
        m_oFindLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Posts a 300 ms delayed task that shows the keyboard for the find field. It also puts the
     * activity into search mode each time the menu is prepared. Returning true tells the framework
     * the menu was updated.
     */
    public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {

        if (m_oFindEditText != null) {
            // raise
            m_oFindEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Rechecked when the task runs because focus may have moved during the delay.
                    // The keyboard is also skipped while the accessory keyboard state is reported.
                    if (m_oFindEditText != null && m_oFindEditText.isFocused()) {
                        if( false == EditorUtil.isAccessoryKeyboardState(m_oEditor)){
                            EditorUtil.showIme(m_oEditor, m_oFindEditText);
                        }
                    }
                }

            }, 300);
        }

        m_oEditor.setSearchMode(true);

        return true;
    }

    /**
     * Overrides the state set by notifyTextChange, and the next text edit recomputes it from the
     * field contents.
     */
    public void setFindNextEnable(boolean bEnable) {
        m_oMenu.findItem(R.id.find_next).setEnabled(bEnable);
    }

    public void setFindPrevEnable(boolean bEnable) {
        m_oMenu.findItem(R.id.find_previous).setEnabled(bEnable);
    }

    /**
     * Reads both fields fresh on every click. Find and find next both search forward. The method
     * returns true even for an unmatched id, marking every click as handled.
     */
    public boolean onActionItemClicked(final ActionMode p_oAMode, final MenuItem p_oItem) {

        String m_oFindWhat        = m_oFindEditText.getText().toString();
        // 치환변환 처리
        String m_oReplaceWith     = m_oReplaceEditText.getText().toString();

        if (p_oItem.getItemId() == R.id.find_next) {
            find(m_oFindWhat, true);
        } else if (p_oItem.getItemId() == R.id.find_previous) {
            find(m_oFindWhat, false);
        } else if (p_oItem.getItemId() == R.id.find) {
            find(m_oFindWhat, true);
        } else if (p_oItem.getItemId() == R.id.replace){
            replace(m_oFindWhat, m_oReplaceWith, UserClasses.REPLACE_MODE.REPLACE_CURRENT_ONLY);
        } else if (p_oItem.getItemId() == R.id.replace_all) {
            replace(m_oFindWhat, m_oReplaceWith, UserClasses.REPLACE_MODE.REPLACE_ALL);
        } else if (p_oItem.getItemId() == R.id.option_button) {
            showOptionMenu();
        }
        return true;
    }

    /**
     * Leaves search mode and removes the replace panel if it is showing. The view and menu fields
     * are not cleared.
     */
    public void onDestroyActionMode(final ActionMode p_oAMode) {

        m_oEditor.setSearchMode(false);

        m_bActionmodeShow = false;

        hideReplaceFragment();
    }

    /**
     * In replace, the replace group becomes visible only when the position equals MODE_REPLACE,
     * while m_nMode turns any non-zero position into replace. For position 2, the replace field
     * shows, both groups are hidden and the mode becomes replace. Unlike updateLayout, this leaves
     * the option group and the fragment panel alone.
     */
    public void onItemSelected(final AdapterView<?> p_pParent, final View p_pView, final int p_pPostion, final long id) {

        if (p_pPostion == MODE_FIND) {
            m_oReplaceEditText.setVisibility(View.GONE);

            m_oMenu.setGroupVisible(R.id.find_group, true);
            m_oMenu.setGroupVisible(R.id.replace_group, false);
        } else {
            m_oReplaceEditText.setVisibility(View.VISIBLE);
            m_oMenu.setGroupVisible(R.id.find_group, false);
            m_oMenu.setGroupVisible(R.id.replace_group, p_pPostion == MODE_REPLACE);
        }
        m_nMode = p_pPostion == MODE_FIND ? MODE_FIND : MODE_REPLACE;
    }

    public void onNothingSelected(final AdapterView<?> p_pParent) {
        // nothing to do
    }

    /**
     * The stored string changes only when it is null or differs under the case rule, so with match
     * case off, stored "ABC" survives a search for "abc". The activity's find runs in every case.
     */
    protected void find(String findWhat, final boolean forward) {
        if (m_oTextToFind == null) {
            m_oTextToFind = findWhat;
        } else if ((shouldMatchCase() && !m_oTextToFind.equals(findWhat)) ||
                    (!shouldMatchCase() && !m_oTextToFind.equalsIgnoreCase(findWhat))) {
            m_oTextToFind = findWhat;
        }
        m_oEditor.find(forward);
    }

    /**
     * Reflects the popup's whole-word checkbox through onWholeWordConfigChanged.
     */
    protected boolean shouldMatchWholeWord() {
        return mbWholeWordOnly;
    }

    protected boolean shouldMatchCase() {
        return mbMatchCase;
    }

    public boolean ishow() {
        return m_bActionmodeShow;
    }

    /**
     * Only Enter on key up does anything, and it returns true to consume the event, while every
     * other key returns false and passes on. In the find field, Enter searches forward in find
     * mode and moves focus to the replace field in replace mode. In the replace field, Enter also
     * searches forward rather than replacing.
     */
    private View.OnKeyListener m_oKeyListener = new View.OnKeyListener() {
        public boolean onKey(final View v, final int keyCode, final KeyEvent event) {

            final int action = event.getAction();
            if (keyCode == KeyEvent.KEYCODE_ENTER && action == KeyEvent.ACTION_UP) {
                if (v.getId() == R.id.find) {
                    if( m_nMode == MODE_FIND) {
                        final String m_oFindWhat     = m_oFindEditText.getText().toString();

                        find(m_oFindWhat, true);
                    } else {
                        m_oReplaceEditText.requestFocus();
                    }
                }
                else
                {
                    final String m_oFindWhat     = m_oFindEditText.getText().toString();

                    find(m_oFindWhat, true);
                }

                return true;
            }
            else
                return false;
        }
    };

    /**
     * Returns the EditText holding the string to find.
     */
    public EditText getFindEditor() {
        return m_oFindEditText;
    }

    /**
     * A null or empty argument leaves the current text as it is. setText fires the shared watcher,
     * so the menu states refresh, and the cursor is then placed at the end.
     */
    public void setFindEditor(final String strFind) {
        if (strFind == null || strFind.length() == 0)
            return;
        m_oFindEditText.setText(strFind);
        m_oFindEditText.setSelection(strFind.length());
    }

    /**
     * Returns the EditText that holds the replacement string.
     */
    public EditText getReplaceEditor() {
        return m_oReplaceEditText;
    }

    public int getReplaceCnt() {
        return m_nReplaceCnt;
    }

    public void setReplaceCnt(int m_nReplaceCnt) {
        this.m_nReplaceCnt = m_nReplaceCnt;
    }

    /**
     * Ends the action mode, after which the framework calls onDestroyActionMode.
     */
    public void finish() {
        m_oActionmode.finish();
    }

    /**
     * 팝업 메뉴 change
     */

    public void updateFindOptionMenu(boolean bShow) {

        // True moves the five navigation and replace items into the overflow and false pins them
        // to the bar. Both branches set the same icons, replacing those from initMenuItemIcon, and
        // the option button is left untouched.
        if(bShow) {
            m_oMenu.findItem(R.id.find_previous).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            m_oMenu.findItem(R.id.find_previous).setIcon(R.drawable.ic_action_previous_item_selector);

            m_oMenu.findItem(R.id.find_next).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            m_oMenu.findItem(R.id.find_next).setIcon(R.drawable.ic_action_next_item_selector);

            m_oMenu.findItem(R.id.find).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            m_oMenu.findItem(R.id.find).setIcon(R.drawable.actionbar_icon_next_selector);

            m_oMenu.findItem(R.id.replace).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            m_oMenu.findItem(R.id.replace).setIcon(R.drawable.actionbar_icon_replace_selector);

            m_oMenu.findItem(R.id.replace_all).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            m_oMenu.findItem(R.id.replace_all).setIcon(R.drawable.actionbar_icon_replace_all_selector);

        } else {

            m_oMenu.findItem(R.id.find_previous).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            m_oMenu.findItem(R.id.find_previous).setIcon(R.drawable.ic_action_previous_item_selector);

            m_oMenu.findItem(R.id.find_next).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            m_oMenu.findItem(R.id.find_next).setIcon(R.drawable.ic_action_next_item_selector);

            m_oMenu.findItem(R.id.find).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            m_oMenu.findItem(R.id.find).setIcon(R.drawable.actionbar_icon_next_selector);

            m_oMenu.findItem(R.id.replace).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            m_oMenu.findItem(R.id.replace).setIcon(R.drawable.actionbar_icon_replace_selector);

            m_oMenu.findItem(R.id.replace_all).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            m_oMenu.findItem(R.id.replace_all).setIcon(R.drawable.actionbar_icon_replace_all_selector);
        }

    }

    /* **************************************************************************************************

     버튼 메소드

     ************************************************************************************************** */


    /**
     *  showOptionMenu
     *  find & option menu 버튼  클릭시
     */
    public void showOptionMenu(){

        // Returns early so a second popup is not opened over one already showing. Otherwise it
        // hides the keyboard and builds a new popup with the current mode and flags. Passing this
        // class as the listener routes checkbox changes back into mbMatchCase and mbWholeWordOnly.
        if(mOptionFragment != null && mOptionFragment.isPopupShowing()){
            return;
        }

        EditorUtil.hideIme(m_oContext, m_oEditor.getEditCtrl().getWindowToken());
        mOptionFragment = new UiFindMenuFragment(m_oEditor, m_nMode == MODE_REPLACE,this);
        mOptionFragment.onCreateView(m_oEditor.getEditCtrl(),mbMatchCase,mbWholeWordOnly);
    }

    /* **************************************************************************************************

               Find & Replace panel event Method

    ************************************************************************************************** */

    public void onMatchCaseConfigChanged(final boolean p_bChecked) {
        // 문자의 대소문자 구분여부를 결정한다
        mbMatchCase = p_bChecked;
    }

    public void onWholeWordConfigChanged(final boolean p_bChecked) {
        // 문자의 완전 일치여부를 결정한다.
        mbWholeWordOnly = p_bChecked;

    }

    /** 함수명 : onFindModeChanged
     * 함수설명 : Find Mode 체크박스 변경시 처리를 한다.
     */
    @Override
    public void onFindModeChanged(final boolean p_bFindModeChanged) {

        // Find Mode -> Replace Mode
        if(MODE_FIND == m_nMode)
            m_nMode = MODE_REPLACE;
        // Replace Mode -> Find Mode
        else if(MODE_REPLACE == m_nMode)
            m_nMode = MODE_FIND;

        // m_nMode flips whatever p_bFindModeChanged holds, and the flag is only forwarded to the
        // activity after the layout update.
        updateLayout();

        m_oEditor.setModeChange(p_bFindModeChanged);
    }

    /**
     * Find mode gives the find field the full row, hides the replace field and shows the find and
     * option groups. Replace mode splits the row and hides the find group. On a portrait handset
     * it also hides the replace and option groups and shows the replace panel instead. Otherwise
     * those groups stay in the bar and the panel is removed.
     */
    protected void updateLayout() {

        if (m_nMode == MODE_FIND) {
            updateLayoutWidth();
            m_oReplaceEditText.setVisibility(View.GONE);
            m_oMenu.setGroupVisible(R.id.find_group, true);
            m_oMenu.setGroupVisible(R.id.replace_group, false);

            m_oMenu.setGroupVisible(R.id.option_group, true);

            hideReplaceFragment();

        } else {
            // A zero width with weight 1 makes LinearLayout hand the find layout the space left
            // over beside the visible replace field.
            m_oFindLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            m_oReplaceEditText.setVisibility(View.VISIBLE);
            m_oMenu.setGroupVisible(R.id.find_group, false);

            if (DeviceUtil.isHandSet(m_oContext) && m_oContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                m_oMenu.setGroupVisible(R.id.replace_group, false);
                m_oMenu.setGroupVisible(R.id.option_group, false);

                showReplaceFragment();
            } else {
                m_oMenu.setGroupVisible(R.id.replace_group, true);
                m_oMenu.setGroupVisible(R.id.option_group, true);

                hideReplaceFragment();
            }
        }
    }

    /**
     * Only afterTextChanged acts, so the menu state is computed from the field's final text.
     */
    protected TextWatcher m_oTextWatcher = new TextWatcher() {

            public void afterTextChanged(final Editable s) {
                    notifyTextChange();
            }

            public void beforeTextChanged(final CharSequence s, final int start, final int count,
                            final int after) {
                    // nothing to do
            }

            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                    // nothing to do
            }

    };

    /**
     * Repeats the delayed keyboard logic of onPrepareActionMode without changing search mode, so
     * callers can raise the keypad again later.
     */
    public void onRaiseKeypad() {
        if (m_oFindEditText != null) {
            // raise
            m_oFindEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (m_oFindEditText != null && m_oFindEditText.isFocused()) {
                        if( false == EditorUtil.isAccessoryKeyboardState(m_oContext)){
                            EditorUtil.showIme(m_oContext, m_oFindEditText);
                        }
                    }
                }

            }, 300);
        }
    }

    /**
     * As a non-static inner class, it reads the outer m_oItem by position rather than the list
     * passed to the constructor. It inflates the list item layout only when no recycled view is
     * given and casts the root to TextView.
     */
    public class TextEditorFindAdaptor extends ArrayAdapter<String> {
        public TextEditorFindAdaptor(final Context context, final int textViewResourceId, final ArrayList<String> objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(final int p_nPosition, final View p_oView, final ViewGroup p_oParent) {

            View ret = p_oView;
            TextView t = null;
            if (ret == null) {
                ret = LayoutInflater.from(getContext()).inflate(R.layout.texteditor_findreplacemode_listitem, null, false);
                t = (TextView) ret;
            } else {
                t = (TextView) ret;
            }

            // The color is applied on every bind because recycled views arrive with whatever state
            // they last had.
            t.setTextColor(Color.rgb(119, 106, 103));
            t.setText(m_oItem.get(p_nPosition));

            return ret;
        }

        @Override
        public View getDropDownView(final int p_nPosition, final View p_oView, final ViewGroup p_oParent) {
            return super.getDropDownView(p_nPosition, p_oView, p_oParent);
        }
    }

    /**
     *  Locale 변경 시 옵션 팝업에 전달한다.
     */
    public void onLocale() {
        // Forwards the locale change only while the popup is showing, since a closed popup has
        // nothing to relabel.
        if(mOptionFragment != null && mOptionFragment.isPopupShowing()){
            mOptionFragment.onLocale();
        }
    }

    @Override
    public void onClick(final View v) {

        switch(v.getId()) {
        
        }
    }

    /**
     * Like onLocale, the key event is forwarded only to a popup that is currently showing.
     */
    public void dispatchKeyEvent() {
        if(mOptionFragment != null && mOptionFragment.isPopupShowing()){
            mOptionFragment.dispatchKeyEvent();
        }
    }


    /**
     *  Replace Fragment 를 보여준다.
     */
    public void showReplaceFragment(){
        // Looks up the fragment by tag so an existing one is reused. A ViewStub is removed from
        // the hierarchy once inflated, so the lookup returns null on later calls and the panel
        // holder is inflated only once.
        FragmentManager fm		= m_oEditor.getFragmentManager();
        Fragment replaceFragment = fm.findFragmentByTag("UiReplaceOptionFragment");
        if(replaceFragment == null){
            replaceFragment = new UiReplaceOptionFragment();
        }
        ViewStub stub = (ViewStub)m_oEditor.findViewById(R.id.stub_panel_holder_for_replace);
        if(stub != null){
            stub.inflate();
        }

        // A newly created fragment is not yet visible, so it is added. Adding it to the back stack
        // lets Back pop the panel.
        if(!replaceFragment.isVisible()){
            m_oEditor.getFragmentManager().beginTransaction()
                    .add(com.privenex.akaribbon.R.id.panel, replaceFragment, "UiReplaceOptionFragment")
                    .addToBackStack("UiReplaceOptionFragment")
                    .commit();
        }
    }


    /**
     *  Replace Fragment 를 숨긴다.
     */
    public void hideReplaceFragment(){
        // Removes the fragment only when it is found and visible. The removal is committed without
        // a back-stack entry.
        FragmentManager fm		= m_oEditor.getFragmentManager();
        Fragment replaceFragment = fm.findFragmentByTag("UiReplaceOptionFragment");
        if(replaceFragment != null && replaceFragment.isVisible()){
            m_oEditor.getFragmentManager().beginTransaction()
                    .remove(replaceFragment)
                    .commit();
        }
    }

    /**
     * Tells the option popup that replace is available, and this callback answers true every time.
     */
    @Override
    public boolean checkReplaceOffered() {
        return true;
    }
}
