/*
 * Keeps two parallel lists: mItems holds the storage values, and the adapter holds their labels,
 * with index i in one matching index i in the other. initAvailableStorageTypes rebuilds both from
 * the login state and the mounted paths. setSelection by type and account finds the matching entry
 * by equals, or appends it if missing. Code-driven selections set mSelectedByCode just before
 * selecting, so the onItemSelected callback that follows is swallowed instead of reported as a
 * user choice.
 */
package com.privenex.common.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.office.link.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The save dialog's storage chooser: the drive (when signed in), the device, a mounted SD card or
 * USB storage, and any cloud account that the dialog selects. The user's choice goes to the
 * OnStorageSelectListener; a choice made by code (setSelection) does not.
 */
public class PoStorageSelectSpinner extends Spinner implements AdapterView.OnItemSelectedListener {

    public interface OnStorageSelectListener {
        void onStorageSelect(PoServiceInterface.PoServiceStorageData storageData);
    }

    /**
     * Must stay index-aligned with the adapter, so every insertion goes through addItem and both
     * lists are cleared together.
     */
    private final List<PoServiceInterface.PoServiceStorageData> mItems = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private OnStorageSelectListener mListener;
    /**
     * The position that code has just selected, whose selection callback must not reach the
     * listener; -1 when there is none.
     */
    private int mSelectedByCode = -1;

    public PoStorageSelectSpinner(Context context) {
        super(context);
        init();
    }

    public PoStorageSelectSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // A fresh mutable ArrayList backs the adapter, so its add and clear calls work.
        mAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, new ArrayList<>());
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(mAdapter);
        setOnItemSelectedListener(this);
    }

    public void setOnStorageSelectListener(OnStorageSelectListener listener) {
        mListener = listener;
    }

    /** A duplicate offers the same storages as a save-as. */
    public void setSaveMode(boolean makeDuplicate) {
    }

    public void initSaveAsAvailableStorageTypes() {
        initAvailableStorageTypes();
    }

    /**
     * The entries come in a fixed order: the drive only when logged in, the device always, then
     * the SD card and USB only when their paths are non-null. Cloud accounts appended earlier by
     * setSelection are dropped here.
     */
    public void initAvailableStorageTypes() {
        mItems.clear();
        mAdapter.clear();
        if (PoLinkUserInfo.getInstance().isLogin())
            addItem(PoServiceStorageType.PoLink, "");
        addItem(PoServiceStorageType.LocalStorage, "");
        if (FmFileDefine.SD_CARD_PATH() != null)
            addItem(PoServiceStorageType.SDCard, "");
        if (FmFileDefine.USB_PATH() != null)
            addItem(PoServiceStorageType.USB, "");
        mAdapter.notifyDataSetChanged();
    }

    public void setSelection(PoServiceStorageType type) {
        setSelection(type, "");
    }

    /** Selects the storage (a cloud account is added to the list the first time it is selected). */
    public void setSelection(PoServiceStorageType type, String accountId) {
        PoServiceInterface.PoServiceStorageData wanted = new PoServiceInterface.PoServiceStorageData(type, accountId);
        // indexOf relies on PoServiceStorageData.equals (type plus account id), so a null
        // accountId matches an entry stored with "".
        int index = mItems.indexOf(wanted);
        if (index < 0) {
            // Example: with the list [Drive, Device], setSelection(Google, "acc") appends the
            // entry at index 2 with the label "Google Drive (acc)", then selects index 2.
            addItem(type, wanted.getStorageAccountId());
            mAdapter.notifyDataSetChanged();
            index = mItems.size() - 1;
        }
        // Set before setSelection(index) so that the callback it causes is recognised as
        // code-driven.
        mSelectedByCode = index;
        setSelection(index);
    }

    private void addItem(PoServiceStorageType type, String accountId) {
        mItems.add(new PoServiceInterface.PoServiceStorageData(type, accountId));
        mAdapter.add(labelOf(type, accountId));
    }

    private String labelOf(PoServiceStorageType type, String accountId) {
        String name;
        switch (type) {
            case PoLink: name = getContext().getString(R.string.storage_name_drive); break;
            case LocalStorage: name = getContext().getString(R.string.storage_name_device); break;
            case SDCard: name = getContext().getString(R.string.storage_name_sdcard); break;
            case USB: name = getContext().getString(R.string.storage_name_usb); break;
            default: name = type.getStorageName(); break;
        }
        // An empty account id gives just the name, for example the device label alone.
        return TextUtils.isEmpty(accountId) ? name : name + " (" + accountId + ")";
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A code-driven selection is swallowed, and the marker is cleared so the next user pick is
        // reported.
        if (position == mSelectedByCode) {
            mSelectedByCode = -1;
            return;
        }
        // Cleared here too, so a stale marker cannot hide a later user choice of that position.
        mSelectedByCode = -1;
        // The bounds check guards against positions outside mItems. A copy is handed out so the
        // listener gets its own value.
        if (mListener != null && position >= 0 && position < mItems.size())
            mListener.onStorageSelect(new PoServiceInterface.PoServiceStorageData(mItems.get(position)));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
