/*
 * Writes a Double into a cell through the double-typed method from the shared map; reflection
 * unboxes it at the call.
 */
package com.github.obmemex.commons.poi.convert;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.poi.ss.usermodel.Cell;

public class CellDoubleConvert extends CellConvert<Double> {


    @Override
    public void setValue(Cell cell, Double value) throws InvocationTargetException, IllegalAccessException {
        Method method=getMethod(double.class);
        method.invoke(cell,value);

    }
}
