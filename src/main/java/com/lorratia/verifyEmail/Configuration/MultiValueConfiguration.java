/*
 * Constants that DalConnection reads: log messages, the MySQL driver class, address, database name
 * and stored-procedure calls, and the request method, encoding and pieces of the Elasticsearch
 * search body.
 */
package com.lorratia.verifyEmail.Configuration;

/**
 * Settings of DalConnection: the MySQL database with its stored procedures, and the Elasticsearch
 * search.
 */
public class MultiValueConfiguration {
	public static final String DEBUG = "true";
	public static final String TRUE = "true";
	public static final String SQLEXCEPTION = "Database error";
	public static final String MYSQL_JDBC_CONNECTION = "Connecting to the MySQL database";
	public static final String DATABASE_CONNECTION_MSG = "Connected to the MySQL database";

	public static final String MYSQL_JDBC_DRIVER = "com.mysql.cj.jdbc.Driver";
	public static final String DATABASEURL_PORT = "jdbc:mysql://localhost:3306/";
	public static final String DATABASENAME = "verifyemail";
	public static final String USERNAME = "root";
	public static final String PASSWORD = "";
	/**
	 * JDBC escape syntax for a CallableStatement; the update call has three placeholders, bound by
	 * position.
	 */
	public static final String CALL_GET_STOREPROCEDURE_NAME = "{call sp_getMultiValueFields()}";
	public static final String CALL_UPDATE_STOREPROCEDURE_NAME = "{call sp_updateMultiValueFieldValues(?,?,?)}";

	public static final String ELASTICSEARCH_URL = "http://localhost:9200/multivalue/_search";
	/**
	 * With a company ID between this piece and ES_QUERY_MIDDLE, and a qualified name between
	 * ES_QUERY_MIDDLE and ES_QUERY_ENDS, the three pieces form a bool query whose two match
	 * clauses must both hold, e.g. ACME and Invoice Number give
	 * ...{"match":{"CompanyID":"ACME"}},{"match":{"QualifiedName":"Invoice Number"}}]}}}.
	 */
	public static final String ES_QUERY_BEGINS = "{\"query\":{\"bool\":{\"must\":[{\"match\":{\"CompanyID\":\"";
	public static final String ES_QUERY_MIDDLE = "\"}},{\"match\":{\"QualifiedName\":\"";
	public static final String ES_QUERY_ENDS = "\"}}]}}}";
	public static final String GET = "GET";
	public static final String UTF = "UTF-8";
}
