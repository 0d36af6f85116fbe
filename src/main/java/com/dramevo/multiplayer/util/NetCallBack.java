/*
 * Abstract text response handler subtype that adds no members.
 */
package com.dramevo.multiplayer.util;

import com.loopj.android.http.TextHttpResponseHandler;

public abstract class NetCallBack extends TextHttpResponseHandler {
}
