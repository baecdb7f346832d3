/* Stand-in for the host platform: converts between objects and JSON-like maps through Gson. */
package org.jkiss.dbeaver.model.data.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class JSONUtils {

    private static final Gson gson = new Gson();

    /**
     * Reads the map as JSON into an object of the given type, honouring its @SerializedName keys.
     */
    public static <T> T convertMapToObject(Map<String, Object> map, Class<T> type) {
        return gson.fromJson(gson.toJsonTree(map), type);
    }

    /**
     * Writes the object as JSON into a map of maps, lists and plain values; null fields are left out.
     */
    public static Map<String, Object> convertObjectToMap(Object object) {
        return gson.fromJson(gson.toJsonTree(object), new TypeToken<Map<String, Object>>() {}.getType());
    }
}
