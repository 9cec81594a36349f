package com.github.obmemex.commons.poi.convert;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.poi.ss.usermodel.Cell;

public class CellStringConvert extends CellConvert<String> {


    @Override
    public void setValue(Cell cell, String value) throws InvocationTargetException, IllegalAccessException {
        // The String entry is also the fallback every other converter relies on.
        Method method=getMethod(String.class);
        method.invoke(cell,value);

    }


}
