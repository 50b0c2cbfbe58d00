package com.dalveren.sz.mediasdk.ui.view.folderwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.loader.MediaPicasso;

import java.util.ArrayList;

/** Rows of the album folder list: cover, name and item count; the selected row is highlighted. */
public class FolderListAdapter extends RecyclerView.Adapter<FolderListAdapter.FolderHolder> {
    public final Context context;
    public final ArrayList<SSZLocalMediaFolder> folders = new ArrayList<>();
    public int selected;
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position, SSZLocalMediaFolder folder);
    }

    public FolderListAdapter(Context context) {
        this.context = context;
    }

    public void setFolders(ArrayList<SSZLocalMediaFolder> list) {
        folders.clear();
        if (list != null) {
            folders.addAll(list);
        }
        notifyDataSetChanged();
    }

    static class FolderHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView count;

        FolderHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_category_thumbnail);
            name = itemView.findViewById(R.id.tv_category_name);
            count = itemView.findViewById(R.id.tv_media_count);
        }
    }

    @Override
    public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderHolder(LayoutInflater.from(context).inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(FolderHolder holder, int position) {
        final SSZLocalMediaFolder folder = folders.get(position);
        holder.name.setText(folder.getName());
        holder.count.setText(String.valueOf(folder.getImageNum()));
        holder.itemView.setSelected(position == selected);
        String cover = folder.getFirstImagePath();
        if (!TextUtils.isEmpty(cover)) {
            MediaPicasso.getPicasso(context).load(FeatureToggle2.toFileUri(cover)).fit().centerCrop().into(holder.cover);
        } else {
            holder.cover.setImageDrawable(null);
        }
        final int clickedPosition = position;
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(clickedPosition, folder);
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }
}
