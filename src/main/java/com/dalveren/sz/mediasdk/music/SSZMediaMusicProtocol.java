package com.dalveren.sz.mediasdk.music;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dalveren.es.R;

/**
 * The row under the local music list with the links to the music terms and the community
 * guidelines; the job's music config gives their addresses.
 */
public class SSZMediaMusicProtocol extends LinearLayout {

    public String jobId;

    public SSZMediaMusicProtocol(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.media_sdk_view_music_protocol, this, true);
        findViewById(R.id.tv_music_terms).setOnClickListener(new TermsLinkClickListener(this));
        findViewById(R.id.tv_music_guidelines).setOnClickListener(new GuidelinesLinkClickListener(this));
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }
}
