package com.dalveren.addon.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.addon.printer.bridge.react.RNPrinterModule;
import com.dalveren.addon.printer.impl.PrintActivity;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.ReactActivity_;
import com.dalveren.app.react.ReactPageScreenTest;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's React host serves the printing module over the app component's printer: a React screen
 * asks to print a document, the print screen opens for a result, and how the print ended comes back
 * to the screen; a request that doesn't parse is refused at once.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterHostTest {

    @Test
    @SuppressWarnings("unchecked")
    public void reactScreenPrintsAndGetsHowThePrintEnded() throws Exception {
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        ReactActivity_ activity = ReactPageScreenTest.openByRoute("/rn/@shopee-rn/live/LIVE_PLAYER");
        int tag = activity.getReactTag();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.onHostResume(activity);
        RNPrinterModule module = null;
        for (ReactPackage reactPackage : (List<ReactPackage>) getPackages.invoke(ReactApplication.get().reactNativeHost)) {
            if (reactPackage instanceof PrinterPackage) {
                module = (RNPrinterModule) reactPackage.createNativeModules(context).get(0);
            }
        }
        assertNotNull("the React host serves no printer package", module);
        List<Object> answers = new ArrayList<>();
        Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
                new Class<?>[] {Promise.class}, (proxy, method, args) -> {
                    if (method.getName().equals("resolve")) {
                        answers.add(args[0]);
                    }
                    return null;
                });

        module.printDocument(tag, "{\"url\":\"/data/label.pdf\",\"jobName\":\"label\"}", promise);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PrintActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("/data/label.pdf", started.intent.getStringExtra(PrintActivity.EXTRA_URL));
        module.onActivityResult(started.requestCode, Activity.RESULT_CANCELED, null);
        module.printDocument(tag, "{\"url\":\"/data/label.pdf\",\"jobName\":\"label\"}", promise);
        started = shadowOf(activity).getNextStartedActivityForResult();
        module.onActivityResult(started.requestCode, Activity.RESULT_OK, null);
        module.printDocument(tag, "not a request", promise);

        assertEquals(3, answers.size());
        assertTrue((String) answers.get(0), ((String) answers.get(0)).contains("\"error\":1"));
        assertTrue((String) answers.get(1), ((String) answers.get(1)).contains("\"error\":0"));
        assertTrue((String) answers.get(2), ((String) answers.get(2)).contains("\"error\":3"));
    }

    @Test
    public void printScreenWithoutADocumentEndsFailed() {
        ActivityController<PrintActivity> controller = Robolectric.buildActivity(PrintActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrintActivity.class)).setup();

        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(controller.get()).getResultCode());
    }
}
