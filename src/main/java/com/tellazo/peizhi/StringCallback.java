/*
 * Callback that hands a single new string value to its receiver.
 */
package com.tellazo.peizhi;

public interface StringCallback {
    void deliver(String newValue);
}
