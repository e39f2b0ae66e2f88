/*
 * Single-method callback; CodingDialog calls onResult("success") only after a successful send.
 */
package com.tellazo.peizhi;

public interface ResultCallback {
    public void onResult(String str);
}
