package com.dalveren.sz.mediasdk.music;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.bgm.MusicHelper;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.event.MusicPathEvent;
import com.dalveren.sz.mediasdk.event.MusicPlayChangeEvent;
import com.dalveren.sz.mediasdk.media.loader.MediaLoader;
import com.dalveren.sz.mediasdk.ui.view.dialog.LoadingDialog;
import com.dalveren.sz.mediasdk.util.track.TrackEventListener;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;

import org.greenrobot.eventbus.EventBus;

/**
 * The chooser's tab of the music on the device: the audio files the media store lists. Choosing a
 * track measures its loudness first (a loading dialog shows meanwhile), then hands it to the
 * chooser.
 */
public class SSZLocalMusicFragment extends Fragment implements MusicListAdapter.MusicItemListener {

    /** The music list page type of this tab in tracking. */
    public static final int PAGE_TYPE_LOCAL = 2;

    public String jobId;
    public int indexNumber;
    public int pagePosition;
    public final int pageType = PAGE_TYPE_LOCAL;
    public String preSubPageName;
    public SSZMediaGlobalConfig globalConfig;
    public MusicInfo selectedMusic;
    public int selectedPosition = -1;
    public final TrackEventListener trackRecorder = TrackEventSender.tracker;
    public MusicListAdapter adapter;
    public RecyclerView recyclerView;
    public View loadingView;
    public View emptyView;
    public LoadingDialog loadingDialog;
    public MediaLoader mediaLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.media_sdk_fragment_music_list, container, false);
        Bundle args = requireArguments();
        jobId = args.getString("key_jobId");
        globalConfig = args.getParcelable("globalConfig");
        indexNumber = args.getInt("indexNumber");
        pagePosition = args.getInt("pagePosition");
        selectedMusic = args.getParcelable("lastSelectMusic");
        preSubPageName = getClass().getSimpleName();

        recyclerView = root.findViewById(R.id.rv_music_list);
        loadingView = root.findViewById(R.id.music_loading_view);
        emptyView = root.findViewById(R.id.tv_music_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MusicListAdapter(trackRecorder, new MusicHelper(), pageType);
        adapter.jobId = jobId;
        adapter.listener = this;
        recyclerView.setAdapter(adapter);

        // media type 4: audio
        mediaLoader = new MediaLoader(getContext(), LoaderManager.getInstance(this), 4, "");
        mediaLoader.callback = new LocalMusicLoadCallback(this);
        mediaLoader.load(false);
        return root;
    }

    @Override
    public void onDestroyView() {
        mediaLoader.destroyed = true;
        super.onDestroyView();
    }

    public void showEmpty() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemPlayChanged(boolean isPlay, MusicInfo info, int position) {
        info.isPlaying = isPlay;
        EventBus.getDefault().post(new MusicPlayChangeEvent(info, getClass().getSimpleName(), false,
                SSZMusicChooseActivity.class.getSimpleName()));
    }

    @Override
    public void onItemAction(MusicInfo info, int position) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(requireContext());
        }
        loadingDialog.show();
        MusicHelper.doAnalyzeMusic(info, new LocalMusicSelectionCallback(this, info, true));
    }

    @Override
    public void onTrimmerClicked(MusicInfo info, int position) {
        EventBus.getDefault().post(new MusicPathEvent(info, SSZMusicChooseActivity.class.getSimpleName()));
    }
}
