/*
 * Prebuilt map from each CheckType to its Check instance, filled once in the constructor so
 * lookups need no further setup.
 */
package com.dalveren.security.integrity.checks;

import java.util.HashMap;

public final class CheckRegistry
  extends HashMap<CheckType, Check>
{
  public CheckRegistry()
  {
    put(CheckType.SIGNATURE, new SignatureCheck());
    put(CheckType.NATIVE_METHOD, new MethodCheck());
    put(CheckType.APK_SIGNATURE, new ApkEntryCheck());
    put(CheckType.NATIVE_LIBRARY, new NativeLibCheck());
  }
}
