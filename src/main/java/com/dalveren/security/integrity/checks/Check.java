/*
 * One integrity test that takes a Context and returns a status; the implementations shown return 1
 * for pass, 2 for a detected problem and -1 on error.
 */
package com.dalveren.security.integrity.checks;

import android.content.Context;

public abstract interface Check
{
  public abstract int run(Context paramContext);
}
