/*
 * Downloads a document from a web URL into the app cache directory, shows a progress dialog during
 * the transfer, then opens the file through FmLauncherActivity. The caller constructs it with an
 * activity and a URL and calls start, which checks the extension, sets the target path and starts
 * the download. The HTTP singleton then calls OnExternalDownloadResult or OnHttpFail. Only the
 * file name, total size and downloading flag are parcelled, so a restored object needs onCreate
 * with the new activity before any callback arrives.
 */
package com.privenex.filemanager;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;

import com.privenex.common.dialog.DlgFactory;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultData;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.uicontrol.TransferProgressDialog;

import java.io.File;

public class FmExternalFileExecutor implements Parcelable, PoLinkHttpInterface.OnHttpExternalDownloadResultListener {
	
	private static final String DM_EXT_PDF = ".pdf";
	private static final String DM_EXT_HWP = ".hwp";
	private static final String DM_EXT_TXT = ".txt";
	private static final String DM_EXT_CSV = ".csv";
	private static final String DM_EXT_RTF = ".rtf";
	private static final String DM_EXT_POT = ".pot";
	private static final String DM_EXT_POTX = ".potx";
	private static final String DM_EXT_SHEET = ".xls";
	private static final String DM_EXT_SHEET_X = ".xlsx";
	private static final String DM_EXT_SLIDE = ".ppt";
	private static final String DM_EXT_SLIDE_X = ".pptx";
	private static final String DM_EXT_SLIDE_SHOW = ".pps";
	private static final String DM_EXT_SLIDE_SHOW_X = ".ppsx";
	private static final String DM_EXT_WORD = ".doc";
	private static final String DM_EXT_WORD_X = ".docx";
    private static final String DM_EXT_XLT = ".xlt";
    private static final String DM_EXT_XLTX = ".xltx";
	private static final String DM_EXT_DOT = ".dot";
	private static final String DM_EXT_DOTX = ".dotx";

	private Activity mActivity;
	private String mExternalDocUrl;
	private String mExternalDocDownloadedPath;
	private TransferProgressDialog mProgressDialog;
	private Handler mProgressHandler;
	private String mFilename;
	/**
	 * start sets it and both callbacks clear it; onCreate reattaches the dialog only while it is
	 * true.
	 */
	public boolean mIsDownloading;
	/**
	 * It holds the decimal string from the size message. The "0" default lets onCreate parse it
	 * before any size has arrived.
	 */
	private String mProgressSize = "0";
	
	public FmExternalFileExecutor(Activity activity, String url) {
		mActivity = activity;
		mExternalDocUrl = url;
	}
	
	/**
	 * Fields are read in the order writeToParcel writes them. The activity, URL and path stay null
	 * until onCreate sets the activity and path.
	 */
	public FmExternalFileExecutor(Parcel in) {
		mFilename = in.readString();
		mProgressSize = in.readString();
		mIsDownloading = (in.readInt() != 0);
	}

	public void start() {
		// Filename is the text after the last '/'. The extension includes the dot:
		// ".../report.DOCX" gives ".DOCX", which passes because the check ignores case. The last
		// segment without a '.' is rejected as unsupported.
		String filename = mExternalDocUrl.substring(mExternalDocUrl.lastIndexOf("/") + 1);
		// If the last segment has no dot, or the extension below is unsupported, start returns
		// without a download or dialog and mIsDownloading stays false.
		if (filename.lastIndexOf(".") < 0) {
			return;
		}
		String fileExtension = filename.substring(filename.lastIndexOf("."));
		if (!isSupportFileTypeEv(fileExtension)) {
			return;
		}
		File dir = mActivity.getCacheDir();
		if(!dir.exists()) dir.mkdir();
		// ownerOnly is false, so read and execute permission goes to all users, not only the app.
		dir.setReadable(true, false);
		dir.setExecutable(true, false);
		mExternalDocDownloadedPath = mActivity.getCacheDir().getAbsolutePath() + "/" + filename; 
		mFilename = filename;
		mIsDownloading = true;
		
		setProgressDialog();
	}
	
	private void setProgressDialog() {
		// The handler is built with no Looper argument, so it binds to the looper of the thread
		// calling start. It is passed to the download call below, and its messages update the
		// dialog.
		mProgressHandler = new Handler() {
	    	@Override
	    	public void handleMessage(Message msg) {
	    		switch(msg.what) {
	    			// total size of the download
	    			case 10:
	    			{
	    				String size = (String)msg.obj;
	    				// The size arrives as a string in msg.obj. It is parsed as a long for the
	    				// dialog and also kept as text for parcelling.
	    				mProgressDialog.setProgressSize(Long.parseLong(size));
	    				mProgressSize = size;
	    			}
	    			break;
	    			// received percentage
	    			case 18:
	    			{
	    				int percent = msg.arg1;
	    				mProgressDialog.setPrgress(percent);
	    			}
					break;
	    		}
	    	}
	    };
	    
	    // The listener is registered before the request so the result reaches this object.
	    PoLinkHttpInterface.getInstance().setOnExternalDownloadResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpExternalFileDownload(mExternalDocUrl, mExternalDocDownloadedPath, mProgressHandler); 
		mProgressDialog = TransferProgressDialog.newInstance(mActivity.getString(R.string.string_filemanager_web_downloading_files), (mFilename != null) ? mFilename : ""); 
		FragmentManager fm = mActivity.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(mProgressDialog, "transfer progress");
		ft.commitAllowingStateLoss();
		mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				PoLinkHttpInterface.getInstance().IHttpCancel();
			}
		});
	}
	
	public void onCreate(Activity activity) {
		// The dialog is rebuilt with the saved total size for the new activity's fragment manager.
		mProgressDialog = TransferProgressDialog.newInstance(activity.getString(R.string.string_filemanager_web_downloading_files), (mFilename != null) ? mFilename : "", Long.parseLong(mProgressSize)); 
		mActivity = activity;
		if (mIsDownloading) {
			// The path is not parcelled, so it is rebuilt from the new activity's cache directory
			// and the saved file name, the same way start builds it.
			mExternalDocDownloadedPath = activity.getCacheDir().getAbsolutePath() + "/" + mFilename;
			PoLinkHttpInterface.getInstance().setOnExternalDownloadResultListener(this);
			FragmentManager fm = activity.getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(mProgressDialog, "transfer progress");
			ft.commitAllowingStateLoss();
			mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					PoLinkHttpInterface.getInstance().IHttpCancel();
				}
			});
		}
	}

	@Override
	public void OnExternalDownloadResult(PoDriveResultData resultData) {
		mIsDownloading = false;
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		
		// If no file exists at the expected path, the method returns after closing the dialog and
		// nothing is opened.
		File file = new File(mExternalDocDownloadedPath);
  		if (!file.exists()) {
  			return;
  		}
  		
		Uri uri = Uri.fromFile(file);
		// The launcher receives the downloaded file as a file URI in the intent data.
		Intent intent = new Intent(mActivity, FmLauncherActivity.class);
    	intent.setData(uri);
	    
    	// the guide document is opened directly through a run intent
		if (mExternalDocDownloadedPath.contains("Send+Anywhere+Guide")) {
	    	Intent intentForExcuteFile = FmFileUtil.getIntentForExcuteFile(mActivity, mExternalDocDownloadedPath, 17, false);
	    	intentForExcuteFile.putExtra("key_filename", mExternalDocDownloadedPath);
	    	intentForExcuteFile.putExtra("by_external_download", true);
	    	intent.putExtra("runIntent", intentForExcuteFile);
    	}
    	   	
		mActivity.startActivity(intent);
	}
	
	@Override
	public void OnHttpFail(PoHttpRequestData requestData, int httpError) {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		mIsDownloading = false;
		
		// Only errors 1024 and 408 show the offline dialog; any other code just closes the
		// progress dialog without a message.
		if (httpError == 1024 || httpError == 408) { 
	    	DlgFactory.createDefaultDialog(mActivity, mActivity.getResources().getString(R.string.string_filemanager_network_not_available), 
	    			0, mActivity.getResources().getString(R.string.string_info_Offline), mActivity.getResources().getString(R.string.confirm), null, null, true,  
	    			(isLocal, isWifi, isDrawerPanel, length) -> {
	    				// nothing to do when the dialog is confirmed
	    			}).show();
	    }
	}
	
    private boolean isSupportFileTypeEv(String ext) {
    	// The dotted extension is matched without regard to case against eleven types, so ".Pdf"
    	// passes and ".zip" fails.
    	return ext.equalsIgnoreCase(DM_EXT_PDF) 
    			|| ext.equalsIgnoreCase(DM_EXT_HWP) 
    			|| ext.equalsIgnoreCase(DM_EXT_TXT)
    			|| ext.equalsIgnoreCase(DM_EXT_WORD) 
    			|| ext.equalsIgnoreCase(DM_EXT_WORD_X) 
    			|| ext.equalsIgnoreCase(DM_EXT_SHEET) 
    			|| ext.equalsIgnoreCase(DM_EXT_SHEET_X) 
    			|| ext.equalsIgnoreCase(DM_EXT_SLIDE) 
    			|| ext.equalsIgnoreCase(DM_EXT_SLIDE_X)
    			|| ext.equalsIgnoreCase(DM_EXT_SLIDE_SHOW)
    			|| ext.equalsIgnoreCase(DM_EXT_SLIDE_SHOW_X);
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mFilename);
		dest.writeString(mProgressSize);
		// The flag is written as 0 or 1, and the Parcel constructor treats any nonzero value as
		// true.
		dest.writeInt((byte)(mIsDownloading ? 1 : 0));
	}
	
	public static final Parcelable.Creator<FmExternalFileExecutor> CREATOR = new Parcelable.Creator<FmExternalFileExecutor>() {
        @Override
        public FmExternalFileExecutor createFromParcel(Parcel in) {
            return new FmExternalFileExecutor(in);
        }
        
        @Override
        public FmExternalFileExecutor[] newArray(int size) {
            return new FmExternalFileExecutor[size];
        }
    };
}
