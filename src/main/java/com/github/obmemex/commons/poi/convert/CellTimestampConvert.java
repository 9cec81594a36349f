/*
 * Writes a Timestamp as text using the same pattern as the Date converter; Timestamp extends Date,
 * so the format accepts it directly.
 */
package com.github.obmemex.commons.poi.convert;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

import org.apache.poi.ss.usermodel.Cell;

public class CellTimestampConvert  extends CellConvert<Timestamp> {



    /**
     * The nanosecond part is dropped, because the output stops at seconds.
     */
    SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    @Override
    public void setValue(Cell cell, Timestamp value) throws InvocationTargetException, IllegalAccessException {
        Method method=getMethod(String.class);
        method.invoke(cell,simpleDateFormat.format(value));

    }
}
