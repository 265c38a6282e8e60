// Stands in for Realm (io.realm.Realm): its storage engine is native and runs only on a device. An in-memory object
// store, one per realm file path, kept for the life of the JVM; queries hand out the stored instances themselves.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Realm {
    private static final Map<String, Map<Class<?>, LinkedHashMap<Object, Object>>> STORES = new HashMap<>();
    static File filesDir;
    final Map<Class<?>, LinkedHashMap<Object, Object>> tables;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration) {
        synchronized (STORES) {
            tables = STORES.computeIfAbsent(configuration.path, path -> new HashMap<>());
        }
    }

    public static void init(Context context) {
        filesDir = context.getFilesDir();
    }

    /**
     * Does nothing here, unlike Realm, which keeps it for getDefaultInstance.
     */
    public static void setDefaultConfiguration(RealmConfiguration configuration) {
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration);
    }

    LinkedHashMap<Object, Object> table(Class<?> cls) {
        return tables.computeIfAbsent(cls, c -> new LinkedHashMap<>());
    }

    static Object field(Object object, String name) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + object.getClass().getSimpleName());
    }

    private static Field primaryKey(Class<?> cls) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    private static Object key(Object object) {
        Field f = primaryKey(object.getClass());
        return f == null ? object : field(object, f.getName());
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> cls) {
        return new RealmQuery<>(this, cls);
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (tables) {
            Map<Class<?>, LinkedHashMap<Object, Object>> saved = new HashMap<>();
            tables.forEach((cls, rows) -> saved.put(cls, new LinkedHashMap<>(rows)));
            try {
                transaction.execute(this);
            } catch (RuntimeException e) {
                // Only which rows exist is restored; field changes made to stored instances stay,
                // unlike Realm, which rolls them back too.
                tables.clear();
                tables.putAll(saved);
                throw e;
            }
        }
    }

    public void insertOrUpdate(RealmObject object) {
        synchronized (tables) {
            table(object.getClass()).put(key(object), object);
        }
    }

    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        for (RealmObject object : objects) {
            insertOrUpdate(object);
        }
    }

    /** The in-memory store holds no native resources; the store itself stays for the life of the JVM. */
    public void close() {
    }

    void remove(Object object) {
        synchronized (tables) {
            table(object.getClass()).remove(key(object), object);
        }
    }
}
