/*
 * Part of the replacement for the app's server: JSON through Jackson 1.9, the app's own JSON library.
 */
package stub.server;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

final class Json {

    static final ObjectMapper MAPPER = new ObjectMapper();

    /** An object from alternating property names and values, in that order. */
    static Map<String, Object> obj(Object... nameValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < nameValues.length; i += 2) {
            map.put((String) nameValues[i], nameValues[i + 1]);
        }
        return map;
    }

    static Object read(byte[] body) throws IOException {
        return body.length == 0 ? null : MAPPER.readValue(body, Object.class);
    }

    static byte[] write(Object value) throws IOException {
        return MAPPER.writeValueAsBytes(value);
    }
}
