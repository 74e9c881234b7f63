package com.tv.plugin.crypto;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.junit.Test;

public class DesUtilsTest {

	@Test
	public void decryptsDesCbcWithItsIvAndGivesEmptyForBadInput() throws Exception {
		String key = "test-key-42";
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes())),
				new IvParameterSpec("12345678".getBytes()));
		byte[] sealed = cipher.doFinal("offer: helper.apk".getBytes());
		assertEquals("offer: helper.apk", DesUtils.decryptBase64(key, Base64.getEncoder().encodeToString(sealed)));
		assertEquals("", DesUtils.decryptBase64(key, Base64.getEncoder().encodeToString(Arrays.copyOf(sealed, 5))));
	}
}
