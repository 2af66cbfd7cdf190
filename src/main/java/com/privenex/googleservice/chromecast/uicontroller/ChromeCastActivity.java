/*
 * Hosts the Chromecast controller screen. The fragment tagged "chromecast" receives the
 * PoChromeCastData parcel from the "castdata" extra when the activity is created and again on each
 * new intent. PoChromeCastReflectionAPI is initialised in onCreate, given the media route menu
 * item when the menu is built, and unregistered in onDestroy. Back presses are handed to the
 * fragment. When the fragment reports that it is disconnected, finishing returns the cast file's
 * id and name to the caller.
 */
package com.privenex.googleservice.chromecast.uicontroller;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.privenex.ServiceMenuUtil;
import com.privenex.googleservice.chromecast.PoChromeCastData;
import com.privenex.office.link.R;
import com.privenex.statistics.chromecast.PoChromeCastReflectionAPI;

public class ChromeCastActivity extends AppCompatActivity implements DialogInterface.OnDismissListener
{
    private UiChromeCastFragment m_oChromecastFragment;
    private ActionBar mActionBar;
    private Toolbar mToolBar;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_chrome_cast_activity_layout);

        PoChromeCastData oChromeCastData = null;
        
        Bundle bundle = this.getIntent().getExtras();

        setTitle(R.string.string_chrome_cast);
        
        // The fragment is only looked up here and never created. The layout must register it under
        // this tag by the time setContentView returns, because it is used three lines later.
        m_oChromecastFragment = (UiChromeCastFragment) getSupportFragmentManager().findFragmentByTag("chromecast");

        oChromeCastData = (PoChromeCastData) bundle.getParcelable("castdata");
        m_oChromecastFragment.setChromeCastData(oChromeCastData);
        
        PoChromeCastReflectionAPI.initMediaRouterObject(this);
    }
    
    @Override
    public void onBackPressed()
    {
        // super.onBackPressed is not called, so back alone never closes the activity; closing is
        // left to finishChromeCast.
        m_oChromecastFragment.finishChromeCast();
    }
    
    @Override
    public void finish()
    {
        // A result is set only after a disconnect. Otherwise the caller gets whatever result was
        // set earlier, or RESULT_CANCELED if none was set.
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
        // Goes through the overridden finish, so the disconnect result rule applies here too.
        finish();
    }
    
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        
        Bundle bundle = intent.getExtras();
        // setIntent is not called, so getIntent() still returns the first intent; only the
        // fragment sees the new cast data.
        m_oChromecastFragment.setChromeCastData((PoChromeCastData)bundle.getParcelable("castdata"));
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        
        PoChromeCastReflectionAPI.unregistMediaRouteButton();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.act_chromecast, menu);

        ServiceMenuUtil.updateMenuItemForMediaRouteByTarget(this, menu, R.id.media_route_menu_item);

        PoChromeCastReflectionAPI.registMediaRouteButton(menu, R.id.media_route_menu_item);

        return true;
    }
}
