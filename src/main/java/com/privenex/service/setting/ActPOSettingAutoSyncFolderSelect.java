/*
 * Hosts a folder-chooser fragment for picking the auto-sync folder and adds a new-folder action to
 * it. onCreate puts the fragment into the content frame and then sets up the action bar. The
 * add-folder menu item opens a name dialog filled with the name the fragment suggests, and a
 * confirmed, non-empty name is handed to the fragment to create the folder.
 */
package com.privenex.service.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.dialog.InputDialogListener;
import com.privenex.office.link.R;
import com.privenex.service.fragment.FmtSettingFolderChooser;

public class ActPOSettingAutoSyncFolderSelect extends AppCompatActivity {
    public static final String      TAG 	                    = "ActPOSettingAutoSyncFolderSelect";

    FmtSettingFolderChooser mFragment;
    /**
     * Finished and set to null in onDestroy when it is not null.
     */
    private ActionMode mActionMode = null;		// Action Bar Mode

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.act_setting_autosyncfolder );
        setFragment();
        setupActionBar();
    }

    private void setFragment(){
        mFragment = new FmtSettingFolderChooser();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Using replace means a recreated activity swaps its restored fragment for a new one
        // instead of stacking a second fragment in the same container.
        transaction.replace(R.id.contentFrame, mFragment, FmtSettingFolderChooser.TAG);
        transaction.commit();
    }

    private void setupActionBar(){
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setTitle( R.string.autosync_folder_select);
        mActionBar.setDisplayHomeAsUpEnabled( true );
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if( mActionMode != null )
            mActionMode.finish();
        mActionMode = null;
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu )
    {
        MenuInflater inflater = getMenuInflater();
        // Uses the copy action-mode menu, which has to contain the addFolder item handled in
        // onOptionsItemSelected.
        inflater.inflate( R.menu.action_mode_copy, menu );

        return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        if( item.getItemId() == android.R.id.home )	{
            if( (getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) == ActionBar.DISPLAY_HOME_AS_UP )
                finish();
        }                               else if(item.getItemId() == R.id.addFolder) {
            AddFolderDialogShow();
        }
            // Both the home item and the add-folder item still fall through to the base class, and
            // its result is returned.
            return super.onOptionsItemSelected( item );
    }

    public void AddFolderDialogShow() {
        // The default name comes from the fragment, so mFragment must already be set by
        // setFragment.
        String nDefFolderName = mFragment.getNewFolderName();
        Dialog fileNameDialog = DlgFactory.createFileNameDialog( this
                , getResources().getString( R.string.newFolder )
                , getResources().getString( R.string.confirm )
                , getResources().getString( R.string.cancel )
                , nDefFolderName
                , false
                , new InputDialogListener() {
                    @Override
                    public void onInputResult ( boolean bOK, boolean bCheck, String strFileName){
                        if (bOK){
                            // A cancelled dialog or an empty name creates nothing.
                            if (!TextUtils.isEmpty( strFileName )){
                                mFragment.makeNewFolder( strFileName );
                            }

                        }
                    }
                }
                , true);
        fileNameDialog.show();
    }

}
