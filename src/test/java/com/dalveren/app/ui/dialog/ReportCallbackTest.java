package com.dalveren.app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalveren.materialdialogs.DialogAction;
import com.dalveren.materialdialogs.MaterialDialog;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportCallbackTest {

    @Test
    public void reportIsSentOnlyWithAValidDescription() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialEditText input = new MaterialEditText(activity);
        input.addValidator(new LengthValidator("too short"));
        StringBuilder sent = new StringBuilder();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .customView(input, false).positiveText("Send").negativeText("Cancel");
        builder.autoDismiss = false;
        builder.callback = new ReportCallback(sent::append, input);
        MaterialDialog dialog = builder.show();

        input.setText("   ");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("", sent.toString());

        input.setText("wrong item");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("wrong item", sent.toString());
    }
}
