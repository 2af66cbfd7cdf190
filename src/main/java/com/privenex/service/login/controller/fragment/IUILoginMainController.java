/*
 * Builds the login page's view controller by loading a concrete subclass by name, then holds the
 * activity, the button listener and the log listener that subclasses use. Shared state covers
 * auto-start mode, its email list and a page position, all plain fields set and read by callers.
 * Subclasses supply the layout, animation and resume steps, while the base offers a logo resize
 * tuned to screen width, a long-press dialog that switches the HTTP server or saves a custom URL,
 * and a GET_ACCOUNTS permission request whose grant triggers the Google sign-in callback.
 */
package com.privenex.service.login.controller.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.privenex.common.PermissionInfo;
import com.privenex.common.PermissionManager;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.filemanager.polink.POCloudConfig;
import com.privenex.globaldefine.http.HttpDefine;
import com.privenex.office.link.R;
import com.privenex.service.login.LoginLogWriteListener;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoServerDomainUtil;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

public abstract class IUILoginMainController {
    private static final String PACKAGE_NAME = "com.privenex.service.controller.fragment.";

    /** The buttons of the login page, handed to the screen that hosts it. */
    public interface LoginMainControllerListener {
        void onClickRegist();
        void onClickLogin();
        void onClickGooglePlus();
        void onClickFacebook();
        void onClickEmail();
        void onClickStart(String email);
        void onClickGuestLogin();
    }

    protected Activity mActivity;
    protected LoginMainControllerListener mMainControllerListener;
    protected LoginLogWriteListener mLoginLogWriteListener;

    protected View mView;
    protected ImageView mIvLogo;
    protected RelativeLayout mRlLogo;

    /**
     * Plain stored value for callers; nothing in this class reads it.
     */
    private int mPosition;

    /**
     * Reflection needs a public constructor taking exactly (Activity, LoginMainControllerListener,
     * LoginLogWriteListener). On any exception the trace is printed and null is returned, so
     * callers must check the result.
     */
    public static IUILoginMainController getLoginMainController(Activity activity, LoginMainControllerListener listener, LoginLogWriteListener logWriteListener) {
        IUILoginMainController controller = null;
        try {
            // The concrete controller is instantiated by reflection
            Class<?> loginMainController = Class.forName(PACKAGE_NAME + "UILoginMainController");

            Class<?>[] loginMainControllerArgs = new Class[] {
                Activity.class,
                LoginMainControllerListener.class,
                LoginLogWriteListener.class
            };

            Constructor<?> loginMainControllerConstructor = loginMainController.getConstructor(loginMainControllerArgs);

            Object[] loginMainControllerParms = new Object[] { activity, listener, logWriteListener };

            controller = (IUILoginMainController) loginMainControllerConstructor.newInstance(loginMainControllerParms);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return controller;
    }
    /**
     * Auto-start state is only stored here; subclasses and callers decide what it changes on
     * screen.
     */
    private boolean mIsAutoStartMode = false;
    /**
     * The list reference is kept as given, so later changes by the caller show through the getter.
     */
    private ArrayList<String> mAutoStartEmailList;

    public boolean isAutoStartMode() {
        return mIsAutoStartMode;
    }

    public void setAutoStartMode(boolean isAutoStartMode) {
        mIsAutoStartMode = isAutoStartMode;
    }

    public ArrayList<String> getAutoStartEmailList() {
        return mAutoStartEmailList;
    }

    public void setAutoStartEmailList(ArrayList<String> emailList) {
        mAutoStartEmailList = emailList;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }

    public abstract void setAutoStartEmail(String email);
    public abstract String getAutoStartEmail();
    public abstract View getContentView(LayoutInflater inflater);
    public abstract void initLayout();
    public abstract void initAnimation();
    public abstract void setGuestVisible(int visible);
    public abstract void changeAutoStartLayout(boolean isEmail, boolean isAutoStart);
    public abstract void onResume();

    /**
     * No-op by default, so only subclasses that react to page scrolling need to override it.
     */
    public void startedScrollPage(boolean isAutoStart) { }

    public IUILoginMainController(Activity activity, LoginMainControllerListener l, LoginLogWriteListener listener) {
        mActivity = activity;
        mMainControllerListener = l;
        mLoginLogWriteListener = listener;
    }

    /**
     * Shrinks the logo on small screens only: tablets in landscape and phones, judged by screen
     * width. Tablets in portrait and devices that are neither keep the layout size. Does nothing
     * until a subclass has set mIvLogo.
     */
    protected void initResize() {
        if(mIvLogo != null){
            if(DeviceUtil.isTablet(mActivity)) {
                if(!DeviceUtil.isPortrait(mActivity)) {
                    // Posting defers the resize until the view's queue runs, after layout, so
                    // getWidth and getHeight hold measured sizes rather than zero.
                    mIvLogo.post(new Runnable() {
                        @Override
                        public void run() {
                            Point screenSize = DeviceUtil.getScreenSize(mActivity, true);
                            if( screenSize.x < 900) {
                                LayoutParams param = mIvLogo.getLayoutParams();
                                // Integer division comes first, so a 503-pixel width becomes 503 /
                                // 5 = 100, times 3 = 300.
                                param.width = mIvLogo.getWidth() / 5*3;
                                param.height = mIvLogo.getHeight() /5*3;
                                mIvLogo.setLayoutParams(param);

                            } else if( screenSize.x < 1000) {
                                LayoutParams param = mIvLogo.getLayoutParams();
                                param.width = mIvLogo.getWidth() / 4*3;
                                param.height = mIvLogo.getHeight() /4*3;
                                mIvLogo.setLayoutParams(param);
                            }
                        }
                    });
                }
            } else if(DeviceUtil.isPhone(mActivity)) {
                mIvLogo.post(new Runnable() {
                    @Override
                    public void run() {
                        Point screenSize = DeviceUtil.getScreenSize(mActivity, true);
                        // Phones narrower than 350 lose a quarter of each side: a 200 by 100 logo
                        // becomes 150 by 75.
                        if( screenSize.x < 350) {
                            LayoutParams param = mIvLogo.getLayoutParams();
                            param.width = mIvLogo.getWidth() / 4*3;
                            param.height = mIvLogo.getHeight() /4*3;
                            mIvLogo.setLayoutParams(param);
                        }
                    }
                });
            }
        }
    }

    /**
     * Long press opens a server picker. A fixed server type is applied at once; the custom type
     * asks for a base URL, saves it and restarts the process.
     */
    protected OnLongClickListener getHiddenEventListener() {
        return new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Dialog dialog = DlgFactory.createServerChangeDialog(mActivity, new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean isSuccess, boolean isChecked, boolean isOption1, int nID) {
                        if( isSuccess ) {
                            // nID is used as an ordinal, so the dialog's item order must match the
                            // enum's declaration order; an index past the end throws.
                            HttpDefine.PoHttpServerType serverType = HttpDefine.PoHttpServerType.values()[nID];
                            if( serverType != HttpDefine.PoHttpServerType.CUSTOM_SERVER )
                            {
                                PoServerDomainUtil.serverChange( mActivity, serverType );
                                Toast.makeText(mActivity, serverType.toString() + "- server change success", Toast.LENGTH_SHORT).show();
                            }
                            else {
                                AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);

                                alert.setTitle("Input custom url (without last character '/')");

                                final EditText urlEdit = new EditText(mActivity);

                                String url = POCloudConfig.getCustomServerUrl(mActivity);
                                if( url == null || url.trim().length() == 0 )
                                {
                                    url = "http://";
                                }

                                urlEdit.setText(url);
                                alert.setView(urlEdit);

                                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Type and URL are both stored before the restart, so the
                                        // next launch reads the custom server settings.
                                        POCloudConfig.setServerType(mActivity, HttpDefine.PoHttpServerType.CUSTOM_SERVER);
                                        POCloudConfig.setCustomServerUrl(mActivity, urlEdit.getText().toString());
                                        Toast.makeText(mActivity, HttpDefine.PoHttpServerType.CUSTOM_SERVER.toString() + " - save server information and restart", Toast.LENGTH_SHORT).show();

                                        // The delay leaves the toast time to appear before the
                                        // process is killed, ending the app.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Process.killProcess(Process.myPid());
                                            }
                                        }, 3000);
                                    }
                                });

                                alert.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                                alert.show();
                            }
                        }

                    }
                });

                dialog.show();

                // Returning false leaves the long press unconsumed, so the view's other handlers
                // may still act on it.
                return false;
            }
        };
    }

    /**
     * Starts with true and asks PermissionManager for GET_ACCOUNTS only below Android M; on M and
     * later it returns true without a request. The what value is stored in PermissionInfo for the
     * manager.
     */
    protected boolean checkPermission(int what) {
        boolean nRet = true;

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            PermissionInfo info = new PermissionInfo();
            info.what = what;
            info.bUseCustomDlg = false;
            nRet = PermissionManager.getInstance().requestPermission(info, mActivity, Manifest.permission.GET_ACCOUNTS,
                    new PermissionManager.PermissionInterface() {
                        @Override
                        public void onPermissionsResult(PermissionInfo info) {
                            // Result 0 continues into Google sign-in, 1 shows the cancel toast,
                            // and any other value does nothing.
                            if(info.result == 0) {
                                mMainControllerListener.onClickGooglePlus();
                            } else if( info.result == 1) {
                                Toast.makeText(mActivity, mActivity.getString(R.string.permission_request_acounts_cacel_toast), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onPermissionDlgShow(PermissionInfo info, int nPermissionType) {
                            // The log listener is optional, so every forwarding callback checks it
                            // for null first.
                            if( mLoginLogWriteListener != null ) {
                                mLoginLogWriteListener.onPermissionDlgShow(info, nPermissionType);
                            }
                        }

                        @Override
                        public void onPermissionDlgHide(PermissionInfo info, int nPermissionType, boolean bRequest) {
                            if( mLoginLogWriteListener != null ) {
                                mLoginLogWriteListener.onPermissionDlgHide(info, nPermissionType, bRequest);
                            }
                        }

                        @Override
                        public void onDontRedmand(PermissionInfo info, int nPermissionType) {
                            if( mLoginLogWriteListener != null ) {
                                mLoginLogWriteListener.onPermissionDontRedmand(info, nPermissionType);
                            }
                        }

                        @Override
                        public void onShowSettingMenu(PermissionInfo info) {
                            Toast.makeText(mActivity, R.string.permission_request_acounts_toast, Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public String getPermissionCustomDlgStr(PermissionInfo info, boolean bRedemand) {
                            // The redemand flag picks a second wording for when the user is asked
                            // again after refusing.
                            int nResourceID = R.string.permission_request_acounts;
                            if( bRedemand == true ) {
                                nResourceID = R.string.permission_request_acounts_redemand;
                            }
                            return mActivity.getString(nResourceID);
                        }
                    });
        }

        return nRet;
    }
}
