/*
 * Unit tests of Util's parsing and list filtering. extractMailID takes the To address only from
 * mail whose From line is the configured server user, extractMailIDBasedOnAction takes the
 * Final-Recipient of a failed or delayed delivery report, and VerifyEmailFile keeps list addresses
 * found neither in invalidEmail nor in the rejected file. The last test clears FetchingEMail's
 * static lists first, because they keep their contents across tests in one JVM.
 */
package com.lorratia.verifyEmail;

import static org.junit.Assert.assertEquals;

import com.lorratia.verifyEmail.Configuration.MailConfiguration;
import com.lorratia.verifyEmail.ReadMailBox.FetchingEMail;
import com.lorratia.verifyEmail.Utility.ReadConfigration;
import com.lorratia.verifyEmail.Utility.Util;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;

public class UtilTest {

	@Test
	public void extractMailIDReadsToOnlyFromTheServerUser() {
		// Fills EmailServerUserID, which the From line must match.
		ReadConfigration.read();
		String from = "From: " + MailConfiguration.EmailServerUserID + "\n";
		assertEquals("ann@example.com", Util.extractMailID(from + "To: ann@example.com\nSubject: hi"));
		// The address may follow "To:-" on the next line, ending before a dash.
		assertEquals("bob@example.com", Util.extractMailID(from + "To:-\nbob@example.com-Bob\nSubject: hi"));
		// A mail from another sender gives the empty string, not null.
		assertEquals("", Util.extractMailID("From: other@example.com\nTo: ann@example.com\n"));
	}

	@Test
	public void extractMailIDBasedOnActionTakesFailedAndDelayedRecipients() {
		// The rfc822; prefix and angle brackets are stripped; at 408 a delivered action gives "".
		assertEquals("bad@example.com", Util.extractMailIDBasedOnAction("Final-Recipient: rfc822; <bad@example.com>\nAction: failed\n"));
		assertEquals("late@example.com", Util.extractMailIDBasedOnAction("Final-Recipient: late@example.com\nAction: delayed\n"));
		assertEquals("", Util.extractMailIDBasedOnAction("Final-Recipient: rfc822; ok@example.com\nAction: delivered\n"));
	}

	@Test
	public void verifyEmailFileLeavesOutInvalidAndRejectedAddresses() throws Exception {
		Files.createDirectories(Paths.get("target"));
		Files.write(Paths.get("target/verifylist.txt"),
				Arrays.asList("1\tA\ta@x.com", "2\tB\tb@x.com", "3\tC", "4\tD\td@x.com"));
		Files.write(Paths.get("target/verifylist_rejected.txt"), Arrays.asList("d@x.com"));
		MailConfiguration.ReadWriteFilePath = "target/verifylist.txt";
		FetchingEMail.validEmail.clear();
		FetchingEMail.invalidEmail.clear();
		// Invalid addresses come from this static list, so the first argument to VerifyEmailFile
		// is a dummy.
		FetchingEMail.invalidEmail.add("b@x.com");

		Util.VerifyEmailFile("unused", "target/verifylist_rejected.txt");

		assertEquals(Arrays.asList("a@x.com"), FetchingEMail.validEmail);
	}
}
