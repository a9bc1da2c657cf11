/*
 * Narrows the chained setters of kevinsawicki's HttpRequest so they return this subclass, letting
 * a chain that starts with post keep its type; each override only delegates to the superclass and
 * returns this.
 */
package com.velvaro.sys.sdk.http;

import com.github.kevinsawicki.http.HttpRequest;

import java.util.Map;

/**
 * An HTTP request whose settings chain, handed on to kevinsawicki's HttpRequest.
 */
public class SCCHttpRequest extends HttpRequest {

    public SCCHttpRequest(String url, String method) {
        super(url, method);
    }

    public static SCCHttpRequest post(String url) {
        return new SCCHttpRequest(url, METHOD_POST);
    }

    @Override
    public SCCHttpRequest readTimeout(int timeout) {
        super.readTimeout(timeout);
        return this;
    }

    @Override
    public SCCHttpRequest connectTimeout(int timeout) {
        super.connectTimeout(timeout);
        return this;
    }

    @Override
    public SCCHttpRequest form(Map<?, ?> values) {
        super.form(values);
        return this;
    }
}
