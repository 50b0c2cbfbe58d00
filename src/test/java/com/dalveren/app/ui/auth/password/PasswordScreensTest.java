package com.dalveren.app.ui.auth.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dalveren.app.util.AppUtilConstants;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;
import com.dalveren.es.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/** The password screens send their request to the account server and act on its answer. */
@RunWith(RobolectricTestRunner.class)
public class PasswordScreensTest {
    private final String host = HttpUrl.parse(AppUtilConstants.BASE_URLS.get(0)).host();
    private final BlockingQueue<String> sent = new ArrayBlockingQueue<>(4);

    @After
    public void tearDown() {
        InterceptorHolder.holder.getInterceptors().remove(host);
    }

    /** Answers the account server's calls with the given error code and keeps the password calls. */
    private void answer(int error) {
        InterceptorHolder.holder.getInterceptors().put(host, chain -> {
            Request request = chain.request();
            Buffer buffer = new Buffer();
            if (request.body() != null) {
                request.body().writeTo(buffer);
            }
            if (request.url().encodedPath().endsWith("_password")) {
                sent.add(request.url().encodedPath() + " " + buffer.readUtf8());
            }
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("-")
                    .body(ResponseBody.create(MediaType.parse("application/json"), "{\"error\":" + error + "}")).build();
        });
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void checkedPasswordGoesBackToTheCaller() throws Exception {
        answer(0);
        CheckPasswordActivity_ page = Robolectric.buildActivity(CheckPasswordActivity_.class).setup().get();
        ((EditText) page.findViewById(R.id.new_setting_value)).setText("secret1");
        page.findViewById(R.id.action_btn).performClick();

        String call = sent.poll(10, TimeUnit.SECONDS);
        assertTrue(call, call.startsWith("/api/v4/account/check_password") && !call.contains("secret1"));
        for (int i = 0; i < 100 && !page.isFinishing(); i++) {
            idle();
        }
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("secret1", shadowOf(page).getResultIntent().getStringExtra("password"));
    }

    @Test
    public void wrongOrShortPasswordKeepsThePageOpen() throws Exception {
        answer(2);
        CheckPasswordActivity_ page = Robolectric.buildActivity(CheckPasswordActivity_.class).setup().get();
        ((EditText) page.findViewById(R.id.new_setting_value)).setText("abc");
        page.findViewById(R.id.action_btn).performClick();
        assertNull(sent.poll(1, TimeUnit.SECONDS));

        ((EditText) page.findViewById(R.id.new_setting_value)).setText("wrong12");
        page.findViewById(R.id.action_btn).performClick();
        assertNotNull(sent.poll(10, TimeUnit.SECONDS));
        idle();
        assertFalse(page.isFinishing());
    }

    @Test
    public void newPasswordIsSetOnlyWhenBothFieldsAgree() throws Exception {
        answer(0);
        Intent intent = new Intent().putExtra("phone", "34600111222").putExtra("verification_code", "token-9");
        SetNewPasswordActivity_ page = Robolectric.buildActivity(SetNewPasswordActivity_.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.new_password)).setText("Abcdefgh1");
        ((EditText) page.findViewById(R.id.new_password_confirm)).setText("Abcdefgh2");
        page.findViewById(R.id.reset_btn).performClick();
        assertNull(sent.poll(1, TimeUnit.SECONDS));

        ((EditText) page.findViewById(R.id.new_password_confirm)).setText("Abcdefgh1");
        page.findViewById(R.id.reset_btn).performClick();
        String call = sent.poll(10, TimeUnit.SECONDS);
        assertTrue(call, call.startsWith("/api/v4/account/set_password") && call.contains("\"phone\":\"34600111222\"")
                && call.contains("\"verification_code\":\"token-9\"") && !call.contains("Abcdefgh1"));
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            idle();
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
