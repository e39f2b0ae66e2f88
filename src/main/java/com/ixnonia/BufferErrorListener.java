package com.ixnonia;

import java.nio.ByteBuffer;

/**
 * Callback receiving an exception together with the buffer and two positions it concerns.
 */
public interface BufferErrorListener {
  /**
   * Passes the exception along with the buffer and the hex and output positions it concerns.
   */
  void onError(final IllegalArgumentException e, final ByteBuffer buffer, final int hexPosition,
      final int outputPosition);
}
