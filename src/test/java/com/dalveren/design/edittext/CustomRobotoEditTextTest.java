package com.dalveren.design.edittext;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Parcelable;
import android.util.SparseArray;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomRobotoEditTextTest {

    private static LinearLayout twoFields(Activity activity) {
        LinearLayout parent = new LinearLayout(activity);
        for (int id = 1; id <= 2; id++) {
            CustomRobotoEditText field = new CustomRobotoEditText(activity, Robolectric.buildAttributeSet().build());
            field.setId(id);
            parent.addView(field);
        }
        activity.setContentView(parent);
        return parent;
    }

    private static CustomRobotoEditText field(LinearLayout parent, int index) {
        return (CustomRobotoEditText) parent.getChildAt(index);
    }

    @Test
    public void twoInstancesEachRestoreTheirOwnText() {
        LinearLayout before = twoFields(Robolectric.buildActivity(Activity.class).setup().get());
        field(before, 0).getEditText().setText("first");
        field(before, 1).getEditText().setText("second");
        SparseArray<Parcelable> state = new SparseArray<>();
        before.saveHierarchyState(state);

        LinearLayout after = twoFields(Robolectric.buildActivity(Activity.class).setup().get());
        after.restoreHierarchyState(state);

        assertEquals("first", field(after, 0).getEditText().getText().toString());
        assertEquals("second", field(after, 1).getEditText().getText().toString());
    }
}
