/*
 * Checks the account store behind WebStorageAccountDatabaseAdapter. regenerateAccounts picks up
 * the account held by a storage type and keeps one entry for it, even when called again or when a
 * later sign-in brings a new password. deleteAccount removes the entry and clears the storage
 * type's held account. The adapter comes from getInstance and the EStorageType constants hold
 * state of their own, so @After clears those constants and each test deletes what it adds.
 */
package com.privenex.office.uxcontrol.uicontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.webstorage.Account;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebStorageAccountDatabaseAdapterTest {

    @After
    public void clearHeldAccount() {
        // Enum constants live for the whole run, so an account left set here would reach the next
        // test.
        EStorageType.DropBox.setCloudAccount(null);
        EStorageType.WebDAV.setCloudAccount(null);
    }

    @Test
    public void aSignedInAccountIsStoredOnceAndDeletedEverywhere() {
        UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter db =
                UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(RuntimeEnvironment.getApplication());
        // the save dialog's sign-in hands the account to its storage type
        EStorageType.DropBox.setCloudAccount(new Account(1, "me@example.com", null));
        db.regenerateAccounts();
        // The second call shows that regenerating again does not add a duplicate entry.
        db.regenerateAccounts();
        List<Account> accounts = db.getAccounts();
        assertEquals(1, accounts.size());
        assertEquals("me@example.com", accounts.get(0).getId());

        // A new Account built with the same values is passed in, so the deletion is matched by
        // value, not by the stored instance.
        db.deleteAccount(new Account(1, "me@example.com", null));
        db.regenerateAccounts();
        assertEquals(0, db.getAccounts().size());
        // The held account is gone as well, so the regenerate just above could not store it again.
        assertNull(EStorageType.DropBox.getCloudAccount());
    }

    @Test
    public void aSignInWithAChangedPasswordStoresTheNewPassword() {
        UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter db =
                UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(RuntimeEnvironment.getApplication());
        EStorageType.WebDAV.setCloudAccount(new Account(4, "ann", "old-secret"));
        db.regenerateAccounts();
        // Same type and id with a new password: after the second regenerate there is still one
        // entry, and it carries the new password.
        EStorageType.WebDAV.setCloudAccount(new Account(4, "ann", "new-secret"));
        db.regenerateAccounts();
        assertEquals(1, db.getAccounts().size());
        assertEquals("new-secret", db.getAccounts().get(0).getPassword());
        // The store outlives this test, so its entry is removed here.
        db.deleteAccount(new Account(4, "ann", null));
    }
}
