/*
 * Finds a concrete class inside a generic interface that a class implements, following a chain of
 * type-argument indexes. resolveObjectTypeArgument passes the object's runtime class to
 * resolveInterfaceTypeArgument. That method picks one generic interface by index, validates the
 * mapping list with checkPositions, then calls the recursive resolveTypeArgument, which descends
 * one type argument per mapping. Null results come from a class without interfaces, an empty list
 * or an out-of-range index.
 */
package com.obraren.tool.utils;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 代码功能:接口泛型参数解析的帮助类
 */
public class TypeResolver {

    /**
     * One step of the descent: position must equal the entry's index in the list, and typeArgIndex
     * picks which type argument to descend into.
     */
    public static class TypeMapping {
        public int position;
        public int typeArgIndex;

        public TypeMapping() {
        }

        public TypeMapping(int position, int typeArgIndex) {
            this.position = position;
            this.typeArgIndex = typeArgIndex;
        }
    }

    /**
     * 根据Type对象解析出真实的类型
     *
     * @param type        类型对象
     * @param index       当前处理的映射下标
     * @param length      映射的个数
     * @param topSignal   是否始终使用第一个映射
     * @param typeMappers 类型映射列表
     * @return 当前的类
     */
    private static Class resolveTypeArgument(
            Type type, int index, int length, boolean topSignal, List<TypeMapping> typeMappers) {

        // Example: for Callback<Map<String, List<Integer>>> with mappings (0,0),(1,1), index 0
        // picks Map<String, List<Integer>> and index 1 picks List<Integer>. Index 2 equals length,
        // so the raw type List is returned. With topSignal, mapping 0 is reused until a
        // non-parameterized type is reached; the public caller always passes false.
        if (topSignal || index < length) {
            TypeMapping mapping = topSignal ? typeMappers.get(0) : typeMappers.get(index);
            //如果type是参数化的对象，则递归
            if (type instanceof ParameterizedType) {
                Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
                int argLength = arguments.length;
                //验证typeArgumentIndex合法性
                if (mapping.typeArgIndex >= 0 && mapping.typeArgIndex < argLength) {

                    return resolveTypeArgument(
                            arguments[mapping.typeArgIndex], index + 1, length, topSignal, typeMappers);
                } else {
                    // An out-of-range argument index gives null rather than an exception.
                    return null;
                }
            }
        }

        // A plain Class is returned even when mappings remain unused. Type variables, wildcards
        // and generic arrays fall through to null.
        if (type instanceof Class) {
            return (Class) type;
        } else if (type instanceof ParameterizedType) {
            return (Class) ((ParameterizedType) type).getRawType();
        }

        return null;
    }

    public static boolean hasGenericInterfaces(Class type) {
        if (type == null) {
            return false;
        }
        // getGenericInterfaces lists only interfaces declared directly on this class, generic or
        // not, so any directly implemented interface makes this true.
        Type[] typeArguments = type.getGenericInterfaces();

        return typeArguments != null
                && typeArguments.length > 0;
    }

    /**
     * 检查List<TypeMapping>的位置
     *
     * @param mappings 类型映射集合
     */
    private static void checkPositions(List<TypeMapping> mappings) {

        if (mappings == null || mappings.isEmpty()) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        TypeMapping mapping = mappings.get(0);
        final int size = mappings.size();

        // Example: positions 0,1 pass, while a list whose first entry has position 1 throws.
        for (int i = 0; i < size; i++) {
            if (i != mappings.get(i).position) {
                throw new java.lang.IllegalArgumentException(StringDecoder.decode(""));
            }
        }
    }

    /**
     * 获取指定实例对象的某个接口的类型参数
     *
     * @param object            任意类型对象
     * @param typeCountIndex    接口的索引
     * @param getMultipleSubset 类型映射list, 需要按位置顺序放置
     * @return 类型
     */
    public static Class resolveObjectTypeArgument(
            Object object, int typeCountIndex, List<TypeMapping> getMultipleSubset) {
        if (object == null) {
            return null;
        }

        // The runtime class is used, so interfaces declared only by a superclass are not seen.
        Class clazz = object.getClass();

        return resolveInterfaceTypeArgument(clazz, typeCountIndex, getMultipleSubset);
    }

    /**
     * 获取指定class对象的某个接口的类型参数
     *
     * @param clazz            具体的类
     * @param typeCountIndex   接口的索引
     * @param getMultipleChars 类型映射list, 需要按位置顺序放置
     * @return 类型
     */
    public static Class resolveInterfaceTypeArgument(
            Class clazz, int typeCountIndex, List<TypeMapping> getMultipleChars) {

        if (!hasGenericInterfaces(clazz)) {
            return null;
        }
        if (getMultipleChars == null || getMultipleChars.isEmpty()) {
            return null;
        }
        //得到类实现的泛型接口
        Type[] arguments = clazz.getGenericInterfaces();
        //接口的个数
        int argLength = arguments.length;

        //验证interfaceIndex的合法性
        if (typeCountIndex >= 0 && typeCountIndex < argLength) {
            //获取指定索引处的接口
            Type type = arguments[typeCountIndex];
            // Runs only after the interface index is validated, so an out-of-range index returns
            // null even when the list is misordered.
            checkPositions(getMultipleChars);
            TypeMapping mapping = getMultipleChars.get(0);
            final int length = getMultipleChars.size();
            //开始从第一个映射解析一直到最后一个映射
            return resolveTypeArgument(type, 0, length, false, getMultipleChars);
        }

        return null;
    }
}
