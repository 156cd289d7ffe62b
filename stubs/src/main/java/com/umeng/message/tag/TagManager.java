// Stand-in for the Umeng push SDK's TagManager (com.umeng.message.tag.TagManager): the device's
// tags are kept on the device, in insertion order; every call fails while no device token is held.
package com.umeng.message.tag;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.umeng.message.common.inter.ITagManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TagManager {
    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    public interface TagListCallBack {
        void onMessage(boolean isSuccess, List<String> result);
    }

    private final SharedPreferences prefs;

    public TagManager(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public void addTags(TCallBack callBack, String... tags) {
        change(callBack, tags, true);
    }

    public void deleteTags(TCallBack callBack, String... tags) {
        change(callBack, tags, false);
    }

    public void getTags(TagListCallBack callBack) {
        boolean registered = registered();
        callBack.onMessage(registered, registered ? new ArrayList<>(load()) : new ArrayList<String>());
    }

    /**
     * The real SDK sends tag changes to its server; this stub only rewrites the list kept in
     * prefs, and the callback runs on the calling thread before the call returns.
     */
    private void change(TCallBack callBack, String[] tags, boolean add) {
        if (!registered()) {
            callBack.onMessage(false, new ITagManager.Result("fail"));
            return;
        }
        Set<String> kept = load();
        if (add) {
            kept.addAll(Arrays.asList(tags));
        } else {
            kept.removeAll(Arrays.asList(tags));
        }
        prefs.edit().putString("tags", TextUtils.join("\n", kept)).apply();
        callBack.onMessage(true, new ITagManager.Result("ok"));
    }

    private boolean registered() {
        return !prefs.getString("device_token", "").isEmpty();
    }

    private Set<String> load() {
        String tags = prefs.getString("tags", "");
        return new LinkedHashSet<>(tags.isEmpty() ? new ArrayList<String>() : Arrays.asList(tags.split("\n")));
    }
}
