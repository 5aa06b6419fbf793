package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.app.Application;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.config.FetchResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase's remote config client: defaults from an xml resource, values fetched from
 * {@link RemoteConfigServer}, and the active values that reads see once fetched ones are activated.
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Application application;
    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> fetched, active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig(Application application) {
        this.application = application;
    }

    /** One client per process, that is per application. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        Application application = ActivityThread.currentApplication();
        if (instance == null || instance.application != application) {
            instance = new FirebaseRemoteConfig(application);
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /** Reads the {@code <entry><key>…</key><value>…</value></entry>} pairs of an xml resource. */
    public void setDefaults(int resourceId) {
        try (XmlResourceParser parser = application.getResources().getXml(resourceId)) {
            String tag = null, key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    defaults.put(key, parser.getText().trim());
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Unreadable defaults resource " + resourceId, e);
        }
    }

    /** Asks the server later, on the main thread; the task completes with its answer. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        // The cache expiration is ignored, so every call asks the server; the real client may
        // answer from its cache.
        final TaskCompletionSource source = new TaskCompletionSource();
        new Handler(Looper.getMainLooper()).post(() -> new FetchResultCallback(this, source).onResult(RemoteConfigServer.fetch()));
        return source.getTask();
    }

    /** Keeps a fetch's answer as the fetched values and completes its task. */
    void completeFetch(TaskCompletionSource source, FetchResult answer) {
        if (answer.getValues() != null) {
            fetched = answer.getValues();
        }
        source.complete(answer.getValues() != null);
    }

    /** Makes the fetched values the active ones. */
    public void activateFetched() {
        if (fetched != null) {
            active = fetched;
        }
    }

    public String getString(String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        // Only "true" in any case counts here; the real client also takes 1, yes, on and others.
        return Boolean.parseBoolean(getString(key));
    }
}
