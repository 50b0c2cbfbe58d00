/*
 * A PointF that can normalize itself in place and give the signed angle between two vectors in
 * degrees.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.multitouch;

import android.graphics.PointF;

public class Vector2D extends PointF {

    public Vector2D() {
    }

    public Vector2D(float x, float y) {
        super(x, y);
    }

    public void normalize() {
        float p = (float) Math.sqrt(this.x * this.x + this.y * this.y);
        this.x /= p;
        this.y /= p;
    }

    /**
     * Both arguments are normalized in place, and the result is b's direction minus a's; for
     * example, a=(1,0) and b=(0,1) give 90.
     */
    public static float getAngle(Vector2D a, Vector2D b) {
        a.normalize();
        b.normalize();
        return (float) ((Math.atan2(b.y, b.x) - Math.atan2(a.y, a.x)) * (180 / Math.PI));
    }

}
