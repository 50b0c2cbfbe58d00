/*
 * Callback interface whose single method signals that data changed, passing no details.
 */
package com.dalveren.sz.endpoint.endpointservice.datainterface;

public interface DataCallback {

    void onDataChanged();
}
