package com.dalveren.filepreview.text;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.es.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextPreviewViewTest {

    @Test
    public void showsTheFileOneLinePerRow() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getCacheDir(), "notes.txt");
        Files.write(file.toPath(), "first\nsecond\nthird".getBytes());
        LifecycleOwner owner = () -> null;
        LifecycleRegistry lifecycle = LifecycleRegistry.createUnsafe(owner);

        TextPreviewView view = new TextPreviewView(activity, lifecycle, file);
        activity.setContentView(view);
        RecyclerView list = view.findViewById(R.id.text_list);
        for (int i = 0; i < 250 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, view.findViewById(R.id.progress_bar).getVisibility());
    }
}
