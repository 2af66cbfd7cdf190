/*
 * Shows a dialog for entering the width of the current sheet column and writes it back to the
 * sheet engine on OK. initLayout reads the engine width divided by 100 as the starting value, sets
 * up the keypad and adds the width entry view with this fragment as its listener. On non-phone UI
 * the on-screen keypad types into whichever entry field reports focus, while on phone UI it is
 * hidden and the entry view uses no custom keypad.
 */
package com.privenex.office.uxcontrol.fragment.sheet;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.common.UiKeyPadView;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseDialogFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uicontrol.common.UiColumnWidthView;

public class UiColumnWidthDialogFragment extends UiCommonBaseDialogFragment implements UiColumnWidthView.ColumnWidthConfirmListener
{
    public static String TAG = "UiColumnWidthDialogFragment";
    protected UxDocEditorBase m_oEditorBase;
    private UiKeyPadView mKeyPadView;
    private UiColumnWidthView mColumnWidthView;
    private float m_nColumnWidth;

    @Override
    protected void onOKButtonClick() {
        final float width = getColumnWidth();

        // Entering 8.75 sends 875, and a negative value makes no engine call and only closes the
        // dialog.
        if(width >= 0)
            CoCoreFunctionInterface.getInstance().setColWidth( (int)(width * 100) , false  );

        dismiss();
    }

    @Override
    protected void onCancelButtonClick() {

    }

    @Override
    protected int getDialogWidth() {
        return 360;
    }

    @Override
    protected boolean isShowAsActivityOnPhoneUI() {
        return true;
    }

    @Override
    protected String getTitleString(Context context) {
        return context.getResources().getString(R.string.string_sheet_columnwidth);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.p7_column_width;
    }

    @Override
    protected void initLayout(Dialog dialog) {
        // The engine value is scaled by 100, so 1250 opens as 12.5, and onOKButtonClick multiplies
        // it back before writing.
        m_nColumnWidth = CoCoreFunctionInterface.getInstance().getSheetColWidth() / 100.0f;
        m_oEditorBase = (UxDocEditorBase)UiNavigationController.getInstance().getActivity();
        ( (TextView)mView.findViewById(R.id.name) ).setText(getString(R.string.string_sheet_sort_key_column));
        // The keypad is looked up first so mKeyPadView is assigned before this fragment becomes
        // the width view's listener.
        initKeyPadView();
        initColumnWidthView();
    }

    private void initKeyPadView()
    {
        mKeyPadView = (UiKeyPadView)mView.findViewById(R.id.ui_keypad_view);

        if(RibbonProvider.isUiTypePhone())
        {
            mKeyPadView.setVisibility(View.GONE);
        }
        else
        {
            mKeyPadView.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.Point);
        }
    }

    private void initColumnWidthView()
    {
        mColumnWidthView = new UiColumnWidthView(m_oEditorBase, m_nColumnWidth);
        mColumnWidthView.setColumnWidthConfirmListener(this);
        final LinearLayout container = (LinearLayout)mView.findViewById(android.support.design.R.id.container);
        container.addView(mColumnWidthView);
        if(RibbonProvider.isUiTypePhone())
        {
            mColumnWidthView.setUseCustomKeypad(false);
        }
        else
        {
            mColumnWidthView.setUseCustomKeypad(true);
        }
    }

    private float getColumnWidth()
    {
        float value = m_nColumnWidth;
        // Empty or unparsable text falls back to the width read in initLayout, so OK with no
        // change or with text such as abc writes the original width back.
        if (mColumnWidthView.getEditText().getText().length() != 0)
        {
            try
            {
                value = Float.parseFloat(mColumnWidthView.getEditText().getText().toString());
            }
            catch (NumberFormatException e)
            {
                value = m_nColumnWidth;
            }
        }

        return value;
    }

    @Override
    public void OnColumnWidthConfirmStateChanged(boolean fullyInputed)
    {

    }

    @Override
    public void OnColumnWidthHasFocus(EditText focusedEdittext)
    {
        // Points the keypad at the focused field so its keys edit that text.
        mKeyPadView.setEditText(focusedEdittext);
    }
}
