/*
 * Wraps a list of Permission items into one value that can be passed around.
 */
package com.dalveren.addon.permissions.impl

import com.dalveren.addon.permissions.Permission

class PermissionList(val items: List<Permission>)
