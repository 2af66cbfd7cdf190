/*
 * Runs a small step machine over the passcode field. The text watcher calls onPasscodeEntered once
 * the field holds PASSCODE_LENGTH characters, and mStep decides what happens to the entry: it is
 * checked against the stored passcode, kept as a new one, or compared with that kept one. mState
 * is read once from the launching intent; it picks the first step and what a correct current
 * passcode leads to. Every way out goes through finishWith. The fingerprint reader exists only on
 * the lock screen and listens only between onResume and onPause.
 */
package com.privenex.service.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.privenex.common.base.ActPoAppCompatBase;
import com.privenex.filemanager.polink.apppasscode.POAppPassPreferenceUtil;
import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine.PoPasscodeResult;
import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine.PoPasscodeState;
import com.privenex.office.link.R;
import com.privenex.service.setting.fingerprint.FingerprintPasscode;
import com.privenex.service.setting.fingerprintUiHelper.FingerprintUiHelper;

/**
 * The app passcode screen. The "STATE_ACTION" extra (a PoPasscodeState ordinal) says what to do:
 * set a new passcode (typed twice), unlock the app, clear the passcode or change it (both after
 * the current one). A wrong passcode is refused and the input starts again; on the lock screen an
 * enrolled fingerprint also unlocks. The result code is a PoPasscodeResult ordinal.
 */
public class ActPOPasscode extends ActPoAppCompatBase {
    /**
     * Number of characters at which afterTextChanged submits the entry.
     */
    public static final int PASSCODE_LENGTH = 4;

    /**
     * ENTER_CURRENT checks against the stored passcode; ENTER_NEW and CONFIRM_NEW take the new one
     * twice.
     */
    private enum Step { ENTER_CURRENT, ENTER_NEW, CONFIRM_NEW }

    private PoPasscodeState mState;
    private Step mStep;
    /**
     * First entry of a new passcode, kept until CONFIRM_NEW compares against it; replaced each
     * time ENTER_NEW runs.
     */
    private String mNewPasscode;

    private TextView mTvTitle;
    private TextView mTvError;
    private EditText mEtPasscode;
    /**
     * Null unless mState is STATE_PASS_LOCK, so onResume and onPause test it before use.
     */
    private FingerprintPasscode mFingerprint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_po_passcode);
        mTvTitle = (TextView) findViewById(R.id.tvPasscodeTitle);
        mTvError = (TextView) findViewById(R.id.tvPasscodeError);
        mEtPasscode = (EditText) findViewById(R.id.etPasscode);
        // With no extra the screen acts as the lock. The ordinal indexes values() directly, so a
        // value outside the enum's range throws ArrayIndexOutOfBoundsException.
        mState = PoPasscodeState.values()[getIntent().getIntExtra("STATE_ACTION", PoPasscodeState.STATE_PASS_LOCK.ordinal())];
        // Setting a first passcode skips the check of the current one. setStep uses mTvTitle and
        // mEtPasscode, so it must run after the findViewById calls; its setText("") comes before
        // the watcher exists.
        setStep(mState == PoPasscodeState.STATE_PASS_INIT ? Step.ENTER_NEW : Step.ENTER_CURRENT);
        mEtPasscode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an exact length of four submits; the field clearing in setStep and
                // showError calls this again with length 0, which does nothing.
                if (s.length() == PASSCODE_LENGTH) {
                    onPasscodeEntered(s.toString());
                }
            }
        });
        if (mState == PoPasscodeState.STATE_PASS_LOCK) {
            mFingerprint = new FingerprintPasscode(this, (ImageView) findViewById(R.id.ivFingerprint), (TextView) findViewById(R.id.tvFingerprint), new FingerprintUiHelper.Callback() {
                @Override
                public void onAuthenticated() {
                    // A recognised fingerprint ends the lock just as a correct passcode does.
                    finishWith(PoPasscodeResult.RESULT_PASS_SUCCESS);
                }

                @Override
                public void onError(int nCode) {
                }

                @Override
                public void onHelp(int nCode) {
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mFingerprint != null) mFingerprint.startListening();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mFingerprint != null) mFingerprint.stopListening();
    }

    private void setStep(Step step) {
        mStep = step;
        switch (step) {
            case ENTER_CURRENT:
                mTvTitle.setText(R.string.inputpass);
                break;
            case ENTER_NEW:
                mTvTitle.setText(R.string.passcode_new_settings);
                break;
            case CONFIRM_NEW:
                mTvTitle.setText(R.string.passcode_confirm_settings);
                break;
        }
        // Emptying the field lets the watcher collect the next four characters.
        mEtPasscode.setText("");
    }

    private void onPasscodeEntered(String passcode) {
        switch (mStep) {
            case ENTER_CURRENT:
                // A wrong entry keeps the current step; showError only empties the field.
                if (!passcode.equals(POAppPassPreferenceUtil.getPasscodePreferences(this))) {
                    showError(R.string.passcode_wrong_settings);
                    return;
                }
                mTvError.setVisibility(View.GONE);
                if (mState == PoPasscodeState.STATE_PASS_LOCK) {
                    finishWith(PoPasscodeResult.RESULT_PASS_SUCCESS);
                } else if (mState == PoPasscodeState.STATE_PASS_UNLOCK) {
                    POAppPassPreferenceUtil.setAppPasscodeSetting(this, false);
                    finishWith(PoPasscodeResult.RESULT_SETTING_CLEAR);
                } else {
                    setStep(Step.ENTER_NEW);
                }
                break;
            case ENTER_NEW:
                mNewPasscode = passcode;
                mTvError.setVisibility(View.GONE);
                setStep(Step.CONFIRM_NEW);
                break;
            case CONFIRM_NEW:
                // A mismatch sends the user back to ENTER_NEW, so both entries are typed again:
                // 1234 then 1243 shows the error and asks for a new passcode.
                if (!passcode.equals(mNewPasscode)) {
                    showError(R.string.passcode_mismatch_settings);
                    setStep(Step.ENTER_NEW);
                    return;
                }
                // The code is stored before the setting is switched on.
                POAppPassPreferenceUtil.setPasscodePreferences(this, passcode);
                POAppPassPreferenceUtil.setAppPasscodeSetting(this, true);
                finishWith(PoPasscodeResult.RESULT_PASS_SETTING);
                break;
        }
    }

    private void showError(int resId) {
        mTvError.setText(resId);
        mTvError.setVisibility(View.VISIBLE);
        mEtPasscode.setText("");
    }

    /** The launcher reads its outer-app data back from the result. */
    private void finishWith(PoPasscodeResult result) {
        Intent data = new Intent();
        if (getIntent().hasExtra("KEY_OUTER_DATA")) {
            data.putExtra("KEY_OUTER_DATA", (android.os.Parcelable) getIntent().getParcelableExtra("KEY_OUTER_DATA"));
        }
        // The caller must compare the result code with PoPasscodeResult ordinals.
        setResult(result.ordinal(), data);
        finish();
    }

    /** The lock cannot be left by going back: the app goes to the background instead. */
    @Override
    public void onBackPressed() {
        switch (mState) {
            case STATE_PASS_LOCK:
                moveTaskToBack(true);
                break;
            case STATE_PASS_INIT:
                finishWith(PoPasscodeResult.RESULT_NOT_SETTING);
                break;
            case STATE_PASS_UNLOCK:
                finishWith(PoPasscodeResult.RESULT_SETTING_CLEAR_CANCEL);
                break;
            // Any state not listed above ends with RESULT_UNSET.
            default:
                finishWith(PoPasscodeResult.RESULT_UNSET);
                break;
        }
    }
}
