package com.dalveren.app.react.modules.app.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.dalveren.es.R;
import com.dalveren.materialdialogs.DialogAction;
import com.dalveren.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsResIdDialogTest {

    @Test
    public void dialogFromResourceIdsIsShownAndAnswersItsCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder log = new StringBuilder();
        Dialog dialog = DialogUtils.createSimpleDialogWithCallback(activity, 0,
                R.string.sp_error_toast_max_account, 0, R.string.sp_label_ok,
                new MaterialDialog.Callback() {
                    @Override
                    public void onPositive(MaterialDialog d) {
                        log.append("ok");
                        d.dismiss();
                    }
                });
        assertTrue(dialog.isShowing());
        ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("ok", log.toString());
        assertFalse(dialog.isShowing());
    }
}
