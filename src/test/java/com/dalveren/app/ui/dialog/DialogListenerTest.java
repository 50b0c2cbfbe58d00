package com.dalveren.app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.dalveren.materialdialogs.DialogAction;
import com.dalveren.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogListenerTest {

    /** A listener answering through onConfirm/onCancel, as the auth flow's dialog listeners do. */
    static class Answers implements DialogListener {
        final StringBuilder log = new StringBuilder();

        @Override
        public void onConfirm() {
            log.append("confirm;");
        }

        @Override
        public void onCancel() {
            log.append("cancel;");
        }
    }

    @Test
    public void dialogButtonsReachTheListenersAnswersAndDismiss() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Answers answers = new Answers();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .title("Title").content("Content").positiveText("OK").negativeText("Cancel");
        builder.callback = new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                answers.onPositive(dialog);
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                answers.onNegative(dialog);
            }
        };
        MaterialDialog dialog = builder.show();
        assertNull(dialog.getActionButton(DialogAction.NEUTRAL));

        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(dialog.isShowing());

        MaterialDialog again = builder.show();
        again.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("cancel;confirm;", answers.log.toString());
    }

    @Test
    public void singleChoiceReportsTheCheckedItemOnPositive() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] chosen = {-1};
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .items("a", "b", "c")
                .itemsCallbackSingleChoice(0, (d, view, which, text) -> {
                    chosen[0] = which;
                    return true;
                })
                .positiveText("Choose")
                .show();
        // Tapping a row only moves the check while a positive button is there.
        dialog.getActionButton(DialogAction.POSITIVE).getRootView().findViewWithTag(2).performClick();
        assertEquals(-1, chosen[0]);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(2, chosen[0]);
    }
}
