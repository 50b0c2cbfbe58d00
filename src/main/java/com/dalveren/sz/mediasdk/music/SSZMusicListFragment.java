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

import com.ixtefen.android.appkit.thread.ThreadHelper;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.MediaSdkUtils;
import com.dalveren.sz.mediasdk.bgm.MusicHelper;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaMusicListResponseModel;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.util.track.TrackEventListener;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.videoupload.UploadCallback;
import com.dalveren.sz.mediasdk.widget.LoadingFailedView;
import com.dalveren.sz.mediasdk.widget.SSZNetWorkErrView;
import com.dalveren.sz.mediasdk.widget.loadmore.LoadMoreFooter;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * The music list screen's list: the job's music library (the "tabId" argument's category), a page
 * at a time. A failed first page shows the network error view when offline, else the loading
 * failed view; both retry from page 1. Rows play and trim through SSZMusicListActivity.
 */
public class SSZMusicListFragment extends Fragment implements MusicListAdapter.MusicItemListener {

    private static final int PAGE_SIZE = 20;

    public SSZMediaGlobalConfig jobSource;
    public String tabId;
    public final TrackEventListener trackRecorder = TrackEventSender.tracker;
    /** The list's page type in tracking: 1, the library list. */
    public final int pageType = 1;
    public int currentPage = 1;
    public boolean isLoading;
    public boolean networkToastShown;
    public MusicListAdapter adapter;
    /** A row whose track changed state is drawn again. */
    public final MusicListAdapter.ItemStateListener itemStateListener = (info, position) -> adapter.notifyItemChanged(position);
    public LoadMoreFooter loadMoreFooter;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public View loadingView;
    public LoadingFailedView errorView;
    public SSZNetWorkErrView retryView;
    public MusicListNetworkReceiver networkReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.media_sdk_fragment_music_list, container, false);
        Bundle args = requireArguments();
        jobSource = args.getParcelable("globalConfig");
        if (jobSource == null) {
            jobSource = new SSZMediaGlobalConfig();
        }
        tabId = args.getString("tabId", "");
        recyclerView = root.findViewById(R.id.rv_music_list);
        loadingView = root.findViewById(R.id.music_loading_view);
        errorView = root.findViewById(R.id.music_load_failed_view);
        retryView = root.findViewById(R.id.music_network_error_view);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MusicListAdapter(trackRecorder, new MusicHelper(), pageType);
        adapter.jobId = jobSource.getJobId();
        adapter.listener = this;
        loadMoreFooter = new LoadMoreFooter(recyclerView, new MusicListLoadMoreListener(this));
        recyclerView.setAdapter(new ConcatAdapter(adapter, loadMoreFooter));
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL)
                .setOverScrollUpdateListener(new MusicListOverScrollListener(this));
        errorView.setLoadingFailedCallback(new MusicListLoadingFailedListener(this));
        retryView.setRetryListener(new MusicListNetErrorListener(this));
        loadMusic();
        return root;
    }

    /** Asks for currentPage unless a page is on its way; page 1 shows the loading view. */
    public void loadMusic() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        if (currentPage == 1) {
            errorView.setVisibility(View.GONE);
            retryView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }
        MediaSdkUtils.fetchMusicList(jobSource.getJobId(), tabId, currentPage, PAGE_SIZE, new UploadCallback() {
            @Override
            public void onSuccess(Object response, String token) {
                ThreadHelper.getInstance().mainHandler.post(() -> onPageLoaded(response));
            }

            @Override
            public void onError(int code, String hint) {
                ThreadHelper.getInstance().mainHandler.post(() -> onPageFailed());
            }
        });
    }

    public void onPageLoaded(Object response) {
        isLoading = false;
        if (getView() == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        if (!(response instanceof SSZMediaMusicListResponseModel)
                || ((SSZMediaMusicListResponseModel) response).getMusicList() == null) {
            onPageFailed();
            return;
        }
        SSZMediaMusicListResponseModel page = (SSZMediaMusicListResponseModel) response;
        if (currentPage == 1) {
            adapter.setData(adapter.bgmManager.toMusicInfoList(page.getMusicList()));
        } else {
            adapter.addData(adapter.bgmManager.toMusicInfoList(page.getMusicList()));
        }
        currentPage++;
        loadMoreFooter.setHasMore(page.isHasMore());
        if (networkReceiver == null && !adapter.musicList.isEmpty()) {
            networkReceiver = new MusicListNetworkReceiver(this);
            requireContext().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void onPageFailed() {
        isLoading = false;
        if (getView() == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        if (currentPage == 1 && adapter.musicList.isEmpty()) {
            (NetworkUtils.isNetworkAvailable() ? errorView : retryView).setVisibility(View.VISIBLE);
        } else {
            loadMoreFooter.loadFailed = true;
            loadMoreFooter.loading = false;
            loadMoreFooter.notifyDataSetChanged();
        }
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
        ((SSZMusicListActivity) requireActivity()).playMusic(info, isPlay);
    }

    @Override
    public void onItemAction(MusicInfo info, int position) {
        ((SSZMusicListActivity) requireActivity()).onMusicStateChanged(info);
    }

    @Override
    public void onTrimmerClicked(MusicInfo info, int position) {
        ((SSZMusicListActivity) requireActivity()).showMusicCut(info);
    }
}
