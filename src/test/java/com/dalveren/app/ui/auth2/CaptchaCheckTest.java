package com.dalveren.app.ui.auth2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dalveren.app.ui.auth2.captcha.CaptchaFragment;
import com.dalveren.app.ui.auth2.captcha.CaptchaLauncher;
import com.dalveren.app.ui.auth2.captcha.CaptchaView;
import com.dalveren.app.ui.auth2.captcha.VerifyCaptchaActivity_;
import com.dalveren.app.util.AppUtilConstants;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;
import com.dalveren.es.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

/** The captcha page opened by the launcher checks the typed answer and closes once it is accepted. */
@RunWith(RobolectricTestRunner.class)
public class CaptchaCheckTest {
    private final String host = HttpUrl.parse(AppUtilConstants.BASE_URLS.get(0)).host();

    @After
    public void tearDown() {
        InterceptorHolder.holder.getInterceptors().remove(host);
    }

    @Test
    public void typedAnswerIsCheckedAndAccepted() throws Exception {
        BlockingQueue<String> checks = new ArrayBlockingQueue<>(4);
        InterceptorHolder.holder.getInterceptors().put(host, chain -> {
            Request request = chain.request();
            String body = "";
            int code = 500; // no captcha image: Robolectric can't decode one from a file here
            if (request.url().encodedPath().endsWith("check_captcha")) {
                code = 200;
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                checks.add(buffer.readUtf8());
                body = "{\"error\":0}";
            }
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("-")
                    .header("captcha-key", "key-1")
                    .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new CaptchaLauncher(false, CaptchaFragment.CaptchaScenario.RESET_PW).launch(activity,
                new CaptchaLauncher.CaptchaExtras(null, "a@b.example", CaptchaFragment.AccountFlow.FORGOT_PASSWORD,
                        false, "", null, null, null, null, 7));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerifyCaptchaActivity_.class.getName(), intent.getComponent().getClassName());

        VerifyCaptchaActivity_ page = Robolectric.buildActivity(VerifyCaptchaActivity_.class, intent).setup().get();
        CaptchaView view = (CaptchaView) ((EditText) page.findViewById(R.id.etCaptcha)).getParent().getParent();
        ((EditText) page.findViewById(R.id.etCaptcha)).setText("x7k2");
        view.verify();

        String sent = checks.poll(10, TimeUnit.SECONDS);
        assertTrue(sent, sent.contains("\"captcha\":\"x7k2\"") && sent.contains("\"scenario\":\"reset_pw\""));
        for (int i = 0; i < 100 && !page.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
