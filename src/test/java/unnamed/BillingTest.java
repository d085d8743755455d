package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvelix.gostivk.AppHost;
import com.cyvelix.gostivk.R;
import com.cyvelix.gostivk.activity.BillingActivity;
import com.cyvelix.gostivk.activity.GuestsActivity;
import com.cyvelix.gostivk.models.Subscription;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The subscription purchase, with the billing stand-in and the back end. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Token from the sign-in; the back end stores a sent subscription under
     * "subscriptions/<token>".
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        token = AppHost.signIn();
        AuthManager.current = new Session(token, "1000");
    }

    /**
     * Null leaves out the BILLING_MESSAGE_TYPE extra, and true or false is passed as a boolean
     * extra; null and false give the two different messages checked below.
     */
    private BillingActivity open(Boolean messageType) {
        Intent intent = new Intent(context, BillingActivity.class);
        if (messageType != null) intent.putExtra("BILLING_MESSAGE_TYPE", messageType);
        return Robolectric.buildActivity(BillingActivity.class, intent).setup().get();
    }

    /** Taps the purchase button and chooses the plan at the position; returns the plans offered. */
    private static List<String> buy(BillingActivity activity, int position) {
        activity.findViewById(R.id.activity_billing_purchase).performClick();
        ListView plans = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < plans.getAdapter().getCount(); i++) offered.add((String) plans.getAdapter().getItem(i));
        plans.performItemClick(null, position, position);
        // The purchase ends either with a toast (cancel or error) or with the guests screen
        // starting, so the wait stops at whichever comes first.
        AppHost.waitFor(() -> ShadowToast.getLatestToast() != null || shadowOf(activity).peekNextStartedActivity() != null);
        return offered;
    }

    /**
     * A purchase counts as recorded when its SKU is in the "purchases" VersionedCache, read here
     * through a new instance.
     */
    private boolean marked(String sku) {
        return new VersionedCache(context, "purchases").contains(sku);
    }

    @Test
    public void messageFollowsTheExtra() {
        assertEquals(context.getString(R.string.need_to_purchase_message),
                ((TextView) open(null).findViewById(R.id.billing_message)).getText().toString());
        assertEquals(context.getString(R.string.need_to_purchase_finish_message),
                ((TextView) open(false).findViewById(R.id.billing_message)).getText().toString());
    }

    @Test
    public void unpaidStoreAnswerShowsCanceled() {
        // Without storePays the store answers unpaid: the dialog offers four plans, the first is
        // chosen, and the result is a "Canceled" toast with nothing recorded.
        List<String> plans = buy(open(true), 0);

        assertEquals(List.of("Подписка на 7 дней", "Подписка на 30 дней", "Подписка на 90 дней", "Подписка на 180 дней"), plans);
        assertEquals("Canceled", ShadowToast.getTextOfLatestToast());
        assertFalse(marked("com.vkg_purchase7"));
    }

    @Test
    public void paidPurchaseIsSentThenMarkedAndGuestsOpen() throws Exception {
        BillingHelper.storePays(true);
        BillingActivity activity = open(true);

        buy(activity, 1);

        // Position 1 is the 30-day plan, so the body sent holds its SKU, 30 days and a time within
        // a minute of now.
        JsonObject sent = JsonParser.parseString(AppHost.backend("subscriptions/" + token)).getAsJsonObject();
        assertEquals("com.vkg_purchase30", sent.get("sku").getAsString());
        assertEquals(30, sent.get("days").getAsInt());
        assertTrue(Math.abs(Utils.currentTimeSeconds() - sent.get("time").getAsLong()) < 60);
        assertTrue(marked("com.vkg_purchase30"));
        assertEquals(GuestsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backEndFailureShowsServerErrorAndMarksNothing() {
        BillingHelper.storePays(true);
        // The back end root on AppHost.PORT answers the subscription with a refusal, which the
        // activity shows as "Server Error"; position 3 is the 180-day plan, and it must stay
        // unrecorded.
        System.setProperty("guests.backend.url", "http://127.0.0.1:" + AppHost.PORT + "/");

        buy(open(true), 3);

        assertEquals("Server Error", ShadowToast.getTextOfLatestToast());
        assertFalse(marked("com.vkg_purchase180"));
    }

    @Test
    public void sendSubscriptionTellsARefusalFromAnUnreachableBackEnd() {
        // A server that answers and refuses triggers onFailure, while port 1 with no server
        // triggers onException. Each call is awaited before the next one starts, so the recorded
        // order is fixed.
        final List<String> heard = new ArrayList<>();
        Subscription subscription = new Subscription("com.vkg_purchase7", 1, 7);
        System.setProperty("guests.backend.url", "http://127.0.0.1:" + AppHost.PORT + "/");
        GuestSyncManager.getInstance().sendSubscription(subscription, token)
                .onFailure(() -> heard.add("failure")).onException(e -> heard.add("exception"));
        AppHost.waitFor(() -> heard.size() == 1);

        System.setProperty("guests.backend.url", "http://127.0.0.1:1/");
        GuestSyncManager.getInstance().sendSubscription(subscription, token)
                .onFailure(() -> heard.add("failure")).onException(e -> heard.add("exception"));
        AppHost.waitFor(() -> heard.size() == 2);

        assertEquals(List.of("failure", "exception"), heard);
    }
}
