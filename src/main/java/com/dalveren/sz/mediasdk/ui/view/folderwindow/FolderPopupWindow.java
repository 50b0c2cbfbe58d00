package com.dalveren.sz.mediasdk.ui.view.folderwindow;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;

import java.util.ArrayList;

/**
 * Drop-down list of the device's media folders under the album title. A tap selects the folder,
 * closes the window and tells listener.
 */
public class FolderPopupWindow extends PopupWindow {
    public final FolderListAdapter adapter;
    public FolderSelectListener listener;
    /** Index of the folder the album shows. */
    public int selected;

    public interface FolderSelectListener {
        void onFolderItemClick(int position, SSZLocalMediaFolder folder);
    }

    public FolderPopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.album_list_view, null, false),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFF212121));
        View content = getContentView();
        RecyclerView list = content.findViewById(R.id.rv_album_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new FolderListAdapter(context);
        adapter.listener = (position, folder) -> {
            selected = position;
            adapter.selected = position;
            adapter.notifyDataSetChanged();
            dismiss();
            if (listener != null) {
                listener.onFolderItemClick(position, folder);
            }
        };
        list.setAdapter(adapter);
    }

    /** The folder at the cursor's first row is the "all media" folder the list starts with. */
    public void setCursor(Cursor cursor) {
        if (cursor == null || !cursor.moveToFirst()) {
            return;
        }
        ArrayList<SSZLocalMediaFolder> folders = new ArrayList<>();
        folders.add(SSZLocalMediaFolder.valueOf(cursor));
        adapter.setFolders(folders);
    }

    /** Shows the loaded folders; the "all media" folder takes the configured name when one is set. */
    public void setFolders(ArrayList<SSZLocalMediaFolder> folders, String allFolderName) {
        if (folders != null && allFolderName != null && !allFolderName.isEmpty()) {
            for (SSZLocalMediaFolder folder : folders) {
                if (folder.isAll()) {
                    folder.setName(allFolderName);
                }
            }
        }
        adapter.setFolders(folders);
    }
}
