/*
 * Wraps the Play Store billing service (API version 3) for native code: init binds the service,
 * public calls then request purchases, consumption, item details or owned items, and outcomes flow
 * back through the native methods at the bottom. All state is static, so one Activity and one
 * binding are shared by every caller. sSetupDone must become true before any request proceeds, and
 * this class only ever sets it false. sBusy admits one request at a time; purchase keeps it set
 * until onActivityResult sees the launched request, while the threaded calls leave it set when
 * they return.
 */
package jp.lanlevan.lib;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

public class InAppBilling {

    static Activity sContext = null;
    private static int sRequestCode;
    private static ServiceConnection sConnection = null;
    static IInAppBillingService sService = null;
    static boolean sSetupDone;
    static boolean sBusy;

    static final int BILLING_API_VERSION = 3; // BillingServiceのversionは3
    static final String ITEM_TYPE_INAPP = "inapp";

    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    static final String GET_SKU_DETAILS_ITEM_LIST = "ITEM_ID_LIST";
    static final String RESPONSE_GET_SKU_DETAILS_LIST = "DETAILS_LIST";
    private static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    private static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    private static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
    private static final String RESPONSE_INAPP_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
    private static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    private static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";

    static final int BILLING_RESPONSE_RESULT_OK = 0;
    private static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;

    // 初期化
    // init()をアプリから実行した後にsetupが終了し、それが終わるまでpurchase()は-1を返す
    public static void init(Activity context, int requestCode) {

        // Releases any earlier binding and clears the flags first, so calling init again does not
        // leak a connection or keep a stale busy state.
        InAppBilling.dispose();

        sContext = context;
        sRequestCode = requestCode;

        sConnection = new BillingServiceConnection();
        sSetupDone = false;
        sBusy = false;

        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Pins the bind intent to the store package, because newer Android releases refuse to bind
        // services from implicit intents.
        intent.setPackage("com.android.vending");
        sContext.bindService(intent, sConnection, Context.BIND_AUTO_CREATE);
    }

    // 終了処理
    public static void dispose() {

        // Unbinds only once the service reference is set; before that, sConnection and sContext
        // are simply dropped.
        if (sService != null)
            sContext.unbindService(sConnection);

        sContext = null;
        sConnection = null;
        sService = null;
        sSetupDone = false;
        sBusy = false;

    }

    // ビジーチェック
    public static boolean checkBusy() {
        return sBusy;
    }

    // 購入
    // 返り値 : 0(正常) 1(購入済み) -1(未setup) -2(ビジー) -3(エラー応答) -4(インテント送信失敗) -5(通信例外)
    public static int purchase(String productId, String devPayload) {

        if (sSetupDone == false)
            return -1;
        if (sBusy)
            return -2;

        // Set before the remote call; every early return and catch below clears it again.
        sBusy = true;

        try {
            Bundle buyIntentBundle = sService.getBuyIntent(BILLING_API_VERSION, sContext.getPackageName(),
                    productId, ITEM_TYPE_INAPP, devPayload);

            int response = getResponseCodeFromBundle(buyIntentBundle);

            if (response != BILLING_RESPONSE_RESULT_OK) {

                sBusy = false;

                // A BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED response returns 1 and opens no
                // purchase screen; any other non-OK code returns -3.
                if (response == BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED)
                    return 1;

                return -3;
            }

            PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
            // Starts the store's purchase screen under sRequestCode. Busy stays true until
            // onActivityResult receives that code, so a return of 0 only means the flow began.
            sContext.startIntentSenderForResult(pendingIntent.getIntentSender(), sRequestCode,
                    new Intent(), 0, 0, 0);

            return 0;
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            sBusy = false;
            return -4;
        } catch (RemoteException e) {
            e.printStackTrace();
            sBusy = false;
            return -5;
        }

    }

    // 購入完了確認
    // 返り値 : 0(開始) -1(未setup) -2(ビジー)
    public static int consumePurchase(final String token) {

        if (sSetupDone == false)
            return -1;
        if (sBusy)
            return -2;

        sBusy = true;
        // The token is handed to a new thread and 0 is returned at once, meaning only that the
        // request started; nothing in this method clears sBusy.
        new Thread(new ConsumePurchaseTask(token)).start();

        return 0;
    }

    // 在庫調査
    public static void queryInventory(String[] productIds) {

        // Not set up or busy: returns without any callback, so the caller gets no signal.
        if (sSetupDone == false)
            return;
        if (sBusy)
            return;

        sBusy = true;

        ArrayList<String> productIdArrayList = new ArrayList<String>();
        // Copied into an ArrayList because the billing API reads product ids from a Bundle string
        // list under ITEM_ID_LIST; an empty array sends an empty list.
        for (String productId : productIds)
            productIdArrayList.add(productId);

        Bundle querySkus = new Bundle();
        querySkus.putStringArrayList(GET_SKU_DETAILS_ITEM_LIST, productIdArrayList);

        new Thread(new QueryInventoryTask(querySkus)).start();

    }

    // 購入調査
    public static int queryPurchase(String productId, int requestCode) {

        if (sSetupDone == false) {
            return -1;
        }
        if (sBusy)
            return -2;

        sBusy = true;

        String continueToken = null;

        try {
            // The continuation token stays null and is never updated, so only the first page of
            // owned items is searched.
            Bundle ownedItems = sService.getPurchases(BILLING_API_VERSION, sContext.getPackageName(),
                    ITEM_TYPE_INAPP, continueToken);

            int response = getResponseCodeFromBundle(ownedItems);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                sBusy = false;
                return -3;
            }

            ArrayList<String> ownedSkus;
            ArrayList<String> purchaseDataList;
            ArrayList<String> signatureList;

            ownedSkus = ownedItems.getStringArrayList(RESPONSE_INAPP_ITEM_LIST);
            purchaseDataList = ownedItems.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
            signatureList = ownedItems.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);

            // The three lists are parallel: index i of the product ids matches index i of the
            // purchase data and of the signatures.
            for (int i = 0; i < ownedSkus.size(); ++i) {
                if (!productId.equals(ownedSkus.get(i)))
                    continue;

                String purchaseData = purchaseDataList.get(i);
                String signature = signatureList.get(i);

                // The native callback runs on this thread before the method returns 0.
                queryPurchaseResult(requestCode, purchaseData, signature);
                sBusy = false;
                return 0;
            }

            sBusy = false;
            // -4 means the call succeeded but the product is not among the owned items.
            return -4;

        } catch (RemoteException e) {
            e.printStackTrace();
            sBusy = false;
            return -5;
        }

    }

    // 購入一覧調査
    public static int queryPurchases(int requestCode) {

        if (sSetupDone == false) {
            return -1;
        }
        if (sBusy)
            return -2;

        sBusy = true;

        String continueToken = null;

        try {
            Bundle ownedItems = sService.getPurchases(BILLING_API_VERSION, sContext.getPackageName(),
                    ITEM_TYPE_INAPP, continueToken);

            int response = getResponseCodeFromBundle(ownedItems);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                sBusy = false;
                return -3;
            }

            ArrayList<String> purchaseDataList;
            ArrayList<String> purchaseSignatureList;

            purchaseDataList = ownedItems.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
            purchaseSignatureList = ownedItems.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);

            // Converted to arrays for native code; with no purchases both arrays are empty and the
            // callback still runs.
            String[] purchaseData = purchaseDataList.toArray(new String[0]);
            String[] purchaseDataSignature = purchaseSignatureList.toArray(new String[0]);

            queryPurchasesResult(requestCode, purchaseData, purchaseDataSignature);
            sBusy = false;
            return 0;

        } catch (RemoteException e) {
            e.printStackTrace();
            sBusy = false;
            return -5;
        }

    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {

        // Returns false for other request codes so the caller can handle them.
        if (requestCode != sRequestCode)
            return false;

        int response = getResponseCodeFromIntent(data);
        String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        String dataSignature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);

        // A cancelled or failed activity result goes to purchaseCancel whatever the response code;
        // only RESULT_OK together with an OK code reports the purchase data.
        if (resultCode == Activity.RESULT_OK) {
            if (response == BILLING_RESPONSE_RESULT_OK) {
                purchaseResult(purchaseData, dataSignature);
            } else {
                purchaseError(response);
            }
        } else {
            purchaseCancel();
        }

        // Clears the busy flag that a successful purchase call left set.
        sBusy = false;

        return true;
    }

    /**
     * Reads RESPONSE_CODE from a billing Bundle: missing means OK (0), Integer and Long are
     * accepted, and any other type throws. A Long of 7 yields 7; values beyond int range wrap on
     * the cast.
     */
    static int getResponseCodeFromBundle(Bundle bundle) {

        Object code = bundle.get(RESPONSE_CODE);

        if (code == null)
            return BILLING_RESPONSE_RESULT_OK;
        if (code instanceof Integer)
            return ((Integer) code).intValue();
        if (code instanceof Long)
            return (int) ((Long) code).longValue();

        throw new RuntimeException("Unexpected type for bundle response code: " + code.getClass().getName());
    }

    /**
     * Applies the same rules as the Bundle version to the intent extras.
     */
    private static int getResponseCodeFromIntent(Intent data) {

        Object code = data.getExtras().get(RESPONSE_CODE);

        if (code == null)
            return BILLING_RESPONSE_RESULT_OK;
        if (code instanceof Integer)
            return ((Integer) code).intValue();
        if (code instanceof Long)
            return (int) ((Long) code).longValue();

        throw new RuntimeException("Unexpected type for intent response code: " + code.getClass().getName());
    }

    /**
     * Implemented in native code, these receive the outcomes; the package-private ones can also be
     * called from the task classes in this package.
     */
    static native void queryInventoryResult(String[] detailsArray);

    static native void queryInventoryError(int response);

    static native void consumePurchaseResult(int result);

    private static native void purchaseResult(String purchaseData, String dataSignature);

    private static native void queryPurchaseResult(int requestCode, String purchaseData, String dataSignature);

    private static native void purchaseCancel();

    private static native void purchaseError(int response);

    private static native void queryPurchasesResult(int requestCode, String[] purchaseData, String[] dataSignature);

}
