/*
 * Checks that DISSecurity.encode changes text, including the empty string, that decode restores
 * it, and that decode maps non-cipher text to an empty string.
 */
package com.garlevel.DISSecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class DISSecurityTest {

	@Test
	public void encodeDecodeRoundTripAndRejectsOtherText() {
		for (String text : new String[] { "secret pass", "" }) {
			String encoded = DISSecurity.encode(text);
			assertNotEquals(text, encoded);
			assertEquals(text, DISSecurity.decode(encoded));
		}
		assertEquals("", DISSecurity.decode("not cipher text"));
	}
}
