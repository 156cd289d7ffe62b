/*
 * Builds the nested JSON body of an Android push request. Every setter goes through
 * setPredefinedKeyValue, which places a key at the root, under payload or under payload.body by
 * three fixed key sets and refuses any other key with an exception. The payload and body objects
 * are created on first use and reused after, so the setters can run in any order.
 */
package com.galnenex.umeng.notification;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Android request: root keys, "payload" keys and the payload's "body" keys.
 */
public abstract class AndroidNotification extends UmengNotification {
	private static final Set<String> ROOT_KEYS = new HashSet<>(Arrays.asList(
			"appkey", "timestamp", "type", "device_tokens", "alias", "alias_type", "production_mode"));
	private static final Set<String> PAYLOAD_KEYS = new HashSet<>(Arrays.asList("display_type"));
	private static final Set<String> BODY_KEYS = new HashSet<>(Arrays.asList(
			"ticker", "title", "text", "play_sound", "after_open"));

	public enum DisplayType {
		NOTIFICATION
	}

	protected AndroidNotification(String appkey, String appMasterSecret) throws Exception {
		super(appkey, appMasterSecret);
	}

	@Override
	public boolean setPredefinedKeyValue(String key, Object value) throws Exception {
		// Sets are checked root, payload, body; for example setTitle("Title") misses the first two
		// and lands at payload.body.title, creating both objects if needed.
		if (ROOT_KEYS.contains(key)) {
			rootJson.put(key, value);
		} else if (PAYLOAD_KEYS.contains(key)) {
			child(rootJson, "payload").put(key, value);
		} else if (BODY_KEYS.contains(key)) {
			child(child(rootJson, "payload"), "body").put(key, value);
		} else {
			throw new Exception("Unknown key: " + key);
		}
		return true;
	}

	/**
	 * Returns the existing child or attaches a new empty one; a non-object value under name is
	 * replaced, since optJSONObject gives null for it.
	 */
	private static JSONObject child(JSONObject parent, String name) throws Exception {
		JSONObject child = parent.optJSONObject(name);
		if (child == null) {
			child = new JSONObject();
			parent.put(name, child);
		}
		return child;
	}

	public void setDisplayType(DisplayType displayType) throws Exception {
		// The enum name in lower case, so NOTIFICATION goes out as "notification".
		setPredefinedKeyValue("display_type", displayType.name().toLowerCase());
	}

	public void setTicker(String ticker) throws Exception {
		setPredefinedKeyValue("ticker", ticker);
	}

	public void setTitle(String title) throws Exception {
		setPredefinedKeyValue("title", title);
	}

	public void setText(String text) throws Exception {
		setPredefinedKeyValue("text", text);
	}

	public void setPlaySound(Boolean playSound) throws Exception {
		// Sent as the string "true" or "false", not as a JSON boolean.
		setPredefinedKeyValue("play_sound", playSound.toString());
	}

	public void goAppAfterOpen() throws Exception {
		setPredefinedKeyValue("after_open", "go_app");
	}
}
