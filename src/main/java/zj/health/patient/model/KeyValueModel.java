package zj.health.patient.model;

import java.util.List;

/**
 * One label and its value, a row of a detail list (one row type, 0, in a multi-type list).
 */
public class KeyValueModel implements MultiTypeViewTypeListener {

    public String key;
    public String value;

    public KeyValueModel(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public int getType() {
        return 0;
    }

    public static void fillKeyValueList(List<KeyValueModel> list, String key, String value) {
        list.add(new KeyValueModel(key, value));
    }
}
