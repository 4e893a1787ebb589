// Small replacement of the outside network library com.core.network (not served by any registry),
// written from its callers in this project: only the members they use, doing real HTTP with OkHttp 3.
package com.core.network.utils;

import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.core.network.callback.ApiCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Finds the type argument T that a callback class gives to ApiCallback&lt;T&gt;. */
public final class GenericUtils {
    private GenericUtils() {
    }

    /** T of ApiCallback&lt;T&gt; as bound by the class or its supertypes; unbound variables become Object; null if none. */
    public static Type getGenericType(Class<?> cls) {
        return find(cls, new HashMap<TypeVariable<?>, Type>());
    }

    private static Type find(Class<?> cls, Map<TypeVariable<?>, Type> vars) {
        if (cls == null || cls == Object.class) {
            return null;
        }
        List<Type> supers = new ArrayList<>(Arrays.asList(cls.getGenericInterfaces()));
        supers.add(cls.getGenericSuperclass());
        for (Type t : supers) {
            Type found = null;
            if (t instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) t;
                Class<?> raw = (Class<?>) p.getRawType();
                Type[] args = p.getActualTypeArguments();
                if (raw == ApiCallback.class) {
                    return bind(args[0], vars);
                }
                Map<TypeVariable<?>, Type> next = new HashMap<>();
                TypeVariable<?>[] params = raw.getTypeParameters();
                for (int i = 0; i < params.length; i++) {
                    next.put(params[i], bind(args[i], vars));
                }
                found = find(raw, next);
            } else if (t instanceof Class) {
                found = find((Class<?>) t, new HashMap<TypeVariable<?>, Type>());
            }
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Type bind(Type t, Map<TypeVariable<?>, Type> vars) {
        if (t instanceof TypeVariable) {
            Type v = vars.get(t);
            return v == null ? Object.class : v;
        }
        if (t instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) t;
            Type[] args = p.getActualTypeArguments().clone();
            for (int i = 0; i < args.length; i++) {
                args[i] = bind(args[i], vars);
            }
            return new ParameterizedTypeImpl(args, p.getOwnerType(), p.getRawType());
        }
        return t;
    }
}
