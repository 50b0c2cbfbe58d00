/*
 * An empty abstract base type with no members of its own.
 */
package com.dalveren.sz.mediasdk.inter;

public abstract class SSZMediaInterBase {
}
