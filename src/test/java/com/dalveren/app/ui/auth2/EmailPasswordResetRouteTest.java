package com.dalveren.app.ui.auth2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.beetalklib.network.app.support.PacketRegistry;
import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.http.data.BaseResponse;
import com.dalveren.app.network.http.data.FeatureToggle;
import com.dalveren.app.ui.auth2.captcha.CaptchaFragment;
import com.dalveren.app.ui.auth2.captcha.VerifyCaptchaActivity_;
import com.dalveren.app.ui.auth2.flow.EmailPasswordResetFlow;
import com.dalveren.app.ui.auth2.flow.FlowStateHolder;
import com.dalveren.app.ui.auth2.login.LoginActivity_;
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordProxyActivity_;
import com.dalveren.app.ui.auth2.password.reset.email.EmailPasswordSentActivity_;
import com.dalveren.app.ui.auth2.password.set.SetPasswordActivity_;
import com.dalveren.app.util.AppUtilConstants;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.protocol.action.ResponseCommon;
import com.google.gson.JsonObject;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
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
 * FORGOT_PASSWORD_BY_EMAIL opens the reset proxy, which runs the e-mail reset: the e-mail's account
 * is checked, a captcha is asked for it, and once accepted the "sent" page leads back to login.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailPasswordResetRouteTest {
    private final String host = HttpUrl.parse(AppUtilConstants.BASE_URLS.get(0)).host();

    @After
    public void tearDown() {
        InterceptorHolder.holder.getInterceptors().remove(host);
        if (FlowStateHolder.currentFlow != null) {
            FlowStateHolder.currentFlow.clearExtras();
            FlowStateHolder.currentFlow = null;
        }
    }

    private static ResetPasswordProxyActivity_ openReset(String email) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JsonObject data = new JsonObject();
        data.addProperty("email", email);
        ShopeeApplication.get().component.navigator().navigateWithData(activity,
                NavigationPath.ofPath("/n/FORGOT_PASSWORD_BY_EMAIL"), data);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResetPasswordProxyActivity_.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ResetPasswordProxyActivity_.class, intent).setup().get();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void resetByEmailChecksAccountThenCaptchaThenSentPage() {
        ResetPasswordProxyActivity_ proxy = openReset("ana@mail.example");
        assertTrue(FlowStateHolder.currentFlow instanceof EmailPasswordResetFlow);

        // The server finds the e-mail's account: the flow asks for a captcha for the e-mail, under
        // the reset scenario.
        ResponseCommon found = new ResponseCommon.Builder().requestid("r1").errcode(0).build();
        assertTrue(PacketRegistry.getInstance().onPacket(new TcpPacket(93, found.toByteArray())));
        Intent captcha = shadowOf(proxy).getNextStartedActivity();
        assertEquals(VerifyCaptchaActivity_.class.getName(), captcha.getComponent().getClassName());
        assertEquals("ana@mail.example", captcha.getStringExtra("email"));
        assertEquals(CaptchaFragment.CaptchaScenario.RESET_PW, captcha.getSerializableExtra("scenario"));

        // A refused captcha opens nothing; an accepted one opens the "sent" page.
        BaseResponse answer = new BaseResponse();
        answer.setErrorCode(3);
        EventBus.post("CHECK_CAPTCHA", new EventBusMessage(answer), EventBus.BusType.NETWORK_BUS);
        assertNull(shadowOf(proxy).getNextStartedActivity());
        answer.setErrorCode(0);
        EventBus.post("CHECK_CAPTCHA", new EventBusMessage(answer), EventBus.BusType.NETWORK_BUS);
        Intent sentIntent = shadowOf(proxy).getNextStartedActivity();
        assertEquals(EmailPasswordSentActivity_.class.getName(), sentIntent.getComponent().getClassName());

        EmailPasswordSentActivity_ sent = Robolectric.buildActivity(EmailPasswordSentActivity_.class, sentIntent).setup().get();
        find(sent.findViewById(android.R.id.content), Button.class).performClick();
        assertEquals(LoginActivity_.class.getName(), shadowOf(sent).getNextStartedActivity().getComponent().getClassName());
        assertNull(FlowStateHolder.currentFlow);
    }

    @Test
    public void codePageTokenOpensSetPasswordWhichSetsItForTheEmail() throws Exception {
        BlockingQueue<String> calls = new ArrayBlockingQueue<>(4);
        InterceptorHolder.holder.getInterceptors().put(host, chain -> {
            Request request = chain.request();
            Buffer buffer = new Buffer();
            if (request.body() != null) request.body().writeTo(buffer);
            calls.add(request.url().encodedPath() + " " + buffer.readUtf8());
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("-")
                    .body(ResponseBody.create(MediaType.parse("application/json"), "{\"error\":0}")).build();
        });
        FeatureToggle emailOtp = new FeatureToggle();
        emailOtp.name = "84d776cab5d864223f739ac94566d7453c02772314cc9ad5d03d22e6553b534f";
        emailOtp.toggle = true;
        ShopeeApplication.get().component.getFeatureToggleManager().setFeatureToggles(Collections.singletonList(emailOtp));
        ResetPasswordProxyActivity_ proxy;
        try {
            proxy = openReset("ana@mail.example");
        } finally {
            ShopeeApplication.get().component.getFeatureToggleManager().setFeatureToggles(Collections.emptyList());
        }
        // With the e-mail code on, the found account opens the e-mail code page.
        ResponseCommon found = new ResponseCommon.Builder().requestid("r2").errcode(0).build();
        assertTrue(PacketRegistry.getInstance().onPacket(new TcpPacket(93, found.toByteArray())));
        Intent codePage = shadowOf(proxy).getNextStartedActivity();
        assertEquals("@shopee-rn/otp-shared-service/EMAIL_OTP_ENTRY_PAGE", codePage.getStringExtra("moduleName"));

        // An answer without a token opens nothing.
        Intent empty = new Intent().putExtra("popData", "{\"data\":\"{}\"}");
        shadowOf(proxy).receiveResult(codePage, Activity.RESULT_OK, empty);
        assertNull(shadowOf(proxy).getNextStartedActivity());

        Intent answer = new Intent().putExtra("popData", "{\"data\":\"{\\\"token\\\":\\\"tk-5\\\"}\"}");
        shadowOf(proxy).receiveResult(codePage, Activity.RESULT_OK, answer);
        Intent setIntent = shadowOf(proxy).getNextStartedActivity();
        assertEquals(SetPasswordActivity_.class.getName(), setIntent.getComponent().getClassName());

        SetPasswordActivity_ page = Robolectric.buildActivity(SetPasswordActivity_.class, setIntent).setup().get();
        View content = page.findViewById(android.R.id.content);
        find(content, EditText.class).setText("Newpass123");
        find(content, Button.class).performClick();
        String call = calls.poll(10, TimeUnit.SECONDS);
        assertTrue(call, call.startsWith("/api/v4/account/set_password") && call.contains("\"email\":\"ana@mail.example\"")
                && call.contains("\"token\":\"tk-5\"") && !call.contains("Newpass123"));
        // The answer is queued on this test's main looper, not a later test's.
        Thread.sleep(500);
    }
}
