/*
 * Checks that DataEncryption produces lower-case hex cipher text that decrypts back, and that
 * decrypt returns an empty string for text that is not hex.
 */
package com.garlevel.encryption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DataEncryptionTest {

	@Test
	public void encryptDecryptRoundTripInHexAndRejectsOtherText() {
		String encrypted = DataEncryption.encrypt("21232454568");
		assertTrue(encrypted, encrypted.matches("[0-9a-f]+"));
		assertEquals("21232454568", DataEncryption.decrypt(encrypted));
		assertEquals("", DataEncryption.decrypt("hello!"));
	}
}
