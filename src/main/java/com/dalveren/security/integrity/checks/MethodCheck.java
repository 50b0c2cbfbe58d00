/*
 * Loads probe rules from an encoded JSON array, resolves each rule's class and method or
 * constructor by reflection, and returns 2 as soon as one of them carries the native modifier. All
 * rules are parsed before any probing, so a malformed rule makes the whole check return -1 with
 * nothing probed. toParameterClasses turns a rule's parameter type names into the Class array that
 * reflection needs. The check returns 1 only when every rule resolves and none is native.
 */
package com.dalveren.security.integrity.checks;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.security.StringDecoder;
import com.dalveren.security.integrity.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MethodCheck
  implements Check
{
  /**
   * Encoded JSON array of rule objects; each object must carry the five fields that run reads, and
   * a missing field throws during parsing.
   */
  private static final String rulesJson = StringDecoder.decode("2D0C541D100C544F57061C111F1B1319575954141A170F0F544F57171912041A1C125A140607593705051A1C1617031F191B2517161E1710133B141B17121004555A541810021D1A12554C541210022514151C1711103C18131A545B54051C12544F575E3B1C1703145919141810592501071F1B124D3E5F3A141B12071A1F1359151A1B02101B0258061B5A2517161E1710133F1B13194E575A55061707141B574F2D551C1703145819141810582501071F1B12545B541F1B0154285954030F0610574C44085A0C541D100C544F57051E115459571519140C0D544C5714181107191E1259161A18011018035906185A251C121816020307105459571B12021E1A11544F570218340F0110370707170E545A57061F12574C555E5F2E375459570616041718574C2E285A55020F0510544F440B2A", "vwvvuuvuu");
  
  /**
   * Returns null for a null or empty list, but run checks emptiness first and uses the no-argument
   * lookup instead, so null never reaches reflection from run.
   */
  private static Class[] toParameterClasses(List<String> typeNames)
    throws ClassNotFoundException
  {
    if ((typeNames == null) || (typeNames.size() == 0)) {
      return null;
    }
    ArrayList<Class<?>> classes = new ArrayList<>();
    for (String typeName : typeNames)
    {
      int typeIndex = -1;
      // Switching on hashCode and then checking equals keeps the lookup cheap while ruling out any
      // other name whose hash happens to collide; a match sets typeIndex, otherwise it stays -1.
      switch (typeName.hashCode())
      {
      case -1325958191: 
        if (typeName.equals(StringDecoder.decode("111803141A13", "uwvvvvvuu"))) {
          typeIndex = 3;
        }
        break;
      case 104431: 
        if (typeName.equals(StringDecoder.decode("1F1803", "vvwwuvwuu"))) {
          typeIndex = 0;
        }
        break;
      case 3039496: 
        if (typeName.equals(StringDecoder.decode("140F0112", "vvuwuuvvv"))) {
          typeIndex = 5;
        }
        break;
      case 3052374: 
        if (typeName.equals(StringDecoder.decode("151F1605", "vwwwwuuwv"))) {
          typeIndex = 6;
        }
        break;
      case 3327612: 
        if (typeName.equals(StringDecoder.decode("1B191812", "wvvuuwuvv"))) {
          typeIndex = 1;
        }
        break;
      case 64711720: 
        if (typeName.equals(StringDecoder.decode("15181A1A13141B", "wwuvvuuvu"))) {
          typeIndex = 2;
        }
        break;
      case 97526364: 
        if (typeName.equals(StringDecoder.decode("101B181603", "vwwwwuuuu"))) {
          typeIndex = 4;
        }
        break;
      case 109413500: 
        if (typeName.equals(StringDecoder.decode("061E180701", "uvwuuvvww"))) {
          typeIndex = 7;
        }
        break;
      default: 
        break;
      }
      Class<?> typeClass;
      // Indexes 0 through 7 map to primitive TYPE classes, which Class.forName cannot load by
      // name; -1 falls to the default, which loads the name as a fully qualified class and throws
      // ClassNotFoundException if that class is absent.
      switch (typeIndex)
      {
      case 0: 
        typeClass = Integer.TYPE;
        break;
      case 1: 
        typeClass = Long.TYPE;
        break;
      case 2: 
        typeClass = Boolean.TYPE;
        break;
      case 3: 
        typeClass = Double.TYPE;
        break;
      case 4: 
        typeClass = Float.TYPE;
        break;
      case 5: 
        typeClass = Byte.TYPE;
        break;
      case 6: 
        typeClass = Character.TYPE;
        break;
      case 7: 
        typeClass = Short.TYPE;
        break;
      default: 
        typeClass = Class.forName(typeName);
        break;
      }
      classes.add(typeClass);
    }
    // The array keeps the rule's parameter order, which getDeclaredMethod and getConstructor need
    // in order to match the signature.
    Class[] classArray = new Class[classes.size()];
    classes.toArray(classArray);
    return classArray;
  }
  
  @Override
  public final int run(Context context)
  {
    ArrayList<ProbeRule> rules = new ArrayList<>();
    try
    {
      String json = rulesJson;
      // Guards against an empty decoded string before JSON parsing.
      if (TextUtils.isEmpty(json)) {
        return -1;
      }
      JSONArray ruleArray = new JSONArray(json);
      int i = 0;
      while (i < ruleArray.length())
      {
        JSONObject ruleObject = ruleArray.getJSONObject(i);
        String label = ruleObject.getString(StringDecoder.decode("1E120C", "uwuvwwwuv"));
        String className = ruleObject.getString(StringDecoder.decode("141B170F0F", "wwvuuuwuv"));
        String methodName = ruleObject.getString(StringDecoder.decode("1810021F1A13", "uuvwuwwwu"));
        JSONArray paramArray = ruleObject.getJSONArray(StringDecoder.decode("0717041718", "wvvvuuvvw"));
        // j holds the kind value only briefly and is then reused as the parameter index.
        int j = ruleObject.getInt(StringDecoder.decode("030E0610", "wwvuuuwuv"));
        ProbeRule rule = new ProbeRule();
        rule.label = label;
        rule.className = className;
        rule.methodName = methodName;
        rule.kind = j;
        ArrayList<String> paramTypes = new ArrayList<>();
        j = 0;
        while (j < paramArray.length())
        {
          paramTypes.add(paramArray.getString(j));
          j += 1;
        }
        rule.paramTypes = paramTypes;
        rules.add(rule);
        i += 1;
      }
    }
    catch (Exception e)
    {
      return -1;
    }
    // An empty rule array gives -1 rather than a pass, so having no rules counts as an error.
    if (rules.size() == 0) {
      return -1;
    }
    Iterator<ProbeRule> iterator = rules.iterator();
    while (iterator.hasNext())
    {
      ProbeRule rule = iterator.next();
      try
      {
        // Replaces each occurrence of one decoded single-character string with another in the
        // class name before loading the class.
        Class<?> probedClass = Class.forName(rule.className.replace(StringDecoder.decode("5A", "uuwwwuuuw"), StringDecoder.decode("58", "vvwuwvvvw")));
        List<String> ruleParamTypes = rule.paramTypes;
        // kind 3 probes a constructor instead of a declared method
        if (rule.kind == 3)
        {
          Constructor<?> constructor;
          if ((ruleParamTypes == null) || (ruleParamTypes.size() == 0)) {
            // getConstructor finds only public constructors; if none matches, it throws
            // NoSuchMethodException and the check returns -1.
            constructor = probedClass.getConstructor();
          } else {
            constructor = probedClass.getConstructor(toParameterClasses(ruleParamTypes));
          }
          if (Modifier.isNative(constructor.getModifiers())) {
            return 2;
          }
        }
        else
        {
          Method method;
          if ((ruleParamTypes != null) && (ruleParamTypes.size() != 0)) {
            // getDeclaredMethod searches only methods declared on this exact class, not inherited
            // ones, so the rule must name the declaring class.
            method = probedClass.getDeclaredMethod(rule.methodName, toParameterClasses(ruleParamTypes));
          } else {
            method = probedClass.getDeclaredMethod(rule.methodName);
          }
          new StringBuilder().append(StringDecoder.decode("1B13031E1A134C56", "vvwvuwvvu")).append(method);
          Logger2.log();
          if (Modifier.isNative(method.getModifiers())) {
            return 2;
          }
        }
      }
      catch (Exception e)
      {
        // Any lookup failure ends the whole check with -1, and the remaining rules are never
        // probed.
        return -1;
      }
    }
    return 1;
  }
}
