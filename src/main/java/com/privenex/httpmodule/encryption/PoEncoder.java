/*
 * Computes MD5 digests of strings and files, as raw bytes or lowercase hex, and Base64 text
 * without line breaks. Null input or a file that cannot be read gives null rather than an
 * exception.
 */
package com.privenex.httpmodule.encryption;

import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests (hex or raw) of strings and files, and Base64. */
public class PoEncoder {

	public static String makeMD5(String text) {
		if (text == null)
			return null;
		// The string is encoded with the platform default charset before hashing.
		return toHex(md5().digest(text.getBytes()));
	}

	public static byte[] fileToMD5Byte(String path) {
		MessageDigest md = md5();
		try (InputStream in = new FileInputStream(path)) {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0)
				md.update(buf, 0, n);
		} catch (IOException e) {
			return null;
		}
		return md.digest();
	}

	public static String fileToMD5Hash(String path) {
		byte[] digest = fileToMD5Byte(path);
		return digest == null ? null : toHex(digest);
	}

	public static String getBase64encode(byte[] data) {
		if (data == null)
			return null;
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	private static MessageDigest md5() {
		try {
			return MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String toHex(byte[] digest) {
		StringBuilder sb = new StringBuilder();
		for (byte b : digest)
			sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}
}
