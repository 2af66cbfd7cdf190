/*
 * Hosts the fx-button function fragment as a full-screen phone activity with an up-navigating
 * action bar. It first picks a theme matching the editor reported by the navigation controller. It
 * then creates the fragment, titles the action bar from it, and adds it either directly or inside
 * a scroll view. Content screens opened through showContentFragment return here, and a RESULT_OK
 * from them ends this activity as well.
 */
package com.privenex.office.uxcontrol.fragment.sheet;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.hwp.UxHwpEditorActivity;
import com.privenex.office.link.R;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.uxcontrol.accessory.AccessoryActivity;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.privenex.office.word.UxWordEditBaseActivity;

public class UiSheetFunctionActivityForPhone extends AccessoryActivity {

	private UiSheetFunctionFragmentByFxButton showingFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be applied before super.onCreate and setContentView so that the inflated
		// layout and the action bar use it.
		setTheme();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.p7_frame_dialog_fragment_activity);
		// The fragment must exist before initActionBar, which reads its title.
		showingFragment = UiSheetFunctionFragmentByFxButton.newInstance(this);
		initActionBar();

		// Fragments that skip the scroll view go into fragmentDialogArea. All others go into
		// fragmentScrollArea, whose scroll view is shown while the dialog area is hidden.
		if (showingFragment.doNotAddScrollView()) {
			getSupportFragmentManager().beginTransaction().add(R.id.fragmentDialogArea, showingFragment, showingFragment.getClass().getSimpleName()).commit();
		} else {
			findViewById(R.id.fragmentScrollView).setVisibility(View.VISIBLE);
			getSupportFragmentManager().beginTransaction().add(R.id.fragmentScrollArea, showingFragment, showingFragment.getClass().getSimpleName()).commit();
			findViewById(R.id.fragmentDialogArea).setVisibility(View.GONE);
		}
	}
	
	private void initActionBar() {
        // The title comes from the hosted fragment, so showingFragment must already be set.
        getSupportActionBar().setTitle(showingFragment.getTitleString(this));
        
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.actionbar_bg_green_m));
        getSupportActionBar().setBackgroundDrawable(colorDrawable);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		// Returns true for every item, so all menu selections are consumed here; only home
		// finishes the activity.
		return true;
	}
	
	public void showContentFragment(int themeType) {
    	// Passes themeType as the position extra and starts the screen with request code 0, so its
    	// result arrives in onActivityResult.
    	Intent intent = new Intent(this, UiSheetFunctionContentActivityForPhone.class);
    	intent.putExtra("position", themeType);
    	startActivityForResult(intent, 0);
    }
    
    /**
     * A RESULT_OK from any child closes this screen too, so the user returns directly to the
     * editor.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  if (RESULT_OK == resultCode) {
		  finish();
	  }
    }

	/**
	 * Maps the current editor activity's class to an action-bar theme. If the activity matches
	 * none of the listed types, or is null, it returns without changing the theme.
	 */
	private void setTheme() {
		UxOfficeBaseActivity activity = UiNavigationController.getInstance().getActivity();
		int themeResId = -1;
		
		if (activity instanceof UxWordEditBaseActivity) {
			themeResId = R.style.Theme_POLink_Document_Word_WithActionBar;
		} else if (activity instanceof UxSheetEditorActivity) {
			themeResId = R.style.Theme_POLink_Document_Sheet_WithActionBar;
		} else if (activity instanceof UxSlideEditorActivity || activity instanceof UxSlideEditorActivity) {
			themeResId = R.style.Theme_POLink_Document_Slide_WithActionBar;
		} else if (activity instanceof UxPdfViewerActivity) {
			themeResId = R.style.Theme_POLink_Document_Pdf_WithActionBar;
		} else if (activity instanceof UxHwpEditorActivity) {
			themeResId = R.style.Theme_POLink_Document_Hwp_WithActionBar;
		} else if (activity instanceof UxTextEditorActivity) {
			themeResId = R.style.Theme_POLink_Document_Text_WithActionBar; 
		} else {
			return;
		}
		setTheme(themeResId);
	}
}
