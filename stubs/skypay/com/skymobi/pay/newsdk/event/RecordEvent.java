/*
 * Stand-in for the SkyPay SDK's RecordEvent: there is no statistics server here,
 * so upload logs the event type and its fields.
 */
package com.skymobi.pay.newsdk.event;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class RecordEvent {
	private final String eventType;
	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	public RecordEvent(String eventType) {
		this.eventType = eventType;
	}

	public void put(String key, String value) {
		fields.put(key, value);
	}

	public void put(String key, int value) {
		fields.put(key, String.valueOf(value));
	}

	public void upload(Context context) {
		Log.i("RecordEvent", "upload eventType=" + eventType + " " + fields);
	}
}
