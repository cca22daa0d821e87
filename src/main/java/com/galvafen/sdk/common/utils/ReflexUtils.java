/*
 * Static reflection helpers for checking a class name, building an instance with a no-arg
 * constructor, calling declared methods by name, and reading a superclass's generic type argument.
 * The call helpers look up methods only on the object's runtime class, make them accessible, and
 * cast the result to whatever type the caller expects. Failures pass up as exceptions, except in
 * hasClassByName and getSuperClassGenericType.
 */
package com.galvafen.sdk.common.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ReflexUtils {

    public static boolean hasClassByName(String className){
        try {
            // Class.forName with one argument also initializes the class, so its static
            // initializers run as a side effect of this check.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T newInstance(String className) throws Exception{
        Class clazz = Class.forName(className);
        // Needs a declared no-argument constructor. Because it is not made accessible, a private
        // constructor makes newInstance throw IllegalAccessException.
        Constructor c = clazz.getDeclaredConstructor();
        return (T)c.newInstance();
    }
    @SuppressWarnings("unchecked")
    public static <T> T invokeMethod(Object o, String methodName, Object... args) throws Exception{
        LogUtils.i("Reflex:invokeMethod -> className:" + o.getClass().getName() + "  methodName:" + methodName);
        Class c = o.getClass();
        Class[] argsArr= new Class[args.length];
        for (int i = 0; i < args.length; i++) {

            // Boxed Integer, Boolean, Float and Double are mapped to their primitive types, and
            // every other argument uses its exact runtime class. For example, invokeMethod(o, "f",
            // 5, "a") looks up f(int, String). A Long argument looks up f(Long), not f(long). A
            // null argument throws NullPointerException.
            if (Integer.class.getName().equals(args[i].getClass().getName()))
                argsArr[i] = int.class;
            else if (Boolean.class.getName().equals(args[i].getClass().getName()))
                argsArr[i] = boolean.class;
            else if (Float.class.getName().equals(args[i].getClass().getName()))
                argsArr[i] = float.class;
            else if (Double.class.getName().equals(args[i].getClass().getName()))
                argsArr[i] = double.class;
            else
                argsArr[i] = args[i].getClass();
        }
        // getDeclaredMethod searches only the runtime class itself, so a method inherited from a
        // superclass is not found and NoSuchMethodException is thrown.
        Method m = c.getDeclaredMethod(methodName, argsArr);
        m.setAccessible(true);
        return (T)m.invoke(o, args);
    }

    @SuppressWarnings("unchecked")
    public static <T> T invokeMethod(Object o, String methodName, Class[] argtypes, Object[] args) throws Exception{
        LogUtils.i("Reflex:invokeMethod -> className:" + o.getClass().getName() + "  methodName:" + methodName);
        Class c = o.getClass();
        // The caller gives the parameter types, so this overload can match boxed or supertype
        // parameters that the inferring overload would miss.
        Method m = c.getDeclaredMethod(methodName, argtypes);
        m.setAccessible(true);
        return (T)m.invoke(o, args);
    }
    @SuppressWarnings("unchecked")
    public static <T> T invokeMethod(Object o, String methodName) throws Exception{
        LogUtils.i("Reflex:invokeMethod -> className:" + o.getClass().getName() + "  methodName:" + methodName);
        Class c = o.getClass();
        Method m = c.getDeclaredMethod(methodName);
        m.setAccessible(true);
        return (T)m.invoke(o);
    }

    @SuppressWarnings("rawtypes")
    public static Class getSuperClassGenericType(Class clazz, int index) {
        // Example: for class Foo extends Base<String, Integer>, index 1 gives Integer.class. Any
        // fallback case gives Object.class: no parameterized superclass, an index out of range, or
        // an argument that is a type variable or wildcard.
        Type genType = clazz.getGenericSuperclass();

        if (!(genType instanceof ParameterizedType)) {
            return Object.class;
        }

        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();

        if (index >= params.length || index < 0) {
            return Object.class;
        }
        if (!(params[index] instanceof Class)) {
            return Object.class;
        }

        return (Class) params[index];
    }

}
