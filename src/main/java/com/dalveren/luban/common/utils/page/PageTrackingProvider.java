/*
 * Lets an object hand out its PageTracking, from which PageInfo is read.
 */
package com.dalveren.luban.common.utils.page;

public interface PageTrackingProvider {

    PageTracking getPageTracking();
}
