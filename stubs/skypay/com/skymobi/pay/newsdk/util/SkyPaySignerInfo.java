/*
 * Stand-in for the SkyPay SDK's SkyPaySignerInfo: builds the signed part of an order,
 * the fields as key=value pairs and merchantSign, the hex MD5 of those pairs and the merchant password.
 */
package com.skymobi.pay.newsdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SkyPaySignerInfo {
	private String merchantPasswd;
	private String merchantId;
	private String appId;
	private String appName;
	private String appVersion;
	private String payType;
	private String price;
	private String orderId;

	public void setMerchantPasswd(String merchantPasswd) {
		this.merchantPasswd = merchantPasswd;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderString() {
		String pairs = "merchantId=" + merchantId + "&appId=" + appId + "&appName=" + appName
				+ "&appVersion=" + appVersion + "&payType=" + payType + "&price=" + price
				+ "&orderId=" + orderId;
		try {
			byte[] digest = MessageDigest.getInstance("MD5")
					.digest((pairs + merchantPasswd).getBytes(StandardCharsets.UTF_8));
			StringBuilder sign = new StringBuilder();
			for (byte b : digest) {
				sign.append(String.format("%02x", b));
			}
			return pairs + "&merchantSign=" + sign;
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
