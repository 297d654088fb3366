/*
 * Writes the shape of an object's runtime class to the debug log: its declared methods with
 * parameter types, return type and modifiers, and the parameter types of its constructors.
 */
package com.zalrenex.maas360.clipboard.utils;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class ReflectionUtils
{
    private static final String TAG = "ReflectionUtils";
    public static final void inspectRuntimeObjectMethods(Object object)
    {
        // getDeclaredMethods covers every method declared in the class itself, private ones too,
        // but none inherited; modifiers are logged as the raw bitmask, so public static shows 9.
        Method[] methods = object.getClass().getDeclaredMethods();
        for (Method m : methods)
        {
            Log.d(TAG , "inspecting method:" + m.getName());
            Class<?>[] params = m.getParameterTypes();
            for(Class<?> param : params)
            {
                Log.d(TAG , "param is:"+param);
            }
            Class<?> returnType = m.getReturnType();
            Log.d(TAG , "return type is:"+returnType);
            int modifiers = m.getModifiers();
            Log.d(TAG , "modifiers is:"+modifiers);
        }
    }
    
    public static final void inspectConstructors(Object object)
    {
        // Only public constructors are listed, and a no-argument one logs nothing.
        Constructor<?>[] constructors = object.getClass().getConstructors();
        for (Constructor<?> constructor : constructors)
        {
            Class<?>[] params = constructor.getParameterTypes();
            for(Class<?> param : params)
            {
                Log.d(TAG , "param is:"+param);
            }
        }
    }
}
