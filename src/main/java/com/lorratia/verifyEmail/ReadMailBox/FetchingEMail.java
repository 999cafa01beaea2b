package com.lorratia.verifyEmail.ReadMailBox;

import java.util.ArrayList;

/**
 * The address lists that Util.VerifyEmailFile fills and subtracts.
 */
public class FetchingEMail {
	public static ArrayList<String> validEmail = new ArrayList<String>();
	public static ArrayList<String> rejectedEmail = new ArrayList<String>();
	public static ArrayList<String> invalidEmail = new ArrayList<String>();
}
