// Replacement for xUtils 2's HttpRequest (not served): only its HttpMethod.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        /**
         * xUtils also offers PUT, DELETE and other methods.
         */
        GET, POST
    }
}
