package com.dalveren.sz.mediasdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.fragment.MediaTemplatePickFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The album that fills a template's media slots: it hosts the template pick fragment with the
 * template's params, passes the preview's selection changes on to the listeners, and returns the
 * preview's final result to the screen that opened it.
 */
public class SSZMediaTemplateAlbumActivity extends BaseActivity {

    public interface ISelectMediaChangeListener {
        void onSelectedChanged(ArrayList<SSZLocalMedia> selectMedia, int currentPosition);
    }

    public final List<ISelectMediaChangeListener> selectMediaChangeListeners = new ArrayList<>();
    public SSZMediaGlobalConfig config;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_sdk_activity_template_album);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            config = extras.getParcelable("config");
        }
        if (savedInstanceState == null) {
            MediaTemplatePickFragment fragment = new MediaTemplatePickFragment();
            Bundle args = extras != null ? new Bundle(extras) : new Bundle();
            args.putParcelable("media_sdk_param", config);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.template_album_container, fragment).commit();
        }
    }

    @Override
    public String getJobId() {
        return config != null ? config.getJobId() : "";
    }

    /** Request 100 is the fullscreen preview: OK is the final pick, any other result a changed selection. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 100 || data == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        ArrayList<SSZLocalMedia> selected = data.getParcelableArrayListExtra("preview_result_selected_list");
        int position = data.getIntExtra("preview_result_selected_pos", 0);
        for (ISelectMediaChangeListener listener : new ArrayList<>(selectMediaChangeListeners)) {
            listener.onSelectedChanged(selected, position);
        }
    }
}
