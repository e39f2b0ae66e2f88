/*
 * Package-private callback contract with two no-argument void hooks, one for connecting and one
 * for disconnecting.
 */
package com.tellazo;

interface PlayerCallback {
  void onConnect();

  void onDisconnect();

}
