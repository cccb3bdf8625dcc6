/*
 * Drives WebApiSecurity.validateAndDecrypt against the project's configuration file, with a caller
 * address of 127.0.0.1. Requests carry an encrypted timestamp (RNO) and an encrypted IP. For a
 * valid request to a configured application, those values and the configured fields are decrypted.
 * A wrong IP, an old timestamp or an unconfigured application leaves the text undecrypted.
 */
package com.garlevel.encryption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class WebApiSecurityTest {

	private static final String CONFIG = "src/main/resources/ApplicationConfiguration.xml";
	private static final String ACCOUNT = "DC.AccountNumber=" + DataEncryption.encrypt("21232454568");

	private static String validate(String application, String rno, String ip, String url) throws Exception {
		return WebApiSecurity.validateAndDecrypt(CONFIG, application, rno, ip, url, "127.0.0.1");
	}

	@Test
	public void validRequestDecryptsConfiguredFields() throws Exception {
		long now = System.currentTimeMillis();
		String rno = DataEncryption.encrypt(String.valueOf(now));
		String ip = DataEncryption.encrypt("127.0.0.1");
		String url = "Application=Cheque Retrieval&" + ACCOUNT + "&RNO=" + rno + "&IP=" + ip;
		// The result rebuilds the query with each pair followed by '&', hence the trailing
		// separator.
		assertEquals("Application=Cheque Retrieval&DC.AccountNumber=21232454568&RNO=" + now + "&IP=127.0.0.1&",
				validate("Cheque Retrieval", rno, ip, url));
	}

	@Test
	public void rejectedOrUnconfiguredRequestsAreNotDecrypted() throws Exception {
		String now = String.valueOf(System.currentTimeMillis());
		String ip = DataEncryption.encrypt("127.0.0.1");
		String otherIp = DataEncryption.encrypt("127.0.0.2");
		assertTrue(validate("Cheque Retrieval", now, otherIp, ACCOUNT).startsWith("IP Mismatch"));
		// 120000 ms is two minutes before now, old enough to be reported as Time Lapsed.
		String old = String.valueOf(System.currentTimeMillis() - 120000);
		assertTrue(validate("Cheque Retrieval", old, ip, ACCOUNT).startsWith("Time Lapsed"));
		assertEquals(ACCOUNT, validate("Other Application", now, ip, ACCOUNT));
	}

	@Test
	public void mainPrintsDecryptedUrl() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			WebApiSecurity.main(new String[0]);
		} finally {
			// Restored in finally so that later tests still print to the console even if main
			// throws.
			System.setOut(out);
		}
		assertTrue(printed.toString(), printed.toString().trim().matches(
				"Application=Cheque Retrieval&DataClassName=Account_Opening_Form_3&DC\\.AccountNumber=21232454568&RNO=\\d+&IP=127\\.0\\.0\\.1&"));
	}
}
