package com.dalveren.antifraud.stringguard

/**
 * Base64 decode tables: each byte value maps to its 6-bit digit, -2 for the padding character
 * '=' and -1 for any other character (skipped by the decoder).
 */
object Base64Tables {
    private fun table(alphabet: String): IntArray {
        val table = IntArray(256) { -1 }
        alphabet.forEachIndexed { index, c -> table[c.code] = index }
        table['='.code] = -2
        return table
    }

    /** The standard alphabet (RFC 4648 section 4). */
    @JvmField
    val decodeTable = table("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/")

    /** The URL- and file-name-safe alphabet (RFC 4648 section 5). */
    @JvmField
    val urlSafeDecodeTable = table("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_")
}
