/*
 * Turns the results of a media loader query into the local music list of SSZLocalMusicFragment. A
 * permission check either shows the empty state or opens a settings dialog whose answer goes to
 * LocalMusicPermissionCallback, a failure shows the empty state, and loaded folders become
 * MusicInfo rows for the fragment's adapter. Only these three callbacks act; the others are empty.
 * Every step reads and writes the fragment's public fields, so its views, adapter and tracker must
 * exist before loading starts.
 */
package com.dalveren.sz.mediasdk.music;

import android.app.Activity;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.ui.dialog.DialogConfig;
import com.dalveren.sdk.modules.ui.dialog.DialogModule;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.media.loader.MediaLoader;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.util.ArrayList;
import java.util.List;

public class LocalMusicLoadCallback implements MediaLoader.MediaLoaderCallback {

    public final SSZLocalMusicFragment fragment;

    public LocalMusicLoadCallback(SSZLocalMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadStarted(boolean isReloadData) {

    }

    @Override
    public void onCursorLoaded(Cursor data) {
    }

    @Override
    public void onLoadingChanged(boolean loading) {

    }

    @Override
    public void onLoadEnded(boolean isReloadData) {

    }

    @Override
    public void onPermissionChecked(boolean needRequest) {
        // When no request is needed the list is shown as empty; otherwise a cancelable dialog
        // offers settings or cancel, and its result goes to a LocalMusicPermissionCallback bound
        // to the same fragment.
        if (!needRequest) {
            fragment.showEmpty();
        } else {
            // Ask the user to grant music access in the settings
            DialogConfig.Builder builder = new DialogConfig.Builder();
            builder.positiveText = AppTools.getString(R.string.media_sdk_btn_setting);
            builder.negativeText = AppTools.getString(R.string.media_sdk_btn_cancel);
            builder.cancelable = true;
            builder.title = AppTools.getString(R.string.media_sdk_popup_music_access_title_android);
            builder.message = AppTools.getString(R.string.media_sdk_popup_music_access_description_android);
            DialogConfig config = builder.build();
            DialogModule dialogModule = SdkHelper.moduleRegistry.dialogModule;
            Activity context = (Activity) fragment.getContext();
            LocalMusicPermissionCallback callback = new LocalMusicPermissionCallback(fragment);
            ((DialogModule) dialogModule).show(context, config, callback);
            fragment.trackRecorder.reportPermissionDialogShow(fragment.jobId, fragment.pageType);
        }
    }

    @Override
    public void onLoadFailed() {
        fragment.showEmpty();
    }

    @Override
    public void onFoldersLoaded(List<SSZLocalMediaFolder> folders) {
        FeatureToggle2.logInfo("media_sdk", "local music load completed");
        // The loading indicator is hidden before any branch, so it also disappears when the result
        // ends in the empty state.
        fragment.loadingView.setVisibility(View.GONE);
        if (folders != null && folders.size() > 0) {
            // Only the first folder is read; a null or empty folder list, or an empty first
            // folder, falls through to the empty state.
            List<SSZLocalMedia> mediaList = folders.get(0).getImages();
            if (mediaList != null && mediaList.size() > 0) {
                ArrayList<MusicInfo> localMusicList = new ArrayList<>();
                for (int i = 0; i < mediaList.size(); i++) {
                    SSZLocalMedia ssZLocalMedia = mediaList.get(i);
                    MusicInfo musicInfo = new MusicInfo();
                    musicInfo.musicId = ssZLocalMedia.getPath();
                    musicInfo.musicPath = ssZLocalMedia.getPath();
                    // Integer division drops the remainder, so a value of 215900 becomes 215.
                    musicInfo.duration = (int) (ssZLocalMedia.getDuration() / 1000L);
                    String fileName = ssZLocalMedia.getPath();
                    if (!TextUtils.isEmpty(fileName)) {
                        try {
                            // The title is the last path segment without its final extension:
                            // "/storage/music/song.mp3" gives "song.mp3" and then "song", and
                            // "a.b.mp3" gives "a.b". A path with no slash keeps its whole text,
                            // because lastIndexOf returns -1.
                            fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
                            if (fileName.contains(".")) {
                                fileName = fileName.substring(0, fileName.lastIndexOf("."));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    musicInfo.title = fileName;
                    musicInfo.signer = ssZLocalMedia.getSinger();
                    // The literal "<unknown>" is replaced by the localized unknown text, and a
                    // null or empty value leaves authorName as an empty string.
                    if ("<unknown>".equals(musicInfo.signer)) {
                        musicInfo.signer = AppTools.getString(R.string.media_sdk_unknown);
                    }
                    musicInfo.authorName = TextUtils.isEmpty(musicInfo.signer) ? "" : musicInfo.signer;
                    musicInfo.isLocalMusic = true;
                    musicInfo.albumId = ssZLocalMedia.getAlbumId();
                    musicInfo.songid = ssZLocalMedia.getId();
                    musicInfo.type = 2;
                    musicInfo.state = 4;
                    // A row matches the current selection when its path equals the selected
                    // musicId; it then copies the loading, trim and playing state, so the rebuilt
                    // row keeps showing the same state.
                    boolean isSelected = fragment.selectedMusic != null && !TextUtils.isEmpty(fragment.selectedMusic.musicId) && fragment.selectedMusic.musicId.equals(musicInfo.musicId);
                    if (isSelected) {
                        musicInfo.loading = fragment.selectedMusic.loading;
                        musicInfo.trimAudioParams = fragment.selectedMusic.trimAudioParams;
                        musicInfo.isPlaying = fragment.selectedMusic.isPlaying;
                        // The adapter's list size is read before setData replaces it, so with 3
                        // rows already held and a match at index 2 the stored position is 5.
                        fragment.selectedPosition = fragment.adapter.musicList.size() + i;
                    }
                    localMusicList.add(musicInfo);
                }
                // The new list replaces the adapter's data and the whole list is redrawn; visible
                // items are then prefetched when the recycler view is set.
                fragment.adapter.setData(localMusicList);
                fragment.adapter.notifyDataSetChanged();
                MusicListAdapter adapter = fragment.adapter;
                if (adapter != null) {
                    RecyclerView recyclerView = fragment.recyclerView;
                    if (recyclerView != null) {
                        adapter.prefetchVisibleItems(recyclerView);
                    }
                }
            } else {
                fragment.showEmpty();
            }

        } else {
            fragment.showEmpty();
        }
    }

    @Override
    public void onLoaded(final String folderPath, final List<SSZLocalMedia> medias, final int size) {

    }

}
