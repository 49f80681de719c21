// Stand-in for Firebase's CustomClassMapper: turns a stored value (number, string, boolean, map)
// into the class a reader asks for, through Gson.
package unnamed;

import com.google.gson.Gson;

public final class Coerce {
    private static final Gson GSON = new Gson();

    private Coerce() {
    }

    public static <T> T convertToCustomClass(Object value, Class<T> type) {
        if (value == null || type.isInstance(value)) {
            return type.cast(value);
        }
        return GSON.fromJson(GSON.toJsonTree(value), type);
    }
}
