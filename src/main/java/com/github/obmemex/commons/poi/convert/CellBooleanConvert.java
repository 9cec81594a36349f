/*
 * Writes a Boolean into a cell through the boolean-typed method from the shared map; reflection
 * unboxes the wrapper to match the primitive parameter.
 */
package com.github.obmemex.commons.poi.convert;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.poi.ss.usermodel.Cell;

public class CellBooleanConvert  extends CellConvert<Boolean> {

    @Override
    public void setValue(Cell cell, Boolean value) throws InvocationTargetException, IllegalAccessException {
        Method method=getMethod(boolean.class);
        method.invoke(cell,value);
    }


}
