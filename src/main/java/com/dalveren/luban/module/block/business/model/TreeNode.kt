package com.dalveren.luban.module.block.business.model

import java.util.LinkedList

/**
 * Tree node
 * [event]: BlockEvent info
 * [parent]: Parent node
 * [children]: Child nodes, latest added first
 */
internal class TreeNode(
    val event: BlockEvent?,
    var parent: TreeNode?,
) {
    var children = LinkedList<TreeNode>()

    fun addChild(node: TreeNode) {
        // Adding at the front keeps the newest child first.
        children.addFirst(node)
    }

    /**
     * A node with no event, such as a root, reports index 0.
     */
    val index get() = event?.index ?: 0
}
