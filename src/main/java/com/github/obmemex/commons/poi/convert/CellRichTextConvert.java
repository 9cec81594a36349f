/*
 * Passes a RichTextString unchanged to the cell method registered for RichTextString, falling back
 * to the String-keyed method when the map lacks that type.
 */
package com.github.obmemex.commons.poi.convert;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.RichTextString;

public class CellRichTextConvert extends CellConvert<RichTextString>{


    @Override
    public void setValue(Cell cell, RichTextString value) throws InvocationTargetException, IllegalAccessException {

        Method method=getMethod(RichTextString.class);
        method.invoke(cell,value);


    }






}
