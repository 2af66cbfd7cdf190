/*
 * Keeps the app's progress dialogs in static fields so any caller can show, update and hide them
 * without holding a reference. A normal dialog and an instant dialog share the same show, text and
 * hide calls; when the instant-mode flag is set and an instant dialog is registered, those calls
 * go to it instead. A separate transfer dialog keeps a running progress total and per-file
 * entries, and its commands are relayed to a later-registered listener along with the object from
 * setDriveObj. Dialogs must be registered through the setters first; most methods do nothing while
 * their dialog is null.
 */
package com.privenex.filemanager;

import com.privenex.office.link.appcompat.AppCompatProgressDialog;
import com.privenex.CommonContext;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;

public class FmFileProgress {
	
	private static AppCompatProgressDialog m_oProgressDialog		= null;
	private static UiListProgressDialog m_oTransferProgressDialog	= null;
	private static AppCompatProgressDialog m_oInstantProgressDialog	= null;
	
	private static UiUnitView.OnCommandListener m_oTransferUIProgressDialogListener = null;	
	/**
	 * Attached to the transfer dialog once. It drops the dialog's params and passes m_oDrive
	 * instead, so the target listener can be swapped through registerCommandListener without
	 * registering again.
	 */
	private static UiUnitView.OnCommandListener m_oTransferProgressDialogListener = new UiUnitView.OnCommandListener() {	
		@Override
		public void onCommand (UiUnitView oView, UiEnum.EUnitCommand eCommand, Object... params) {
			if(m_oTransferUIProgressDialogListener != null)
				m_oTransferUIProgressDialogListener.onCommand(oView, eCommand, m_oDrive);
		}
	};
	
	private static int m_nNormalProgressTitleID   = 0;
	private static int m_nNormalProgressMessageID = 0;
	private static int m_nTransperProgressMessageID = 0;
	/**
	 * Running total built up by setProgressIncreaseBy and reset to 0 by showTransferProgress.
	 */
	private static int m_nProgress = 0;
	private static Object m_oDrive = null;
	/**
	 * When true and an instant dialog exists, show, text and hide calls go to the instant dialog;
	 * stopProgress sets it back to false.
	 */
	private static boolean m_bInstantProgressMode = false;
	
	/**
	 * Progress object를 set한다.
	 * 
	 * parameter oPrg	Progress 객체
	 */	
	public static void setProgress(AppCompatProgressDialog oPrg){
		m_oProgressDialog = oPrg;
	}
	
    public static void startProgress()
    {
		// Instant mode wins: the normal dialog is not shown at all in that case.
		if (null != m_oInstantProgressDialog && m_bInstantProgressMode){
			m_oInstantProgressDialog.show();
			return;
		}
    	if (null == m_oProgressDialog)
    		return;
        m_oProgressDialog.show();
    }
    
	/**
	 * 전송 Progress object를 set한다.
	 * 
	 * parameter oPrg	Progress 객체
	 */
	public static void setTransferProgress(UiListProgressDialog oPrg){
		m_oTransferProgressDialog = oPrg;
		// oPrg must be non-null, since it is used at once to attach the forwarding listener.
		m_oTransferProgressDialog.registerCommandListener(m_oTransferProgressDialogListener);
	}
    
    public static void setTransferProgress(int nMax){
    	// Sends the value straight to the transfer dialog without updating m_nProgress, so a later
    	// setProgressIncreaseBy adds to the old total; a transfer dialog must already be set.
    	m_oTransferProgressDialog.setProgress(nMax);
    }
    
    public static void setInstantProgress(AppCompatProgressDialog oPrg){    	
    	m_oInstantProgressDialog = oPrg;
    }

    public static void startProgress(int nTitleID, int nMessageID)
    {
    	// Returns before storing the IDs when no normal dialog exists, even if an instant dialog
    	// is registered.
    	if (null == m_oProgressDialog)
    		return;
    	
    	m_nNormalProgressTitleID   = nTitleID;
    	m_nNormalProgressMessageID = nMessageID;

    	String strTitle = null;
    	String strMessage = null;
    	// A resource ID of 0 means no text, and null is passed on to setProgressText instead of a
    	// resource lookup.
    	strTitle = m_nNormalProgressTitleID!=0?CommonContext.getApplicationContext().getText(m_nNormalProgressTitleID).toString():null;
    	strMessage = m_nNormalProgressMessageID!=0?CommonContext.getApplicationContext().getText(m_nNormalProgressMessageID).toString():null;
    	FmFileProgress.setProgressText(strTitle, strMessage);
    	
		if (null != m_oInstantProgressDialog && m_bInstantProgressMode){
			m_oInstantProgressDialog.show();
			return;
		}
    	
        m_oProgressDialog.show();
    }
    
	public static void showTransferProgress(int resId) {
		// Hides the normal dialog first so only the transfer dialog stays visible; this happens
		// even when no transfer dialog is set.
		if(m_oProgressDialog != null && m_oProgressDialog.isShowing())
			m_oProgressDialog.hide();

		if(m_oTransferProgressDialog == null)
			return;
		
		m_nTransperProgressMessageID = resId;

		// Resets the total and then adds 0, which pushes a zero value to the dialog before it is
		// shown.
		m_nProgress = 0;
		setProgressIncreaseBy( m_nProgress ) ;
		m_oTransferProgressDialog.setTitle(resId);
		m_oTransferProgressDialog.show(true);
	}
    
	public static void setWebTransferMode(boolean isDownload){
		if(m_oTransferProgressDialog != null)
			m_oTransferProgressDialog.setModeAsDownload(isDownload);
	}
	
    
    public static void setProgressIncreaseBy(int nValue){
    	
    	if (null == m_oTransferProgressDialog)
    		return;    	
   	
   		// Example: after showTransferProgress, calls with 30 and then 45 leave the dialog at 75.
   		FmFileProgress.m_nProgress += nValue;
   		m_oTransferProgressDialog.setProgress( FmFileProgress.m_nProgress );  
    }

    public static void setProgressText(String strTitle, String strMessage)
    {
		if (null != m_oInstantProgressDialog && m_bInstantProgressMode){
			m_oInstantProgressDialog.setTitle(strTitle);
			m_oInstantProgressDialog.setMessage(strMessage);
			return;
		}
    	
    	if (null == m_oProgressDialog)
    		return;    			
    	
    	m_oProgressDialog.setTitle(strTitle);
    	m_oProgressDialog.setMessage(strMessage);
    }    
    
    public static void addTransfer( final FmFileItem curFile )
    {
    	if(m_oTransferProgressDialog != null)
    		m_oTransferProgressDialog.addFileItem( curFile );
    }
    
    public static void setCurrentProgressCount( final int nCount, final int nCurrent )
    {
    	if(m_oTransferProgressDialog != null)
    		m_oTransferProgressDialog.setCurrentProgressCount( nCount, nCurrent );
    }

    public static void setIndeterminateProgress( boolean bIsIndeterminate )
    {
    	if(m_oTransferProgressDialog != null)
    		m_oTransferProgressDialog.setIndeterminateProgress( bIsIndeterminate );
    }

    public static void stopProgress()
    {
		// Clears instant mode so later calls go back to the normal dialog, which is hidden here in
		// either case.
		if (null != m_oInstantProgressDialog && m_bInstantProgressMode){
			m_oInstantProgressDialog.hide();
			m_bInstantProgressMode = false;
		}
		
        if (null != m_oProgressDialog)
        	m_oProgressDialog.hide();
    }
    
   public static void stopTransferProgress(){
    	// show(false) is how the transfer dialog is hidden.
    	if (null != m_oTransferProgressDialog)
    		m_oTransferProgressDialog.show(false);
    }
    
    public static void registerCommandListener(UiUnitView.OnCommandListener listener) {
		m_oTransferUIProgressDialogListener = listener;
	}
    
    public static void setDriveObj(Object oDrive) {
    	m_oDrive = oDrive;
    }
    
	/**
	 * Covers only the normal and instant dialogs; setCanceledOnTouchOutside below also covers the
	 * transfer dialog.
	 */
	public static void setCancelEnable(boolean bEnable)
	{
		if( m_oInstantProgressDialog != null)
		{
			m_oInstantProgressDialog.setCancelable(bEnable);
		}
		if( m_oProgressDialog != null)
		{
			m_oProgressDialog.setCancelable(bEnable);
		}
	}
	public static void setCanceledOnTouchOutside(boolean bEnable)
	{
		if( m_oInstantProgressDialog != null)
		{
			m_oInstantProgressDialog.setCanceledOnTouchOutside(bEnable);
		}
		if( m_oProgressDialog != null)
		{
			m_oProgressDialog.setCanceledOnTouchOutside(bEnable);
		}
		if( m_oTransferProgressDialog != null)
		{
			m_oTransferProgressDialog.setCanceledOnTouchOutside(bEnable);
		}
	}
}
