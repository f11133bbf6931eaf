/* Stand-in for Cloud Firestore: an in-memory store of collections of documents (field maps). */
package com.google.firebase.firestore;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes complete at once in the store; their tasks' listeners run on the main looper. Objects are
 * kept as field maps made from their public fields and getters, as the library maps them.
 * Tests read documents back with {@code collection(c).document(id).data()} or
 * {@code collection(c).documents()}, and empty the store with {@link #clear()}.
 */
public final class FirebaseFirestore {

    private static FirebaseFirestore instance;

    /** collection path to (document id to fields), in insertion order. */
    final Map<String, Map<String, Map<String, Object>>> collections = new LinkedHashMap<>();

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String path) {
        if (path == null || path.isEmpty() || path.contains("/")) {
            throw new IllegalArgumentException("Invalid collection path: " + path);
        }
        return new CollectionReference(this, path);
    }

    /** Removes every document. */
    public synchronized void clear() {
        collections.clear();
    }

    synchronized Map<String, Map<String, Object>> docs(String collection) {
        return collections.computeIfAbsent(collection, k -> new LinkedHashMap<>());
    }

    /** The object as Firestore stores it: a map of its fields, nested objects mapped alike. */
    static Object toValue(Object value) {
        if (value == null || value instanceof String || value instanceof Number
                || value instanceof Boolean || value instanceof java.util.Date || value instanceof byte[]) {
            return value;
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Map keys must be strings: " + entry.getKey());
                }
                map.put((String) entry.getKey(), toValue(entry.getValue()));
            }
            return map;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                list.add(toValue(item));
            }
            return list;
        }
        if (value.getClass().isArray()) {
            throw new IllegalArgumentException("Arrays are not supported; use lists: " + value.getClass());
        }
        return toMap(value);
    }

    static Map<String, Object> toMap(Object pojo) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Field field : pojo.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                map.put(field.getName(), toValue(field.get(pojo)));
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException(e);
            }
        }
        for (Method method : pojo.getClass().getMethods()) {
            String name = method.getName();
            if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 0
                    || method.getDeclaringClass() == Object.class) {
                continue;
            }
            String property;
            if (name.startsWith("get") && name.length() > 3) {
                property = name.substring(3);
            } else if (name.startsWith("is") && name.length() > 2 && method.getReturnType() == boolean.class) {
                property = name.substring(2);
            } else {
                continue;
            }
            property = Character.toLowerCase(property.charAt(0)) + property.substring(1);
            if (map.containsKey(property)) {
                continue;
            }
            try {
                map.put(property, toValue(method.invoke(pojo)));
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return map;
    }
}
