// Stand-in for the VK SDK's entry point (part of the VK SDK stand-in in stubs/unnamed): keeps the
// application context and the app's API id for the other stand-in parts.
package unnamed;

import android.content.Context;

public class VkSdk {
    static Context context;
    static String apiId;

    public static void init(Context context, String apiId) {
        VkSdk.context = context.getApplicationContext();
        VkSdk.apiId = apiId;
    }
}
