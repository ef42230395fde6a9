/*
 * Stand-in for the SkyPay SDK's EpsEntry (the billing service is not to be had here).
 * It logs each order and answers every order that has a price as unpaid.
 */
package com.skymobi.pay.newsdk;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

public class EpsEntry {
	private static final String TAG = "EpsEntry";
	private static final int ERROR_NO_BILLING = 1;
	private static final EpsEntry INSTANCE = new EpsEntry();

	public static EpsEntry getInstance() {
		return INSTANCE;
	}

	public int startPay(Activity activity, String orderInfo, Handler handler) {
		Log.i(TAG, "startPay " + orderInfo);
		String price = "";
		for (String pair : orderInfo.split("&")) {
			if (pair.startsWith("price=")) {
				price = pair.substring("price=".length());
			}
		}
		if (price.length() == 0) {
			return -1;
		}
		handler.sendMessage(handler.obtainMessage(1000, "msg_code=100&pay_status=101&pay_price="
				+ price + "&error_code=" + ERROR_NO_BILLING));
		return 0;
	}
}
