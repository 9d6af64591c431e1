package com.pellerio.solfree2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the Market's billing broadcasts and hands each to
 * GS60_Android_MicrotransactionMgr_BillingService through startService, with the action and
 * extras its onStart reads: RESPONSE_CODE and PURCHASE_STATE_CHANGED as they come, IN_APP_NOTIFY
 * as a request for the purchase information of its notification id.
 */
public class GS60_Android_MicrotransactionMgr_BillingReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Intent service_intent;
		if ("com.android.vending.billing.IN_APP_NOTIFY".equals(action)) {
			service_intent = new Intent("com.pellerio.GET_PURCHASE_INFORMATION");
			service_intent.putExtra("notification_id", intent.getStringExtra("notification_id"));
		} else if ("com.android.vending.billing.PURCHASE_STATE_CHANGED".equals(action)
				|| "com.android.vending.billing.RESPONSE_CODE".equals(action)) {
			service_intent = new Intent(action);
			service_intent.putExtras(intent);
		} else {
			return;
		}
		service_intent.setClass(context, GS60_Android_MicrotransactionMgr_BillingService.class);
		context.startService(service_intent);
	}

}
