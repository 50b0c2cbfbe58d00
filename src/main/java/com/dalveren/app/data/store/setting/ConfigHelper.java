package com.dalveren.app.data.store.setting;

import com.dalveren.app.util.ValueProvider;

import java.lang.reflect.Field;
import java.util.Map;

public class ConfigHelper {
  private ConfigHelper(){}

  /**
   * Returns value when it is non-null; otherwise returns supplier.get(), or fallback.get() when that is null.
   */
  public static <T1> T1 configFrom(final T1 value, final ValueProvider<T1> supplier, final ValueProvider<T1> fallback ) {
    if(value != null){
      return value;
    }
      final T1 supplied = supplier.get();
      if(supplied != null){
        return supplied;
      }
      return fallback.get();
  }

  // Copies every non-null declared field of the source onto the target.
  private static <T1,T2> void copy(T1 t1, T2 t2) throws IllegalAccessException, NoSuchFieldException {
    for(Field field: t1.getClass().getDeclaredFields()){
      final Object value = field.get(t1);
      if(value != null){
        field.set(t2,value);
      }
    }
  }

  private static final String REGION_CODE = "ES";
  private static final String DEFAULT ="default";

  /**
   * Lookup order is the "ES" entry, then "default", then defaultValue. containsKey is used, so a
   * key mapped to null returns null rather than falling through.
   */
  public static<T> T getConfig(final Map<String,T> map, final T defaultValue) {
    if(map != null) {
      if(map.containsKey(REGION_CODE)) {
        return map.get(REGION_CODE);
      }else if(map.containsKey(DEFAULT)) {
        return map.get(DEFAULT);
      }
    }
    return defaultValue;
  }
}
