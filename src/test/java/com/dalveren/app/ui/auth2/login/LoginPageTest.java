package com.dalveren.app.ui.auth2.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.webkit.WebView;
import android.widget.TextView;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.http.util.CsrfTokenProvider;
import com.dalveren.app.network.processors.data.AuthResultData;
import com.dalveren.app.network.request.login.AppleLoginRequest;
import com.dalveren.app.network.request.login.LoginRequest;
import com.dalveren.app.network.request.login.SendVcodeRequest;
import com.dalveren.app.network.request.login.UsernameLoginRequest;
import com.dalveren.app.network.request.login.VcodeLoginRequest2;
import com.dalveren.app.ui.auth2.apple.AppleAuthActivity;
import com.dalveren.app.ui.auth2.apple.AppleJsInterface;
import com.dalveren.app.ui.auth2.otp.VerifyOtpActivity_;
import com.dalveren.arch.network.ProtoRegistry;
import com.dalveren.arch.network.manager.NetworkManager;
import com.dalveren.arch.network.tcp.request.TcpRequest;
import com.dalveren.design.edittext.CustomRobotoEditText;
import com.dalveren.es.R;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity_;
import com.google.gson.JsonObject;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.action.SendVcode;
import com.dalveren.protocol.action.Login;
import com.dalveren.protocol.shop.Account;
import com.dalveren.protocol.shop.VcodeOperationType;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The LOGIN route opens the login page, whose form signs in with a password (a username, an
 * e-mail address) or has a login code sent by SMS, which the OTP page then takes; a failure of
 * its request shows the server's message, and a completed login closes the page and sends the
 * sign-in's follow-up requests. Its Apple
 * button opens Apple's sign-in, whose answer starts the third-party sign-in; its help icon opens
 * the transfer page.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPageTest {

    private LoginActivity_ openLoginPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator().navigateTo(activity, NavigationPath.ofPath("/n/LOGIN"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), intent.getComponent().getClassName());
        NetworkManager.getInstance().requests.clear();
        return Robolectric.buildActivity(LoginActivity_.class, intent).setup().get();
    }

    public static void type(Activity page, int fieldId, String text) {
        ((CustomRobotoEditText) page.findViewById(fieldId)).getEditText().setText(text);
    }

    @SuppressWarnings("unchecked")
    private static <T extends TcpRequest> T sent(Class<T> type) {
        for (TcpRequest request : NetworkManager.getInstance().requests.values()) {
            if (type.isInstance(request)) return (T) request;
        }
        return null;
    }

    /**
     * Points the app at a loopback server standing for the chat server: it answers the first
     * {@code refused} logins with a wrong password and the next with the account, and collects the
     * commands of everything else the app sends. {@link #signOut} ends it.
     */
    public static ServerSocket startLoginServer(int refused, BlockingQueue<Integer> afterLogin) throws IOException {
        return startLoginServer(refused, 2, afterLogin);
    }

    /** As above, the refusals answering the error code {@code refusal}. */
    public static ServerSocket startLoginServer(int refused, int refusal, BlockingQueue<Integer> afterLogin) throws IOException {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                int logins = 0;
                for (TcpPacket packet = TcpPacket.readFrom(in); ; packet = TcpPacket.readFrom(in)) {
                    if (packet.command != 13) {
                        afterLogin.put(packet.command);
                        continue;
                    }
                    String requestId = ProtoRegistry.wire.parseFrom(packet.data, Login.class).requestid;
                    ResponseCommon reply = ++logins <= refused
                            ? new ResponseCommon.Builder().requestid(requestId).errcode(refusal).err_message("Wrong password").build()
                            : new ResponseCommon.Builder().requestid(requestId).errcode(0).userid(4242).token("t0k")
                                    .timestamp(1700000000).acc(new Account.Builder().userid(4242).username("buyer_01").build()).build();
                    new TcpPacket(13, reply.toByteArray()).writeTo(out);
                }
            } catch (Exception ignored) {
                // The test ends the connection.
            }
        }).start();
        com.dalveren.app.network.NetworkManager.getInstance().setServer(server.getInetAddress().getHostAddress(), server.getLocalPort());
        return server;
    }

    /** Runs the main looper until the page has closed; the server answers on its own thread. */
    public static void awaitFinishing(Activity page) throws InterruptedException {
        for (int i = 0; i < 100 && !page.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The commands the app sent after the sign-in, up to the chat's ready message (command 74), which
     * comes after the device info (158).
     */
    public static List<Integer> followUps(BlockingQueue<Integer> afterLogin) throws InterruptedException {
        List<Integer> commands = new ArrayList<>();
        for (Integer command = afterLogin.poll(20, TimeUnit.SECONDS); command != null && !commands.contains(74);
                command = afterLogin.poll(5, TimeUnit.SECONDS)) {
            commands.add(command);
        }
        return commands;
    }

    /** The login store outlives the test's application: signs the user out again and drops the server. */
    public static void signOut(ServerSocket server) throws IOException {
        ShopeeApplication.get().appComponent.toBLogoutProcessor().onLogoutSuccess();
        com.dalveren.app.network.NetworkManager.getInstance().setEnabled(false);
        com.dalveren.app.network.NetworkManager.getInstance().setEnabled(true);
        com.dalveren.app.network.NetworkManager.getInstance().setServer(null, 0);
        server.close();
    }

    @Test
    public void passwordLoginShowsItsFailureAndSignsInWithItsFollowUps() throws Exception {
        // The server refuses the first login (a wrong password) and accepts the second.
        BlockingQueue<Integer> afterLogin = new LinkedBlockingQueue<>();
        ServerSocket server = startLoginServer(1, afterLogin);
        try {
            String csrfToken = CsrfTokenProvider.INSTANCE.getToken();
            LoginActivity_ page = openLoginPage();
            TextView login = page.findViewById(R.id.btnLogin);
            assertFalse(login.isEnabled());
            type(page, R.id.edtLoginId, "buyer_01");
            type(page, R.id.edtPassword, "secret");
            assertTrue(login.isEnabled());

            login.performClick();
            assertEquals("buyer_01", sent(UsernameLoginRequest.class).username);
            for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(page.isFinishing());

            ShadowDialog.getLatestDialog().dismiss();
            login.performClick();
            awaitFinishing(page);
            assertTrue(page.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
            List<Integer> commands = followUps(afterLogin);
            assertTrue(commands.toString(), commands.contains(158));
            assertTrue(commands.toString(), commands.contains(74));
            // With no sticker manifest stored (a first sign-in), the steps after its fetch run too:
            // the login makes a new CSRF token.
            for (int i = 0; i < 50 && csrfToken.equals(CsrfTokenProvider.INSTANCE.getToken()); i++) {
                Thread.sleep(100);
            }
            assertNotEquals(csrfToken, CsrfTokenProvider.INSTANCE.getToken());
        } finally {
            signOut(server);
        }
    }

    @Test
    public void emailGoesByTheEmailLoginAndSmsModeSendsALoginCode() {
        LoginActivity_ page = openLoginPage();
        type(page, R.id.edtLoginId, "buyer@example.com");
        type(page, R.id.edtPassword, "secret");
        page.findViewById(R.id.btnLogin).performClick();
        assertEquals("buyer@example.com", sent(LoginRequest.class).email);

        page.findViewById(R.id.btnSwitchToLoginSMS).performClick();
        TextView login = page.findViewById(R.id.btnLogin);
        assertFalse(login.isEnabled());
        type(page, R.id.edtPhoneNumber, "612345678");
        login.performClick();
        SendVcode message = (SendVcode) sent(SendVcodeRequest.class).buildMessage();
        assertEquals(Integer.valueOf(VcodeOperationType.ACCOUNT_LOGIN.getValue()), message.operation);

        // Once the code is out, the OTP page opens and the entered code logs in by code.
        EventBus.post("SEND_V_CODE_SUCCESS", new EventBusMessage(), EventBus.BusType.NETWORK_BUS);
        Intent otp = shadowOf(page).getNextStartedActivity();
        assertEquals(VerifyOtpActivity_.class.getName(), otp.getComponent().getClassName());
        VerifyOtpActivity_ otpPage = Robolectric.buildActivity(VerifyOtpActivity_.class, otp).setup().get();
        EditText code = findFirst(otpPage.getWindow().getDecorView(), EditText.class);
        code.setText("123456");
        findFirst(otpPage.getWindow().getDecorView(), Button.class).performClick();
        VcodeLoginRequest2 codeLogin = sent(VcodeLoginRequest2.class);
        assertEquals("123456", codeLogin.vcode);
        assertEquals("612345678", codeLogin.phone);
    }

    @Test
    public void keyboardNextGoesToThePasswordAndDoneLeavesTheFields() {
        LoginActivity_ page = openLoginPage();
        EditText loginId = ((CustomRobotoEditText) page.findViewById(R.id.edtLoginId)).getEditText();
        View password = page.findViewById(R.id.edtPassword);
        loginId.requestFocus();
        loginId.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertTrue(password.hasFocus());
        ((CustomRobotoEditText) password).getEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(password.hasFocus());
    }

    @Test
    public void appleSignInAnswerStartsTheThirdPartySignIn() {
        LoginActivity_ page = openLoginPage();
        page.findViewById(R.id.btnConnectApple).performClick();
        Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(AppleAuthActivity.class.getName(), intent.getComponent().getClassName());

        AppleAuthActivity applePage = Robolectric.buildActivity(AppleAuthActivity.class, intent).setup().get();
        WebView webView = applePage.contentView.webView;
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("client_id=" + page.getString(R.string.apple_client_id)));
        AppleJsInterface form = (AppleJsInterface) shadowOf(webView).getJavascriptInterface("FormInterceptorInterface");
        form.processFormData("code=c1|id_token=t1");
        assertTrue(applePage.isFinishing());

        page.onActivityResult(LoginView.REQUEST_APPLE_LOGIN, shadowOf(applePage).getResultCode(),
                shadowOf(applePage).getResultIntent());
        assertEquals("t1", sent(AppleLoginRequest.class).getIdentityToken());
    }

    @Test
    public void forgotPasswordTellsTheResetPageOfAnAccountSwitch() {
        LoginActivity_ page = openLoginPage();
        page.findViewById(R.id.edtPassword).findViewById(R.id.cret_forgot_text).performClick();
        Intent reset = shadowOf(page).getNextStartedActivity();
        assertEquals(ResetPasswordActivity_.class.getName(), reset.getComponent().getClassName());
        assertFalse(reset.hasExtra("isSwitchAccountOngoing"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JsonObject data = new JsonObject();
        data.addProperty("switchAccountUserId", 5);
        ShopeeApplication.get().component.navigator().navigateWithData(activity, NavigationPath.ofPath("/n/LOGIN_PAGE"), data);
        LoginActivity_ switchPage = Robolectric.buildActivity(LoginActivity_.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        switchPage.findViewById(R.id.edtPassword).findViewById(R.id.cret_forgot_text).performClick();
        reset = shadowOf(switchPage).getNextStartedActivity();
        assertEquals(Boolean.TRUE, reset.getSerializableExtra("isSwitchAccountOngoing"));
    }

    @Test
    public void helpIconOpensTheTransferPage() {
        LoginActivity_ page = openLoginPage();
        View help = page.getActionBarDelegate().findAction("ACTION_BAR_HELP").view;
        assertTrue(help.isShown() && help.isClickable());
        help.performClick();
        Intent transfer = shadowOf(page).getNextStartedActivity();
        assertEquals("TRANSFER_PAGE", transfer.getStringExtra("moduleName"));
        assertTrue(transfer.getStringExtra("pushData"), transfer.getStringExtra("pushData").contains("LOGIN_SIGNUP"));
    }

    private static <T extends View> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findFirst(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
