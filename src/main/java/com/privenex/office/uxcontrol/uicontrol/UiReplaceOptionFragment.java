/*
 * Shows a bar of four image buttons for find, replace, replace-all and options, and forwards their
 * clicks to the hosting activity. Enabled state arrives through updateUI or through the
 * UiReplaceStatusListener setEnabled callback and is stored in fields, so a state set before the
 * view exists is applied when onCreateView builds it. A click is routed by host type: document
 * editors get a REPLACE_MODE value, and the text editor gets find or replace calls with boolean
 * flags. A long press shows a toast naming the button.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import com.privenex.akaribbon.util.RibbonUtils;
import com.privenex.common.UserClasses;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.link.R;
import com.privenex.office.texteditor.UxTextEditorActivity;

public class UiReplaceOptionFragment extends Fragment implements
		View.OnClickListener, View.OnLongClickListener, UiReplaceStatusListener
{
	public static final String TAG = "UiReplaceOptionFragment";
	private ImageButton mBtnFind;
	private ImageButton mBtnReplace;
	private ImageButton mBtnReplaceAll;
	private ImageButton mBtnOption;

	/**
	 * Cached enabled flags; find and both replace buttons start disabled until a status update
	 * arrives.
	 */
	private boolean mFindEnabled = false;
	private boolean mReplaceEnabled = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View rootView = inflater.inflate( R.layout.frame_fragment_replace_options, container, false );

		mBtnFind = (ImageButton) rootView.findViewById( R.id.find );
		mBtnFind.setImageDrawable( RibbonUtils.getDrawableStateList( getActivity(), R.drawable.p7_ed_ico_backward, 180.0f ) );

		mBtnReplace = (ImageButton) rootView.findViewById( R.id.replace );
		mBtnReplace.setImageDrawable( RibbonUtils.getDrawableStateList( getActivity(), R.drawable.p7_ed_ico_change ) );

		mBtnReplaceAll = (ImageButton) rootView.findViewById( R.id.replace_all );
		mBtnReplaceAll.setImageDrawable( RibbonUtils.getDrawableStateList( getActivity(), R.drawable.p7_ed_ico_changeall ) );

		mBtnOption = (ImageButton) rootView.findViewById( R.id.option );
		mBtnOption.setImageDrawable( RibbonUtils.getDrawableStateList( getActivity(), R.drawable.p7_ed_ico_setting ) );

		// Applies the cached flags so updates received before the view existed are not lost; the
		// option button is never disabled.
		mBtnFind.setEnabled( mFindEnabled );
		mBtnReplace.setEnabled( mReplaceEnabled );
		mBtnReplaceAll.setEnabled( mReplaceEnabled );

		mBtnFind.setOnClickListener( this );
		mBtnReplace.setOnClickListener( this );
		mBtnReplaceAll.setOnClickListener( this );
		mBtnOption.setOnClickListener( this );

		mBtnFind.setOnLongClickListener( this );
		mBtnReplace.setOnLongClickListener( this );
		mBtnReplaceAll.setOnLongClickListener( this );
		mBtnOption.setOnLongClickListener( this );
		return rootView;
	}

	/**
	 * The buttons are null until onCreateView has run, so only the cached flags change before
	 * then.
	 */
	public void updateUI(boolean findEnabled, boolean replaceEnabled)
	{
		mFindEnabled = findEnabled;
		mReplaceEnabled = replaceEnabled;

		if ( mBtnFind != null )
			mBtnFind.setEnabled(findEnabled);
		if ( mBtnReplace != null )
			mBtnReplace.setEnabled(replaceEnabled);
		if ( mBtnReplaceAll != null )
			mBtnReplaceAll.setEnabled(replaceEnabled);
	}

	@Override
	public void onClick( View v )
	{
		int viewId = v.getId();
		// A host that is neither editor type is ignored, so clicks do nothing there.
		if(getActivity() instanceof UxDocEditorBase)
		{
			UxDocEditorBase doceditor = (UxDocEditorBase) getActivity();
			if ( viewId == R.id.find )
				doceditor.replace( UserClasses.REPLACE_MODE.FIND_ONLY );
			else if ( viewId == R.id.replace )
				doceditor.replace( UserClasses.REPLACE_MODE.REPLACE_CURRENT_ONLY );
			else if ( viewId == R.id.replace_all )
				doceditor.replace( UserClasses.REPLACE_MODE.REPLACE_ALL );
			else if ( viewId == R.id.option )
				doceditor.showReplaceOptionMenu();
		}
		else if(getActivity() instanceof UxTextEditorActivity)
		{
			// The text editor has no mode enum: find maps to find(true), replace to replace(false)
			// and replace-all to replace(true).
			UxTextEditorActivity flexMT = (UxTextEditorActivity) getActivity();
			if ( viewId == R.id.find )
				flexMT.find(true); 	
			else if ( viewId == R.id.replace )
				flexMT.replace( false );
			else if ( viewId == R.id.replace_all )
				flexMT.replace( true );
			else if ( viewId == R.id.option )				
				flexMT.showReplaceOptionMenu();	
		}
	}

	@Override
	public void setEnabled( boolean isFindEnabled, boolean isReplaceEnabled )
	{
		updateUI(isFindEnabled, isReplaceEnabled);
	}
	
	@Override
	public void onDetach()
	{
		super.onDetach();
	}

	/**
	 * Buttons are matched by their view ids; returning true consumes every long press, including
	 * one from an unmatched view.
	 */
	@Override
	public boolean onLongClick( View v )
	{
		int viewId = v.getId();
		if ( viewId == mBtnFind.getId() )
			Toast.makeText( getActivity(), R.string.string_viewer_mainmenu_find, Toast.LENGTH_SHORT ).show();
		else if ( viewId == mBtnReplace.getId() )
			Toast.makeText( getActivity(), R.string.string_wordeditor_mainmenu_replace, Toast.LENGTH_SHORT ).show();
		else if ( viewId == mBtnReplaceAll.getId() )
			Toast.makeText( getActivity(), R.string.string_wordeditor_mainmenu_all_replace, Toast.LENGTH_SHORT ).show();
		else if ( viewId == mBtnOption.getId() )
			Toast.makeText( getActivity(), R.string.slide_show_transition_option , Toast.LENGTH_SHORT ).show();
		return true;
	}

}
