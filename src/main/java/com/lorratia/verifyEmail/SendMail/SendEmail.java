/*
 * Sends one message to each address listed in a file and records each line's outcome in two files
 * beside it. main loads settings through ReadConfigration, takes the list path, SMTP user and
 * password from its arguments, builds a date-stamped subject and body, and hands them to
 * EmailSend. EmailSend copies the credentials into static fields that the inner authenticator
 * reads back when the mail session asks for them. It then sends line by line, writing each line to
 * a "_send" or a "_rejected" file.
 */
package com.lorratia.verifyEmail.SendMail;

import com.lorratia.verifyEmail.Configuration.MailConfiguration;
import com.lorratia.verifyEmail.Utility.ReadConfigration;
import com.lorratia.verifyEmail.Utility.Util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.log4j.Logger;

public class SendEmail {
	/* Authentication detail */
	static String SMTP_AUTH_USER = MailConfiguration.NULL;
	/**
	 * Together with SMTP_AUTH_USER, holds the credentials last passed to EmailSend;
	 * SMTPAuthenticator reads these static fields, so every instance shares them.
	 */
	static String SMTP_AUTH_PWD = MailConfiguration.NULL;
	static String EmailMessage = MailConfiguration.NULL;

	public static final Logger logger = Logger.getLogger(SendEmail.class);

	public static void main(String[] args) {
		try {
			// Must run before the assignments below, because read() also sets EmailServerUserID
			// and EmailServerPassword from the config file; placed first, the command-line values
			// win.
			ReadConfigration.read();
			logger.debug(logger);
			System.out.println(logger);
			// EmailSend derives its output file names from this path, so it must be set before
			// that call. Fewer than three arguments throw here or below and end in the catch,
			// which prints the file path message.
			MailConfiguration.ReadWriteFilePath = args[0];
			String[] EmailAddress = Util.readFile(args[0]);
			MailConfiguration.EmailServerUserID = args[1];
			MailConfiguration.EmailServerPassword = args[2];
			DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
			Calendar cal = Calendar.getInstance();
			System.out.println();
			// Subject and body each embed the current day as eight digits, year then month then
			// day, from the pattern above.
			String EmailSubject = "asdfga" + dateFormat.format(cal.getTime()) + "asdfga";
			String EmailBody = "asdfga" + dateFormat.format(cal.getTime()) + "asdfga";

			SendEmail ToSendEmail = new SendEmail();
			if (EmailAddress.length > 0) {
				ToSendEmail.EmailSend(MailConfiguration.SMTPServer, MailConfiguration.EmailServerUserID,
						MailConfiguration.EmailServerPassword, EmailAddress, EmailSubject, EmailBody);
			} else {
				logger.debug("No email id exist in provided file");
				System.out.println("No email id exist in provided file");
			}
		} catch (Exception e) {
			logger.error(e.toString());
			logger.debug("Please provide a valid file path");
			System.out.println("Please provide a valid file path");
		}
		logger.debug("Completed");
		System.out.println("Completed");
	}

	/**
	 * Send an email
	 */
	public void EmailSend(String SMTPServer, String EmailServerUserID, String EmailServerPassword,
			String[] EmailAddress, String EmailSubject, String EmailBody) {
		SendEmail.SMTP_AUTH_USER = EmailServerUserID;
		SendEmail.SMTP_AUTH_PWD = EmailServerPassword;

		Properties PropsObj = new Properties();
		Authenticator AuthObj = new SMTPAuthenticator();

		PropsObj.put(MailConfiguration.PropsSMTPHost, SMTPServer);
		PropsObj.put(MailConfiguration.PropsSMTPAuth, MailConfiguration.SetPropsAuthTrue);
		PropsObj.put(MailConfiguration.PropsSMTPHostname, MailConfiguration.SetPropsHostname);
		PropsObj.setProperty(MailConfiguration.MailProp, "true");

		Session SessionObj = Session.getDefaultInstance(PropsObj, AuthObj);
		Message MsgObj = new MimeMessage(SessionObj);
		// The name is the text before the last dot, then "_rejected", then the text from that
		// dot: "list.txt" becomes "list_rejected.txt". A path with no dot throws outside the try,
		// and main reports it.
		int extensionDot = MailConfiguration.ReadWriteFilePath.lastIndexOf('.');
		String rejectedFileName = MailConfiguration.ReadWriteFilePath.substring(0, extensionDot) + "_rejected" + MailConfiguration.ReadWriteFilePath.substring(extensionDot);
		// The sent-list name is built the same way, so "list.txt" also yields "list_send.txt";
		// FileWriter recreates both files on each call, replacing earlier contents.
		String sentFileName = MailConfiguration.ReadWriteFilePath.substring(0, extensionDot) + "_send" + MailConfiguration.ReadWriteFilePath.substring(extensionDot);
		PrintWriter rejectedFile = null;
		PrintWriter sentFile = null;
		try {
			// The sender comes from the global EmailServerUserID, which main sets to the same
			// value as the parameter. A malformed sender ends the run in the AddressException
			// branch before either file is opened.
			InternetAddress AddressFrom = new InternetAddress(MailConfiguration.EmailServerUserID);
			rejectedFile = new PrintWriter(new BufferedWriter(new FileWriter(new File(rejectedFileName))));
			sentFile = new PrintWriter(new BufferedWriter(new FileWriter(new File(sentFileName))));
			for (int i = 0; i < EmailAddress.length; i++) {
				try {
					InternetAddress AddressTo;
					try {
						AddressTo = new InternetAddress(EmailAddress[i].split("\\t")[2]);
					} catch (Exception e) {
						logger.error("Unable to send mail to " + EmailAddress[i]);
						System.out.println("Unable to send mail to " + EmailAddress[i]);
						rejectedFile.println(EmailAddress[i]);
						rejectedFile.flush();
						continue;
					}
					// One message object is reused; each pass overwrites sender, recipient,
					// subject, date and content, so only the current line's recipient is set when
					// it is sent.
					MsgObj.setFrom(AddressFrom);
					MsgObj.setRecipient(Message.RecipientType.TO, AddressTo);
					MsgObj.setSubject(EmailSubject);
					MsgObj.setSentDate(new java.util.Date());
					MsgObj.setContent(EmailBody, MailConfiguration.ContentType);
					Transport.send(MsgObj);
					// Reached only when Transport.send returned; a send failure jumps to the catch
					// below, which writes the line to the rejected file instead. The sent file is
					// flushed only at the end.
					sentFile.println(EmailAddress[i]);
					logger.debug(i + ":" + MailConfiguration.Successfully + "to " + EmailAddress[i]);
					System.out.println(i + ":" + MailConfiguration.Successfully + "to " + EmailAddress[i]);
				} catch (Exception e) {
					logger.error(e.toString());
					e.printStackTrace();
					rejectedFile.println(EmailAddress[i]);
					rejectedFile.flush();
				}
			}
		} catch (AddressException e) {
			logger.error(e.toString());
			System.out.println(MailConfiguration.ADDRESSEXCEPTION + e.getMessage());
		} catch (Exception e) {
			logger.error(e.toString());
			e.printStackTrace();
		}
		if (rejectedFile != null) {
			rejectedFile.close();
		}
		if (sentFile != null) {
			sentFile.flush();
			sentFile.close();
		}
	}

	/**
	 * SMTPAuthenticator supplies the configured credentials when the SMTP
	 * server requires authentication.
	 */
	private class SMTPAuthenticator extends javax.mail.Authenticator {

		/**
		 * Reads the static fields at call time, so it returns whatever EmailSend stored last.
		 */
		public PasswordAuthentication getPasswordAuthentication() {
			return new PasswordAuthentication(SendEmail.SMTP_AUTH_USER, SendEmail.SMTP_AUTH_PWD);
		}
	}
}
