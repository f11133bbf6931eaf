/* Stand-in for Cloud Firestore: DocumentReference, one document of the in-memory store. */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Writes and reads one document's field map in the in-memory store; set and update tasks are
 * already complete on return, unlike Firestore's, which wait for the server.
 */
public final class DocumentReference {

    final CollectionReference collection;
    final String id;

    DocumentReference(CollectionReference collection, String id) {
        this.collection = collection;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return collection.path + "/" + id;
    }

    void write(Object data) {
        if (data == null) {
            throw new NullPointerException("Provided data must not be null.");
        }
        Object value = FirebaseFirestore.toValue(data);
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("Data must be an object or a map, not " + data.getClass());
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> fields = (Map<String, Object>) value;
        synchronized (collection.store) {
            collection.store.docs(collection.path).put(id, fields);
        }
    }

    /** Replaces the document with the object's fields. */
    public Task<Void> set(Object data) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        try {
            write(data);
            source.setResult(null);
        } catch (RuntimeException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    /**
     * Sets the named fields of an existing document. The task fails (NOT_FOUND) when there is no
     * such document.
     */
    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        try {
            if (moreFieldsAndValues.length % 2 != 0) {
                throw new IllegalArgumentException("Fields and values must come in pairs");
            }
            Map<String, Object> changes = new LinkedHashMap<>();
            changes.put(field, FirebaseFirestore.toValue(value));
            for (int i = 0; i < moreFieldsAndValues.length; i += 2) {
                if (!(moreFieldsAndValues[i] instanceof String)) {
                    throw new IllegalArgumentException("Field names must be strings");
                }
                changes.put((String) moreFieldsAndValues[i], FirebaseFirestore.toValue(moreFieldsAndValues[i + 1]));
            }
            synchronized (collection.store) {
                Map<String, Object> fields = collection.store.docs(collection.path).get(id);
                if (fields == null) {
                    // Firestore fails this task with a FirebaseFirestoreException coded NOT_FOUND;
                    // here it is an IllegalStateException that names NOT_FOUND only in its
                    // message.
                    throw new IllegalStateException("NOT_FOUND: No document to update: " + getPath());
                }
                fields.putAll(changes);
            }
            source.setResult(null);
        } catch (RuntimeException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    /** For tests: a copy of the document's fields, or null when it does not exist. */
    public Map<String, Object> data() {
        synchronized (collection.store) {
            Map<String, Object> fields = collection.store.docs(collection.path).get(id);
            return fields == null ? null : new LinkedHashMap<>(fields);
        }
    }
}
