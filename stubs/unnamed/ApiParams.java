// Stand-in for the VK SDK's request parameters (part of the VK SDK stand-in in stubs/unnamed).
package unnamed;

import java.util.LinkedHashMap;

public class ApiParams extends LinkedHashMap<String, String> {

    /**
     * Names and values in turn: from("count", 100, "fields", "sex").
     */
    public static ApiParams from(Object... namesAndValues) {
        ApiParams params = new ApiParams();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            params.put(String.valueOf(namesAndValues[i]), String.valueOf(namesAndValues[i + 1]));
        }
        return params;
    }
}
