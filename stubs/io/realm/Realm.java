// Stand-in for Realm (its native engine does not load on a desktop JVM): an in-memory object store.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {
    /** Store name -> (model class -> rows in insertion order). Guarded by STORES. */
    private static final Map<String, Map<Class<?>, List<Object>>> STORES = new HashMap<>();
    private static volatile RealmConfiguration defaultConfig;

    private final String name;
    private boolean closed;

    private Realm(String name) {
        this.name = name;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * A no-op; Realm's init loads its native library and sets a default configuration, which this
     * stub leaves to setDefaultConfiguration.
     */
    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration config) {
        if (config == null) throw new IllegalArgumentException("config is null");
        defaultConfig = config;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration config = defaultConfig;
        if (config == null) throw new IllegalStateException("No default RealmConfiguration set");
        return new Realm(config.name);
    }

    public <E> RealmQuery<E> where(Class<E> cls) {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed");
        return new RealmQuery<>(this, cls);
    }

    public void executeTransaction(Transaction transaction) {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed");
        // Unlike Realm, which cancels the transaction when execute throws, there is no rollback
        // here, so rows already written stay.
        transaction.execute(this);
    }

    /** The rows stay in the store; only this instance can no longer be used. */
    public void close() {
        closed = true;
    }

    @SuppressWarnings("unchecked")
    <E> List<E> rows(Class<E> cls) {
        synchronized (STORES) {
            return new ArrayList<>((List<E>) table(cls));
        }
    }

    private List<Object> table(Class<?> cls) {
        Map<Class<?>, List<Object>> store = STORES.get(name);
        if (store == null) {
            store = new HashMap<>();
            STORES.put(name, store);
        }
        List<Object> rows = store.get(cls);
        if (rows == null) {
            rows = new ArrayList<>();
            store.put(cls, rows);
        }
        return rows;
    }

    /**
     * Unlike Realm, no write transaction or primary key is needed, and keyless rows are appended.
     * A match is replaced whole, so fields absent from the JSON reset to defaults instead of
     * keeping their old values.
     */
    public <E> E createOrUpdateObjectFromJson(Class<E> cls, JSONObject json) {
        E obj;
        Field key = null;
        try {
            Constructor<E> ctor = cls.getDeclaredConstructor();
            ctor.setAccessible(true);
            obj = ctor.newInstance();
            for (Field f : cls.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                if (f.isAnnotationPresent(PrimaryKey.class)) key = f;
                if (json.has(f.getName())) f.set(obj, convert(json.get(f.getName()), f.getType()));
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot create " + cls.getName() + ": " + e, e);
        }
        synchronized (STORES) {
            List<Object> rows = table(cls);
            if (key != null) {
                try {
                    Object id = key.get(obj);
                    for (int i = 0; i < rows.size(); i++) {
                        if (Objects.equals(key.get(rows.get(i)), id)) {
                            rows.set(i, obj);
                            return obj;
                        }
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            rows.add(obj);
        }
        return obj;
    }

    private static Object convert(Object v, Class<?> t) {
        if (v == null || v == JSONObject.NULL) {
            if (t.isPrimitive()) throw new IllegalArgumentException("null for primitive " + t);
            return null;
        }
        if (t == String.class) return String.valueOf(v);
        if (t == boolean.class || t == Boolean.class) {
            return v instanceof Boolean ? v : Boolean.parseBoolean(v.toString().trim());
        }
        Number n = v instanceof Number ? (Number) v : new BigDecimal(v.toString().trim());
        if (t == int.class || t == Integer.class) return n.intValue();
        if (t == long.class || t == Long.class) return n.longValue();
        if (t == double.class || t == Double.class) return n.doubleValue();
        if (t == float.class || t == Float.class) return n.floatValue();
        return v;
    }
}
