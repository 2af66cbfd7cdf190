/*
 * Shows the Cloud Print web page in a WebView inside a dialog and feeds it the document to print.
 * setPrintData must store the MIME type, title and content URI before the page asks for them.
 * onActivityCreated loads the page with a JavaScript bridge named AndroidPrintDialog. When that
 * page finishes loading, PrintDialogWebClient injects script that builds the print document from
 * the bridge getters and passes window messages to onPostMessage, where the close message
 * dismisses the dialog and notifies the dismiss listener. The bridge's data getters answer only
 * while m_szPageUrl, kept current by the web client, has the dialog URL's scheme and host.
 */
package com.privenex.googleservice.print;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.privenex.office.link.R;
import com.privenex.util.EditorUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class CloudPrintDialogFragment extends DialogFragment implements View.OnClickListener
{
	/**
	 * The page first loaded into the WebView; its scheme and host also decide which pages the
	 * bridge answers.
	 */
	private static final String PRINT_DIALOG_URL = "https://www.google.com/cloudprint/dialog.html";
	private static final String JS_INTERFACE = "AndroidPrintDialog";
	private static final String CLOSE_POST_MESSAGE_NAME = "cp-dialog-on-close";
	private static final String HELP_URL = "http://www.google.com/cloudprint/learn/";
	private static final String CONTENT_TRANSFER_ENCODING = "base64";

	public static final String TAG = "CloudPrintDialog";

	private static final String ZXING_URL = "http://zxing.appspot.com";

	/**
	 * Request code that onActivityResult matches for the QR scan result.
	 */
	private static final int ZXING_SCAN_REQUEST = 65743;

	private WebView dialogWebView;

	/**
	 * Written by the web client callbacks and read by bridge methods, which WebView calls on a
	 * separate thread, hence volatile.
	 */
	private volatile String m_szPageUrl;

	String	m_szType;
	String	m_szTitle;
	Uri		m_oContent;
	View	m_oView;
	
	private DialogInterface.OnDismissListener m_oOnDismissListener;
	private DialogInterface.OnCancelListener m_oOnCancelListener;
	
	public static CloudPrintDialogFragment newInstance() {
	      
		return new CloudPrintDialogFragment();
	   	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// If onCreateDialog has already inflated m_oView, the dialog owns that view, so the
		// superclass result is returned instead of a second copy.
		if( m_oView != null )
		{
			this.setCancelable(true);
			this.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
			return super.onCreateView(inflater, container, savedInstanceState);
		}
		
		m_oView = inflater.inflate( R.layout.cloud_print_dialog_layout, container );

		return m_oView;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) 
	{
		// This view becomes the dialog's content, and onActivityCreated later finds the WebView
		// inside it.
		m_oView = LayoutInflater.from(getActivity()).inflate( R.layout.cloud_print_dialog_layout, null, false);
		
		Dialog dialog = new Dialog( getActivity());
		dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
		dialog.setContentView(m_oView);
		
		View title = m_oView.findViewById(R.id.title_view);  
		title.setVisibility(View.VISIBLE); 
		((TextView)m_oView.findViewById(R.id.title)).setText(R.string.string_google_cloud_printer);
		
		((ImageButton)m_oView.findViewById(R.id.help)).setOnClickListener( this );
		
		// The height is given in dip and converted to pixels for the window. The background is not
		// dimmed, and a touch outside does not cancel the dialog.
		int nDialogHeight = 650;
		dialog.getWindow().getAttributes().height = EditorUtil.dipToPixel(getActivity(), nDialogHeight);
		
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.setCanceledOnTouchOutside(false);
		
		return dialog;
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) 
    {
    	super.onActivityCreated(savedInstanceState);
    
        // Needs m_oView from onCreateDialog or onCreateView. JavaScript must be enabled for the
        // calls injected in onPageFinished to run.
        dialogWebView = (WebView)m_oView.findViewById(com.privenex.uilibrary.R.id.webview);
        dialogWebView.getSettings().setJavaScriptEnabled(true);
        dialogWebView.setWebViewClient(new PrintDialogWebClient());
        // The bridge is visible to any page the WebView loads, so its data getters check
        // isPrintDialogPage first.
        dialogWebView.addJavascriptInterface( new PrintDialogJavaScriptInterface(), JS_INTERFACE );
        dialogWebView.loadUrl( PRINT_DIALOG_URL );
	}
    
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	

	@Override
	public void onCancel(DialogInterface dialog) 
	{
    	if( m_oOnCancelListener != null )
		{
			m_oOnCancelListener.onCancel( dialog );
		}
	}
	
	public void setOnDismissListener(DialogInterface.OnDismissListener oListener)
	{
		m_oOnDismissListener = oListener;
	}
	
	public void setOnCancelListener( DialogInterface.OnCancelListener oListener )
	{
		m_oOnCancelListener = oListener;
	}
	
	/**
	 * Only stores the values; the bridge reads them later, when the page calls it.
	 */
	public void setPrintData( String szType, String szTitle, Uri oContent)
	{
		m_szType		= szType;
		m_szTitle		= szTitle;
		m_oContent		= oContent;
	}
	
	public void goHelpPage()
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(HELP_URL));
        getActivity().startActivity(intent);
	}
	
	@Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) 
	{
        // Only a successful scan whose result has an http or https scheme is loaded. A missing
        // SCAN_RESULT or any other scheme is dropped.
        if ( requestCode == ZXING_SCAN_REQUEST && resultCode == Activity.RESULT_OK ) 
        {
            String result = data.getStringExtra( "SCAN_RESULT" );
            String szScheme = result != null ? Uri.parse( result ).getScheme() : null;
            if( "https".equalsIgnoreCase( szScheme ) || "http".equalsIgnoreCase( szScheme ) )
            {
                dialogWebView.loadUrl( result );
            }
        }
    }

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.help)
		{
			goHelpPage();
		}
	}

	/**
	 * Compares scheme and host only, ignoring case, so any path or query on the dialog's host
	 * passes. It returns false before the first page starts loading.
	 */
	private boolean isPrintDialogPage()
	{
		String szUrl = m_szPageUrl;
		if( szUrl == null )
			return false;
		Uri oDialogUri = Uri.parse( PRINT_DIALOG_URL );
		Uri oPageUri = Uri.parse( szUrl );
		return oDialogUri.getScheme().equalsIgnoreCase( oPageUri.getScheme() )
				&& oDialogUri.getHost().equalsIgnoreCase( oPageUri.getHost() );
	}

	final class PrintDialogJavaScriptInterface 
	{
		@JavascriptInterface
	    public String getType() 
	    {
			if( !isPrintDialogPage() )
				return null;
			return m_szType;
	    }
	
		@JavascriptInterface
		public String getTitle() 
		{
			if( !isPrintDialogPage() )
				return null;
			return m_szTitle;
		}
		
		@JavascriptInterface
		public String getContent() 
		{
			// Returns an empty string, never null, when the page is refused or the read fails,
			// since the initial value is kept.
			String encodedContentString = "";
			if( !isPrintDialogPage() )
				return encodedContentString;
			try 
			{
				InputStream is = getActivity().getContentResolver().openInputStream( m_oContent );
				
				ByteArrayOutputStream oByteArrayOutputStream = new ByteArrayOutputStream();
				
				byte[] buffer = new byte[ 1024 * 4 ];
				int nLength = is.read( buffer );
				
				// read returns -1 at end of stream, which ends the loop; the whole content is
				// collected in memory.
				while( nLength >= 0 ) 
				{
					oByteArrayOutputStream.write( buffer, 0, nLength );
					
					nLength = is.read( buffer );
				}
				
				is.close();
				oByteArrayOutputStream.flush();
				
				// DEFAULT flags wrap the Base64 output into lines; getEncoding tells the page how
				// to decode it.
				encodedContentString = Base64.encodeToString( oByteArrayOutputStream.toByteArray(), Base64.DEFAULT );
			} 
			catch ( FileNotFoundException e ) 
			{
				e.printStackTrace();
			} 
			catch ( IOException e ) 
			{
				e.printStackTrace();
			}
			
			return encodedContentString;
		}
	
		@JavascriptInterface
	    public void onPostMessage(String message) 
	    {
			// Matched by prefix, so any message starting with the close name counts. The dialog is
			// dismissed first, then the listener is called with null because no DialogInterface is
			// passed.
			if( message.startsWith( CLOSE_POST_MESSAGE_NAME ) )
			{
				dismiss();
				if( m_oOnDismissListener != null )
				{
					m_oOnDismissListener.onDismiss(null);
				}
			}
	    }
	
		@JavascriptInterface
	    public String getEncoding() 
	    {
	    	return CONTENT_TRANSFER_ENCODING;
	    }
	}

	private final class PrintDialogWebClient extends WebViewClient 
	{
		@Override
		public void onPageStarted( WebView view, String url, Bitmap favicon )
		{
			// The URL is recorded as soon as loading starts, so the bridge stops answering as soon
			// as navigation leaves the dialog host.
			m_szPageUrl = url;
			super.onPageStarted( view, url, favicon );
		}

		@Override
	    public boolean shouldOverrideUrlLoading( WebView view, String url )
		{
			// Links on the scan site launch a QR scanner app for a result; returning true keeps
			// the WebView from loading them. If no app handles the intent, the URL is loaded in
			// the WebView.
			if( url.startsWith( ZXING_URL ) )
		    {
		    	final Intent intent = new Intent( "com.google.zxing.client.android.SCAN" );
		    	intent.putExtra( "SCAN_MODE", "QR_CODE_MODE" );
		    	try 
		    	{
		    		startActivityForResult( intent, ZXING_SCAN_REQUEST );
		    		return true;
		        } 
		    	catch( ActivityNotFoundException error ) 
		    	{
		    		view.loadUrl( url );
		        }
		    } 
			else 
		    {
		    	view.loadUrl( url );
		    }
		    
			return false;
	    }
	
		@Override
		public void onPageFinished( WebView view, String url )
		{
			m_szPageUrl = url;
			// Exact string match, so a redirect or a query added to the dialog URL skips the
			// injection.
			if( PRINT_DIALOG_URL.equals( url ) )
			{
				// The first script builds the document from the four bridge getters and sets it;
				// the second passes every window message's data to onPostMessage.
				view.loadUrl( "javascript:printDialog.setPrintDocument(printDialog.createPrintDocument(window.AndroidPrintDialog.getType(),window.AndroidPrintDialog.getTitle(),window.AndroidPrintDialog.getContent(),window.AndroidPrintDialog.getEncoding()))" );
				view.loadUrl( "javascript:window.addEventListener('message',function(evt){window.AndroidPrintDialog.onPostMessage(evt.data)}, false)" );
			}
		}
	}
}
