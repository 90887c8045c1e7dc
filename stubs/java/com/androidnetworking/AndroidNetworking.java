// Small working replacement for Fast Android Networking's entry point: holds the OkHttpClient and starts GET requests.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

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
}
