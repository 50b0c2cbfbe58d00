/*
 * Connects the load-more footer of SSZRemoteMusicFragment to paging and image loading. Reaching
 * the footer calls the fragment's static loadMusic with false, and scrolling pauses Picasso
 * requests tagged "media_sdk_photo_tag" until the list is idle, when they resume.
 */
package com.dalveren.sz.mediasdk.music;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.mediautils.loader.MediaPicasso;
import com.dalveren.sz.mediasdk.widget.loadmore.LoadMoreFooter;

public class RemoteMusicLoadMoreListener implements LoadMoreFooter.LoadMoreListener {

        public final SSZRemoteMusicFragment fragment;

        public RemoteMusicLoadMoreListener(SSZRemoteMusicFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onLoadMore() {
            SSZRemoteMusicFragment.loadMusic(fragment, false);
        }

        @Override
        public void onScrollStateChanged(int newState) {
            // Without an attached activity there is no context for Picasso, so the call returns
            // early.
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
