/*
 * Manages the app passcode lock and the fingerprint unlock option. The passcode switch does not
 * set the passcode by itself: when its stored value changes, onSharedPreferenceChanged starts the
 * passcode activity in set-up or unlock mode. onActivityResult then turns the returned code into a
 * PoPasscodeResult and sets the switches to match it. mLastPasscodeResult holds that result while
 * those setChecked calls run, so the changes made for the not-set and clear-cancel results do not
 * start the passcode activity again; it goes back to RESULT_UNSET afterwards. The fingerprint
 * switch is enabled only while the passcode is on, the device has a secure lock screen and
 * fingerprints are enrolled; otherwise it is turned off, disabled or removed. After each result
 * the lock state is sent to the HTTP interface.
 */
package com.privenex.service.setting;

import android.app.KeyguardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.privenex.common.base.ActPOPreferenceBase;
import com.privenex.filemanager.polink.apppasscode.POAppPassPreferenceUtil;
import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.office.link.R;
import com.privenex.service.activity.ActPOPasscode;
import com.privenex.util.PreferencesUtil;

public class ActPOSettingAppPasscode extends ActPOPreferenceBase
implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    /**
     * This key names both the fingerprint switch in the XML and the stored flag in the
     * "FINGERPRINT_ENABLE_PREF" app preferences.
     */
    public static final String KEY_FINGERPRINT_ENABLE = "KEY_FINGERPRINT_ENABLE";

    /**
     * Every launch of the passcode activity uses this one request code, and onActivityResult reads
     * the result only for this code.
     */
    public static final int REQUEST_APPPASSCODE = 0;

    private Preference mPasscodeChange;
    private SwitchPreference mPasscodeSet;
    private SwitchPreference mPasscodeFingerprint;
    /**
     * Saves the fingerprint switch state when a passcode switch change forces fingerprint off, so
     * that a cancelled clear can put it back.
     */
    private boolean mbBeforeFingerprint;

    /**
     * Stays RESULT_UNSET except inside onActivityResult, where it holds the latest result so
     * onSharedPreferenceChanged can tell that a switch change came from that result and not from
     * the user.
     */
    private PoPasscodeDefine.PoPasscodeResult mLastPasscodeResult = PoPasscodeDefine.PoPasscodeResult.RESULT_UNSET;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        // resource 연결
        addPreferencesFromResource( R.xml.setting_passcode );

        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setTitle( R.string.passcodelock);
        mActionBar.setDisplayHomeAsUpEnabled( true );

        // passcode 설정
        mPasscodeSet	= (SwitchPreference)findPreference( "keyPasscode" );
        mPasscodeChange	= findPreference( "keyPasscodeChange" );
        mPasscodeFingerprint = (SwitchPreference)findPreference( KEY_FINGERPRINT_ENABLE );

        mPasscodeSet.setOnPreferenceChangeListener( this );
        mPasscodeChange.setOnPreferenceClickListener( this );
        mPasscodeFingerprint.setOnPreferenceChangeListener( this );
        
        // The switch is filled from the app passcode store before the shared-preference listener
        // is registered below, so this setChecked call cannot start the passcode activity.
        boolean bIsSet = POAppPassPreferenceUtil.getAppPasscodeSetting( this );
        mPasscodeSet.setChecked( bIsSet );
        mPasscodeChange.setEnabled( mPasscodeSet.isChecked() );
        // Reads the passcode switch state, so it has to run after setChecked.
        checkFingerprint();
        
        // From here until onDestroy unregisters it, every change to a stored value calls
        // onSharedPreferenceChanged.
        PreferenceManager.getDefaultSharedPreferences( this ).registerOnSharedPreferenceChangeListener( this );

        // Log Data 기본값 설정.
        updateActCreateLog("Setting", "AppPassCode");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        PreferenceManager.getDefaultSharedPreferences( this ).unregisterOnSharedPreferenceChangeListener( this );

        super.onDestroy();
    }

    @Override
    public boolean onPreferenceClick( Preference preference ) {
        if( preference.equals( mPasscodeChange ) == true )
            onClickChangePasscode();

        return false;
    }

    @Override
    public boolean onPreferenceChange( Preference preference, Object newValue ) {

        // Returning true lets each change be stored. The one veto is a fingerprint change while
        // the passcode switch is off, which leaves the fingerprint switch as it was.
        if(mPasscodeFingerprint != null) {
            if(preference == mPasscodeFingerprint && mPasscodeSet.isChecked() ) { // 지문인식 Enable 설정
                // The fingerprint choice is copied into the app preference store, and
                // checkFingerprint reads it back from there the next time the screen is created.
                PreferencesUtil.setAppPreferencesBool( this, "FINGERPRINT_ENABLE_PREF", KEY_FINGERPRINT_ENABLE, (Boolean)newValue );
            }
            else if(preference == mPasscodeFingerprint && !mPasscodeSet.isChecked()) { // 비밀번호 Set 해제
                return false;
            }
            else if(preference == mPasscodeSet) {
                // 비밀번호를 해제 or 설정한 상태에서 바로 지문인식 Enable 설정
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On API 23 and above, turning the passcode on enables fingerprint only with a
                    // secure lock screen and enrolled fingerprints. Turning it off, or lacking
                    // either, saves the fingerprint state in mbBeforeFingerprint and switches
                    // fingerprint off both on screen and in the app store. Below API 23 the whole
                    // fingerprint category is removed.
                    KeyguardManager mKeyguardMgr = getSystemService(KeyguardManager.class);
                    FingerprintManager hasset = getSystemService(FingerprintManager.class);
                    if ((Boolean)newValue && mKeyguardMgr != null && mKeyguardMgr.isKeyguardSecure()
                            && hasset != null && hasset.hasEnrolledFingerprints()) {
                        mPasscodeFingerprint.setEnabled(true);
                    }
                    else {
                        mPasscodeFingerprint.setEnabled(false);
                        mbBeforeFingerprint = mPasscodeFingerprint.isChecked();
                        mPasscodeFingerprint.setChecked(false);
                        PreferencesUtil.setAppPreferencesBool( this, "FINGERPRINT_ENABLE_PREF", KEY_FINGERPRINT_ENABLE, false );
                    }
                } else {
                    this.removeCategoryFingerprinte();
                }
            }
        }
        return true;
    }

    @Override
    public void onSharedPreferenceChanged( SharedPreferences sharedPreferences, String key ) {

        // Only keyPasscode can start the passcode activity, but any non-null key refreshes whether
        // the change entry is enabled.
        if( key != null ) {
            if ( key.equals( "keyPasscode" ) == true ) {
                // Example: the user turns the switch off and then cancels, so onActivityResult
                // sets it back on while RESULT_SETTING_CLEAR_CANCEL is held, and this check stops
                // that change from opening the unlock screen again.
                if( mLastPasscodeResult != PoPasscodeDefine.PoPasscodeResult.RESULT_NOT_SETTING &&
                    mLastPasscodeResult != PoPasscodeDefine.PoPasscodeResult.RESULT_SETTING_CLEAR_CANCEL ) {	// Passcode set/reset Dialog에서 취소클릭되면 불필요
                    onClickPasscodeSet( mPasscodeSet.isChecked() );
                }
            }
            mPasscodeChange.setEnabled( mPasscodeSet.isChecked() );
        }
    }

    private boolean onClickPasscodeSet( boolean checked ) {
        // A checked switch launches STATE_PASS_INIT and an unchecked one launches
        // STATE_PASS_UNLOCK; each is passed as the enum's ordinal under "STATE_ACTION".
        Intent newIntent = new Intent( this, ActPOPasscode.class );

        if( checked == true )
            newIntent.putExtra( "STATE_ACTION", PoPasscodeDefine.PoPasscodeState.STATE_PASS_INIT.ordinal() );
        else
            newIntent.putExtra( "STATE_ACTION", PoPasscodeDefine.PoPasscodeState.STATE_PASS_UNLOCK.ordinal() );

        startActivityForResult( newIntent, REQUEST_APPPASSCODE );		// ActivityResult Check

        return true;
    }

    private boolean onClickChangePasscode() {
        Intent newIntent = new Intent( this, ActPOPasscode.class );
        // Uses the same request code, so the result of a passcode change goes through the same
        // switch in onActivityResult.
        newIntent.putExtra( "STATE_ACTION", PoPasscodeDefine.PoPasscodeState.STATE_CHANGE_PASS.ordinal() );

        startActivityForResult( newIntent, REQUEST_APPPASSCODE );		// ActivityResult Check

        return false;
    }

    public boolean onOptionsItemSelected( MenuItem item ) {
        int Id = item.getItemId();
        if( Id == android.R.id.home )
        {
            // After finish() the item still goes to the base class, and its return value is
            // returned.
            if((getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) == ActionBar.DISPLAY_HOME_AS_UP)
                finish();
        }

        return super.onOptionsItemSelected( item );
    }

    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        if( requestCode == REQUEST_APPPASSCODE )
        {
            // resultCode is used directly as an index into PoPasscodeResult.values(), so the
            // passcode activity has to return one of that enum's ordinals; a value outside that
            // range throws ArrayIndexOutOfBoundsException.
            mLastPasscodeResult = PoPasscodeDefine.PoPasscodeResult.values()[resultCode];

            // The setChecked calls below run while mLastPasscodeResult still holds this result,
            // which is the value the check in onSharedPreferenceChanged reads.
            switch( mLastPasscodeResult )
            {
                case RESULT_PASS_SETTING:		// PassCode Set Completed
                    mPasscodeSet.setChecked( true );
                    break;
                case RESULT_SETTING_CLEAR:		// PassCode Reset Completed
                    mPasscodeSet.setChecked( false );
                    break;
                case RESULT_SETTING_CLEAR_CANCEL:		// PassCode Reset Cancel Case
                    mPasscodeSet.setChecked( true );
                    // With a secure lock screen and enrolled fingerprints, fingerprint is enabled
                    // again and set back to the state saved in mbBeforeFingerprint.
                    if( Build.VERSION.SDK_INT >= 23 ) {
                        KeyguardManager mKeyguardMgr = getSystemService( KeyguardManager.class );
                        FingerprintManager hasset = getSystemService( FingerprintManager.class );
                        if (mKeyguardMgr != null && mKeyguardMgr.isKeyguardSecure()
                                && hasset != null && hasset.hasEnrolledFingerprints()) {
                            if (mPasscodeFingerprint != null) {
                                mPasscodeFingerprint.setEnabled(true);
                                mPasscodeFingerprint.setChecked(mbBeforeFingerprint);
                                break;
                            }
                            mPasscodeFingerprint.setEnabled(false);
                            mPasscodeFingerprint.setChecked(false);
                        }
                    }
                    break;
                case RESULT_NOT_SETTING:		// PassCode Not Setting
                    mPasscodeSet.setChecked( false );
                    if( mPasscodeFingerprint != null ) {
                        mPasscodeFingerprint.setEnabled(false);
                        mPasscodeFingerprint.setChecked(false);
                    }
                    break;
                default:
                    break;
            }
        }
        // Runs for every request code, so the change entry and the lock flag sent to the server
        // both end up matching the final switch state.
        mPasscodeChange.setEnabled( mPasscodeSet.isChecked() );

        PoLinkHttpInterface.getInstance().IHttpAccountApplactionLock( mPasscodeSet.isChecked() );

        // Reset so that later switch changes made by the user are treated as new requests.
        mLastPasscodeResult = PoPasscodeDefine.PoPasscodeResult.RESULT_UNSET;
    }

    private void checkFingerprint() {
        // Cases: passcode on with a secure lock screen and enrolled fingerprints shows the stored
        // flag and enables the switch; any other case with fingerprint hardware shows it off and
        // disabled; no hardware, or an API level below 23, removes the category.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            KeyguardManager mKeyguardMgr = getSystemService( KeyguardManager.class );
            FingerprintManager fpManager = getSystemService( FingerprintManager.class );
            if( mPasscodeSet.isChecked() ) {
                if( mKeyguardMgr != null && mKeyguardMgr.isKeyguardSecure() && fpManager != null && fpManager.hasEnrolledFingerprints() ) {
                    boolean bIsEnabled = PreferencesUtil.getAppPreferencesBool( this, "FINGERPRINT_ENABLE_PREF", KEY_FINGERPRINT_ENABLE );
                    mPasscodeFingerprint.setChecked( bIsEnabled );
                    mPasscodeFingerprint.setEnabled( true );
                } else {
                    if( fpManager != null && fpManager.isHardwareDetected() ) {
                        mPasscodeFingerprint.setChecked( false );
                        mPasscodeFingerprint.setEnabled( false );
                    } else {
                        this.removeCategoryFingerprinte();
                    }
                }
            } else {
                if( fpManager != null && fpManager.isHardwareDetected() ) {
                    mPasscodeFingerprint.setChecked( false );
                    mPasscodeFingerprint.setEnabled( false );
                } else {
                    this.removeCategoryFingerprinte();
                }
            }
        } else {
            this.removeCategoryFingerprinte();
        }
    }

    private void removeCategoryFingerprinte() {
        // Either lookup can return null, and removal happens only when both are found, so calling
        // this after the category is gone does nothing.
        PreferenceScreen rootPS = (PreferenceScreen)findPreference( "PreferencePasscode" );
        PreferenceCategory fpPC = (PreferenceCategory)findPreference( "KeyCategoryFingerprint" );
        if( rootPS != null && fpPC != null ) {
            rootPS.removePreference( fpPC );
        }
    }
}
