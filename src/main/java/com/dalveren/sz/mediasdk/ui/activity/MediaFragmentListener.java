/*
 * Connects SSZNewMediaFragment.FragmentListener to an SSZMediaActivity; only the activity
 * reference and the constructor are declared here.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import com.dalveren.sz.mediasdk.ui.fragment.SSZNewMediaFragment;

public class MediaFragmentListener implements SSZNewMediaFragment.FragmentListener {

    public final SSZMediaActivity activity;

    public MediaFragmentListener(SSZMediaActivity activity) {
        this.activity = activity;
    }
}
