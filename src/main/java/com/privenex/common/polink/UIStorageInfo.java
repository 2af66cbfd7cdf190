package com.privenex.common.polink;

import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.webstorage.Account;

/**
 * One storage in the navigator's lists: its type, the cloud account behind it (null for local
 * and drive storages), whether it is the selected one and whether it has something new.
 */
public class UIStorageInfo {
    private final EStorageType mType;
    private final Account mAccount;
    private boolean mSelected;
    private boolean mHasNew;

    public UIStorageInfo(EStorageType type) {
        this(type, null);
    }

    public UIStorageInfo(EStorageType type, Account account) {
        mType = type;
        mAccount = account;
    }

    public EStorageType getType() {
        return mType;
    }

    public Account getAccount() {
        return mAccount;
    }

    public boolean isLocalStorageType() {
        return mType.isLocalStorageType();
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public boolean hasNew() {
        return mHasNew;
    }

    public void setHasNew(boolean hasNew) {
        mHasNew = hasNew;
    }
}
