package com.calvatix.update.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

  /** MD5 of the file as 32 lowercase hex digits. */
  public static String getFileMd5(String path) throws IOException, NoSuchAlgorithmException {
    MessageDigest digest = MessageDigest.getInstance("MD5");
    InputStream in = new FileInputStream(path);
    try {
      byte[] buffer = new byte[8192];
      int n;
      while ((n = in.read(buffer)) != -1) {
        digest.update(buffer, 0, n);
      }
    } finally {
      in.close();
    }

    StringBuilder sb = new StringBuilder();
    for (byte b : digest.digest()) {
      // Each byte gives two digits, high nibble first; the masks keep negative bytes in 0..15,
      // e.g. -1 gives "ff".
      sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
    }
    return sb.toString();
  }
}
