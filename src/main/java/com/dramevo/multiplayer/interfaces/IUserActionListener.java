/*
 * Callback contract reporting a user action as a boxed, possibly null, Integer code.
 */
package com.dramevo.multiplayer.interfaces;

public interface IUserActionListener {
    void postData(Integer actionCode);
}
