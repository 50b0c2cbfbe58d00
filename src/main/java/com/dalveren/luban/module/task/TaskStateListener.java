/*
 * Declares two Kotlin suspend hooks, beforeRun and beforeFinish, in their Java form: each takes a
 * Continuation and returns Object.
 */
package com.dalveren.luban.module.task;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface TaskStateListener {

  Object beforeRun(Continuation<? super Unit> p0);

  Object beforeFinish(Continuation<? super Unit> p0);
}
