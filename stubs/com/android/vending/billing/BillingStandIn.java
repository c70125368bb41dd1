// Stand-in for the Play Store's billing service: no store, no payment. It answers unpaid: nothing
// is owned unless a test's own call to own() says so, and its buy screen always returns
// RESULT_CANCELED.
package com.android.vending.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.UUID;

public final class BillingStandIn extends IInAppBillingService.Stub {

	static final int RESULT_USER_CANCELED = 1;
	static final int RESULT_ITEM_ALREADY_OWNED = 7;
	static final int RESULT_ITEM_NOT_OWNED = 8;

	private final Context context;
	// owned items: token -> purchase data
	private final LinkedHashMap<String, String> purchases = new LinkedHashMap<String, String>();

	public BillingStandIn(Context context) {
		this.context = context;
	}

	/** For a test only: the player owns sku. Returns the purchase token. */
	public synchronized String own(String sku) {
		String token = UUID.randomUUID().toString();
		try {
			JSONObject data = new JSONObject().put("packageName", context.getPackageName()).put("productId", sku)
					.put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
					.put("purchaseToken", token);
			purchases.put(token, data.toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return token;
	}

	private String ownedToken(String sku) throws JSONException {
		for (String token : purchases.keySet()) {
			if (sku.equals(new JSONObject(purchases.get(token)).getString("productId")))
				return token;
		}
		return null;
	}

	/**
	 * Gives a Base64 SHA-256 digest of the purchase data instead of the RSA signature made with
	 * the app's key that the Play Store returns, so checking it against the app's public key
	 * fails.
	 */
	private static String sign(String data) {
		try {
			return Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(data.getBytes("UTF-8")),
					Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Each detail holds only productId, type and a title equal to the sku, with no price fields
	 * unlike the Play Store's.
	 */
	@Override
	public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		ArrayList<String> details = new ArrayList<String>();
		try {
			for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST"))
				details.add(new JSONObject().put("productId", sku).put("type", type).put("title", sku).toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", 0);
		bundle.putStringArrayList("DETAILS_LIST", details);
		return bundle;
	}

	@Override
	public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) {
		Bundle bundle = new Bundle();
		try {
			if (ownedToken(sku) != null) {
				bundle.putInt("RESPONSE_CODE", RESULT_ITEM_ALREADY_OWNED);
				return bundle;
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		// developerPayload is ignored here, so it never reaches the purchase data.
		Intent intent = new Intent(context, BuyScreen.class).putExtra("productId", sku);
		bundle.putInt("RESPONSE_CODE", 0);
		bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
		return bundle;
	}

	@Override
	public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		ArrayList<String> skus = new ArrayList<String>();
		ArrayList<String> data = new ArrayList<String>();
		ArrayList<String> signatures = new ArrayList<String>();
		try {
			for (String purchase : purchases.values()) {
				skus.add(new JSONObject(purchase).getString("productId"));
				data.add(purchase);
				signatures.add(sign(purchase));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", 0);
		bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
		bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return bundle;
	}

	@Override
	public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return purchases.remove(purchaseToken) != null ? 0 : RESULT_ITEM_NOT_OWNED;
	}

	/** The buy screen: nothing can be paid here, so the purchase is always cancelled. */
	public static final class BuyScreen extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setResult(RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", RESULT_USER_CANCELED));
			finish();
		}
	}

}
