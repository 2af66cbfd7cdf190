/*
 * Shows the text editor's encoding choices as a checked list and copies the chosen name into a
 * ribbon label. The names array holds an auto-detect entry at position 0, followed by each
 * detectable charset the platform supports. A stored encoding preference is an index into that
 * same array, and it is used both to check a list row and to pick the ribbon text. Picking a row
 * changes the preference only when the document is neither modified nor new; otherwise a notice is
 * shown, and the popup is dismissed either way. The host activity is cast to UxTextEditorActivity,
 * so this must be shown from the text editor.
 */
package com.privenex.office.uxcontrol.fragment.text;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonDataAccessExtension;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.log.DocumentLogManager;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;
import com.privenex.util.text.CharsetDetector;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class UiHomeEncodingFragment extends UiCommonBaseFragment implements RibbonDataAccessExtension, UiUnitView.OnCommandListener {
    private CoCoreFunctionInterface mCoreInterface;

    private UiUnit_ListControl m_oListControl;

    private List<UiUnit_ListControl.Item> mMenuItems;
    /**
     * Built lazily by initEncodingList and shared by the list and the ribbon label. Entry i
     * corresponds to preference value i.
     */
    private String[] mEncodingItemNames;

    /**
     * Set by sendData. Until the ribbon supplies it, setRibbonData skips updating the label.
     */
    private TextView m_oRibbonTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mCoreInterface      = CoCoreFunctionInterface.getInstance();
        mMenuItems          = new ArrayList<UiUnit_ListControl.Item>();

        initList();

        View view = inflater.inflate(R.layout.frame_common_fragment_container_layout, container, false);
        LinearLayout frame = (LinearLayout) view.findViewById(R.id.fragment_container);
        frame.addView(m_oListControl.getNativeView());

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof UxTextEditorActivity) {
            DocumentLogManager.getInstance().recordClickEvent("ViewSetting");
        }
    }

    /**
     * Uses the activity held by UiNavigationController. When there is none, the names array is
     * left as it was.
     */
    private void initEncodingList() {

        UxTextEditorActivity activity = (UxTextEditorActivity) UiNavigationController.getInstance().getActivity();
        if( activity == null) {
            return;
        }

        String[] items = CharsetDetector.getAllDetectableCharsets();
        ArrayList<String> encodingItems = new ArrayList<>();

        // Keeps only charsets the runtime supports. For example, if the detector lists four names
        // and three are supported, the array gets four entries: auto-detect followed by those
        // three.
        for(int i=0; i< items.length; i++){
            if(Charset.isSupported(items[i])){
                encodingItems.add(items[i]);
            }
        }

        mEncodingItemNames = new String[encodingItems.size() + 1];
        mEncodingItemNames[0] = activity.getString(R.string.string_text_editor_encoding_auto_detect);

        for(int i=1;i<mEncodingItemNames.length;i++){
            mEncodingItemNames[i] = encodingItems.get(i-1);
        }
    }

    private void initList() {

        // Reuses names already built, for example by an earlier ribbon refresh through
        // setRibbonData.
        if( mEncodingItemNames == null) {
            initEncodingList();
        }

        int length = mEncodingItemNames.length;
        ListItem item;

        for (int i = 0; i < length; i++) {
            item = new ListItem(mEncodingItemNames[i]);

            // Row i is checked only when the stored preference equals i, so at most one row shows
            // a check.
            if( ((UxTextEditorActivity) getActivity()).getTextPreference().getPrefEncoding() == i) {
                item.setChecked(true);
            } else {
                item.setChecked(false);
            }

            mMenuItems.add(item);
        }
        m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, mMenuItems);
        m_oListControl.setEvent( UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect );
        m_oListControl.registerCommandListener(this);
    }
    @Override
    public void onCommand(UiUnitView i_view, UiEnum.EUnitCommand i_nCommand, Object... args) {
        switch ( i_nCommand ) {
            case eUC_ItemSelect:
                int nSelectedItem = (int) args[0];
                setEncoding(nSelectedItem);

                // The popup is dismissed after any selection, whether or not setEncoding changed
                // the preference.
                UiNavigationController.getInstance().dismiss();
                break;
        }
    }

    /**
     * Rows have no icon. The -1 check icon passed to super is replaced by the check drawable set
     * next.
     */
    public static class ListItem extends UiUnit_ListControl.Item {

        public ListItem(String i_strName) {
            super(i_strName, null, -1);
            setCheckedResource(R.drawable.p7_pop_ico_colorcheck);
        }
    }

    /**
     * An informational dialog with only an OK button; its listener does nothing.
     */
    public void showNeedSaveFileMsg(){
        DlgFactory.createDefaultDialog(getActivity(),
                getString(R.string.string_texteditor_pref_encoding), 0,
                getString(R.string.string_toast_msg_texteditor_encoding),
                getString(android.R.string.ok), null, null, true,
                new DialogListener()
                {
                    @Override
                    public void onClickDialogItem( boolean bCheckBox, boolean bNButton, boolean bMButton, int nWhich )
                    {

                    }
                } ).show();
    }
    private void setEncoding(int i_nIndex){
        // In a modified or new document, picking the current encoding again does nothing, and
        // picking a different one only shows the save notice.
        if(((UxTextEditorActivity) getActivity()).mPreferenceListener.isModified() || ((UxTextEditorActivity) getActivity()).mPreferenceListener.isNewFile()){ //if document is modified or is new file, only tell the user to save first
            if (i_nIndex != ((UxTextEditorActivity) getActivity()).getTextPreference().getPrefEncoding())
                showNeedSaveFileMsg();
        }else{ //if no document is modified, apply new setting immediately
            ((UxTextEditorActivity) getActivity()).getTextPreference().setChangePrefEncoding( i_nIndex );
            // Refreshes the ribbon label so it names the newly stored encoding.
            setRibbonData();
        }
    }

    @Override
    public String getTitleString(Activity activity) {
        return activity.getString(R.string.string_texteditor_pref_encoding);
    }

    @Override
    public void sendData(RibbonCommandEvent i_commandEvent, Object i_oUserData) {
        m_oRibbonTextView = (TextView) i_oUserData;

        // An empty label or "0" is first set to the auto-detect text. setRibbonData then
        // overwrites it with the stored encoding's name when the activity and names are available.
        if (m_oRibbonTextView.getText().length() <= 0 || "0".equals(m_oRibbonTextView.getText())) {
            m_oRibbonTextView.setText(R.string.string_text_editor_encoding_auto_detect);
        }
        setRibbonData();
    }

    @Override
    public boolean isEnable(RibbonCommandEvent i_commandEvent) {
        // Each time the ribbon queries enablement, the label is also refreshed from the stored
        // preference.
        setRibbonData();
        return super.isEnable(i_commandEvent);
    }

    private void setRibbonData() {
        UxTextEditorActivity activity = (UxTextEditorActivity) UiNavigationController.getInstance().getActivity();
        if( activity == null) {
            return;
        }

        int nEncoding = activity.getTextPreference().getPrefEncoding();

        if( mEncodingItemNames == null) {
            initEncodingList();
        }
        // A preference of -1 is not an index, so the label is left as it is.
        if(m_oRibbonTextView != null && nEncoding != -1 && mEncodingItemNames != null){
            m_oRibbonTextView.setText(mEncodingItemNames[nEncoding]);
        }
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        return FrameLayout.LayoutParams.WRAP_CONTENT;
    }
}
