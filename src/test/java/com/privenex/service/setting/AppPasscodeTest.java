package com.privenex.service.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.privenex.CommonContext;
import com.privenex.filemanager.polink.apppasscode.POAppPassPreferenceUtil;
import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine.PoPasscodeResult;
import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine.PoPasscodeState;
import com.privenex.office.link.R;
import com.privenex.service.activity.ActPOPasscode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app passcode: set it, the next start asks for it, a wrong one is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppPasscodeTest {

    private static ActPOPasscode open(PoPasscodeState state) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActPOPasscode.class)
                .putExtra("STATE_ACTION", state.ordinal());
        return Robolectric.buildActivity(ActPOPasscode.class, intent).setup().get();
    }

    @Test
    public void aSetPasscodeIsAskedAtTheNextStartAndAWrongOneIsRefused() {
        CommonContext.initialize(RuntimeEnvironment.getApplication());
        ActPOPasscode set = open(PoPasscodeState.STATE_PASS_INIT);
        EditText input = (EditText) set.findViewById(R.id.etPasscode);
        input.setText("1234");
        input.setText("1234");
        assertTrue(set.isFinishing());
        assertEquals(PoPasscodeResult.RESULT_PASS_SETTING.ordinal(), shadowOf(set).getResultCode());

        // what the launcher checks before it opens the lock screen
        assertTrue(CommonContext.getAppPassManager().checkPoPasscodeSetting());

        ActPOPasscode lock = open(PoPasscodeState.STATE_PASS_LOCK);
        EditText code = (EditText) lock.findViewById(R.id.etPasscode);
        code.setText("4321");
        assertFalse(lock.isFinishing());
        assertEquals(View.VISIBLE, lock.findViewById(R.id.tvPasscodeError).getVisibility());
        code.setText("1234");
        assertTrue(lock.isFinishing());
        assertEquals(PoPasscodeResult.RESULT_PASS_SUCCESS.ordinal(), shadowOf(lock).getResultCode());
    }

    @Test
    public void aConfirmationThatDiffersSetsNothing() {
        CommonContext.initialize(RuntimeEnvironment.getApplication());
        ActPOPasscode set = open(PoPasscodeState.STATE_PASS_INIT);
        EditText input = (EditText) set.findViewById(R.id.etPasscode);
        input.setText("1234");
        input.setText("5678");
        assertFalse(set.isFinishing());
        assertEquals(View.VISIBLE, set.findViewById(R.id.tvPasscodeError).getVisibility());
        assertFalse(POAppPassPreferenceUtil.getAppPasscodeSetting(set));
    }
}
