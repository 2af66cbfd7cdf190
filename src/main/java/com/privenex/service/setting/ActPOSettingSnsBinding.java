/*
 * Lists the SNS accounts bound to the user, one PrefBindingSNSInfo row each, under the
 * keySNSBindingList category. onCreate loads the XML and asks for the OAuth service list through
 * the PoLinkHttpInterface singleton. In debuggable builds it also posts three sample entries to
 * updateBindingSNSInfo after 2000 ms, and that method rebuilds the category. Each row reports
 * check changes back through onBindingSNSCheckChanged, which can send a disconnect request and
 * always shows a toast.
 */
package com.privenex.service.setting;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceCategory;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.Toast;

import com.privenex.common.base.ActPOPreferenceBase;
import com.privenex.common.polink.sns.UIBindingSNSInfo;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.binding.PoBindingResultData;
import com.privenex.office.link.R;

import java.util.ArrayList;

public class ActPOSettingSnsBinding extends ActPOPreferenceBase implements PoLinkHttpInterface.OnHttpBindingResultListener, PrefBindingSNSInfo.PrefBindingSNSInfoListener {

	/**
	 * Category that holds one PrefBindingSNSInfo row per account; updateBindingSNSInfo replaces
	 * its contents.
	 */
	PreferenceCategory mSNSBindingList;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(R.string.SnsBindingSetting);
		actionBar.setDisplayHomeAsUpEnabled(true);

		//preference xml parser
		addPreferencesFromResource(R.xml.sns_binding_setting_mode);
		// Looked up after the XML is added, since updateBindingSNSInfo relies on this field when
		// the delayed task runs.
		mSNSBindingList = (PreferenceCategory) findPreference( "keySNSBindingList" );
		// OAuth 서비스 목록 리스트 요청
		PoLinkHttpInterface.getInstance().IHttpBindingOauthlist();
		// TEST : 가데이터 추가
		if( ( getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE ) != 0 )
		new Handler().postDelayed( new Runnable()
		{
			// Runs about 2000 ms later on the thread that created the Handler, here the UI thread,
			// so it may change the preference list.
			@Override
			public void run()
			{
				ArrayList< UIBindingSNSInfo > snsInfoList = new ArrayList< UIBindingSNSInfo >();
				snsInfoList.add( new UIBindingSNSInfo( "google", "providerUser1", "userId1", "tester1@mail.example" ) );
				snsInfoList.add( new UIBindingSNSInfo( "facebook", "providerUser2", "userId2", "tester2@mail.example" ) );
				snsInfoList.add( new UIBindingSNSInfo( "twitter", "providerUser3", "userId3", "tester3@mail.example" ) );
				updateBindingSNSInfo( snsInfoList );
			}
		}, 2000 );

	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		if( item.getItemId() == android.R.id.home ) {
			if( ( getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP ) == ActionBar.DISPLAY_HOME_AS_UP ){
				finish();
			}
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Replaces the rows only when data has at least one entry; a null or empty list returns early
	 * and leaves the current rows in place.
	 */
	private void updateBindingSNSInfo( ArrayList< UIBindingSNSInfo > data )
	{
		if( data == null || data.size() <= 0 ) return;

		// Clearing first keeps repeated updates from piling up duplicate rows.
		mSNSBindingList.removeAll();

		for( UIBindingSNSInfo info : data )
		{
			PrefBindingSNSInfo preferenceBindingSNSInfo = new PrefBindingSNSInfo( this );
			preferenceBindingSNSInfo.setBindingSNSInfo( info );
			// Each row reports its check changes to this activity's onBindingSNSCheckChanged.
			preferenceBindingSNSInfo.setBindingSNSInfoListener( this );
			mSNSBindingList.addPreference( preferenceBindingSNSInfo );
		}
	}

	@Override
	public void OnHttpFail(PoHttpRequestData data, int errCode) {
	}

	@Override
	public void OnOAuthBindingResult( PoBindingResultData resultData ) {
	}

	@Override
	public void onBindingSNSCheckChanged( boolean checked, UIBindingSNSInfo snsInfo )
	{
		// Only a change to checked sends a disconnect request for that provider id and user id; a
		// change to unchecked only shows the toast.
		if( checked )
		{
			PoLinkHttpInterface.getInstance().IHttpBindingDisconnect( snsInfo.getProviderId(), snsInfo.getUserId() );
		}
		// The toast shows the provider id and the new state, for example "google check changed :
		// true".
		Toast.makeText( this, snsInfo.getProviderId() + " check changed : " + checked, Toast.LENGTH_SHORT).show();
	}
}
