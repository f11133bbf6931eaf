/* Stand-in for Gson's JsonObject under its shrunk name (wb.o_2): m(key) gives the member, whose
 * i() is its string value and a() its int value; an absent key gives null, as in Gson. */
package wb;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class o_2 {
    public final JsonObject object;

    public o_2(JsonObject object) {
        this.object = object;
    }

    public Value m(String key) {
        JsonElement e = object.get(key);
        return e == null ? null : new Value(e);
    }

    /** One member value (Gson's JsonElement). */
    public static final class Value {
        public final JsonElement element;

        public Value(JsonElement element) {
            this.element = element;
        }

        public String i() {
            return element.getAsString();
        }

        public int a() {
            return element.getAsInt();
        }
    }
}
