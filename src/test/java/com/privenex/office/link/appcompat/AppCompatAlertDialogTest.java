/*
 * Checks that AppCompatAlertDialog buttons obey the boolean their AppCompatOnClickListener
 * returns. True keeps the dialog showing; false lets it close. The test builds an AppCompat-themed
 * activity and a dialog whose positive button returns true and whose negative returns false. It
 * clicks each in turn, idling the main looper after each so posted work runs before the check.
 * Finally it asserts that both listeners ran, in click order, with the matching button constants.
 */
package com.privenex.office.link.appcompat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppCompatAlertDialogTest {

    @Test
    public void aButtonClosesTheDialogOnlyWhenItsListenerReturnsFalse() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Gives the context the builder uses an AppCompat theme before the dialog is created.
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        final List<Integer> clicks = new ArrayList<>();
        AppCompatAlertDialog dialog = new AppCompatAlertDialog.Builder(activity)
                .setMessage("Keep?")
                .setPositiveButton("Stay", new AppCompatDialogInterface.AppCompatOnClickListener() {
                    @Override
                    public boolean onClick(AppCompatDialogInterface dlg, int which) {
                        clicks.add(which);
                        // True keeps the dialog open after this click.
                        return true;
                    }
                })
                .setNegativeButton("Close", new AppCompatDialogInterface.AppCompatOnClickListener() {
                    @Override
                    public boolean onClick(AppCompatDialogInterface dlg, int which) {
                        clicks.add(which);
                        // False lets the dialog close after this click.
                        return false;
                    }
                })
                .create();
        dialog.show();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any dismissal posted to the main looper before isShowing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Both clicks reached their listeners, with which equal to the button constant, in click
        // order.
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE), clicks);
    }
}
