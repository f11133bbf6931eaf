/* Stand-in for a JSON library's mapper (json.JsonMapper): hands on to Gson 2.13.2. serialize(obj)
 * and serializeElement(tree) = toJson, deserialize(json, type) = fromJson. Nulls are written, so a
 * JsonNull member stays in the text as null. */
package json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

public final class JsonMapper {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public String serialize(Object obj) {
        return GSON.toJson(obj);
    }

    public String serializeElement(JsonElement element) {
        return GSON.toJson(element);
    }

    public <T> T deserialize(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
