/*
 * Declares one Kotlin suspend run method in its Java form: it takes a Continuation and returns
 * Object.
 */
package com.dalveren.luban.threads;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface CoroutineTask {

  Object run(Continuation<? super Unit> p0);
}
