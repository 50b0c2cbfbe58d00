/*
 * Exposes the PageInfo of a tracked page through a single getter.
 */
package com.dalveren.luban.common.utils.page;

public interface PageTracking {
  PageInfo getPageInfo();

}
