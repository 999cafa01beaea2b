package com.lorratia.verifyEmail.Configuration;

/**
 * Settings shared by SendEmail, ReadConfigration and Util. The fields without a value are set at
 * run time from the settings file and the command line.
 */
public class MailConfiguration {
	public static final String NULL = "";
	public static String ConfigFilePath = "config.properties";

	public static String ReadWriteFilePath;
	public static String[] EmailAddress;
	public static String SMTPServer;
	public static String ProtocolHost;
	public static String EmailServerUserID;
	public static String EmailServerPassword;
	public static String EmailSubject;
	public static String EmailBody;
	public static String JDBC_DRIVER;
	public static String DB_URL;
	public static String USER;
	public static String PASS;

	/* JavaMail properties */
	public static final String PropsSMTPHost = "mail.smtp.host";
	public static final String PropsSMTPAuth = "mail.smtp.auth";
	public static final String SetPropsAuthTrue = "true";
	public static final String PropsSMTPHostname = "mail.smtp.localhost";
	public static final String SetPropsHostname = "localhost";
	public static final String MailProp = "mail.smtp.starttls.enable";

	public static final String ContentType = "text/plain";
	public static final String Successfully = "Email sent successfully ";
	public static final String ADDRESSEXCEPTION = "Invalid email address: ";
}
