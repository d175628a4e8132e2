/*
 * Reflection helper behind the default failure methods of the callback interfaces. Each default
 * forwards only when the other failure name is overridden, so two defaults never call each other.
 */
package com.sollalix.zhuishushenqi.interfaceutil;

/**
 * The callbacks of this package name their failure method onError or onFailure, and callers use
 * either name; this finds whether an implementing class (not the interface default) declares one.
 */
final class CallbackDispatch {
    private CallbackDispatch() {
    }

    static boolean declares(Object callback, String name, Class<?> paramType) {
        // Walks from the runtime class up through its superclasses and stops before Object;
        // interfaces are never searched, so an interface default never counts as declared.
        for (Class<?> c = callback.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                // getDeclaredMethod finds members of any access level, but only those declared on
                // this exact class, which is why the loop climbs the hierarchy.
                c.getDeclaredMethod(name, paramType);
                return true;
            } catch (NoSuchMethodException e) {
                // look further up
            }
        }
        return false;
    }
}
