/*
 * Writes a LocalDateTime as text, formatted by DateUtil.dateFormat and handed to the String-keyed
 * cell method, so the cell holds a string rather than a numeric date.
 */
package com.github.obmemex.commons.poi.convert;

import com.github.obmemex.core.util.DateUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.LocalDateTime;

import org.apache.poi.ss.usermodel.Cell;

public class CellLocalDateTimeConvert extends CellConvert<LocalDateTime> {

    @Override
    public void setValue(Cell cell, LocalDateTime value) throws InvocationTargetException, IllegalAccessException {
        Method method=getMethod(String.class);
        method.invoke(cell, DateUtil.dateFormat(value));
    }
}
