/*
 * Save-image result in which error 0 marks success and the no-argument constructor yields error 1,
 * while data is never set.
 */
package com.dalveren.feeds.mediapick.rn.data;

import java.io.Serializable;

@SuppressWarnings("unused")
public class SaveImageRnResult implements Serializable {
    private int error;
    private Object data;

    public SaveImageRnResult() {
        this(1);
    }

    public SaveImageRnResult(int error) {
        this.error = error;
    }
}
