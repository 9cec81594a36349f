/*
 * Writes a Long as its decimal text through the String-keyed method rather than as a number, so
 * every digit is kept.
 */
package com.github.obmemex.commons.poi.convert;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.poi.ss.usermodel.Cell;

public class CellLongConvert  extends CellConvert<Long> {


    @Override
    public void setValue(Cell cell, Long value) throws InvocationTargetException, IllegalAccessException {
        Method method=getMethod(String.class);
        method.invoke(cell,String.valueOf(value));

    }
}
