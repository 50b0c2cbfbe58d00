package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.sticker.StickerHost;

import java.util.List;

/**
 * The sticker list dialog: it loads the host's sticker icons off the main thread, shows them three
 * a row, and hands the chosen one with its size to the choose listener.
 */
public class StickerEditorDialogFragment extends DialogFragment {

    public interface StickerChooseListener {
        void onStickerChoose(StickerIcon stickerIcon, int width, int height, int position);
    }

    public StickerChooseListener chooseListener;
    public StickerHost host;
    public StickerPickerController pickerController;
    public Bundle pickerConfig;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public List<StickerIcon> stickerIcons;
    public boolean destroyed;
    public View loadingView;
    public View networkErrorView;
    public RecyclerView stickerRecyclerView;
    public StickerAdapter stickerAdapter;
    /** Reloads the list when the network comes back, while the view is shown. */
    public StickerListNetworkCallback networkCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.media_sdk_sticker_picker_dialog, container, false);
        loadingView = root.findViewById(R.id.sticker_picker_loading);
        networkErrorView = root.findViewById(R.id.sticker_picker_network_error);
        stickerRecyclerView = root.findViewById(R.id.sticker_picker_list);
        stickerRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        stickerAdapter = new StickerAdapter(getContext());
        stickerAdapter.tracker = host;
        stickerAdapter.selectCallback = new StickerSelectionHandler(this);
        stickerRecyclerView.setAdapter(stickerAdapter);
        // Icons the picker loaded before show at once; the host is asked again in the background.
        if (pickerController.stickerIcons != null) {
            stickerIcons = pickerController.stickerIcons;
            stickerAdapter.setStickers(stickerIcons);
            host.getExecutor().execute(new RefreshStickersRunnable(this));
        } else {
            host.getExecutor().execute(new LoadStickersRunnable(this));
        }
        networkCallback = new StickerListNetworkCallback(this);
        // As the media SDK's resource helper does: the receiver is registered with the first listener
        // (and unregistered below once none is left).
        if (NetworkUtils.listeners.isEmpty()) {
            requireContext().getApplicationContext().registerReceiver(NetworkUtils.networkReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        NetworkUtils.listeners.add(networkCallback);
        return root;
    }

    public void setNetworkErrorVisible(boolean visible) {
        mainHandler.post(() -> {
            if (networkErrorView != null) {
                networkErrorView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** Gif icons start playing once the list holds them. */
    public void onStickersLoaded() {
        mainHandler.post(new StartGifRunnable(this));
    }

    @Override
    public void onDestroyView() {
        destroyed = true;
        NetworkUtils.listeners.remove(networkCallback);
        if (NetworkUtils.listeners.isEmpty()) {
            requireContext().getApplicationContext().unregisterReceiver(NetworkUtils.networkReceiver);
        }
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
