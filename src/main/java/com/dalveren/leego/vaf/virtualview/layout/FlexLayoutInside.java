/*
 * Lays out child views with the Yoga flexbox engine by mirroring the view tree as a YogaNode tree.
 * Each ViewBase gets a node built from the string and number attributes of its layout params,
 * cached in params.yogaNode and linked back to the view through the node's data. addView attaches
 * child nodes under this container's root node, and gives leaf children a measure function that
 * calls back into measureComponent. onComMeasure and onComLayout run calculateLayout only when the
 * parent is not another FlexLayoutInside; applyLayoutRecursive then turns Yoga's relative
 * positions into exact measure and layout calls on each child. A nested FlexLayoutInside joins the
 * outer tree and lays out its own children from the outer pass's results.
 */
package com.dalveren.leego.vaf.virtualview.layout;

import android.text.TextUtils;
import android.view.View;
import android.view.View.MeasureSpec;

import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaDirection;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaFlexDirection;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaMeasureFunction;
import com.facebook.yoga.YogaMeasureMode;
import com.facebook.yoga.YogaMeasureOutput;
import com.facebook.yoga.YogaNode;
import com.facebook.yoga.YogaNodeJNIBase;
import com.facebook.yoga.YogaNodeJNIFinalizer;
import com.facebook.yoga.YogaPositionType;
import com.facebook.yoga.YogaWrap;
import com.libra.Utils;
import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.Layout;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;

import java.util.HashMap;
import java.util.Map;

public class FlexLayoutInside extends Layout {
    /**
     * Maps each child passed to addView to its node, so a child is never attached twice and its
     * node can be found again on removal or invalidate.
     */
    private final Map<ViewBase, YogaNode> mYogaNodes = new HashMap<>();
    public static final String TAG = "FlexLayoutInside";
    /**
     * Node of this container, the same object as its params.yogaNode; built lazily by addView or
     * onComMeasure.
     */
    private YogaNode root;

    public FlexLayoutInside(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    /**
     * Runs once per view. The node is attached only if it has no owner yet, so a node already in a
     * tree is not moved. The view is still recorded in the map even when its node is null or not
     * attached.
     */
    private void addNodeToRootNodeIfNeeded(YogaNode root, ViewBase view) {
        if (mYogaNodes.containsKey(view)) {
            return;
        }

        final Params params = view.getComLayoutParams();
        final YogaNode yogaNode = params.yogaNode;
        if (yogaNode != null && root != null) {
            if (yogaNode.getOwner() == null) {
                // Appending at the end keeps Yoga's child order equal to the order of addView
                // calls.
                root.addChildAt(yogaNode, root.getChildCount());
            }
        }

        mYogaNodes.put(view, yogaNode);
    }

    /**
     * Yoga's layout X and Y are relative to the parent node, so offsets add up on the way down: a
     * child at (10,20) inside a node at (5,5) is laid out at (15,25). For this container's own
     * node, measure and layout are skipped and the offsets passed on unchanged. Recursion stops at
     * a nested FlexLayoutInside, which positions its own children in its own onComLayout.
     */
    private void applyLayoutRecursive(YogaNode yogaNode, float offsetX, float offsetY) {
        ViewBase view = (ViewBase) yogaNode.getData();
        if (null != view && view != this) {
            // A GONE view and its whole subtree are neither measured nor laid out.
            if (view.getVisibility() == View.GONE)
                return;

            // Rounding to the nearest pixel, for example a layout X of 10.6 with offset 0 gives
            // 11.
            final int x = Math.round(yogaNode.getLayoutX() + offsetX);
            final int y = Math.round(yogaNode.getLayoutY() + offsetY);
            final int width = Math.round(yogaNode.getLayoutWidth());
            final int height = Math.round(yogaNode.getLayoutHeight());

            // Padding is copied before measuring so the child measures its content inside the
            // padding Yoga has already resolved.
            setChildYogaPadding(view);

            // EXACTLY specs force Yoga's size onto the child. The right and bottom edges come from
            // the measured size, so they match Yoga's size only if the child honours the spec.
            view.measureComponent(MeasureSpec.makeMeasureSpec(width,MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height,MeasureSpec.EXACTLY));
            view.comLayout(x, y, x + view.getComMeasuredWidth(), y + view.getComMeasuredHeight());
        }

        int childCount = yogaNode.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (this.equals(view)) {
                applyLayoutRecursive(yogaNode.getChildAt(i), offsetX, offsetY);
            } else {
                if (!(view instanceof FlexLayoutInside)) {
                    applyLayoutRecursive(
                            yogaNode.getChildAt(i),
                            offsetX + yogaNode.getLayoutX(),
                            offsetY + yogaNode.getLayoutY());
                }
            }
        }
    }

    /**
     * Turns Android measure specs into sizes on the node, then computes the layout of the whole
     * subtree. For example, AT_MOST 500 for width with a yogaWidth of "auto" leaves the width auto
     * and adds a max width of 500.
     */
    private void createLayout(YogaNode yogaNode, int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // EXACTLY fixes the size and AT_MOST only caps it. With AT_MOST or UNSPECIFIED the size
        // an earlier EXACTLY pass set is cleared and the node takes the size from its own params.
        if (heightMode == MeasureSpec.EXACTLY) {
            yogaNode.setHeight(height);
        } else {
            yogaNode.setHeight(Float.NaN);
            setHeight(yogaNode, getComLayoutParams().yogaHeight);
        }
        if (widthMode == MeasureSpec.EXACTLY) {
            yogaNode.setWidth(widthSize);
        } else {
            yogaNode.setWidth(Float.NaN);
            setWidth(yogaNode, getComLayoutParams().yogaWidth);
        }
        if (heightMode == MeasureSpec.AT_MOST) {
            yogaNode.setMaxHeight(height);
        }
        if (widthMode == MeasureSpec.AT_MOST) {
            yogaNode.setMaxWidth(widthSize);
        }

        // Passing NaN gives no outer limit, so only the sizes and maxima set on the node itself
        // bound the result; results are read back through getLayoutWidth and getLayoutHeight.
        yogaNode.calculateLayout(Float.NaN, Float.NaN);
    }

    /**
     * A node already cached on params is returned as is, so the attributes are read only on the
     * first call for a given params object. Each setter skips null or unparseable values, which
     * leaves Yoga's default for that property.
     */
    private YogaNode createYogaNode(ViewBase view, Params params) {
        if (params == null) {
            return null;
        }

        if (params.yogaNode != null) {
            return params.yogaNode;
        }

        YogaNodeJNIBase node = new YogaNodeJNIFinalizer();

        setWidth(node, params.yogaWidth);
        setHeight(node, params.yogaHeight);
        setMinWidth(node, params.yogaMinWidth);
        setMinHeight(node, params.yogaMinHeight);
        setMaxWidth(node, params.yogaMaxWidth);
        setMaxHeight(node, params.yogaMaxHeight);

        setAspectRatio(node, params.yogaAspectRatio);

        setDirection(node, params.yogaDirection);

        setPositionType(node, params.yogaPositionType);
        setPosition(node, params.yogaPositionTop, YogaEdge.TOP);
        setPosition(node, params.yogaPositionRight, YogaEdge.RIGHT);
        setPosition(node, params.yogaPositionBottom, YogaEdge.BOTTOM);
        setPosition(node, params.yogaPositionLeft, YogaEdge.LEFT);
        setMargin(node, params.yogaMarginLeft, YogaEdge.LEFT);
        setMargin(node, params.yogaMarginTop, YogaEdge.TOP);
        setMargin(node, params.yogaMarginRight, YogaEdge.RIGHT);
        setMargin(node, params.yogaMarginBottom, YogaEdge.BOTTOM);
        setBorder(node, params.yogaBorderLeft, YogaEdge.LEFT);
        setBorder(node, params.yogaBorderTop, YogaEdge.TOP);
        setBorder(node, params.yogaBorderRight, YogaEdge.RIGHT);
        setBorder(node, params.yogaBorderBottom, YogaEdge.BOTTOM);

        setPadding(node, params.yogaPaddingLeft, YogaEdge.LEFT);
        setPadding(node, params.yogaPaddingTop, YogaEdge.TOP);
        setPadding(node, params.yogaPaddingRight, YogaEdge.RIGHT);
        setPadding(node, params.yogaPaddingBottom, YogaEdge.BOTTOM);

        setFlexDirection(node, params.yogaFlexDirection);
        setJustifyContent(node, params.yogaJustifyContent);
        setFlexWrap(node, params.yogaFlexWrap);

        setAlignContent(node, params.yogaAlignContent);
        setAlignItems(node, params.yogaAlignItems);
        setAlignSelf(node, params.yogaAlignSelf);

        setFlexGrow(node, params.yogaFlexGrow);
        setFlexShrink(node, params.yogaFlexShrink);
        setFlexBasis(node, params.yogaFlexBasis);

        // Caching on params lets later calls reuse this node, and the data link lets the measure
        // function and applyLayoutRecursive get the view back.
        params.yogaNode = node;
        node.setData(view);

        return node;
    }

    /**
     * Returns null for null or empty input. A plain number goes through Utils.dp2px. A number ending in
     * "rp" has the suffix dropped and goes through Utils.rp2px. Anything else gives null, so callers then
     * try percent or auto.
     */
    private Float getNumber(String value) {
        if (TextUtils.isEmpty(value))
            return null;
        try {
            // A percent string such as "10%" fails this parse and the "rp" check, so it comes back
            // null and getPercent handles it.
            return (float) Utils.dp2px(Float.parseFloat(value));
        } catch (Exception e) {
            try {
                if (value.endsWith("rp")) {
                    Float f = Float.parseFloat(value.substring(0, value.length() - 2));
                    if (f != null)
                        return (float) Utils.rp2px(f);
                }
            } catch (Exception inner) {
            }
        }
        return null;
    }

    /**
     * Returns the raw percentage, not a fraction: "50%" gives 50, while "150%" or "-5%" give null
     * and are ignored.
     */
    private Float getPercent(String value) {
        if (TextUtils.isEmpty(value))
            return null;
        try {
            if (value.endsWith("%")) {
                float f = Float.parseFloat(value.substring(0, value.length() - 1));
                if (0 <= f && f <= 100) {
                    return f;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Exact, case-sensitive match, so "Auto" is not treated as auto.
     */
    private boolean isAuto(String value) {
        return "auto".equals(value);
    }

    /**
     * Finds the node among its owner's children by equality and detaches it. Clearing the data
     * makes the measure function return 0 by 0 for this node if it is still measured. A
     * recalculation happens here only when asked; removeView passes false and leaves it to the
     * next measure pass.
     */
    private void removeViewFromYogaTree(ViewBase view, boolean doCalculate) {
        YogaNode yogaNode = mYogaNodes.get(view);
        if(yogaNode == null){
            return;
        }
        YogaNode parent = yogaNode.getOwner();

        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i).equals(yogaNode)) {
                parent.removeChildAt(i);
                break;
            }
        }

        yogaNode.setData(null);
        mYogaNodes.remove(view);

        if(doCalculate && root != null){
            root.calculateLayout(Float.NaN, Float.NaN);
        }
    }

    /**
     * For this and the other enum setters, an int with no matching Yoga value makes fromInt throw;
     * the exception is logged and the node keeps its earlier setting.
     */
    private void setAlignContent(YogaNode node, Integer align) {
        if (null != align) {
            try {
                node.setAlignContent(YogaAlign.fromInt(align));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setAlignItems(YogaNode node, Integer align) {
        if (null != align) {
            try {
                node.setAlignItems(YogaAlign.fromInt(align));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setAlignSelf(YogaNode node, Integer align) {
        if (null != align) {
            try {
                node.setAlignSelf(YogaAlign.fromInt(align));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setAspectRatio(YogaNode node, Float aspectRatio) {
        if (null != aspectRatio) {
            node.setAspectRatio(aspectRatio);
        }
    }

    /**
     * Borders accept only plain or rp numbers; percent and auto values are ignored.
     */
    private void setBorder(YogaNode node, String n, YogaEdge edge) {
        if (null != getNumber(n)) {
            node.setBorder(edge, getNumber(n));
        }
    }

    /**
     * Reads Yoga's computed padding, with percents already resolved, truncates it to int and
     * copies it to both the native view, if any, and the ViewBase padding fields.
     */
    private void setChildYogaPadding(ViewBase child) {
        final YogaNode yogaNode = child.getComLayoutParams().yogaNode;
        if (null != yogaNode) {
            int paddingLeft = (int) yogaNode.getLayoutPadding(YogaEdge.LEFT);
            int paddingTop = (int) yogaNode.getLayoutPadding(YogaEdge.TOP);
            int paddingRight = (int) yogaNode.getLayoutPadding(YogaEdge.RIGHT);
            int paddingBottom = (int) yogaNode.getLayoutPadding(YogaEdge.BOTTOM);
            if (null != child.getNativeView()) {
                child.getNativeView().setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
            child.setPaddingLeft(paddingLeft);
            child.setPaddingTop(paddingTop);
            child.setPaddingRight(paddingRight);
            child.setPaddingBottom(paddingBottom);
        }
    }

    private void setDirection(YogaNode node, Integer direction) {
        if (null != direction) {
            try {
                node.setDirection(YogaDirection.fromInt(direction));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Like width, height and margin, flex basis tries a number first, then a percent, then auto;
     * any other value leaves it unset.
     */
    private void setFlexBasis(YogaNode node, String f) {
        if (null != getNumber(f)) {
            node.setFlexBasis(getNumber(f));
        } else if (null != getPercent(f)) {
            node.setFlexBasisPercent(getPercent(f));
        } else if (isAuto(f)) {
            node.setFlexBasisAuto();
        }
    }

    private void setFlexDirection(YogaNode node, Integer flexDirection) {
        if (null != flexDirection) {
            try {
                node.setFlexDirection(YogaFlexDirection.fromInt(flexDirection));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setFlexGrow(YogaNode node, Float flexGrow) {
        if (null != flexGrow) {
            node.setFlexGrow(flexGrow);
        }
    }

    private void setFlexShrink(YogaNode node, Float flexShrink) {
        if (null != flexShrink) {
            node.setFlexShrink(flexShrink);
        }
    }

    private void setFlexWrap(YogaNode node, Integer wrap) {
        if (null != wrap) {
            try {
                node.setWrap(YogaWrap.fromInt(wrap));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setHeight(YogaNode node, String n) {
        if (null != getNumber(n)) {
            node.setHeight(getNumber(n));
        } else if (null != getPercent(n)) {
            node.setHeightPercent(getPercent(n));
        } else if (isAuto(n)) {
            node.setHeightAuto();
        }
    }

    private void setJustifyContent(YogaNode node, Integer justifyContent) {
        if (null != justifyContent) {
            try {
                node.setJustifyContent(YogaJustify.fromInt(justifyContent));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setMargin(YogaNode node, String n, YogaEdge edge) {
        if (null != getNumber(n)) {
            node.setMargin(edge, getNumber(n));
        } else if (null != getPercent(n)) {
            node.setMarginPercent(edge, getPercent(n));
        } else if (isAuto(n)) {
            node.setMarginAuto(edge);
        }
    }

    /**
     * Min and max sizes, padding and position accept a number or a percent but not auto.
     */
    private void setMaxHeight(YogaNode node, String n) {
        if (null != getNumber(n)) {
            node.setMaxHeight(getNumber(n));
        } else if (null != getPercent(n)) {
            node.setMaxHeightPercent(getPercent(n));
        }
    }

    private void setMaxWidth(YogaNode node, String n) {
        if (null != getNumber(n)) {
            node.setMaxWidth(getNumber(n));
        } else if (null != getPercent(n)) {
            node.setMaxWidthPercent(getPercent(n));
        }
    }

    private void setMinHeight(YogaNode node, String n) {
        if (null != getNumber(n)) {
            node.setMinHeight(getNumber(n));
        } else if (null != getPercent(n)) {
            node.setMinHeightPercent(getPercent(n));
        }
    }

    private void setMinWidth(YogaNode node, String n) {
        if (null != getNumber(n)) {
            node.setMinWidth(getNumber(n));
        } else if (null != getPercent(n)) {
            node.setMinWidthPercent(getPercent(n));
        }
    }

    private void setPadding(YogaNode node, String n, YogaEdge edge) {
        if (null != getNumber(n)) {
            node.setPadding(edge, getNumber(n));
        } else if (null != getPercent(n)) {
            node.setPaddingPercent(edge, getPercent(n));
        }
    }

    private void setPosition(YogaNode node, String n, YogaEdge edge) {
        if (null != getNumber(n)) {
            node.setPosition(edge, getNumber(n));
        } else if (null != getPercent(n)) {
            node.setPositionPercent(edge, getPercent(n));
        }
    }

    private void setPositionType(YogaNode node, Integer type) {
        if (null != type) {
            try {
                node.setPositionType(YogaPositionType.fromInt(type));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setWidth(YogaNode node, String n) {
        if (null != getNumber(n)) {
            node.setWidth(getNumber(n));
        } else if (null != getPercent(n)) {
            node.setWidthPercent(getPercent(n));
        } else if (isAuto(n)) {
            node.setWidthAuto();
        }
    }

    @Override
    public void addView(ViewBase child) {
        // The root is built from this container's own params, so it is the same node later found
        // in params.yogaNode.
        if (root == null) {
            root = createYogaNode(this, getComLayoutParams());
        }

        if (root != null) {
            // Yoga does not let a node with children also have a measure function, so it is
            // cleared before children are attached.
            root.setMeasureFunction(null);

            // Reuses the node from the map, then the one cached on params, and only then builds a
            // new one.
            YogaNode node = mYogaNodes.containsKey(child) ? mYogaNodes.get(child) :
                    child.getComLayoutParams().yogaNode != null ? child.getComLayoutParams().yogaNode :
                            createYogaNode(child, child.getComLayoutParams());
            // Rebinds the data, which removeViewFromYogaTree sets to null, so a view added again
            // is found by the measure function.
            node.setData(child);

            setChildYogaPadding(child);

            // Leaf children report their size through the callback; a nested FlexLayoutInside gets
            // its size from its own child nodes.
            if (!(child instanceof FlexLayoutInside)) {
                node.setMeasureFunction(new ViewMeasureFunction());
            }

            addNodeToRootNodeIfNeeded(root, child);
        }

        super.addView(child);
    }

    @Override
    public Layout.Params generateParams() {
        return new Layout.Params();
    }

    /**
     * If the argument is a direct child, its node is marked dirty so the next calculateLayout
     * measures it again. Otherwise the call is passed to each nested FlexLayoutInside child and
     * the native view is invalidated.
     */
    public void invalidate(ViewBase parent) {
        if (mYogaNodes.containsKey(parent)) {
            YogaNode yogaNode = mYogaNodes.get(parent);
            yogaNode.dirty();
        } else {
            int childCount = root.getChildCount();
            for (int i = 0; i < childCount; i++) {
                YogaNode child = root.getChildAt(i);
                if (child.getData() instanceof FlexLayoutInside) {
                    ((FlexLayoutInside) child.getData()).invalidate(parent);
                }
            }
            getNativeView().invalidate();
        }
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        // The same node as root, taken from params.
        YogaNode yogaNode = getComLayoutParams().yogaNode;

        try {
            if (!(getParent() instanceof FlexLayoutInside)) {
                // 父容器不是FlexLayoutInside时再重新layout
                createLayout(
                        yogaNode,
                        MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
            }
        } catch (Exception e) {
            // Any exception from the parent check or from the first pass leads to one more full
            // pass with the same bounds.
            createLayout(
                    yogaNode,
                    MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
        }

        // Starting at offset 0,0 places children at Yoga's positions relative to this container's
        // node.
        applyLayoutRecursive(yogaNode, 0, 0);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Derives one side from the other when that side is exact. Mode 1 with an exact width of
        // 300, mAutoDimX 3 and mAutoDimY 2 gives a height of 300 * 2 / 3 = 200; mode 2 with an
        // exact height of 200 gives a width of 300. The result is truncated to int.
        if(this.mAutoDimDirection > 0) {
            switch(this.mAutoDimDirection) {
                case 1:
                    if(MeasureSpec.EXACTLY == MeasureSpec.getMode(widthMeasureSpec)) {
                        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int)((float)MeasureSpec.getSize(widthMeasureSpec) * this.mAutoDimY / this.mAutoDimX), 1073741824);
                    }
                    break;
                case 2:
                    if(MeasureSpec.EXACTLY == MeasureSpec.getMode(heightMeasureSpec)) {
                        widthMeasureSpec = MeasureSpec.makeMeasureSpec((int)((float)MeasureSpec.getSize(heightMeasureSpec) * this.mAutoDimX / this.mAutoDimY), 1073741824);
                    }
            }
        }

        // After the first call this returns the node cached on params, so root stays the same
        // object.
        root = createYogaNode(this, getComLayoutParams());

        try {
            if (!(getParent() instanceof FlexLayoutInside)) {
                // 父容器不是FlexLayoutInside时再remeasure
                createLayout(root, widthMeasureSpec, heightMeasureSpec);
            }
        } catch (Exception e) {
            createLayout(root, widthMeasureSpec, heightMeasureSpec);
        }

        // When this container is nested, the size comes from the outer container's pass, since no
        // calculation ran here.
        setComMeasuredDimension(Math.round(root.getLayoutWidth()), Math.round(root.getLayoutHeight()));
    }

    @Override
    public boolean removeView(ViewBase child) {
        removeViewFromYogaTree(child, false);

        return super.removeView(child);
    }

    @Override
    public boolean isContainer() {
        return true;
    }

    /**
     * Bridges Yoga's measure callback to ViewBase.measureComponent for leaf views.
     */
    public static class ViewMeasureFunction implements YogaMeasureFunction {

        /**
         * Yoga's UNDEFINED mode and any other mode map to UNSPECIFIED.
         */
        private int viewMeasureSpecFromYogaMeasureMode(YogaMeasureMode mode) {
            if (mode == YogaMeasureMode.AT_MOST) {
                return MeasureSpec.AT_MOST;
            } else if (mode == YogaMeasureMode.EXACTLY) {
                return MeasureSpec.EXACTLY;
            }

            return MeasureSpec.UNSPECIFIED;
        }

        @Override
        public long measure(YogaNode node, float width, YogaMeasureMode widthMode, float height, YogaMeasureMode heightMode) {
            ViewBase view = (ViewBase) node.getData();

            if (view != null && !(view instanceof FlexLayoutInside)) {
                // The cast truncates, for example 120.7 becomes 120; a NaN size, as Yoga passes
                // when undefined, becomes 0 in Java.
                view.measureComponent(
                        MeasureSpec.makeMeasureSpec((int) width, viewMeasureSpecFromYogaMeasureMode(widthMode)),
                        MeasureSpec.makeMeasureSpec((int) height, viewMeasureSpecFromYogaMeasureMode(heightMode)));

                // Packs the measured width and height into the single long that Yoga expects.
                return YogaMeasureOutput.make(view.getComMeasuredWidth(), view.getComMeasuredHeight());
            } else {
                return YogaMeasureOutput.make(0, 0);
            }
        }
    }
}
