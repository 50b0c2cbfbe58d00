package com.dalveren.validate;

import com.dalveren.ubt.model.TrackingEvent2;

/**
 * Interface definition for a callback to be invoked for tasks when certain validation happen.
 */
public interface ValidateCallback {

    /*
        Invoked for tasks when validation passed.
     */
    void onValidated(TrackingEvent2 event2);

}
