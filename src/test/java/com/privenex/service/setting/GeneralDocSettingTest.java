package com.privenex.service.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.SwitchPreference;

import com.privenex.office.common.EvAutoSaveProc;
import com.privenex.service.messaging.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cloudservice.CloudServer;

/** Document settings: auto-restore switched off is kept and read back by the documents' auto-save. */
@RunWith(RobolectricTestRunner.class)
public class GeneralDocSettingTest {

    @org.junit.After
    public void closeScreens() {
        Settings.closeAll();
    }

    @Test
    public void autoRestoreTurnedOffStopsAutoSave() throws Exception {
        CloudServer server = SignedIn.as("ann@example.com");
        ActPOSettingGeneralDoc screen = Settings.fromSettings("keyDoc", ActPOSettingGeneralDoc.class);
        SwitchPreference autoRestore = (SwitchPreference) screen.findPreference("keyAutoRestore");
        assertTrue(autoRestore.isChecked());
        // what a tap on the switch does: the screen hears of the change, then the switch keeps it
        if (autoRestore.getOnPreferenceChangeListener().onPreferenceChange(autoRestore, false))
            autoRestore.setChecked(false);
        assertFalse(screen.findPreference("keyAutoRestoreInterval").isEnabled());

        EvAutoSaveProc.getInstance().init();
        assertFalse(EvAutoSaveProc.getInstance().isSaveAble());
        server.stop();
    }
}
