/*
 * Immutable result of a main-color measurement: duration, main color ratio, color count and image
 * size, with value-based equality.
 */
package com.dalveren.luban.module.pageloading.data;

public final class SingleColorRatio {
    public final long duration;
    public final double mainColorRatio;
    public final int colorCount;
    public final int imgWidth;
    public final int imgHeight;

    public SingleColorRatio(long duration, double mainColorRatio, int colorCount, int imgWidth, int imgHeight) {
        this.duration = duration;
        this.mainColorRatio = mainColorRatio;
        this.colorCount = colorCount;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
    }

    @Override
    public String toString() {
        return "SingleColorRatio(duration=" + duration + ", mainColorRatio=" + mainColorRatio + ", colorCount=" + colorCount + ", imgWidth=" + imgWidth + ", imgHeight=" + imgHeight + ')';
    }

    @Override
    public int hashCode() {
        // Starts from Long.hashCode of duration and folds in each further field with
        // multiply-by-31; Double.hashCode uses the double's bit pattern.
        long result = duration;
        int resultInt = Long.hashCode(result);
        resultInt = resultInt * 31 + Double.hashCode(mainColorRatio);
        resultInt = resultInt * 31 + colorCount;
        resultInt = resultInt * 31 + imgWidth;
        resultInt = resultInt * 31 + imgHeight;
        return resultInt;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference is equal; null or other types fail instanceof and give false.
        if (this != o) {
            if (o instanceof SingleColorRatio) {
                SingleColorRatio other = (SingleColorRatio) o;
                // Double.compare matches Double.hashCode: NaN equals NaN and 0.0 differs from
                // -0.0, so equal objects always hash alike.
                if (duration == other.duration && Double.compare(mainColorRatio, other.mainColorRatio) == 0 && colorCount == other.colorCount && imgWidth == other.imgWidth && imgHeight == other.imgHeight) {
                    return true;
                }

                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }
}
