package com.dalveren.luban.common.utils.page;

import com.dalveren.luban.common.model.page.PageInfo;

/**
 * Implemented by objects that can report a PageInfo for their current page.
 */
public interface PageTracking {
  PageInfo getPageInfo();

}
