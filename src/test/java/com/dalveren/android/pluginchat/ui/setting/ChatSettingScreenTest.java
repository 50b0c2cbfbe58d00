package com.dalveren.android.pluginchat.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalveren.android.pluginchat.AppContext;
import com.dalveren.android.pluginchat.ui.setting.chatSetting.ChatSettingActivity;
import com.dalveren.android.pluginchat.ui.setting.chatSetting.ChatSettingView;
import com.dalveren.android.pluginchat.ui.setting.messageshortcut.ShortcutEditActivity;
import com.dalveren.android.pluginchat.ui.setting.messageshortcut.ShortcutEditView;
import com.dalveren.android.pluginchat.ui.setting.messageshortcut.ShortcutListActivity;
import com.dalveren.android.pluginchat.ui.setting.messageshortcut.ShortcutListView;
import com.dalveren.android.pluginchat.ui.setting.shopSetting.ActionBarListener;
import com.dalveren.android.pluginchat.ui.setting.shopSetting.SetAutoReplyActivity;
import com.dalveren.android.pluginchat.ui.setting.shopSetting.SetAutoReplyView;
import com.dalveren.app.util.AppUtilConstants;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.Navigator2;
import com.dalveren.navigator.routing.RouteRegistry;
import com.dalveren.sdk.SdkHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The chat plug-in routes to its chat settings page, which shows the shop's auto-reply; the
 * auto-reply editor saves a changed text through the account store and hands it back; its
 * message shortcuts row opens the stored shortcuts and their editor. The page reads and saves
 * through the app's account store, which the start registers with the service router.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingScreenTest {

    private final String host = HttpUrl.parse(AppUtilConstants.BASE_URLS.get(0)).host();
    /**
     * What the auto-reply updates sent (the text, or the switch as "is_on=..."), the code the
     * server answers them with, and whether it answers at all.
     */
    private final List<String> sent = new ArrayList<>();
    private int code;
    private boolean reachable = true;

    /** The chat server answers through the app's own account store, which the router serves. */
    @Before
    public void answerTheChatServer() {
        InterceptorHolder.holder.getInterceptors().put(host, chain -> {
            Request request = chain.request();
            String path = request.url().encodedPath();
            String body = "{\"error\":0,\"data\":{\"is_on\":true,\"content\":\"Back at nine\"}}";
            if (!reachable || !path.endsWith("shop_auto_reply")) {
                throw new IOException("No other server is reached here");
            }
            if (path.endsWith("update_shop_auto_reply")) {
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                JsonObject update = JsonParser.parseString(buffer.readUtf8()).getAsJsonObject();
                sent.add(update.has("content") ? update.get("content").getAsString() : "is_on=" + update.get("is_on"));
                body = "{\"error\":" + code + "}";
            }
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("-")
                    .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        });
    }

    @After
    public void tearDown() {
        InterceptorHolder.holder.getInterceptors().remove(host);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void chatSettingRouteOpensTheShopsAutoReply() throws InterruptedException {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator2.create(RouteRegistry.instance, null).navigateTo(from, NavigationPath.ofPath("/n/CHAT_SETTINGS"));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(ChatSettingActivity.class.getName(), next.getComponent().getClassName());

        ChatSettingActivity screen = Robolectric.buildActivity(ChatSettingActivity.class, next).setup().get();
        ChatSettingView page = (ChatSettingView) screen.getPage();
        waitFor(() -> page.getAutoReplyText().getText().length() > 0);

        assertTrue(page.getAutoReplySwitch().isChecked());
        assertEquals("Back at nine", page.getAutoReplyText().getText().toString());
    }

    private ChatSettingView openSettings() {
        return (ChatSettingView) Robolectric.buildActivity(ChatSettingActivity.class).setup().get().getPage();
    }

    @Test
    public void unreachableServerOffersARetryThatShowsTheKeptAutoReply() throws InterruptedException {
        ChatSettingView first = openSettings();
        waitFor(() -> first.getAutoReplyText().getText().length() > 0);

        reachable = false;
        ChatSettingView page = openSettings();
        waitFor(() -> page.getErrorText().getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.VISIBLE, page.getErrorText().getVisibility());
        assertEquals("", page.getAutoReplyText().getText().toString());

        page.getErrorText().performClick();
        waitFor(() -> page.getAutoReplyText().getText().length() > 0);
        assertEquals("Back at nine", page.getAutoReplyText().getText().toString());
        assertTrue(page.getAutoReplySwitch().isChecked());
    }

    @Test
    public void refusedSwitchOffTurnsTheAutoReplyBackOn() throws InterruptedException {
        ChatSettingView page = openSettings();
        waitFor(() -> page.getAutoReplySwitch().isChecked());
        code = 4;

        page.getAutoReplySwitch().performClick();
        waitFor(() -> !sent.isEmpty() && page.getAutoReplySwitch().isChecked());

        assertEquals(List.of("is_on=false"), sent);
        assertTrue(page.getAutoReplySwitch().isChecked());
    }

    private SetAutoReplyActivity openEditor(String oldReply) {
        Intent intent = new Intent().putExtra("oldReply", oldReply);
        return Robolectric.buildActivity(SetAutoReplyActivity.class, intent).setup().get();
    }

    @Test
    public void changedAutoReplyIsSavedAndHandedBack() throws InterruptedException {
        SetAutoReplyActivity screen = openEditor("Hi");
        SetAutoReplyView page = (SetAutoReplyView) screen.getPage();
        assertNotNull(screen.getChatActionBar().findViewWithTag(ActionBarListener.ACTION_BAR_SUBMIT_DISABLED));

        page.autoReply.setText("Back soon");
        assertNull(screen.getChatActionBar().findViewWithTag(ActionBarListener.ACTION_BAR_SUBMIT_DISABLED));
        screen.getChatActionBar().findViewWithTag(ActionBarListener.ACTION_BAR_SUBMIT).performClick();
        waitFor(screen::isFinishing);

        assertEquals(List.of("Back soon"), sent);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Back soon", shadowOf(screen).getResultIntent().getStringExtra("AUTO_REPLY"));
    }

    @Test
    public void refusedAutoReplyKeepsTheEditorOpenWithTheRules() throws InterruptedException {
        code = 52;
        SetAutoReplyActivity screen = openEditor("Hi");
        ((SetAutoReplyView) screen.getPage()).autoReply.setText("Buy elsewhere");
        screen.getChatActionBar().findViewWithTag(ActionBarListener.ACTION_BAR_SUBMIT).performClick();
        waitFor(() -> !sent.isEmpty() && ShadowDialog.getLatestDialog() != null);

        assertEquals(List.of("Buy elsewhere"), sent);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void backLeavesUnchangedTextButAsksBeforeDiscardingAChange() {
        SetAutoReplyActivity unchanged = openEditor("Hi");
        unchanged.onBackPressed();
        assertTrue(unchanged.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unchanged).getResultCode());

        SetAutoReplyActivity changed = openEditor("Hi");
        ((SetAutoReplyView) changed.getPage()).autoReply.setText("Hi there");
        changed.onBackPressed();
        assertFalse(changed.isFinishing());
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void shortcutsRowListsTheServersShortcutsAndAddsOnlyWhatTheServerSaves() throws Exception {
        // The plug-in's chat settings come from the main site, here a local server.
        MockWebServer server = new MockWebServer();
        List<String> saved = new ArrayList<>();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("set_chat_setting")) {
                    saved.add(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"error\":" + code + "}");
                }
                return new MockResponse().setBody("{\"error\":0,\"data\":"
                        + "{\"message_shortcuts\":[\"Hi\",\"Thanks\"],\"message_shortcut_enabled\":true}}");
            }
        });
        server.start();
        String siteHost = HttpUrl.parse(SdkHelper.moduleRegistry.applicationModule.getAppConfig().mainSiteUrl).host();
        InterceptorHolder.holder.getInterceptors().put(siteHost, chain -> chain.proceed(chain.request().newBuilder()
                .url(server.url(chain.request().url().encodedPath())).build()));
        try {
            AppContext.getUserComponent().chatStore().shortcutList.set(new ArrayList<>());
            ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class).setup().get();
            ((ChatSettingView) settings.getPage()).getShortcutsRow().performClick();
            Intent listIntent = shadowOf(settings).getNextStartedActivity();
            assertEquals(ShortcutListActivity.class.getName(), listIntent.getComponent().getClassName());

            ShortcutListActivity list = Robolectric.buildActivity(ShortcutListActivity.class, listIntent).setup().get();
            ShortcutListView listView = (ShortcutListView) list.getPage();
            waitFor(() -> listView.shortcuts.size() == 3);
            assertEquals(3, listView.listView.getAdapter().getCount());
            assertEquals("Thanks", listView.shortcuts.get(1).item);

            // The last row adds a shortcut; a refused save keeps the editor open and the list.
            listView.listView.performItemClick(null, 2, 2);
            Intent editIntent = shadowOf(list).getNextStartedActivity();
            assertEquals(ShortcutEditActivity.class.getName(), editIntent.getComponent().getClassName());
            assertEquals(2, editIntent.getIntExtra(ShortcutEditActivity.POSITION, -1));
            code = 4;
            ShortcutEditActivity refused = Robolectric.buildActivity(ShortcutEditActivity.class, editIntent).setup().get();
            ShortcutEditView refusedView = (ShortcutEditView) refused.getPage();
            refusedView.editText.setText("See you");
            refusedView.findViewById(com.dalveren.es.R.id.submit).performClick();
            waitFor(() -> !saved.isEmpty() && refusedView.adapter.getVisibility() != android.view.View.VISIBLE);
            assertFalse(refused.isFinishing());
            assertEquals(Arrays.asList("Hi", "Thanks"), AppContext.getUserComponent().chatStore().getShortcuts());

            code = 0;
            ShortcutEditActivity edit = Robolectric.buildActivity(ShortcutEditActivity.class, editIntent).setup().get();
            ShortcutEditView editView = (ShortcutEditView) edit.getPage();
            editView.editText.setText("See you");
            editView.findViewById(com.dalveren.es.R.id.submit).performClick();
            waitFor(edit::isFinishing);
            assertEquals(2, saved.size());
            assertEquals("{\"message_shortcuts\":[\"Hi\",\"Thanks\",\"See you\"],\"message_shortcut_enabled\":true}",
                    saved.get(1));
            assertEquals(Arrays.asList("Hi", "Thanks", "See you"), AppContext.getUserComponent().chatStore().getShortcuts());
        } finally {
            InterceptorHolder.holder.getInterceptors().remove(siteHost);
            server.shutdown();
        }
    }
}
