/*
 * Model of the speed-test address response that DetectCallback receives; DetectResultTask reads
 * its flag and domains to decide what to run and passes the whole object on to the probe tasks.
 */
package com.dalveren.sz.networkmonitor.data;

import java.io.Serializable;

public class NetworkDetectResModel implements Serializable {

    private boolean start_mtr = false;

    /**
     * Both flags start false and stay false when the JSON omits them, because Gson runs the
     * default constructor; start_detect is copied into NetBasicModel.shouldDetect.
     */
    private boolean start_detect = false;

    private String video_url;

    private String image_url;

    /**
     * A null or empty domain makes DetectResultTask skip the matching probe.
     */
    private String video_domain;

    private String image_domain;//图片地址domain

    public String getImage_domain() {
        return image_domain;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getVideo_domain() {
        return video_domain;
    }

    public String getVideo_url() {
        return video_url;
    }

    public boolean isStart_detect() {
        return start_detect;
    }

    public boolean isStart_mtr() {
        return start_mtr;
    }

    public void setImage_domain(String image_domain) {
        this.image_domain = image_domain;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setStart_detect(boolean start_detect) {
        this.start_detect = start_detect;
    }

    public void setStart_mtr(boolean start_mtr) {
        this.start_mtr = start_mtr;
    }

    public void setVideo_domain(String video_domain) {
        this.video_domain = video_domain;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    /**
     * Builds the text DetectResultTask writes to its log for each non-null response.
     */
    @Override
    public String toString() {
        return "NetworkDetectResModel{" +
                "start_mtr=" + start_mtr +
                "start_detect=" + start_detect +
                ", video_url='" + video_url + '\'' +
                ", image_url='" + image_url + '\'' +
                ", video_domain='" + video_domain + '\'' +
                ", image_domain='" + image_domain + '\'' +
                '}';
    }
}
