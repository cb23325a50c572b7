// Replacement for xUtils 2's RequestParams (not served): query-string and file body parameters.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    public final Map<String, String> query = new LinkedHashMap<>();
    public final Map<String, File> files = new LinkedHashMap<>();

    public void addQueryStringParameter(String name, String value) {
        // A repeated name replaces the earlier value here; xUtils keeps both.
        query.put(name, value);
    }

    public void addBodyParameter(String name, File file) {
        files.put(name, file);
    }
}
