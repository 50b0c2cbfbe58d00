/*
 * Connects the load-more footer of SSZMusicListFragment to paging and image loading. Reaching the
 * footer asks the fragment for its next page, and scrolling pauses Picasso requests tagged
 * "media_sdk_photo_tag" until the list is idle again, when they resume.
 */
package com.dalveren.sz.mediasdk.music;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.mediautils.loader.MediaPicasso;
import com.dalveren.sz.mediasdk.widget.loadmore.LoadMoreFooter;

public class MusicListLoadMoreListener implements LoadMoreFooter.LoadMoreListener {

        public final SSZMusicListFragment fragment;

        public MusicListLoadMoreListener(SSZMusicListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onLoadMore() {
            fragment.loadMusic();
        }

        @Override
        public void onScrollStateChanged(int newState) {
            // A detached fragment has no activity, so the call returns before touching Picasso.
            if (fragment.getActivity() == null) {
                return;
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                MediaPicasso.getPicasso(fragment.getActivity()).resumeTag("media_sdk_photo_tag");
            } else {
                MediaPicasso.getPicasso(fragment.getActivity()).pauseTag("media_sdk_photo_tag");
            }
        }

    }
