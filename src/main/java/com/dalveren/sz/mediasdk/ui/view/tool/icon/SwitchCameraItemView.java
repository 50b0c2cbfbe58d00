/*
 * A tool item whose tap toggles its own selected state and then calls undo on the wrapper's magic
 * tool view when both exist.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.icon;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;

public class SwitchCameraItemView extends BaseToolItemView {

    public SwitchCameraItemView(Context context) {
        super(context, null);
    }

    @Override
    public void onIndexChanged(int index) {
        // Uses GONE rather than INVISIBLE, so a hidden item frees its layout space. The wrapper
        // lock that the base honours is ignored.
        setVisibility(isTypeSupported(index) ? VISIBLE : GONE);
    }

    @Override
    public void onStateChanged(int index, boolean selected) {
    }

    @Override
    public void initClickListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelected(!isSelected());
                if (toolWrapper != null && toolWrapper.magicToolView != null) {
                    toolWrapper.magicToolView.undo();
                }
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(AppTools.getString(R.string.media_sdk_btn_switch));
        setIcon(R.drawable.media_sdk_ic_camera);
    }
}
