// Small working replacement for Fast Android Networking's ANRequest: one asynchronous OkHttp GET whose body is parsed as a JSON object; results arrive on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Only GET with a JSON object reply exists in this stub; the library's ANRequest also offers other
 * reply types, such as getAsString and getAsJSONArray.
 */
public class ANRequest {
    private final GetRequestBuilder builder;

    private ANRequest(GetRequestBuilder builder) {
        this.builder = builder;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        Request request;
        try {
            Request.Builder requestBuilder = new Request.Builder().url(builder.url).get().tag(builder.tag);
            if (builder.forceNetwork || builder.noStore) {
                CacheControl.Builder cacheControl = new CacheControl.Builder();
                if (builder.forceNetwork) {
                    cacheControl.noCache();
                }
                if (builder.noStore) {
                    cacheControl.noStore();
                }
                requestBuilder.cacheControl(cacheControl.build());
            }
            request = requestBuilder.build();
        } catch (IllegalArgumentException e) {
            // Thrown by OkHttp for a malformed URL.
            deliverError(listener, new ANError(e));
            return;
        }

        builder.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(listener, new ANError(e));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    String text = body != null ? body.string() : "";
                    if (!response.isSuccessful()) {
                        deliverError(listener, new ANError(response.code(), text));
                        return;
                    }
                    final JSONObject json = new JSONObject(text);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // A request cancelled after its body was read still ends as an error.
                            if (call.isCanceled()) {
                                listener.onError(new ANError(new IOException("Canceled")));
                            } else {
                                listener.onResponse(json);
                            }
                        }
                    });
                } catch (IOException e) {
                    deliverError(listener, new ANError(e));
                } catch (JSONException e) {
                    deliverError(listener, new ANError(e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverError(final JSONObjectRequestListener listener, final ANError error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    /**
     * Only the tag and the two cache options are offered here; the library's builder also has
     * addQueryParameter, addHeaders and more.
     */
    public static class GetRequestBuilder {
        private final String url;
        private final OkHttpClient client;
        private Object tag;
        private boolean noStore;
        private boolean forceNetwork;

        /**
         * The library's builder is made from the URL alone; this stub also takes the client, which
         * AndroidNetworking.get passes in.
         */
        public GetRequestBuilder(String url, OkHttpClient client) {
            this.url = url;
            this.client = client;
        }

        public GetRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /** Asks that the response not be written to any cache (Cache-Control: no-store). */
        public GetRequestBuilder doNotCacheResponse() {
            this.noStore = true;
            return this;
        }

        /** Asks for a fresh answer from the server rather than a cached one (Cache-Control: no-cache, as in CacheControl.FORCE_NETWORK). */
        public GetRequestBuilder getResponseOnlyFromNetwork() {
            this.forceNetwork = true;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
