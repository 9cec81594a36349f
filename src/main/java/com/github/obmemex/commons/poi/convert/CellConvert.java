/*
 * Base for the converters: subclasses fetch a cell method by parameter type from the map given to
 * init and invoke it with their value.
 */
package com.github.obmemex.commons.poi.convert;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;

public abstract class CellConvert<T> {

    private Map<Class, Method> cellTypeMap;


    public abstract void setValue(Cell cell,T value) throws InvocationTargetException, IllegalAccessException;




    public void init(Map<Class, Method> typeMap)
    {
        this.cellTypeMap=typeMap;
    }

    /**
     * Unmapped types fall back to the String entry; the result is null if neither exists.
     */
    public Method getMethod(Class clazz)
    {
        Method method=null;
        if(cellTypeMap.containsKey(clazz))
        {
            method=cellTypeMap.get(clazz);
        }else
        {
            method=cellTypeMap.get(String.class);
        }
        return method;
    }
}
