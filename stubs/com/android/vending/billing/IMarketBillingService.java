/*
 * Stand-in for the Android Market in-app billing service interface
 * com.android.vending.billing.IMarketBillingService (AIDL, with its Stub). There is no Market on
 * this host: Stub.asInterface hands back a stand-in Market that answers each request at once.
 * Billing is supported, but a purchase is never paid: the purchase page it hands out, when opened,
 * only sends the app the Market's RESPONSE_CODE broadcast with RESULT_ERROR for that request, and
 * no purchase is ever reported (no IN_APP_NOTIFY), so nothing is restored either.
 */
package com.android.vending.billing;

import android.app.ActivityThread;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

public interface IMarketBillingService {

	Bundle sendBillingRequest(Bundle bundle) throws RemoteException;

	abstract class Stub {
		public static IMarketBillingService asInterface(IBinder obj) {
			return new StandInMarket();
		}
	}

	class StandInMarket implements IMarketBillingService {
		/** The Market's response codes used here (their order in the billing API). */
		static final int RESULT_OK = 0;
		static final int RESULT_ERROR = 6;

		private static long last_request_id;

		public Bundle sendBillingRequest(Bundle request) {
			Bundle response = new Bundle();
			response.putInt("RESPONSE_CODE", RESULT_OK);
			String method = request.getString("BILLING_REQUEST");
			if ("CHECK_BILLING_SUPPORTED".equals(method)) {
				return response;
			}
			long request_id = ++last_request_id;
			response.putLong("REQUEST_ID", request_id);
			if ("REQUEST_PURCHASE".equals(method)) {
				Application app = ActivityThread.currentApplication();
				Intent unpaid = new Intent("com.android.vending.billing.RESPONSE_CODE");
				unpaid.setPackage(request.getString("PACKAGE_NAME"));
				unpaid.putExtra("request_id", request_id);
				unpaid.putExtra("response_code", RESULT_ERROR);
				response.putParcelable("PURCHASE_INTENT", PendingIntent.getBroadcast(app, (int) request_id, unpaid, PendingIntent.FLAG_IMMUTABLE));
			}
			return response;
		}
	}
}
