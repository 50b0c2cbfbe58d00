package com.dalveren.app.ui.setting.ForbiddenZone.useraccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dalveren.es.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The debug phone validation screen (declared in the manifest; no file opens it): a number is
 * broken down by libphonenumber at once, and the app's own check is written once the validator
 * answers; reset clears the number.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneValidationScreenTest {

    @Test
    public void numberIsParsedThenCheckedByTheAppAndResetClearsIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneValidationActivity.class);
        assertNotNull("not declared", RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        PhoneValidationActivity page = Robolectric.buildActivity(PhoneValidationActivity.class, intent).setup().get();
        EditText number = page.findViewById(R.id.ed_phone_number);
        TextView parsed = page.findViewById(R.id.tv_result_google);
        TextView checked = page.findViewById(R.id.tv_result_shopee);

        number.setText(" 612 34 56 78 ");
        page.findViewById(R.id.btn_submit).performClick();
        String breakdown = parsed.getText().toString();
        assertTrue(breakdown, breakdown.contains("National number: 612345678")
                && breakdown.contains("Valid phone number: true") && breakdown.contains("Region code for number: ES"));

        // The validator answers once its prefix fetch ends (the server can't be reached here).
        for (int i = 0; i < 100 && checked.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String check = checked.getText().toString();
        assertTrue(check, check.contains("Phone number format: +34 612 34 56 78")
                && check.contains("Valid phone number: true"));

        page.findViewById(R.id.btn_reset).performClick();
        assertEquals("", number.getText().toString());
    }

    @Test
    public void lettersAreNotBrokenDown() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneValidationActivity.class);
        PhoneValidationActivity page = Robolectric.buildActivity(PhoneValidationActivity.class, intent).setup().get();
        EditText number = page.findViewById(R.id.ed_phone_number);
        TextView parsed = page.findViewById(R.id.tv_result_google);

        number.setText("abc");
        page.findViewById(R.id.btn_submit).performClick();
        assertEquals("", parsed.getText().toString());
    }
}
