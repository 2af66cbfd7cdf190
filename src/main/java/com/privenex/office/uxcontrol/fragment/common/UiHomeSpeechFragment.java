/*
 * Shows a two-entry text-to-speech list in a popup. On a tap it starts reading either the whole
 * document or from the current position in whichever supported activity hosts it. onCreateView
 * turns each string resource in mMenuArray into a SpeechItem and hosts them in a list control that
 * sends item-select commands to onCommand. onCommand passes the tapped position to
 * onRunSelectedItemFuction, which branches on the activity's class and then dismisses the popup.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.link.R;
import com.privenex.office.log.DocumentLogManager;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.privenex.office.word.UxWordEditBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class UiHomeSpeechFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener {
	private View mRootView = null;
	private UiUnit_ListControl m_oListControl;
	private List<UiUnit_ListControl.Item> mMenuItems;
	public static class SpeechItem extends UiUnit_ListControl.Item 
	{
		protected int mWhatToDo;
		public SpeechItem (String title) {
			super(title);
		}
		public int getWhatToDo() { return mWhatToDo; }
	}
	
	/**
	 * Row order defines the positions handled in onRunSelectedItemFuction: 0 reads the whole file,
	 * 1 reads from here.
	 */
	private final int[][] mSpeechMenu = {
			{ R.string.string_contextmenu_object_tts_full },	// VOICE_FULL_FILE
			{ R.string.string_contextmenu_object_tts_here },	// VOICE_HERE
			};
	private int[][] mMenuArray = mSpeechMenu;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
		for(int i = 0, nLength = mMenuArray.length; i < nLength ; i++) {
			SpeechItem oItem = new SpeechItem(
					getResources().getString(mMenuArray[i][0]));
			mMenuItems.add(oItem);
		}
		
		// ListControl
		m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, mMenuItems);
		// Item-selected events become eUC_ItemSelect commands, which this fragment receives in
		// onCommand once registered below.
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);
		
		// 디바이더 제거
		m_oListControl.getNativeView().setDivider(new ColorDrawable(Color.TRANSPARENT));
		// A transparent divider with height 1 leaves a one-pixel gap between rows.
		m_oListControl.setDividerHeight(1);
		
		mRootView = inflater.inflate(R.layout.fragment_frame_spacing, container, false);
		LinearLayout oLayout = (LinearLayout) mRootView.findViewById(R.id.fragment_container);
		oLayout.addView( m_oListControl.getNativeView() );
		return mRootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		Activity activity = getActivity();
		// Logs a "Read" click only when the text editor hosts this list; other hosts log nothing
		// here.
		if(activity instanceof UxTextEditorActivity) 
			DocumentLogManager.getInstance().recordClickEvent( "Read" ) ;
	}


	@Override
	public void onCommand(UiUnitView nativeView, UiEnum.EUnitCommand eCommand, Object... arrayOfObject) {
		switch(eCommand) {
			case eUC_ItemSelect:	// ListItem 을 클릭했을 때
				// The first extra argument is the tapped position as an Integer.
				onRunSelectedItemFuction( (Integer) arrayOfObject[0] );
				break;
			default:
				break;
		}
	}

 	/**
	 *	MENU ListControl 의 클릭된 Item fuction 을  실행한다.
	 */
	public void onRunSelectedItemFuction(int nPos)
	{
		// The word editor is tested first, so an activity matching several types takes the word
		// path. A host of none of these types starts nothing but still reaches the dismiss call.
		switch(nPos){
		case 0:
			if(getActivity() instanceof UxWordEditBaseActivity) {
				((UxWordEditBaseActivity)getActivity()).startTTS();
			} else if(getActivity() instanceof UxTextEditorActivity ) {
				((UxTextEditorActivity)getActivity()).startTTS(true);
			} else if(getActivity() instanceof UxPdfViewerActivity) {
				((UxPdfViewerActivity)getActivity()).startTTS();
			}
			break;
		// Reading from here: the text editor uses startTTS(false), while the word editor and PDF
		// viewer call onContextMenuTTSSelect.
		case 1:
			if(getActivity() instanceof UxWordEditBaseActivity) {
				((UxDocEditorBase)getActivity()).onContextMenuTTSSelect();
			} else if (getActivity() instanceof UxTextEditorActivity) {
				((UxTextEditorActivity)getActivity()).startTTS(false);
			} else if(getActivity() instanceof UxPdfViewerActivity) {
				((UxPdfViewerActivity)getActivity()).onContextMenuTTSSelect();
			}
			break;

		default:
			break;
		}
		// Runs for every position, including ones outside the menu.
		UiNavigationController.getInstance().dismiss();
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}
	
	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_ribbon_unit_name_text_to_speech);
	}
}
