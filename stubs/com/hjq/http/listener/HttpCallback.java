package com.hjq.http.listener;

import androidx.lifecycle.LifecycleOwner;

import okhttp3.Call;

/** Stand-in for the callback of the outside HTTP library; T is the type that the reply is parsed into. */
public abstract class HttpCallback<T> {

    public HttpCallback(LifecycleOwner owner) {}

    public abstract void onStart(Call call);

    public abstract void onSucceed(T result);

    public abstract void onFail(Exception e);

    public abstract void onEnd(Call call);
}
