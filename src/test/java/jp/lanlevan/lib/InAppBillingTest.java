/*
 * Tests the in-app billing helper against two services: BillingStandIn, an implementation of the
 * billing service interface that keeps a set of owned items, and an anonymous service whose every
 * call throws RemoteException. The init helper registers the chosen service for the BIND intent on
 * the Robolectric application, then calls InAppBilling.init, which binds to it. EngineBilling
 * replaces the native callbacks and records each one as a string. The tests pin down the return
 * codes: -1 before setup or after dispose, -2 while a request is outstanding, -4 for an item not
 * owned, -5 when the service throws, 1 for an item already owned, and 0 when a request goes ahead.
 */
package jp.lanlevan.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import com.android.vending.billing.BillingStandIn;
import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jp.lanlevan.test.Wait;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = InAppBillingTest.EngineBilling.class)
public class InAppBillingTest {

	/**
	 * Some callbacks are awaited with Wait.until rather than arriving before the call returns, so
	 * they may be added from another thread. That is the reason for the synchronized list.
	 */
	static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * Each method replaces one native callback of InAppBilling and appends its name and arguments.
	 * Arrays are rendered with Arrays.toString, so the tests can search the JSON inside them.
	 */
	@Implements(InAppBilling.class)
	public static class EngineBilling {
		@Implementation
		protected static void queryInventoryResult(String[] detailsArray) {
			calls.add("queryInventoryResult " + Arrays.toString(detailsArray));
		}

		@Implementation
		protected static void queryInventoryError(int response) {
			calls.add("queryInventoryError " + response);
		}

		@Implementation
		protected static void consumePurchaseResult(int result) {
			calls.add("consumePurchaseResult " + result);
		}

		@Implementation
		protected static void purchaseResult(String purchaseData, String dataSignature) {
			calls.add("purchaseResult " + purchaseData + " " + dataSignature);
		}

		@Implementation
		protected static void queryPurchaseResult(int requestCode, String purchaseData, String dataSignature) {
			calls.add("queryPurchaseResult " + requestCode + " " + purchaseData + " " + dataSignature);
		}

		@Implementation
		protected static void purchaseCancel() {
			calls.add("purchaseCancel");
		}

		@Implementation
		protected static void purchaseError(int response) {
			calls.add("purchaseError " + response);
		}

		@Implementation
		protected static void queryPurchasesResult(int requestCode, String[] purchaseData, String[] dataSignature) {
			calls.add("queryPurchasesResult " + requestCode + " " + Arrays.toString(purchaseData) + " "
					+ Arrays.toString(dataSignature));
		}
	}

	Activity activity;
	BillingStandIn store;

	/** Binds service for the BIND intent, as the Play Store would, then runs init as MainActivity does. */
	private void init(IInAppBillingService service) {
		// The action and package must match what InAppBilling.init binds to, or the bind finds no
		// service.
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		// Registers the given service's binder as the answer to bindService for that intent.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", "BillingService"), service.asBinder());
		// 10001 is the request code the helper later claims in onActivityResult.
		InAppBilling.init(activity, 10001);
		// Robolectric delivers the service connection through the main looper, so setup only
		// completes after this idle.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Before
	public void setUp() {
		calls.clear();
		// InAppBilling keeps its state in statics. Disposing first drops any binding or busy flag
		// left by the previous test.
		InAppBilling.dispose();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		store = new BillingStandIn(activity);
	}

	private static String owned(String call) throws Exception {
		// A recorded call reads "queryPurchaseResult 3 <data> <sig>", so token 2 is the purchase
		// JSON. This only works while that JSON contains no spaces.
		return new JSONObject(call.split(" ")[2]).getString("productId");
	}

	@Test
	public void everyCallAnswersMinusOneBeforeSetupAndMinusTwoWhileBusy() {
		assertEquals(-1, InAppBilling.purchase("coin100", "p"));
		assertEquals(-1, InAppBilling.consumePurchase("t"));
		assertEquals(-1, InAppBilling.queryPurchase("coin100", 3));
		assertEquals(-1, InAppBilling.queryPurchases(4));
		// Before setup, queryInventory returns nothing and, as the final check shows, reports
		// nothing.
		InAppBilling.queryInventory(new String[] { "coin100" });

		init(store);
		assertEquals(0, InAppBilling.purchase("coin100", "p"));
		// A started purchase keeps the helper busy until onActivityResult delivers its outcome.
		assertTrue(InAppBilling.checkBusy());
		assertEquals(-2, InAppBilling.purchase("coin500", "p"));
		assertEquals(-2, InAppBilling.consumePurchase("t"));
		assertEquals(-2, InAppBilling.queryPurchase("coin100", 3));
		assertEquals(-2, InAppBilling.queryPurchases(4));
		InAppBilling.queryInventory(new String[] { "coin100" });
		// Runs anything that might have been posted, to show that neither queryInventory call left
		// a deferred callback.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Collections.emptyList(), calls);
	}

	@Test
	public void purchaseStartsTheBuyScreenAndReportsItsResult() {
		init(store);
		assertEquals(0, InAppBilling.purchase("coin100", "p"));
		// The buy intent is started for result with the request code given to init.
		assertEquals(10001, shadowOf(activity).getLastIntentSenderRequest().requestCode);

		// the stand-in's buy screen, which can take no payment
		Activity screen = Robolectric.buildActivity(BillingStandIn.BuyScreen.class).setup().get();
		assertTrue(InAppBilling.onActivityResult(10001, shadowOf(screen).getResultCode(),
				shadowOf(screen).getResultIntent()));
		assertFalse(InAppBilling.checkBusy());

		assertEquals(0, InAppBilling.purchase("coin100", "p"));
		// RESPONSE_CODE 0 with data and signature extras is reported as purchaseResult with both
		// values.
		Intent paid = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", "data")
				.putExtra("INAPP_DATA_SIGNATURE", "sig");
		assertTrue(InAppBilling.onActivityResult(10001, Activity.RESULT_OK, paid));
		assertEquals(0, InAppBilling.purchase("coin100", "p"));
		// A nonzero RESPONSE_CODE is passed through as purchaseError.
		assertTrue(InAppBilling.onActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 6)));
		assertEquals(Arrays.asList("purchaseCancel", "purchaseResult data sig", "purchaseError 6"), calls);

		store.own("coin500");
		// Buying an item the store already owns returns 1 at once and leaves the helper free.
		assertEquals(1, InAppBilling.purchase("coin500", "p"));
		assertFalse(InAppBilling.checkBusy());
	}

	@Test
	public void queryInventoryReportsEveryIdAsked() throws Exception {
		init(store);
		InAppBilling.queryInventory(new String[] { "coin100", "coin500" });
		// The result arrives asynchronously and names every requested id; their order is not
		// checked.
		Wait.until(() -> !calls.isEmpty());
		assertFalse(InAppBilling.checkBusy());
		assertTrue(calls.get(0).startsWith("queryInventoryResult ["));
		assertTrue(calls.get(0).contains("\"productId\":\"coin100\""));
		assertTrue(calls.get(0).contains("\"productId\":\"coin500\""));
	}

	@Test
	public void queryPurchaseAndQueryPurchasesReportOwnedItems() throws Exception {
		init(store);
		assertEquals(-4, InAppBilling.queryPurchase("coin100", 3));
		store.own("coin100");
		store.own("coin500");
		// Both queries record their callbacks before returning, since no wait precedes the checks
		// of calls.
		assertEquals(0, InAppBilling.queryPurchase("coin100", 3));
		assertEquals(0, InAppBilling.queryPurchases(4));
		assertFalse(InAppBilling.checkBusy());

		assertTrue(calls.get(0).startsWith("queryPurchaseResult 3 "));
		assertEquals("coin100", owned(calls.get(0)));
		assertTrue(calls.get(1).startsWith("queryPurchasesResult 4 [{"));
		assertTrue(calls.get(1).contains("coin100") && calls.get(1).contains("coin500"));
		// A bracket-only ending would mean an empty signature array, so at least one signature
		// came back.
		assertFalse(calls.get(1).endsWith(" []"));
	}

	@Test
	public void consumePurchaseDropsTheItemAndAnUnknownTokenReportsTheStoresError() {
		init(store);
		// own returns the purchase token that consumePurchase takes.
		String token = store.own("coin100");
		assertEquals(0, InAppBilling.consumePurchase(token));
		Wait.until(() -> !calls.isEmpty());
		assertEquals("consumePurchaseResult 0", calls.get(0));
		assertFalse(InAppBilling.checkBusy());
		// After consumption the item is no longer owned, so queryPurchase is back to -4.
		assertEquals(-4, InAppBilling.queryPurchase("coin100", 3));

		assertEquals(0, InAppBilling.consumePurchase(token));
		Wait.until(() -> calls.size() == 2);
		// Consuming the same token again reports the store's own response code, 8, unchanged.
		assertEquals("consumePurchaseResult 8", calls.get(1));
	}

	@Test
	public void aFailingServiceReportsMinusFiveAndFreesTheNextCall() {
		// Every call to this service throws RemoteException.
		init(new IInAppBillingService.Stub() {
			public Bundle getSkuDetails(int v, String p, String t, Bundle s) throws RemoteException {
				throw new RemoteException();
			}

			public Bundle getBuyIntent(int v, String p, String s, String t, String d) throws RemoteException {
				throw new RemoteException();
			}

			public Bundle getPurchases(int v, String p, String t, String c) throws RemoteException {
				throw new RemoteException();
			}

			public int consumePurchase(int v, String p, String t) throws RemoteException {
				throw new RemoteException();
			}
		});
		// The calls that answer in line return -5 when the service throws.
		assertEquals(-5, InAppBilling.purchase("coin100", "p"));
		assertEquals(-5, InAppBilling.queryPurchase("coin100", 3));
		assertEquals(-5, InAppBilling.queryPurchases(4));
		InAppBilling.queryInventory(new String[] { "coin100" });
		// The failed inventory query must clear the busy flag. Otherwise the following
		// consumePurchase would return -2 instead of 0.
		Wait.until(() -> !InAppBilling.checkBusy());
		assertEquals(0, InAppBilling.consumePurchase("t"));
		Wait.until(() -> calls.size() == 2);
		// Asynchronous failures arrive as callbacks carrying -5.
		assertEquals(Arrays.asList("queryInventoryError -5", "consumePurchaseResult -5"), calls);
	}

	@Test
	public void otherRequestCodesAreNotTakenAndDisposeUnbinds() {
		init(store);
		// A request code other than 10001 is not claimed, which leaves it for other result
		// handlers.
		assertFalse(InAppBilling.onActivityResult(5001, Activity.RESULT_OK, new Intent()));
		InAppBilling.dispose();
		// dispose unbinds exactly one connection and returns the helper to its state before setup.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
		assertEquals(-1, InAppBilling.purchase("coin100", "p"));
	}
}
