package com.github.obmemex.core.util;

import com.github.obmemex.core.exception.SysException;

import java.lang.reflect.Method;

/**
 * 反射工具
 */
public class ClassUtil {

    /**
     * 获取类的公有方法，不存在时抛出 SysException
     */
    public static Method method(Class clazz, String name, Class[] parameterTypes) {
        try {
            return clazz.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            throw new SysException("方法不存在 " + clazz.getName() + "." + name);
        }
    }
}
