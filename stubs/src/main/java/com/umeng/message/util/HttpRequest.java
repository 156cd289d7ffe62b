// Stand-in for the Umeng push SDK's HttpRequest (com.umeng.message.util.HttpRequest): the served
// package com.github.kevinsawicki:http-request does the work (post, acceptJson, send, body).
package com.umeng.message.util;

public class HttpRequest extends com.github.kevinsawicki.http.HttpRequest {
    public HttpRequest(CharSequence url, String method) {
        super(url, method);
    }
}
