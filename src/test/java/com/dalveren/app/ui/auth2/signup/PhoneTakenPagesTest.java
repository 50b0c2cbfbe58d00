package com.dalveren.app.ui.auth2.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalveren.app.ui.auth2.login.LoginActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The two pages of a sign-up whose phone number is taken (declared in the manifest; no file opens
 * them): one names the number, the other shows the server's reason, and each opens the login page
 * with the sign-up's source.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneTakenPagesTest {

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

    private static String shownText(Activity page) {
        StringBuilder all = new StringBuilder();
        collect(page.findViewById(android.R.id.content), all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView && !(view instanceof Button)) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static void assertLoginOpens(Activity page) {
        find(page.findViewById(android.R.id.content), Button.class).performClick();
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), login.getComponent().getClassName());
        assertEquals("signup_page", login.getStringExtra("fromSource"));
    }

    @Test
    public void existedUserPageNamesTheNumberAndOpensLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExistedUserActivity_.class)
                .putExtra("phone", "+34 612 34 56 78").putExtra("fromSource", "signup_page");
        assertNotNull("not declared", RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        ExistedUserActivity_ page = Robolectric.buildActivity(ExistedUserActivity_.class, intent).setup().get();
        assertTrue(shownText(page), shownText(page).contains("+34 612 34 56 78"));
        assertLoginOpens(page);
    }

    @Test
    public void reclaimFailurePageShowsTheReasonOrAGeneralError() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReclaimPhoneFailureActivity_.class)
                .putExtra("message", "The number was used recently").putExtra("fromSource", "signup_page");
        assertNotNull("not declared", RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        ReclaimPhoneFailureActivity_ page = Robolectric.buildActivity(ReclaimPhoneFailureActivity_.class, intent).setup().get();
        assertTrue(shownText(page), shownText(page).contains("The number was used recently"));
        assertLoginOpens(page);

        ReclaimPhoneFailureActivity_ noReason = Robolectric.buildActivity(ReclaimPhoneFailureActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), ReclaimPhoneFailureActivity_.class)).setup().get();
        assertTrue(shownText(noReason).contains(noReason.getString(com.dalveren.es.R.string.sp_unknown_error)));
    }
}
