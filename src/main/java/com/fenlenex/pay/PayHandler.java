/*
 * Receives payment results as Android messages, parses the result string into a map and reports
 * success or failure to native code through nativePay. Each report is keyed by the pay index in
 * the static m_curPayIndex, which SkyPay.pay sets before a payment starts and each final result
 * resets to -1. A successful payment also uploads a statistics event named after the purchased
 * item. The activity passed to the constructor is kept statically for that upload.
 */
package com.fenlenex.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.skymobi.pay.newsdk.event.RecordEvent;

import java.util.HashMap;
import java.util.Map;

public class PayHandler extends Handler {
	public static final String STRING_MSG_CODE = "msg_code";
	public static final String STRING_PAY_STATUS = "pay_status";
	public static final String STRING_ERROR_CODE = "error_code";
	public static final String STRING_PAY_PRICE = "pay_price";
	public static final String STRING_CHARGE_STATUS = "3rdpay_status";

	public static native void nativePay(int payIndex, int payResult);

	/**
	 * Static, so every instance uses the activity of the most recently constructed handler.
	 */
	private static Activity mActivity = null;

	public PayHandler(Activity activity) {
		super();
		mActivity = activity;
	}

	/**
	 * Set before each payment and reset to -1 after a success or failure is reported; other
	 * pay_status values leave it unchanged.
	 */
	public static int m_curPayIndex = 1;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Messages with any other what value are ignored.
		case 1000: // 支付结果消息，内容为 key=value&key=value 形式

			String urlResultStrings = (String) msg.obj;
			Map<String, String> payResultMap = new HashMap<String, String>();
			int msg_code = 0;
			int pay_status = 0;
			int pay_price = 0;
			int error_code = 0;
			// Splitting on either separator gives alternating keys and values, so
			// "msg_code=100&pay_status=102" becomes [msg_code, 100, pay_status, 102]. The loop
			// steps by two and pairs index i-1 with i, so a value containing & or = shifts every
			// later pair.
			String[] tmpStr = urlResultStrings.split("&|=");

			for (int i = 0; i < tmpStr.length; i++) {
				i++;
				payResultMap.put(tmpStr[i - 1], tmpStr[i]);
			}
			// msg_code must be present and numeric, because parseInt throws on null or non-numeric
			// text.
			msg_code = Integer.parseInt(payResultMap.get(STRING_MSG_CODE));

			if (msg_code == 100) {
				// With msg_code 100 but no pay_status, nothing is reported and m_curPayIndex keeps
				// its value.
				if (payResultMap.get(STRING_PAY_STATUS) != null) {
					pay_status = Integer.parseInt(payResultMap
							.get(STRING_PAY_STATUS));
					// Once pay_status is present, pay_price is required as well, while error_code
					// stays optional and defaults to 0.
					pay_price = Integer.parseInt(payResultMap
							.get(STRING_PAY_PRICE));
					if (payResultMap.get(STRING_ERROR_CODE) != null) {
						error_code = Integer.parseInt(payResultMap
								.get(STRING_ERROR_CODE));
					}

					switch (pay_status) {
					case 102: // 支付成功
						// umeng runs before the reset below because it indexes the item labels
						// with m_curPayIndex.
						nativePay(m_curPayIndex, 1);
						umeng();
						Log.d("SkyPay", "付费成功！");

						m_curPayIndex = -1;

						break;

					case 101: // 支付失败
						nativePay(m_curPayIndex, 0);
						Log.d("SkyPay", "付费失败！原因：" + error_code);

						m_curPayIndex = -1;

						break;
					default:
						break;
					}
				}
			} else {
				// Any msg_code other than 100 counts as a failure and requires an error_code
				// entry.
				error_code = Integer.parseInt(payResultMap
						.get(STRING_ERROR_CODE));
				nativePay(m_curPayIndex, 0);
				Log.d("SkyPay", "付费失败！原因：" + error_code);
				m_curPayIndex = -1;

			}
			break;
		}
	}

	/**
	 * Uploads an event of type "2" that uses str for the event name and both string fields and 1
	 * for both integer fields.
	 */
	public void record(String str) {
		RecordEvent recordevent = new RecordEvent("2"); // eventType 传入2

		recordevent.put("eventName", str); // 统计项名字

		recordevent.put("str1", str);
		recordevent.put("str2", str);

		recordevent.put("int1", 1);
		recordevent.put("int2", 1);

		recordevent.upload(mActivity);
		Log.i("record", "record upload");
	}

	private void umeng() {
		// Labels are indexed by pay item index, so entry 0 is empty and indexes 1 to 17 are
		// covered; a larger index throws ArrayIndexOutOfBoundsException.
		String m_biaozhi[] = { "", "砖石20", "砖石40", "砖石85", "砖石110", "体力值30",
				"金币16K", "快速升级", "礼包1", "礼包2", "礼包3", "礼包4", "礼包5", "礼包6", "道具炸弹",
				"道具血瓶", "子弹补满", "快速复活" };
		record(m_biaozhi[m_curPayIndex]);

	}

}
