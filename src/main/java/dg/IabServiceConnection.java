/*
 * Receives the billing service binding for IabHelper. On connect it stores the service interface
 * in the helper and asks whether in-app billing v3 is supported. It marks setup done on response 0
 * and reports the IabResult to the listener.
 */
package dg;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

/** The binding to the store's billing service: on connect, checks billing v3 support and reports the setup. */
public final class IabServiceConnection implements ServiceConnection {
    public final IabHelper helper;
    public final IabHelper.OnIabSetupFinishedListener listener;

    public IabServiceConnection(IabHelper helper, IabHelper.OnIabSetupFinishedListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // After dispose the binding is ignored: no service is stored and no listener is called.
        if (helper.disposed) return;
        helper.service = IInAppBillingService.Stub.asInterface(binder);
        IabResult result;
        try {
            // A null interface counts as response 3 and is reported as not supported.
            int response = helper.service == null ? 3
                    : helper.service.isBillingSupported(3, helper.context.getPackageName(), IabHelper.ITEM_TYPE_INAPP);
            if (response == 0) {
                helper.setupDone = true;
                result = new IabResult(0, "Setup successful.");
            } else {
                result = new IabResult(response, "Billing v3 not supported.");
            }
        } catch (Exception e) {
            // Any exception from the check gives -1001, and setupDone stays false.
            result = new IabResult(-1001, "RemoteException while setting up in-app billing.");
        }
        if (listener != null) listener.onIabSetupFinished(result);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the service is cleared; setupDone keeps its value.
        helper.service = null;
    }
}
