/*
 * Callback that Login and User fire when their network request succeeds or fails.
 */
package com.jalvovel.support;

public interface IResult {
    public void onSuccess();
    public void onFailure();
}
