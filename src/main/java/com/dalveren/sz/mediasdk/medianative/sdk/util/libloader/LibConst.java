/*
 * Names the native libraries of the media SDK and keeps two shared sets of those names.
 * SET_EXCLUDE_X86 is filled once at class load with smm and MNN. SET_UNLOAD_LIB_NAME starts empty
 * and is filled only by fullUnLoadSet.
 */
package com.dalveren.sz.mediasdk.medianative.sdk.util.libloader;

import java.util.HashSet;
import java.util.Set;

public class LibConst {

    public static final String LIB_MMC = "media_mmc";

    public static final String LIB_MMC_AFX = "mmcafx";

    public static final String LIB_MMU = "media_mmu";

    public static final String LIB_SDK = "media_sdk";

    //通用
    public static final String LIB_COMMON = "media_common";

    //smm库
    public static final String LIB_SMM = "smm";

    //MNN库
    public static final String LIB_MNN = "MNN";

    public static Set<String> SET_UNLOAD_LIB_NAME = new HashSet<>();

    public static Set<String> SET_EXCLUDE_X86 = new HashSet<>();
    static {
        SET_EXCLUDE_X86.add(LIB_SMM);
        SET_EXCLUDE_X86.add(LIB_MNN);
    }

    public static void fullUnLoadSet() {
        // Clearing first means repeated calls leave exactly these seven names, with nothing left
        // over from earlier contents.
        SET_UNLOAD_LIB_NAME.clear();
        SET_UNLOAD_LIB_NAME.add(LIB_MMU);
        SET_UNLOAD_LIB_NAME.add(LIB_MMC_AFX);
        SET_UNLOAD_LIB_NAME.add(LIB_MMC);
        SET_UNLOAD_LIB_NAME.add(LIB_COMMON);
        SET_UNLOAD_LIB_NAME.add(LIB_SDK);
        SET_UNLOAD_LIB_NAME.add(LIB_MNN);
        SET_UNLOAD_LIB_NAME.add(LIB_SMM);
    }

}
