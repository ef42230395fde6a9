/*
 * Builds an order string for the payment SDK entry point, starts the payment from a Handler, and
 * sends results to a PayHandler. initPay must run first, because every later step reads the
 * activity and result handler it stores. The public pay records the item index in
 * PayHandler.m_curPayIndex, and the private pay assembles the signed order into mOrderInfo.
 * m_handler's message then calls EpsEntry.startPay with that shared state. Merchant and app ids
 * are read from the manifest metadata of the running package.
 */
package com.fenlenex.pay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.skymobi.pay.newsdk.EpsEntry;
import com.skymobi.pay.newsdk.util.SkyPaySignerInfo;

public class SkyPay {
	private static final String tag = "[StartSmsPay]";
	
	private static final String SKYMOBI_MERCHANT_PASSWORD = "YOUR_MERCHANT_PASSWORD";
	/**
	 * Compared against the constant on every payment, and a warning is logged while the two are
	 * equal.
	 */
	private static String MerchantPasswd = SKYMOBI_MERCHANT_PASSWORD;
	private static EpsEntry mEpsEntry = null;
	private static String mOrderInfo = null;
	private static PayHandler mPayHandler = null;

	private static final String ORDER_INFO_SYSTEM_ID = "systemId";
	private static final String ORDER_INFO_CHANNEL_ID = "channelId"; // 渠道号
	private static final String ORDER_INFO_PAY_METHOD = "payMethod"; // 支付方式
	private static final String ORDER_INFO_MERCHANT_ID = "merchantId"; // 商户代码
	private static final String ORDER_INFO_GAME_TYPE = "gameType"; // 游戏类型
	private static final String ORDER_INFO_PAY_POINT_NUM = "payPointNum";
	private static final String ORDER_INFO_APP_NAME = "appName"; // 应用名称
	private static final String ORDER_INFO_APP_ID = "appId"; // 应用id
	private static final String ORDER_INFO_APP_VER = "appVersion"; // APP版本号
	private static final String ORDER_INFO_PAY_TYPE = "payType"; // 支付类型
	private static final String ORDER_INFO_PRICENOTIFYADDRESS = "priceNotifyAddress";
	private static final String ORDER_INFO_ORDER_DESC = "orderDesc"; // 订单描述
	private static final String ORDER_INFO_ACCOUNT = "appUserAccount";
	
	private static final String STRING_MSG_CODE = "msg_code";
	private static final String STRING_PAY_STATUS = "pay_status";
	private static final String STRING_ERROR_CODE = "error_code";
	private static final String STRING_PAY_PRICE = "pay_price";
	
	private static boolean m_bPayInit = false;
	
	private static Activity m_activity = null;
	/**
	 * Always returns true; a second call replaces both the activity and the result handler.
	 */
	public static boolean initPay(Activity activity) {
		m_activity = activity;
		
		mPayHandler = new PayHandler(activity);

		return true;
	}

	public static void pay(String payMethod, int payItemIndex, String merchantPwd, String merchantId, String appId, String appVersion, int price, String SystemId, String channelID, String payType, String gameType, String appName, String itemDesc)
	{
		// Stored before the order is built so that PayHandler can map the later, asynchronous
		// result back to this item.
		PayHandler.m_curPayIndex = payItemIndex;
		SkyPay.pay(m_activity, payMethod, merchantPwd, merchantId, appId, String.valueOf(payItemIndex), appVersion, String.valueOf(price), SystemId, channelID, payType, gameType, appName, itemDesc);
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that loads this class, so startPay
	 * runs there after the posting call returns. The message content is not read, and the order
	 * used is whatever mOrderInfo holds when the message is handled.
	 */
	private static Handler m_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int payRet = mEpsEntry.startPay(m_activity, mOrderInfo, mPayHandler);

			switch (payRet) {
			case 0:
				Log.i("payInit", "接口斯凯付费调用成功");
				break;
			default:
				Toast.makeText(m_activity, "调用接口失败" + payRet, Toast.LENGTH_LONG)
						.show();
				break;
			}
		}
	};

	/**
	 * Returns after logging, with no message queued, when either id is missing from the manifest
	 * metadata, so no result ever reaches PayHandler in that case.
	 */
	private static void pay(Activity ACTIVITY, String PAYMETHOD, String MERCHANTPASSWD, String MERCHANTID, String APPID, String PAYPOINTNUM, String VERSION, String PRICE,
			String SYSTEMID, String CHANNELID, String PAYTYPE, String GAMETYPE, String APPNAME, String itemDesc) {
		
		Log.i(tag, "startPay start");

		mEpsEntry = EpsEntry.getInstance();

		// 应用必须设置接口商家代码
		String merchantId = getMerchantId(m_activity);
		// getMerchantId returns null for missing metadata and for values that are not integers.
		if (merchantId == null) {
			Log.e(tag, "Fail to pay for not merchantId!");
			return;
		} else if (merchantId.equals("ZMMerchantId")) {
			Log.w(tag, "警告！当前商户号为 思凯测试商户号!");
		}

		// 应用必须设置接口商家密钥
		String merchantPasswd = MerchantPasswd;
		if (merchantPasswd.equals(SKYMOBI_MERCHANT_PASSWORD)) {
			Log.w(tag, "警告！当前商户密钥为 思凯测试商户密钥!");
		}

		// 应用必须设置接口APP id
		String appId = getAppId(m_activity);
		if (appId == null) {
			Log.e(tag, "Fail to startPay for not appId!");
			return;
		} else if (appId.equals("300001")) {
			Log.w(tag, "警告！当前APP ID为 思凯测试APP ID!");
		}

		// 支付方式：短信
		String paymethod = "sms";

		// 订单唯一id，用时间戳作为订单id
		String orderId = "" + SystemClock.elapsedRealtime();

		// 应用名字
		String appName = "电梯惊魂";

		// 系统Id
		String systemId = "300024";
		// 渠道Id
		String channelId = "88_zhiyifu_";
		// 游戏类型
		String gameType = "0";
		// 支付类型
		String payType = "1";
		SkyPaySignerInfo skyPaySignerInfo = new SkyPaySignerInfo();
		skyPaySignerInfo.setMerchantPasswd(merchantPasswd);
		skyPaySignerInfo.setMerchantId(merchantId);
		skyPaySignerInfo.setAppId(appId);
		skyPaySignerInfo.setAppName(appName);
		skyPaySignerInfo.setAppVersion(VERSION);
		skyPaySignerInfo.setPayType(payType);
		skyPaySignerInfo.setPrice(PRICE);
		// The order id is milliseconds since boot, so it is unique only within one boot and only
		// to the millisecond.
		skyPaySignerInfo.setOrderId(orderId);
		// The signer takes the password, ids, name, version, pay type, price and order id, and
		// getOrderString returns the signed key-value part appended after the fixed fields below.
		String signOrderInfo = skyPaySignerInfo.getOrderString();

		// Example shape:
		// payMethod=sms&systemId=...&channelId=...&payPointNum=3&gameType=0&useAppUI=true&
		// followed by the signed part.
		String orderInfo = ORDER_INFO_PAY_METHOD + "=" + paymethod + "&"
				+ ORDER_INFO_SYSTEM_ID + "=" + systemId + "&"
				+ ORDER_INFO_CHANNEL_ID + "=" + channelId + "&"
				+ ORDER_INFO_PAY_POINT_NUM + "=" + PAYPOINTNUM + "&"
				+ ORDER_INFO_GAME_TYPE + "=" + gameType + "&" +
				"useAppUI=" + true + "&" + signOrderInfo;
		// mOrderInfo is shared with m_handler, so a second pay before the first message runs
		// replaces it, and both messages then start the later order.
		mOrderInfo = orderInfo + "&" + ORDER_INFO_ORDER_DESC + "=" + itemDesc;

		Message msg = new Message();
		msg.obj = "start";
		m_handler.sendMessage(msg);
	}
	
	/**
	 * The value goes through int, so "00123" returns "123". Missing metaData, a missing key, or a
	 * value that is non-numeric or outside int range all end in the catch and return null.
	 */
	public static String getMerchantId(Context pContext) {
		try {
			ApplicationInfo info = pContext.getPackageManager()
					.getApplicationInfo(pContext.getPackageName(),
							PackageManager.GET_META_DATA);
			String appidStr = info.metaData.get("ZMMerchantId").toString();
			int appid = Integer.parseInt(appidStr);
			Log.i(tag, "getMerchantId = " + appid);
			return appid + "";
		} catch (Exception e) {
			Log.w(tag, "getMerchantId error", e);
			return null;
		}
	}

	/**
	 * Works like getMerchantId but reads the "ZMAppId" entry.
	 */
	public static String getAppId(Context pContext) {
		try {
			ApplicationInfo info = pContext.getPackageManager()
					.getApplicationInfo(pContext.getPackageName(),
							PackageManager.GET_META_DATA);
			String appidStr = info.metaData.get("ZMAppId").toString();
			int appid = Integer.parseInt(appidStr);
			Log.i(tag, "getAppId = " + appid);
			return appid + "";
		} catch (Exception e) {
			Log.w(tag, "getAppId error", e);
			return null;
		}
	}
}
