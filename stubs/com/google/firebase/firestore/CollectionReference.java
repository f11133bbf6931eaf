/* Stand-in for Cloud Firestore: CollectionReference, one collection of the in-memory store. */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Names documents of one in-memory collection and adds new ones under random 20-character ids; the
 * add task is already complete on return, unlike Firestore's, which waits for the server.
 */
public final class CollectionReference {

    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    final FirebaseFirestore store;
    final String path;

    CollectionReference(FirebaseFirestore store, String path) {
        this.store = store;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public DocumentReference document(String id) {
        if (id == null || id.isEmpty() || id.contains("/")) {
            throw new IllegalArgumentException("Invalid document id: " + id);
        }
        return new DocumentReference(this, id);
    }

    /** Stores the object as a new document with a generated 20-character id. */
    public Task<DocumentReference> add(Object data) {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            id.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        }
        DocumentReference document = new DocumentReference(this, id.toString());
        TaskCompletionSource<DocumentReference> source = new TaskCompletionSource<>();
        try {
            document.write(data);
            source.setResult(document);
        } catch (RuntimeException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    /** For tests: every document of the collection, id to field map (copies), in insertion order. */
    public Map<String, Map<String, Object>> documents() {
        Map<String, Map<String, Object>> copy = new LinkedHashMap<>();
        synchronized (store) {
            for (Map.Entry<String, Map<String, Object>> entry : store.docs(path).entrySet()) {
                copy.put(entry.getKey(), new LinkedHashMap<>(entry.getValue()));
            }
        }
        return copy;
    }
}
