package com.dalveren.sdk.spspdt.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtils {

    public static Object getFieldValue(final Object object, final String fieldName) {
        return getField(object.getClass(), object, fieldName);
    }

    public static Object getStaticField(final Class clazz, final String fieldName) {
        return getField(clazz, null, fieldName);
    }

    public static Object getStaticFieldByName(final String className, final String fieldName) {
        return getFieldByClassName(className, null, fieldName);
    }


    /**
     * 获取object中字段fieldname的值
     *
     * @param clazz     具体类
     * @param object    对象实例，为null时认为是获取静态字段
     * @param fieldName 字段名称
     * @return 结果 或者 null
     */
    public static Object getField(final Class clazz, final Object object, final String fieldName) {
        Object field = null;
        try {
            final Field f = clazz.getDeclaredField(fieldName);
            f.setAccessible(true);
            field = f.get(object);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return field;
    }

    public static Object getFieldByClassName(final String className, final Object object, final String fieldName) {
        try {
            Class clazz = Class.forName(className);
            return getField(clazz, object, fieldName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setFieldValue(final Object object, final String fieldName, final Object arg) {
        setField(object.getClass(), object, fieldName, arg);
    }

    public static void setStaticField(final Class clazz, final String fieldName, final Object arg) {
        setField(clazz, null, fieldName, arg);
    }

    public static void setStaticFieldByName(final String className, final String fieldName, final Object arg) {
        setFieldByClassName(className, null, fieldName, arg);
    }


    /**
     * 设置object中字段fieldname的值
     *
     * @param clazz     具体类
     * @param object    对象实例，为null时认为是设置静态字段
     * @param fieldName 字段名称
     * @param arg       值
     */
    public static void setField(final Class clazz, final Object object, final String fieldName, final Object arg) {
        try {
            final Field f = clazz.getDeclaredField(fieldName);
            f.setAccessible(true);
            f.set(object, arg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void setFieldByClassName(final String className, final Object object, final String fieldName, final Object arg) {
        try {
            Class clazz = Class.forName(className);
            setField(clazz, object, fieldName, arg);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static Object invokeMethodNoArgs(final Object object, final String methodName) {
        return invokeMethod(object, methodName, new Class[0], new Object[0]);
    }

    public static Object invokeStaticMethodNoArgs(final Class clazz, final String methodName) {
        return invokeStaticMethod(clazz, methodName, new Class[0], new Object[0]);
    }

    public static Object invokeStaticMethodByNameNoArgs(final String className, final String methodName) {
        return invokeStaticMethodByName(className, methodName, new Class[0], new Object[0]);
    }

    public static Object invokeMethodOneArg(final Object object, final String methodName, final Class argsType,
                                            final Object arg) {
        return invokeMethod(object, methodName, new Class[]{argsType}, new Object[]{arg});
    }

    public static Object invokeStaticMethodOneArg(final Class clazz, final String methodName,
                                                  final Class argsType, final Object arg) {
        return invokeStaticMethod(clazz, methodName, new Class[]{argsType}, new Object[]{arg});
    }

    public static Object invokeStaticMethodByNameOneArg(final String className, final String methodName,
                                                        final Class argsType, final Object arg) {
        return invokeStaticMethodByName(className, methodName, new Class[]{argsType}, new Object[]{arg});
    }

    public static Object invokeMethod(final Object object, final String name, final Class[] argsTypes,
                                      final Object[] args) {
        Object result = null;
        if (object == null) {
            return result;
        }
        final Class clazz = object.getClass();
        try {
            final Method method = clazz.getDeclaredMethod(name, argsTypes);
            method.setAccessible(true);
            result = method.invoke(object, args);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

    public static Object invokeStaticMethod(final Class clazz, final String name, final Class[] argsTypes, final Object[] args) {
        Object result = null;
        try {
            final Method method = clazz.getDeclaredMethod(name, argsTypes);
            method.setAccessible(true);
            result = method.invoke(null, args);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Object invokeStaticMethodByName(final String className, final String name,
                                                  final Class[] argsTypes, final Object[] args) {
        try {
            Class clazz = Class.forName(className);
            return invokeStaticMethod(clazz, name, argsTypes, args);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object createInstance(final Class clazz) {
        return createInstanceWithArgs(clazz, new Class[0], new Object[0]);
    }

    public static Object createInstanceOneArg(final Class clazz, final Class argsType, final Object args) {
        return createInstanceWithArgs(clazz, new Class[]{argsType}, new Object[]{args});
    }

    public static Object createInstanceByNameNoArgs(final String className) {
        return createInstanceByNameArgs(className, new Class[0], new Object[0]);
    }

    public static Object createInstanceByName(final String className, final Class argsType, final Object argsValue) {
        return createInstanceByNameArgs(className, new Class[]{argsType}, new Object[]{argsValue});
    }

    public static Object createInstanceByNameArgs(final String className, final Class[] argsTypes, final Object[] args) {
        try {
            final Class clazz = Class.forName(className);
            return createInstanceWithArgs(clazz, argsTypes, args);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object createInstanceWithArgs(final Class clazz, final Class[] argsTypes, final Object[] args) {
        Object result = null;
        try {
            final Constructor cons = clazz.getDeclaredConstructor(argsTypes);
            cons.setAccessible(true);
            result = cons.newInstance(args);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

}
