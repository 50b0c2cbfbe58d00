package com.dalveren.app.ui.home.native_home.service.data;

/**
 * [DATA]: 数据源接入
 */
public abstract class HomeDataSource {
    /**
     * 主标题
     *
     * @return 主标题
     */
    public abstract String getTitle();

    /**
     * 副标题
     *
     * @return 副标题
     */
    public abstract String getSubtitle();

    /**
     * 数据源类型
     *
     * @return 数据源类型
     */
    public abstract String getType();
}
