/*
 * Serializable bean that describes how the UI fits the screen: whether the status bar and the
 * bottom function area are used, their heights, the total UI size, a top margin and the height
 * left over. Setters store values as given, with no checks and no derived fields, so callers must
 * keep the heights consistent. toString is the only method with logic.
 */
package com.dalveren.sz.mediasdk.data;

import java.io.Serializable;

public class AdaptRegion implements Serializable {

    /**
     * 是否占用状态栏区域
     */
    private boolean useStatusBar;
    /**
     * 状态栏高度
     */
    private int statusBarHeight;
    /**
     * 是否占用底部功能区域
     */
    private boolean useFunctionBottom;
    /**
     * 功能区域高度
     */
    private int functionBottomHeight;

    /**
     * 总UI区域宽度
     */
    private int uiWidth;
    /**
     * 总UI区域高度
     */
    private int uiHeight;
    /**
     * Top offset in the same units as the other heights; it is stored as given and no other field
     * is derived from it.
     */
    private int marginTop;
    /**
     * 剩余的适配区域高度
     */
    private int remainHeight;

    public int getFunctionBottomHeight() {
        return functionBottomHeight;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getRemainHeight() {
        return remainHeight;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public int getUiHeight() {
        return uiHeight;
    }

    public int getUiWidth() {
        return uiWidth;
    }

    public boolean isUseFunctionBottom() {
        return useFunctionBottom;
    }

    public boolean isUseStatusBar() {
        return useStatusBar;
    }

    public void setFunctionBottomHeight(int functionBottomHeight) {
        this.functionBottomHeight = functionBottomHeight;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public void setRemainHeight(int remainHeight) {
        this.remainHeight = remainHeight;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public void setUiHeight(int uiHeight) {
        this.uiHeight = uiHeight;
    }

    public void setUiWidth(int uiWidth) {
        this.uiWidth = uiWidth;
    }

    public void setUseFunctionBottom(boolean useFunctionBottom) {
        this.useFunctionBottom = useFunctionBottom;
    }

    public void setUseStatusBar(boolean useStatusBar) {
        this.useStatusBar = useStatusBar;
    }

    /**
     * Reports only the two usage flags and the width and height. For useStatusBar true,
     * useFunctionBottom false and a 1080x1920 UI the result is "占用状态栏区域 不占用底部功能区域 宽度：1080
     * 高度：1920". Heights, margin and remaining height are left out.
     */
    @Override
    public String toString() {
        String result;
        if (useStatusBar) {
            result = "占用状态栏区域 ";
        } else {
            result = "不占用状态栏区域 ";
        }
        if (useFunctionBottom) {
            result += "占用底部功能区域 ";
        } else {
            result += "不占用底部功能区域 ";
        }
        result += "宽度：" + uiWidth;
        result += " 高度：" + uiHeight;
        return result;
    }
}
