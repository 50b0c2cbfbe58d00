/*
 * Relative layout that inflates the edit tool bar into itself and forwards close taps to a
 * callback. The close icon and its surrounding close area both trigger the same onClose call. Taps
 * made before a callback is set are ignored.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalveren.es.R;

import java.util.ArrayList;

public class MediaPickEditToolView extends RelativeLayout {

    public View rootView;
    public ImageView closeButton;

    public EditToolCallback callback;

    public MediaPickEditToolView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        new ArrayList<>(8);
        initViews();
    }

    public void initViews() {
        // Inflating with attachToRoot true adds the layout under this view and returns this view
        // itself, so rootView is this layout rather than the inflated child.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.media_sdk_layout_edit_tools, this, true);

        closeButton = rootView.findViewById(R.id.iv_close);
        LinearLayout rightIconPanel = rootView.findViewById(R.id.right_icon_panel);

        closeButton.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClose();
            }
        });
        rootView.findViewById(R.id.lyt_close).setOnClickListener(v -> {
            if (callback != null) {
                callback.onClose();
            }
        });
    }

    /**
     * Replaces any earlier callback; passing null turns close taps into no-ops.
     */
    public void setOnEditToolCallback(EditToolCallback callback) {
        this.callback = callback;
    }

    public interface EditToolCallback {
        void onClose();
    }
}
