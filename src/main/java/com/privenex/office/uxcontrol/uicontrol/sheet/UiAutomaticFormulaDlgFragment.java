/*
 * Shows a centered dialog listing five automatic formulas (sum, average, count, max, min) and
 * reports the chosen one to a listener as an engine formula type. onCreateDialog builds the items,
 * wraps them in a UiUnit_ListControl that raises an item-select command to this fragment, and adds
 * the control's view to the inflated container. onActivityCreated then makes the window cancel on
 * outside touch and centers it. A selection reaches onCommand, is translated by
 * onAutomaticFormulaItemClick, and the dialog is dismissed. setListener must be called before a
 * selection for the result to be delivered.
 */
package com.privenex.office.uxcontrol.uicontrol.sheet;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.privenex.common.dialog.DlgFactory;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.uiunit.UiEnum.EUnitCommand;
import com.privenex.office.uxcontrol.uiunit.UiEnum.EUnitEvent;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnitView.OnCommandListener;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl.Item;

import java.util.ArrayList;
import java.util.List;

public class UiAutomaticFormulaDlgFragment extends DialogFragment implements OnCommandListener{

	public static final String TAG = "automatic_foumula";

	private UiUnit_ListControl mListControl;
	private ArrayList<Item> mMunuItems;
	private List<Item> mMenuItems;
	private View mView;
	public interface AutomaticFormulaListener {
		public void onAutomaticFormulaItemClick(int id);
	}
	private AutomaticFormulaListener mListener;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		mView = LayoutInflater.from(getActivity()).inflate(R.layout.frame_dialog_automatic_formula, null, false);

		AlertDialog.Builder builder = DlgFactory.createDialogBuilder(getActivity());
		builder.setTitle(getResources().getString(R.string.string_contextmenu_object_automatic_formula));
		
		// Must run before the list control is built, since it fills mMunuItems; the order of adds
		// fixes the positions that onAutomaticFormulaItemClick maps.
		createMenuItems();
		
		mListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_office_automatic_formula_listitem, mMunuItems);
		mListControl.getNativeView().setSelector(R.drawable.actionbar_menu_selector_common);	

		// Binds item selection to eUC_ItemSelect, which reaches onCommand because this fragment
		// registers itself as the command listener on the next line.
		mListControl.setEvent(EUnitEvent.eUE_ItemSelected, EUnitCommand.eUC_ItemSelect);
		mListControl.registerCommandListener(this);
		mListControl.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		mListControl.getNativeView().setDivider(new ColorDrawable(Color.LTGRAY));
		mListControl.setDividerHeight(1);

		LinearLayout automaticFormulaContainer = (LinearLayout) mView.findViewById(R.id.automatic_formula_container);
		automaticFormulaContainer.addView(mListControl.getNativeView());
		builder.setView(mView);
		
		return builder.create();

	}
	
	private void createMenuItems(){
		mMunuItems = new ArrayList<Item>();
		Item sum = new Item(getResources().getString(R.string.formula_sum));
		Item avg = new Item(getResources().getString(R.string.formula_average));
		Item count = new Item(getResources().getString(R.string.formula_count));
		Item max = new Item(getResources().getString(R.string.formula_max));
		Item min = new Item(getResources().getString(R.string.formula_min));
		
		mMunuItems.add(sum);
		mMunuItems.add(avg);
		mMunuItems.add(count);
		mMunuItems.add(max);
		mMunuItems.add(min);
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here because the dialog and its window exist by this point in the lifecycle.
        onCalculatePosition();
    }

    public void onCalculatePosition(){
        // When the fragment is not shown as a dialog, getDialog() would return null, so the window
        // setup is skipped.
        if(getShowsDialog()){
            Dialog dlg = getDialog();
            dlg.setCanceledOnTouchOutside( true);
            // Leaves the soft keyboard in its current state when the dialog opens.
            dlg.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);

            WindowManager.LayoutParams param = dlg.getWindow().getAttributes();
            param.gravity = Gravity.CENTER;
            dlg.getWindow().setAttributes(param);
        }
    }
    
    public void setListener(AutomaticFormulaListener lis){
    	mListener = lis;
    }

	@Override
	public void onCommand(UiUnitView view, EUnitCommand eCmd, Object... arg) {
		switch(eCmd) {
		case eUC_ItemSelect:
			// arg[0] is taken as the selected row position, boxed as an Integer.
			onAutomaticFormulaItemClick((Integer)arg[0]);
			break;
		}
		// Dismiss runs for every command received, not only item selection.
		dismiss();
	}
	
	// Maps the list position to the engine's automatic formula type
	protected void onAutomaticFormulaItemClick(int position){
		// Stays -1 for any position outside 0 to 4, and then the listener is not called. Example:
		// position 1 (average) gives 3 and position 3 (max) gives 1.
		int automaticFormulaType = -1;
		switch(position){
		case 0: automaticFormulaType = 0; break;
		case 1: automaticFormulaType = 3; break;
		case 2: automaticFormulaType = 4; break;
		case 3: automaticFormulaType = 1; break;
		case 4: automaticFormulaType = 2; break;
		}
		if(mListener != null && automaticFormulaType != -1){
			mListener.onAutomaticFormulaItemClick(automaticFormulaType);
		}
	}
}
