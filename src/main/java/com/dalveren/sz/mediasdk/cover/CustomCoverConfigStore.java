/*
 * Cover config store that keeps custom cover configs in a mutable HashMap keyed by string.
 */
package com.dalveren.sz.mediasdk.cover;

import java.util.HashMap;
import java.util.Map;

public class CustomCoverConfigStore implements CoverConfigStore {

    public final Map<String, SSZMECustomVideoCoverConfig> customCoverConfigs = new HashMap<>();
}
