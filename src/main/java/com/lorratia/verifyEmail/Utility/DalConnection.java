/*
 * Gives database and search access driven by constants in MultiValueConfiguration. msqlConnection
 * opens a JDBC connection or returns null. getMultiValueFields and updateMultiValueFieldValues
 * open a connection through it when the caller passes null, then run a configured statement.
 * esConnection sends a JSON query to a configured search URL and returns a reader over the reply.
 * Each method catches its own exceptions and signals failure through its return value, printing
 * details only when DEBUG equals TRUE, ignoring case.
 */
package com.lorratia.verifyEmail.Utility;

import com.lorratia.verifyEmail.Configuration.MultiValueConfiguration;

import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DalConnection {
	public Connection msqlConnection(String DatabaseUrlAndPort, String DatabaseName, String UserName, String Password) {
		System.out.println(MultiValueConfiguration.MYSQL_JDBC_CONNECTION);
		Connection _objDBConnection = null;
		try {
			// Loading the driver class by name registers it; a missing class lands in the generic
			// catch and returns null.
			Class.forName(MultiValueConfiguration.MYSQL_JDBC_DRIVER);
			_objDBConnection = DriverManager.getConnection(DatabaseUrlAndPort + DatabaseName, UserName, Password);
		} catch (SQLException ex) {
			if (MultiValueConfiguration.DEBUG.equalsIgnoreCase(MultiValueConfiguration.TRUE)) {
				System.out.println(MultiValueConfiguration.SQLEXCEPTION);
				ex.printStackTrace();
			}
			return null;
		} catch (Exception ex) {
			if (MultiValueConfiguration.DEBUG.equalsIgnoreCase(MultiValueConfiguration.TRUE)) {
				System.out.println(MultiValueConfiguration.SQLEXCEPTION);
				ex.printStackTrace();
			}
			return null;
		}
		if (_objDBConnection != null) {
			if (MultiValueConfiguration.DEBUG.equalsIgnoreCase(MultiValueConfiguration.TRUE)) {
				System.out.println(MultiValueConfiguration.DATABASE_CONNECTION_MSG);
			}
		} else if (MultiValueConfiguration.DEBUG.equalsIgnoreCase(MultiValueConfiguration.TRUE)) {
			System.out.println(MultiValueConfiguration.SQLEXCEPTION);
		}
		return _objDBConnection;
	}

	public ResultSet getMultiValueFields(Connection _objDBConnection) {
		try {
			if (_objDBConnection == null) {
				// A null result from msqlConnection makes prepareStatement throw, which the
				// generic catch turns into a null return.
				_objDBConnection = msqlConnection(MultiValueConfiguration.DATABASEURL_PORT, MultiValueConfiguration.DATABASENAME,
						MultiValueConfiguration.USERNAME, MultiValueConfiguration.PASSWORD);
			}
			PreparedStatement _objPreparedStatement = _objDBConnection.prepareStatement(MultiValueConfiguration.CALL_GET_STOREPROCEDURE_NAME);
			// Nothing is closed, because closing the statement would also close the returned
			// result set; the statement and any connection opened above stay open for the caller.
			return _objPreparedStatement.executeQuery();
		} catch (SQLException ex) {
			if (MultiValueConfiguration.DEBUG.equalsIgnoreCase(MultiValueConfiguration.TRUE)) {
				System.out.println(MultiValueConfiguration.SQLEXCEPTION);
				ex.printStackTrace();
			}
			return null;
		} catch (Exception ex) {
			if (MultiValueConfiguration.DEBUG.equalsIgnoreCase(MultiValueConfiguration.TRUE)) {
				System.out.println(MultiValueConfiguration.SQLEXCEPTION);
				ex.printStackTrace();
			}
			return null;
		}
	}

	public int updateMultiValueFieldValues(Connection _objDBConnection, String CompanyID, String IndexFieldID, String MultiValueCode) {
		ResultSet _objResultset = null;
		PreparedStatement _objPreparedStatement = null;
		Connection _objOpenedConnection = null;
		int Flag = 0;
		try {
			if (_objDBConnection == null) {
				// The second variable records that this method opened the connection, which
				// decides what the finally block closes.
				_objDBConnection = _objOpenedConnection = msqlConnection(MultiValueConfiguration.DATABASEURL_PORT, MultiValueConfiguration.DATABASENAME,
						MultiValueConfiguration.USERNAME, MultiValueConfiguration.PASSWORD);
			}
			_objPreparedStatement = _objDBConnection.prepareStatement(MultiValueConfiguration.CALL_UPDATE_STOREPROCEDURE_NAME);
			// Parameters are bound in the reverse of the method's argument order: code first, then
			// index field, then company.
			_objPreparedStatement.setString(1, MultiValueCode);
			_objPreparedStatement.setString(2, IndexFieldID);
			_objPreparedStatement.setString(3, CompanyID);
			_objResultset = _objPreparedStatement.executeQuery();
			// Flag ends as column 1 of the last row; with no rows it stays 0, and on a failure it
			// keeps whatever was read before it.
			while (_objResultset.next()) {
				Flag = _objResultset.getInt(1);
			}
			return Flag;
		} catch (SQLException ex) {
			if (MultiValueConfiguration.DEBUG.equalsIgnoreCase(MultiValueConfiguration.TRUE)) {
				System.out.println(MultiValueConfiguration.SQLEXCEPTION);
				ex.printStackTrace();
			}
			return Flag;
		} catch (Exception ex) {
			if (MultiValueConfiguration.DEBUG.equalsIgnoreCase(MultiValueConfiguration.TRUE)) {
				System.out.println(MultiValueConfiguration.SQLEXCEPTION);
				ex.printStackTrace();
			}
			return Flag;
		} finally {
			// Closing the statement closes its result set; a connection is closed only when it was
			// opened here.
			try {
				if (_objPreparedStatement != null) {
					_objPreparedStatement.close();
				}
				if (_objOpenedConnection != null) {
					_objOpenedConnection.close();
				}
			} catch (SQLException ex) {
				if (MultiValueConfiguration.DEBUG.equalsIgnoreCase(MultiValueConfiguration.TRUE)) {
					ex.printStackTrace();
				}
			}
		}
	}

	// For Search InputStream
	public InputStreamReader esConnection(String CompanyID, String QualifiedName) {
		InputStreamReader SearchReader = null;

		// The company ID and qualified name are placed between the three configured fragments
		// exactly as given.
		String JsonESQuery = MultiValueConfiguration.ES_QUERY_BEGINS + CompanyID + MultiValueConfiguration.ES_QUERY_MIDDLE
				+ QualifiedName + MultiValueConfiguration.ES_QUERY_ENDS;
		try {
			URL _objUrl = new URL(MultiValueConfiguration.ELASTICSEARCH_URL);
			System.out.println(_objUrl);
			HttpURLConnection HttpConES = (HttpURLConnection) _objUrl.openConnection();
			HttpConES.setDoOutput(true);
			HttpConES.setRequestMethod(MultiValueConfiguration.GET);
			HttpConES.setRequestProperty("Content-Type", "application/json");
			// The JSON query is written as the request body before the response stream is opened;
			// the caller receives the response reader and must close it.
			OutputStreamWriter ESQueryOut = new OutputStreamWriter(HttpConES.getOutputStream(), MultiValueConfiguration.UTF);
			ESQueryOut.write(JsonESQuery);
			ESQueryOut.flush();
			ESQueryOut.close();
			SearchReader = new InputStreamReader(HttpConES.getInputStream(), MultiValueConfiguration.UTF);
		} catch (Exception ex) {
			if (MultiValueConfiguration.DEBUG.equalsIgnoreCase(MultiValueConfiguration.TRUE)) {
				System.out.println(ex.getMessage() + JsonESQuery);
			}
		}
		// Null when any step above failed, including reading the response.
		return SearchReader;
	}

}
