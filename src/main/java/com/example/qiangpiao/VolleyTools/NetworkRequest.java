/*
 * A Volley request that decodes the response body as UTF-8 and parses it into one JSONObject for a
 * single listener. Three constructors cover plain GET, GET with query parameters added to the URL,
 * and any method with a form map that Volley reads through getParams. Decoding or JSON failures
 * become ParseError results, so they reach the error listener instead of the success listener.
 */
package com.example.qiangpiao.VolleyTools;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

/**
 * 返回 JSONObject 的网络请求（GET，GET 带参数，表单 POST）
 */
public class NetworkRequest extends Request<JSONObject> {
    private Response.Listener<JSONObject> listener;
    private Map<String, String> params;

    /** GET */
    public NetworkRequest(String url, Response.Listener<JSONObject> listener,
                          Response.ErrorListener errorListener) {
        this(Method.GET, url, null, listener, errorListener);
    }

    /** GET，参数拼接在地址后面 */
    public NetworkRequest(String url, List<NameValuePair> params,
                          Response.Listener<JSONObject> listener,
                          Response.ErrorListener errorListener) {
        // The query is built before the base constructor runs, because Volley keeps the URL it is
        // given.
        this(Method.GET, getUrl(url, params), null, listener, errorListener);
    }

    /** 指定请求方式，POST 时 params 为表单参数 */
    public NetworkRequest(int method, String url, Map<String, String> params,
                          Response.Listener<JSONObject> listener,
                          Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.params = params;
    }

    private static String getUrl(String url, List<NameValuePair> params) {
        // Pairs are URL-encoded in UTF-8 and joined with "&". A URL without "?" gets "?a=1&b=2",
        // and one that already has a query gets "&a=1&b=2".
        return url + (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(params, "UTF-8");
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // This is null for both GET constructors.
        return params;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, "UTF-8");
            // parseCacheHeaders lets Volley cache the result according to the response's HTTP
            // headers.
            return Response.success(new JSONObject(json),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // Volley calls this on the main thread. The listener is not checked for null.
        listener.onResponse(response);
    }
}
