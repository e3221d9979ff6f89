package download;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Orders rows by the text of one field, ignoring case: "asc" from A to Z, "desc" from Z to A.
 */
public final class FieldComparator implements Comparator<HashMap<String, String>> {

    public final String key;
    public final String order;

    public FieldComparator(String key, String order) {
        this.key = key;
        this.order = order;
    }

    @Override
    public int compare(HashMap<String, String> first, HashMap<String, String> second) {
        // Missing or null values compare as "", so in "asc" order they come first.
        String a = first.get(key) == null ? "" : first.get(key);
        String b = second.get(key) == null ? "" : second.get(key);
        int result = a.compareToIgnoreCase(b);
        // Any order other than "desc" sorts ascending.
        return order.equals("desc") ? -result : result;
    }
}
