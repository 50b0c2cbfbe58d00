package com.dalveren.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalveren.es.R;
import com.dalveren.sdk.modules.ui.dialog.DialogConfig;
import com.dalveren.sdk.modules.ui.dialog.DialogModule;
import com.dalveren.sdk.ui.LoadingOverlay;
import com.dalveren.sdk.util.ResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkUiTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static DialogConfig confirm() {
        DialogConfig.Builder builder = new DialogConfig.Builder();
        builder.message = "Discard changes?";
        builder.positiveText = "Discard";
        builder.negativeText = "Keep";
        builder.cancelable = true;
        return builder.build();
    }

    @Test
    public void dialogReportsTheButtonItClosedWith() {
        List<Integer> results = new ArrayList<>();
        ResultCallback<Integer> callback = new ResultCallback<Integer>() {
            @Override
            public void onResult(Integer result) {
                results.add(result);
            }
        };
        DialogModule dialogs = new DialogModule();

        dialogs.show(activity, confirm(), callback).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialogs.show(activity, confirm(), callback).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialogs.show(activity, confirm(), callback).cancel();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(1, 0, 2), results);
    }

    @Test
    public void loadingOverlayShowsAfterItsDelayUnlessHiddenFirst() {
        LoadingOverlay overlay = new LoadingOverlay(activity);
        overlay.show();
        overlay.hide();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(activity.findViewById(R.id.progress_wheel));

        overlay.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View wheel = activity.findViewById(R.id.progress_wheel);
        assertNotNull(wheel);
        assertEquals(View.VISIBLE, overlay.loadingView.getVisibility());
        assertEquals("Loading...", ((TextView) activity.findViewById(R.id.label)).getText().toString());

        overlay.hide();
        assertEquals(View.GONE, overlay.loadingView.getVisibility());
    }
}
