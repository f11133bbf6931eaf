/* Stand-in for the Gson library under its shrunk name (wb.h_2 = Gson): hands on to Gson 2.13.2.
 * b(json, type) = fromJson, f(obj) = toJson; wb.o_2 (a JSON object) is read and written as one. */
package wb;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class h_2 {
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(o_2.class, new ObjectAdapter())
            .create();

    /** Reads and writes o_2 as the JSON object it wraps. */
    private static final class ObjectAdapter implements JsonSerializer<o_2>, JsonDeserializer<o_2> {
        @Override
        public JsonElement serialize(o_2 src, Type t, JsonSerializationContext c) {
            return src.object;
        }

        @Override
        public o_2 deserialize(JsonElement json, Type t, JsonDeserializationContext c) {
            return new o_2(json.getAsJsonObject());
        }
    }

    public <T> T b(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public <T> T b(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public String f(Object obj) {
        return GSON.toJson(obj);
    }
}
