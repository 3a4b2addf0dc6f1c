package com.hjq.http.config;

/** Stand-in for the request api interface of the outside HTTP library: the path of the api. */
public interface IRequestApi {
    String getApi();
}
