package com.github.obmemex.core.bean;

import com.github.obmemex.core.exception.SysException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 属性名与其 get 方法
 */
public class MethodBean {

    private String name;

    private Method method;

    private MethodBean(String name, Method method) {
        this.name = name;
        this.method = method;
    }

    /**
     * 查找属性的 get 方法（布尔属性可为 isX），没有时抛出 SysException
     */
    public static MethodBean instanceGetMethod(String name, Class clazz) {
        String suffix = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method method : clazz.getMethods()) {
            boolean isGetter = method.getName().equals("get" + suffix)
                    || (method.getName().equals("is" + suffix)
                    && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class));
            if (isGetter && method.getParameterCount() == 0) {
                return new MethodBean(name, method);
            }
        }
        throw new SysException("属性没有get方法 " + clazz.getName() + "." + name);
    }

    /**
     * 属性名
     */
    public String getName() {
        return name;
    }

    /**
     * 调用 get 方法取得属性值
     */
    public Object invokeGet(Object bean) throws InvocationTargetException, IllegalAccessException {
        return method.invoke(bean);
    }
}
