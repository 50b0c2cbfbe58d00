/*
 * An empty class with no fields or methods.
 */
package com.dalveren.sz.networkmonitor.mng;

public class NetworkMonitorStub {}
