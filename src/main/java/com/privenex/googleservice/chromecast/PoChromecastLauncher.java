/*
 * Decides whether a selected file item can be cast, asks the user to confirm, and starts the cast
 * activity with a PoChromeCastData payload built from the item or supplied directly. It also keeps
 * a synchronized set of channels and a single consumer registered with the PoChromeCastManager
 * singleton. That consumer relays connection, availability and click events to every channel. It
 * is created on the first registration and removed once an unregister leaves the set empty.
 * Receiver info parsed by the consumer is kept and handed to the channels on disconnect.
 */
package com.privenex.googleservice.chromecast;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.gms.cast.ApplicationMetadata;
import com.igaworks.ssp.R;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.external.External;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileTypeMap;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmStorageType;
import com.privenex.googleservice.chromecast.util.PoChromeCastUtils;
import com.privenex.statistics.chromecast.PoChromeCastChannel;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class PoChromecastLauncher {

    /**
     * Activity used for dialogs, string resources and startActivityForResult; any non-null
     * activity passed to registChromeCastChannel replaces it.
     */
    private Activity mActivity;
    /**
     * HashSet-backed, so a channel added twice is held once; add, remove and the dialog loop lock
     * on the set itself.
     */
    protected Set<PoChromeCastChannel> mChannels;

    /**
     * One consumer shared by all channels; null while none is registered with the manager.
     */
    private OfficeDataCastConsumer mOfficeConsumer;
    /**
     * Last receiver state parsed in onCurrentReceiverInfo; while it is null, disconnect callbacks
     * get a null id and name.
     */
    private PoChromeCastData mCastdata;
    private Handler mHandler;

    private FmFileItem mWillLaunchCastItem;
    /**
     * Item last passed to checkChromeCast after its checks pass, or to
     * launchChromeCast(FmFileItem); the confirm dialog listener reads it when a button is clicked,
     * not when the dialog is built.
     */
    private FmFileItem m_oSelectFileItem;

    public PoChromecastLauncher(Activity act) {
        mActivity = act;
        mChannels = Collections.synchronizedSet(new HashSet<PoChromeCastChannel>());
        mHandler = new Handler();
    }

    /**
     * Returns true only when every gate passes: a non-folder item, a cast-capable extension type,
     * a connected manager, a storage type of POLINK, RECENT, SHARE or NEW_SHARE, and a non-empty
     * file id that parses to zero or more. Only then is the dialog shown and the item stored. For
     * example, a RECENT item with id "-1" returns false and shows no dialog. A non-numeric id
     * makes Long.valueOf throw NumberFormatException instead of returning false.
     */
    public boolean checkChromeCast(FmFileItem oSelectFileItem) {
        if(oSelectFileItem.isFolder()) {
            return false;
        }

        if(FmFileUtil.isAviableChromecast(oSelectFileItem.m_nExtType) == false) {
            return false;
        }

        PoChromeCastManager castMger = PoChromeCastManager.getInstance();
        if(castMger.isConnected() == false) {
            return false;
        }

        if(!(oSelectFileItem.mStorageType == FmStorageType.POLINK
                || (oSelectFileItem.mStorageType == FmStorageType.RECENT)
                || FmStorageType.SHARE == oSelectFileItem.mStorageType
                || FmStorageType.NEW_SHARE == oSelectFileItem.mStorageType)) {
            return false;
        }

        // TextUtils.isEmpty is checked first, so a null id short-circuits before Long.valueOf.
        if(TextUtils.isEmpty(oSelectFileItem.m_strFileId) || (Long.valueOf(oSelectFileItem.m_strFileId) < 0)) {
            return false;
        }

        showConfirmDialog();
        m_oSelectFileItem = oSelectFileItem;

        return true;
    }

    private void showConfirmDialog() {
        PoChromeCastManager oChromeManager = PoChromeCastManager.getInstance();
        String strDeviceName = oChromeManager.getDeviceName();
        // The device name fills both format arguments of the message. A positive click launches
        // the cast for the stored item. A neutral result passes that item to every channel with a
        // null first argument.
        DlgFactory.createDefaultDialog(
                mActivity,
                mActivity.getString(R.string.app_name),
                0,
                mActivity.getString(com.privenex.office.link.R.string.string_chrome_cast_confirm, strDeviceName, strDeviceName),
                mActivity.getString(com.privenex.office.link.R.string.string_common_msg_dialog_title_confirm),
                mActivity.getString(com.privenex.office.link.R.string.string_common_button_no),
                null,
                true,
                new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean bPositive, boolean isNeutral, boolean isChecked, int nId) {
                        if(bPositive) {
                            PoChromecastLauncher.this.launchChromeCast(m_oSelectFileItem);
                        }

                        if(isNeutral) {
                            synchronized (mChannels) {
                                for(PoChromeCastChannel channel : mChannels) {
                                    channel.excuteFileItem(null, m_oSelectFileItem);
                                }
                            }
                        }
                    }
                }).show();
    }

    /**
     * Builds the launch intent from the item's path and extension type. It returns silently when
     * no intent exists for that type or the cast activity class cannot be found. The doctype is
     * read back from the intent's "file_type" extra, defaulting to 0, and the result comes back to
     * the activity under request code 234.
     */
    public void launchChromeCast(FmFileItem oSelectFileItem) {
        m_oSelectFileItem = oSelectFileItem;

        Intent intent = FmFileUtil.getIntentForExcuteFile(mActivity, m_oSelectFileItem.getAbsolutePath(), m_oSelectFileItem.m_nExtType, false);
        if(intent == null) {
            return;
        }

        PoChromeCastData cast = new PoChromeCastData();
        cast.fileId = m_oSelectFileItem.m_strFileId;
        cast.fileName = m_oSelectFileItem.getAbsolutePath();
        cast.doctype = intent.getIntExtra("file_type", 0);
        cast.isInTeamFolderDocument = m_oSelectFileItem.isSharedFolderChildItem();

        // The cast activity reads the payload under the "castdata" key; the other launchChromeCast
        // overload uses the same key and request code.
        intent.putExtra("castdata", cast);
        try {
            intent.setClass(mActivity, External.getChromeCastActivtyClass());
        } catch (ClassNotFoundException e) {
            return;
        }
        mActivity.startActivityForResult(intent, 234);
    }

    /**
     * Used when the payload already exists. The extension of data.fileName selects the extension
     * type, and the intent is built with a null path, so only the type and the payload reach the
     * cast activity.
     */
    public void launchChromeCast(PoChromeCastData data) {

        String strExt = FmFileUtil.getFileExtString(data.fileName);
        int nExtType = FmFileTypeMap.getFileType(strExt);

        Intent oIntent = FmFileUtil.getIntentForExcuteFile(mActivity, null, nExtType, false);
        if(oIntent == null) {
            return;
        }

        oIntent.putExtra("castdata", data);
        try {
            oIntent.setClass(mActivity, External.getChromeCastActivtyClass());
        } catch (ClassNotFoundException e) {
            return;
        }
        mActivity.startActivityForResult(oIntent, 234);
    }

    public FmFileItem getWillLaunchCastItem() {
        return mWillLaunchCastItem;
    }

    public void setWillLaunchCastItem(FmFileItem item) {
        mWillLaunchCastItem = item;
    }

    /**
     * A null channel is not added. The shared consumer is built and added to the manager only when
     * none exists, so later calls just add channels to the set.
     */
    public void registChromeCastChannel(Activity act, PoChromeCastChannel channel) {
        if(act != null){
            mActivity = act;
        }

        if(channel != null) {
            synchronized (mChannels) {
                mChannels.add(channel);
            }
        }

        if(mOfficeConsumer == null) {
            // The constructor receives the channel from the first call, which may be null; the
            // overrides below fan each event out to whatever channels are in the set when it
            // arrives.
            mOfficeConsumer = new OfficeDataCastConsumer(channel) {
                @Override
                public void onApplicationConnected(ApplicationMetadata appMetadata, String sessionId, String applicationStatus, boolean wasLaunched) {
                    // Channels hear of the connection 2000 ms later, on the handler created with
                    // the looper of the thread that constructed this launcher.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            for(PoChromeCastChannel channel : mChannels) {
                                channel.onCastDeviceConnected();
                            }
                        }
                    }, 2000);
                }

                @Override
                public void onDisconnected() {
                    for(PoChromeCastChannel channel : mChannels) {
                        if(mCastdata == null) {
                            channel.onCastDeviceDisConnected(null, null);
                        } else {
                            channel.onCastDeviceDisConnected(mCastdata.fileId, mCastdata.fileName);
                        }
                    }
                }

                @Override
                public void onCastAvailabilityChanged(boolean castPresent) {
                    for(PoChromeCastChannel channel : mChannels) {
                        channel.onCastAvailabilityChanged(castPresent);
                    }
                }

                @Override
                public void onConnected() {
                }

                @Override
                public void onClickChromeCast() {
                    for(PoChromeCastChannel channel : mChannels) {
                        channel.onClickChromCast();
                    }
                }

                @Override
                protected void onCurrentReceiverInfo(String doc) {
                    // Each receiver info update replaces the stored data, which later disconnect
                    // callbacks report.
                    mCastdata = PoChromeCastUtils.parseCurrentReceiverInfo(doc);
                }
            };

            PoChromeCastManager oChromeManager = PoChromeCastManager.getInstance();
            oChromeManager.addDataCastConsumer(mOfficeConsumer);
        }
    }

    /**
     * After the channel is removed, the shared consumer is detached and cleared only once the set
     * is empty, so the next registration builds a fresh one.
     */
    public void unregistChromeCastChannel(PoChromeCastChannel channel) {

        if(channel != null) {
            synchronized (mChannels) {
                mChannels.remove(channel);
            }
        }

        if(mChannels.size() == 0) {
            if(mOfficeConsumer != null) {
                PoChromeCastManager oChromeManager = PoChromeCastManager.getInstance();
                oChromeManager.removeDataCastConsumer(mOfficeConsumer);
                mOfficeConsumer = null;
            }
        }
    }
}
