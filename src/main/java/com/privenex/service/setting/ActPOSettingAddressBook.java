/*
 * Shows the address-book settings screen. Its add-people entry carries a label with the last
 * contact sync time, and its hidden-list entry opens the hidden-people screen. The activity
 * registers itself with the shared friend operator in onCreate and removes itself in onDestroy, so
 * each finished friend event reaches onFriendEventFinish, which enables the add-people entry and
 * refreshes the time label. Actions that read contacts first ask the permission manager for
 * READ_CONTACTS with a request code, ADDRESS_ADD or ADDRESS_SYNC. The permission callback uses
 * that code to open the collect-info dialog or to start a sync, and the system's permission
 * results are passed back to the same manager.
 */
package com.privenex.service.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import com.privenex.common.PermissionInfo;
import com.privenex.common.PermissionManager;
import com.privenex.common.base.ActPOPreferenceBase;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.filemanager.polink.friend.PoFriendOperator;
import com.privenex.filemanager.polink.friend.PoFriendPref;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.office.link.R;

import java.text.DateFormat;
import java.util.Date;

public class ActPOSettingAddressBook extends ActPOPreferenceBase
    implements Preference.OnPreferenceClickListener, PoFriendOperator.PoFriendOperatorCallback
{
    /**
     * Both are looked up by key in onCreate after the XML is loaded; the add-people entry keeps
     * the enabled state the XML gives it until the operator is found initialised or a friend event
     * finishes.
     */
    Preference mAddressBookAddPeople, mAddressBookHiddenList;
    /**
     * These request codes go into PermissionInfo.what and are read back in the permission callback
     * to choose which action runs once READ_CONTACTS is granted.
     */
    private final int ADDRESS_ADD = 0;
    private final int ADDRESS_SYNC = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        // Registered before any friend-list work starts below, so the finish of the
        // updateFriendList call in this method reaches onFriendEventFinish.
        PoFriendOperator.getInstance().addPoFriendOperatorCallback(this);

        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setTitle( R.string.addressBook);
        mActionBar.setDisplayHomeAsUpEnabled( true);
        
        // Must come before the findPreference calls and updateAddressBookLastSyncTime, which all
        // look up keys defined in this resource.
        addPreferencesFromResource( R.xml.setting_address_book);

        // The time label is set here only after an initial sync has happened; otherwise the XML
        // summary stays until a friend event finishes.
        if( PoFriendPref.isInitializeSync( this ) == true ) {
            updateAddressBookLastSyncTime();
        }
        mAddressBookAddPeople	= findPreference( "keyAddressBookAddPeople" );
        mAddressBookHiddenList	= findPreference( "keyAddressBookHiddenList" );

        // address book hiding people list click listener 등록
        mAddressBookHiddenList.setOnPreferenceClickListener( this );
        // When the operator is not yet initialised, the entry stays as the XML set it and a
        // friend-list load starts; onFriendEventFinish enables the entry when the load completes.
        if( PoFriendOperator.getInstance().isInitialized() == true ) {
            // 사람추가하기 버튼
            mAddressBookAddPeople.setEnabled( true );
        } else {
            // 주소록 초기화
            PoFriendOperator.getInstance().updateFriendList();
        }

        // Log Data 기본값 설정.
        if( existCreateLogData() == false )
            updateActCreateLog( "Setting", "ContactManager" );
    }

    @Override
    protected void onDestroy() {
        // Pairs with the addPoFriendOperatorCallback call in onCreate, so friend events stop
        // reaching this activity once it is destroyed.
        PoFriendOperator.getInstance().removePoFriendOperatorCallback( this );
        super.onDestroy();
    }

    public boolean onOptionsItemSelected( MenuItem item ) {
        int Id = item.getItemId();
        if( Id == android.R.id.home ) {
            // Home closes the screen only while the up arrow is shown, which onCreate turns on;
            // otherwise the item falls through to the base class.
            if((getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) == ActionBar.DISPLAY_HOME_AS_UP) {
                finish();
                return true;
            }
        }

        return super.onOptionsItemSelected( item );
    }

    /**
     * Shows the label under the add-people entry: the date and the time on two lines from the stored
     * sync time. A value of 0 or less means no sync time is stored and selects the collect-info text
     * instead.
     */
    private void updateAddressBookLastSyncTime() {
        String lastSyncTime;
        String strDate = null;
        long lChkTime = PoFriendPref.getAddressSyncTime( this);
        if( 0 < lChkTime ) {
            // Both formats follow the device locale, and the time format also follows the
            // 12/24-hour setting. For a positive stored millisecond value, strDate becomes the
            // short date, a newline, then the time, and this text is inserted into the
            // addressBookSyncTime string.
            DateFormat dateFormat = android.text.format.DateFormat.getDateFormat( this);
            DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat( this );
            Date currentDate = new Date( lChkTime );
	        strDate = dateFormat.format( currentDate);
	        strDate += "\n";
	        strDate += timeFormat.format( currentDate);
	        lastSyncTime = getString( R.string.addressBookSyncTime, strDate );
        } else {
        	lastSyncTime =  getString(R.string.string_common_address_collect_info);
        }
        // The entry is looked up by key instead of through mAddressBookAddPeople because onCreate
        // calls this method before that field is assigned.
        findPreference( "keyAddressBookAddPeople" ).setSummary( lastSyncTime );
    }

    public boolean onPreferenceClick( Preference preference ) {
        // Only the hidden-list entry is handled; any other preference returns false.
        if( preference.equals( mAddressBookHiddenList ) == true ) {
            // hiding people list
            return onClickHidingPeopleList();
        }
        return false;
    }

    /**
     * Returns the permission manager's answer unchanged, and callers go on only when it is true.
     * The callback below runs the action matching the request code when a later result reports 0.
     */
    private boolean checkPermission(int nRequestCode){
        PermissionInfo oInfo = new PermissionInfo();
        oInfo.what = nRequestCode;

        return PermissionManager.getInstance().requestPermission( oInfo, this, android.Manifest.permission.READ_CONTACTS, new PermissionManager.PermissionInterface()
        {
            @Override
            public void onPermissionsResult( PermissionInfo result )
            {
                // A result of 0 runs the action matching the request code; any other result, or
                // any other code, runs nothing.
                if( result.result == 0 )
                {
                    if( result.what == ADDRESS_ADD)
                    {
                        createAddressDlg();
                    }
                    else if( result.what == ADDRESS_SYNC)
                    {
                        addressBookSync();
                    }
                }
            }

            @Override
            public String getPermissionCustomDlgStr(PermissionInfo result, boolean isRedemand) {
                int resID;
                // isRedemand chooses the wording for a repeated request over the wording for a
                // first request.
                if(isRedemand)
                {
                    resID = R.string.permission_request_acounts_redemand;
                }
                else
                {
                    resID = R.string.permission_request_acounts;
                }
                return getString(resID);
            }

            @Override
            public void onPermissionDlgShow(PermissionInfo result, int nRequestCode) {

            }

            @Override
            public void onPermissionDlgHide(PermissionInfo result, int nRequestCode, boolean isOK) {

            }

            @Override
            public void onShowSettingMenu(PermissionInfo result) {

            }

            @Override
            public void onDontRedmand(PermissionInfo result, int nRequestCode) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // System permission results are passed on to the permission manager so the outcome of the
        // request made in checkPermission can be handled there.
        PermissionManager.getInstance().onRequestPermissionsResult(permissions,grantResults);
    }

    private void createAddressDlg()
    {
        // When the check returns false, no dialog is built here; after a result of 0 the
        // permission callback calls this method again, and it checks the permission again.
        if( checkPermission(ADDRESS_ADD) == false )	return;

        Dialog addressCollectDlg = DlgFactory.createAddressCollectInfoDialog( this, new DialogListener() {
            @Override
            public void onClickDialogItem(boolean bOK, boolean bCheck, boolean isHiddenKey, int nPalettePosition) {
                if(bOK)
                {
                    // The sync runs only when the operator is already initialised. The callback is
                    // added again before syncing so that onFriendEventFinish refreshes the label
                    // when the sync ends.
                    if(PoFriendOperator.getInstance().isInitialized())
                    {
                        PoFriendOperator.getInstance().addPoFriendOperatorCallback(ActPOSettingAddressBook.this);
                        PoFriendOperator.getInstance().syncFriendList();
                    }
                }
            }
        });

        // Cancelling the dialog records a page event; a confirm press is handled by the listener
        // above instead.
        addressCollectDlg.setOnCancelListener( new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    recordPageEvent();
                }
            }
        );
        recordDlgPopUpEvent( mLogData.getDocPage(), "SyncContacts");
        addressCollectDlg.show();
        // Sets a fixed width from a dimension resource and lets the height wrap its content.
        addressCollectDlg.getWindow().setLayout(getResources().getDimensionPixelSize(R.dimen.dialog_address_collect_info_dlg_width), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private boolean onClickAddressBookSync()
    {
        // Both paths return false whether or not the sync was started.
        if( checkPermission(ADDRESS_SYNC) == false ) return false;
        addressBookSync();
        return false;
    }

    private void addressBookSync()
    {
        PoFriendOperator.getInstance().syncFriendList();
    }

    private boolean onClickHidingPeopleList() {
        // While the HTTP interface reports the on-management state, a short toast is shown and the
        // hidden list is not opened.
        if(PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement())
        {
            Toast.makeText( ActPOSettingAddressBook.this, getString( R.string.string_error_onbbibbo_notime), Toast.LENGTH_SHORT).show();
            return false;
        }
        Intent hidePeopleIntent = new Intent( this, ActPOSettingAddressHiddenList.class );
        startActivity( hidePeopleIntent );

        return false;
    }

    public void onFriendEventStart(int nError) {

    }

    public void onFriendEventFinish() {

        // An entry that is already enabled is left unchanged, but the label is refreshed after
        // every finished friend event, including the first load started in onCreate.
        if( mAddressBookAddPeople.isEnabled() == false ) {
            mAddressBookAddPeople.setEnabled( true );
        }

        updateAddressBookLastSyncTime();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFriendAdd() {
    }
}
