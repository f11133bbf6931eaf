/*
 * The app's JSON mapper, handing on to Gson: objects to JSON text by their fields and back.
 * Unreadable JSON is reported as JsonReadException.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class JsonMapper {
    private static final Gson GSON = new Gson();

    /** JSON text of obj's fields; null fields are left out, null itself gives "null". */
    public String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    /** Reads json into a new instance of type; null or empty text gives null. */
    public <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException | IllegalStateException e) {
            throw new JsonReadException("Cannot read " + type.getSimpleName() + " from JSON", e);
        }
    }

    /** Same for a generic type such as a list of items. */
    public <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException | IllegalStateException e) {
            throw new JsonReadException("Cannot read " + type.getTypeName() + " from JSON", e);
        }
    }
}
