/*
 * Static helpers for the network layer. They read manifest meta-data, turn request objects into
 * JSON or into query or form parameters by reflecting over their declared fields, and check the
 * shape of API interfaces. They also save responses that did not come from cache into
 * SharedPreferences on an io thread, and compute MD5 hex digests.
 */
package com.pribevan.xsb_core_net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import com.alibaba.fastjson.JSON;
import com.core.network.ApiManager;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.RT;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.FormBody;

/**
 * 工具类
 */

public class Utils {
    /**
     * 从Manifest中读取meta-data值
     *
     * @return 参照AndroidManifest定义
     */
    public static String getMetaDataValue(Context context, String key) {
        // Returns null if the lookup throws (including a missing meta-data bundle), "" if the key
        // is absent, and otherwise the value as text, so an Integer 5 gives "5".
        String appFrom;
        PackageManager manager = context.getPackageManager();
        Object value = null;
        try {
            Bundle meta = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            value = meta.get(key);
            // Set only after a successful lookup, so it is the result when the key has no value.
            appFrom = "";
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // meta-data值类型可能是Integer或String
        if (value == null) {
            return appFrom;
        }
        if (value instanceof String) {
            appFrom = (String) value;
        } else if (value instanceof Integer) {
            appFrom = String.valueOf(value);
        } else {
            appFrom = String.valueOf(value);
        }
        return appFrom;
    }

    /**
     * 参数转成字符串
     */
    public static String paramsToString(Object obj) {
        // Null gives "" rather than a JSON null.
        if (obj == null) {
            return "";
        }
        return JSON.toJSONString(obj);
    }

    /**
     * 获得类中声明的泛型的原生（如果此type恰好是个泛型）
     */
    public static Type getRawType(Type collectionType) {
        // Returns the first type argument, replacing a wildcard with its first upper bound:
        // List<String> gives String, List<? extends Foo> gives Foo, and a plain class throws.
        if (!(collectionType instanceof ParameterizedType)) {
            throw new IllegalStateException(
                    "返回结果必须包括泛型");
        }
        Type type = ((ParameterizedType) collectionType).getActualTypeArguments()[0];
        if (type instanceof WildcardType) {
            type = ((WildcardType) type).getUpperBounds()[0];
        }
        return type;
    }


    /**
     * 拼接参数
     */
    public static String getParams(final Object o, FormBody.Builder builder) {
        // Null input gives "". With a builder, every field with a non-null value is added to the
        // form and the method returns null. Without one, it returns a query such as "?a=1&b=x"
        // with UTF-8 encoded values. Only fields declared on the object's own class are read,
        // static ones included.
        if (o == null) return "";
        final boolean isFormPost = builder != null;
        final StringBuilder sb = isFormPost ? null : new StringBuilder("?");
        // Fields that are not public are made accessible before they are read.
        Observable.fromArray(o.getClass().getDeclaredFields()).filter(new Predicate<Field>() {
            @Override
            public boolean test(Field field) throws Exception {
                field.setAccessible(true);
                Object value = field.get(o);
                // Fields whose value is null are filtered out.
                return value != null && value.toString() != null;
            }
        }).subscribe(new Consumer<Field>() {
            @Override
            public void accept(Field field) throws Exception {
                String name;
                String value;
                name = field.getName();
                value = field.get(o).toString();
                if (isFormPost) {
                    builder.add(name, value);
                } else {
                    sb.append(name).append("=");
                    sb.append(URLEncoder.encode(value, "utf-8"));
                    sb.append("&");
                }
            }
        });

        // fromArray with no scheduler runs the filter and consumer synchronously, so sb is
        // complete by this point.
        String param = null;
        if (sb != null) {
            param = sb.toString();
            // Drops the trailing separator: "?a=1&" becomes "?a=1", and a lone "?" (no usable
            // fields) becomes "".
            if (param.endsWith("?") || param.endsWith("&")) {
                return sb.delete(sb.length() - 1, sb.length()).toString();
            }
        }
        return param;
    }

    /**
     * Appends a single name=value pair with no separator, skips null values, and leaves sb
     * unchanged if reading or encoding throws.
     */
    private static StringBuilder appendParams(StringBuilder sb, Object o, Field field) {
        try {
            Object value = field.get(o);
            if (value == null || value.toString() == null) {
                return sb;
            }
            String name = field.getName();
            sb.append(name).append("=")
                    .append(URLEncoder.encode(value.toString(), "utf-8"));
        } catch (Exception e) {
            sb.append("");
            e.printStackTrace();
        }
        return sb;
    }

    /**
     * 校验接口是否正确
     */
    public static <T> void validateServiceInterface(Class<T> service) {
        // Accepts only an interface that extends no other interface.
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }

        if (service.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
    }

    /**
     * The cache key serves both as the SharedPreferences file name and as the entry key inside it;
     * the value is rt serialized to JSON.
     */
    public static void putToCache(final String cacheKey, final RT rt) {
        if (TextUtils.isEmpty(cacheKey) || rt.isFromCache) {
            //仅当缓存key不为空，并且要缓存的数据不是缓存的数据时才缓存
            return;
        }
        rt.isFromCache = false;
        // The key is emitted once, and the write runs on an io thread; apply stores it
        // asynchronously, so the caller does not wait.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                e.onNext(cacheKey);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        XSBCoreApplication.getInstance().getSharedPreferences(cacheKey, Context.MODE_PRIVATE)
                                .edit()
                                .putString(s, JSON.toJSONString(rt)).apply();
                        // The log appears only in debuggable builds.
                        if (ApiManager.isDebuggable()) {
                            Log.e("CompleteListener", "------putToCache---->" + cacheKey);
                        }
                    }
                });

    }


    /**
     * Hashes the string's bytes in the platform default charset into 32 lowercase hex characters;
     * null or empty input, or a missing MD5 algorithm, gives "".
     */
    public static String MD5(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            try {
                //生成一个MD5加密计算摘要
                MessageDigest md = MessageDigest.getInstance("MD5");
                //计算md5函数
                md.update(msg.getBytes());
                byte[] digest = md.digest();
                StringBuilder hexString = new StringBuilder(digest.length*2);
                for (byte aDigest : digest) {
                    // Masks the signed byte to 0..255, for example -1 becomes 255 and prints as
                    // "ff".
                    int i = aDigest&0xFF;
                    // Pads single-digit values, so 10 becomes "0a" and every byte takes two
                    // characters.
                    if (i < 16) {
                        hexString.append("0");
                    }
                    hexString.append(Integer.toHexString(i));
                }
                return hexString.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
