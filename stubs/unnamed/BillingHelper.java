// Stand-in for the store's billing helper. It sells nothing: every purchase answers unpaid
// (onBillingError with BILLING_RESPONSE_USER_CANCELED). Only a test's own call to storePays may make
// its purchases pay. markPurchased keeps the SKU in a VersionedCache named "purchases".
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;


public class BillingHelper {
    public static final int BILLING_RESPONSE_USER_CANCELED = 1;
    private static boolean storePays;

    public interface Listener {
        void onBillingReady();

        void onPurchased(String sku, Purchase purchase);

        void onBillingError(int errorCode, Throwable error);

        void onBillingDisconnected();
    }

    private final Context context;
    private final Listener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * publicKey is ignored, so no purchase is verified, while the real helper checks each
     * purchase's signature with it.
     */
    public BillingHelper(Context context, String publicKey, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** For tests only: makes the store take payment for every purchase from now on. */
    public static void storePays(boolean pays) {
        storePays = pays;
    }

    /**
     * This always reports ready, while a real store connection can fail or take time.
     */
    public void connect() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingReady();
            }
        });
    }

    public void purchase(Activity activity, final String sku) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (storePays) listener.onPurchased(sku, new Purchase(sku));
                else listener.onBillingError(BILLING_RESPONSE_USER_CANCELED, null);
            }
        });
    }

    public void markPurchased(String sku) {
        new VersionedCache(context, "purchases").addEntry(sku, Long.toString(Utils.currentTimeSeconds()), "purchased");
    }

    /**
     * The stand-in opens no purchase screen, so no result is its own.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void disconnect() {
        listener.onBillingDisconnected();
    }
}
