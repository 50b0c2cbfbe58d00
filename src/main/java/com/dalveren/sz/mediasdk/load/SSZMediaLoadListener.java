/*
 * An empty listener type; it declares no methods for implementers.
 */
package com.dalveren.sz.mediasdk.load;

public interface SSZMediaLoadListener {
}
