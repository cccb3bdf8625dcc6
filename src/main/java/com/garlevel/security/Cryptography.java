/*
 * Encrypts or decrypts a whole stream with AES in ECB mode, reading all input into memory and
 * writing the result with a single write. Neither stream is closed here.
 */
package com.garlevel.security;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Cryptography
{
	public static void encrypt128(InputStream input, OutputStream output, byte key[]) throws GeneralSecurityException, IOException
	{
		crypt128(Cipher.ENCRYPT_MODE, input, output, key);
	}

	public static void decrypt128(InputStream input, OutputStream output, byte key[]) throws GeneralSecurityException, IOException
	{
		crypt128(Cipher.DECRYPT_MODE, input, output, key);
	}

	/*
	 * AES with a 128-bit key: the given key bytes padded with zeros to 16 bytes
	 */
	private static void crypt128(int mode, InputStream input, OutputStream output, byte key[]) throws GeneralSecurityException, IOException
	{
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// Arrays.copyOf pads a key shorter than 16 bytes with zeros and drops any bytes past the
		// sixteenth, so a 20-byte key acts as its first 16 bytes.
		cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key, 16), "AES"));
		output.write(cipher.doFinal(input.readAllBytes()));
	}
}
