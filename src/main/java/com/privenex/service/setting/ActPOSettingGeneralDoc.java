/*
 * Shows the general document settings: two PrefRadioButton items choose whether documents open in
 * edit or view mode, and a switch turns auto-restore on and gates its interval list. onCreate
 * loads the XML and wires the click and change listeners. When neither stored radio key is true,
 * it checks view mode, and it sets the interval list's enabled state to match the switch. A radio
 * click checks the clicked item, unchecks the other and records in mModeChanged whether the choice
 * moved. Each switch change enables or disables the interval list again.
 */
package com.privenex.service.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.privenex.CommonContext;
import com.privenex.common.base.ActPOPreferenceBase;
import com.privenex.office.link.R;

public class ActPOSettingGeneralDoc extends ActPOPreferenceBase implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
	/**
	 * Holds the stored KeyOpenEditMode value read in onCreate, which is the only place in this
	 * class that writes it.
	 */
	private boolean mIsStartEditMode = false;
	/**
	 * Each radio click sets this to whether that click changed the selection, so clicking the
	 * already checked radio sets it to false.
	 */
	private boolean mModeChanged = false;
    private PrefRadioButton mEditMode;
    private PrefRadioButton mViewMode;
    private SwitchPreference  mAutoRestore;
    private ListPreference mAutoRestoreInterval;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        CommonContext.setFmActivity(this);

        addPreferencesFromResource( R.xml.setting_general_doc );
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.generalSettingDoc);
        actionBar.setDisplayHomeAsUpEnabled(true);

        mEditMode= (PrefRadioButton) findPreference( "KeyOpenEditMode" );
        mViewMode= (PrefRadioButton) findPreference( "KeyOpenViewMode" );

		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences( this );
		// Both radio keys default to false when never stored, which leads to the view-mode default
		// below.
		boolean isEditMode = sharedPref.getBoolean( "KeyOpenEditMode", false );
		boolean isViewMode = sharedPref.getBoolean( "KeyOpenViewMode", false );

		mIsStartEditMode = isEditMode;
		if( isEditMode == false && isViewMode == false )
		{
			// With neither key stored as true, view mode is checked so that the pair does not
			// start with nothing selected.
			mViewMode.setChecked( true );
		}

		mEditMode.setOnPreferenceClickListener(this);
		mViewMode.setOnPreferenceClickListener(this);

		mAutoRestore = (SwitchPreference) findPreference( "keyAutoRestore" );
		mAutoRestoreInterval =(ListPreference) findPreference( "keyAutoRestoreInterval" );

		// The interval list is usable only while auto-restore is on; onPreferenceChange keeps this
		// in step whenever the switch is toggled later.
		if(mAutoRestore.isChecked()) {
			mAutoRestoreInterval.setEnabled(true);
		} else {
			mAutoRestoreInterval.setEnabled(false);
		}

		mAutoRestore.setOnPreferenceChangeListener(this);

		if(!existCreateLogData())
			updateActCreateLog( "Setting", "Documents" );

    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        if( item.getItemId() == android.R.id.home ) {
            // Finishes only when the home-as-up bit is set in the display options, tested by
            // masking that bit; super is called in either case.
            if( ( getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP ) == ActionBar.DISPLAY_HOME_AS_UP ){
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState( Bundle savedInstanceState )
    {
        // Adds KEY_RECREATE=true to the bundle before the base class saves its own state.
        savedInstanceState.putBoolean( "KEY_RECREATE", true );
        super.onSaveInstanceState( savedInstanceState );
    }

	@Override
	public boolean onPreferenceClick(Preference preference) {
		boolean res = false;

		if ( preference.equals( mEditMode ) )
		{
			// True only when edit mode was not already checked, so clicking the current choice
			// again records no change.
			mModeChanged = !mEditMode.isChecked();
			mEditMode.setChecked( true );
			mViewMode.setChecked( false );
		}
		else if( preference.equals(mViewMode) )
		{
			mModeChanged = !mViewMode.isChecked();
			mEditMode.setChecked( false );
			mViewMode.setChecked( true );
		}

		// 라디오 모드는 체크 상태가 바뀌어야하기 때문에 preference에서의 리턴값은 항상 false;
		res = false;

		return res;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// newValue is the switch's new Boolean; equals(true) compares it with a boxed true, so
		// only a true value enables the interval list.
		if(newValue.equals(true)) {
			mAutoRestoreInterval.setEnabled(true);
		} else {
			mAutoRestoreInterval.setEnabled(false);
		}

		// Returning true lets the switch store its new value.
		return true;
	}
}
