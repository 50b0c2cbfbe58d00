/*
 * Answers three questions for repeated work: whether to repeat again, whether to start at once,
 * and how long the next interval is.
 */
package com.dalveren.luban.threads;

public interface RepeatSchedule {

  boolean shouldRepeat();

  boolean runImmediately();

  long nextInterval();
}
