// Stand-in for the VK SDK's response (part of the VK SDK stand-in in stubs/unnamed): the whole
// JSON reply of a request.
package unnamed;

import org.json.JSONObject;

public class ApiResponse {
    public final JSONObject json;

    ApiResponse(JSONObject json) {
        this.json = json;
    }
}
