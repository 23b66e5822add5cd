/*
 * Robolectric tests of the in-app purchase flow, where InAppBillingService reports an item as
 * owned only after setOwnedForTest. billingConnected wires IapManager, IabHelper and
 * IabServiceConnection together, then calls onServiceConnected by hand, waits for the helper's
 * asynchronous query and drains the main looper. The tests then check IapManager's state, the
 * stored ad-free flag and IapActivity's status text and button. After each test the owned items
 * and IapManager's static fields are cleared.
 */
package app.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.vending.billing.InAppBillingService;
import com.galvator.galdalia.R;
import com.galvator.galdalia.iap.IapActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads2.AdsManager;
import config.ConfigStore;
import dg.IabHelper;
import dg.IabServiceConnection;
import player.renderer.HomeListener;

/** In-app purchase: unpaid through the billing stand-in, paid only when a test says an item is owned. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest {

    @After
    public void nothingOwned() {
        // Clears the owned items and the static IapManager state, so each test starts unpaid and
        // builds its billing objects anew.
        InAppBillingService.clearOwnedForTest();
        IapManager.instance = null;
        IapManager.iabHelper = null;
    }

    /** The billing set-up as the home screen runs it, with the store's service bound. */
    private static IapManager billingConnected() throws InterruptedException {
        // A plain activity is enough to host the billing helper.
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The product id is read from config key "bu", so callers must store it before this runs.
        IapProductIds.primarySku = ConfigStore.getString("bu", "");
        IapManager manager = IapManager.getInstance();
        manager.activity = home;
        IapManager.iabHelper = new IabHelper(home);
        IabServiceConnection connection = new IabServiceConnection(IapManager.iabHelper, new HomeListener(manager));
        IapManager.iabHelper.serviceConnection = connection;
        // The service is connected by calling onServiceConnected directly rather than through a
        // real bind, which starts the helper's purchase query.
        connection.onServiceConnected(new ComponentName("com.android.vending", "InAppBillingService"), new InAppBillingService());
        // Waits up to 100 rounds of 20 ms, about two seconds, for the query to end. There is no
        // assertion on timeout, so later checks catch a query that never finished, and the idle
        // then runs the callbacks it posted.
        for (int i = 0; i < 100 && IapManager.iabHelper.asyncInProgress; i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    @Test
    public void unpaidByDefaultAndBuyingIsRefused() throws Exception {
        ConfigStore.put("premium", "bu");
        IapManager manager = billingConnected();
        assertFalse(manager.hasActive);
        // "bbc" is read with a default of true, so false here shows that set-up stored false.
        assertFalse(ConfigStore.getBoolean("bbc", true));
        assertFalse(AdsManager.isAdFree(RuntimeEnvironment.getApplication()));

        IapActivity screen = Robolectric.buildActivity(IapActivity.class).setup().get();
        assertTrue(screen.findViewById(R.id.btn_iap_subscribe).isEnabled());
        screen.findViewById(R.id.btn_iap_subscribe).performClick();
        // With nothing on offer from the billing service, tapping subscribe reports that the item
        // cannot be bought and leaves the manager unpaid.
        assertEquals("Unable to buy item.", ((TextView) screen.findViewById(R.id.tv_iap_status)).getText().toString());
        assertFalse(IapManager.getInstance().hasActive);
    }

    @Test
    public void ownedSubscriptionMakesTheAppPaidAndAdFree() throws Exception {
        ConfigStore.put("premium", "bu");
        InAppBillingService.setOwnedForTest("premium",
                "{\"productId\":\"premium\",\"purchaseToken\":\"t-1\",\"purchaseState\":0,\"expiryTimeMillis\":1893456000000}", "sig");
        IapManager manager = billingConnected();
        assertTrue(manager.hasActive);
        // The expiry time is taken from the record's expiryTimeMillis field.
        assertEquals(1893456000000L, manager.lastPurchase.expiryTime);
        // Read with a default of false, so true shows that set-up stored the paid state.
        assertTrue(ConfigStore.getBoolean("bbc", false));
        assertTrue(AdsManager.isAdFree(RuntimeEnvironment.getApplication()));

        IapActivity screen = Robolectric.buildActivity(IapActivity.class).setup().get();
        assertEquals(screen.getString(R.string.thanks_you_for_subscribing),
                ((TextView) screen.findViewById(R.id.tv_iap_status)).getText().toString());
        // Once subscribed, the screen shows the thanks text and disables the subscribe button.
        assertFalse(screen.findViewById(R.id.btn_iap_subscribe).isEnabled());
    }

    @Test
    public void withoutTheStoreThePurchaseScreenCannotBuy() {
        // billingConnected is not called here, so no billing helper exists; the screen shows its
        // subscribe prompt with the button disabled.
        IapActivity screen = Robolectric.buildActivity(IapActivity.class).setup().get();
        assertEquals(screen.getString(R.string.tap_tap_to_subscribe),
                ((TextView) screen.findViewById(R.id.tv_iap_status)).getText().toString());
        assertFalse(screen.findViewById(R.id.btn_iap_subscribe).isEnabled());
    }
}
