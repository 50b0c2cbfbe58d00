package com.dalveren.sz.mediasdk.music;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.MediaSdkUtils;
import com.dalveren.sz.mediasdk.bgm.MusicHelper;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.event.MusicPathEvent;
import com.dalveren.sz.mediasdk.event.MusicPathSetEvent;
import com.dalveren.sz.mediasdk.event.MusicPlayChangeEvent;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.util.track.TrackEventListener;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.widget.LoadingFailedView;
import com.dalveren.sz.mediasdk.widget.SSZNetWorkErrView;
import com.dalveren.sz.mediasdk.widget.loadmore.LoadMoreFooter;

import org.greenrobot.eventbus.EventBus;

/**
 * A tab of the music chooser with the music of one category (tabId) from the job's music library,
 * a page at a time. Playing, trimming and choosing a track go to the chooser as events.
 */
public class SSZRemoteMusicFragment extends Fragment implements MusicListAdapter.MusicItemListener {

    private static final int PAGE_SIZE = 20;

    public String tabId;
    public String jobId;
    public int indexNumber;
    public int pagePosition;
    public long videoDuration;
    public String playEventTargetPageTag;
    public SSZMediaGlobalConfig globalConfig;
    public MusicInfo defaultMusic;
    public int defaultMusicPosition = -1;
    public TrimVideoParams trimParams;
    public final MusicHelper musicDataConverter = new MusicHelper();
    public final TrackEventListener trackRecorder = TrackEventSender.tracker;
    /** The list's page type in tracking: 1, the remote (library) list. */
    public final int pageType = 1;
    public MusicListAdapter musicAdapter;
    /** A row whose track changed state is drawn again. */
    public final MusicListAdapter.ItemStateListener itemStateListener = (info, position) -> musicAdapter.notifyItemChanged(position);
    public LoadMoreFooter loadMoreFooter;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public View loadingView;
    public LoadingFailedView errorView;
    public SSZNetWorkErrView retryView;
    public NetworkRecoveryReceiver networkReceiver;
    public boolean networkErrorToastShown;
    public boolean isLoading;
    public int page = 1;
    public String pageContext = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.media_sdk_fragment_music_list, container, false);
        Bundle args = requireArguments();
        tabId = args.getString("tabId");
        indexNumber = args.getInt("indexNumber");
        pagePosition = args.getInt("pagePosition");
        globalConfig = args.getParcelable("globalConfig");
        defaultMusic = args.getParcelable("lastSelectMusic");
        trimParams = (TrimVideoParams) args.getSerializable("trim_video_params");
        playEventTargetPageTag = args.getString("playEventTargetPageTag");
        videoDuration = args.getLong("video_duration");
        jobId = globalConfig != null ? globalConfig.getJobId() : "";

        recyclerView = root.findViewById(R.id.rv_music_list);
        loadingView = root.findViewById(R.id.music_loading_view);
        errorView = root.findViewById(R.id.music_load_failed_view);
        retryView = root.findViewById(R.id.music_network_error_view);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        musicAdapter = new MusicListAdapter(trackRecorder, musicDataConverter, pageType);
        musicAdapter.jobId = jobId;
        musicAdapter.listener = this;
        loadMoreFooter = new LoadMoreFooter(recyclerView, new RemoteMusicLoadMoreListener(this));
        recyclerView.setAdapter(new ConcatAdapter(musicAdapter, loadMoreFooter));
        errorView.setLoadingFailedCallback(new RemoteMusicLoadingFailedListener(this));
        retryView.setRetryListener(new RemoteMusicNetErrorListener(this));
        loadMusic(this, true);
        return root;
    }

    /** Reloads the list over the error views, from the page the retry listeners set. */
    public void loadMusic() {
        pageContext = "";
        errorView.setVisibility(View.GONE);
        retryView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadMusic(this, true);
    }

    /** Asks for the next page unless one is on its way; refresh shows a failure over the list. */
    public static void loadMusic(SSZRemoteMusicFragment fragment, boolean refresh) {
        if (fragment.isLoading) {
            return;
        }
        fragment.isLoading = true;
        MediaSdkUtils.fetchMusicList(fragment.jobId, fragment.tabId, fragment.page, PAGE_SIZE,
                new RemoteMusicLoadCallback(fragment, refresh));
    }

    /** The first page failed: the list gives way to the error view. */
    public static void showLoadError(SSZRemoteMusicFragment fragment) {
        fragment.isLoading = false;
        fragment.loadingView.setVisibility(View.GONE);
        if (fragment.musicAdapter.musicList.isEmpty()) {
            fragment.errorView.setVisibility(View.VISIBLE);
        }
    }

    public void registerNetworkReceiver() {
        requireContext().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroyView() {
        if (networkReceiver != null) {
            requireContext().unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onItemPlayChanged(boolean isPlay, MusicInfo info, int position) {
        info.isPlaying = isPlay;
        EventBus.getDefault().post(new MusicPlayChangeEvent(info, getClass().getSimpleName(), false, playEventTargetPageTag));
    }

    @Override
    public void onItemAction(MusicInfo info, int position) {
        EventBus.getDefault().post(new MusicPathSetEvent(info, playEventTargetPageTag));
    }

    @Override
    public void onTrimmerClicked(MusicInfo info, int position) {
        EventBus.getDefault().post(new MusicPathEvent(info, playEventTargetPageTag));
    }
}
