package com.dramevo.multiplayer.webapi;

/**
 * Untyped callback for one request; implementers cast the reply themselves.
 */
public interface HttpCallback extends ApiCallback {
}
