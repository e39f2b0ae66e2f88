package com.ixnonia;

import java.nio.ByteBuffer;

/**
 * Equality helpers and hex digit lookup tables.
 */
public final class HexUtil {
  /**
   * Tables indexed by an unsigned byte value from 0 to 255, so a signed byte must be masked with
   * 0xff before lookup.
   */
  private static final byte[] highNibbleChars;
  private static final byte[] lowNibbleChars;

  static {
    // uppercase hex digits 0-9, A-F
    final byte[] hexDigits =
        {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    // for every byte value, the hex digit of its high and of its low nibble
    highNibbleChars = new byte[256];
    lowNibbleChars = new byte[256];
    // Example: 0xAB (171) gives 171 >>> 4 = 10, digit 'A', and 171 & 0xf = 11, digit 'B'.
    for (int i = 0; i < 256; i++) {
      highNibbleChars[i] = hexDigits[i >>> 4];
      lowNibbleChars[i] = hexDigits[i & 0xf];
    }
  }

  /**
   * Returns true if {@code low} equals {@code high}, false otherwise.
   *
   * @param low comparison low byte value
   * @param high comparison high byte value
   * @return true if values are equal, false otherwise
   */
  public static boolean equalBytes(final byte low, final byte high) {
    return low == high;
  }

  /**
   * Returns true if {@code low} equals {@code high}, false otherwise.
   *
   * @param low comparison low int value
   * @param high comparison high int value
   * @return true if values are equal, false otherwise
   */
  public static boolean equalInts(final int low, final int high) {
    return low == high;
  }

  /**
   * Returns true if {@code low} equals {@code high}, false otherwise.
   *
   * @param low comparison low long value
   * @param high comparison high long value
   * @return true if values are equal, false otherwise
   */
  public static boolean equalLongs(final long low, final long high) {
    return low == high;
  }

  /**
   * Returns true if {@code low} equals {@code high}, false otherwise.
   *
   * @param low comparison low object
   * @param high comparison high object
   * @return true if {@code high} is equal to {@code low}, false otherwise
   */
  public static boolean equalObjects(final Object low, final Object high) {
    // Two nulls are equal, and a null low never equals a non-null high; otherwise low.equals
    // decides.
    return (low == null) ? (low == high) : low.equals(high);
  }

  /**
   * Returns true if {@code low} equals {@code high}, false otherwise.
   *
   * @param low comparison low boolean value
   * @param high comparison high boolean value
   * @return true if values are equal, false otherwise
   */
  public static boolean equalBooleans(final boolean low, final boolean high) {
    return low == high;
  }

  /**
   * Copies the backing array from index 0 up to position(), so position 5 gives 5 bytes and
   * position 0 an empty array. The buffer must be array-backed.
   */
  public static byte[] toTrimmedArray(final ByteBuffer buffer) {
    final byte[] trimmedArray = new byte[buffer.position()];
    System.arraycopy(buffer.array(), 0, trimmedArray, 0, trimmedArray.length);
    return trimmedArray;
  }
}
