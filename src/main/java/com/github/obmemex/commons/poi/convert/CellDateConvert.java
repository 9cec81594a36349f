/*
 * Writes a Date as text, formatting it with the field's pattern and passing the string to the
 * String-keyed cell method.
 */
package com.github.obmemex.commons.poi.convert;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.poi.ss.usermodel.Cell;

public class CellDateConvert extends CellConvert<Date> {



    /**
     * Four-digit year and a 24-hour clock, down to the second.
     */
    SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public void setValue(Cell cell, Date value) throws InvocationTargetException, IllegalAccessException {
        Method method=getMethod(String.class);
        method.invoke(cell,simpleDateFormat.format(value));
    }
}
