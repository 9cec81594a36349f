/*
 * Writes a BigInteger into a cell as a number; the value is converted to double, so very large
 * integers lose precision.
 */
package com.github.obmemex.commons.poi.convert;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;

import org.apache.poi.ss.usermodel.Cell;

public class CellBigIntegerConvert extends CellConvert<BigInteger> {


    @Override
    public void setValue(Cell cell, BigInteger value) throws InvocationTargetException, IllegalAccessException {
        Method method=getMethod(double.class);
        method.invoke(cell,value.doubleValue());

    }
}
