package com.dalveren.luban.module.block.business.model

import com.dalveren.luban.module.block.business.LuBanMethodBeatUtil

/**
 * Record of an invoke [index], linked to the [next] record
 * [desc] description of the invoke
 * [remove] sets [enabled] to false and unlinks it from the pileup list
 */
internal class IndexRecord(var index: Int, var enabled: Boolean = true) {
    var desc: String? = null
    var next: IndexRecord? = null

    /**
     * Sets enabled to false even when this record is not in the pileup list. The walk stops at the
     * first match and leaves the rest of the list untouched.
     */
    fun remove() {
        enabled = false
        var prev: IndexRecord? = null
        var head = LuBanMethodBeatUtil.pileupHead

        while (head != null) {
            // IndexRecord does not override equals, so this matches by identity.
            if (head == this) {
                if (prev != null) {
                    prev.next = head.next
                } else {
                    LuBanMethodBeatUtil.pileupHead = head.next
                }
                // The removed record no longer points into the list.
                head.next = null
                break
            }
            prev = head
            head = head.next
        }
    }

    override fun toString() = "IndexRecord(index=$index, desc=$desc)"
}
