package com.dalveren.sz.mediasdk.ui.view.preview;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.loader.MediaPicasso;
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer;

import java.io.File;

/**
 * One page of the media preview: a picture shown whole, or a video played on a loop. The pager
 * pauses and resumes the video as pages change.
 */
public class MediaPreviewFragment extends Fragment {
    public SSZLocalMedia media;
    public int position;
    public SSZBusinessVideoPlayer videoPlayer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            media = args.getParcelable("SSZPreviewFragment");
            position = args.getInt("KEY_POSITION");
        }
        FrameLayout root = new FrameLayout(inflater.getContext());
        if (media == null) {
            return root;
        }
        if (media.getPictureType() != null && media.getPictureType().startsWith("video")) {
            videoPlayer = new SSZBusinessVideoPlayer(this, "media_preview");
            // The player observes this fragment's lifecycle: on resume it takes the shared player.
            getLifecycle().addObserver(videoPlayer);
            videoPlayer.setContainer(root);
            videoPlayer.setLooping(true);
            videoPlayer.play(media.getPath());
        } else {
            ImageView imageView = new ImageView(inflater.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            root.addView(imageView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            MediaPicasso.getPicasso(inflater.getContext()).load(Uri.fromFile(new File(media.getPath()))).into(imageView);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
        super.onDestroyView();
    }
}
