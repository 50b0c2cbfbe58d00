package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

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
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
