/*
 * Plain holder for one rule parsed by MethodCheck: target class, method name, parameter type
 * names, kind and label.
 */
package com.dalveren.security.integrity.checks;

import java.util.List;

public final class ProbeRule {
  public String methodName;
  public String className;
  public List<String> paramTypes;
  public int kind;
  public String label;
}
