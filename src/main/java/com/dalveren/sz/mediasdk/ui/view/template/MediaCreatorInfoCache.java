/*
 * Holds one static map of creator info models keyed by string; it starts null.
 */
package com.dalveren.sz.mediasdk.ui.view.template;

import com.dalveren.sz.mediasdk.config.SSZMediaCreatorInfoModel;

import java.util.HashMap;

public class MediaCreatorInfoCache {

  public static HashMap<String, SSZMediaCreatorInfoModel> creatorInfoMap;
}
