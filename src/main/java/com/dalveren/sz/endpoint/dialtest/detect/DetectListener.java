/*
 * Empty marker type; DefaultDialDetector implements it without gaining methods.
 */
package com.dalveren.sz.endpoint.dialtest.detect;

public interface DetectListener {

}
