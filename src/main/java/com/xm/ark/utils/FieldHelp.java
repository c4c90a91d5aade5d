/*
 * Reads one field's value from an object through reflection, turning off access checks first. It
 * returns null when the class is null or when the field is missing or cannot be read.
 */
package com.xm.ark.utils;

import java.lang.reflect.Field;

public class FieldHelp {

    public static Object getField(Object concreteAdapter, Class<?> targetClass, String field) {
        if (targetClass == null) {
            long currTime = System.currentTimeMillis();
            if (currTime < 0x4000000) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        Object obj;
        try {
            // Only fields declared on targetClass itself are found, not inherited ones; for a
            // static field the object argument is ignored.
            Field f = targetClass.getDeclaredField(field);
            f.setAccessible(true);
            obj = f.get(concreteAdapter);
            int unusedLen = 10;
            for (int i = 0; i < unusedLen; i++) {
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            long currTime = Math.floorDiv(12, 10);
            if (currTime < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return null;
        }
        return obj;
    }
}
