package com.dalveren.luban.api.custom;

import java.util.List;

/**
 * Fluent builder: each with* call returns the builder for chaining, and report() ends the chain.
 * CustomModuleApi.newEvent may return null instead of a builder.
 */
public interface EventBuilder {
    /**
     * Set the event tag.
     *
     * @param tag ordinary string.
     * @return the builder.
     */
    EventBuilder withTag(String tag);

    /**
     * Set the event value.
     *
     * @param value double.
     * @return the builder.
     */
    EventBuilder withValue(double value);

    /**
     * Set the doubles for event.
     *
     * @param values the doubles.
     * @return the builder.
     */
    EventBuilder withDoubles(List<Double> values);

    /**
     * Set the strings for event.
     *
     * @param values the strings.
     * @return the builder.
     */
    EventBuilder withStrings(List<String> values);

    /**
     * Report the event.
     */
    void report();

}
