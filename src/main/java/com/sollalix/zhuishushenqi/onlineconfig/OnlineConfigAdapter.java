/*
 * Fetches online configuration and maps objects to and from JSON by reflection over their fields.
 * fetchOnlineConfig requests the Android parameters and lets RemoteUrlCallback apply the result.
 * a(Object) flattens an object's non-null fields, inherited ones included, into a name-sorted map,
 * while a(Object, Type) builds a new instance and copies matching JSON entries into its fields;
 * both rethrow failures unchecked.
 */
package com.sollalix.zhuishushenqi.onlineconfig;

import com.alipay.a.a.d;
import com.alipay.a.a.e;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.httputils.HttpClient;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.onlinparam.OnLineConfigParam;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class OnlineConfigAdapter implements d, e {

    public static void fetchOnlineConfig() {
        Map<String, String> paramMap = new HashMap();
        paramMap.put("platform", "android");
        // The response is parsed into OnLineConfigParam and passed to RemoteUrlCallback, which
        // updates the API host list.
        HttpClient.getInstance().requestWithParams(HttpRequestMethod.GET, ApiService.onlineParamUrl, paramMap,
                OnLineConfigParam.class, new RemoteUrlCallback());
    }

    // Collects the non-null fields of the object and its superclasses into a sorted map.
    @Override
    public Object a(Object obj) {
        try {
            Map<String, Object> result = new TreeMap();
            Class<?> c = obj.getClass();
            // Walks from the object's class up to, but not including, Object; since superclasses
            // are visited later, a superclass field sharing a subclass field's name overwrites its
            // entry.
            while (true) {
                Field[] fields = c.getDeclaredFields();
                if (c.equals(Object.class)) {
                    return result;
                }
                if (fields != null && fields.length > 0) {
                    for (Field field : fields) {
                        Object converted = null;
                        // this$0 is the synthetic field Java adds to inner classes to reach the
                        // enclosing instance; skipping it keeps the outer object out of the map.
                        if (!(field == null || obj == null || "this$0".equals(field.getName()))) {
                            boolean f = field.isAccessible();
                            field.setAccessible(true);
                            Object fieldValue = field.get(obj);
                            if (fieldValue != null) {
                                field.setAccessible(f);
                                converted = com.alipay.a.a.b_2.b(fieldValue);
                            }
                        }
                        // Null fields, or fields whose conversion yields null, get no entry; e.g.
                        // fields a=null and b="x" give a map holding only b.
                        if (converted != null) {
                            result.put(field.getName(), converted);
                        }
                    }
                }
                c = c.getSuperclass();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Creates an instance of the given class and fills every field present in the JSON object.
    @Override
    public Object a(Object value, Type type) {
        try {
            // Only that exact JSON class is handled, not subclasses; anything else yields null
            // rather than an error.
            if (!value.getClass().equals(org.json.alipay.b_2.class)) {
                return null;
            }
            org.json.alipay.b_2 json = (org.json.alipay.b_2) value;
            Class<?> c = (Class) type;
            // type must be a Class with an accessible no-argument constructor, otherwise
            // newInstance throws and the exception is rethrown.
            Object instance = c.newInstance();

            while (!c.equals(Object.class)) {
                Field[] fields = c.getDeclaredFields();
                if (fields != null && fields.length > 0) {
                    for (Field f : fields) {
                        String name = f.getName();
                        Type fieldType = f.getGenericType();
                        // Fields are matched by their Java name and each value is passed with the
                        // field's generic type, so a type parameter such as a List's element type
                        // stays available.
                        if (json.b(name)) {
                            f.setAccessible(true);
                            f.set(instance, com.alipay.a.a.a_2.a(json.a(name), fieldType));
                        }
                    }
                }
                c = c.getSuperclass();
            }
            return instance;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean a(Class<?> type) {
        // Returns true for every class, unlike ErrorReporter's version, which limits itself to
        // Date types.
        return true;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at run time and the original throwable propagates
        // unchanged; the RuntimeException return type lets callers write throw sneakyThrow(...) so
        // Java treats that path as ending.
        throw (T) thrown;
    }
}
