/*
 * Shows the Chromecast controller as a dialog fragment on top of a plain FragmentActivity. In
 * onCreate, the activity reuses the fragment already registered under "chromecast" if one exists,
 * or else creates and shows a new one, and hands it the "castdata" parcel either way. The activity
 * finishes when the fragment reports dismissal. Like ChromeCastActivity, it returns fileId and
 * fileName with RESULT_OK when the fragment is disconnected.
 */
package com.privenex.googleservice.chromecast.uicontroller;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.privenex.googleservice.chromecast.PoChromeCastData;
import com.privenex.office.link.R;

public class ChromeCastDialogActivity extends FragmentActivity implements DialogInterface.OnDismissListener
{
    private UiChromeCastDialogFragment m_oChromecastFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_chrome_cast_dialog_activity_layout);

        PoChromeCastData oChromeCastData = null;
        
        Bundle bundle = this.getIntent().getExtras();

        m_oChromecastFragment = (UiChromeCastDialogFragment) getSupportFragmentManager().findFragmentByTag("chromecast");
        // When the activity is recreated, the fragment manager restores the dialog fragment. In
        // that case show is skipped so that no second copy appears; in the new case the data is
        // set before show.
        boolean bRestored = m_oChromecastFragment != null;
        if (bRestored == false)
        {
            m_oChromecastFragment = (UiChromeCastDialogFragment) UiChromeCastDialogFragment.newInstance();
        }

        oChromeCastData = (PoChromeCastData) bundle.getParcelable("castdata");
        m_oChromecastFragment.setChromeCastData(oChromeCastData);
        if (bRestored == false)
        {
            m_oChromecastFragment.show(getSupportFragmentManager(), "chromecast");
        }

        // This is set on every create, including restores, because a restored fragment is a new
        // object with no listener field set. UiChromeCastDialogFragment calls it from onDestroy
        // with a null dialog.
        m_oChromecastFragment.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ChromeCastDialogActivity.this.finish();
            }
        });
    }
    
    @Override
    public void onBackPressed()
    {
        m_oChromecastFragment.finishChromeCast();
    }
    
    @Override
    public void finish()
    {
        if (m_oChromecastFragment.isDisConnected() == true)
        {
            PoChromeCastData data = m_oChromecastFragment.getCurrentCastData();

            Bundle bundle = new Bundle();
            bundle.putString("fileId", data.fileId);
            bundle.putString("fileName", data.fileName);
            
            Intent intent = new Intent();
            intent.putExtras(bundle);
            this.setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }
    
    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // RESULT_OK without data is set first. finish may then replace it with the file extras if
        // the fragment is disconnected.
        this.setResult(Activity.RESULT_OK);
        finish();
    }
    
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        
        Bundle bundle = intent.getExtras();
        m_oChromecastFragment.setChromeCastData((PoChromeCastData)bundle.getParcelable("castdata"));
    }
}
