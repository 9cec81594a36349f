/*
 * Process-wide registry that hands out a CellConvert for a Java type. Two maps are filled once
 * when the singleton is built: cellTypeMap links a value type to the matching Cell.setCellValue
 * overload, and convertMap links a Java type to its converter. create picks the converter for a
 * class, falling back to the String converter, and passes it cellTypeMap before returning it.
 * Converters are stored instances, so every caller asking for the same type gets the same object,
 * and addConvert changes the choice for all later callers.
 */
package com.github.obmemex.commons.poi;

import com.github.obmemex.commons.poi.convert.CellBigDecimalConvert;
import com.github.obmemex.commons.poi.convert.CellBigIntegerConvert;
import com.github.obmemex.commons.poi.convert.CellBooleanConvert;
import com.github.obmemex.commons.poi.convert.CellCalendarConvert;
import com.github.obmemex.commons.poi.convert.CellConvert;
import com.github.obmemex.commons.poi.convert.CellDateConvert;
import com.github.obmemex.commons.poi.convert.CellDoubleConvert;
import com.github.obmemex.commons.poi.convert.CellIntConvert;
import com.github.obmemex.commons.poi.convert.CellLocalDateTimeConvert;
import com.github.obmemex.commons.poi.convert.CellLongConvert;
import com.github.obmemex.commons.poi.convert.CellRichTextConvert;
import com.github.obmemex.commons.poi.convert.CellStringConvert;
import com.github.obmemex.commons.poi.convert.CellTimestampConvert;
import com.github.obmemex.core.util.ClassUtil;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.RichTextString;

/**
 * 转化工厂
 */
public class CellConvertFactory{

    /**
     * Keyed by exact Class, so int.class and Integer.class are separate entries.
     */
    private Map<Class,CellConvert> convertMap;
    /**
     * Passed to the chosen converter through init on each create call.
     */
    private Map<Class, Method> cellTypeMap;

    private CellConvertFactory(){
        convertMap = new HashMap<>();
        cellTypeMap = new HashMap<>();
        initMap();

    }

    /**
     * 初始化map
     */
    private void initMap(){
        // Each of the seven overloads is looked up once here, by name and parameter type.
        cellTypeMap.put(double.class, ClassUtil.method(Cell.class, "setCellValue", new Class[]{double.class}));
        cellTypeMap.put(Date.class, ClassUtil.method(Cell.class, "setCellValue", new Class[]{Date.class}));
        cellTypeMap.put(LocalDateTime.class, ClassUtil.method(Cell.class, "setCellValue", new Class[]{LocalDateTime.class}));
        cellTypeMap.put(String.class, ClassUtil.method(Cell.class, "setCellValue", new Class[]{String.class}));
        cellTypeMap.put(boolean.class, ClassUtil.method(Cell.class, "setCellValue", new Class[]{boolean.class}));
        cellTypeMap.put(Calendar.class, ClassUtil.method(Cell.class, "setCellValue", new Class[]{Calendar.class}));
        cellTypeMap.put(RichTextString.class, ClassUtil.method(Cell.class, "setCellValue", new Class[]{RichTextString.class}));


        convertMap.put(String.class, new CellStringConvert());
        convertMap.put(BigInteger.class, new CellBigIntegerConvert());
        convertMap.put(Calendar.class, new CellCalendarConvert());
        convertMap.put(Date.class, new CellDateConvert());
        convertMap.put(Double.class, new CellDoubleConvert());
        convertMap.put(Integer.class, new CellIntConvert());
        convertMap.put(Boolean.class, new CellBooleanConvert());
        convertMap.put(Long.class, new CellLongConvert());
        // Primitive keys are needed besides the wrappers because a primitive type is a different
        // Class; double.class has no entry, so a double type falls back to the String converter.
        convertMap.put(int.class, new CellIntConvert());
        convertMap.put(boolean.class, new CellBooleanConvert());
        convertMap.put(long.class, new CellLongConvert());
        convertMap.put(RichTextString.class, new CellRichTextConvert());
        convertMap.put(Timestamp.class, new CellTimestampConvert());
        convertMap.put(LocalDateTime.class, new CellLocalDateTimeConvert());

        // addConvert is a plain put, so this has the same effect as the entries above.
        addConvert(BigDecimal.class, new CellBigDecimalConvert());

    }

    /**
     * 覆盖和新增转化方式
     * @param clazz
     * @param cellConvert
     */
    public void addConvert(Class clazz,CellConvert cellConvert){
        convertMap.put(clazz, cellConvert);
    }

    /**
     * 获取转化器，未注册的类型使用String转化器
     * @param clazz
     * @return
     */
    public CellConvert create(Class clazz){
        // Example: create(Short.class) finds no key and returns the String converter.
        if (convertMap.containsKey(clazz)) {
            CellConvert cellConvert = convertMap.get(clazz);
            // init runs on every call, not only the first, on the shared converter instance.
            cellConvert.init(cellTypeMap);
            return cellConvert;
        }else{
            CellConvert cellConvert = convertMap.get(String.class);
            cellConvert.init(cellTypeMap);
            return cellConvert;
        }
    }

    /**
     * The holder class is initialized on the first getInstance call, so the factory and its maps
     * are built once, lazily.
     */
    private static class CellConvertFactoryHolder{
        private static final CellConvertFactory INSTANCE = new CellConvertFactory();
    }

    public static final CellConvertFactory getInstance(){
        return CellConvertFactoryHolder.INSTANCE;
    }

}
