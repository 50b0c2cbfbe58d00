/*
 * Supplies a new PermissionList on each get call, holding a single ExactAlarmPermission bound to
 * the component's application.
 */
package com.dalveren.app.application

import com.dalveren.addon.permissions.impl.PermissionList
import com.dalveren.addon.permissions.impl.special.ExactAlarmPermission
import javax.inject.Provider

class PermissionsProvider(val component: AppComponent) :
    Provider<PermissionList> {
    override fun get(): PermissionList =
        PermissionList(
            arrayListOf(
                ExactAlarmPermission(
                    component.application,
                ),
            ),
        )
}
