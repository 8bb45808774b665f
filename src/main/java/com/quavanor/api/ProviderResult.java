/*
 * Callback that reports each call's outcome as typed data or an error message.
 */
package com.quavanor.api;

public interface ProviderResult<T> {
    void success(T data);

    void failure(String error);
}
