package com.dalveren.app.ui.auth2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dalveren.app.ui.auth2.flow.FlowStateHolder;
import com.dalveren.app.ui.auth2.otp.VerifyOtpActivity_;
import com.dalveren.app.util.AppUtilConstants;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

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

/**
 * The shared OTP screen sends the code through the v4 OTP API, opens the OTP page, checks the
 * entered code and goes back with the code's token.
 */
@RunWith(RobolectricTestRunner.class)
public class OtpSharedServiceTest {
    private final String host = HttpUrl.parse(AppUtilConstants.BASE_URLS.get(0)).host();
    private final BlockingQueue<String> calls = new ArrayBlockingQueue<>(8);

    @Before
    public void setUp() {
        // The flows' activity callbacks go once per process onto the application; each test has its own.
        FlowStateHolder.isActive = false;
    }

    @After
    public void tearDown() {
        InterceptorHolder.holder.getInterceptors().remove(host);
    }

    private void answer(String verifyBody) {
        InterceptorHolder.holder.getInterceptors().put(host, chain -> {
            Request request = chain.request();
            Buffer buffer = new Buffer();
            if (request.body() != null) request.body().writeTo(buffer);
            String path = request.url().encodedPath();
            if (path.contains("/otp/")) calls.add(path + " " + buffer.readUtf8());
            String body = path.endsWith("send_vcode")
                    ? "{\"error\":0,\"data\":{\"delivery_channel\":1,\"available_channels\":[1],\"seed\":\"s1\"}}"
                    : verifyBody;
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("-")
                    .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        });
    }

    private OtpV4SharedServiceProxyActivity_ open(String phone) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OtpV4SharedServiceProxyActivity_.class);
        intent.putExtra("requestData", "{\"appID\":1,\"pageId\":2,\"operation\":5,\"scenario\":1,\"phoneNumber\":"
                + (phone == null ? "null" : "\"" + phone + "\"") + "}");
        return Robolectric.buildActivity(OtpV4SharedServiceProxyActivity_.class, intent).setup().get();
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private VerifyOtpActivity_ enterCode(OtpV4SharedServiceProxyActivity_ screen) throws Exception {
        String send = calls.poll(10, TimeUnit.SECONDS);
        assertTrue(send, send.endsWith("send_vcode {\"operation\":5,\"channel\":1,\"force_channel\":false,\"phone\":\"612345678\"}"));
        ShadowActivity shadow = shadowOf(screen);
        idleUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult otp = shadow.getNextStartedActivityForResult();
        assertEquals(VerifyOtpActivity_.class.getName(), otp.intent.getComponent().getClassName());
        assertEquals(1001, otp.requestCode);
        VerifyOtpActivity_ page = Robolectric.buildActivity(VerifyOtpActivity_.class, otp.intent).setup().get();
        findFirst(page.getWindow().getDecorView(), EditText.class).setText("123456");
        findFirst(page.getWindow().getDecorView(), Button.class).performClick();
        String verify = calls.poll(10, TimeUnit.SECONDS);
        assertTrue(verify, verify.endsWith("verify_vcode {\"vcode\":\"123456\"}"));
        return page;
    }

    @Test
    public void verifiedCodeGoesBackWithItsToken() throws Exception {
        answer("{\"error\":0,\"data\":{\"vcode_token\":\"t1\"}}");
        OtpV4SharedServiceProxyActivity_ screen = open("612345678");
        VerifyOtpActivity_ page = enterCode(screen);
        idleUntil(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        screen.onActivityResult(1001, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
        String data = shadowOf(screen).getResultIntent().getStringExtra("PUSH_DATA_KEY");
        assertTrue(data, data.contains("\"vcode_token\":\"t1\""));
    }

    @Test
    public void wrongCodeKeepsThePageAndNoPhoneClosesTheScreen() throws Exception {
        answer("{\"error\":2,\"error_msg\":\"wrong code\"}");
        VerifyOtpActivity_ page = enterCode(open("612345678"));
        idleUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(!page.isFinishing());

        OtpV4SharedServiceProxyActivity_ noPhone = open(null);
        assertTrue(noPhone.isFinishing());
        assertTrue(calls.isEmpty());
    }

    private static <T extends View> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findFirst(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
