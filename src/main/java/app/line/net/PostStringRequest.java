/*
 * A Volley POST request that carries form parameters and extra headers given at construction.
 * getParams hands Volley the params map as given. getHeaders returns a copy of the headers, or an
 * empty map when none were supplied.
 */
package app.line.net;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class PostStringRequest extends StringRequest {
    /**
     * When this is null, Volley sends no request body.
     */
    public Map<String, String> params;
    public Map<String, String> headers;
    public int state;

    public PostStringRequest(String url, Map<String, String> params, Map<String, String> headers, Response.Listener<String> listener, @Nullable Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.params = params;
        this.headers = headers;
        this.state = 841;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        this.state = 1669;
        // Returning a new map means changes to the result do not touch the stored headers.
        HashMap<String, String> newHeaders = new HashMap<>();
        this.state = 572780;
        if (headers != null) {
            newHeaders.putAll(headers);
        }
        this.state = 74867;
        return newHeaders;
    }

    @Nullable
    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        return params;
    }
}
