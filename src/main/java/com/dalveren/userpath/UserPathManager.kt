/*
 * Keeps one process-wide path of visited nodes and stamps each tracking event with where the user
 * came from. fillEvent sets the event's previous id and source from the node at currentIndex, or
 * from a fixed root placeholder while currentIndex is -1. reset returns all of this shared state
 * to that empty start.
 */
package com.dalveren.userpath

import com.dalveren.ubt.model.PreSource
import com.dalveren.ubt.model.TrackingEvent2

object UserPathManager {

    val firstPreSource: PreSource by lazy {
        PreSource(
                "PATH_ROOT_FIRST",
                "PATH_ROOT_FIRST",
                "PATH_ROOT_FIRST",
                "PATH_ROOT_FIRST",
                null,
                null
        )
    }

    val nodes = mutableListOf<UserPathNode>()
    val nodeIndexMap = mutableMapOf<Int, Int>()

    var currentNode: UserPathNode? = null
    /**
     * -1 means there is no previous node; any other value must be a valid index into nodes, or
     * fillEvent throws IndexOutOfBoundsException.
     */
    var currentIndex = -1

    fun reset() {
        nodeIndexMap.clear()
        nodes.clear()
        currentNode = null
        currentIndex = -1
    }

    fun fillEvent(event: TrackingEvent2, curNode: UserPathNode) {
        val refNode: PreSource?
        val lvId: String

        // the first event
        if (currentIndex == -1) {
            lvId = "PATH_ROOT_FIRST"
            refNode = firstPreSource
        } else {
            lvId = nodes[currentIndex].pathName
            refNode = nodes[currentIndex].model
        }

        event.lvId = lvId
        event.isBack = currentIndex != -1 && nodes[currentIndex].tracked
        event.vId = curNode.pathName
        event.preS = refNode
    }
}
