/*
 * Abstract callback: subclasses must handle data; onFailure ignores code and message unless
 * overridden.
 */
package com.dramevo.multiplayer.interfaces;

public abstract class ResultCallback<T> {
    public abstract void onSuccessResult(T data);

    public void onFailure(int code, String errorMsg){
    }
}
