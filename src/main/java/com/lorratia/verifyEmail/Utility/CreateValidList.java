/*
 * Builds a cleaned address list from the files in the folder Set10/Set10, relative to the working
 * directory. Non-empty lines from EmailID.txt form the candidate set, and non-empty lines from any
 * file whose name contains "invalidlist" or "rejected" form the excluded set. FinalList.txt in the
 * same folder receives the candidates minus the excluded lines.
 */
package com.lorratia.verifyEmail.Utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Set;

public class CreateValidList {

	public static void main(String[] args) throws IOException {
		String input = "Set10/Set10";
		File folder = new File(input);
		File[] listOfFiles = folder.listFiles();
		Set<String> validList = new HashSet<>();
		Set<String> invalidList = new HashSet<>();
		for (File file : listOfFiles) {
			if (file.isFile()) {
				// Matching ignores case, so a SendEmail output such as list_rejected.txt counts as
				// excluded.
				if (file.getName().toLowerCase().contains("invalidlist") || file.getName().toLowerCase().contains("rejected")) {
					System.out.println(file.getName());
					BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
					while(br.ready()){
						String email = br.readLine();
						if(!email.isEmpty()){
							invalidList.add(email);
						}
					}
					br.close();
				}else if(file.getName().toLowerCase().equalsIgnoreCase("EmailID.txt")){
					BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
					while(br.ready()){
						String email = br.readLine();
						if(!email.isEmpty()){
							validList.add(email);
						}
					}
					br.close();
				}
			}
		}
		System.out.println("Valid list size is "+validList.size());
		System.out.println("InValid list size is "+invalidList.size());
		
		// Lines are compared whole, so only an exact match, tabs included, removes a candidate.
		validList.removeAll(invalidList);
		System.out.println("Valid list size after updation is "+validList.size());
		// FinalList.txt matches neither name test, so a later run ignores it; HashSet order means
		// its lines come out in no fixed order.
		PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(new File(input+"/FinalList.txt")), "UTF-8"));
		for(String myVal : validList){
			out.println(myVal);
			out.flush();
		}
		out.close();
		System.out.print("Completed");
	}
}
