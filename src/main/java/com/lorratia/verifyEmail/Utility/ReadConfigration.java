/*
 * Loads the properties file at MailConfiguration.ConfigFilePath and copies ten named settings,
 * trimmed, into static fields of MailConfiguration.
 */
package com.lorratia.verifyEmail.Utility;

import com.lorratia.verifyEmail.Configuration.MailConfiguration;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

public class ReadConfigration {
    
    public static String ReadValue(String ParamName, Properties prop){        
        String Value="";
        try{
            // A missing key makes getProperty return null and toString throw; the catch prints the
            // key and the method returns an empty string.
            Value=prop.getProperty(ParamName).toString();
        }catch(Exception e){
            System.err.println("ParamName="+ParamName);
           e.printStackTrace();
        }
        return Value;
    }
            
    public static void read() {
        Properties prop = new Properties();       
        BufferedReader configReader=null;
        // If the file is absent or unreadable, the error is printed and prop stays empty, so every
        // setting below becomes an empty string.
        try {
            configReader = new BufferedReader(new FileReader(MailConfiguration.ConfigFilePath));
            try {
                prop.load(configReader);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // ReadValue never returns null, so trim cannot fail here; spaces around values in the file
        // are dropped.
        MailConfiguration.SMTPServer=ReadValue("SMTPServer",prop).trim();
        MailConfiguration.ProtocolHost=ReadValue("ProtocolHost",prop).trim();
        MailConfiguration.EmailServerUserID=ReadValue("EmailServerUserID",prop).trim();
        MailConfiguration.EmailServerPassword=ReadValue("EmailServerPassword",prop).trim();
        MailConfiguration.EmailSubject=ReadValue("EmailSubject",prop).trim();
        MailConfiguration.EmailBody=ReadValue("EmailBody",prop).trim();
        MailConfiguration.JDBC_DRIVER =ReadValue("JDBC_DRIVER",prop).trim();
        MailConfiguration.DB_URL=ReadValue("DB_URL",prop).trim();
        MailConfiguration.USER=ReadValue("USER",prop).trim();
        MailConfiguration.PASS=ReadValue("PASS",prop).trim();
		
        try {
            // configReader is null only when the file could not be opened.
            if (configReader != null) {
                configReader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }        
    }
}
