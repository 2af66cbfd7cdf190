/*
 * Popup showing a row of folders plus a back button; picking a folder or pressing back calls the
 * matching FolderPathPopupWindowListener method and then dismisses the popup. makeFolderList fills
 * the FileBrowserNavigatorScrollView, which reports taps back through onClickFolderPath.
 */
package com.privenex.service.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.office.link.R;

import java.util.ArrayList;

public class FolderPathPopupWindow extends CustomPopupWindow
	implements FileBrowserNavigatorScrollView.FileBrowserNavigatorListener
{
	private final Context context;
	private final LayoutInflater inflater;	
	private final View root;
	
	private FolderPathPopupWindowListener mListener;
	
	FileBrowserNavigatorScrollView mScrollView;
	ImageButton mIvBack;
	
	/**
	 * Wires the back button and registers this popup as the scroll view's listener, so both work
	 * before a listener is set; with no listener they only dismiss.
	 */
	public FolderPathPopupWindow(View anchor)
	{
		super(anchor);
		
		context = anchor.getContext();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		root = (ViewGroup) inflater.inflate(R.layout.popup_folder_path, null);
		
        setContentView(root);
        
        mIvBack = (ImageButton) root.findViewById(R.id.ibBack);
        mIvBack.setOnClickListener(new View.OnClickListener()
        {
			
			@Override
			public void onClick(View v)
			{
				if(mListener!=null)
				{
					mListener.onClickBack();
				}
				
				dismiss();
			}
		});

        mScrollView = (FileBrowserNavigatorScrollView) root.findViewById(R.id.scroller);
        mScrollView.setFileBrowserNavigatorListener(this);
        
        window.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

	
	public void setFolderPathClickListener(FolderPathPopupWindowListener listener)
	{
		mListener = listener;
	}
	
	/**
	 * Adds nothing to the parent behaviour.
	 */
	@Override
	protected void onShow()
	{
		super.onShow();
	}
	
	@Override
	public void onClickFolderPath( FmFileItem fileItem )
	{
		if(mListener!=null)
		{
			mListener.onClickFolder(fileItem);
		}
		
		dismiss();
	}
	
	/**
	 * A disabled back button does not deliver clicks to the handler that calls onClickBack.
	 */
	public void setBackButtonEnable(boolean enabled)
	{
		mIvBack.setEnabled(enabled);
	}
	
	/**
	 * Adds each folder in list order and passes true only for the last one; an empty list adds
	 * nothing.
	 */
	public void makeFolderList(EStorageType eSelectedType, ArrayList<FmFileItem> recentFolder)
	{
		final int itemCount = recentFolder.size();
		for( int i=0;i<itemCount;i++ )
		{
			FmFileItem item = recentFolder.get(i);
			mScrollView.addFileBrowserItem( eSelectedType, item, i==itemCount-1 );
		}
	}
	
	public interface FolderPathPopupWindowListener
	{
		public void onClickFolder( FmFileItem fileItem );
		public void onClickBack();
	}
}
