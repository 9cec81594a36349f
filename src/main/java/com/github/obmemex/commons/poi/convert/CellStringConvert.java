package com.github.obmemex.commons.poi.convert;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.poi.ss.usermodel.Cell;

public class CellStringConvert extends CellConvert<Object> {


    @Override
    public void setValue(Cell cell, Object value) throws InvocationTargetException, IllegalAccessException {
        // The String entry is also the fallback every other converter relies on.
        // This converter is the factory's fallback too, so any value is written as its text.
        Method method=getMethod(String.class);
        method.invoke(cell,String.valueOf(value));

    }


}
