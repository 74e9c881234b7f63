/*
 * Decrypts Base64 text with DES in CBC mode with PKCS5 padding, using a fixed eight-byte IV and a
 * key made from the caller's string bytes. decryptBase64 decodes the Base64, passes the bytes to
 * desDecrypt and builds a String from the plaintext.
 */
package com.tv.plugin.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES算法解密
 */
public final class DesUtils {

	// 向量
	private static final String iv = "12345678";

	private static byte[] desDecrypt(String key, byte[] data) throws Exception {
		try {
			// DESKeySpec uses the first eight key bytes and throws if the key string yields fewer.
			DESKeySpec dks = new DESKeySpec(key.getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey securekey = keyFactory.generateSecret(dks);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			IvParameterSpec iv = new IvParameterSpec(DesUtils.iv.getBytes());
			cipher.init(Cipher.DECRYPT_MODE, securekey, iv);
			return cipher.doFinal(data);
		} catch (Exception e) {
			// Any failure is rewrapped, so callers see one checked Exception type.
			throw new Exception(e);
		}
	}

	public static String decryptBase64(String key, String encoded) {
		// Stays empty when Base64 decoding or decryption throws.
		String str = "";
		try {
			byte[] bytes = desDecrypt(key, Base64.decode(encoded, Base64.DEFAULT));
			str = new String(bytes);
		} catch (Exception e) {
		}
		return str;
	}

}
