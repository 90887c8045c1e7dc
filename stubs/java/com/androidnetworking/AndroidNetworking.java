// Small working replacement for Fast Android Networking's entry point: holds the OkHttpClient, starts GET requests and cancels them by tag.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public final class AndroidNetworking {
    private static volatile OkHttpClient client;

    private AndroidNetworking() {
    }

    public static void initialize(Context context, OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        OkHttpClient current = client;
        if (current == null) {
            synchronized (AndroidNetworking.class) {
                if (client == null) {
                    client = new OkHttpClient();
                }
                current = client;
            }
        }
        return new ANRequest.GetRequestBuilder(url, current);
    }

    /** Cancels every queued or running request whose tag equals {@code tag}; their listeners get an ANError. */
    public static void cancel(Object tag) {
        OkHttpClient current = client;
        if (current == null) {
            return;
        }
        List<Call> calls = new ArrayList<>(current.dispatcher().queuedCalls());
        calls.addAll(current.dispatcher().runningCalls());
        for (Call call : calls) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
