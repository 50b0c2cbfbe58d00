package com.dalveren.addon.filepicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.es.R;
import com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneView;
import com.dalveren.materialdialogs.DialogAction;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.Navigator2;
import com.dalveren.navigator.routing.RouteRegistry;
import com.dalveren.pluginforbiddenzone.ForbiddenZoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

/**
 * The debug zone's file preview picks its file through the app's file picker add-on: the picked
 * file opens in the file preview.
 */
@RunWith(RobolectricTestRunner.class)
public class FilePickerHostTest {

    /** A documents app's file: a text note. */
    public static class Documents extends ContentProvider {
        static File note;

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "text/plain"; }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(note, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[] {"notes.txt"});
            return cursor;
        }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void pickedFileOpensInThePreview() throws Exception {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator2.create(RouteRegistry.instance, null).navigateTo(from, NavigationPath.ofPath("/n/FORBIDDEN_ZONE"));
        ForbiddenZoneActivity screen = Robolectric.buildActivity(ForbiddenZoneActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) ((ForbiddenZoneView) screen.contentFrame.getChildAt(0)).getChildAt(0);
        Documents.note = File.createTempFile("note", ".txt");
        Files.write(Documents.note.toPath(), "first".getBytes());
        Robolectric.buildContentProvider(Documents.class).create("com.example.documents");

        // The file preview row asks for a path, or offers to pick a file.
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(row, position);
            TextView text = row.itemView.findViewById(R.id.primary_text);
            if (text == null) {
                text = row.itemView.findViewById(R.id.textClickTitle);
            }
            if (text != null && "Preview File".contentEquals(text.getText())) {
                row.itemView.performClick();
            }
        }
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.example.documents/7")));
        Intent preview = null;
        for (int i = 0; i < 300 && preview == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            preview = shadowOf(screen).getNextStartedActivity();
            Thread.sleep(10);
        }
        // The picked file is copied into the app's cache, and the copy is previewed.
        File copy = new File(Uri.parse(preview.getStringExtra("uri")).getPath());
        assertEquals("notes.txt", copy.getName());
        assertEquals("first", new String(Files.readAllBytes(copy.toPath())));
    }
}
