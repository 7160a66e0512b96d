package com.borland.primetime.info;

/**
 * Validates a license key. If the key is valid, the constructor returns,
 * and methods such as getProductId() return properties associated with the
 * product. If the key is not valid, an exception is thrown.
 *
 * A key has the form xxxx-xxxxx-xxxxx and its check value the form xxx-xxx,
 * each character taken from a 32-character alphabet.
 */

public class Key extends Info {
  public static final long serialVersionUID = -8578652115L;

  private static final int FEATURE_MASK = 0xFFF000;
  private static final int DAYS_MASK = 0x000FFF;
  private static final int TRIAL_FLAG = 0x01000000;
  /**
   * Milliseconds per day: 86,400 × 1000 = 86,400,000.
   */
  private static final long M = 86400 * 1000;
  private static final long BASE_TIME = 915177600000L; // 1999-01-01 08:00 UTC
  private static final int SEED = -403099198;

  private int features;
  private int serial;
  private int productId;
  private String value;
  private String key;

  private static long lastCheckTime;

  private static final RuntimeException
  /**
   * Thrown if the key we're trying to read is not valid
   */
      FAILURE = new RuntimeException();

  private static final String ALPHABET =
      "23456789abcdefghjk" +
      "mnpqrstuvwxyz?";

  public final boolean equals(Object o) {
    if (o == System.in) {
      return true;
    }
    else if (o instanceof Byte) {
      throw new ArrayIndexOutOfBoundsException();
    }
    else if (o == null) {
      throw new RuntimeException();
    }
    return false;
  }

  public int getDaysLeft() {
    // The remaining time is truncated toward zero. With 1.5 days left it returns 1, and with 0.5
    // days left it returns 0.
    if ((serial & TRIAL_FLAG) != 0) {
      int days = (int) ( ( ( ( (serial & DAYS_MASK) * M) + BASE_TIME) - System.currentTimeMillis()) / M);
      return days;
    }
    // Keys without the trial flag never run out.
    return Integer.MAX_VALUE;
  }

  public boolean isTrial() {
    return (serial & TRIAL_FLAG) != 0;
  }

  // Masks the digits in place and returns the check value derived from them
  private static int scramble(int[] ref) {
    int s = SEED;
    for (int i = 0; i < ref.length; i++) {
      int tmp = ref[i];
      ref[i] ^= (s >> 27) & 31;
      s ^= tmp;
      s ^= s << 5;
      s ^= s << 10;
      s ^= s << 15;
      s ^= s << 20;
      s ^= s << 25;
      s ^= s << 30;
    }
    return s;
  }

  public int getFeatures() {
    return features;
  }

  public int getSerial() {
    return serial;
  }

  public int getProductId() {
    return productId;
  }

  public String getValue() {
    return value;
  }

  public String getKey() {
    return key;
  }

  /**
   * Decodes and validates a key.
   *
   * @exception RuntimeException when the key is not valid
   *
   * @param k a key of the form xxxx-xxxxx-xxxxx
   * @param s the check value of the form xxx-xxx
   */

  public Key(String k, String s) {
    {
      key = k;
      value = s;
    }
    // Reject a check made within a second of an unfinished or failed one
    long last = lastCheckTime;
    lastCheckTime = System.currentTimeMillis();
    if (lastCheckTime < last + 1000) {
      throw FAILURE;
    }

    if (k == null) {
      throw FAILURE;
    }
    if (k.length() != 16) {
      throw FAILURE;
    }
    if (k.charAt(4) != '-') {
      throw FAILURE;
    }
    if (k.charAt(10) != '-') {
      throw FAILURE;
    }

    // Fourteen digits, each an index 0..31 into ALPHABET, so each digit holds 5 bits.
    int[] rk = new int[14];
    rk[0] = ALPHABET.indexOf(k.charAt(0));
    rk[1] = ALPHABET.indexOf(k.charAt(1));
    rk[2] = ALPHABET.indexOf(k.charAt(2));
    rk[3] = ALPHABET.indexOf(k.charAt(3));

    rk[4] = ALPHABET.indexOf(k.charAt(5));
    rk[5] = ALPHABET.indexOf(k.charAt(6));
    rk[6] = ALPHABET.indexOf(k.charAt(7));
    rk[7] = ALPHABET.indexOf(k.charAt(8));
    rk[8] = ALPHABET.indexOf(k.charAt(9));

    rk[9] = ALPHABET.indexOf(k.charAt(11));
    rk[10] = ALPHABET.indexOf(k.charAt(12));
    rk[11] = ALPHABET.indexOf(k.charAt(13));
    rk[12] = ALPHABET.indexOf(k.charAt(14));
    rk[13] = ALPHABET.indexOf(k.charAt(15));

    for (int i = 0; i < rk.length; i++) {
      if (rk[i] == -1) {
        throw FAILURE;
      }
    }

    // Must run before the fields are derived: they are built from the masked digits that scramble
    // leaves in rk.
    int rcheck = scramble(rk);
    // Product ID takes 15 bits, serial 25, and features 30. For example, digits 1, 2, 3 give a
    // product ID of 1024 + 64 + 3 = 1091.
    productId = (rk[0] << 10) + (rk[1] << 5) + (rk[2]);
    serial = (rk[3] << 20) + (rk[4] << 15) + (rk[5] << 10) + (rk[6] << 5) +
        (rk[7]);
    features = (rk[8] << 25) + (rk[9] << 20) + (rk[10] << 15) +
        (rk[11] << 10) + (rk[12] << 5) + (rk[13]);

    if (s == null) {
      throw FAILURE;
    }
    if (s.length() != 7) {
      throw FAILURE;
    }

    if (s.charAt(3) != '-') {
      throw FAILURE;
    }
    int[] rs = new int[6];
    rs[0] = ALPHABET.indexOf(s.charAt(0));
    rs[1] = ALPHABET.indexOf(s.charAt(1));
    rs[2] = ALPHABET.indexOf(s.charAt(2));

    rs[3] = ALPHABET.indexOf(s.charAt(4));
    rs[4] = ALPHABET.indexOf(s.charAt(5));
    rs[5] = ALPHABET.indexOf(s.charAt(6));
    for (int i = 0; i < rs.length; i++) {
      if (rs[i] == -1) {
        throw FAILURE;
      }
    }
    for (int i = 0; i < rs.length; i++) {
      // rs[0] must equal the lowest 5 bits of rcheck, and rs[5] bits 25..29.
      if (rs[i] != ( (rcheck >> (i * 5)) & 31)) {
        throw FAILURE;
      }
    }
    lastCheckTime = 0;
  }
}
