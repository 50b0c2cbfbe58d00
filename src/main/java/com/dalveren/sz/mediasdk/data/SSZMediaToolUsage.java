package com.dalveren.sz.mediasdk.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The tools used to make a result: on the camera page, per edited item, and the template.
 */
public class SSZMediaToolUsage implements Serializable {

    private SSZMediaPageToolUsage camera;
    private ArrayList<SSZMediaPageToolUsage> edit;
    private SSZMediaTemplateUsage template;

    public SSZMediaPageToolUsage getCamera() {
        return camera;
    }

    public void setCamera(SSZMediaPageToolUsage camera) {
        this.camera = camera;
    }

    public ArrayList<SSZMediaPageToolUsage> getEdit() {
        return edit;
    }

    public void setEdit(ArrayList<SSZMediaPageToolUsage> edit) {
        this.edit = edit;
    }

    public SSZMediaTemplateUsage getTemplate() {
        return template;
    }

    public void setTemplate(SSZMediaTemplateUsage template) {
        this.template = template;
    }
}
