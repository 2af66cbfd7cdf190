/*
 * Shows a save-as dialog where the user picks a storage, browses its folders and types a file
 * name, then hands the chosen folder and full path to an OnSavePathDialogListener. On a first
 * show, the caller must call setOnSaveListener and setFileName before the fragment reaches
 * onActivityCreated, because initUI reads the document info and the file name. onActivityCreated
 * chooses an FmFileOperator (through adjustInitPath, or from saved state), builds the views, wires
 * listeners and calls refresh. The operator's callbacks (onEvent) and folder clicks (onItemClick)
 * rebuild m_oListItems, which FolderListAdapter displays, and keep mCurrentPath and the path label
 * in step. Storage spinner picks go through onStorageSelect and may wait on a team-properties
 * reply before storageSelect swaps in a new operator, while static fields carry the last used
 * storage from one dialog instance to the next.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.privenex.office.link.appcompat.AppCompatAlertDialog;
import com.privenex.CommonContext;
import com.privenex.common.CoNotification;
import com.privenex.common.base.PoDialogFragmentAppLogBase;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.PoLinkUserInfoData;
import com.privenex.common.polink.team.PoLinkTeamOperator;
import com.privenex.common.service.PoDocInfoInterface;
import com.privenex.common.service.PoServiceInterface;
import com.privenex.common.service.PoServiceStorageType;
import com.privenex.common.service.PoStorageSelectSpinner;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.ExtStorageUtils;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileListData;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.NetworkStatusReceiver;
import com.privenex.filemanager.USBStorageScanner;
import com.privenex.filemanager.driveapi.utils.PoLinkConvertUtils;
import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.filemanager.inputfilter.FileInputFilter;
import com.privenex.filemanager.operator.FmFileOperator;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.CloudFileUtil;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.login.CloudLoginManager;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.resultdata.IPoResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultCurrentDeviceData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceEmailList;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceExist;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceListData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultEmailLoginInfoData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultLandingType;
import com.privenex.httpmodule.resultdata.account.PoAccountResultPremiumExpiryData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.saf.SafHelper;
import com.privenex.office.uxcontrol.uicontrol.AddCloudDialog;
import com.privenex.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment;
import com.privenex.office.uxcontrol.uicontrol.UiFolderCreateDialog;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.service.fragment.FmtHomeNavigator;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.privenex.util.PoLinkServiceUtil;

import java.util.ArrayList;
import java.util.List;

public class UiFileSaveDialogFragment extends PoDialogFragmentAppLogBase implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, PoLinkUserInfo.PoLinkUserInfoListener, PoStorageSelectSpinner.OnStorageSelectListener, FmFileOperator.IEventListener, CloudLoginManager.OnLoginNotifyListener, UiUnitView.OnCommandListener, FmtHomeNavigator.FmtHomeNavigatorListener {
    public static final String TAG = "file_save";
    /**
     * Request id passed to requestGetTeamProperties in requestTeamProperties; the reply arrives
     * through onPropertiesResult.
     */
    public static final int REQUEST_SAVEAS_UPGRADEACCOUNT = 1;
    /**
     * Operator mode that decides where a new dialog starts browsing; adjustInitPath only reads it
     * and never changes it.
     */
    public static FmOperationMode INIT_ACCESS_OPERATOR_ADAPTER = FmOperationMode.PoLink;
    /**
     * Written in onDestroy from the operator then in use, and read by adjustInitPath for later
     * SAVE dialogs once SAVE_PATH_INITIALIZED is true, so the next dialog reopens the storage last
     * browsed.
     */
    public static FmOperationMode LAST_ACCESS_OPERATOR_ADAPTER = FmOperationMode.PoLink;
    /**
     * Becomes true the first time adjustInitPath sets up a SAVE path for an existing document;
     * from then on, such dialogs reuse LAST_ACCESS_OPERATOR_ADAPTER instead of starting again from
     * PoLink.
     */
    public static boolean SAVE_PATH_INITIALIZED;
    /**
     * A new document skips the SAVE-specific start path in adjustInitPath and is never treated as
     * a restricted team file in isConstraintTeamFile.
     */
    private boolean mIsNewDoc;
    private View m_oView;
    private EditText m_oFileNameEditText;
    private TextView m_oExtTextView;
    private TextView m_oCurrentPathTextView;
    private Dialog mAddCloudDialog;

    private ListView m_oFolderListView;
    private FolderListAdapter m_oFolderPathListAdapter;
    private MenuItem m_oSaveMenuItem;

    private ProgressBar mFileListProgress;

    /**
     * Starts as SAVE, but onCreateDialog overwrites it from the "mode" argument that newInstance
     * wrote, so that argument wins over setSaveMode when both are used.
     */
    private SaveMode m_oSaveMode = SaveMode.SAVE;
    private PoDocInfoInterface m_oPoLinkDocInfoInterface;
    private CoCoreFunctionInterface m_oCoreInterface = CoCoreFunctionInterface.getInstance();
    private PoStorageSelectSpinner m_oStorageSelectSpinner;
    private Spinner mOptionSpinner;
    /**
     * Storage the list is showing and the one reported to the listener on save; it is replaced by
     * initSpinnerSelection, storageSelect, the restored bundle and, unless the current type is
     * Other, setPoServiceStorageData.
     */
    private PoServiceInterface.PoServiceStorageData mServiceStorage = new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.PoLink);
    private USBStorageScanner mUSBStorageScanner;
    private ImageButton m_oNewFolderButton;
    /**
     * File name with its extension; initUI strips the extension for the edit field, and
     * setFileName derives m_strExtName from it.
     */
    private String m_szFullFileName;
    private LinearLayout mllOption;
    private ArrayAdapter mOptionSpinnerAdapter;
    private LinearLayout m_oStorageSelectBackground;
    private OnSavePathDialogListener m_oOnSavePathDialogListener;
    private FmFileOperator m_oFileOperator;
    /**
     * Backing list of FolderListAdapter; makeFileList returns a fresh list that replaces it, and
     * each replacement must be followed by notifyDataSetChanged to appear.
     */
    private List<FmFileItem> m_oListItems = new ArrayList<FmFileItem>();
    private String m_strExtName;
    /**
     * Folder sent to the listener; after browsing it is rebuilt relative to
     * ROOT_FILE_MANAGER_PATH, and when it is still empty adjustInitPath fills it from the
     * operator.
     */
    private String mCurrentPath = "";
    /**
     * Storage the document was opened from; isConstraintTeamFile compares it with PoLink.
     */
    private PoServiceStorageType mOpenStorageType;
    /**
     * Only its extension is used, by checkFileExist in MAKE_DUPLICATE mode.
     */
    private String mPoFormatPath;
    private int m_bUserLevel = 1;
    private boolean mHideStorageSpinner = false;
    private PoServiceInterface mServiceInterface;
    /**
     * Storage picked while a team-properties request is pending; onPropertiesResult applies it if
     * the reply allows it.
     */
    private PoServiceInterface.PoServiceStorageData mSelectedStorageData;
    private CloudLoginManager mCloudLoginManager;
    private ArrayList<String> mOptionLists = null;

    /**
     * Page area code sent with OnFilePathSelected; onItemSelected sets 1, 2 or 4, and the default
     * 1 matches the first spinner entry.
     */
    private int mPageAreaMode = 1;

    private ImageView m_IbBannerClose;
    private TextView m_TvBannerText;
    private RelativeLayout m_RlPremiumBanner;

    private ImageButton m_ibAddCloud;

    /**
     * Panel that checkNetworkConnect(false) shows in place of the folder list.
     */
    RelativeLayout mRlConnectfail;

    /**
     * Each mode carries a title string and a button string resource id; onCreateDialog uses
     * titleResId as the dialog title.
     */
    public enum SaveMode {
        SAVE(R.string.string_common_contextmenu_saveas, R.string.string_wordeditor_mainmenu_save),
        EXPORT_PDF(R.string.string_word_menu_pdf_export, R.string.string_wordeditor_mainmenu_save),
        EXPORT_PO_FORMAT(R.string.original_format_export, R.string.string_filesave_button_export),
        MAKE_DUPLICATE(R.string.make_duplicate, R.string.string_filesave_button_export),
        SEND_EMAIL(R.string.string_filesave_button_export, R.string.string_filesave_button_export)
        ;
        int titleResId;
        int buttonResId;

        SaveMode(int titleResId, int buttonResId) {
            this.titleResId = titleResId;
            this.buttonResId = buttonResId;
        }
    }

    /**
     * Callbacks to the caller: OnFilePathSelected after a successful save click,
     * OnSaveDialogCancelDismiss after cancel, and OnSaveDialogDismiss from onDismiss, which
     * follows both of those as well.
     */
    public static interface OnSavePathDialogListener {
        public void OnFilePathSelected(SaveMode oSaveMode, String currentPath, String szFileName, PoServiceInterface.PoServiceStorageData oStorageType, int pageAreaMode);
        public void OnSaveDialogCancelDismiss();
        public void OnSaveDialogDismiss();
    }

    /**
     * Stores the mode as its ordinal under "mode"; onCreateDialog turns it back with
     * SaveMode.values(), so both ends rely on the same enum order.
     */
    public static UiFileSaveDialogFragment newInstance(SaveMode saveMode){
        UiFileSaveDialogFragment dialog = new UiFileSaveDialogFragment();

        Bundle args = new Bundle();
        args.putInt("mode", saveMode.ordinal());
        dialog.setArguments(args);

        return dialog;
    }


    /**
     * The login manager is created on every creation and released in onDestroy. When the fragment
     * is being recreated, the activity is told so it can re-link to this instance, and the plain
     * fields saved in onSaveInstanceState are read back; view text, storage and operator are
     * restored later in onActivityCreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCloudLoginManager = new CloudLoginManager(getActivity());
        mCloudLoginManager.setOnLoginNotifyListener(this);
        if(savedInstanceState != null) {
            if(getActivity() instanceof UxOfficeBaseActivity) {
                ((UxOfficeBaseActivity) getActivity()).notifyRestoreSaveDialog(this);
            }
            mIsNewDoc = savedInstanceState.getBoolean("file_save_new_doc");
            m_szFullFileName = savedInstanceState.getString("file_save_file_name");
            mCurrentPath = savedInstanceState.getString("file_save_current_path");
            m_strExtName = savedInstanceState.getString("file_save_ext_name");
            mPoFormatPath = savedInstanceState.getString("file_save_po_format_path");
            m_oSaveMode = (SaveMode) savedInstanceState.getSerializable("file_save_save_mode");
        }
    }

    /**
     * Saves the plain fields for onCreate and the view text, selection, storage and operator mode
     * and path for onActivityCreated; the path label, edit text and operator must already exist
     * when this runs.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("file_save_new_doc", mIsNewDoc);
        outState.putString("file_save_file_name", m_szFullFileName);
        outState.putString("file_save_current_path", mCurrentPath);
        outState.putString("file_save_ext_name", m_strExtName);
        outState.putString("file_save_po_format_path", mPoFormatPath);
        outState.putSerializable("file_save_save_mode", m_oSaveMode);
        outState.putString("file_save_po_path_view_text", m_oCurrentPathTextView.getText().toString());
        outState.putString("file_save_edit_text", m_oFileNameEditText.getText().toString());
        outState.putInt("file_save_selection_start", m_oFileNameEditText.getSelectionStart());
        outState.putInt("file_save_selection_end", m_oFileNameEditText.getSelectionEnd());
        outState.putParcelable("file_save_service_storage", mServiceStorage);
        outState.putSerializable("file_save_operator", m_oFileOperator.getOperationMode());
        outState.putString("file_save_operator_current_path", m_oFileOperator.getCurrentPath());
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When m_oView already exists (onCreateDialog sets it), the else branch applies a
        // cancelable frameless style and returns the superclass view instead of inflating the
        // layout a second time.
        if(m_oView == null) {
            m_oView = inflater.inflate(R.layout.frame_dialog_save, container);
        }
        else {
            setCancelable(true);
            setStyle(STYLE_NO_FRAME, 0);
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        return m_oView;
    }

    public boolean isShow() {
        // Needs m_oView, which onCreateDialog or onCreateView sets.
        return m_oView.isShown();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater oLayoutInflater = LayoutInflater.from(getActivity());
        // Inflated here because initUI and every later lookup read views from m_oView; the same
        // view is handed to the dialog below.
        m_oView = oLayoutInflater.inflate(R.layout.frame_dialog_save, null, false);
        Bundle oBundle = getArguments();
        // the page log keeps the document's own extension, taken before it turns into "pdf"
        String szOrgExtName = m_strExtName;
        if(oBundle != null){
            // The argument maps back to the enum; EXPORT_PDF fixes the extension to pdf whatever
            // setFileName derived.
            m_oSaveMode = SaveMode.values()[oBundle.getInt("mode")];
            CMLog.w("PDF_EXPORT", "UiFileSaveDialogFragment - onCreateDialog() - m_oSaveMode : [" + m_oSaveMode + "]");
            if (m_oSaveMode == SaveMode.EXPORT_PDF) {
                m_strExtName = "pdf";
            }
        }

        if (m_oSaveMode.equals(SaveMode.EXPORT_PDF)) {
            updatePageCreateLog("SaveAs", "PDFExport." + szOrgExtName);
            recordPageEvent();
        }

        String szTitle;
        // For EXPORT_PO_FORMAT the title resource is a format string filled with the extension and
        // the whole result upper-cased, so an extension of "docx" appears as "DOCX".
        if (m_oSaveMode == SaveMode.EXPORT_PO_FORMAT) {
            szTitle = String.format(getString(m_oSaveMode.titleResId), m_strExtName).toUpperCase();
        } else {
            szTitle = getString(m_oSaveMode.titleResId);
        }

        AppCompatAlertDialog dlg = (AppCompatAlertDialog)DlgFactory.createDefaultDialogWithView(getActivity(), szTitle, 0, null, getString(R.string.string_filesave_save), getString(android.R.string.cancel), null, m_oView, false, false, new DialogListener() {
            @Override
            public void onClickDialogItem(boolean positive, boolean negative, boolean neutral, int which) {
                // A failed check in onPositiveBtnClick returns before dismiss(), so the dialog
                // stays open for the user to correct the name or storage.
                if (positive) {
                    if (onPositiveBtnClick() == false) {
                        return;
                    }
                }

                // Cancel tells the listener before dismiss(); onDismiss then sends
                // OnSaveDialogDismiss as well.
                if (negative) {
                    if (m_oSaveMode.equals(SaveMode.EXPORT_PDF)) {
                        recordClickEvent("Cancel");
                    }
                    if (m_oOnSavePathDialogListener != null) {
                        m_oOnSavePathDialogListener.OnSaveDialogCancelDismiss();
                    }
                }

                dismiss();
            }
        });

        return dlg;
    }

    /**
     * The order matters: an operator must exist before initUI, which reads its mode and builds the
     * first list; checkOrangeDMFI and the restore steps need the views from initUI; setListeners
     * needs both. The final refresh makes the operator report back through onEvent, which rebuilds
     * the list and the path label.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        if(savedInstanceState != null) {
            // On restore, the saved operator mode is run through getFileOperator, which keeps the
            // Folder modes as they are.
            m_oFileOperator = getFileOperator((FmOperationMode) savedInstanceState.getSerializable("file_save_operator"));
        }
        else {
            adjustInitPath();
        }
        initUI();
        checkOrangeDMFI();
        if(savedInstanceState == null) {
            setCurrentFolderText(mCurrentPath);
        }
        else {
            mServiceStorage = savedInstanceState.getParcelable("file_save_service_storage");
            m_oCurrentPathTextView.setText(savedInstanceState.getString("file_save_po_path_view_text"));
            m_oFileNameEditText.setText(savedInstanceState.getString("file_save_edit_text"));
            m_oFileNameEditText.setSelection(savedInstanceState.getInt("file_save_selection_start"), savedInstanceState.getInt("file_save_selection_end"));

            String tempPath = savedInstanceState.getString("file_save_operator_current_path");
            // The list is rebuilt from the operator path saved in the bundle, and mCurrentPath is
            // recomputed from that path rather than from the value restored in onCreate.
            m_oListItems = makeFileList(m_oFileOperator, tempPath);
            m_oFolderPathListAdapter.notifyDataSetChanged();

            mCurrentPath = FmFileUtil.getReleativePath(FmFileDefine.ROOT_FILE_MANAGER_PATH, tempPath);
            setCurrentFolderText(mCurrentPath+"/");
            setListProgress(false);
        }
        setListeners();
        checkButtonEnable();

        m_oFileOperator.refresh();

        // Paired with the removal in onDestroy; the listener only reacts while a cloud storage is
        // selected.
        CommonContext.addNetworkStatusListener(mNetworkStatusListener);
    }

    /**
     * For a user that isOrangeProUser on PoLink storage, folder browsing is turned off: no new
     * folder, no list and no progress. onPositiveBtnClick then forces the inbox path, and
     * setCurrentFolderText shows the recent label. Otherwise only the new folder button is
     * re-enabled; the list is shown again by checkNetworkConnect.
     */
    private void checkOrangeDMFI() {
        if (PoLinkUserInfo.getInstance().isOrangeProUser() && mServiceStorage.getServiceStorageType().equals(PoServiceStorageType.PoLink)) {
            m_oNewFolderButton.setEnabled(false);
            m_oFolderListView.setVisibility(View.GONE);
            setListProgress(false);
        } else
            m_oNewFolderButton.setEnabled(true);

    }

    @Override
    public void onDismiss (DialogInterface dialog) {
        super.onDismiss(dialog);
        if(m_oOnSavePathDialogListener != null)
            m_oOnSavePathDialogListener.OnSaveDialogDismiss();
    }

    /**
     * Picks the starting operator and folder. An existing document saved with SAVE starts at the
     * PoLink inbox when its base name is over 80 characters, at a fresh PoLink path on the first
     * such save, and at the last used storage after that. Any other case starts in
     * INIT_ACCESS_OPERATOR_ADAPTER's storage, with drive modes mapped to PoLink. mCurrentPath is
     * taken from the operator only when nothing set it earlier.
     */
    private void adjustInitPath() {

        if(!mIsNewDoc && m_oSaveMode == SaveMode.SAVE) {

            final FmOperationMode oOperatorMode = INIT_ACCESS_OPERATOR_ADAPTER;

            // 80 is also the cap that FileInputFilter puts on the edit field in initUI.
            if(EditorUtil.getFileNameWithoutExtension(m_szFullFileName).length() > 80) {
                m_oFileOperator = getFileOperator(FmOperationMode.PoLink);
                m_oFileOperator.makeFileList("PATH://drive/Inbox/");

            }
            else if(!SAVE_PATH_INITIALIZED) {
                if(oOperatorMode.isPoDriveMode()) {
                    m_oFileOperator = getFileOperator(FmOperationMode.PoLink);
                    FmFileOperator srcFileoperator = FmFileDomain.instance().createOperator(getActivity(), FmOperationMode.PoLink);
                    // On this first initialization, a PoDrive-mode start copies the folder path
                    // that a freshly created PoLink operator holds; any other mode starts at the
                    // PoLink default path.
                    m_oFileOperator.copyFolderPath(srcFileoperator);

                } else {
                    m_oFileOperator = getFileOperator(FmOperationMode.PoLink);
                    m_oFileOperator.initializePath();
                }

                SAVE_PATH_INITIALIZED = true;

            } else {
                m_oFileOperator = getFileOperator(LAST_ACCESS_OPERATOR_ADAPTER);
            }
        } else {

            final FmOperationMode oOperatorMode = INIT_ACCESS_OPERATOR_ADAPTER;

            if(oOperatorMode.isPoDriveMode()) {
                m_oFileOperator = getFileOperator(FmOperationMode.PoLink);
            } else {
                m_oFileOperator = getFileOperator(oOperatorMode);
            }

            // This source operator only supplies a starting folder. Drive modes other than PoLink
            // start at the default path; other modes copy its folder when that folder exists, or
            // else use the default.
            FmFileOperator srcFileoperator = FmFileDomain.instance().createOperator(getActivity(), oOperatorMode);
            if(oOperatorMode.isPoDriveMode() && oOperatorMode != FmOperationMode.PoLink ) {
                m_oFileOperator.initializePath();

            } else {
                if(srcFileoperator.isExist(FmFileUtil.addPathDelemeter(srcFileoperator.getCurrentPath()), true))
                    m_oFileOperator.copyFolderPath(srcFileoperator);
                else
                    m_oFileOperator.initializePath();
            }
        }

        if (TextUtils.isEmpty(mCurrentPath)) {
            mCurrentPath = m_oFileOperator.getCurrentPath();
            // A null here means the operator had no current path; the value stays null and later
            // path building has to cope with it.
            if (mCurrentPath == null) {
                CMLog.e("ssy79", "UiFileSaveDialogFragment - adjustInitPath() - mCurrentPath == null - m_oFileOperator : [" + m_oFileOperator + "]");
            } else {
                CMLog.i("ssy79", "UiFileSaveDialogFragment - adjustInitPath() - mCurrentPath : [" + mCurrentPath + "]");
            }
        }
    }

    /**
     * Binds every view from m_oView and fills them. Views bound later in this method are not yet
     * available to earlier steps: initSpinnerSelection runs before the path label exists, and the
     * progress bar is bound last, so nothing before it may call setListProgress.
     */
    private void initUI() {

        m_RlPremiumBanner  = (RelativeLayout) m_oView.findViewById(R.id.premiumbanner);
        m_TvBannerText     = (TextView) m_oView.findViewById(R.id.tvBanner);
        m_IbBannerClose    = (ImageView) m_oView.findViewById(R.id.ivBanner_close);
        setPremiumBannerVisibility();


        m_oFileNameEditText = (EditText) m_oView.findViewById(R.id.holder_edit_common_filesave_filename);
        m_oExtTextView = (TextView) m_oView.findViewById(R.id.ext_name);

        mllOption = (LinearLayout) m_oView.findViewById(R.id.sheet_option);
        mOptionSpinner = (Spinner) m_oView.findViewById(R.id.spinner_sheet_option);
        mOptionLists = new ArrayList<String>();
        mOptionLists.add(getString(R.string.string_pdf_export_pagearea_activesheet));
        mOptionLists.add(getString(R.string.string_pdf_export_pagearea_allsheet));
        mOptionLists.add(getString(R.string.string_pdf_export_pagearea_selectedarea));
        // The drop-down rows use their own layout and text from mOptionLists; the closed spinner
        // uses the ArrayAdapter's default row.
        mOptionSpinnerAdapter = new ArrayAdapter(getActivity(),R.layout.sheet_sort_spinner_item, R.id.textview_spinner, mOptionLists){
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                if(convertView == null){
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.sheet_sort_spinner_textview, parent, false);
                }
                TextView tv = (TextView) convertView.findViewById(R.id.textview_in_sort_spinner);
                tv.setText(mOptionLists.get(position));
                return convertView;
            }
        };
        mOptionSpinner.setAdapter(mOptionSpinnerAdapter);
        mOptionSpinner.setOnItemSelectedListener(this);

        // The document's extension type is converted to the core engine's type number, which
        // checkEnablePenSave also uses.
        final int nDocType = m_oPoLinkDocInfoInterface.getDocExtensionType();
        int nEvType = m_oCoreInterface.convetToEvDocType(nDocType);

        // sheet documents offer a page area option for PDF export
        if(m_oSaveMode == SaveMode.EXPORT_PDF && nEvType == 2) {
            mllOption.setVisibility(View.VISIBLE);
        }

        m_oStorageSelectBackground = (LinearLayout)m_oView.findViewById(R.id.select_storage_bg);
        m_oStorageSelectSpinner = (PoStorageSelectSpinner)m_oView.findViewById(R.id.select_storage);
        // The storage spinner is told it is in save mode only for MAKE_DUPLICATE before it builds
        // its save-as storage list.
        m_oStorageSelectSpinner.setSaveMode(m_oSaveMode == SaveMode.MAKE_DUPLICATE ? true : false);
        m_oStorageSelectSpinner.initSaveAsAvailableStorageTypes();
        if(mHideStorageSpinner)
            m_oStorageSelectSpinner.setVisibility(View.GONE);
        initSpinnerSelection(m_oFileOperator.getOperationMode(), mCurrentPath);

        m_oCurrentPathTextView = (TextView)m_oView.findViewById(R.id.current_path);
        m_oNewFolderButton = (ImageButton) m_oView.findViewById(R.id.new_folder_button);
        m_oFolderListView = (ListView) m_oView.findViewById(R.id.folder_list);
        mRlConnectfail = (RelativeLayout) m_oView.findViewById(R.id.rlConnectfail);

        m_ibAddCloud = (ImageButton) m_oView.findViewById(R.id.ibAddCloud);
        m_ibAddCloud.setVisibility(View.GONE);

        // If the base name is rejected by isAvailableFilename and contains ':', everything through
        // the first ':' is dropped; for example "ab:cd.docx" gives "ab:cd", which becomes "cd"
        // when rejected.
        String szToken = EditorUtil.getFileNameWithoutExtension(m_szFullFileName);
        if (!FmFileUtil.isAvailableFilename(szToken)) {
            if (szToken.contains(":")) {
                szToken = szToken.substring(szToken.indexOf(":") + 1, szToken.length());
            }
        }
        if(m_oSaveMode == SaveMode.MAKE_DUPLICATE){
            // MAKE_DUPLICATE wraps the base name in the make_duplicate_filename format string.
            szToken = String.format(getString(R.string.make_duplicate_filename), szToken);
        }
        m_oFileNameEditText.setFocusableInTouchMode(true);
        FileInputFilter filter = new FileInputFilter(getActivity(), false);
        filter.setMaxLength(80);
        m_oFileNameEditText.setFilters(filter.getFilters());
        m_oFileNameEditText.setText(szToken);
        // Places the cursor at the end of the prefilled name.
        m_oFileNameEditText.setSelection(m_oFileNameEditText.getText().length());

        // On tablets a tap resets the input type to plain text and asks for the soft keyboard;
        // onEvent also restores the text input type on tablets when loading ends.
        if(DeviceUtil.isTablet(getActivity())) {
            m_oFileNameEditText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (m_oFileNameEditText.getInputType() != InputType.TYPE_CLASS_TEXT) {
                        m_oFileNameEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                    }

                    InputMethodManager oIM = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    oIM.showSoftInput(m_oFileNameEditText, InputMethodManager.SHOW_IMPLICIT);

                }
            });
        }

        // checkFileExist later reads the extension back from this label, so it must keep the "."
        // prefix form.
        m_oExtTextView.setText("."+m_strExtName);
        m_oListItems = makeFileList(m_oFileOperator, mCurrentPath);
        // The adapter reads m_oListItems on each call, so the list built just above is shown as
        // soon as the ListView asks for rows.
        m_oFolderPathListAdapter = new FolderListAdapter(getActivity());
        m_oFolderListView.setAdapter(m_oFolderPathListAdapter);

        mFileListProgress=(ProgressBar)m_oView.findViewById(R.id.pbStorageLoading);
    }
    @Override
    public void onResume() {
        // Handsets open with the soft keyboard hidden; tablets keep their default.
        if(DeviceUtil.isHandSet(getActivity())) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        super.onResume();
    }
    /**
     * Records the operator mode for the next dialog's adjustInitPath, drops the network listener
     * added in onActivityCreated and releases the login manager made in onCreate.
     */
    @Override
    public void onDestroy() {
        if(m_oFileOperator != null) {
            LAST_ACCESS_OPERATOR_ADAPTER = m_oFileOperator.getOperationMode();
        }
        CommonContext.removeNetworkStatusListener(mNetworkStatusListener);
        mCloudLoginManager.onDestroy();
        super.onDestroy();
    }

    /**
     * Re-checks the positive button after each edit, so an empty name disables saving at once.
     */
    class CustumedTextWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            checkButtonEnable();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * Must run after initUI and after an operator exists. The operator's event listener and thread
     * events are wired here only for the current operator; storageSelect and the refresh methods
     * repeat those two calls for each operator they create.
     */
    private void setListeners() {
        m_oFileNameEditText.addTextChangedListener(new CustumedTextWatcher());

        m_oStorageSelectSpinner.setOnStorageSelectListener(this);

        m_oNewFolderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cloud storage needs the network to create a folder, so offline the dialog shows
                // a toast and opens nothing.
                if(mServiceStorage.getServiceStorageType().isCloudStorage() && !DeviceUtil.isNetworkEnable(CommonContext.getFmActivity()) ) {
                    Toast.makeText(getActivity(), getString(R.string.string_info_Offline), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The create-folder dialog reports the typed name back through onCommand with
                // eUC_File_NewFolder.
                UiFolderCreateDialog dialog = new UiFolderCreateDialog(getActivity(), m_oFileOperator.getOperationMode());
                dialog.createView();
                dialog.registerCommandListener(UiFileSaveDialogFragment.this);
                dialog.show(true);
            }
        });
        m_oFolderListView.setOnItemClickListener(this);
        m_oFileOperator.setEventListener(this);
        m_oFileOperator.initFileOperatorThreadEvent();
    }

    /**
     * Once the current storage type is Other, calls are ignored and the storage stays as it is.
     */
    public void setPoServiceStorageData(PoServiceInterface.PoServiceStorageData storage){

        if(mServiceStorage.getServiceStorageType() != PoServiceStorageType.Other)
            mServiceStorage = storage;
    }

    public void setSaveMenuItem(MenuItem item) {
        m_oSaveMenuItem = item;
    }

    /**
     * Maps each browsing mode to its Folder counterpart, for example LocalUSB to LocalUSBFolder
     * and PoLink to PoLinkFolder; any other mode, including modes that already are Folder modes,
     * is passed through unchanged.
     */
    private FmFileOperator getFileOperator(FmOperationMode mode) {
        FmOperationMode oNewMode = mode;
        if(mode == FmOperationMode.PoLink) {
            oNewMode = FmOperationMode.PoLinkFolder;
        } else if ( mode == FmOperationMode.WebStorage ) {
            oNewMode = FmOperationMode.WebStorageFolder;
        } else if ( mode == FmOperationMode.LocalStorage ) {
            oNewMode = FmOperationMode.LocalStorageFolder;
        } else if ( mode == FmOperationMode.LocalExtSDcard ) {
            oNewMode = FmOperationMode.LocalExtSDCardFolder;
        } else if ( mode == FmOperationMode.LocalUSB ) {
            oNewMode = FmOperationMode.LocalUSBFolder;
        }
        FmFileOperator operator = FmFileDomain.instance().createOperator(getActivity(), oNewMode);
        return operator;
    }

    /**
     * Returns null when there is no operator, or, with an error toast, when the operator has no
     * list data. Otherwise the current path is stored only when non-empty, the list is built for
     * it, and the items are copied with inbox folders moved to the front: [A, Inbox, B] becomes
     * [Inbox, A, B]. When there are several inbox folders, each later one is placed before the
     * earlier ones.
     */
    private List<FmFileItem> makeFileList(FmFileOperator fileOperator, String currentPath) {
        if(fileOperator == null)
            return null;

        List<FmFileItem> arrayList = new ArrayList<FmFileItem>();
        fileOperator.clearFileList();
        if(currentPath != null && currentPath.length() > 0) {
            fileOperator.getFileListData().setCurrentPath(currentPath);
        }
        fileOperator.makeFileList(currentPath);
        FmFileListData fileListData = fileOperator.getFileListData();

        if(fileListData == null) {
            Toast.makeText(getActivity(), getResources().getString(R.string.string_common_filesave_errmsg_create_folder), Toast.LENGTH_SHORT).show();
            return null;
        }

        arrayList.clear();
        List<FmFileItem> oNewList = fileListData.m_oFileAdapter.getFileList();
        for (int i=0 ; i<oNewList.size();i++) {
            if (oNewList.get(i).isInBoxFolder()) {
                arrayList.add(0, oNewList.get(i));
            } else {
                arrayList.add(oNewList.get(i));
            }
        }
        return arrayList;
    }

    /**
     * The operator decides what the click means and returns a code. A web storage folder returning
     * 3 shows the progress bar. A result of 0 rebuilds the list at once, and any other result
     * empties it until onEvent rebuilds it from the operator. The path and label follow the
     * operator's current path in every case that gets past the checks.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int nResult = m_oFileOperator.onSelect(m_oListItems.get(position));

        // This progress bar also disables the save button through setListProgress until onEvent
        // clears it.
        if(m_oFileOperator.getOperationMode() == FmOperationMode.WebStorageFolder) {
            if( nResult == 3 ) {
                setListProgress(true);
            }
        }

        // no network available
        if (nResult == 12)
        {
            if(FmFileUtil.isAirplaneModeOn(getActivity()))
                CoNotification.Error(getActivity(), R.string.cm_error_title, R.string.string_network_airplane_mode);
            else
                CoNotification.Error(getActivity(), R.string.cm_error_title, R.string.string_network_not_connect);
            return;
        }

        // Without list data the dialog cannot show folders, so it warns and leaves the path and
        // list unchanged.
        if(m_oFileOperator.getFileListData() == null) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.string_common_filesave_errmsg_create_folder), Toast.LENGTH_SHORT).show();
            return;
        }
        mCurrentPath = FmFileUtil.getReleativePath(FmFileDefine.ROOT_FILE_MANAGER_PATH, m_oFileOperator.getCurrentPath());

        setCurrentFolderText(mCurrentPath+"/");

        switch (nResult)
        {
            case 0:
                m_oListItems = makeFileList(m_oFileOperator, mCurrentPath);
                break;
            default:
                m_oListItems.clear();
        }

        m_oFolderPathListAdapter.notifyDataSetChanged();
        checkButtonEnable();

    }
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    /**
     * The three positions follow the order of mOptionLists built in initUI, and each maps to the
     * page area code passed to OnFilePathSelected.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        switch(position) {
            case 0:
                mPageAreaMode = 1;
                break;
            case 1:
                mPageAreaMode = 2;
                break;
            case 2:
                mPageAreaMode = 4;
                break;
        }

    }

    /**
     * Does nothing while detached or before initUI has bound the label. A user that
     * isOrangeProUser on PoLink sees the recent label in place of the converted path.
     */
    private void setCurrentFolderText(String folder) {
        if(getActivity() == null)
            return;
        if(m_oCurrentPathTextView != null) {
            if(PoLinkUserInfo.getInstance().isOrangeProUser() && mServiceStorage.getServiceStorageType().equals(PoServiceStorageType.PoLink)) {
                m_oCurrentPathTextView.setText(getString(R.string.recent));
            } else
                m_oCurrentPathTextView.setText(PoLinkConvertUtils.convertToPoLinkPath(getActivity(), folder));
        }
    }

    /**
     * With EXPORT_PDF already set, the extension is fixed to pdf; onCreateDialog also forces pdf
     * when the arguments say EXPORT_PDF, so calling setSaveMode first is not required for that
     * case.
     */
    public void setFileName(String fileName) {
        this.m_szFullFileName = fileName;

        if(m_oSaveMode != SaveMode.EXPORT_PDF)
            m_strExtName = FmFileUtil.getFileExtFromPath(m_szFullFileName);
        else
            m_strExtName = "pdf";

    }

    /**
     * The int is an index into PoServiceStorageType.values(); an out-of-range index throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setOpenStorageType(int storageType) {
        mOpenStorageType = PoServiceStorageType.values()[storageType];
    }

    public void setPoFormatPath(String poFormatPath) {
        this.mPoFormatPath = poFormatPath;
    }

    public void setCurrentPath(String path) {
        this.mCurrentPath = path;
    }

    public void setSaveMode(SaveMode mode) {
        m_oSaveMode = mode;
    }

    public void setNewDoc(boolean isNewDoc) {
        mIsNewDoc = isNewDoc;
    }

    /**
     * The document info is read without a null check in initUI and checkEnablePenSave, so it must
     * be set before the dialog is shown.
     */
    public void setOnSaveListener(PoDocInfoInterface oLinkDocInfo, OnSavePathDialogListener listener) {
        m_oPoLinkDocInfoInterface = oLinkDocInfo;
        m_oOnSavePathDialogListener = listener;
    }

    public void setServiceInterface(PoServiceInterface serviceInterface){
        mServiceInterface = serviceInterface;
    }

    public void setUserLevel(int nLevel) {
        m_bUserLevel = nLevel;
    }

    public void setHideStorageSpinner() {
        mHideStorageSpinner = true;
    }

    /**
     * Pen data is saved only for engine types 1, 2 and 3, never for PDF export, and never when the
     * core reports a 2003-format document.
     */
    private boolean checkEnablePenSave() {
        final int nDocType = m_oPoLinkDocInfoInterface.getDocExtensionType();
        int nEvType = m_oCoreInterface.convetToEvDocType(nDocType);

        if ((nEvType == 3 || nEvType == 2 || nEvType == 1 ) &&
                (m_oSaveMode != SaveMode.EXPORT_PDF) && !m_oCoreInterface.isDocType2003())
            return true;

        return false;
    }

    /**
     * True only for a B2B user saving an existing document opened from PoLink in SAVE, EXPORT_PDF
     * or EXPORT_PO_FORMAT mode; onStorageSelect then sends moves away from PoLink through the team
     * checks.
     */
    private boolean isConstraintTeamFile() {
        if (!PoLinkUserInfo.getInstance().isB2BUser())
            return false;

        if (mIsNewDoc)
            return false;

        if ((m_oSaveMode.equals(SaveMode.SAVE) || m_oSaveMode.equals(SaveMode.EXPORT_PDF) || m_oSaveMode.equals(SaveMode.EXPORT_PO_FORMAT)) && mOpenStorageType == PoServiceStorageType.PoLink)
            return true;

        return false;
    }

    /**
     * Reply to requestTeamProperties. A false team-group flag blocks the move with a toast and
     * puts the spinner back on PoLink; true applies the remembered selection through
     * storageSelect. The other two parameters are not read.
     */
    public void onPropertiesResult(boolean isBZLTeamGroup, boolean isCacheValidData, int isOpenExternalStorage) {
        setListProgress(false);
        if (isBZLTeamGroup == false) {
            Toast.makeText(getContext(), R.string.team_plan_block_save_external_storage, Toast.LENGTH_LONG).show();
            m_oStorageSelectSpinner.setSelection(PoServiceStorageType.PoLink);
        } else
            storageSelect(mSelectedStorageData);
    }

    /**
     * Offline, the cached external-file permission decides straight away; online, the pick is
     * stored in mSelectedStorageData and the answer comes through onPropertiesResult.
     */
    private void requestTeamProperties(PoServiceInterface.PoServiceStorageData storageData) {
        setListProgress(true);
        if (!DeviceUtil.isNetworkEnable(getActivity())) {
            if (!mServiceInterface.getCacheExternalFilePermission()) {
                Toast.makeText(getContext(), R.string.team_plan_block_save_external_storage, Toast.LENGTH_LONG).show();
                m_oStorageSelectSpinner.setSelection(PoServiceStorageType.PoLink);
            } else
                storageSelect(storageData);
        } else {
            setListProgress(true);
            mSelectedStorageData = storageData;
            mServiceInterface.requestGetTeamProperties(UiFileSaveDialogFragment.REQUEST_SAVEAS_UPGRADEACCOUNT);
        }
    }

    /**
     * Runs the save checks in order and returns false to keep the dialog open. A cloud storage
     * needs the network, the target must not already exist, and the name must pass
     * isAvailableFilename. The path sent to the listener depends on the storage: PoLink and cloud
     * get temp paths, and local storage gets mCurrentPath + "/" + name; for example "/sdcard/Docs"
     * with "report" and "docx" gives "/sdcard/Docs/report.docx".
     */
    private boolean onPositiveBtnClick() {
        CMLog.d("PDF_EXPORT", "UiFileSaveDialogFragment - onPositiveBtnClick()");
        if(mServiceStorage.getServiceStorageType().isCloudStorage()) {
            FmWebStorageAccount.m_isStorageTypeSelect = true;
        }
        if(mServiceStorage.getServiceStorageType().isCloudStorage() && DeviceUtil.isNetworkEnable(CommonContext.getFmActivity()) == false) {
            Toast.makeText(getActivity(), getString(R.string.string_info_Offline), Toast.LENGTH_SHORT).show();
            return false;
        }

        // The inbox path forced here matches checkOrangeDMFI, which hides folder browsing for
        // these users.
        if (PoLinkUserInfo.getInstance().isOrangeProUser() && mServiceStorage.getServiceStorageType().equals(PoServiceStorageType.PoLink))
            mCurrentPath = "PATH://drive/Inbox/";

        if (checkFileExist() == true) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.string_filesave_file_exist_error_msg), Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        if( checkEnablePenSave() == true ) {
            m_oCoreInterface.setPenSave( true );
        }

        String szFullFileName = m_oFileNameEditText.getText().toString() + "." + m_strExtName;
        if(!FmFileUtil.isAvailableFilename(szFullFileName)) {
            CoNotification.Error(getActivity(),
                    R.string.string_common_contextmenu_saveas,
                    R.string.filemanager_file_fine_name_error);
            return false;
        }
        String szFullPath = null;
        if(mServiceStorage.getServiceStorageType() == PoServiceStorageType.PoLink) {
            szFullPath = PoLinkFileUtil.makeEngineSaveTempPath(szFullFileName);
        }
        else if(mServiceStorage.getServiceStorageType().isCloudStorage()){
            // The cloud temp path is keyed by FmWebStorageAccount.m_nCurrentServiceType, which
            // storageSelect updates through setCurrentAccount.
            szFullPath = PoLinkFileUtil.makeCloudTempPath(FmWebStorageAccount.m_nCurrentServiceType, szFullFileName);
        }
        else{
        	szFullPath = mCurrentPath + "/"+ szFullFileName;
        }

        if (m_oSaveMode.equals(SaveMode.EXPORT_PDF)) {
            recordClickEvent("Save");
        }

        if(m_oOnSavePathDialogListener != null) {
            m_oOnSavePathDialogListener.OnFilePathSelected(
                    m_oSaveMode, mCurrentPath, szFullPath, mServiceStorage, mPageAreaMode);
        }
        return true;
    }


    /**
     * Builds the target from mCurrentPath with a delimiter added and the typed name. The extension
     * comes from mPoFormatPath for MAKE_DUPLICATE, is fixed to pdf for EXPORT_PDF, and otherwise
     * comes from the ".ext" label; the operator then checks whether that path exists.
     */
    private boolean checkFileExist() {
        String currentPath = FmFileUtil.addPathDelemeter(mCurrentPath) + m_oFileNameEditText.getText().toString();
        String destPath;
        if(m_oSaveMode == SaveMode.MAKE_DUPLICATE){
            destPath = currentPath + "." + FmFileUtil.getFileExtString(mPoFormatPath);
        }else if(m_oSaveMode == SaveMode.EXPORT_PDF){
            destPath = currentPath + ".pdf";
        }else{
            destPath = currentPath + "." + FmFileUtil.getFileExtString(m_oExtTextView.getText().toString());
        }
        return m_oFileOperator.isExist(destPath);
    }

    /**
     * Disables the positive button when the name is empty or the progress bar is showing. Before
     * the dialog has its buttons, getButton returns null and nothing changes.
     */
    private void checkButtonEnable() {
        boolean isButtonOk = true;
        if(m_oFileNameEditText.getText().length() < 1)
            isButtonOk = false;

        if(mFileListProgress.getVisibility() == View.VISIBLE)
            isButtonOk = false;

        if(getDialog() != null) {
            if (((AppCompatAlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                ((AppCompatAlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(isButtonOk);
                ((AppCompatAlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setFocusable(isButtonOk);
            }
        }
    }

    @Override
    public void onClick(View v) {
        onClick(v.getId());
    }

    /**
     * Hides the soft keyboard before acting. The OK and cancel ids follow the same path as the
     * dialog buttons; add-cloud opens its own dialog and returns without dismissing this one.
     */
    public void onClick(int id) {

        if(getActivity() != null) {
            if(getActivity().getSystemService(Context.INPUT_METHOD_SERVICE) != null) {
                InputMethodManager im = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
                if(im != null)
                    im.hideSoftInputFromWindow(m_oFileNameEditText.getWindowToken(), 0);
            }
        }

        if(id == R.id.button_ok) {
            if (onPositiveBtnClick() == false) {
                return;
            }
        }
        else if(id == R.id.button_cancel) {
            if (m_oSaveMode.equals(SaveMode.EXPORT_PDF)) {
                recordClickEvent("Cancel");
            }
            if(m_oOnSavePathDialogListener != null){
                m_oOnSavePathDialogListener.OnSaveDialogCancelDismiss();
            }
        }
        else if(id == R.id.ibAddCloud) {
            mAddCloudDialog = AddCloudDialog.createAddCloudListDialog(getActivity(), UiFileSaveDialogFragment.this);
            mAddCloudDialog.show();
            return;
        }

        dismiss();
    }

    /**
     * Refuses a cloud switch while a list is loading. Otherwise the account is checked through the
     * login manager, whose callbacks (OnLoginNotify, OnGoogleLoginNotify) then select the storage
     * in the spinner.
     */
    @Override
    public void onClickStorage(EStorageType oStorageType, Account oAccount, boolean bSave) {
        if(oStorageType.isCloudDriveType() && mFileListProgress.getVisibility() == View.VISIBLE)
        {
            Toast.makeText(getActivity(), getActivity().getString(R.string.string_progress_pleasewait).toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        if( oStorageType.isCloudDriveType() )
        {
            mCloudLoginManager.checkAccount(oStorageType.toString(), oAccount, bSave);
            oStorageType.setCloudAccount(oAccount);
        }
    }

    /**
     * Only the new folder command is handled; values[0] is the folder name typed in
     * UiFolderCreateDialog.
     */
    @Override
    public void onCommand(UiUnitView view, UiEnum.EUnitCommand eCommand, Object... values) {
        switch (eCommand)
        {
            case eUC_File_NewFolder:
                makeNewFolder((String) values[0]);
                break;
        }

    }

    /**
     * Returns 1 without creating anything when the name already exists in the list, the current
     * folder is missing or the activity is finishing, and 0 otherwise. A non-zero result from the
     * operator shows progress until onEvent reports back; in both cases the list is rebuilt from
     * the operator's current path.
     */
    private int makeNewFolder(String foldername) {
        if(m_oFileOperator.getFileListData().existFolderName(foldername)) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.string_filemanager_file_errmsg_duplication), Toast.LENGTH_SHORT).show();
            return 1;
        }

        if(!m_oFileOperator.isExist(m_oFileOperator.getCurrentPath(), true)) {
            return 1;
        }

        if(getActivity().isFinishing())
            return 1;

        if(m_oFileOperator.makeNewFolder(m_oFileOperator.getCurrentPath(), foldername) == 0) {
            m_oFolderPathListAdapter.notifyDataSetChanged();
        } else {
            setListProgress(true);
        }
        m_oListItems = makeFileList(m_oFileOperator, m_oFileOperator.getCurrentPath());
        m_oFolderPathListAdapter.notifyDataSetChanged();

        return 0;
    }

    /**
     * Ignored while detached. Sources 1 and 256 end a load: they clear progress, re-enable the
     * save menu item, restore text input on tablets and rebuild the list, path and button state.
     * 2097171 shows an error toast, with a separate authority message for -47 and -42. 2097152
     * puts the spinner back on PoLink.
     */
    @Override
    public void onEvent(FmOperationMode oMode, int nEventSource, int nEvent, Object oInfo) {
        if(getActivity() == null)
            return;

        switch (nEventSource) {
            case 1:
            case 256:
                if (mFileListProgress.getVisibility() == View.VISIBLE) {
                    setListProgress(false);
                    if (m_oSaveMenuItem != null && !m_oSaveMenuItem.isEnabled()) {
                        m_oSaveMenuItem.setEnabled(true);
                    }

                    FragmentActivity oActivity = getActivity();
                    if (null == oActivity) {
                        return;
                    }

                    if (DeviceUtil.isTablet(oActivity) == true && m_oFileNameEditText != null) {
                        m_oFileNameEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                    }
                }
                m_oListItems = makeFileList(m_oFileOperator, m_oFileOperator.getCurrentPath());
                m_oFolderPathListAdapter.notifyDataSetChanged();

                mCurrentPath = FmFileUtil.getReleativePath(FmFileDefine.ROOT_FILE_MANAGER_PATH, m_oFileOperator.getCurrentPath());
                setCurrentFolderText(mCurrentPath + "/");

                checkButtonEnable();
                break;
            case 2097171:
                if(nEvent == -47 || nEvent == -42) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.noAuthority), Toast.LENGTH_SHORT).show();
                } else {
                    if(getActivity() != null && !getActivity().isFinishing() && getResources() != null) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.string_common_msg_dialog_message_error), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 2097152:
                m_oStorageSelectSpinner.setSelection(PoServiceStorageType.PoLink);
                break;
        }
    }

    /**
     * Picking the storage already selected changes nothing, except that an SD card on Lollipop or
     * later may show the write-permission prompt again. Moves away from PoLink for a restricted
     * team file are blocked offline without cached permission and otherwise go through
     * requestTeamProperties.
     */
    @Override
    public void onStorageSelect(PoServiceInterface.PoServiceStorageData oStorageData) {

        if (mServiceStorage.equals(oStorageData)){

            if (DeviceUtil.isOverLollipop() && mServiceStorage.getServiceStorageType() == PoServiceStorageType.SDCard) {
                boolean isGrantedSafPermission = ExtStorageUtils.isAvailableGrantExtSdcardWritePermission();
                boolean isSupportNormalWrite = ExtStorageUtils.isWritableNormalOrSaf(FmFileDefine.SD_CARD_PATH());

                if (isGrantedSafPermission == true && isSupportNormalWrite == false) {
                    SafHelper.showNeedToExtSDCardWritePermission(getActivity(), false);
                }
            }
            return;
        }

        if (isConstraintTeamFile() && oStorageData.getServiceStorageType() != PoServiceStorageType.PoLink) {
            if (!DeviceUtil.isNetworkEnable(getActivity()) && !PoLinkTeamOperator.getInstance().getCacheExternalFilePermission()) {
                Toast.makeText(getContext(), R.string.team_plan_block_save_external_storage, Toast.LENGTH_LONG).show();
                m_oStorageSelectSpinner.setSelection(PoServiceStorageType.PoLink);
            } else
                requestTeamProperties(oStorageData);
        } else
            storageSelect(oStorageData);
    }

    /**
     * Swaps in a new operator for the chosen storage and starts loading it. A cloud-to-cloud move
     * first records the old account as the previous one. SD card on KitKat, and USB on Marshmallow
     * or later, are refused with a dialog and a switch to LocalStorage; an SD card that needs SAF
     * permission shows the prompt and stops before a new operator is made.
     */
    private void storageSelect(PoServiceInterface.PoServiceStorageData oStorageData) {

        if(mServiceStorage.getServiceStorageType().isCloudStorage() && oStorageData.getServiceStorageType().isCloudStorage()) {

            int nCloudType = CloudFileUtil.convertWSStorageType(mServiceStorage.getServiceStorageType());
            int accountID = FmWebStorageAccount.findAccountIndex(getActivity(), mServiceStorage.getStorageAccountId(), nCloudType);
            FmWebStorageAccount.setPrevCurrentAccount(getActivity(), accountID);
        }

        if(m_oNewFolderButton != null) {
            m_oNewFolderButton.setEnabled(true);
            m_oNewFolderButton.setAlpha(1f);
        }

        // Set before the branches below, so checkNetworkConnect and checkOrangeDMFI judge the
        // newly chosen storage.
        mServiceStorage = oStorageData;


        if(!DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext()) && mServiceStorage.getServiceStorageType().isCloudStorage()) {
            checkNetworkConnect(false);
        } else {
            checkNetworkConnect(true);
        }
        checkOrangeDMFI();

        if(mServiceStorage.getServiceStorageType() == PoServiceStorageType.PoLink) {
            m_oFileOperator = getFileOperator(FmOperationMode.PoLink);
            if (m_oFileOperator != null)
                m_oFileOperator.initializePath();
        } else if (mServiceStorage.getServiceStorageType() == PoServiceStorageType.LocalStorage) {

            m_oFileOperator = getFileOperator(FmOperationMode.LocalStorageFolder);
            m_oFileOperator.setRootPath(FmFileDefine.ROOT_FILE_MANAGER_PATH);
        } else if (mServiceStorage.getServiceStorageType() == PoServiceStorageType.SDCard) {

            if (DeviceUtil.isKitkat()) {
                PoLinkServiceUtil.showKitkatLimitationInformDialog(getActivity(), null);
                m_oStorageSelectSpinner.setSelection(PoServiceStorageType.LocalStorage);
                return;
            }else if(DeviceUtil.isOverLollipop()){
                boolean isGrantedSafPermission = ExtStorageUtils.isAvailableGrantExtSdcardWritePermission();
                boolean isSupportNormalWrite = ExtStorageUtils.isWritableNormalOrSaf(FmFileDefine.SD_CARD_PATH());

                if (isGrantedSafPermission == true && isSupportNormalWrite == false) {
                    SafHelper.showNeedToExtSDCardWritePermission(getActivity(), false);
                    return;
                }

            }

            m_oFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.LocalStorageFolder);
            m_oFileOperator.setRootPath(FmFileDefine.SD_CARD_PATH());

        } else if (mServiceStorage.getServiceStorageType() == PoServiceStorageType.USB) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PoLinkServiceUtil.showKitkatLimitationInformDialog(getActivity(), null);
                m_oStorageSelectSpinner.setSelection(PoServiceStorageType.LocalStorage);

                return;
            }

            m_oFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.LocalStorageFolder);
            m_oFileOperator.setRootPath(FmFileDefine.USB_PATH());
        } else if (mServiceStorage.getServiceStorageType().isCloudStorage()) {
            // Offline, no progress is shown; checkNetworkConnect above has already replaced the
            // list with the connect-fail panel.
            if(DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext()))
            {
                setListProgress(true);
                if (m_oSaveMenuItem != null && m_oSaveMenuItem.isEnabled())
                    m_oSaveMenuItem.setEnabled(false);
            }

            m_oListItems.clear();
            m_oFolderPathListAdapter.notifyDataSetChanged();

            // Finds the account by id and service type and makes it current, so the web operator
            // created next browses that account.
            int accountID = FmWebStorageAccount.findAccountIndex(getActivity(), mServiceStorage.getStorageAccountId(), CloudFileUtil.convertWSStorageType(mServiceStorage.getServiceStorageType()));
            FmWebStorageAccount.setCurrentAccount(getActivity(), accountID);

            m_oFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.WebStorageFolder);
            m_oFileOperator.initializePath();
        }

        // A new operator gets the same listener and thread setup as in setListeners. mCurrentPath
        // takes the operator's folder when it exists and otherwise falls back to the drive root
        // path; refresh then reports through onEvent.
        if( m_oFileOperator != null ) {
            m_oFileOperator.setEventListener(this);
            m_oFileOperator.initFileOperatorThreadEvent();
            if(m_oFileOperator.isExist(m_oFileOperator.getCurrentPath(), true))
                mCurrentPath = FmFileUtil.addPathDelemeter(m_oFileOperator.getCurrentPath());
            else
                mCurrentPath = "PATH://drive/";
            m_oFileOperator.refresh();
        }
    }

    /**
     * Rebuilds a local operator rooted at the SD card path and reloads it; mCurrentPath keeps its
     * old value when the operator's folder does not exist.
     */
    public void refreshFolderList(){
        m_oFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.LocalStorageFolder);
        m_oFileOperator.setRootPath(FmFileDefine.SD_CARD_PATH());

        m_oFileOperator.setEventListener(this);
        m_oFileOperator.initFileOperatorThreadEvent();
        if(m_oFileOperator.isExist(m_oFileOperator.getCurrentPath(), true))
            mCurrentPath = FmFileUtil.addPathDelemeter(m_oFileOperator.getCurrentPath());
        m_oFileOperator.refresh();
    }

    /**
     * Same as refreshFolderList, but rooted at USB_PATH.
     */
    public void refreshFolderListForUSB(){
        m_oFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.LocalStorageFolder);
        m_oFileOperator.setRootPath(FmFileDefine.USB_PATH());

        m_oFileOperator.setEventListener(this);
        m_oFileOperator.initFileOperatorThreadEvent();
        if(m_oFileOperator.isExist(m_oFileOperator.getCurrentPath(), true))
            mCurrentPath = FmFileUtil.addPathDelemeter(m_oFileOperator.getCurrentPath());
        m_oFileOperator.refresh();
    }

    /**
     * Goes through the spinner, so the choice runs through its selection handling: guests get
     * LocalStorage, everyone else PoLink. It does nothing before initUI has bound the spinner.
     */
    public void refreshPODriveFolderList(){
        if (m_oStorageSelectSpinner!=null){
            if(PoLinkUserInfo.getInstance().isGuestUser())
                m_oStorageSelectSpinner.setSelection(PoServiceStorageType.LocalStorage);
            else
                m_oStorageSelectSpinner.setSelection(PoServiceStorageType.PoLink);
        }
    }

    /**
     * Every change re-runs checkButtonEnable, so saving stays disabled while a list loads.
     */
    private void setListProgress(boolean on){
        if(on)
            mFileListProgress.setVisibility(View.VISIBLE);
        else
            mFileListProgress.setVisibility(View.GONE);
        checkButtonEnable();
    }
    /**
     * Syncs the spinner and mServiceStorage with the operator. A LocalStorageFolder path is
     * matched against the USB prefix first, then the SD card prefix, and otherwise counts as
     * internal storage; a web storage uses the current service type and account id. Any other mode
     * leaves both unchanged.
     */
    private void initSpinnerSelection(FmOperationMode operationMode, String path){
        if(operationMode == FmOperationMode.PoLinkFolder) {
            m_oStorageSelectSpinner.setSelection(PoServiceStorageType.PoLink);
            mServiceStorage = new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.PoLink);
        } else if(operationMode == FmOperationMode.LocalStorageFolder) {
            if (FmFileDefine.USB_PATH()!=null && path!=null && path.startsWith(FmFileDefine.USB_PATH())) {
                m_oStorageSelectSpinner.setSelection(PoServiceStorageType.USB);
                mServiceStorage= new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.USB);
            } else if(FmFileDefine.SD_CARD_PATH()!=null && path!=null && path.startsWith(FmFileDefine.SD_CARD_PATH())) {
                m_oStorageSelectSpinner.setSelection(PoServiceStorageType.SDCard);
                mServiceStorage = new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.SDCard);
            } else {
                m_oStorageSelectSpinner.setSelection(PoServiceStorageType.LocalStorage);
                mServiceStorage = new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.LocalStorage);
            }
        } else if(operationMode == FmOperationMode.WebStorageFolder) {
            m_oStorageSelectSpinner.setSelection(CloudFileUtil.convertPoServiceStorageType(FmWebStorageAccount.m_nCurrentServiceType), FmWebStorageAccount.m_strCurrentID);
            mServiceStorage = new PoServiceInterface.PoServiceStorageData(CloudFileUtil.convertPoServiceStorageType(FmWebStorageAccount.m_nCurrentServiceType), FmWebStorageAccount.m_strCurrentID);
        }
    }
    private final NetworkStatusReceiver.NetworkStatusListener mNetworkStatusListener = new NetworkStatusReceiver.NetworkStatusListener() {
        @Override
        public void onNetworkStatusChangeReceived(boolean isEnableNetwork, int nNetworkType, int nWifiState) {
            // Only cloud storages depend on the network, so local storages ignore these changes.
            if(mServiceStorage.getServiceStorageType().isCloudStorage())
                checkNetworkConnect(isEnableNetwork);
        }
    };

    /**
     * Connected shows the folder list and hides the failure panel; offline does the reverse and
     * also hides the progress bar.
     */
    public void checkNetworkConnect(boolean isConnect) {
        if(isConnect) {
            mRlConnectfail.setVisibility(View.GONE);
            m_oFolderListView.setVisibility(View.VISIBLE);
        } else {
            mRlConnectfail.setVisibility(View.VISIBLE);
            mFileListProgress.setVisibility(View.GONE);
            m_oFolderListView.setVisibility(View.GONE);
        }
    }

    /**
     * Verifies the account, then maps the storage name string to an EStorageType and stores the
     * account on it. Names not listed leave the type null, and the spinner is still rebuilt and
     * set to the service type with this account. The method always returns false.
     */
    @Override
    public boolean OnLoginNotify(String strStorageName, int nServiceType,
                                 String account) {
        int nCloudType = nServiceType;
        Account oCurrentAccount = new Account(nCloudType, account, null);
        EStorageType oStorageType = null;
        if( mCloudLoginManager.checkAccount(strStorageName, oCurrentAccount, false) == false)
            return false;

        if(strStorageName.equals("Dropbox")) {
            oStorageType = EStorageType.DropBox;
        }else if(strStorageName.equals("Box")) {
            oStorageType = EStorageType.Box;
        }else if(strStorageName.equals("ucloud")) {
            oStorageType = EStorageType.ucloud;
        }else if(strStorageName.equals("OneDrive")) {
            oStorageType = EStorageType.OneDrive;
        }
        else if(strStorageName.equals("SugarSync")) {
            oStorageType = EStorageType.SugarSync;
        }
        else if(strStorageName.equals("WebDAV")) {
            oStorageType = EStorageType.WebDAV;
        }
        else if(strStorageName.equals("\u767e\u5ea6\u4e91\u76d8")) {
            oStorageType = EStorageType.Frontia;
        }
        else if(strStorageName.equals("\u5fae\u76d8")) {
            oStorageType = EStorageType.Vdisk;
        }
        else if(strStorageName.equals("Amazon Drive")) {
            oStorageType = EStorageType.AmazonCloud;
        }
        if (null != oStorageType) {
            oStorageType.setCloudAccount(oCurrentAccount);
        }
        m_oStorageSelectSpinner.initAvailableStorageTypes();

        m_oStorageSelectSpinner.setSelection(CloudFileUtil.convertPoServiceStorageType(nServiceType), account);

        m_oStorageSelectSpinner.invalidate();
        return false;
    }

    private List<Account> loadAccount() {
        UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter accountDB=null;
        accountDB = UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(getActivity());
        accountDB.regenerateAccounts();

        accountDB = UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(getActivity());
        List<Account> list = accountDB.getAccounts();
        return list;
    }

    @Override
    public boolean OnGoogleLoginNotify(String strStorageName) {
        // The Google Drive service number is its index in WSNameList; when the name is not there,
        // nothing happens and false is returned.
        ArrayList<String> arrName = WebStorageAPI.getInstance().WSNameList;
        int nServiceNo = -1;
        for(int i=0; i< arrName.size();i++){
            if( arrName.get(i).equals("Google Drive"))
            {
                nServiceNo = i;
                break;
            }
        }

        if( nServiceNo < 0 ) return false;
        Account oCurrentAccount = new Account(nServiceNo, strStorageName, null);
        if( mCloudLoginManager.checkAccount("Google Drive", oCurrentAccount, false) == false)
            return false;
        // Stores the account on the GoogleDrive type before the spinner's save-as list is rebuilt,
        // so the new account can be selected right after.
        EStorageType.GoogleDrive.setCloudAccount(oCurrentAccount);
        m_oStorageSelectSpinner.initSaveAsAvailableStorageTypes();
        m_oStorageSelectSpinner.setSelection(PoServiceStorageType.Google, strStorageName);
        m_oStorageSelectSpinner.invalidate();
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setPremiumBannerVisibility();
    }

    /**
     * Only hides the premium banner, and only while the fragment is visible; nothing here ever
     * shows it.
     */
    private void setPremiumBannerVisibility() {
        if(isVisible())
            m_RlPremiumBanner.setVisibility(View.GONE);
    }

    /**
     * Of the PoLinkUserInfo callbacks, only OnAccountResultUserInfo does anything; the rest are
     * left empty.
     */
    @Override
    public void OnHttpFail(PoHttpRequestData requestData, int errorCode, String exceptionData) {
    }

    /**
     * Arrives after the user info request made in onActivityResult; it re-evaluates the banner and
     * rebuilds the storage list for the account's current state.
     */
    @Override
    public void OnAccountResultUserInfo(PoAccountResultUserInfoData oData) {
        setPremiumBannerVisibility();
        m_oStorageSelectSpinner.initAvailableStorageTypes();
    }
    @Override
    public void OnAccountResultPasswordCheck(boolean isSucceeded) {

    }
    @Override
    public void onAccountUserInfoModified(PoLinkUserInfoData oldValue, PoLinkUserInfoData newValue) {
    }
    @Override
    public void OnAccountResultLandingType( PoAccountResultLandingType oResultData )
    {

    }
    @Override
    public void OnAccountResult( PoAccountResultData oResultData )
    {

    }
    @Override
    public void OnAccountCreateOneTimeLogin( String strURLPath )
    {

    }
    @Override
    public void OnAccountResultDisconnectDeviceInfo( IPoResultData oResultData )
    {

    }
    @Override
    public void OnAccountResultDeviceList( PoAccountResultDeviceListData oResultData )
    {

    }
    @Override
    public void OnAccountResultDeviceEmailList(
            PoAccountResultDeviceEmailList oResultData )
    {

    }
    @Override
    public void OnAccountResultEmailLoginInfo(
            PoAccountResultEmailLoginInfoData oResultData )
    {

    }
    @Override
    public void OnAccountResultSecurityKeyGenerate( PoAccountResultData oResultData )
    {

    }
    @Override
    public void OnAccountResultDeviceExist( PoAccountResultDeviceExist oResultData )
    {

    }
    @Override
    public void OnAccountResultCurrentDeviceInfo(
            PoAccountResultCurrentDeviceData oResultData )
    {

    }

    @Override
    public void OnAccountResultDownLoadComplete()
    {

    }
    @Override
    public void OnAccountResultRecentPremiumExpiryInfo( PoAccountResultPremiumExpiryData oResultData )
    {

    }

    /**
     * The FmtHomeNavigator callbacks have no role in this dialog and are left empty.
     */
    @Override
    public void onClickHomeScreen() {

    }

    @Override
    public void onClickSynchronize() {

    }

    @Override
    public void onClickSetting() {

    }

    @Override
    public void onClickLoginInduce() {

    }

    @Override
    public void onClickCategory() {

    }

    @Override
    public void onClickPcConnect(String ip) {

    }

    @Override
    public void onClickAddCloud() {

    }

    @Override
    public void showUCloudNoti(boolean show) {

    }

    @Override
    public void onLoginFail() {

    }

    /**
     * Result 200 registers for user info and requests it, and the reply lands in
     * OnAccountResultUserInfo. Result 11000 turns the returned Uri into a USB path and starts a
     * local folder operator rooted there, wired like the others and refreshed so onEvent loads the
     * list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 200) {
            PoLinkUserInfo.getInstance().addLinkUserInfoListener(this);
            PoLinkUserInfo.getInstance().requestUserInfo();

        } else if (resultCode == 11000) {

            Uri rootUri = data.getData();
            String scheme = rootUri.getScheme();
            mUSBStorageScanner = new USBStorageScanner(CommonContext.getApplicationContext());
            String  strUSBPath = mUSBStorageScanner.getFilePathFromUri(getActivity(), rootUri);

            String urlExt = FmFileUtil.getFileExtFromPath(rootUri.getPath());
            m_oFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.LocalStorageFolder);
            m_oFileOperator.setRootPath(strUSBPath);
            m_oFileOperator.setEventListener(this);
            m_oFileOperator.initFileOperatorThreadEvent();
            m_oFileOperator.refresh();

        }

    }

    /**
     * Reads the outer m_oListItems on every call, so replacing that list and calling
     * notifyDataSetChanged is enough to update the rows.
     */
    public class FolderListAdapter extends BaseAdapter {
        private final Context m_oContext;
        public FolderListAdapter(Context context) {
            m_oContext = context;
        }
        public int getCount() {
            return m_oListItems.size();
        }
        public Object getItem(int position) {
            return m_oListItems.get(position);
        }
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            final FmFileItem oFileItem = (FmFileItem) getItem(position);
            if (convertView == null) {
                LayoutInflater oInflater = (LayoutInflater)m_oContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = oInflater.inflate(R.layout.frame_select_folder_lisitem_layout, null);
            }
            ImageView oIvFolderIcon = (ImageView)convertView.findViewById(R.id.folder_icon);
            TextView oTvFolderName = (TextView)convertView.findViewById(R.id.folder_name);
            ImageView oIvShareIcon = (ImageView)convertView.findViewById(R.id.share_icon);
            convertView.findViewById(R.id.folder_info).setVisibility(View.GONE);
            TextView oTvFolderModified = (TextView)convertView.findViewById(R.id.folder_modified);
            TextView oTvSize = (TextView)convertView.findViewById(R.id.size);

            // Folders always show their full name; files drop the extension only when the file
            // manager setting turns it off, which defaults to shown.
            boolean bIsFileExtensionShown = m_oContext.getSharedPreferences("FmSetting", Context.MODE_PRIVATE).getBoolean("fm_setting_file_extension", true);
            String szFullFileName = FmFileUtil.getFileName(oFileItem.getFullFileName());
            String szCompareText = FmFileUtil.getFilenameWithoutExt(szFullFileName);
            if (bIsFileExtensionShown == true || oFileItem.m_bIsFolder){
                oTvFolderName.setText(szFullFileName);
            }
            else {
                oTvFolderName.setText(szCompareText);
            }
            // The ".." entry leads to the parent folder and shows no date or size; inbox is
            // checked before shared folders, so a shared inbox gets the inbox icon.
            if (0 == oFileItem.m_strName.compareTo("..")) {
                oTvFolderModified.setText("");
                oIvFolderIcon.setBackgroundResource(R.drawable.cmd_list_ico_file_folder_upper);
                oTvSize.setText("");
            }
            else if (oFileItem.isInBoxFolder()) {
                oTvFolderModified.setText(oFileItem.getDateString(m_oContext));
                oIvFolderIcon.setBackgroundResource(R.drawable.cmd_list_ico_file_inbox);
                oTvSize.setText("");
            } else if(oFileItem.isSharedFolder() || oFileItem.isSharedFolderChildItem()) {
                oTvFolderModified.setText(oFileItem.getDateString(m_oContext));
                oIvFolderIcon.setBackgroundResource(R.drawable.cmd_list_ico_file_folder_team);
                oTvSize.setText("");
            } else {
                if(oFileItem.m_bIsFolder) {
                    oTvFolderModified.setText(oFileItem.getDateString(m_oContext));
                    oIvFolderIcon.setBackgroundResource(R.drawable.cmd_list_ico_file_folder);
                    oTvSize.setText("");
                } else {
                    oTvFolderModified.setText(oFileItem.getDateString(m_oContext));
                    oIvFolderIcon.setBackgroundResource(oFileItem.getFileResID());
                    oTvSize.setText(oFileItem.getSizeString());
                }
            }

            return convertView;
        }
    }
}
