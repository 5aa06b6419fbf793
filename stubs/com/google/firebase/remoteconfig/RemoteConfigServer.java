package com.google.firebase.remoteconfig;

import com.google.android.gms.internal.config.FetchResult;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the remote config server: what the console publishes is the properties file that
 * the system property {@value #FILE_PROPERTY} names. No property or an unreadable file fails the
 * fetch.
 */
final class RemoteConfigServer {
    static final String FILE_PROPERTY = "remoteconfig.file";

    static FetchResult fetch() {
        String path = System.getProperty(FILE_PROPERTY);
        if (path == null) {
            return new FetchResult(null);
        }
        Properties published = new Properties();
        try (Reader reader = new FileReader(path)) {
            published.load(reader);
        } catch (IOException e) {
            return new FetchResult(null);
        }
        Map<String, String> values = new HashMap<>();
        for (String key : published.stringPropertyNames()) {
            values.put(key, published.getProperty(key));
        }
        return new FetchResult(values);
    }
}
