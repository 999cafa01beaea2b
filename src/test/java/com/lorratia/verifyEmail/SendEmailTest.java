package com.lorratia.verifyEmail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.lorratia.verifyEmail.SendMail.SendEmail;
import com.lorratia.verifyEmail.Utility.Util;

import java.io.File;
import java.io.PrintWriter;

import org.junit.Test;

public class SendEmailTest {

	@Test
	public void sendsToGoodLinesAndSortsTheList() throws Exception {
		GreenMail greenMail = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		// Login and password match the two arguments the child process gets.
		greenMail.setUser("sender@localhost", "sender@localhost", "pw");
		greenMail.start();
		try {
			new File("target").mkdirs();
			PrintWriter list = new PrintWriter("target/sendlist.txt");
			list.println("1\tAnn\tann@example.com");
			list.println("2\tno address");
			list.println("3\tBob\tbob@example.com");
			list.println("4\tQuoted\t\"a>b\"@example.com"); // a valid address the server refuses
			list.close();

			// A JVM of its own, as the program runs: GreenMail and SendEmail both want JavaMail's
			// default session, which one JVM gives to only one of them.
			Process send = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
					System.getProperty("java.class.path"), SendEmail.class.getName(), "./target/sendlist.txt",
					"sender@localhost", "pw").inheritIO().start();
			// Exit code 0 means the whole list was processed without the child process failing.
			assertEquals(0, send.waitFor());

			assertEquals(1, greenMail.getReceivedMessagesForDomain("ann@example.com").length);
			assertEquals(1, greenMail.getReceivedMessagesForDomain("bob@example.com").length);
			// Output names come from the input name with _send or _rejected before .txt.
			assertArrayEquals(new String[] { "1\tAnn\tann@example.com", "3\tBob\tbob@example.com" },
					Util.readFile("target/sendlist_send.txt"));
			assertArrayEquals(new String[] { "2\tno address", "4\tQuoted\t\"a>b\"@example.com" },
					Util.readFile("target/sendlist_rejected.txt"));
		} finally {
			greenMail.stop();
		}
	}
}
