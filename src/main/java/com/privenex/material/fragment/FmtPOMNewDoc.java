/*
 * Shows a dialog listing new-document templates for one document type and opens the one the user
 * picks. onCreate reads the type from the arguments and fills mData with a blank-file entry
 * followed by entries built from resource arrays. onCreateView then styles the toolbar for that
 * type and gives mData to a NewDocController whose column count is fitted to the screen. A
 * template click checks content usage limits, starts the document, logs the click and finishes the
 * host activity half a second later. A configuration change rebuilds the grid with a recalculated
 * column count.
 */
package com.privenex.material.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.privenex.common.base.DialogFragmentLogBase;
import com.privenex.common.kinesis.log.PoKinesisLogUtil;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.util.CMLog;
import com.privenex.material.adapter.NewDocController;
import com.privenex.office.banner.internal.usage.UsageDialog;
import com.privenex.office.link.R;
import com.privenex.service.data.UINewDocData;
import com.privenex.service.util.FileUtil;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;

import java.util.ArrayList;
import java.util.Locale;

public class FmtPOMNewDoc extends DialogFragmentLogBase {
    public static final String TAG = FmtPOMNewDoc.class.getSimpleName();

    public static final String KEY_DOC_TYPE  = "KEY_DOC_TYPE";
    public static final String KEY_COL_COUNT = "KEY_COL_COUNT";

    View mView;
    Toolbar mToolbar;
    MaterialMenuDrawable mToolbarMenuIcon;
    LinearLayout mLlTemplateContainer;

    NewDocController mTemplateController;

    /**
     * Types 0, 1 and 2 select Word, Sheet and Slide resources. The value stays 0 when there are no
     * arguments and becomes -1 when the arguments lack KEY_DOC_TYPE.
     */
    private int mDocType;
    private ArrayList<UINewDocData> mData;
    private int mColCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // A missing key gives -1, which every type switch below treats as an unknown type:
            // generic title, .docx arrays and a null log title.
            mDocType = args.getInt(KEY_DOC_TYPE, -1);
        }
        // This runs before onCreateView, so mData is filled before setupTemplateController reads
        // it; getActivity() must already be attached.
        loadNewDocList();
        if(!existCreateLogData()) {
            updatePageCreateLog("Template", getLogDocTitle());
            recordPageEvent();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params from XML are not applied.
        mView = inflater.inflate(R.layout.fmt_m_new_doc, null);

        mToolbar = (Toolbar)mView.findViewById(R.id.toolbar_newdoc);
        setupToolbar(mToolbar);

        mLlTemplateContainer = (LinearLayout) mView.findViewById(R.id.llTemplateContainer);
        setupTemplateController(mLlTemplateContainer);


        return mView;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature only works before any content is set, which is why it is called here on
        // the freshly created dialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        // Back presses and outside touches no longer dismiss the dialog by themselves; the key
        // listener below routes Back to onBackPressed instead.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the release of Back is handled, so one press calls onBackPressed once;
                // returning true consumes it.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    FmtPOMNewDoc.this.onBackPressed();
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("KEY_RECREATE", true);
        super.onSaveInstanceState(outState);
        Log.d("KJS", "[FmtPOMNewDoc] onSaveInstanceState");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The old item views are cleared before a new controller is built; otherwise the rebuilt
        // grid, with its column count recomputed for the new orientation, would be added beside
        // them.
        mLlTemplateContainer.removeAllViews();
        setupTemplateController(mLlTemplateContainer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    ////////////////////////////////////////////////////////////////////////////
    //  Private Methods
    ////////////////////////////////////////////////////////////////////////////

    private void setupToolbar(Toolbar toolbar) {
        toolbar.setTitleTextColor(Color.WHITE);

        // Unknown types, including -1, fall to the generic title with the blue background.
        if(mDocType==0) {
            toolbar.setTitle(R.string.newFileWord);
            toolbar.setBackgroundResource(R.color.actionbar_bg_blue_m);
        } else if(mDocType==1) {
            toolbar.setTitle(R.string.newFileSheet);
            toolbar.setBackgroundResource(R.color.actionbar_bg_green_m);
        } else if(mDocType==2) {
            toolbar.setTitle(R.string.newFileSlide);
            toolbar.setBackgroundResource(R.color.actionbar_bg_orange_m);
        } else {
            toolbar.setTitle(R.string.newFileCreate);
            toolbar.setBackgroundResource(R.color.actionbar_bg_blue_m);
        }

        // The navigation icon is drawn as an X, and tapping it forwards to the activity's back
        // handling; the null check covers a fragment that is already detached.
        mToolbarMenuIcon = new MaterialMenuDrawable(getActivity(), Color.WHITE, MaterialMenuDrawable.Stroke.THIN, 1, 800, 400);
        mToolbarMenuIcon.setIconState(MaterialMenuDrawable.IconState.X);
        mToolbar.setNavigationIcon(mToolbarMenuIcon);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getActivity() != null)
                    getActivity().onBackPressed();
            }
        });

        // 한국어 환경의 슬라이드 문서일 때 디자인 템플릿 버튼 추가
        if (mDocType == 2) {
            Locale locale = getResources().getConfiguration().locale;
            // KOREA matches only ko_KR and KOREAN matches only the bare ko language, so other ko_*
            // locales get no template button.
            if (Locale.KOREA.equals(locale) || Locale.KOREAN.equals(locale)) {
                toolbar.inflateMenu(R.menu.btn_template_toolbar);
            }
        }
        // This listener is set for every type, although only the Korean slide toolbar inflates a
        // menu; it returns true for any item.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if(menuItem.getItemId() == R.id.template) {
                    PoLinkServiceUtil.openUrlInExternalBrowser("http://templates.example/", false);
                }
                return true;
            }
        });
    }

    private void setupTemplateController(LinearLayout container) {
        // Tablets always get 2 columns. Phones start at 2 in portrait, or in landscape at 3 for
        // slides and 4 otherwise, and then shrink until the columns fit.
        boolean isTablet = DeviceUtil.isTablet(getActivity());
        boolean isSlide = (mDocType == 2);
        boolean isLandscape = !DeviceUtil.isPortrait(getActivity());
        // The same value is used as the gap between columns in recalcColumCount and as the
        // controller's row dummy size.
        int rowDummySize = 40;
        if (isSlide) {
            rowDummySize = 16;
        }
        int colCount = 2;
        if (!isTablet) {
            if (isLandscape) {
                colCount = isSlide ? 3 : 4;
                rowDummySize = isSlide ? 47 : 36;
            }
            // Example: a non-slide phone in portrait needs 118*2+40=276; if screen.x is 270, this
            // falls back to 1 column.
            colCount = recalcColumCount(colCount, isSlide ? 150 : 118, rowDummySize);
        }
        mTemplateController = new NewDocController(getActivity(), container, colCount, isSlide);
        mTemplateController.setColDummySize(18);
        mTemplateController.setRowDummySize(rowDummySize);
        mTemplateController.setupTemplateList(mData);

        mTemplateController.setOnNewDocClickListener(new NewDocController.OnNewDocClickListener() {
            @Override
            public void onClickTemplateItem(final UINewDocData data) {
                // A null item is ignored, and checkUsage can block the click and show a usage
                // dialog.
                if (checkUsage()==true && data != null) {
                    FileUtil.startNewDocument(getActivity(), data);
                    recordClickEvent(PoKinesisLogUtil.getTemplateClickLabel(data));
                    // The Handler posts to the thread handling the click. After 500 ms the host
                    // finishes with RESULT_OK, unless the fragment has been detached by then.
                    final Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(getActivity() != null) {
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }
                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * Tries colCount and drops one column each time the screen width is not strictly greater than
     * the needed width, stopping at 1. Example: 4 columns of 118 with 36 gaps need 472+108=580;
     * with screen.x 500 it retries 3, which needs 354+72=426, and returns 3.
     */
    private int recalcColumCount(int colCount, int width, int dummySize) {
        if (colCount == 1) return 1;
        Point screen = DeviceUtil.getScreenSize(getActivity(), true);
        int needWidth = width*colCount + dummySize*(colCount-1);
        Log.d("KJS", "[Template] screen width = " + screen.x + ", need width : " + needWidth);
        if (screen.x > needWidth) return colCount;
        else return recalcColumCount(colCount-1, width, dummySize);
    }

    private void loadNewDocList(){
        // These defaults serve type 0 and any unknown type.
        String fileExt = ".docx";
        mData = new ArrayList<UINewDocData>();

        int imageArrayId = R.array.template_doc_images;
        int strArrayId = R.array.template_doc_strings;
        int strLocaleArrayId = R.array.template_doc_strings_for_locale;
        int iconDrawableId = R.drawable.newdoc_thumb_p_bg;
        switch (mDocType) {
            case 0:
                fileExt = ".docx";
                break;
            case 1:
                fileExt = ".xlsx";
                imageArrayId = R.array.template_xls_images;
                strArrayId = R.array.template_xls_strings;
                strLocaleArrayId = R.array.template_xls_strings_for_locale;
                iconDrawableId = R.drawable.newdoc_thumb_sheet_new;
                break;
            case 2:
                fileExt = ".pptx";
                imageArrayId = R.array.template_ppt_images;
                strArrayId = R.array.template_ppt_strings;
                strLocaleArrayId = R.array.template_ppt_strings_for_locale;
                iconDrawableId = R.drawable.newdoc_thumb_l_bg;
                break;
        }

        // "New File문서" 를 템플릿으로 넣어줌
        final UINewDocData src = new UINewDocData();
        src.setType(mDocType);
        src.setTemplateId(-1L);
        src.setTemplateDisplayName(getActivity().getString(R.string.newfile));
        src.setTemplateFilePath("NeedToCreateNewFile");
        src.setIconRes(iconDrawableId);
        mData.add(src);

        // The image array's length drives the loop, so the string arrays must have at least as
        // many items, indexed in the same order.
        TypedArray imageIds = getActivity().getResources().obtainTypedArray(imageArrayId);
        String[] orgName = getActivity().getResources().getStringArray(strArrayId);
        TypedArray locatlizedName = getActivity().getResources().obtainTypedArray(strLocaleArrayId);

        final int count = imageIds.length();
        for (int index = 0 ; index < count ; index++) {
            final UINewDocData node = new UINewDocData();
            node.setType(mDocType);
            node.setIconRes(imageIds.getResourceId(index, 0));
            String name = locatlizedName.getString(index);
            String fileName = "";
            // An empty original name turns the entry into another blank-file marker with an empty
            // display name.
            if (TextUtils.isEmpty(orgName[index]) == false) {
                fileName = orgName[index] + fileExt;
            } else {
                fileName = "NeedToCreateNewFile";
                name = "";
            }
            node.setTemplateDisplayName(name);
            node.setTemplateFilePath(fileName);
            mData.add(node);
        }
        // Only the TypedArrays need recycling; the plain String array does not.
        imageIds.recycle();
        locatlizedName.recycle();
    }

    /**
     * Returns null for any type other than 0, 1 or 2.
     */
    private String getLogDocTitle() {
        String title = null;
        switch (mDocType) {
            case 0:
                title = "Word";
                break;
            case 1:
                title = "Sheet";
                break;
            case 2:
                title = "Slide";
                break;
        }
        return title;
    }

    /**
     * Returns false, after showing UsageDialog, only when usage is exceeded and the user level is
     * 1, 3, 6 or 8; every other case returns true.
     */
    private boolean checkUsage(){
        CMLog.f("BANNER");
        if (PoLinkUserInfo.getInstance().isContentUsageExceed()) {
            int userLevel = PoLinkUserInfo.getInstance().getUserData().level;
            if(userLevel == 1
                    || userLevel == 3
                    || userLevel == 8
                    || userLevel == 6) {
                UsageDialog.show(getActivity(), false);
                return false;
            }
        }
        return true;
    }
}
