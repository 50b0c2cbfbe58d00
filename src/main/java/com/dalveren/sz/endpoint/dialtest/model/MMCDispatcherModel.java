package com.dalveren.sz.endpoint.dialtest.model;

/**
 * One entry of the dial scheduler's dispatch list: the task to run, the loop gap in seconds, and
 * whether it opens a new loop (and so waits the gap before it starts).
 */
public class MMCDispatcherModel {
    public MMCEndpointDetect.MMCDialTaskModel subTask;
    public int gap;
    public boolean loopFlag;
}
