package com.dalveren.app.ui.auth2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.ui.auth2.flow.FlowStateHolder;
import com.dalveren.app.ui.auth2.otp.VerifyOtpActivity_;
import com.dalveren.app.util.AppUtilConstants;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
 * The shared OTP screen (declared; no file opens it) sends the page's code to the page's number
 * through the v4 OTP API, opens the OTP page once it is sent, and closes when the page reports the
 * code verified; without a number it closes at once.
 */
@RunWith(RobolectricTestRunner.class)
public class OtpSharedScreenTest {
    private final String host = HttpUrl.parse(AppUtilConstants.BASE_URLS.get(0)).host();

    @After
    public void tearDown() {
        InterceptorHolder.holder.getInterceptors().remove(host);
        if (FlowStateHolder.currentFlow != null) {
            FlowStateHolder.currentFlow.clearExtras();
            FlowStateHolder.currentFlow = null;
        }
    }

    private static OtpV4SharedServiceProxyActivity_ open(String phone) {
        String data = "{\"appID\":1,\"pageId\":2,\"operation\":5,\"scenario\":1"
                + (phone == null ? "" : ",\"phoneNumber\":\"" + phone + "\"") + "}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtpV4SharedServiceProxyActivity_.class)
                .putExtra("requestData", data);
        return Robolectric.buildActivity(OtpV4SharedServiceProxyActivity_.class, intent).setup().get();
    }

    @Test
    public void codeGoesToTheNumberThenTheOtpPageOpensAndItsAnswerCloses() throws Exception {
        BlockingQueue<String> calls = new ArrayBlockingQueue<>(8);
        InterceptorHolder.holder.getInterceptors().put(host, chain -> {
            Request request = chain.request();
            Buffer buffer = new Buffer();
            if (request.body() != null) request.body().writeTo(buffer);
            calls.add(request.url().encodedPath() + " " + buffer.readUtf8());
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("-")
                    .body(ResponseBody.create(MediaType.parse("application/json"),
                            "{\"error\":0,\"data\":{\"delivery_channel\":1,\"available_channels\":[1],\"seed\":\"s1\"}}"))
                    .build();
        });
        OtpV4SharedServiceProxyActivity_ screen = open("612345678");
        String call;
        do {
            call = calls.poll(10, TimeUnit.SECONDS);
        } while (call != null && !call.startsWith("/api/v4/otp/send_vcode"));
        assertTrue(call, call != null && call.contains("\"operation\":5") && call.contains("\"phone\":\"612345678\""));

        Intent otpPage = null;
        for (int i = 0; i < 100 && otpPage == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            otpPage = shadowOf(screen).getNextStartedActivity();
            if (otpPage == null) Thread.sleep(20);
        }
        assertEquals(VerifyOtpActivity_.class.getName(), otpPage.getComponent().getClassName());
        assertTrue(!screen.isFinishing());

        shadowOf(screen).receiveResult(otpPage, Activity.RESULT_OK, new Intent());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutANumberTheScreenCloses() {
        assertTrue(open(null).isFinishing());
    }
}
