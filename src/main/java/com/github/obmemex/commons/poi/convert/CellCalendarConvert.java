/*
 * Passes a Calendar unchanged to the cell method registered for Calendar, or to the String-keyed
 * method when the map has no Calendar entry.
 */
package com.github.obmemex.commons.poi.convert;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;

import org.apache.poi.ss.usermodel.Cell;

public class CellCalendarConvert extends CellConvert<Calendar> {

    @Override
    public void setValue(Cell cell, Calendar value) throws InvocationTargetException, IllegalAccessException {

        Method method=getMethod(Calendar.class);
        method.invoke(cell,value);


    }
}
