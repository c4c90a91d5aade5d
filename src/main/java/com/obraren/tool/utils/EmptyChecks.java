/*
 * Null-or-empty checks for lists, maps and arbitrary objects; each method is static and stands
 * alone, so there is no shared state or call order.
 */
package com.obraren.tool.utils;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public class EmptyChecks {

    public static boolean isListEmpty(List<Object> list){

        if(list == null || list.size() == 0) return true;

        return false;

    }

    public static boolean isMapEmpty(Map<?, ?> map){

        if(map == null || map.isEmpty()){return true;}
        return false;

    }

    public static boolean isObjectEmpty(Object object){
        if (object == null){return true;}
        // Only fields declared directly on the object's own class are read, not inherited ones. An
        // object with no declared fields counts as empty. A primitive field comes back boxed and
        // so is never null, which makes such an object non-empty.
        boolean isAllFiledNull = true;
        Field[] fields = object.getClass().getDeclaredFields();

        for (Field field :
                fields) {
            field.setAccessible(true);
            Object filedValue = null;
            try {
                filedValue = field.get(object);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if (filedValue != null){
                isAllFiledNull = false;
                break;
            }
        }

        return isAllFiledNull;
    }

    public static boolean isListNonEmpty(List<?> list){
        return list != null && list.size() > 0;
    }
}
