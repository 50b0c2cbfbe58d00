package com.dalveren.app.data.viewmodel.noti

/**
 * Remembers, for this session, the activities, required actions (by action or order) and action
 * groups the user deleted, so that a late push or sync for one of them is not counted again.
 */
class ActionRequiredDeleteCache {

    private val deletedActivities = HashSet<Long>()
    private val deletedActions = HashSet<Long>()
    private val deletedOrders = HashSet<Long>()
    private val deletedGroups = HashSet<Long>()

    @Synchronized
    fun markActivityDeleted(activityId: Long) {
        deletedActivities.add(activityId)
    }

    @Synchronized
    fun markActionDeleted(actionId: Long, orderId: Long?) {
        deletedActions.add(actionId)
        if (orderId != null) {
            deletedOrders.add(orderId)
        }
    }

    @Synchronized
    fun markGroupDeleted(groupId: Long) {
        deletedGroups.add(groupId)
    }

    /** False for an activity the user deleted. */
    @Synchronized
    fun shouldAddActivity(activityId: Long, folderType: Int): Boolean = !deletedActivities.contains(activityId)

    /** False for a required action deleted by its id or by its order. */
    @Synchronized
    fun shouldAddAr(actionId: Long, orderId: Long?, actionType: Int): Boolean =
        !deletedActions.contains(actionId) && (orderId == null || !deletedOrders.contains(orderId))

    @Synchronized
    fun getGroupDeleted(groupId: Long): Boolean = deletedGroups.contains(groupId)
}
