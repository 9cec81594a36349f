/*
 * Writes an Integer as a number: reflection unboxes it and widens int to double for the
 * double-typed cell method.
 */
package com.github.obmemex.commons.poi.convert;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.poi.ss.usermodel.Cell;

public class CellIntConvert extends CellConvert<Integer> {

    @Override
    public void setValue(Cell cell, Integer value) throws InvocationTargetException, IllegalAccessException {
        Method method=getMethod(double.class);
        method.invoke(cell,value);

    }
}
