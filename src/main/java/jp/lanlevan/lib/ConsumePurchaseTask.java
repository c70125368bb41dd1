/*
 * Consumes one purchase by its token through the billing service and passes the response code to
 * InAppBilling.consumePurchaseResult.
 */
package jp.lanlevan.lib;

import android.os.RemoteException;

final class ConsumePurchaseTask implements Runnable {

    final String token;

    ConsumePurchaseTask(String token) {
        this.token = token;
    }

    @Override
    public final void run() {

        try {
            int response = InAppBilling.sService.consumePurchase(InAppBilling.BILLING_API_VERSION,
                    InAppBilling.sContext.getPackageName(), token);
            InAppBilling.consumePurchaseResult(response);
        } catch (RemoteException e) {
            e.printStackTrace();
            // A RemoteException is reported through the same callback as -5 rather than thrown.
            InAppBilling.consumePurchaseResult(-5);
        } finally {
            // sBusy is cleared in every case, including after a RemoteException.
            InAppBilling.sBusy = false;
        }

    }

}
