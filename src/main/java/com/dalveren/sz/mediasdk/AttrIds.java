/*
 * Holds fixed integer arrays of attribute ids, one array per named view group, such as the beauty
 * panel, crop view, slider and timeline. An entry's position in its array is the only order the
 * code gives it, so reordering or inserting entries shifts the position of every entry after it.
 */
package com.dalveren.sz.mediasdk;

public final class AttrIds {
    public static final int[] attrsBeautyPanel = {2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055};
    public static final int[] attrsBottomBar = {2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252};
    public static final int[] attrsCardView = {2130969457};
    public static final int[] attrsCropView = {16843037, 2130969787, 2130969788, 2130969789, 2130969790, 2130969791, 2130969792, 2130969793, 2130969794, 2130969795, 2130969797, 2130969799, 2130969801};
    public static final int[] attrsIcon = {2130969316};
    public static final int[] attrsRoundedImage = {2130969026, 2130969535, 2130969783, 2130969784, 2130969785, 2130970078, 2130970092};
    public static final int[] attrsSlider = {2130969669, 2130969670, 2130969671, 2130969672};
    public static final int[] attrsStickerView = {2130968665, 2130968666, 2130968667, 2130969433};
    public static final int[] attrsTabLayout = {2130969716};
    public static final int[] attrsTimeline = {2130969751, 2130969752, 2130969753, 2130969754, 2130969755, 2130969756, 2130969757, 2130969758, 2130969759, 2130969760, 2130969761};
}
