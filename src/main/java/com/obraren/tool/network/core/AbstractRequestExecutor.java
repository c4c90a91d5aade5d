/*
 * Base class for request executors that works out, from a callback's declared generic type, the
 * Type that fastjson should parse a response into. resolveBeanType gives ResponseBean<X> for a
 * callback declared as IResponse<X>. resolveListBeanType gives ResponseBean<List<X>> for
 * IResponse<List<X>>. Both fall back to ResponseBean<Object> when the callback's class has no
 * parameterized first interface. applyHeaders and applyUrl are hooks that subclasses run on each
 * outgoing request.
 */
package com.obraren.tool.network.core;

import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.TypeResolver;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AbstractRequestExecutor implements RequestExecutor {

    /**
     * Nothing in this class assigns it; applyHeaders and applyUrl return their argument unchanged
     * only while it is null.
     */
    protected NetworkConstants options;

    /**
     * 返回请求头；配置信息不为空时抛出空指针异常
     */
    protected HashMap<String, String> applyHeaders(HashMap<String, String> headers) {
        if (options != null) {
            throw new NullPointerException();
        }
        return headers;
    }

    /**
     * 返回 url；配置信息不为空时抛出空指针异常
     */
    protected String applyUrl(String url) {
        if (options != null) {
            throw new NullPointerException();
        }
        return url;
    }

    /**
     * 用户实现一个 void onSuccess(T need); 接口，开发者实现接口的泛型参数将决定请求的返回值类型
     *
     * @param response 用户实现的接口
     * @param <T>      接口需要获取到的参数类型
     * @return 构造一个 ResponseBean 的 ParameterizedType
     */
    @SuppressWarnings("unchecked")
    protected <T> ParameterizedType resolveBeanType(IResponse<T> response) {
        Type type;
        // Only the first interface declared directly on the callback's concrete class is read. A
        // callback that gets IResponse through a superclass, or that lists another interface
        // first, falls back to Object.
        Type[] genericInterfaces = ((Class<?>) response.getClass()).getGenericInterfaces();
        if (genericInterfaces.length > 0 && genericInterfaces[0] instanceof ParameterizedType) {
            // The cast assumes a plain class argument such as User;
            // VolleyRequestExecutor.parseResponse sends parameterized arguments like List<User> to
            // resolveListBeanType instead.
            type = (Class) ((ParameterizedType) genericInterfaces[0]).getActualTypeArguments()[0];
        } else {
            type = Object.class;
        }

        // 泛型构造 ResponseBean<T>
        return new ParameterizedTypeImpl(ResponseBean.class, new Type[]{type});
    }

    /**
     * 用户实现一个 void onSuccess(List<T> need); 接口，开发者实现接口的泛型参数将决定请求的返回值类型
     *
     * @param response 用户实现的接口
     * @param <T>      接口需要获取到的参数类型
     * @return 构造一个 ResponseBean<List<T>> 的 ParameterizedType
     */
    @SuppressWarnings("unchecked")
    protected <T> ParameterizedType resolveListBeanType(IResponse<T> response) {
        Type type;
        Type[] genericInterfaces = ((Class<?>) response.getClass()).getGenericInterfaces();
        if (genericInterfaces.length > 0 && genericInterfaces[0] instanceof ParameterizedType) {
            // The mappings tell TypeResolver which nested type argument to pick. The result is
            // cast to Class and wrapped in List below, so IResponse<List<User>> yields
            // ResponseBean<List<User>>.
            List<TypeResolver.TypeMapping> typeArgumentIndexes = new ArrayList<>();
            typeArgumentIndexes.add(new TypeResolver.TypeMapping(0, 0));
            typeArgumentIndexes.add(new TypeResolver.TypeMapping(1, 0));
            // IResponse<List<T>> 的实际参数
            type = TypeResolver.resolveObjectTypeArgument(response, 0, typeArgumentIndexes);
            // 包裹入 List
            type = new ParameterizedTypeImpl(List.class, new Class[]{(Class) type});
        } else {
            type = Object.class;
        }

        // 泛型构造 ResponseBean<List<T>>
        return new ParameterizedTypeImpl(ResponseBean.class, new Type[]{type});
    }

}
