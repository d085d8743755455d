/*
 * Sells a subscription and records it on the server. onCreate opens the billing connection and
 * picks the status text. The purchase button opens a dialog of four lengths, and each row starts a
 * purchase of one SKU through the helper. When the helper reports the purchase, onPurchased sends
 * a Subscription with the current session token through GuestSyncManager. Only a server success
 * marks the SKU purchased and opens the guest list. onActivityResult hands the purchase flow's
 * result back to the helper, and onDestroy closes the connection.
 */
package com.cyvelix.gostivk.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.cyvelix.gostivk.R;
import com.cyvelix.gostivk.models.Subscription;
import com.cyvelix.gostivk.views.TextViewWithFont;

import unnamed.BillingHelper;
import android.support.v7.app.AlertDialog;
import unnamed.ExceptionListener;
import unnamed.FailureListener;
import unnamed.GuestSyncManager;
import unnamed.Purchase;
import unnamed.Session;
import unnamed.SuccessListener;
import unnamed.Utils;

public class BillingActivity extends AppCompatActivity implements BillingHelper.Listener {

    /**
     * Created and connected in onCreate and disconnected in onDestroy. In between it serves
     * purchase, markPurchased and handleActivityResult.
     */
    private BillingHelper billing;
    private TextViewWithFont statusText;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing);

        billing = new BillingHelper(this, getString(R.string.base64_encoded_public_key), this);
        billing.connect();

        statusText = findViewById(R.id.billing_message);
        // The extra defaults to true, so an intent without BILLING_MESSAGE_TYPE shows the
        // need-to-purchase text. Only an explicit false shows the finish variant.
        if (getIntent().getBooleanExtra("BILLING_MESSAGE_TYPE", true)) {
            statusText.setText(R.string.need_to_purchase_message);
        } else {
            statusText.setText(R.string.need_to_purchase_finish_message);
        }

        findViewById(R.id.activity_billing_purchase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSubscriptionDialog();
            }
        });
    }

    private void showSubscriptionDialog() {
        // Row order matters: the click handler maps position to SKU, so the 7, 30, 90 and 180 day
        // labels must stay in the same order as the cases below.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.add("Подписка на 7 дней");
        arrayAdapter.add("Подписка на 30 дней");
        arrayAdapter.add("Подписка на 90 дней");
        arrayAdapter.add("Подписка на 180 дней");

        // Tapping a row both starts the purchase and closes the dialog. Because cancelable is
        // false, back or an outside touch cannot close it, so choosing a row is the only way out.
        new AlertDialog.Builder(this)
                .setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialogInterface, int i) {
                        // For example, tapping position 2 (the 90-day row) purchases
                        // com.vkg_purchase90.
                        switch (i){
                            case 0:
                                billing.purchase(BillingActivity.this, "com.vkg_purchase7");
                                break;
                            case 1:
                                billing.purchase(BillingActivity.this, "com.vkg_purchase30");
                                break;
                            case 2:
                                billing.purchase(BillingActivity.this, "com.vkg_purchase90");
                                break;
                            case 3:
                                billing.purchase(BillingActivity.this, "com.vkg_purchase180");
                                break;
                        }
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override public void onBillingReady() {

    }

    /**
     * The SKU decides the length in days and the start is the current time in seconds. For
     * example, com.vkg_purchase30 becomes Subscription("com.vkg_purchase30", now, 30).
     */
    @Override public void onPurchased(final String sku, Purchase purchase) {
        Subscription subscription = null;
        if (sku.equals("com.vkg_purchase7")){
            subscription = new Subscription("com.vkg_purchase7", Utils.currentTimeSeconds(), 7);
        } else if (sku.equals("com.vkg_purchase30")){
            subscription = new Subscription("com.vkg_purchase30", Utils.currentTimeSeconds(), 30);
        } else if (sku.equals("com.vkg_purchase90")){
            subscription = new Subscription("com.vkg_purchase90", Utils.currentTimeSeconds(), 90);
        } else if (sku.equals("com.vkg_purchase180")){
            subscription = new Subscription("com.vkg_purchase180", Utils.currentTimeSeconds(), 180);
        }
        // Marking the SKU purchased and moving on happen only in onSuccess. A failure or an
        // exception just shows "Server Error" and leaves the user on this screen. sku is final so
        // the success listener can capture it.
        GuestSyncManager.getInstance()
                .sendSubscription(subscription, Session.getCurrent().accessToken)
                .onFailure(new FailureListener() {
                    @Override public void onFailure() {
                        Toast.makeText(BillingActivity.this, "Server Error", Toast.LENGTH_SHORT).show();
                    }
                })
                .onSuccess(new SuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        billing.markPurchased(sku);
                        startActivity(new Intent(BillingActivity.this, GuestsActivity.class));
                    }
                })
                .onException(new ExceptionListener() {
                    @Override public void onException(Exception e) {
                        Toast.makeText(BillingActivity.this, "Server Error", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override public void onBillingError(int errorCode, Throwable error) {
        // Every billing error, whatever its code or cause, is reported to the user as "Canceled".
        Toast.makeText(this, "Canceled", Toast.LENGTH_SHORT).show();
    }

    @Override public void onBillingDisconnected() {

    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper gets the result first. Only a result it does not claim (a false return) goes
        // on to the superclass.
        if (!billing.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override public void onDestroy() {
        // Releases the connection opened by connect() in onCreate before the activity goes away.
        if (billing != null) billing.disconnect();
        super.onDestroy();
    }
}
