/*
 * Holds a shop id, page size and user name, all read-only.
 */
package com.dalveren.plugins.chatinterface.product.param

class UserProductParams(val shopId: Int, val pageSize: Int, val userName: String)
