/*
 * Writes a BigDecimal into a cell as a number by looking up the double-typed cell method in the
 * shared map and invoking it.
 */
package com.github.obmemex.commons.poi.convert;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;

import org.apache.poi.ss.usermodel.Cell;

public class CellBigDecimalConvert  extends CellConvert<BigDecimal> {

    @Override
    public void setValue(Cell cell, BigDecimal value) throws InvocationTargetException, IllegalAccessException {
        Method method=getMethod(double.class);

        method.invoke(cell,value.doubleValue());

    }

}
