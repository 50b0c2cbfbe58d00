/*
 * Mutable rectangle (top, left, width, height) tagged with a fixed boxId, which
 * SelectionController methods take and return. Equality, hashing and printing all use the same
 * five fields.
 */
package com.dalveren.selectionview;

public final class Box2 {
    /**
     * Shared sentinel with boxId -1 and all geometry zero; any Box2 holding those same values
     * equals it.
     */
    public static final Box2 EMPTY = new Box2(-1, 0, 0, 0, 0);

    public final int boxId;
    public int height;
    public int left;
    public int top;
    public int width;

    /**
     * Arguments run id, top, left, width, height, which is not the order the fields are declared
     * in.
     */
    public Box2(int boxId, int top, int left, int width, int height) {
        this.boxId = boxId;
        this.top = top;
        this.left = left;
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Box2)) return false;
        Box2 box = (Box2) o;
        return this.boxId == box.boxId
                && this.top == box.top
                && this.left == box.left
                && this.width == box.width
                && this.height == box.height;
    }

    @Override
    public int hashCode() {
        // Example: Box2(1, 0, 0, 0, 0) hashes to 1*31^4 = 923521. The arithmetic wraps silently on
        // int overflow, and the hash changes whenever a field is reassigned.
        return (((((this.boxId * 31 + this.top) * 31 + this.left) * 31 + this.width) * 31)
                + this.height);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Box(boxId=");
        sb.append(this.boxId);
        sb.append(", top=");
        sb.append(this.top);
        sb.append(", left=");
        sb.append(this.left);
        sb.append(", width=");
        sb.append(this.width);
        sb.append(", height=");
        sb.append(this.height);
        sb.append(')');
        return sb.toString();
    }
}
