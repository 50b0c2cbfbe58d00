/*
 * Turns a magic mode and its file into a renderable for the video engine, with one entry point for
 * the edit page and one for the capture page. Modes 0 and 2 to 4 are built the same way by both,
 * except that the capture page passes the entity's gallery background info where the edit page
 * passes null. Mode 1 differs: the edit page builds a one-entry group, and the capture page builds
 * a package renderable.
 */
package com.dalveren.sz.mediasdk.magic;

import com.dalveren.sz.mediasdk.MediaSdkUtils;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.videorecorder.utils.MediaFileInfo;
import com.dalveren.videorecorder.videoengine.render.RenderUtils;
import com.dalveren.videorecorder.videoengine.renderable.ExtraInfoEntry;
import com.dalveren.videorecorder.videoengine.renderable.RenderableGroup;
import com.dalveren.videorecorder.videoengine.renderable.MaskVideoRenderable;
import com.dalveren.videorecorder.videoengine.renderable.PackageRenderable;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

import java.util.ArrayList;

/**
 * 创建 Magic 特效 Renderable 的工厂类
 */
public class MagicRenderableFactory {

    /**
     * 根据 Magic 类型构建 Renderable
     *
     * @param magicType Magic 类型常量
     *
     * @return Renderable，未知类型返回 null
     */
    public static Renderable createRenderable(int magicType, String path) {
        FeatureToggle2.i("SSZMagicApplier", "getRenderAbleInfo: 编辑页应用magic "
                + " magicType = " + magicType
                + " path = " + path);
        // Modes 2, 3 and 4 all go through MediaSdkUtils.analyze and differ only in the code
        // passed: 5, 9 and 11.
        switch (magicType) {
            case 0: {
                return new MaskVideoRenderable(path, true, null, false, null);
            }
            case 1: {
                // The group holds a single ExtraInfoEntry of type 14 for the path, with a start of
                // 0 and media info parsed from the same file. The group itself is built with type
                // 3.
                ArrayList<Renderable> childList = new ArrayList<>();
                MediaFileInfo bgInfo = RenderUtils.parseMediaFileInfo(path, true);
                ExtraInfoEntry visualBg = new ExtraInfoEntry(14, path, 0, 92233720368547758L, bgInfo);
                childList.add(visualBg);
                return new RenderableGroup(childList, 3);
            }
            case 2: {
                return MediaSdkUtils.analyze(path, null, 5);
            }
            case 3: {
                return MediaSdkUtils.analyze(path, null, 9);
            }
            case 4: {
                return MediaSdkUtils.analyze(path, null, 11);
            }
        }

        return null;
    }


    /**
     * 将 SSZMediaMagicEffectEntity 转换为 Renderable
     *
     * @param magicEntity 特效
     * @param callBySwitch 由开关应用
     * @param callByClick 由点击应用
     *
     * @return Renderable
     */
    public static Renderable parseMagicEntity(SSZMediaMagicEffectEntity magicEntity, boolean callBySwitch, boolean callByClick) {
        // magicEntity must be non-null, because its mode is read before anything else.
        int magicMode = magicEntity.getMagicMode();
        FeatureToggle2.i("SSZMagicApplier", "parserMagicEntity: 拍摄页应用magic "
                + "magicType = " + magicMode
                + " callBySwitch = " + callBySwitch
                + " callByClick = " + callByClick);

        switch (magicMode) {
            case 0: {
                return new MaskVideoRenderable(magicEntity.getMagicPath(), true, null, false, null);
            }
            case 1: {
                // The flag is true only for a click that did not come through a switch. A click
                // alone gives true, a switch plus a click gives false, and neither gives false.
                boolean zshort = !callBySwitch && callByClick;
                return new PackageRenderable(magicEntity.getMagicPath(), zshort);
            }
            case 2: {
                return MediaSdkUtils.analyze(magicEntity.getMagicPath(), magicEntity.getMediaGalleryBgInfo(), 5);
            }
            case 3: {
                return MediaSdkUtils.analyze(magicEntity.getMagicPath(), magicEntity.getMediaGalleryBgInfo(), 9);
            }
            case 4: {
                return MediaSdkUtils.analyze(magicEntity.getMagicPath(), magicEntity.getMediaGalleryBgInfo(), 11);
            }
        }

        return null;
    }
}
