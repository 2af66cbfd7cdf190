/*
 * Shows the detail panel for one file or folder: its type, name, path, size and dates, the command
 * buttons allowed for its storage and user, a favorite star, and a sharing section with
 * public-link status and the attendee list. The item arrives in the fragment arguments in
 * onCreate, the views are bound in onCreateView, and onActivityCreated binds the home UI
 * controller and runs initLayout, which later refreshes also go through. On resume, share data is
 * fetched through the controller and comes back into setShareProperty, which stores it in
 * mCoworkInfo and redraws the sharing section. Link and attendee changes go through the POShareMgr
 * and PoLinkTeamOperator singletons; their callbacks land in the listener methods below, and most
 * of them ask for share info again. Command clicks do no file work here: they hand a one-item list
 * and a command to the FmtFileInfoListener.
 */
package com.privenex.service.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.privenex.CommonContext;
import com.privenex.common.base.FmtPoCloudLogBase;
import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.team.ITeamPlanResultListener;
import com.privenex.common.polink.team.ITeamPropertiesListener;
import com.privenex.common.polink.team.PoLinkTeamOperator;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileProgress;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.filemanager.driveapi.utils.PoLinkConvertUtils;
import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;
import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.filemanager.operator.ShareProperty;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkManager;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkReqData;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkResData;
import com.privenex.filemanager.polink.thread.POShareLinkActionItemLoader;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkAttendee;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkFileInfo;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkGet;
import com.privenex.httpmodule.resultdata.team.PoResultTeamPlanData;
import com.privenex.httpmodule.resultdata.team.PoResultTeamProperties;
import com.privenex.office.link.R;
import com.privenex.service.component.CoworkListController;
import com.privenex.service.data.ShareWebLinkObject;
import com.privenex.service.data.UICoWorkAttendeeInfo;
import com.privenex.service.inf.UIHomeControllerChannel;
import com.privenex.service.setting.ActPOSettingAccountChangeEmail;
import com.privenex.service.share.LinkSpinner;
import com.privenex.service.share.POShareMgr;
import com.privenex.service.share.adapter.ShareTypeSpinnerAdapter;
import com.privenex.service.share.fragment.FmtPOShare;
import com.privenex.util.DeviceUtil;
import com.privenex.util.ImageDownloader;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.StringUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * Listens for team plan, team properties and cowork results. onCreate registers it with the
 * singletons, and onDestroy clears the team plan and both cowork registrations. The team
 * properties listener is set just before each request and cleared in the handler that answers it.
 */
public class FmtFileInfo extends FmtPoCloudLogBase implements
    ITeamPlanResultListener, ITeamPropertiesListener, POShareMgr.ICoworkAttendeeResultListener, POShareMgr.ICoworkResultListener
{
    /**
     * Used both as the key when binding to the UI controller and as the tag passed with every
     * web-link request.
     */
    public static final String TAG	= FmtFileInfo.class.getSimpleName();
    /**
     * Prefix that checkFilePath cuts off and replaces with a localized document root label.
     */
    public static final String PO_LINK_ROOT_DRIVE_PATH = "PATH://drive";

    /**
     * Implemented by the host screen; each command arrives as a list holding only the current
     * item.
     */
    public interface FmtFileInfoListener
    {
        public void onClickCmd(ArrayList<FmFileItem> selectItem, EFileCommand command);
        public void onClickAddCowork(ArrayList<FmFileItem> selectItem, int type);
    }

    /**
     * Argument key for the Parcelable FmFileItem; onCreate reads it, and
     * onActivitySavedInstanceState writes the current item back under it.
     */
    public static final String KEY_FILEINFO_FILE_ITEM  = "KEY_FILEINFO_FILE_ITEM";

    private View            mView;
    private ScrollView      mSvFileInfo;

    private FmtFileInfoListener mListener;
	private FmFileItem mFileItem;
    private EStorageType mCurrentStorageType;

    private ImageDownloader mImageDownloader;

    /**
     * Read once in onCreate. When set, it hides the sharing section, copy, move and the favorite
     * star, rewrites the path text, and makes isAvailableRequestCoWorkAPI refuse every request.
     */
    private boolean mIsOrangeDMFI;

	private ImageView       mlvFileIcon;
	private TextView        mTvFileType;
	private TextView        mTvFileName;
	private TextView        mTvFilePath;
	private TextView        mTvFileSize;
	private TextView        mTvShareCreated;
	private TextView        mTvFilelastModified;
	private TextView        mTvDetailInfo;
	/**
	 * Filled by setShareInfoDesc with the share heading, plus a team-member limit note when one
	 * applies.
	 */
	public TextView         mTvOwnerInfoDesc;

    //outer link
    private RelativeLayout  mRlLinkMainContainer;
    private RelativeLayout  mRlPreset;
    private ImageView       mIvPreset;
    private TextView        mTvPreset;

    //outer link auth info
    private RelativeLayout  mRlAuthContainer;
    private TextView        mTvLinkAuthInfo;

    //cowork list
    private RelativeLayout  mRlCoworkListContainer;
    private LinearLayout    mLlCoworkList;

    //cowork add button
    private RelativeLayout  mRlAddUser;

    //cowork count
    private RelativeLayout  mRlCount;

    /**
     * Command buttons. initBtnSetting decides which are visible and enabled for the storage type
     * and user, and setupCmdBtn wires their clicks.
     */
    private LinearLayout    mbDelete;
    private LinearLayout    mbShare;
    private LinearLayout    mbRename;
    private LinearLayout    mbCopy;
    private LinearLayout    mbMove;
    private LinearLayout    mbVersionHistory;

    /**
     * Row holding the command buttons; checkAllBtnGone hides it when share, copy and delete are
     * all GONE.
     */
    private LinearLayout    mLlBtnArea;

    private LinearLayout    mLlCoworkInfo;

    private LinearLayout    mLlFolderArea;

    private ImageButton     mIbFavorite;

    /**
     * Link authority picker. Its labels come from makeLinkType, and mLinkSpinnerSelectListener
     * turns a choice into a web-link request or the disconnect dialog.
     */
    private LinkSpinner     mSpLink;

    private Button          mBtnCommentCount;
    private TextView        mTvWebviewCount;

    /**
     * Holds two labels (view, disconnect) for non-PO-format files and three (view, edit,
     * disconnect) for PO-format files. The spinner listener checks the length to decide what
     * position 1 means.
     */
    private String[]        mMenuItems;

    private ProgressBar     mShareProgress;
    private TextView        mShareNetworkDesc;

    /**
     * Team member email text from OnTeamPlanGetTeamInfo. Membership is tested with String.contains
     * on this text, and while it is null the team-limit notes and limited flags are skipped.
     */
    public String mMemberData = null;

    /**
     * Latest share reply from setShareProperty. It is null until the first reply arrives, and many
     * handlers return early, or show the network failure state, while it is null.
     */
    private PoResultCoworkGet mCoworkInfo = null;

    /**
     * Rebuilt by every initCoworkLayout call; it draws the attendee rows into mLlCoworkList and
     * supplies the add-user click listener.
     */
    private CoworkListController mCoworkController;

    /**
     * Lets the spinner listener ignore the first selection that arrives while share info is valid,
     * so the spinner's initial selection sends no request.
     */
    private boolean isFirstExecute = true;

    /**
     * Set by the comment-count button and consumed by openComment, so a comment page opens only
     * after a click on that button.
     */
    private boolean mClickCommentBtn;

    /**
     * Must be set before the favorite or comment button is used, because those two clicks call the
     * listener without a null check.
     */
    public void setFmtFileInfoListener (FmtFileInfoListener listener)
    {
        mListener = listener;
    }

    public FmFileItem getFileItem()
    {
        return mFileItem;
    }

    private Toolbar mToolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mImageDownloader = new ImageDownloader();

        // mRecreate decides in onActivityCreated whether page-creation logging runs; it stays
        // false unless the arguments carry KEY_RECREATE as true.
        this.mRecreate = false;

        if(getArguments() != null)
            this.mRecreate = getArguments().getBoolean("KEY_RECREATE");

        mIsOrangeDMFI = PoLinkUserInfo.getInstance().isOrangeProUser();
        Bundle bundle = getArguments();
        // The item must be present in the arguments, because it is dereferenced a few lines below
        // and throughout the fragment.
        if (bundle != null)
            mFileItem = (FmFileItem) bundle.getParcelable(KEY_FILEINFO_FILE_ITEM);

        // Only B2B users fetch team info; the reply fills mMemberData through
        // OnTeamPlanGetTeamInfo.
        if (PoLinkUserInfo.getInstance().isB2BUser())
        {
            PoLinkTeamOperator.getInstance().setTeamPlanResultListener(this);
            PoLinkTeamOperator.getInstance().requestGetTeamInfo(true);
        }

        // Registers for cowork and attendee results and hands the manager the current item before
        // any share request can be made from this screen.
        POShareMgr.getInstance().setCoworkListener(this);
        POShareMgr.getInstance().setCoworkAttendeeListener(this);
        POShareMgr.getInstance().setFileItem(mFileItem);

        mLogData.setDocID(mFileItem.getFileId());
    }

    @SuppressLint("InlinedApi")
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
        // Inflated without a parent, so the root layout parameters from the XML are not applied;
        // the fragment framework attaches the returned view.
        mView = inflater.inflate(R.layout.fmt_file_info, null);

        mToolbar    = (Toolbar)mView.findViewById(R.id.fileInfoToolbar);
        mSvFileInfo = (ScrollView)mView.findViewById(R.id.svFileInfo);
        mlvFileIcon = (ImageView) mView.findViewById(R.id.ivfileicon);
        mLlBtnArea  = (LinearLayout) mView.findViewById(R.id.llbtn_area);

        mbDelete    = (LinearLayout) mView.findViewById(R.id.ibDelete);
        mbShare     = (LinearLayout) mView.findViewById(R.id.ibshare);
        mbRename    = (LinearLayout) mView.findViewById(R.id.ibRename);
        mbCopy      = (LinearLayout) mView.findViewById(R.id.ibCopy);
        mbMove      = (LinearLayout) mView.findViewById(R.id.ibMove);
        mbVersionHistory    = (LinearLayout) mView.findViewById(R.id.ibVersionHistory);

        mLlFolderArea   = (LinearLayout) mView.findViewById(R.id.llfolderarea);

        mTvDetailInfo   = (TextView) mView.findViewById(R.id.detail_info);
        mTvFileType     = (TextView) mView.findViewById(R.id.tvfile_type);
        mTvFileName     = (TextView) mView.findViewById(R.id.tvFilename);
        mTvFilePath     = (TextView) mView.findViewById(R.id.tvfile_path);
        mTvFileSize     = (TextView) mView.findViewById(R.id.tvfile_size);
        mTvShareCreated     = (TextView) mView.findViewById(R.id.tvfile_createTime);
        mTvFilelastModified = (TextView) mView.findViewById(R.id.tvfile_date);

        mIbFavorite         = (ImageButton) mView.findViewById(R.id.ibFavorite);
        mLlCoworkInfo       = (LinearLayout) mView.findViewById(R.id.llCoworkInfo);
        mTvOwnerInfoDesc    = (TextView) mView.findViewById(R.id.tvOwnerInfoDesc);
        mRlLinkMainContainer = (RelativeLayout) mView.findViewById(R.id.rlLinkMainContainer);
        mRlPreset           = (RelativeLayout) mView.findViewById(R.id.rlLinkContainer);
        mIvPreset           = (ImageView) mView.findViewById(R.id.ivLinkIcon);
        mTvPreset           = (TextView) mView.findViewById(R.id.tvPreset);

        mRlAuthContainer    = (RelativeLayout) mView.findViewById(R.id.rlShareInfoAuthContainer);
        mTvLinkAuthInfo     = (TextView) mView.findViewById(R.id.tvLinkAuthInfo);

        mRlCoworkListContainer = (RelativeLayout) mView.findViewById(R.id.rlCoworkListContainer);
        mLlCoworkList       = (LinearLayout) mView.findViewById(R.id.llCoworkList);

        mShareProgress      = (ProgressBar) mView.findViewById(R.id.pbShareLoading);
        mShareNetworkDesc   = (TextView) mView.findViewById(R.id.tvShareNetwork);

        mRlAddUser          = (RelativeLayout) mView.findViewById(R.id.rlAddUser);

        // The adapter labels come from makeLinkType, which also stores mMenuItems, so mFileItem
        // must already be set by onCreate.
        ShareTypeSpinnerAdapter adapter = new ShareTypeSpinnerAdapter(getActivity(), R.layout.list_item_file_share_spinner_mode, makeLinkType());
        mSpLink             = (LinkSpinner) mView.findViewById(R.id.spShareType);
        mSpLink             = (LinkSpinner) mView.findViewById(R.id.spShareType);
        mSpLink.setAdapter(adapter);
        mSpLink.setOnItemSelectedListener(mLinkSpinnerSelectListener);

        mRlCount            = (RelativeLayout) mView.findViewById(R.id.rlCount);
        mBtnCommentCount    = (Button) mView.findViewById(R.id.btnCommentCount);
        mTvWebviewCount     = (TextView) mView.findViewById(R.id.tvWebViewCount);

        // This click only passes SET_FAVORITE to the host and does not touch the icon.
        // initBtnFavorite redraws the star from starredTime when refreshed data reaches
        // checkUpdateFileInfo.
        mIbFavorite.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                final ArrayList<FmFileItem> selectItem = new ArrayList<>();
                selectItem.add(mFileItem);

                recordClickEvent("MarkStar");
                mListener.onClickCmd(selectItem, EFileCommand.SET_FAVORITE);
            }
        });

        mRlPreset.setOnClickListener(mPresetClickListener);

        mBtnCommentCount.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ArrayList<FmFileItem> selectItem = new ArrayList<>();
                selectItem.add(mFileItem);
                // openComment acts only while this flag is true, so the host's later callback
                // opens the comment page for this click alone.
                mListener.onClickCmd(selectItem, EFileCommand.COMMENT_COUNT);

                mClickCommentBtn = true;
            }
        });

        // Tapping the authority row opens the spinner, unless setLinkInfo has hidden the spinner
        // for a document shared by someone else.
        mRlAuthContainer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mSpLink.getVisibility() == View.GONE) {
                    return;
                }

                mSpLink.performClick();
            }
        });

        // Both methods read mFileItem and the bound views, so they run only after every
        // findViewById above.
        setupToolbar();
        setupCmdBtn();

        return mView;
	}

    /**
     * Wires each command button to the host listener with a one-item list holding mFileItem. Most
     * clicks also record a click event; version history sends FILE_VERSION without one.
     */
    private void setupCmdBtn()
    {
        mbDelete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(mListener != null)
                {
                    EStorageType storageType = ((UIHomeControllerChannel)mUIController).getUIStatus().getStorageType();
                    final ArrayList<FmFileItem> selectItem = new ArrayList<>();
                    selectItem.add(mFileItem);

                    recordClickEvent("Delete");
                    mListener.onClickCmd(selectItem, EFileCommand.DELETE);
                }
            }
        });

        mbRename.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(mListener != null)
                {
                    final ArrayList<FmFileItem> selectItem = new ArrayList<>();
                    selectItem.add(mFileItem);

                    recordClickEvent("Rename");
                    mListener.onClickCmd(selectItem, EFileCommand.RENAME);
                }
            }
        });

        mbCopy.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(mListener != null)
                {
                    final ArrayList<FmFileItem> selectItem = new ArrayList<>();
                    selectItem.add(mFileItem);

                    recordClickEvent("Copy");
                    mListener.onClickCmd(selectItem, EFileCommand.COPY);
                }
            }
        });

        mbMove.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(mListener != null)
                {
                    final ArrayList<FmFileItem> selectItem = new ArrayList<>();
                    selectItem.add(mFileItem);

                    recordClickEvent("Move");
                    mListener.onClickCmd(selectItem, EFileCommand.MOVE);
                }
            }
        });

        mbShare.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // These checks run in order, and each returns before the host sees SHARE. Team
                // users on items under a shared folder get a warning, temporary accounts are sent
                // to the account screen, and management mode shows its notice.
                if (PoLinkUserInfo.getInstance().isB2BUser() && mFileItem.isSharedFolderChildItem())
                {
                    Toast.makeText(mActivity, mActivity.getString(R.string.string_team_file_warning), Toast.LENGTH_SHORT).show();
                    return;
                }

                if(PoLinkUserInfo.getInstance().isUserStatusTemporary())
                {
                    // 임시 상태 유저는 계정 인증 화면으로 이동
                    Intent intent = new Intent(mActivity, ActPOSettingAccountChangeEmail.class);
                    mActivity.startActivity(intent);
                    return;
                }

                // While the HTTP layer reports management mode, a service dialog replaces the
                // share action.
                if (PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement()) {
                    DlgFactory.createServiceOnManagementDialog(mActivity).show();
                    return;
                }

                if(mListener != null)
                {
                    final ArrayList<FmFileItem> selectItem = new ArrayList<>();
                    selectItem.add(mFileItem);

                    recordClickEvent("Share");
                    mListener.onClickCmd(selectItem, EFileCommand.SHARE);
                }
            }
        });

        mbVersionHistory.setOnClickListener(v -> {

            if(mListener != null) {

                final ArrayList<FmFileItem> selectItem = new ArrayList<>();
                selectItem.add(mFileItem);

                mListener.onClickCmd(selectItem, EFileCommand.FILE_VERSION);
            }
        });
    }

    /**
     * Builds a white arrow navigation icon that forwards to the activity's back handling. The
     * title shows folder, generic file or document wording.
     */
    private void setupToolbar() {
        MaterialMenuDrawable material = new MaterialMenuDrawable(mActivity, Color.WHITE, MaterialMenuDrawable.Stroke.THIN, 1, 800, 400);
        material.setIconState(MaterialMenuDrawable.IconState.ARROW);
        mToolbar.setNavigationIcon(material);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is null once the fragment is detached, so a late tap does nothing.
                if (getActivity() != null)
                    getActivity().onBackPressed();
            }
        });

        mToolbar.setTitleTextColor(Color.WHITE);

        if (mFileItem.isFolder()) {
            // 폴더정보
            mToolbar.setTitle(R.string.folderinfo);
        } else{
            // Extension type 23 gets the generic file title and every other type gets the document
            // title. initGeneralLayout, initBtnSetting and updateCoworkCount also treat type 23
            // separately.
            if (mFileItem.getFileExtType() == 23) {
                // 파일정보
                mToolbar.setTitle(R.string.fileinfo);
            } else {
                // 문서정보
                mToolbar.setTitle(R.string.file_info_doc_info);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The controller is available only from this point. Every cast to UIHomeControllerChannel
        // depends on it, so layout setup waits until here rather than running in onCreateView.
        mUIController = onFragmentBinded(TAG, this);
        // The storage type of the current screen, read by isLinkType, initBtnSetting and
        // initInfoAreaSetting; it is captured once here and not refreshed later.
        mCurrentStorageType = ((UIHomeControllerChannel)mUIController).getUIStatus().getStorageType();

        initLayout(true);

        // Page creation is logged only for a fresh open, not when the fragment is recreated.
        if (!mRecreate) {
            updatePageCreateLog("FileInfo", mFileItem.m_strExt);
            recordPageEvent();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Saves the current item, which may have been replaced by fileListUpdated or
     * checkUpdateFileInfo since creation.
     */
    @Override
    public void onActivitySavedInstanceState(Bundle outState) {
        super.onActivitySavedInstanceState(outState);
        outState.putParcelable(KEY_FILEINFO_FILE_ITEM, mFileItem);
    }

    /**
     * Unbinds from the controller and drops the listener registrations so the singletons stop
     * calling into a destroyed fragment.
     */
    @Override
    public void onDestroy()
    {
        onFragmentUnbinded(TAG, (FmtPoCloudLogBase)this);
        PoLinkTeamOperator.getInstance().setTeamPlanResultListener(null);
        POShareMgr.getInstance().setCoworkListener(null);
        POShareMgr.getInstance().setCoworkAttendeeListener(null);
        super.onDestroy();
    }

    /**
     * Called with true from onActivityCreated and with false from refreshes in fileListUpdated and
     * checkUpdateFileInfo. Only initCoworkLayout uses the flag: true gives a fresh loading state,
     * and false redraws from the cached mCoworkInfo.
     */
    private void initLayout(boolean isFirstLoad)
    {
        initGeneralLayout();
        initCoworkLayout(isFirstLoad);
        initBtnSetting();
        initInfoAreaSetting();
    }

    private void initGeneralLayout()
    {
        //filetype
        if (mFileItem.isFolder())
        {
            mTvFileType.setText(getResources().getString(R.string.folder));
        }
        else if (mFileItem.m_strExt.equalsIgnoreCase("word"))
        {
            mTvFileType.setText(getString(R.string.fileTypePolarisWord));
        }
        else if (mFileItem.m_strExt.equalsIgnoreCase("sheet"))
        {
            mTvFileType.setText(getString(R.string.fileTypePolarisSheet));
        }
        else if (mFileItem.m_strExt.equalsIgnoreCase("slide"))
        {
            mTvFileType.setText(getString(R.string.fileTypePolarisSlide));
        }
        else
        {
            mTvFileType.setText(mFileItem.getFileExtName());
        }

        //detail info
        if (mFileItem.isFolder())
        {
            mTvDetailInfo.setText(R.string.file_info_folder_detail);
        }
        else if (mFileItem.getFileExtType() == 23)
        {
            mTvDetailInfo.setText(R.string.file_info_file_detail);
        }
        else
        {
            mTvDetailInfo.setText(R.string.info_detail);
        }

        //file name
        if(!TextUtils.isEmpty(mFileItem.getFullFileName()))
        {
            String fullFileName = mFileItem.getFullFileName();
            String removeCloudFormatFileName = PoLinkConvertUtils.removePoFormatExtension(fullFileName);
            mTvFileName.setText(removeCloudFormatFileName);
        }

        //file path
        if (!TextUtils.isEmpty(mFileItem.getPath()))
        {
            // The path text is chosen in steps, each able to override the last. First comes the
            // converted path, then the special wording for the mIsOrangeDMFI user or the
            // owner-drive wording for received files, and last a cloud-drive label prefix.
            String filePath = checkFilePath(mFileItem.getPath());

            // 오렌지 pro 유저의 경우 패스 변경
            if (mFileItem.mStorageType.isPoDriveType() && mIsOrangeDMFI) {
                if (isShareReceivedFile()) {
                    filePath = String.format(getString(R.string.orange_pro_search_shared_file_path), mFileItem.ownerName);
                } else {
                    filePath = getString(R.string.recent);
                }
            } else if(isShareReceivedFile()) {
                String formatString = getString(R.string.doc_ownerdrive);

                if (PoLinkUserInfo.getInstance().isOrangeUser())
                    formatString = getString(R.string.orange_doc_ownerdrive);

                filePath = String.format(formatString, mFileItem.ownerName);
            }

            mTvFilePath.setText(filePath);

            EStorageType storageType = ((UIHomeControllerChannel) mUIController).getUIStatus().getStorageType();

            // On cloud screens, a path containing a slash is replaced by the storage name followed
            // by the raw path. For example, '/a/b' becomes the storage label plus '/a/b',
            // discarding the wording chosen above.
            if (storageType.isCloudDriveType() && mFileItem.getPath().contains("/")) {
                filePath = getString(storageType.getResId()) + mFileItem.getPath();
                mTvFilePath.setText(filePath);
            }
        }
        else
        {
            // With no path, received files still show the owner-drive wording, with the format
            // picked by user type; for everything else the path row is hidden.
            if (isShareReceivedFile())
            {
                String formatString = getString(R.string.doc_ownerdrive);

                if (PoLinkUserInfo.getInstance().isOrangeUser())
                    formatString = getString(R.string.orange_doc_ownerdrive);
                else if (PoLinkUserInfo.getInstance().isOrangeProUser())
                    formatString = getString(R.string.orange_pro_search_shared_file_path);

                mTvFilePath.setText(String.format(formatString, mFileItem.ownerName));
            }
            else
                setGeneralChildVisible(R.id.llpatharea, View.GONE);
        }

        //file size
        if (mFileItem.getSize() > 0)
        {
            mTvFileSize.setText(mFileItem.getSizeString());
        }
        else
            setGeneralChildVisible(R.id.llsizearea, View.GONE);

        // Shared folders, and folders under a shared folder, get the team folder icon. Other items
        // use their own icon only when its resource id is not negative; otherwise the layout's
        // icon stays.
        if (mFileItem.isSharedFolder() || (mFileItem.isSharedFolderChildItem() && mFileItem.m_bIsFolder)) {
            mlvFileIcon.setImageResource(R.drawable.cmd_list_ico_file_folder_team);
        } else {
            if (mFileItem.getFileResID() > -1)
                mlvFileIcon.setImageResource(mFileItem.getFileResID());
        }
    }

    private void initCoworkLayout (boolean isFirstLoad)
    {
        mCoworkController = new CoworkListController(mActivity, mLlCoworkList, mFileItem, this);
        mCoworkController.setCoworkListListener(new CoworkListController.CoworkListListener()
        {
            @Override
            public void onClickAddCowork()
            {
                // The add click is ignored while another cowork operation is running or when there
                // is no network.
                if (PoLinkCoworkManager.getInstance().isActiveOperation())
                    return;

                if (!DeviceUtil.isNetworkEnable(mActivity))
                {
                    Toast.makeText(getActivity(), getString(R.string.err_network_connect), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Team users first ask for team properties with type 5. OnTeamPropertiesResult
                // maps 5 to the invitation dialog, or blocks sharing, and hides the loading shown
                // here.
                if (PoLinkUserInfo.getInstance().isB2BUser())
                {
                    showLoading();

                    PoLinkTeamOperator.getInstance().setTeamPropertiesListener(FmtFileInfo.this);
                    PoLinkTeamOperator.getInstance().requestGetTeamProperties(5);
                }
                else
                {
                    POShareMgr.getInstance().requestShowShareDlg(mActivity, FmtFileInfo.this, FmtPOShare.ShareFragmentType.INVITATION, mFileItem, null, true, 5000);
                }
            }
        });

        // && binds tighter than ||, so the first clause is isFirstLoad && unverified && no public
        // link. Each of the other conditions hides the sharing and count sections on its own, on
        // every load. isLinkShareFile returns false while mCoworkInfo is null.
        if (isFirstLoad && PoLinkUserInfo.getInstance().isUserStatusUnVerified() && !isLinkShareFile() ||
            mFileItem.isFolder() || mFileItem.m_strExt.equalsIgnoreCase("zip") || mFileItem.isVMemoFileType() ||
            mFileItem.isSharedFolderChildItem() || !mFileItem.getStorageFileType().isPoDriveType() ||
            mFileItem.isUnSyncFileItem() || mIsOrangeDMFI || PoLinkUserInfo.getInstance().isGuestUser())
        {
            mRlCount.setVisibility(View.GONE);
            mLlCoworkInfo.setVisibility(View.GONE);
            return;
        }


        // On a first load, the section shows a loading spinner and a placeholder row for the
        // current user. Real data replaces them when setShareProperty receives the reply that
        // onResume requests.
        if (isFirstLoad)
        {
            mRlCount.setVisibility(View.GONE);
            mLlCoworkInfo.setVisibility(View.VISIBLE);

            if (!DeviceUtil.isNetworkEnable(mActivity))
            {
                showNetworkFail ();
            }
            else
            {
                initAttendeeInfo();
                initAddButton();
                setVisibleWithAnimation(mShareProgress, View.VISIBLE);
            }

            return;
        }

        /* 공유 페이지가 사라졌다와 왔다에 따라 status 변화하는 부분 */
        if (mCoworkInfo == null)
            return;

        if (mCoworkInfo.work == null)
            return;

        updateCoworkCount(mCoworkInfo.work.fileInfo);
        updateCoworkShareInfoData(mCoworkInfo);
    }

    /**
     * Mostly switches buttons on and sets enabled states; any visibility not touched here keeps
     * the value it already had from the layout or an earlier run.
     */
    private void initBtnSetting()
    {
        // Orange DMFI
        if (mIsOrangeDMFI)
        {
            // This user type never gets copy or move. Rename shows only on drive storage and is
            // enabled only once the item is synchronized.
            mbCopy.setVisibility(View.GONE);
            mbMove.setVisibility(View.GONE);

            if (!mFileItem.mStorageType.isPoDriveType())
            {
                mbRename.setVisibility(View.GONE);
            }
            else
            {
                mbRename.setVisibility(View.VISIBLE);
                mbRename.setEnabled(mFileItem.isSynchronized);
            }

            // Share shows for files whose extension type is not 23.
            if (!mFileItem.isFolder() && mFileItem.getFileExtType() != 23)
                mbShare.setVisibility(View.VISIBLE);

            // KitKat 에서 ExtSdcard 인 경우 삭제 버튼 숨김
            if (!mCurrentStorageType.equals(EStorageType.ExtSdcard) || !DeviceUtil.isKitkat())
                mbDelete.setVisibility(View.VISIBLE);

            checkAllBtnGone();
            return;
        }

        // General
        boolean isMoveable = mFileItem.isSynchronized;

        switch (mFileItem.mStorageType)
        {
            case POLINK:
            case RECENT:
            case SHARE:
            case NEW_SHARE:
            case FAVORITE:
                // Inbox folders break out with every button still hidden. Other folders get
                // delete, plus rename only when synchronized.
                if (mFileItem.isFolder())
                {
                    // inbox 폴더의 경우 폴더는 삭제, rename 안됨
                    if (mFileItem.isInBoxFolder())
                        break;

                    if (isMoveable == true)
                        mbRename.setVisibility(View.VISIBLE);

                    // inbox 폴더가 아닐때만 보임
                    mbDelete.setVisibility(View.VISIBLE);
                }
                else
                {
                    // Received files get only delete. Own files also get rename, copy and move,
                    // unless the user is a guest.
                    if (mFileItem.isShareReceivedFile() == true)
                    {
                        mbDelete.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        mbDelete.setVisibility(View.VISIBLE);

                        if (!PoLinkUserInfo.getInstance().isGuestUser())
                        {
                            mbRename.setVisibility(View.VISIBLE);
                            mbCopy.setVisibility(View.VISIBLE);
                            mbMove.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Share is offered only for non-folder files that are not extension type 23, not
                // vmemo and not under a shared folder.
                if(!mFileItem.isFolder()
                        && mFileItem.getFileExtType() != 23
                        && !mFileItem.isVMemoFileType()
                        && mFileItem.isSharedFolderChildItem() == false)
                    mbShare.setVisibility(View.VISIBLE);

                mbRename.setEnabled(isMoveable);
                mbCopy.setEnabled(isMoveable);
                mbMove.setEnabled(isMoveable);
                break;
            case LOCAL:
            case LOCAL_SHORTCUT:
            case EXT_SDCARD_SHORTCUT:
            case USB_SHORTCUT:
                // KitKat 에서 ExtSdcard 인 경우 공유, 복사만 가능
                if(mCurrentStorageType.equals(EStorageType.ExtSdcard) || mFileItem.mStorageType == FmStorageType.EXT_SDCARD_SHORTCUT)
                    if(DeviceUtil.isKitkat())
                    {
                        if(!mFileItem.isFolder())
                            mbShare.setVisibility(View.VISIBLE);
                        mbCopy.setVisibility(View.VISIBLE);
                        break;
                    }

                // Local files get move, copy, delete and rename, plus share unless they are type
                // 23 or vmemo. Local folders get only delete and rename.
                if(!mFileItem.isFolder())
                {
                    mbMove.setVisibility(View.VISIBLE);
                    mbCopy.setVisibility(View.VISIBLE);
                    mbDelete.setVisibility(View.VISIBLE);
                    mbRename.setVisibility(View.VISIBLE);

                    if(mFileItem.getFileExtType() != 23
                            && !mFileItem.isVMemoFileType())
                        mbShare.setVisibility(View.VISIBLE);
                }
                else
                {
                    mbDelete.setVisibility(View.VISIBLE);
                    mbRename.setVisibility(View.VISIBLE);
                }
                break;
            case WEBSTORAGE:
                // Web storage files get copy for non-guests and share for types other than 23 and
                // vmemo; every web storage item gets delete.
                if (!mFileItem.isFolder() && !PoLinkUserInfo.getInstance().isGuestUser())
                    mbCopy.setVisibility(View.VISIBLE);

                if(!mFileItem.isFolder()
                        && mFileItem.getFileExtType() != 23
                        && !mFileItem.isVMemoFileType())
                    mbShare.setVisibility(View.VISIBLE);
                mbDelete.setVisibility(View.VISIBLE);
                break;
        }

        // 메모파일인경우
        if(mFileItem.getFileExtType() == 50)
        {
            mbDelete.setVisibility(View.VISIBLE);
            mbMove.setVisibility(View.GONE);
            mbCopy.setVisibility(View.GONE);
            mbRename.setVisibility(View.GONE);
            mbShare.setVisibility(View.GONE);
        }

        checkAllBtnGone();
        // The star is set last and does not take part in the button-row check.
        initBtnFavorite();
    }

    /**
     * Only share, copy and delete are checked. The row is hidden when all three are GONE, whatever
     * rename, move or version history show, and nothing here makes the row visible again.
     */
    private void checkAllBtnGone()
    {
        boolean allGone = mbShare.getVisibility() == View.GONE &&
                mbCopy.getVisibility() == View.GONE &&
                mbDelete.getVisibility() == View.GONE;

        if (allGone)
            mLlBtnArea.setVisibility(View.GONE);
    }

    /**
     * The star is hidden for the mIsOrangeDMFI user, for non-drive items, for pro users and for
     * guests on drive storage. Otherwise a filled or empty star is chosen by whether starredTime
     * is above 0.
     */
    private void initBtnFavorite()
    {
        // Orange DMFI
        if (mIsOrangeDMFI)
        {
            mIbFavorite.setVisibility(View.GONE);
            return;
        }

        if (!mFileItem.getStorageFileType().isPoDriveType())
        {
            mIbFavorite.setVisibility(View.GONE);
            return;
        }

        if (PoLinkUserInfo.getInstance().isOrangeProUser())
        {
            mIbFavorite.setVisibility(View.GONE);
            return;
        }

        if (PoLinkUserInfo.getInstance().isGuestUser() && mFileItem.mStorageType.isPoDriveType())
        {
            mIbFavorite.setVisibility(View.GONE);
            return;
        }

        mIbFavorite.setVisibility(View.VISIBLE);

        int resId = mFileItem.starredTime > 0 ? R.drawable.p7_ab_ico_favorites_s : R.drawable.p7_ab_ico_favorites_n;
        mIbFavorite.setBackgroundResource(resId);
    }

    private void initInfoAreaSetting()
    {
        // Folder totals are only fetched on the file browser screen. The controller is asked for
        // properties and answers through setPropertyData; on other screens the folder area is
        // hidden.
        if(mCurrentStorageType.equals(EStorageType.FileBrowser) && mFileItem.isFolder())
        {
            // 현재 해당 폴더 속성정보 얻기 작업을 위해서...
            final ArrayList<FmFileItem> selectItems = new ArrayList<FmFileItem>();
            selectItems.add(mFileItem);
            ((UIHomeControllerChannel)mUIController).getFileInfoProperty(selectItems);
        }
        else
            mLlFolderArea.setVisibility(View.GONE);

        // Folders hide both date rows and return early, so the guest path rule at the end applies
        // only to files.
        if (mFileItem.isFolder())
        {
            setGeneralChildVisible(R.id.llcreateTimearea, View.GONE);
            setGeneralChildVisible(R.id.lldatearea, View.GONE);
            return;
        }
        else
        {
            // The creation row uses shareCreateItem when it is positive; updateCoworkCreateTime
            // can later show or hide the row again from the server reply.
            if(mFileItem.shareCreateItem > 0)
            {
                mTvShareCreated.setText(mFileItem.getDateString(CommonContext.getApplicationContext(), mFileItem.shareCreateItem));
            }
            else
                setGeneralChildVisible(R.id.llcreateTimearea, View.GONE);

            //last modify
            if (!TextUtils.isEmpty(mFileItem.getDateString(CommonContext.getApplicationContext())))
                mTvFilelastModified.setText(mFileItem.getDateString(CommonContext.getApplicationContext()));
            else
                setGeneralChildVisible(R.id.lldatearea, View.GONE);
        }

        // Guests do not see the path of their own drive files; received files keep their path.
        if(PoLinkUserInfo.getInstance().isGuestUser()) {
            if (mFileItem.mStorageType.isPoDriveType() == true && !mFileItem.isShareReceivedFile())
                setGeneralChildVisible(R.id.llpatharea, View.GONE);
        }
    }

    /**
     * Returns true for the browsing screens listed and false for any other storage type.
     */
    private boolean isLinkType()
    {
        switch (mCurrentStorageType)
        {
            case Home:
            case FileBrowser:
            case Recent:
            case NewShare:
            case CoworkShare:
            case Search:
            case Favorite:
                return true;
            default:
                return false;
        }
    }

    /**
     * A file counts as received when it is shared and not owned by the user.
     */
    private boolean isShareReceivedFile()
    {
        return mFileItem.shared && !mFileItem.isMyFile;
    }

    /**
     * True for a received shared file whose share has a public link, meaning publicAuthority is
     * not 0; false before the first share reply.
     */
    private boolean isLinkShareFile()
    {
        if (mCoworkInfo == null)
            return false;

        return !mFileItem.isMyFile &&
                mFileItem.shared &&
                mCoworkInfo.work.publicAuthority != 0;
    }

    /// 공유 및 코멘트관련 api 요청 가능한 조건
    /// 1 :: 클라우드, 로컬 저장소가 아닐때
    /// 2 :: 게스트가 아닐때
    /// 3 :: 로컬파일이 아닐때
    /// 4 :: 폴더가 아닐때
    /// 5 :: 공유 폴더 밑의 파일이 아닐때
    /// 6 :: file id가 없거나 음수인 경우 api 안보냄
    /// 7 :: vmemo 가 아닐때
    private boolean isAvailableRequestCoWorkAPI(FmFileItem selectItem)
    {
        // Also refuses for the mIsOrangeDMFI user, besides the conditions listed above. onResume
        // sends the share info request only when this returns true and the network is up.
        final EStorageType storageType = ((UIHomeControllerChannel)mUIController).getUIStatus().getStorageType();

        if (storageType.isCloudDriveType() || storageType.isLocalStorageType())
            return false;

        if (mIsOrangeDMFI) {
            return false;
        }

        // 게스트 유저는 공유, 코멘트관련 api 요청 하지 않음
        if (PoLinkUserInfo.getInstance().isGuestUser()) {
            return false;
        }

        if (selectItem.mStorageType == FmStorageType.LOCAL) {
            return false;
        }

        // 폴더 인 경우 코멘트 안보이게
        if (selectItem.isFolder()) {
            return false;
        }

        // 공유 폴더 하위 항목인 경우 코멘트 안보이게
        if (selectItem.isSharedFolderChildItem()) {
            return false;
        }

        if (TextUtils.isEmpty(selectItem.m_strFileId)) {
            return false;
        }

        // The id must be numeric: parseLong throws NumberFormatException for other text instead of
        // returning false. A negative id such as "-3" returns false.
        if (Long.parseLong(selectItem.m_strFileId) < 0) {
            return false;
        }

        // vmemo 인경우 코멘트 안보이게
        if (selectItem.isVMemoFileType()) {
            return false;
        }

        return true;
    }

    /**
     * Called from outside with a refreshed list. It re-finds this item and redraws the panel, or
     * closes the panel when the item is gone.
     */
    public void fileListUpdated(ArrayList<FmFileItem> selectItemList)
    {
        // Drive items are re-read by id, from the drive database for own files and from the cowork
        // manager for received ones; the list argument is ignored in this branch.
        if(mFileItem.mStorageType.isPoDriveType())
        {
            final FmFileItem polinkFile;
            if (!mFileItem.isShareReceivedFile())
                polinkFile = PoLinkDriveUtil.getPoLFileItemByFileId(getActivity(), mFileItem.m_strFileId);
            else
                polinkFile = PoLinkCoworkManager.getInstance().getCoworkFileInfo(getActivity(), mFileItem.m_strFileId);

            // The item no longer exists, so the detail panel is closed.
            if(polinkFile == null)
            {
                ((UIHomeControllerChannel)mUIController).closeRightPanel();
                return;
            }

            checkUpdateFileInfo(polinkFile);
        }
        else if (selectItemList != null && 0 < selectItemList.size())
        {
            for (FmFileItem item : selectItemList)
            {
                // Local items match when both update time and size equal those of the current
                // item; web storage items match by file id. The first match replaces mFileItem and
                // redraws the whole layout. With no match, or with an empty or null list for
                // non-drive items, the panel closes or nothing happens.
                if ((item.mStorageType.isLocalStorageType() && item.m_nUpdateTime == mFileItem.m_nUpdateTime && item.m_nSize == mFileItem.m_nSize) ||
                         (item.mStorageType == FmStorageType.WEBSTORAGE && item.m_strFileId.equals(mFileItem.m_strFileId)))
                {
                    mFileItem = item;
                    initLayout(false);
                    return;
                }
            }

            ((UIHomeControllerChannel)mUIController).closeRightPanel();
        }
    }

    private void checkUpdateFileInfo(final FmFileItem fileItem)
    {
        if (fileItem == null)
            return;

        // An item that differs by equals redraws everything. In the else branch the two items are
        // equal, so only a starredTime change gets through, and then only the star is redrawn.
        if (!mFileItem.equals(fileItem))
        {
            mFileItem = fileItem;
            initLayout(false);
        }
        else if (!mFileItem.equals(fileItem) ||
                mFileItem.starredTime != fileItem.starredTime)
        {
            mFileItem = fileItem;
            initBtnFavorite();
        }
    }

    private String checkFilePath(String path)
    {
        String resultPath;

        if (path.contains(PO_LINK_ROOT_DRIVE_PATH))
        {
            String subPath = path.substring(PO_LINK_ROOT_DRIVE_PATH.length(), path.length());

            resultPath = getResources().getString(R.string.document) + subPath;

            if (PoLinkUserInfo.getInstance().isOrangeUser())
                resultPath = getResources().getString(R.string.myDocument) + subPath;
        }
        else
            resultPath = PoLinkConvertUtils.convertToPoLinkPath(getContext(), path);

        return resultPath;
    }

    /**
     * Opens an external browser at the passed value followed by "?target=" and the file's web
     * link, but only while mClickCommentBtn is set. Clearing the flag makes later calls do nothing
     * until the next button click.
     */
    public void openComment(String userId) {
        if (mClickCommentBtn) {

            String link = PoLinkFileUtil.getFileWeblinkUrl(mFileItem, true);
            String targetUrl = String.format("%s?target=%s", userId, link);

            PoLinkServiceUtil.openUrlInExternalBrowser(targetUrl, false);
            mClickCommentBtn = false;
        }
    }

    /**
     * Requests share info again; the reply arrives in setShareProperty.
     */
    public void refreshShareInfo() {
        ((UIHomeControllerChannel)mUIController).getShareInfoProperty(mFileItem);
    }

    /**
     * Hides the share button and the sharing section; a later initLayout or share reply can make
     * the section visible again.
     */
    public void requestHideShareMenu() {
        mbShare.setVisibility(View.GONE);
        mLlCoworkInfo.setVisibility(View.GONE);
    }

    private void setGeneralChildVisible(int resId, int visibility)
    {
        // Looks the row up inside the inflated panel; an id that is not found is ignored.
        LinearLayout layout = (LinearLayout) mView.findViewById(resId);
        if (layout != null)
            layout.setVisibility(visibility);
    }

    /**
     * Returns if called before the views exist. Counts use the default locale's grouping, so 12345
     * files show as "12,345" in an English locale. The folder count shown is one lower than
     * passed, so 4 appears as "3". A positive size shows the size row again, which
     * initGeneralLayout may have hidden for a folder.
     */
    public void setPropertyData(int folderCount, int fileCount, long fileSize, boolean bAdd)
    {
        if(mLlFolderArea == null)
            return;

        // 3자리 단위 ','( 콤마 ) 적용
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.getDefault());
        TextView folder_count_label = (TextView) mView.findViewById(R.id.tvfolder_count);
        TextView file_count_label = (TextView) mView.findViewById(R.id.tvfile_count);
        folder_count_label.setText(nf.format(folderCount - 1));
        file_count_label.setText(nf.format(fileCount));

        if (fileSize > 0)
        {
            setGeneralChildVisible(R.id.llsizearea, View.VISIBLE);
            mTvFileSize.setText(StringUtil.convertFilesize(fileSize));
        }
        else
            setGeneralChildVisible(R.id.llsizearea, View.GONE);
    }

    /**
     * Cleared in onResultCreateWebLink and set again in setShareProperty, so spinner selections
     * and preset clicks are ignored between a link change and the next share reply.
     */
    private boolean isEnable = true;

    public AdapterView.OnItemSelectedListener mLinkSpinnerSelectListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            // Nothing happens until valid share info exists, so selections made while loading are
            // dropped.
            if (!POShareMgr.getInstance().isValidCoworkInfo(mCoworkInfo))
                return;

            if (isFirstExecute)
            {
                isFirstExecute = false;
                return;
            }

            if(PoLinkCoworkManager.getInstance().isActiveOperation() || !isEnable)
                return;

            // The link icon spins without end as a busy sign; onResultCreateWebLink, onResultFail
            // or onHttpFail clear the animation.
            final RotateAnimation ra = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            ra.setDuration(500);
            ra.setRepeatCount(Animation.INFINITE);

            // Position 0 requests a public link with authority 1, unless it is already 1.
            // updateLinkStatus makes the next share reply redraw only the link area.
            if (position == 0)
            {
                if(mCoworkInfo.work.publicAuthority != 1)
                {
                    mIvPreset.startAnimation(ra);
                    updateLinkStatus = true;

                    POShareMgr.getInstance().requestCoworkWebLink(TAG, mFileItem.getFileId(), 1, true, false);
                }
            }
            else if (position == 1)
            {
                // In the three-item menu, position 1 means edit and requests authority 2 with an
                // info toast; in the two-item menu, position 1 is the disconnect entry.
                if (mMenuItems.length == 3)
                {
                    if(mCoworkInfo.work.publicAuthority != 2)
                    {
                        mIvPreset.startAnimation(ra);
                        updateLinkStatus = true;

                        Toast.makeText(getActivity(), getString(R.string.share_main_po_format_desc), Toast.LENGTH_SHORT).show();
                        POShareMgr.getInstance().requestCoworkWebLink(TAG, mFileItem.getFileId(), 2, true, false);
                    }
                }
                else
                {
                    showLinkDisconnectDlg();
                }
            }
            else if (position == 2)
            {
                // Position 2 exists only in the three-item menu and always means disconnect.
                showLinkDisconnectDlg();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
    };

    /**
     *  1. 네트워크 체크
     *  2. 팀 제한 컨텐츠 사용 불가 명시
     *  3. 활성화 중 및 진행중인 작업이 있을때는 동작 제한
     */
    public View.OnClickListener mPresetClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!DeviceUtil.isNetworkEnable(mActivity))
            {
                Toast.makeText(getActivity(), getString(R.string.err_network_connect), Toast.LENGTH_SHORT).show();
                return;
            }

            if (PoLinkUserInfo.getInstance().isB2BUser() && mFileItem.isSharedFolderChildItem())
            {
                Toast.makeText(mActivity, mActivity.getString(R.string.string_team_file_warning), Toast.LENGTH_SHORT).show();
                return;
            }

            // Without share info there is no link state to act on.
            if (mCoworkInfo == null)
                return;

            if(PoLinkCoworkManager.getInstance().isActiveOperation() || !isEnable)
                return;

            // Team users check team properties with type 3 first; OnTeamPropertiesResult sends any
            // type other than 5 to sendShareLink when sharing is permitted.
            if (PoLinkUserInfo.getInstance().isB2BUser())
            {
                showLoading();

                PoLinkTeamOperator.getInstance().setTeamPropertiesListener(FmtFileInfo.this);
                PoLinkTeamOperator.getInstance().requestGetTeamProperties(3);
            }
            else
                sendShareLink();
        }
    };


    /**
     * Receives the share info replies requested through the controller and re-enables link
     * actions.
     */
    public void setShareProperty(ShareProperty property)
    {
        isEnable = true;

        // A null property means the fetch failed. With no earlier data, the network failure state
        // is shown; with earlier data, only the loading spinner is swapped for the link row, so
        // the old state stays on screen.
        if(property == null)
        {
            if (mCoworkInfo == null)
            {
                showNetworkFail();
                return;
            }
            else
            {
                if (mShareProgress.isShown())
                {
                    mShareProgress.setVisibility(View.GONE);
                    setVisibleWithAnimation(mRlPreset, View.VISIBLE);
                }
            }
            return;
        }

        // The reply is stored, handed to POShareMgr and the list controller, and its
        // publicAuthority copied into the item before any view is redrawn.
        mCoworkInfo = property.coworkShareInfo;
        POShareMgr.getInstance().setShareInfo(mCoworkInfo);

        mCoworkController.setUserAuthorityInfo(mCoworkInfo);
        mFileItem.publicAuthority = mCoworkInfo.work.publicAuthority;

        mCoworkInfo.work.fileInfo.id.equals(mFileItem.getFileId());

        // The counts, creation time and sharing section are all redrawn from this same reply.
        updateCoworkCount(property.coworkShareInfo.work.fileInfo);
        updateCoworkCreateTime(property.coworkShareInfo);
        updateCoworkShareInfoData(property.coworkShareInfo);
    }

    private void showNetworkFail()
    {
        // Hides every part of the sharing section and leaves only the network message, shown with
        // a fade-in.
        mShareProgress.setVisibility(View.GONE);
        mRlPreset.setVisibility(View.GONE);
        mRlAuthContainer.setVisibility(View.GONE);
        mRlCoworkListContainer.setVisibility(View.GONE);
        mRlAddUser.setVisibility(View.GONE);

        mShareNetworkDesc.setVisibility(View.VISIBLE);

        setVisibleWithAnimation(mShareNetworkDesc, View.VISIBLE);
    }

    private void updateCoworkCount(PoCoworkFileInfo fileInfo)
    {
        // A reply without file info leaves the count row untouched.
        if (fileInfo == null)
            return;

        setVisibleWithAnimation(mRlCount, View.VISIBLE);

        EStorageType storageType = ((UIHomeControllerChannel)mUIController).getUIStatus().getStorageType();
        // Cloud and local screens, folders and extension type 23 never show the comment button or
        // the view count.
        boolean isOnNotLinkType = storageType.isCloudDriveType() || storageType.isLocalStorageType();

        if (isOnNotLinkType || mFileItem.isFolder() || mFileItem.getFileExtType() == 23)
        {
            mBtnCommentCount.setVisibility(View.GONE);
            mTvWebviewCount.setVisibility(View.GONE);
        }
        else if (PoLinkUserInfo.getInstance().isUserStatusUnVerified())
        {
            // public link인 경우
            if (isLinkShareFile()) {
                mBtnCommentCount.setVisibility(View.VISIBLE);
                mTvWebviewCount.setVisibility(View.VISIBLE);
            } else {
                mBtnCommentCount.setVisibility(View.VISIBLE);
                mTvWebviewCount.setVisibility(View.GONE);
            }
        }

        // Text is set only on visible views; the view count uses a format string with countWebview
        // as its argument.
        if (mBtnCommentCount.getVisibility() == View.VISIBLE)
            mBtnCommentCount.setText(String.valueOf(fileInfo.countComments));

        if (mTvWebviewCount.getVisibility() == View.VISIBLE)
            mTvWebviewCount.setText(mActivity.getString(R.string.webviewCount, fileInfo.countWebview));
    }

    /**
     * Set by the spinner before a link change; the next updateCoworkShareInfoData call clears it
     * and redraws only the link area.
     */
    private boolean updateLinkStatus = false;
    private void updateCoworkShareInfoData(PoResultCoworkGet result)
    {
        // Replies can arrive after the fragment is detached, and getString and the database lookup
        // below need an activity.
        if (getActivity() == null)
            return;

        if (result == null || result.work == null)
            return;

        if (updateLinkStatus)
        {
            updateLinkStatus = false;
            setLinkInfo(result);
            setVisibleWithAnimation(mTvLinkAuthInfo, View.VISIBLE);
            return;
        }

        // On the cowork share screen, someone else's document that is no longer shared and has no
        // public link closes the panel.
        if (mCurrentStorageType == EStorageType.CoworkShare && !mFileItem.isMyFile && !result.work.isShared && result.work.publicAuthority == 0)
        {
            ((UIHomeControllerChannel)mUIController).closeRightPanel();
            return;
        }

        // The same hide rules as initCoworkLayout are checked against the database copy of the
        // file. When the file is not in the database, only the unverified-user and mIsOrangeDMFI
        // rules apply.
        FmFileItem fileItem = PoLinkDBManager.getInstance(getActivity()).getPoDriveFile(result.work.fileInfo.id);

        if ((PoLinkUserInfo.getInstance().isUserStatusUnVerified() && !isLinkShareFile()) ||
                (fileItem != null && fileItem.isFolder()) ||
                (fileItem != null && fileItem.m_strExt.equalsIgnoreCase("zip")) ||
                (fileItem != null && fileItem.isVMemoFileType()) ||
                (fileItem != null && fileItem.isSharedFolderChildItem()) ||
                (fileItem != null && !fileItem.getStorageFileType().isPoDriveType()) ||
                mIsOrangeDMFI)
        {
            mLlCoworkInfo.setVisibility(View.GONE);
            return;
        }

        // Draws the heading, link area, attendees and add button, then fades the section in and
        // scrolls the panel back to the top.
        setShareInfoDesc(result);
        setLinkInfo(result);
        setAttendeeInfo(result);
        setAddAttendeeButton(result);

        setVisibleWithAnimation(mLlCoworkInfo, View.VISIBLE);
        mSvFileInfo.scrollTo(0, 0);
    }

    private void updateCoworkCreateTime(PoResultCoworkGet result)
    {
        if (getActivity() == null)
            return;

        if (result == null || result.work == null)
            return;

        // createTime is multiplied by 1000L in long arithmetic before formatting, so 1500 becomes
        // 1500000 without int overflow. A zero or negative value hides the row.
        if (result.work.createTime > 0)
        {
            setGeneralChildVisible(R.id.llcreateTimearea, View.VISIBLE);
            mTvShareCreated.setText(mFileItem.getDateString(CommonContext.getApplicationContext(), result.work.createTime * 1000L));
        }
        else
            setGeneralChildVisible(R.id.llcreateTimearea, View.GONE);
    }

    private void setShareInfoDesc(PoResultCoworkGet result)
    {
        // The team-limit note is considered only for team users on a shared work who own it or
        // have authority 2, and only when the denied reason is 2. Every other case shows the plain
        // heading.
        int authority = POShareMgr.getInstance().getMyAuthority(result);
        String infoDesc = getString(R.string.shareInfo);

        if (!PoLinkUserInfo.getInstance().isB2BUser())
        {
            mTvOwnerInfoDesc.setText(infoDesc);
            return;
        }

        if (TextUtils.isEmpty(result.work.id))
        {
            mTvOwnerInfoDesc.setText(infoDesc);
            return;
        }

        if (!result.work.owner.email.equals(PoLinkUserInfo.getInstance().getUserEmail()) && authority != 2)
        {
            mTvOwnerInfoDesc.setText(infoDesc);
            return;
        }

        if (result.work.setShareDeniedReason != 2)
        {
            mTvOwnerInfoDesc.setText(infoDesc);
            return;
        }

        boolean isAllTeamMember = true;

        // An attendee counts as a team member when their email occurs anywhere in mMemberData, and
        // one miss is enough to add the note. Without member data, no note is added.
        if (mMemberData != null)
        {
            for (PoCoworkAttendee item : result.attendanceList)
            {
                if (!mMemberData.contains(item.email))
                {
                    isAllTeamMember = false;
                    break;
                }
            }

            if (!isAllTeamMember)
                infoDesc += " (" + getString(R.string.shareFileInfoTeamMemberLimitDesc) + ")";
        }

        mTvOwnerInfoDesc.setText(infoDesc);
    }

    private void setLinkInfo(PoResultCoworkGet result)
    {
        // Resets the link area to the private icon and wording first. It switches to the link icon
        // for a public link, or for a received shared document where the user is an attendee.
        mShareProgress.setVisibility(View.GONE);
        mShareNetworkDesc.setVisibility(View.GONE);
        mRlAuthContainer.setVisibility(View.GONE);
        mRlLinkMainContainer.setVisibility(View.VISIBLE);
        mRlPreset.setVisibility(View.VISIBLE);

        Drawable presetDrawable = getResources().getDrawable(R.drawable.share_ico_private);
        String presetText = getString(R.string.share_file_info_link_status_none);

        if(result.work.publicAuthority != 0)
        {
            presetDrawable = getResources().getDrawable(R.drawable.share_ico_link_blue);
            presetText = getString(R.string.weblinkshare);

            mRlAuthContainer.setVisibility(View.VISIBLE);
            mRlAuthContainer.setEnabled(true);

            // Authority 1 shows the read wording, and any other non-zero value shows the write
            // wording.
            int author = result.work.publicAuthority;
            if (author == 1)
            {
                mTvLinkAuthInfo.setText(getString(R.string.share_file_info_link_status_read));
            }
            else
                mTvLinkAuthInfo.setText(getString(R.string.share_file_info_link_status_write));

            // owner 가 내가 아니면서 shared == true 일경우에는 public link auth를 변경할 수 없다.
            if (mFileItem.isMyFile == false && mFileItem.shared == true)
            {
                // Hiding the spinner also makes the auth row click return early, and disabling the
                // row blocks its click as well.
                mSpLink.setVisibility(View.GONE);
                mRlAuthContainer.setEnabled(false);
            }
        }
        else
        {
            // With no public link, a received shared document still shows the link icon when the
            // user is an attendee, but the spinner is hidden.
            boolean isAttendee = POShareMgr.getInstance().isAttendee(result);

            if (mFileItem.isMyFile == false && mFileItem.shared == true && isAttendee == true)
            {
                presetDrawable = getResources().getDrawable(R.drawable.share_ico_link_blue);
                presetText = getString(R.string.weblinkshare);

                // owner 가 내가 아니면서 shared == true일경우에는 public link state를 변경할 수 없다.
                mSpLink.setVisibility(View.GONE);

                // 링크기업 유저의 경우 공유협업리스트에 내가 포함된 공유문서에서 link관련 항목들은 안보여야함
                if (PoLinkUserInfo.getInstance().isKTServiceUser()) {
                    mRlLinkMainContainer.setVisibility(View.GONE);
                    mRlPreset.setVisibility(View.GONE);
                }
            }
        }

        mTvPreset.setText(presetText);
        mIvPreset.setImageDrawable(presetDrawable);
    }

    public void setVisibleWithAnimation(View view, final int visibility)
    {
        // Only VISIBLE and GONE are handled; INVISIBLE or any other value leaves the view
        // unchanged. The fade animation starts before the visibility change.
        if(visibility == View.VISIBLE)
        {
            view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fadein));
            view.setVisibility(View.VISIBLE);
        }
        else if (visibility == View.GONE)
        {
            view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fadeout));
            view.setVisibility(View.GONE);
        }
    }

    private void initAttendeeInfo()
    {
        UICoWorkAttendeeInfo attendeeInfo;

        // Builds a placeholder list with just the current user. For received files the owner email
        // passed is empty, which leaves the owner flag unset, so the user is marked owner only on
        // their own files.
        if (mFileItem.isMyFile)
            attendeeInfo = convertAttendeeToUICoworkInfo(makeMyItem(), PoLinkUserInfo.getInstance().getUserEmail());
        else
            attendeeInfo = convertAttendeeToUICoworkInfo(makeMyItem(), "");

        mCoworkController.clearCoworkItem();
        mCoworkController.addCoworkItem(attendeeInfo);

        //cowork info 관련 view 셋팅
        mRlCoworkListContainer.setVisibility(View.VISIBLE);
    }

    private void setAttendeeInfo(PoResultCoworkGet result)
    {
        // Picks the attendee list by case. With no work id, an unshared own document shows just
        // the user, and the user's own shared work shows the full list. For someone else's work,
        // the full list shows when there is no public link or the user is an attendee, and
        // otherwise only the owner and the user.
        boolean isWorkId = !TextUtils.isEmpty(result.work.id);
        int publicAuthority = result.work.publicAuthority;
        ArrayList<PoCoworkAttendee> attendees = null;
        String ownerEmail = PoLinkUserInfo.getInstance().getUserEmail();

        mCoworkController.clearCoworkItem();

        if (isWorkId == true)
        {
            if (result.work.owner.email.equals(PoLinkUserInfo.getInstance().getUserEmail()))
            {
                attendees = getAttendeeInfoForOwnedSharedDocument(result);

                // An empty attendee list still shows the user's own row.
                if (attendees.size() == 0)
                {
                    attendees.add(makeMyItem());
                }
            }
            else {
                // The owner email becomes the other owner's, so the owner flag lands on their row
                // instead of the user's.
                ownerEmail = result.work.owner.email;
                if (publicAuthority == 0 || POShareMgr.getInstance().isAttendee(result))
                {
                    attendees = getAttendeeInfoForOwnedSharedDocument(result);

                    if (attendees.size() == 0)
                    {
                        attendees.add(makeMyItem());
                    }

                    // With authority 1, authority labels are hidden in the list.
                    if (POShareMgr.getInstance().getMyAuthority(result) == 1)
                        mCoworkController.hideAuthority = true;
                }
                else
                {
                    //////////////////////////////////////////////////////////////////
                    // * 링크 공유 문서이면서 참여자가 아닌 경우
                    //////////////////////////////////////////////////////////////////
                    attendees = getAttendeeInfoForSharedDocument(result);
                }
            }
        }
        else
        {
            //////////////////////////////////////////////////////////////////
            // * 자신의 문서인 경우
            //////////////////////////////////////////////////////////////////
            attendees = getAttendeeInfoForMyDocument(result);
        }

        sortAttendeeList(result, attendees);
        addCoworkItem(result, attendees, ownerEmail);

        // On the user's own file, more than two attendees adds a button that leads to the full
        // attendee info.
        if (mFileItem.isMyFile && POShareMgr.getInstance().getAttendeeCount(result) > 2)
        {
            mCoworkController.addAttendeeInfoButton(result);
        }
    }

    private void initAddButton()
    {
        // Shown by default, then hidden without network or when the file is not the user's own.
        mRlAddUser.setOnClickListener(mCoworkController.mAddClickListener);
        mRlAddUser.setVisibility(View.VISIBLE);

        if (!DeviceUtil.isNetworkEnable(getContext()))
            mRlAddUser.setVisibility(View.GONE);

        // 내 파일이 아니면 초대 버튼 숨김
        if (mFileItem != null && !mFileItem.isMyFile)
        {
            mRlAddUser.setVisibility(View.GONE);
        }
    }

    private void setAddAttendeeButton(PoResultCoworkGet result)
    {
        // Hidden only when a work exists, the file is not both owned and shared, there is a public
        // link and the user is not an attendee. It is shown in every other case, overriding what
        // initAddButton set.
        boolean isWorkId = !TextUtils.isEmpty(result.work.id);
        boolean isMine = (mFileItem.isMyFile && mFileItem.shared);
        int publicAuthority = result.work.publicAuthority;

        if (isWorkId == true && isMine == false && publicAuthority != 0 && !POShareMgr.getInstance().isAttendee(result))
        {
            mRlAddUser.setVisibility(View.GONE);
        }
        else
        {
            mRlAddUser.setVisibility(View.VISIBLE);
        }
    }

    private ArrayList<PoCoworkAttendee> getAttendeeInfoForMyDocument(PoResultCoworkGet result)
    {
        // Used when there is no work id; the list holds only the current user, and result is not
        // read.
        final ArrayList<PoCoworkAttendee> attendees = new ArrayList<>();
        attendees.add(makeMyItem());

        return attendees;
    }

    private ArrayList<PoCoworkAttendee> getAttendeeInfoForLinkSharedDocument(PoResultCoworkGet result)
    {
        // The owner comes first. The user is added only for received custom-mode work with more
        // than one attendee.
        final ArrayList<PoCoworkAttendee> attendees = new ArrayList<>();
        attendees.add(makeOwnerItem(result));

        if (!mFileItem.isMyFile && result.work.isCustomMode && result.attendanceList != null && result.attendanceList.size() > 1)
            attendees.add(makeMyItem());

        return attendees;
    }

    private ArrayList<PoCoworkAttendee> getAttendeeInfoForSharedDocument(PoResultCoworkGet result)
    {
        // The owner followed by the current user.
        final ArrayList<PoCoworkAttendee> attendees = new ArrayList<>();
        attendees.add(makeOwnerItem(result));
        attendees.add(makeMyItem());

        return attendees;
    }

    private ArrayList<PoCoworkAttendee> getAttendeeInfoForOwnedSharedDocument(final PoResultCoworkGet result)
    {
        // Copies attendanceList into a new list, so adding the user's row or sorting it does not
        // change the reply held in mCoworkInfo.
        final ArrayList<PoCoworkAttendee> attendees = new ArrayList<>();

        attendees.addAll(result.attendanceList);

        return attendees;
	}

	/**
	 * The owner always comes first, and the others are ordered by name ignoring case. An empty
	 * name falls back to the email part before "@", so an unnamed attendee whose local part is
	 * "ann" sorts before one named "Bob", since "ann" < "bob".
	 */
	private void sortAttendeeList(final PoResultCoworkGet result, ArrayList<PoCoworkAttendee> attendees)
	{
		//	owner 가 가장 먼저, 나머지는 이름순
		Collections.sort(attendees, new Comparator<PoCoworkAttendee>()
		{
			@Override
			public int compare( PoCoworkAttendee lhs, PoCoworkAttendee rhs )
			{
				if (lhs.email.equals(result.work.owner.email))
					return -1;
				
				if (rhs.email.equals(result.work.owner.email))
					return 1;
				
				String lhsName = lhs.name;
				if ( TextUtils.isEmpty(lhsName) )
					lhsName = lhs.email.split("@")[0];
				
				String rhsName = rhs.name;
				if ( TextUtils.isEmpty(rhsName) )
					rhsName = rhs.email.split("@")[0];
				
				return lhsName.toLowerCase().compareTo(rhsName.toLowerCase());
			}
		});
	}
	
	private void addCoworkItem(PoResultCoworkGet result, ArrayList<PoCoworkAttendee> attendees, String ownerEmail)
	{
        // When the denied reason is 4 or 2 and member data is known, rows whose email is not found
        // in mMemberData are marked limited; otherwise every row is unlimited. Every row carries
        // the work id.
        boolean isShareNotAllowed = result.work.setShareDeniedReason == 4 || result.work.setShareDeniedReason == 2;

        if (isShareNotAllowed && mMemberData != null)
        {
            for (PoCoworkAttendee item : attendees)
            {
                UICoWorkAttendeeInfo coworkInfo = convertAttendeeToUICoworkInfo(item, ownerEmail);
                coworkInfo.setWorkId(result.work.id);

                if (!mMemberData.contains(item.email))
                    coworkInfo.isLimited = true;
                else
                    coworkInfo.isLimited = false;

                mCoworkController.addCoworkItem(coworkInfo);
            }

            return;
        }

        for (PoCoworkAttendee item : attendees)
        {
            UICoWorkAttendeeInfo coworkInfo = convertAttendeeToUICoworkInfo(item, ownerEmail);
            coworkInfo.setWorkId(result.work.id);
            coworkInfo.isLimited = false;
            mCoworkController.addCoworkItem(coworkInfo);
        }
	}

	private UICoWorkAttendeeInfo convertAttendeeToUICoworkInfo(PoCoworkAttendee attendee, String ownerEmail)
	{
		UICoWorkAttendeeInfo info = new UICoWorkAttendeeInfo();
		
		info.setName( attendee.name );
		info.setEmail( attendee.email );
		info.setUserId( attendee.userId );
		info.setAuthority( attendee.authority );
		info.setMember( attendee.member );
		
		// The owner flag is set only when an owner email is given, by comparing it with the
		// attendee's email; an empty value leaves the flag as the new object holds it.
		if (!TextUtils.isEmpty(ownerEmail))
			info.setOwner( attendee.email.equals(ownerEmail) );
		
		return info;
	}

	/**
	 * Builds the owner's row from the work owner, marked as a member with authority 0, like
	 * makeMyItem.
	 */
	private PoCoworkAttendee makeOwnerItem(PoResultCoworkGet result)
	{
		PoCoworkAttendee item = new PoCoworkAttendee();
		
		item.userId 	= result.work.owner.id;
		item.email 		= result.work.owner.email;
		item.name       = result.work.owner.name;
		item.member		= true;
		item.authority 	= 0;
		
		return item;
	}	

	/**
	 * Builds the current user's row from the logged-in user data, marked as a member with
	 * authority 0.
	 */
	private PoCoworkAttendee makeMyItem()
	{
		PoCoworkAttendee item = new PoCoworkAttendee();
		
		item.userId 	= PoLinkUserInfo.getInstance().getUserData().userId;
		item.email 		= PoLinkUserInfo.getInstance().getUserEmail();
		item.name       = PoLinkUserInfo.getInstance().getUserData().fullName;
		item.member		= true;
		item.authority 	= 0;
		
		return item;
	}

    private String[] makeLinkType()
    {
        // Also stores mMenuItems, which the spinner listener reads to tell the three-item menu
        // from the two-item one.
        if (!mFileItem.isPOFormatFileType())
        {
            mMenuItems = new String[]{getString(R.string.enableView), getString(R.string.share_info_disconnect_link)};
        }
        else
        {
            mMenuItems = new String[]{getActivity().getString(R.string.enableView), getActivity().getString(R.string.enableEdit), getString(R.string.share_info_disconnect_link)};
        }

        return mMenuItems;
    }

    private void showLinkDisconnectDlg()
    {
        Dialog dialog = DlgFactory.createDefaultDialog(mActivity, "",
                0, mActivity.getString(R.string.share_info_dlg_disconnect_link),
                mActivity.getString(R.string.share_info_disconnect_link),
                mActivity.getString(R.string.cancel),
                "", false,
                new DialogListener()
                {
                    @Override
                    public void onClickDialogItem(boolean isPositive, boolean isRead, boolean isCancel, int which)
                    {
                        // Only the confirm button acts. It spins the link icon and requests
                        // authority 0, and onResultCreateWebLink then shows the disconnect toast
                        // for result 0.
                        if (isPositive)
                        {
                            final RotateAnimation ra = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            ra.setDuration(500);
                            ra.setRepeatCount(Animation.INFINITE);

                            mIvPreset.startAnimation(ra);

                            POShareMgr.getInstance().requestCoworkWebLink(TAG, mFileItem.getFileId(), 0, true, false);
                        }
                    }
                }
        );

        dialog.show();
    }

    private void sendShareLink()
    {
        if (mFileItem == null)
            return;

        // An existing link with authority 1 or 2 goes straight to the app chooser with that
        // authority. A received shared file without a link uses 0.
        if (POShareMgr.getInstance().isValidCoworkInfo(mCoworkInfo))
        {
            int publicAuthority = mCoworkInfo.work.publicAuthority;

            if (publicAuthority == 1)
            {
                POShareMgr.getInstance().showShareLinkAppList(mActivity, mFileItem, callback, 1);
                return;
            }
            else if (publicAuthority == 2)
            {
                POShareMgr.getInstance().showShareLinkAppList(mActivity, mFileItem, callback, 2);
                return;
            }
            else if (!mFileItem.isMyFile && mFileItem.shared == true)
            {
                POShareMgr.getInstance().showShareLinkAppList(mActivity, mFileItem, callback, 0);
                return;
            }
        }

        // Otherwise, PO-format files open the link share dialog and other files request a read
        // link (authority 1) directly, which onResultCreateWebLink answers.
        if (mFileItem.isPOFormatFileType())
            POShareMgr.getInstance().requestShowShareDlg(mActivity, this, FmtPOShare.ShareFragmentType.LINK, mFileItem, null, true, 5000);
        else
        {
            final RotateAnimation ra = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            ra.setDuration(500);
            ra.setRepeatCount(Animation.INFINITE);

            mIvPreset.startAnimation(ra);
            POShareMgr.getInstance().requestCoworkWebLink(TAG, mFileItem.getFileId(), 1, true, false);
        }
    }

    /**
     * Only the finish callback acts. With exactly one action item, a toast gives the edit wording
     * for authority 2, the view wording for 1 and nothing for other values, followed by the
     * general share note.
     */
    public POShareLinkActionItemLoader.POShareLinkActionItemLoadCallback callback = new POShareLinkActionItemLoader.POShareLinkActionItemLoadCallback()
    {
        @Override
        public void onActionItemLoadStart(ArrayList<ShareWebLinkObject> arrayList) {

        }
        @Override
        public void onActionItemLoadFail(ArrayList<ShareWebLinkObject> arrayList) {

        }
        @Override
        public void onActionItemLoadFinish(ArrayList<ShareWebLinkObject> arrayList)
        {
            // The load can finish after the fragment has left its activity.
            if (getActivity() == null || isDetached())
                return;

            // 링크 권한에 따른 안내 토스트
            if(arrayList.size() == 1)
            {
                String toast = arrayList.get(0).getAuthority() == 2 ? getString(R.string.sharePreset_possibleEditAnyoneWhoKnownUser)+"\n": arrayList.get(0).getAuthority() == 1 ?
                        getString(R.string.sharePreset_possibleViewAnyoneWhoKnownUser)+"\n": "";
                toast += getString(R.string.share_main_toast_desc);
                Toast.makeText(getActivity(), toast, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Shows the global loading progress before each team properties request; the result or failure
     * handler hides it.
     */
    private void showLoading() {
        FmFileProgress.startProgress(0, R.string.string_progress_loading);
    }

    private void hideLoading() {
        FmFileProgress.stopProgress();
    }

    @Override
    public void OnTeamPlanGetTeamInfo(PoResultTeamPlanData resultData)
    {
        // Stores the member email text for the team-limit checks; until it arrives, those checks
        // are skipped.
        mMemberData = resultData.teamInfo.strMemberEmailInfo;
    }

    @Override
    public void OnTeamPlanHttpFail(PoHttpRequestData resultData, int nErrCode, int shareType)
    {
        // Reacts only to a failure with category 27 and sub-category 52.
        if (resultData.categoryCode != 27) {
            return;
        }
        if (resultData.subCategoryCode != 52) {
            return;
        }

        hideLoading();

        // Falls back to cached permissions. If both are set, share type 5 opens the invitation
        // dialog and anything else goes to sendShareLink; otherwise sharing is blocked.
        if (PoLinkTeamOperator.getInstance().getCacheExternalFilePermission() &&
                PoLinkTeamOperator.getInstance().getCacheExternalSharePermission())
        {
            if (shareType == 5)
                POShareMgr.getInstance().requestShowShareDlg(mActivity, this, FmtPOShare.ShareFragmentType.INVITATION, mFileItem, null, true, 5000);
            else
                sendShareLink();
        }
        else
            showTeamFileNotShareDialog();

        PoLinkTeamOperator.getInstance().setTeamPropertiesListener(null);
    }

    @Override
	public void onResume()
	{
		super.onResume();

        // Re-registers with the share manager on each resume, so its results come here while the
        // fragment is in front.
        POShareMgr.getInstance().setCoworkListener(this);
        POShareMgr.getInstance().setCoworkAttendeeListener(this);

        // Share info is requested only when the cowork API is allowed and the network is up; the
        // reply reaches setShareProperty.
        if (isAvailableRequestCoWorkAPI(mFileItem) && DeviceUtil.isNetworkEnable(getContext())) {

            ((UIHomeControllerChannel)mUIController).getShareInfoProperty(mFileItem);
        }
	}

    @Override
    public void onResultCreateWebLink(int nResultCode, ArrayList<PoCoworkAttendee> activityInfoList, ArrayList<PoCoworkAttendee> memberList)
    {
        if (getActivity() == null || this.isDetached())
            return;

        // Stops the spinning link icon before handling the result.
        mIvPreset.clearAnimation();

        // A non-zero result code is passed to the app chooser as the authority. Zero means the
        // link was removed, so only a toast shows.
        if(nResultCode != 0)
        {
            POShareMgr.getInstance().showShareLinkAppList(mActivity, mFileItem, callback, nResultCode);
        }
        else
        {
            Toast.makeText(getActivity(), getString(R.string.share_disconnect_link), Toast.LENGTH_SHORT).show();
        }

        ((UIHomeControllerChannel)mUIController).getShareInfoProperty(mFileItem);
        // Link actions stay blocked until setShareProperty receives the share info requested just
        // above.
        isEnable = false;
    }

    /**
     * Any attendee addition simply fetches share info again.
     */
    @Override
    public void onResultAddAttendee(ArrayList<PoCoworkAttendee> activityInfoList, ArrayList<PoCoworkAttendee> string) {
        ((UIHomeControllerChannel)mUIController).getShareInfoProperty(mFileItem);
    }

    @Override
    public void onResultRemoveAttendee(ArrayList<PoCoworkAttendee> email, String type)
    {
        // For "ALL", the list is re-enabled. Without a public link the share is gone, so the panel
        // closes; otherwise a toast shows the removed count and share info is fetched again.
        if ("ALL".equals(type))
        {
            mCoworkController.setListEnable(true);

            if (mCoworkInfo.work.publicAuthority == 0)
            {
                Toast.makeText(getActivity(), getString(R.string.shareDisconnected), Toast.LENGTH_SHORT).show();
                ((UIHomeControllerChannel)mUIController).closeRightPanel();
            }
            else
            {
                Toast.makeText(getActivity(), getString(R.string.share_info_attendee_toast_remove_all, POShareMgr.getInstance().getAttendeeCount(email)), Toast.LENGTH_SHORT).show();
                ((UIHomeControllerChannel)mUIController).getShareInfoProperty(mFileItem);
            }

            return;
        }

        if (mCoworkInfo.work.publicAuthority == 0)
        {
            // One is subtracted for the owner, counted from the reply held before removal. A count
            // of 1 gives 0, the share is treated as disconnected and the panel closes.
            int count = POShareMgr.getInstance().getAttendeeCount(mCoworkInfo) - 1; // for owner

            if (count == 0)
            {
                FragmentActivity activity = getActivity();
                if(activity != null)
                {
                    Toast.makeText(activity, getString(R.string.shareDisconnected), Toast.LENGTH_SHORT).show();
                }

                ((UIHomeControllerChannel)mUIController).closeRightPanel();
                return;
            }
        }

        ((UIHomeControllerChannel)mUIController).getShareInfoProperty(mFileItem);
    }

    /**
     * An authority change fetches share info again.
     */
    @Override
    public void onResultModifyAuthority() {
        ((UIHomeControllerChannel)mUIController).getShareInfoProperty(mFileItem);
    }

    @Override
    public void onResultFail(PoLinkCoworkReqData request, PoLinkCoworkResData response)
    {
        // Reacts only to API category 33 with sub-category 1 or 18: it stops the link spin and
        // picks the toast by result code.
        if ((request.getAPICategory() == 33 &&
                request.getSubAPICategory() == 1) ||
            (request.getAPICategory() == 33 &&
                request.getSubAPICategory() == 18))
        {
            mIvPreset.clearAnimation();

            // Result codes 2105 and 162 show the external-permission toast, and any other code
            // shows the creation failure toast.
            if (response.getResult().resultCode == 2105 ||
                    response.getResult().resultCode == 162)
            {
                Toast.makeText(getContext(), getString(R.string.team_plan_not_external_file_permission), Toast.LENGTH_SHORT).show();
            }
            else
            {
                Toast.makeText(getContext(), getString(R.string.string_weblink_creation_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResultCoworkInfo(PoResultCoworkGet coworkInfo, String filePath) {}

    @Override
    public void onHttpFail(PoLinkCoworkReqData request, PoLinkCoworkResData response)
    {
        // For the same API category and sub-categories as onResultFail, it stops the spin and
        // shows the not-connected toast.
        if ((request.getAPICategory() == 33 &&
                request.getSubAPICategory() == 1) ||
            (request.getAPICategory() == 33 &&
                request.getSubAPICategory() == 18))
        {
            mIvPreset.clearAnimation();
            Toast.makeText(getContext(), getString(R.string.string_alertnotconnectedtointernet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResultMultiWebLink(ArrayList<FmFileItem> arrWebData, final ArrayList<FmFileItem> existWebData, final int type) {}

    @Override
    public void onResultReShare(ArrayList<PoCoworkAttendee> activityInfoList, ArrayList<PoCoworkAttendee> string) {}
    @Override
    public void onResultRecentInvite() {}
    @Override
    public void onResultRecentInviteDelete() {}

    /**
     * B2B classic 
     */
    @Override
    public void OnTeamPlanGetFileShareLevel(int shareLevel) {}

    @Override
    public void OnTeamPlanGetMyAuthInfoResult(int authority) {}

    @Override
    public void OnTeamPlanGetExternalInfo(PoResultTeamPlanData resultData) {}

    @Override
    public void OnTeamPlanSSOConnectionID(String connectionID) {}

    @Override
    public void OnTeamPlanHttpFail(PoHttpRequestData resultData, int nErrCode) {}
    
    /**
     * B2B workspec
     */
	@Override
	public void OnTeamPropertiesResult( PoResultTeamProperties result, int nType )
	{
		// Hides the loading shown before the request. Both the external file permission and
		// external sharing must be on: nType 5 from the add-cowork click opens the invitation
		// dialog, and 3 from the preset click goes to sendShareLink.
		hideLoading();
		
		if ( result.externalFilePermission && result.externalShared )
		{
			if ( nType == 5 )
				POShareMgr.getInstance().requestShowShareDlg(mActivity, this, FmtPOShare.ShareFragmentType.INVITATION, mFileItem, null, true, 5000);
			else 
				sendShareLink();
		}
		else
		{
			// Block share
			showTeamFileNotShareDialog();
		}
		
		// The listener is cleared after each reply, and the next request sets it again.
		PoLinkTeamOperator.getInstance().setTeamPropertiesListener(null);
	}
		
	/**
	 * Makes the same decision as OnTeamPropertiesResult, with the invitation case given as a
	 * boolean.
	 */
	private void onTeamPropertiesResult(boolean isInvitation, PoResultTeamProperties result)
	{
		if (result.externalFilePermission && result.externalShared)
		{
            if ( isInvitation )
            	POShareMgr.getInstance().requestShowShareDlg(mActivity, this, FmtPOShare.ShareFragmentType.INVITATION, mFileItem, null, true, 5000);
            else
            	sendShareLink();
		}
		else
		{
		    // Block share
			showTeamFileNotShareDialog();
		}
	}
	
	/**
	 * Makes the same decision from the cached permissions, for when the properties request itself
	 * failed.
	 */
	private void onTeamPropertiesFail(boolean isInvitation)
	{
		if (PoLinkTeamOperator.getInstance().getCacheExternalFilePermission() &&
                PoLinkTeamOperator.getInstance().getCacheExternalSharePermission())
		{
			if ( isInvitation )
				POShareMgr.getInstance().requestShowShareDlg(mActivity, this, FmtPOShare.ShareFragmentType.INVITATION, mFileItem, null, true, 5000);
			else 
				sendShareLink();
		}
		else
		{
		    // Block share
			showTeamFileNotShareDialog();
		}
	}
	
	/**
	 * Shows the team block-share message with a single confirm label and no listener.
	 */
	private void showTeamFileNotShareDialog()
	{
		Dialog dialog = DlgFactory.createDefaultDialog(
            mActivity, 
            null, 
            0, 
            mActivity.getString(R.string.team_plan_block_share), 
            mActivity.getString(R.string.confirm), 
            null,
            null, 
            false,
            null 
	    );
		
		dialog.show();
	}
}
