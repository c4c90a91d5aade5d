/*
 * fastjson PropertyFilter that keeps a property only when its value is non-null and its name
 * matches a field declared in the given class or one of its superclasses.
 */
package unnamed;

import com.alibaba.fastjson.serializer.PropertyFilter;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * 只序列化事件类（及其父类）声明的非空字段
 */
public class BeanSerializeFilter implements PropertyFilter {

    private final Set<String> names = new HashSet<>();

    public BeanSerializeFilter(Class<?> beanClass) {
        // getDeclaredFields includes private and static fields, and Object's fields are never
        // added. Getter-only properties with no matching field are filtered out.
        for (Class<?> c = beanClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                names.add(field.getName());
            }
        }
    }

    @Override
    public boolean apply(Object object, String name, Object value) {
        return value != null && names.contains(name);
    }
}
