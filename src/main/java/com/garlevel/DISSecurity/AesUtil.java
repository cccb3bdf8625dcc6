/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode, returning and accepting Base64 cipher
 * text. Each call derives the AES key afresh from the passphrase and a hex salt with PBKDF2, using
 * this instance's key size and iteration count. To decrypt, the caller must supply the same salt,
 * IV and passphrase that were used to encrypt. The static random helper produces hex strings
 * suitable as a salt or IV.
 */
package com.garlevel.DISSecurity;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;

public class AesUtil {

	/**
	 * Length of the derived key in bits, as PBKDF2 expects; AES accepts only 128, 192 or 256.
	 */
	private final int keySize;
	private final int iterationCount;

	public AesUtil(int keySize, int iterationCount) {
		this.keySize = keySize;
		this.iterationCount = iterationCount;
	}

	public String encrypt(String salt, String iv, String passphrase, String plainText) throws GeneralSecurityException, DecoderException {
		return base64(doFinal(Cipher.ENCRYPT_MODE, salt, iv, passphrase, plainText.getBytes(StandardCharsets.UTF_8)));
	}

	public String decrypt(String salt, String iv, String passphrase, String cipherText) throws GeneralSecurityException, DecoderException {
		return new String(doFinal(Cipher.DECRYPT_MODE, salt, iv, passphrase, Base64.decodeBase64(cipherText)), StandardCharsets.UTF_8);
	}

	/*
	 * AES/CBC with a key derived from passphrase and hex salt by PBKDF2, and the hex IV
	 */
	private byte[] doFinal(int mode, String salt, String iv, String passphrase, byte[] input) throws GeneralSecurityException, DecoderException {
		SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
		PBEKeySpec spec = new PBEKeySpec(passphrase.toCharArray(), Hex.decodeHex(salt), iterationCount, keySize);
		SecretKeySpec key = new SecretKeySpec(factory.generateSecret(spec).getEncoded(), "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, key, new IvParameterSpec(Hex.decodeHex(iv)));
		return cipher.doFinal(input);
	}

	/**
	 * Returns 2 * length hex characters; random(16) gives 32 characters, which decode to the
	 * 16-byte IV that CBC needs.
	 */
	public static String random(int length) {
		byte[] bytes = new byte[length];
		new SecureRandom().nextBytes(bytes);
		return Hex.encodeHexString(bytes);
	}

	public static String base64(byte[] bytes) {
		return Base64.encodeBase64String(bytes);
	}
}
