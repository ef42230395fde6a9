/*
 * Drives the purchase flow under Robolectric. The billing entry and the native result callback
 * write to the log under the tags EpsEntry and Game, and the tests read those logs back.
 */
package com.fenlenex.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

	private Activity activity;

	@Before
	public void start() {
		// setup() takes the activity through create and resume, so Pay.init has run before any
		// test calls Pay.pay.
		activity = Robolectric.buildActivity(PayActivity.class).setup().get();
	}

	private static List<String> logs(String tag) {
		List<String> msgs = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			msgs.add(item.msg);
		}
		return msgs;
	}

	@Test
	public void buyValidItem() {
		Pay.pay(3, 3);
		// Runs everything queued on the main looper, so any order or answer has been handled
		// before the logs are read.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> orders = logs("EpsEntry");
		assertEquals(1, orders.size());
		String order = orders.get(0);
		// contains is used so only these fields are checked, whatever their order and the rest of
		// the signed string.
		for (String field : new String[] { "payPointNum=3&", "&price=800&", "&orderDesc=购买85个砖石",
				"&merchantId=1003512&", "&appId=7002816&" }) {
			assertTrue(order, order.contains(field));
		}
		// The order for index 3 comes back unpaid, so the game is told result 0.
		assertEquals(List.of("nativePay(3, 0)"), logs("Game"));
	}

	@Test
	public void invalidIndexSendsNoOrder() {
		Pay.pay(0, 0);
		Pay.pay(99, 99);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(), logs("EpsEntry"));
		// Indices 0 and 99 send no order, yet the game is still told, each with result 0.
		assertEquals(List.of("nativePay(0, 0)", "nativePay(99, 0)"), logs("Game"));
	}

	private void answer(String result) {
		// Skips ordering: it sets the index the handler reports, then posts a what=1000 message
		// carrying the raw answer string.
		PayHandler.m_curPayIndex = 6;
		PayHandler handler = new PayHandler(activity);
		handler.sendMessage(handler.obtainMessage(1000, result));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void paidAnswerRecordsItem() {
		// msg_code=100 with pay_status=102 counts as paid, giving result 1 and an event for item
		// 6.
		answer("msg_code=100&pay_status=102&pay_price=400");
		assertEquals(List.of("nativePay(6, 1)"), logs("Game"));
		String event = logs("RecordEvent").get(0);
		assertTrue(event, event.contains("eventName=金币16K"));
	}

	@Test
	public void unpaidAnswers() {
		// pay_status=101, or msg_code=101, counts as unpaid: result 0 and no event.
		answer("msg_code=100&pay_status=101&pay_price=400&error_code=1");
		answer("msg_code=101&error_code=3");
		assertEquals(List.of("nativePay(6, 0)", "nativePay(6, 0)"), logs("Game"));
		assertEquals(List.of(), logs("RecordEvent"));
	}
}
