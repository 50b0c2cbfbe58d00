package com.dalveren.sz.mediasdk.ui.view.tool;

import android.content.Context;
import android.view.View;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.BaseToolItemView;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.FlashToolItemView;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.SSZSubToolItemView;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.SwitchCameraItemView;
import com.ixtefen.android.appkit.tools.AppTools;

/**
 * Builds the camera tool icons by type (1 magic, 2 beauty, 4 timer, 5 speed, 6 flash, 7 switch
 * camera, 8 pause) and turns the left-corner item into one of them. A click opens the tool's panel
 * through the wrapper the item holds by then.
 */
public class ToolFactory {
    public final Context context;
    public ToolWrapper toolWrapper;

    public ToolFactory(Context context) {
        this.context = context;
    }

    /** Null for a type that has no icon. */
    public BaseToolItemView createIconTool(int type, int supportMode) {
        BaseToolItemView item;
        if (type == 6) {
            item = new FlashToolItemView(context);
        } else if (type == 7) {
            item = new SwitchCameraItemView(context);
        } else if (type == 1 || type == 2 || type == 4 || type == 5 || type == 8) {
            item = new BaseToolItemView(context, null);
            setup(item, type);
        } else {
            return null;
        }
        item.setToolType(type);
        item.setSupportMode(supportMode);
        return item;
    }

    public boolean setupMagicSubTool(SSZSubToolItemView item, int supportMode) {
        return setupSubTool(item, 1, supportMode);
    }

    public boolean setupBeautySubTool(SSZSubToolItemView item, int supportMode) {
        return setupSubTool(item, 2, supportMode);
    }

    public boolean setupTimerSubTool(SSZSubToolItemView item, int supportMode) {
        return setupSubTool(item, 4, supportMode);
    }

    public boolean setupSpeedSubTool(SSZSubToolItemView item, int supportMode) {
        return setupSubTool(item, 5, supportMode);
    }

    public boolean setupPauseSubTool(SSZSubToolItemView item, int supportMode) {
        return setupSubTool(item, 8, supportMode);
    }

    /** The left item takes the tool only when it is shown in the photo or video mode. */
    private boolean setupSubTool(SSZSubToolItemView item, int type, int supportMode) {
        item.setToolType(type);
        item.setSupportMode(supportMode);
        setup(item, type);
        return item.isTypeSupported(supportMode);
    }

    private void setup(final BaseToolItemView item, final int type) {
        switch (type) {
            case 1:
                item.setTitle(AppTools.getString(R.string.media_sdk_btn_name_magic));
                item.setIcon(R.drawable.media_sdk_ic_magic);
                break;
            case 2:
                item.setTitle(AppTools.getString(R.string.media_sdk_btn_name_beauty));
                item.setIcon(R.drawable.media_sdk_ic_beauty);
                break;
            case 4:
                item.setTitle(AppTools.getString(R.string.media_sdk_btn_name_timer));
                item.setIcon(R.drawable.media_sdk_ic_timer);
                break;
            case 5:
                item.setTitle(AppTools.getString(R.string.media_sdk_btn_name_speed));
                item.setIcon(R.drawable.media_sdk_ic_speed);
                break;
            default:
                item.setTitle(AppTools.getString(R.string.media_sdk_btn_name_pause));
                item.setIcon(R.drawable.media_sdk_ic_music_pause);
                break;
        }
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolWrapper wrapper = item.toolWrapper;
                if (wrapper == null || !(wrapper.toolStateView instanceof SSZMediaToolPanel)) {
                    return;
                }
                SSZMediaToolPanel panel = (SSZMediaToolPanel) wrapper.toolStateView;
                if (type == 1) {
                    wrapper.showPanel();
                } else if (type == 2) {
                    panel.beautyPanelHelper.setExpanded(true);
                } else if (type == 4) {
                    // The timer and the speed panel are switches: the item shows their state.
                    if (wrapper.magicToolView.setFlipped(!item.isSelected())) {
                        item.setSelected(!item.isSelected());
                    }
                } else if (type == 5) {
                    item.setSelected(!item.isSelected());
                    panel.setLocked(item.isSelected());
                } else {
                    panel.timerPauseHelper.setExpanded(true);
                }
            }
        });
    }
}
