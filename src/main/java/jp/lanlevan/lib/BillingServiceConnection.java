/*
 * Publishes the billing service through InAppBilling's static fields: on connect it wraps the
 * binder as the in-app billing interface and sets sSetupDone, and on disconnect it clears both
 * together.
 */
package jp.lanlevan.lib;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

final class BillingServiceConnection implements ServiceConnection {

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {

        InAppBilling.sService = IInAppBillingService.Stub.asInterface(service);
        InAppBilling.sSetupDone = true;

    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {

        InAppBilling.sService = null;
        InAppBilling.sSetupDone = false;

    }

}
