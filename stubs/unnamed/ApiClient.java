// Stand-in in two parts, as the app's files name them. users() and friends() belong to the VK SDK
// stand-in: they make the VK API requests. An ApiClient made with a Context is the ad stand-in's
// interstitial: load reports loaded on the main thread (or no fill, for an ad unit that a test's own
// call put in noFillUnits), show marks the loaded ad used. No ad is fetched or drawn.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class ApiClient {
    public static final int ERROR_CODE_NO_FILL = 3;
    /** Filled only by a test: loads of these ad units report no fill. */
    public static final Set<String> noFillUnits = new HashSet<>();

    public static class Methods {
        private final String section;

        Methods(String section) {
            this.section = section;
        }

        public ApiRequest get(ApiParams params) {
            return new ApiRequest(section + ".get", params);
        }

        public ApiRequest getSuggestions(ApiParams params) {
            return new ApiRequest(section + ".getSuggestions", params);
        }
    }

    public static Methods users() {
        return new Methods("users");
    }

    public static Methods friends() {
        return new Methods("friends");
    }

    private final Handler mainHandler;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    /**
     * The context is ignored here, while the real interstitial uses it to fetch and show its ads.
     */
    public ApiClient(Context context) {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * This only logs, while the real interstitial opens a full-screen ad.
     */
    public void show() {
        if (!loaded) return;
        loaded = false;
        Log.i("AdStandIn", "shown " + adUnitId);
    }

    public void load(ApiRequest request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (noFillUnits.contains(adUnitId)) {
                    adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                } else {
                    loaded = true;
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
