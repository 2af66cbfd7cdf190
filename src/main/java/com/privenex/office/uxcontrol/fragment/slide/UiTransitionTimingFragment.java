/*
 * Lets the user choose how the current slide advances: on touch, after a timed delay, or both.
 * onCreateView builds a two-row toggle list and the minute, second and hundredths fields. onStart
 * then loads the page's transition settings from the core engine into the m-fields and copies them
 * into the list and the fields. Toggling a row flips the matching flag and writes all six values
 * back at once through setSlideShowEffect, but a typed delay is turned into milliseconds and
 * written only in onDismiss. One TextWatcher shared by the three fields clamps typed values to the
 * limit of the field that last had focus.
 */
package com.privenex.office.uxcontrol.fragment.slide;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;
import com.privenex.util.EditorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UiTransitionTimingFragment extends UiCommonBaseFragment implements View.OnFocusChangeListener, UiUnitView.OnCommandListener{

    /**
     * Assigned in onStart, not in onCreateView, so every core call (loading, toggling, dismissing)
     * depends on onStart having run first.
     */
    private CoCoreFunctionInterface mCoreInterface;

    private View mView;
    private UiUnit_ListControl m_oListControl;
    private List<UiUnit_ListControl.Item> mMenuItems;

    private EditText mMinute;
    private EditText mSecond;
    private EditText mMilliSecond;

    /**
     * The field that last gained focus, which picks the clamp limit in textWatcher. It stays null
     * until a field is focused, and the watcher then applies the 99 limit.
     */
    private EditText mCurrentEditText;

    /**
     * When true, setApplyEffect sends APPLY_ALL_PAGES as the page argument instead of the current
     * page number.
     */
    private boolean m_bApplyAllPages     = false;

    private static final int APPLY_ALL_PAGES  = 0;

    /**
     * Minutes and seconds are capped at 59. The third field is capped at 99 because it holds
     * hundredths of a second, not milliseconds.
     */
    private static final int MIN_SEC_MAX_VALUE = 59;
    private static final int MILLI_SEC_MAX_VALUE = 99;

    /**
     * These mirror the page's SLIDE_TRANSITION_INFO. Effect, option and duration are only carried
     * through unchanged to setSlideShowEffect. mIsAdvClick and mIsAdvTime are 0/1 flags, and
     * mAdvTime is in milliseconds.
     */
    private int     mEffectType = 0;
    private int     mOptionType = 0;
    private int     mDuration   = 0;
    private int     mIsAdvClick = 0;
    private int     mIsAdvTime  = 0;
    private int     mAdvTime    = 0;

    /**
     * A list row that carries an action code. The two codes are also the rows' positions in
     * mMenuItems, and onRunSelectedItemFuction relies on that to index the list by action.
     */
    public static class TransitionTimingMenuItem extends UiUnit_ListControl.Item {
        public static final int TRANSITION_ON_TOUCH = 0;
        public static final int TRANSITION_ATFTER  = 1;

        protected int       mWhatToDo;
        public TransitionTimingMenuItem(String i_strName, int i_nIconRes, int i_nCheckIconRes, int i_nIndex) {
            super(i_strName, i_nIconRes, i_nCheckIconRes);
            mWhatToDo = i_nIndex;
        }

        public int getWhatToDo() {
            return mWhatToDo;
        }
    }

    /**
     * Each row is {label string, icon (-1 for none), check icon, action code}. Row order must keep
     * each action code equal to its row index.
     */
    private final int[][] mTransitionTimingMenu = {
            // String, Icon, CheckIcon, WhatToDo
            { R.string.slide_show_transition_effect_1, -1, R.drawable.p7_ed_btn_done, TransitionTimingMenuItem.TRANSITION_ON_TOUCH },
            { R.string.slide_show_transition_effect_3, -1, R.drawable.p7_ed_btn_done, TransitionTimingMenuItem.TRANSITION_ATFTER },
    };

    private int[][] mMenuArray = mTransitionTimingMenu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView =  inflater.inflate(R.layout.fragment_slide_transition_timing, container, false);

        // The list control must exist before initControls adds its native view to the container.
        initTransitionTimingList();
        initControls();

        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();

        mCoreInterface = CoCoreFunctionInterface.getInstance();

        // Order matters: the engine values must be loaded before initTransitionTimingInfo reads
        // them into the rows and fields.
        getSlideTransitionInfo();
        initTransitionTimingInfo();
    }

    private void initTransitionTimingList() {

        mMenuItems = new ArrayList<>();

        TransitionTimingMenuItem Item;

        int nSize = mMenuArray.length;
        for (int i = 0; i < nSize; i++) {

            Item = new TransitionTimingMenuItem( getResources().getString(mMenuArray[i][0]), mMenuArray[i][1], mMenuArray[i][2], mMenuArray[i][3] );

            mMenuItems.add(Item);
        }

        m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, mMenuItems);
        m_oListControl.setEvent( UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect );
        m_oListControl.registerCommandListener(this);
    }

    private void initControls() {

        LinearLayout frame = (LinearLayout) mView.findViewById(R.id.fragment_container);
        frame.addView(m_oListControl.getNativeView());

        mMinute        = (EditText)mView.findViewById(R.id.minute);
        mSecond        = (EditText)mView.findViewById(R.id.second);
        mMilliSecond   = (EditText)mView.findViewById(R.id.millisecond);

        mMinute.setOnFocusChangeListener(this);
        mSecond.setOnFocusChangeListener(this);
        mMilliSecond.setOnFocusChangeListener(this);
        mMinute.addTextChangedListener(textWatcher);
        mSecond.addTextChangedListener(textWatcher);
        mMilliSecond.addTextChangedListener(textWatcher);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus is handled, so losing focus leaves mCurrentEditText pointing at the
        // previous field.
        if( hasFocus) {
            if( v == mMinute) {
                    mCurrentEditText = mMinute;

            } else if( v == mSecond) {
                    mCurrentEditText = mSecond;
            }

            if( v == mMilliSecond) {
                    mCurrentEditText = mMilliSecond;
            }
        }
    }

    private void initTransitionTimingInfo() {

        // A row's visibility flag serves as its on/off state, and onRunSelectedItemFuction reads
        // it back through isShown.
        if(mIsAdvClick == 0) {
            mMenuItems.get(0).setVisibility(false);
        } else {
            mMenuItems.get(0).setVisibility(true);
        }

        // With timed advance off, the fields are disabled and show 00 whatever delay the engine
        // reported.
        if( mIsAdvTime == 0) {
            mMenuItems.get(1).setVisibility(false);

            mMinute.setEnabled(false);
            mSecond.setEnabled(false);
            mMilliSecond.setEnabled(false);

            mMinute.setText("00");
            mSecond.setText("00");
            mMilliSecond.setText("00");

        }else {
            mMenuItems.get(1).setVisibility(true);

            mMinute.setEnabled(true);
            mSecond.setEnabled(true);
            mMilliSecond.setEnabled(true);

            // Each part is what remains after the next larger unit is removed. For mAdvTime =
            // 83450: minutes 1 - 0 = 1 gives "01", seconds 83 - 60 = 23 gives "23", and hundredths
            // (83450 - 83000) / 10 = 45 gives "45". Minutes past a whole hour wrap back toward 0.
            String minute = String.format("%02d",TimeUnit.MILLISECONDS.toMinutes(mAdvTime) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(mAdvTime)));
            mMinute.setText(minute);

            String second = String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(mAdvTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(mAdvTime)));
            mSecond.setText(second);

            String millisecond = String.format("%02d", ( TimeUnit.MILLISECONDS.toMillis(mAdvTime) - TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS.toSeconds(mAdvTime)) ) / 10);
            mMilliSecond.setText(millisecond);

        }
    }

    private void getSlideTransitionInfo() {

        // Only the current page is read, even though setApplyEffect can write to all pages.
        int nCurPage = mCoreInterface.getCurrentPageNumber();

        EV.SLIDE_TRANSITION_INFO info = mCoreInterface.getSlideShowEffect(nCurPage);

        mEffectType = info.nEffectType;
        mOptionType = info.nOptionType;
        mIsAdvClick = info.bAdvClick;
        mDuration   = info.nDuration;
        mIsAdvTime  = info.bAdvTime;
        mAdvTime    = info.nAdvTime;
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            String strChangedText = s.toString();
            // Minute and second fields get 59. The millisecond field, and the null case before any
            // focus, get 99.
            int nEditTextValueMaxSize = (mCurrentEditText == mMinute || mCurrentEditText == mSecond) ? MIN_SEC_MAX_VALUE : MILLI_SEC_MAX_VALUE;

            try {

                // Text longer than two characters is replaced. For example, "123" in the second
                // field becomes "59" with a toast, and "000" becomes "0". Editing s here fires the
                // watcher again, but the new text is within the limit, so that second pass changes
                // nothing.
                if( strChangedText.length() > 2) {
                    s.clear();

                    EditorUtil.popupInputLimitationToast(mView.getContext(), 0, nEditTextValueMaxSize );

                    if( Integer.parseInt(strChangedText) == 0) {
                        s.append("0");
                    } else {
                        s.append(String.valueOf(nEditTextValueMaxSize));
                    }
                } else {
                    // Two-character values outside 0..limit are replaced by the limit. For
                    // example, "75" in the minute field becomes "59", and "-1" becomes the field's
                    // maximum. Text that doesn't parse is left as it is.
                    int value = Integer.parseInt(strChangedText);

                    if( value < 0 || value > nEditTextValueMaxSize ) {
                        s.clear();
                        s.append(String.valueOf(nEditTextValueMaxSize));

                        EditorUtil.popupInputLimitationToast(mView.getContext(), 0, nEditTextValueMaxSize);
                    }
                }
            } catch ( NumberFormatException e) {
            }
        }
    };


    @Override
    public void onCommand(UiUnitView i_view, UiEnum.EUnitCommand i_nCommand, Object... args) {
        switch ( i_nCommand ) {
            case eUC_ItemSelect :
                // args[0] is the tapped row position. The row's action code is passed on, not the
                // position.
                int nSelectedItem = (int) args[0];
                TransitionTimingMenuItem item = (TransitionTimingMenuItem) mMenuItems.get(nSelectedItem);
                onRunSelectedItemFuction(item.getWhatToDo());

                break;
        }
    }

    public void onRunSelectedItemFuction(int nSelectedItem) {

        // The row's current state. Selecting the row flips it, and the flag and the fields follow.
        boolean isVisible = mMenuItems.get(nSelectedItem).isShown();

        switch (nSelectedItem) {
            case TransitionTimingMenuItem.TRANSITION_ON_TOUCH :
                if ( isVisible ) {
                    mMenuItems.get(nSelectedItem).setVisibility(false);
                    mIsAdvClick = 0;
                } else {
                    mMenuItems.get(nSelectedItem).setVisibility(true);
                    mIsAdvClick = 1;
                }
                // Redraws the list so the check mark matches the new visibility.
                m_oListControl.getAdapter().notifyDataSetChanged();

                break;

            case TransitionTimingMenuItem.TRANSITION_ATFTER :
                if ( isVisible ) {
                    // Turning timed advance off also zeroes the stored delay, so the write below
                    // sends 0, not the old value.
                    mMenuItems.get(nSelectedItem).setVisibility(false);
                    mIsAdvTime = 0;
                    mAdvTime   = 0;

                    mMinute.setText("00");
                    mSecond.setText("00");
                    mMilliSecond.setText("00");
                    mMinute.setEnabled(false);
                    mSecond.setEnabled(false);
                    mMilliSecond.setEnabled(false);
                } else {
                    // Turning it on enables the fields but keeps mAdvTime unchanged. The typed
                    // delay takes effect only in onDismiss.
                    mMenuItems.get(nSelectedItem).setVisibility(true);
                    mIsAdvTime = 1;
                    mMinute.setEnabled(true);
                    mSecond.setEnabled(true);
                    mMilliSecond.setEnabled(true);
                }
                m_oListControl.getAdapter().notifyDataSetChanged();

                break;
        }

        // Every toggle is written to the engine immediately, using whatever mAdvTime holds at that
        // moment.
        setApplyEffect();
    }

    /**
     * Sends all six values together, so fields the user didn't change must still hold what
     * getSlideTransitionInfo loaded.
     */
    private void setApplyEffect() {

        if ( m_bApplyAllPages ) {
            mCoreInterface.setSlideShowEffect(APPLY_ALL_PAGES, mEffectType, mOptionType, mDuration, mIsAdvClick, mIsAdvTime, mAdvTime);
        } else {
            mCoreInterface.setSlideShowEffect(mCoreInterface.getCurrentPageNumber(), mEffectType, mOptionType, mDuration, mIsAdvClick, mIsAdvTime, mAdvTime);
        }
    }

    @Override
    public String getTitleString(Activity activity) {
        return activity.getString(R.string.slide_show_transition_title4);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

        /* TIME Edit Text */
        if( mMenuItems.get(1).isShown()) {
            // Converts the fields back to milliseconds, counting an empty field as 0. For example,
            // "01", "23", "45" gives 60000 + 23000 + 450 = 83450. This runs only while the After
            // row is on, so a disabled timer is not rewritten here.
            mAdvTime = ( ( mMinute.getText().toString().length() > 0) ? Integer.parseInt(mMinute.getText().toString()) : 0) * 60 * 1000
                     + ( ( mSecond.getText().toString().length() > 0) ? Integer.parseInt(mSecond.getText().toString()) : 0) * 1000
                     + ( ( mMilliSecond.getText().toString().length() > 0) ? Integer.parseInt(mMilliSecond.getText().toString()) : 0) * 10;

            setApplyEffect();
        }
    }

    @Override
    protected boolean isShowAsActivityOnPhoneUI() {
        return true;
    }
    @Override
    protected int getPopupFragmentWidthFromChild() {
        return FrameLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    public boolean isEnable(RibbonCommandEvent i_commandEvent) {
        // Always enabled for any ribbon command.
        return true;
    }
}
