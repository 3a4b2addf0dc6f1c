package com.hjq.http;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import d.i.c.a.b_2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for the outside HTTP library: POSTs the api's fields as JSON with OkHttp to the server
 * (system property "app.server", this machine by default) plus the api's path, parses the reply
 * with Gson into the callback's type and calls the callback on the main thread.
 */
public final class EasyHttp {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    private IRequestApi mApi;

    /** A request here always runs to its end, whatever the owner's state. */
    public static EasyHttp post(LifecycleOwner owner) {
        // The owner is ignored here, unlike EasyHttp, which binds a request to the owner's
        // lifecycle and cancels it when the owner is destroyed.
        return new EasyHttp();
    }

    public EasyHttp api(IRequestApi api) {
        mApi = api;
        return this;
    }

    public <T> void request(HttpCallback<T> callback) {
        Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Handler main = new Handler(Looper.getMainLooper());
        // This stub takes the server from a system property; the real library takes its server
        // from its own configuration.
        Call call = CLIENT.newCall(new Request.Builder()
                .url(System.getProperty("app.server", "http://127.0.0.1:8080/") + mApi.getApi())
                .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), GSON.toJson(mApi)))
                .build());
        callback.onStart(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> end(call, callback, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    JsonReader reader = new JsonReader(body.charStream());
                    try {
                        T result = GSON.fromJson(reader, type);
                        main.post(() -> end(call, callback, result, null));
                    } catch (JsonParseException e) {
                        String path = reader.getPath();
                        b_2.report(TypeToken.get(type), path.contains(".") ? path.substring(path.lastIndexOf('.') + 1) : null, reader.peek());
                        main.post(() -> end(call, callback, null, e));
                    }
                } catch (IOException e) {
                    main.post(() -> end(call, callback, null, e));
                }
            }
        });
    }

    private static <T> void end(Call call, HttpCallback<T> callback, T result, Exception e) {
        if (e == null) {
            callback.onSucceed(result);
        } else {
            callback.onFail(e);
        }
        callback.onEnd(call);
    }
}
