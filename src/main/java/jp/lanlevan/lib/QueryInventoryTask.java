/*
 * Asks the billing service for the details of the in-app products named in querySkus. On success
 * it passes them to InAppBilling.queryInventoryResult as strings, one per product; otherwise it
 * reports an error code.
 */
package jp.lanlevan.lib;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;

final class QueryInventoryTask implements Runnable {

    final Bundle querySkus;

    QueryInventoryTask(Bundle querySkus) {
        this.querySkus = querySkus;
    }

    @Override
    public final void run() {

        try {
            Bundle skuDetails = InAppBilling.sService.getSkuDetails(InAppBilling.BILLING_API_VERSION,
                    InAppBilling.sContext.getPackageName(), InAppBilling.ITEM_TYPE_INAPP, querySkus);

            // Any response other than OK goes to queryInventoryError and returns early; the
            // finally block still clears sBusy.
            int response = InAppBilling.getResponseCodeFromBundle(skuDetails);
            if (response != InAppBilling.BILLING_RESPONSE_RESULT_OK) {
                InAppBilling.queryInventoryError(response);
                return;
            }

            ArrayList<String> details = skuDetails.getStringArrayList(InAppBilling.RESPONSE_GET_SKU_DETAILS_LIST);
            // The detail list is copied into an array for queryInventoryResult.
            InAppBilling.queryInventoryResult(details.toArray(new String[0]));
        } catch (RemoteException e) {
            e.printStackTrace();
            // A RemoteException is reported as -5 through the same error path.
            InAppBilling.queryInventoryError(-5);
        } finally {
            InAppBilling.sBusy = false;
        }

    }

}
