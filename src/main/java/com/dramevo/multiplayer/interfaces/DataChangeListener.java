/*
 * Generic callback delivering a value of T plus errorMessage and cancel strings.
 */
package com.dramevo.multiplayer.interfaces;

public interface DataChangeListener <T>{
    void onDataChange(T data, String errorMessage, String cancel);
}
