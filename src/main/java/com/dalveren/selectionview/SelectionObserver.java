/*
 * Empty marker interface; setObserver accepts implementations of it.
 */
package com.dalveren.selectionview;

public interface SelectionObserver {
}
