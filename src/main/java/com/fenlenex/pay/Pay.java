/*
 * Holds the payment parameters as static state. init fills them from the app version and two asset
 * files, and each pay call looks up an item by index and forwards everything to SkyPay.pay. Item
 * names, prices, descriptions and fee types are parallel lists filled by Config.readPayConfig, so
 * one index addresses all four. init must run before pay, because pay reads these lists and SkyPay
 * needs the activity stored by initPay. The lifecycle callbacks do nothing.
 */
package com.fenlenex.pay;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class Pay implements PayInterface {

	/**
	 * Defaults used when the properties file lacks the matching key; init replaces each one only
	 * when its key is present.
	 */
	private static String AppID = "";
	private static String MerchantPwd = "";
	private static String MerchantID = "";
	private static String SystemID = "300021";
	private static String ChannelID = "1_zhiyifu_";
	private static String GameType = "0";
	private static String PayMethod = "sms";
	private static String AppName = "Elevator";
	private static String AppVersion= "1";

	/**
	 * Parallel lists indexed by pay item; they are only appended to, so a second init adds a
	 * second copy of every row.
	 */
	private static ArrayList<String> itemNameList = new ArrayList<String>();
	private static ArrayList<String> itemPriceList = new ArrayList<String>();
	private static ArrayList<String> itemDescList = new ArrayList<String>();
	private static ArrayList<String> itemFeeTypeList= new ArrayList<String>();
	private static HashMap<String, String> configMap = new HashMap<String, String>();

	/**
	 * Valid indexes run from 1 to itemNameList.size() - 1; any other index reports failure at once
	 * through PayHandler.nativePay with result 0 and never reaches SkyPay.
	 */
	public static void pay(int payItemIndex, int price) {
		if (payItemIndex < 1 || payItemIndex >= itemNameList.size()) {
			Log.e("SkyPay", "Invalid pay item index : " + payItemIndex);
			PayHandler.nativePay(payItemIndex, 0);
		} else {
			// price is treated as an index into itemPriceList when it is small enough: with prices
			// ["0","6","12"], price 2 becomes 12, while price 5 is passed on unchanged; a
			// non-numeric entry makes Integer.valueOf throw NumberFormatException.
			if (price < itemPriceList.size()) {
				price = Integer.valueOf(itemPriceList.get(price));
			}
			String itemFeeType = itemFeeTypeList.get(payItemIndex);
			SkyPay.pay(PayMethod, payItemIndex, MerchantPwd, MerchantID, AppID, AppVersion, price, SystemID, ChannelID, itemFeeType, GameType, AppName, itemDescList.get(payItemIndex));
		}
	}

	@Override
	public boolean init(Activity context, String payFileName,
			String configFileName) {
		// The package versionCode replaces AppVersion; if the lookup fails, the previous value is
		// kept.
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			AppVersion = String.valueOf(info.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		AssetManager mng = context.getAssets();
		Config.readPayConfig(mng, payFileName, itemNameList, itemPriceList,
				itemDescList, itemFeeTypeList);
		Config.readConfig(mng, configMap, configFileName);
		// Each key is optional, and a missing key leaves the current static value in place.
		String val = configMap.get("SKYAPPID");
		if (val != null) {
			AppID = val;
		}
		val = configMap.get("APPNAME");
		if (val != null) {
			AppName = val;
		}
		val = configMap.get("SKYCHANNELID");
		if (val != null) {
			ChannelID = val;
		}
		val = configMap.get("MERCHANTPWD");
		if (val != null) {
			MerchantPwd = val;
		}
		val = configMap.get("MERCHANTID");
		if (val != null) {
			MerchantID = val;
		}
		val = configMap.get("SYSTEMID");
		if (val != null) {
			SystemID = val;
		}
		val = configMap.get("GAMETYPE");
		if (val != null) {
			GameType = val;
		}
		val = configMap.get("PAYMETHOD");
		if (val != null) {
			PayMethod = val;
		}
		// SkyPay.initPay stores the activity and creates the PayHandler that later receives
		// results, so pay works only after this call.
		return SkyPay.initPay(context);
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onDestory() {
	}

}
