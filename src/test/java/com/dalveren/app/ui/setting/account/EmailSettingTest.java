package com.dalveren.app.ui.setting.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.beetalklib.network.app.support.PacketRegistry;
import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.myaccount.EmailSetActivity_;
import com.dalveren.app.util.AppUtilConstants;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;
import com.dalveren.es.R;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.protocol.action.ResponseCommon;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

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
 * The e-mail settings screen checks a typed e-mail with the account check (TCP 93): an e-mail no
 * account holds is bound with the account server and becomes the user's, and the e-mail set page
 * opens on it; a taken one is refused on the field.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailSettingTest {
    private final String host = HttpUrl.parse(AppUtilConstants.BASE_URLS.get(0)).host();
    private final BlockingQueue<String> sent = new ArrayBlockingQueue<>(4);

    @After
    public void tearDown() {
        InterceptorHolder.holder.getInterceptors().remove(host);
        // The app keeps the user it saved (the bound e-mail) past the test.
        ShopeeApplication.get().component.loginStore().userInfoPref.set(null);
    }

    private void answerBind() {
        InterceptorHolder.holder.getInterceptors().put(host, chain -> {
            Request request = chain.request();
            Buffer buffer = new Buffer();
            if (request.body() != null) {
                request.body().writeTo(buffer);
            }
            if (request.url().encodedPath().endsWith("bind_email")) {
                sent.add(buffer.readUtf8());
            }
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("-")
                    .body(ResponseBody.create(MediaType.parse("application/json"), "{\"error\":0}")).build();
        });
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Types the e-mail, taps done and answers the account check for that request. */
    private static MailSettingView submit(SingleEntrySettingActivity_ page, String email, int errcode) {
        ((EditText) page.findViewById(R.id.new_setting_value)).setText(email);
        page.findViewById(R.id.action_btn).performClick();
        MailSettingView view = (MailSettingView) ((android.view.ViewGroup) page.contentFrame).getChildAt(0);
        String id = view.presenter.bindRequest.requestId.asString();
        ResponseCommon reply = new ResponseCommon.Builder().requestid(id).errcode(errcode).build();
        assertTrue(PacketRegistry.getInstance().onPacket(new TcpPacket(93, reply.toByteArray())));
        return view;
    }

    @Test
    public void freeEmailIsBoundAndOpensTheEmailSetPage() throws Exception {
        answerBind();
        SingleEntrySettingActivity_ page = Robolectric.buildActivity(SingleEntrySettingActivity_.class).setup().get();
        submit(page, "new@mail.example", 1);

        String body = sent.poll(10, TimeUnit.SECONDS);
        assertNotNull(body);
        assertTrue(body, body.contains("\"email\":\"new@mail.example\""));
        ShadowActivity shadow = shadowOf(page);
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            idle();
            next = shadow.peekNextStartedActivityForResult() != null ? shadow.getNextStartedActivityForResult().intent : null;
        }
        assertNotNull(next);
        assertEquals(EmailSetActivity_.class.getName(), next.getComponent().getClassName());

        EmailSetActivity_ setPage = Robolectric.buildActivity(EmailSetActivity_.class, next).setup().get();
        // The bound address is the user's e-mail now, which the page names.
        assertEquals(setPage.getString(R.string.sp_label_email_set, "new@mail.example"),
                ((TextView) setPage.findViewById(R.id.email_set_text)).getText().toString());
        setPage.findViewById(R.id.action_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(setPage).getResultCode());
        shadow.receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    }

    @Test
    public void takenEmailIsRefusedAndAnOlderReplyIgnored() throws Exception {
        answerBind();
        SingleEntrySettingActivity_ page = Robolectric.buildActivity(SingleEntrySettingActivity_.class).setup().get();
        MailSettingView view = submit(page, "taken@mail.example", 0);
        idle();
        assertNotNull(view.valueInput.getError());
        assertNull(sent.poll(1, TimeUnit.SECONDS));

        view.valueInput.setError(null);
        ResponseCommon stale = new ResponseCommon.Builder().requestid("other-request").errcode(1).build();
        assertTrue(PacketRegistry.getInstance().onPacket(new TcpPacket(93, stale.toByteArray())));
        idle();
        assertNull(view.valueInput.getError());
        assertNull(sent.poll(1, TimeUnit.SECONDS));
        assertNull(shadowOf(page).getNextStartedActivityForResult());
    }

    @Test
    public void emailSetRouteOpensThePageForResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JsonObject params = new JsonObject();
        params.addProperty("email", "a@mail.example");
        ShopeeApplication.get().component.navigator().navigateWithData(activity, NavigationPath.ofPath("/n/EMAIL_SET"), params);
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EmailSetActivity_.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(24, next.requestCode);
        assertEquals("a@mail.example", next.intent.getStringExtra("email"));
    }
}
