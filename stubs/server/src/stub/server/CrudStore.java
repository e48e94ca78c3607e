/*
 * Part of the replacement for the app's server: an in-memory store of one resource's records, keyed
 * by their id property (or several joined by a space), with the list search of the app's "*Search" keys (AND of substring matches).
 */
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class CrudStore {

    private final String[] idProperties;
    private final Map<String, Map<String, Object>> records = new LinkedHashMap<>();

    CrudStore(String... idProperties) {
        this.idProperties = idProperties;
    }

    private String key(Map<String, Object> record) {
        StringBuilder key = new StringBuilder();
        for (String property : idProperties) {
            key.append(key.length() > 0 ? " " : "").append(record.get(property));
        }
        return key.toString();
    }

    synchronized Map<String, Object> get(String id) {
        return records.get(id);
    }

    /** Stores the record, giving it a new id when it has none. */
    @SuppressWarnings("unchecked")
    synchronized Map<String, Object> put(Object body) {
        Map<String, Object> record = new LinkedHashMap<>((Map<String, Object>) body);
        Object id = record.get(idProperties[0]);
        if (idProperties.length == 1 && (id == null || String.valueOf(id).isEmpty())) {
            record.put(idProperties[0], UUID.randomUUID().toString());
        }
        records.put(key(record), record);
        return record;
    }

    @SuppressWarnings("unchecked")
    synchronized Map<String, Object> update(Object body) {
        return records.containsKey(key((Map<String, Object>) body)) ? put(body) : null;
    }

    synchronized void delete(String id) {
        records.remove(id);
    }

    /** Records matching every non-empty "<column>Search" filter; "os_versionSearch" matches osVersion. */
    @SuppressWarnings("unchecked")
    synchronized List<Map<String, Object>> search(Object filters) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> record : records.values()) {
            boolean matches = true;
            if (filters instanceof Map) {
                for (Map.Entry<String, Object> filter : ((Map<String, Object>) filters).entrySet()) {
                    String value = filter.getValue() == null ? "" : String.valueOf(filter.getValue());
                    if (!value.isEmpty() && filter.getKey().endsWith("Search")) {
                        Object field = property(record, filter.getKey().substring(0, filter.getKey().length() - 6));
                        matches &= field != null && String.valueOf(field).contains(value);
                    }
                }
            }
            if (matches) {
                result.add(record);
            }
        }
        return result;
    }

    private static Object property(Map<String, Object> record, String column) {
        String wanted = column.replace("_", "").toLowerCase();
        for (Map.Entry<String, Object> e : record.entrySet()) {
            if (e.getKey().toLowerCase().equals(wanted)) {
                return e.getValue();
            }
        }
        return null;
    }
}
