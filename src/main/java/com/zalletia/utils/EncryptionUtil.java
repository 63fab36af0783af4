package com.zalletia.utils;

import android.util.Base64;

import com.zalletia.ui.ZalletiaApplication;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * MD5 gives lower-case hex. DES uses the first 8 bytes of the user's crypt key, so both peers of an
 * interaction must hold the same key; the cipher text travels as Base64.
 */
public class EncryptionUtil {

	public static String MD5(String str) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b & 0xFF));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String DESencrypt(String str) throws Exception {
		return Base64.encodeToString(des(Cipher.ENCRYPT_MODE).doFinal(str.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public static String DESdecrypt(String str) throws Exception {
		return new String(des(Cipher.DECRYPT_MODE).doFinal(Base64.decode(str, Base64.NO_WRAP)), "UTF-8");
	}

	private static Cipher des(int mode) throws Exception {
		DESKeySpec spec = new DESKeySpec(ZalletiaApplication.user.getCryptKey().getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(spec));
		return cipher;
	}
}
