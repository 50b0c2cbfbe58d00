package com.dalveren.security.integrity.checks;

/**
 * The kinds of integrity check that CheckRegistry holds.
 */
public enum CheckType
{
  SIGNATURE,
  NATIVE_METHOD,
  APK_SIGNATURE,
  NATIVE_LIBRARY
}
