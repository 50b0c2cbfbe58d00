package com.dalveren.app.react.protocol;

/**
 * The props a React page opens with, handed to it as JSON in the "pushData" extra.
 */
public class PushData {
    private final String props;

    public PushData(String props) {
        this.props = props;
    }

    /** The props text; empty when none was given. */
    public String getPropsString() {
        return props == null ? "" : props;
    }
}
