package com.dalveren.app.ui.chat.cell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** A failed message's bubble offers to resend it; picking "Resend" asks the network side to send it again. */
@RunWith(RobolectricTestRunner.class)
public class ChatResendTest {

    @Test
    public void tappingAFailedBubblePostsTheMessageForResend() {
        final List<Object> resent = new ArrayList<>();
        EventBusListener listener = new EventBusListener() {
            @Override
            public void onEvent(EventBusMessage message) {
                resent.add(message.data);
            }
        };
        EventBus.register("CHAT_MSG_RESEND", listener, EventBus.Bus.NETWORK_BUS);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView bubble = new TextView(activity);
        ChatMessage message = new ChatMessage();
        message.setSendStatus(2);

        ChatActionDialogs.bindFailedStatus(bubble, message);
        bubble.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ArrayList<View> options = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(options, "Resend", View.FIND_VIEWS_WITH_TEXT);
        options.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, resent.size());
        assertEquals(message, resent.get(0));
        assertFalse(dialog.isShowing());
        EventBus.unregister("CHAT_MSG_RESEND", listener, EventBus.Bus.NETWORK_BUS);
    }
}
