/*
 * Builds an implementation instance for a service type by reflection, wrapped as a Callable so the
 * creation can be deferred or handed to another thread. call first checks that the implementation
 * class is assignable to the service type, then builds it with its no-argument constructor. A type
 * mismatch or any Throwable thrown during construction is logged at debug level and yields null
 * instead of propagating.
 */
package com.dalveren.luban.common.spear;

import com.dalveren.luban.base.logger.Logger2;

import java.util.concurrent.Callable;

public final class ServiceInstantiator<V> implements Callable {
    public final Class implType;
    public final Class serviceType;

    /**
     * The argument order matters: the first class is the service type and the second is the
     * implementation.
     */
    public ServiceInstantiator(Class cls, Class cls2) {
        this.serviceType = cls;
        this.implType = cls2;
    }

    @Override
    public final Object call() {
        if (!this.serviceType.isAssignableFrom(this.implType)) {
            Logger2.logDebugIfEnabled("SpearReflectHelper", "[createWithCheck] didn't match service:" + this.implType.getSimpleName());
            return null;
        }
        try {
            Class implClass = this.implType;
            // Class.newInstance needs an accessible no-argument constructor; abstract classes,
            // interfaces or classes without one throw, and that lands in the catch below.
            Object newInstance = implClass.newInstance();
            boolean isObject = newInstance instanceof Object;
            Object result = newInstance;
            if (!isObject) {
                result = null;
            }
            return result;
        } catch (Throwable unused) {
            Logger2.logDebugIfEnabled("SpearReflectHelper", "[createWithCheck] didn't match service:" + this.implType.getSimpleName());
            return null;
        }
    }
}
