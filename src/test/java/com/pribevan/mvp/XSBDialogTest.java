/*
 * Tests XSBDialog's two listener interfaces. Each should get the button clicked, reported as
 * isRight. A dialog with no listener should close on a button click.
 */
package com.pribevan.mvp;

import android.app.Activity;

import com.pribevan.view.dialog.XSBDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Both listener forms of XSBDialog receive the clicked button. */
@RunWith(RobolectricTestRunner.class)
public class XSBDialogTest {
    /**
     * JUnit makes a new test instance per method, so each test gets a fresh activity and an empty
     * call log.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Records which callback ran and its flag, so a single string compare checks both.
     */
    private final StringBuilder calls = new StringBuilder();

    @Test
    public void onClickFormGetsRightButton() {
        // "cancel" goes to the left button and "ok" to the right.
        XSBDialog dialog = XSBDialog.show(activity, "title", null, "cancel", "ok");
        dialog.setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
            @Override
            public void onClick(XSBDialog d, boolean isRight) {
                calls.append("onClick:").append(isRight);
            }
        });
        dialog.getTv_right().performClick();
        assertEquals("onClick:true", calls.toString());
    }

    @Test
    public void onDialogClickFormGetsLeftButton() {
        // The builder form: createDialog returns the dialog, so the listener and show(true) can be
        // chained.
        XSBDialog dialog = XSBDialog.createDialog(activity, "title", null, "cancel", "ok")
                .setOnDialogClickListener(new XSBDialog.DialogClickListener() {
                    @Override
                    public void onDialogClick(XSBDialog d, boolean isRight) {
                        calls.append("onDialogClick:").append(isRight);
                    }
                }).show(true);
        dialog.getTv_left().performClick();
        assertEquals("onDialogClick:false", calls.toString());
    }

    @Test
    public void withoutListenerAButtonCloses() {
        // Only a left button is given; with no listener set, clicking it must dismiss the dialog.
        XSBDialog dialog = XSBDialog.show(activity, "title", null, "ok", null);
        dialog.getTv_left().performClick();
        assertFalse(dialog.isShowing());
    }
}
