package zj.health.patient.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

public final class ParseUtil {

    private ParseUtil() {
    }

    /**
     * Adds one cls, built by its (JSONObject) constructor, for each object of the array and
     * returns the list (a new one when list is null). A null array adds nothing.
     */
    public static <T> ArrayList<T> parseList(ArrayList<T> list, JSONArray array, Class<T> cls) {
        if (list == null) {
            list = new ArrayList<T>();
        }
        if (array == null) {
            return list;
        }
        try {
            Constructor<T> constructor = cls.getDeclaredConstructor(JSONObject.class);
            constructor.setAccessible(true);
            for (int i = 0; i < array.length(); i++) {
                list.add(constructor.newInstance(array.optJSONObject(i)));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(cls.getName(), e);
        }
        return list;
    }
}
