/*
 * Loads the list of media templates and delivers it through one LoadCallback.
 */
package com.dalveren.sz.mediasdk.load;

import com.dalveren.sz.mediasdk.config.SSZMediaTemplateModel;

import java.util.ArrayList;

public interface TemplateLoader {

    void load(LoadCallback<ArrayList<SSZMediaTemplateModel>> callback);
}
