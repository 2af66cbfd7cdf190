package com.privenex.service.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.office.link.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** For the settings tests: the settings screen as the home opens it, and the screens the app opens from there. */
final class Settings {

    /** The screens built here: a screen left open keeps hearing the user info of the next test. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private Settings() {
    }

    /** Closes the screens that this test opened, as the user leaving them does. */
    static void closeAll() {
        for (ActivityController<?> screen : OPENED) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // a screen that finished itself
            }
        }
        OPENED.clear();
    }

    /** The settings screen, its rows bound as a phone shows them. */
    static ActPOSetting open() {
        return open(null);
    }

    /** The settings screen that the intent opens (as the home's menu opens it), its rows bound. */
    static ActPOSetting open(Intent intent) {
        ActivityController<ActPOSetting> controller = Robolectric.buildActivity(ActPOSetting.class, intent).setup();
        OPENED.add(controller);
        ActPOSetting setting = controller.get();
        ListView list = setting.findViewById(android.R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 100000);
        return setting;
    }

    /** A tap on the row: what the screen hears of it. */
    static void tap(Preference row) {
        row.getOnPreferenceClickListener().onPreferenceClick(row);
    }

    /** The screen that `from` started last (checked to be of the class), built and shown. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /** The screen comes back on top (the one above it closed): paused, then resumed. */
    static void resume(Activity screen) {
        for (ActivityController<?> controller : OPENED)
            if (controller.get() == screen)
                controller.pause().resume();
    }

    /** The screen that the settings' row of the key opens. */
    static <T extends Activity> T fromSettings(String key, Class<T> screen) {
        ActPOSetting setting = open();
        tap(setting.findPreference(key));
        return next(setting, screen);
    }

    /** The account info, as the app opens it: a tap on the settings' account card. */
    static ActPoSettingAccountInfo accountInfo() {
        ActPOSetting setting = open();
        ((PrefAccountInfo) setting.findPreference("keyAccountInfo")).mRlAccountInfo.performClick();
        return next(setting, ActPoSettingAccountInfo.class);
    }

    /** The account settings: the account info's account-settings button. */
    static ActPOSettingAccountSetting accountSettings() {
        ActPoSettingAccountInfo info = accountInfo();
        info.findViewById(com.privenex.office.link.R.id.btnAccountSetting).performClick();
        return next(info, ActPOSettingAccountSetting.class);
    }

    /** Types the three fields of an account-change screen (name, password, e-mail) and confirms. */
    static <T extends Activity> T change(T screen, String field1, String field2, String field3) {
        ((EditText) screen.findViewById(R.id.etAccountField1)).setText(field1);
        ((EditText) screen.findViewById(R.id.etAccountField2)).setText(field2);
        ((EditText) screen.findViewById(R.id.etAccountField3)).setText(field3);
        screen.findViewById(R.id.btnAccountChangeConfirm).performClick();
        return screen;
    }

    /** The text view of a dialog that shows the text. */
    static View find(Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), text);
    }

    static View find(View v, String text) {
        return find(v, t -> text.contentEquals(t.getText()));
    }

    /** The first text view under v that the test takes. */
    static TextView find(View v, Predicate<TextView> which) {
        if (v instanceof TextView && which.test((TextView) v))
            return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView f = find(((ViewGroup) v).getChildAt(i), which);
                if (f != null)
                    return f;
            }
        return null;
    }
}
