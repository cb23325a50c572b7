// Replacement for xUtils 2's HttpHandler (not served): the running request.
package com.lidroid.xutils.http;

public class HttpHandler<T> {
    public final Thread thread;

    public HttpHandler(Thread thread) {
        this.thread = thread;
    }
}
