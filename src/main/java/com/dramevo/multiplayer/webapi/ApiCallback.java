package com.dramevo.multiplayer.webapi;

public interface ApiCallback<T> {
    void onSuccess(T e);
    void onError(String e);
}
