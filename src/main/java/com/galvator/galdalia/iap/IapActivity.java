/*
 * Shows the subscription state and enables the subscribe button only when nothing is owned yet and
 * the IabHelper shared through IapManager exists and has finished setup. The store's answer comes
 * back through onActivityResult, which passes it to that helper together with purchaseListener.
 * The listener either marks the purchase and asks IapManager's retryScheduler to read owned items
 * again, or shows the result message; both branches end in showState.
 */
package com.galvator.galdalia.iap;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvator.galdalia.R;

import app.billing.Purchase;
import app.iap.IapManager;
import app.iap.ViewClickHandler;
import dg.IabHelper;
import dg.IabResult;

/** The purchase screen: the subscription's state and a button that starts the store's buy flow. */
public class IapActivity extends AppCompatActivity {
    public boolean purchased;
    public IabHelper billingClient;
    public TextView statusText;

    public final IabHelper.OnPurchaseFinishedListener purchaseListener = new IabHelper.OnPurchaseFinishedListener() {
        @Override
        public void onPurchaseFinished(IabResult result, Purchase purchase) {
            if (result.isSuccess() && purchase != null) {
                // the store has the purchase now: read the owned items again
                IapManager.getInstance().retryScheduler.retry();
                purchased = true;
            } else {
                statusText.setText(result.message);
            }
            showState();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iap);
        statusText = findViewById(R.id.tv_iap_status);
        // The helper may be null here; showState and onActivityResult both check it before use.
        billingClient = IapManager.iabHelper;
        purchased = IapManager.getInstance().hasActive;
        findViewById(R.id.btn_iap_subscribe).setOnClickListener(new ViewClickHandler(0, this));
        showState();
    }

    private void showState() {
        // Only the purchased case writes the status text, so an error message set by the listener
        // stays visible otherwise.
        if (purchased) statusText.setText(R.string.thanks_you_for_subscribing);
        findViewById(R.id.btn_iap_subscribe).setEnabled(!purchased && billingClient != null && billingClient.setupDone);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are left to the superclass alone.
        if (requestCode == IabHelper.REQUEST_CODE_PURCHASE && billingClient != null) {
            billingClient.handlePurchaseResult(resultCode, data, purchaseListener);
        }
    }
}
