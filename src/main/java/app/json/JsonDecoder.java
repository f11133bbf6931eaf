/*
 * Reading side of JsonMapper under the name some callers use; the same Gson-backed fromJson.
 */
package app.json;

public final class JsonDecoder extends JsonMapper {
}
