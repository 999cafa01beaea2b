/*
 * Static helpers for an email verification run: reading and writing line-based files, pulling
 * addresses out of message text and delivery-status reports, and recording tab-separated address
 * lines in a database through a stored procedure. VerifyEmailFile fills the shared collections in
 * FetchingEMail from the configured address file and a rejected-address file, then strips invalid
 * and rejected entries from validEmail. createDBEntry opens the static connection once and reuses
 * it across calls, then flags each three-field line as valid or invalid against two address files.
 */
package com.lorratia.verifyEmail.Utility;

import com.lorratia.verifyEmail.Configuration.MailConfiguration;
import com.lorratia.verifyEmail.ReadMailBox.FetchingEMail;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class Util {
	
	/**
	 * Shared across calls; createDBEntry connects only while this is null, so a failed connect is
	 * retried on the next call.
	 */
	public static Connection conn = null;
	/**
	 * Reassigned for every database row written.
	 */
	public static CallableStatement stmt;
	
	/**
	 * Each line is trimmed, joined with newlines, then split again. Trailing blank lines are
	 * dropped by split, and an unreadable file yields a one-element array holding an empty string.
	 */
	public static String[] readFile(String filename)
	{
		String result = "";
		BufferedReader br = null;
	    try {
	        File f = new File(filename);
	        br = new BufferedReader(new FileReader(f));
	        String s = "";
	        while((s = br.readLine()) != null) result += s.trim() + "\n";
	    }catch(Exception e){
	        System.out.println("Invalid file path");
	    }finally{
	        try {
				if(br != null) br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
	    }
	    return result.split("\n");
	}
	
	
	public static void writeFile(String filename, ArrayList<String> emailList)
    {
        FileWriter fileWriter = null;
            try {
                File newTextFile = new File(filename);
                if(newTextFile.exists()) newTextFile.delete();
                fileWriter = new FileWriter(newTextFile);
                for(int i=0; i<emailList.size(); i++)
                {
                    fileWriter.write(emailList.get(i)+"\n");
                }
                fileWriter.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }finally{
                try {
                    fileWriter.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
    }
	
	
	public static void VerifyEmailFile(String invalidFileName, String rejectedFileName)
	{
		MailConfiguration.EmailAddress = Util.readFile(MailConfiguration.ReadWriteFilePath);
		String[] rejectedEmailId	   = Util.readFile(rejectedFileName); 
		
		for(int j = 0; j < MailConfiguration.EmailAddress.length; j++)
		{
			if(MailConfiguration.EmailAddress[j].split("\\t").length == 3)
			{
				FetchingEMail.validEmail.add(MailConfiguration.EmailAddress[j].split("\\t")[2]);
			}
		}
		
		
		for(int j = 0; j < rejectedEmailId.length; j++)
		{
			FetchingEMail.rejectedEmail.add(rejectedEmailId[j]);
		}
		
		// Removal runs after both collections are filled, using whatever invalidEmail already
		// holds.
		FetchingEMail.validEmail.removeAll(FetchingEMail.invalidEmail);
		FetchingEMail.validEmail.removeAll(FetchingEMail.rejectedEmail);
	}
	
	public static String extractMailID(String content)
	{
		
		if(content.contains("From:") && content.substring(content.indexOf("From:")).split(System.getProperty("line.separator"))[0].split(":")[1].contains
				(MailConfiguration.EmailServerUserID))
		{
			if(content.contains("To:")) 
			{
				content = content.substring(content.indexOf("To:"));
				if(content.split("\n")[0].contains(":-"))
					return (content.split("\n")[1].split("-")[0]).trim();
				else if(content.split("\n")[0].contains(":"))
					return (content.split("\n")[0].split(":")[1]).trim();
			}
		}
		
		return "";
	}
	
	
	
	public static String extractMailIDBasedOnAction(String result)
	{
		String email = "";
		
		/* --check status for email id-- */
		if (result.contains("Action:")) {
			String status = result.substring(result.indexOf("Action:"));
			// Takes the value of the first Action line, e.g. "Action: failed" gives failed. Only
			// failed or delayed reports go on to read a recipient.
			status = status.split(System.getProperty("line.separator"))[0].split(":")[1].trim();
			if ((status.trim().equalsIgnoreCase("failed")) || (status.trim().equalsIgnoreCase("delayed"))) {
				if (result.contains("Final-Recipient:")) {
					email = "";
					if(result.substring(result.indexOf("Final-Recipient")).split(System.getProperty("line.separator"))[0].split(";").length > 1)
				  	{
						email = result.substring(result.indexOf("Final-Recipient")).split(System.getProperty("line.separator"))[0].split(":")[1].trim().split(";")[1].trim();
					}
					else
					{
						email = result.substring(result.indexOf("Final-Recipient")).split(System.getProperty("line.separator"))[0].split(":")[1].trim();
					}
					if(email.contains("<"))
					{
						email=email.replace("<", " ").trim();
					}
					if(email.contains(">"))
					{
						email=email.replace(">", " ").trim();
					}
				}
			}
		}
		return email;
	}
	
	
	
	public static void createDBEntry(String tempInvalidFileName, String rejectedFileName) 
	{

	    /* -- Create Object for Databse Connection -- */    
		if(conn==null){
		try {
			Class.forName(MailConfiguration.JDBC_DRIVER);
			conn = DriverManager.getConnection(MailConfiguration.DB_URL,MailConfiguration.USER,MailConfiguration.PASS);
			

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return;
		} catch (SQLException e) {
			e.printStackTrace();
			return;
		}
		}
		/* -- Read Email File and Save it in DB -- */
		
		try {

			BufferedReader reader = new BufferedReader(new FileReader(new File(MailConfiguration.ReadWriteFilePath)));
			BufferedReader tempInvalidReader = new BufferedReader(new FileReader(new File(tempInvalidFileName)));
			BufferedReader rejectedInvalidReader = new BufferedReader(new FileReader(new File(rejectedFileName)));
			List<String> invalidList = new ArrayList<String>();

			// Both invalid files are merged into one trimmed list before any address rows are
			// read.
			while (tempInvalidReader.ready()) 
			{
				invalidList.add(tempInvalidReader.readLine().trim());
			}
			
			while (rejectedInvalidReader.ready()) 
			{
				invalidList.add(rejectedInvalidReader.readLine().trim());
			}
			
			tempInvalidReader.close();
			rejectedInvalidReader.close();
			
			while (reader.ready()) 
			{			    
				String emailAddressContent[] = reader.readLine().split("\\t");
				
				try{
					if(emailAddressContent.length == 3)
					{
					    // A call is prepared and closed for each row, so an SQL failure on one row
					    // is printed and the loop moves on.
					    stmt = conn.prepareCall ("{call sp_emailEntry(?,?,?,?)}");
					    
						stmt.setString(1, emailAddressContent[0]);
					    stmt.setString(2, emailAddressContent[1]);
					    stmt.setString(3, emailAddressContent[2]);
					    
				        // This is an exact match of the untrimmed third field against the trimmed
				        // invalid lines.
				        if(invalidList.contains(emailAddressContent[2]))
				        {
				        	stmt.setInt(4, 0); // 0 for invalid email
				        }
				        else
				        {
				        	stmt.setInt(4, 1); // 1 for valid email
				        }
				 	      
					    stmt.executeUpdate();
					    stmt.close();

					}
				}catch(SQLException e){
		        	e.printStackTrace();
				}		
			}
			reader.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
