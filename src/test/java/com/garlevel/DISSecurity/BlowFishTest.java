/*
 * Checks that BlowFish round trips, that decrypt_AES reads its output, that encrypting twice gives
 * different output, and that a wrong key does not restore the text.
 */
package com.garlevel.DISSecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class BlowFishTest {

	@Test
	public void encryptDecryptRoundTripAndWrongKey() {
		BlowFish blowFish = new BlowFish();
		String encrypted = blowFish.encrypt("hello world", "k3y");
		assertEquals("hello world", blowFish.decrypt(encrypted, "k3y"));
		assertEquals("hello world", BlowFish.decrypt_AES(encrypted, "k3y"));
		assertNotEquals(encrypted, blowFish.encrypt("hello world", "k3y"));
		assertNotEquals("hello world", blowFish.decrypt(encrypted, "other key"));
		// Text that is not cipher text comes back unchanged rather than throwing.
		assertEquals("plain text", blowFish.decrypt("plain text", "k3y"));
	}
}
