// Stand-in for the VK SDK's entry point (part of the VK SDK stand-in in stubs/unnamed): keeps the
// app's API id.
package unnamed;

import android.content.Context;

public class VkSdk {
    static String apiId;

    public static void init(Context context, String apiId) {
        VkSdk.apiId = apiId;
    }
}
