/*
 * Integration tests of Util.createDBEntry and DalConnection against a live MySQL database, reached
 * through the settings that ReadConfigration.read loads into MailConfiguration. Every row a test
 * writes carries the marker "DatabaseTest" in FirstField or CompanyID, and deleteTestRows removes
 * those rows before and after each test, so leftovers of an interrupted run cannot change a
 * result. The update and rows helpers bind their string values as parameters in order, and rows
 * filters on the marker.
 */
package com.lorratia.verifyEmail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorratia.verifyEmail.Configuration.MailConfiguration;
import com.lorratia.verifyEmail.Utility.DalConnection;
import com.lorratia.verifyEmail.Utility.ReadConfigration;
import com.lorratia.verifyEmail.Utility.Util;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Runs against the verifyemail database that src/main/resources/verifyemail.sql creates. */
public class DatabaseTest {
	/**
	 * Only rows holding this marker are read back or deleted, so other data in the shared tables
	 * is left alone.
	 */
	private static final String TEST_ROWS = "DatabaseTest";
	private Connection conn;

	@Before
	public void connect() throws Exception {
		// Must come first: DB_URL, USER and PASS hold nothing until read sets them.
		ReadConfigration.read();
		conn = DriverManager.getConnection(MailConfiguration.DB_URL, MailConfiguration.USER, MailConfiguration.PASS);
		// Clears rows left by a run that stopped before its @After.
		deleteTestRows();
	}

	@After
	public void close() throws Exception {
		deleteTestRows();
		conn.close();
	}

	private void deleteTestRows() throws Exception {
		update("DELETE FROM EmailEntry WHERE FirstField = ?", TEST_ROWS);
		update("DELETE FROM MultiValueFields WHERE CompanyID = ?", TEST_ROWS);
	}

	@Test
	public void createDBEntryFlagsInvalidAndRejectedAddresses() throws Exception {
		Files.createDirectories(Paths.get("target"));
		// The third line has only two tab fields and must yield no row; bad@ appears in the
		// invalid file and gone@ in the rejected file.
		Files.write(Paths.get("target/dblist.txt"), Arrays.asList(TEST_ROWS + "\tA\tgood@x.com", TEST_ROWS + "\tB\tbad@x.com",
				TEST_ROWS + "\tshort", TEST_ROWS + "\tC\tgone@x.com"));
		Files.write(Paths.get("target/dblist_invalid.txt"), Arrays.asList("bad@x.com"));
		Files.write(Paths.get("target/dblist_rejected.txt"), Arrays.asList("gone@x.com"));
		// createDBEntry takes the invalid and rejected paths as arguments, so the main list
		// reaches it through this static setting.
		MailConfiguration.ReadWriteFilePath = "target/dblist.txt";

		Util.createDBEntry("target/dblist_invalid.txt", "target/dblist_rejected.txt");

		// Three rows in insert order, the two-field line skipped; IsValid is 1 only for good@,
		// which is in neither file.
		assertEquals(Arrays.asList("A good@x.com 1", "B bad@x.com 0", "C gone@x.com 0"),
				rows("SELECT SecondField, EmailAddress, IsValid FROM EmailEntry WHERE FirstField = ? ORDER BY ID"));
	}

	@Test
	public void getMultiValueFieldsReturnsTheRows() throws Exception {
		// Columns are CompanyID, IndexFieldID, QualifiedName, MultiValueCode; the NULL code comes
		// back as "null" once concatenated at 188.
		update("INSERT INTO MultiValueFields VALUES (?, 'F1', 'Acme Ltd', 'C1'), (?, 'F2', 'Acme Inc', NULL)", TEST_ROWS, TEST_ROWS);

		List<String> found = new ArrayList<String>();
		// Rows of other companies in the result are skipped by the marker check below.
		ResultSet result = new DalConnection().getMultiValueFields(null);
		while (result.next()) {
			if (TEST_ROWS.equals(result.getString("CompanyID"))) {
				found.add(result.getString("IndexFieldID") + " " + result.getString("QualifiedName") + " " + result.getString("MultiValueCode"));
			}
		}
		assertEquals(Arrays.asList("F1 Acme Ltd C1", "F2 Acme Inc null"), found);
	}

	@Test
	public void updateMultiValueFieldValuesSetsTheMatchingCode() throws Exception {
		update("INSERT INTO MultiValueFields VALUES (?, 'F1', 'Acme Ltd', 'C1')", TEST_ROWS);
		// Baseline of server connections, so the later check can see whether the two calls left
		// any open.
		int connected = connections();

		// The return is the count of rows changed: 1 for F1, which exists, and 0 for F2, which has
		// no row.
		assertEquals(1, new DalConnection().updateMultiValueFieldValues(null, TEST_ROWS, "F1", "C9"));
		assertEquals(0, new DalConnection().updateMultiValueFieldValues(null, TEST_ROWS, "F2", "C9"));
		// The connections it opened are closed; the server may take a moment to count that.
		for (int tries = 0; tries < 50 && connections() > connected; tries++) {
			Thread.sleep(20);
		}
		assertTrue(connections() <= connected);
		// Only F1's code changed, from C1 to C9.
		assertEquals(Arrays.asList("F1 C9"), rows("SELECT IndexFieldID, MultiValueCode FROM MultiValueFields WHERE CompanyID = ?"));
	}

	private void update(String sql, String... values) throws Exception {
		PreparedStatement statement = conn.prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			statement.setString(i + 1, values[i]);
		}
		statement.executeUpdate();
		statement.close();
	}

	/**
	 * Threads_connected counts every client of the server, this test's own conn included, so
	 * callers compare it with a baseline rather than a fixed number.
	 */
	private int connections() throws Exception {
		ResultSet status = conn.createStatement().executeQuery("SHOW STATUS LIKE 'Threads_connected'");
		status.next();
		// SHOW STATUS returns Variable_name and Value; column 2 is the count.
		return status.getInt(2);
	}

	/** The rows of a query on TEST_ROWS, each as its columns joined by spaces. */
	private List<String> rows(String sql) throws Exception {
		PreparedStatement statement = conn.prepareStatement(sql);
		statement.setString(1, TEST_ROWS);
		ResultSet result = statement.executeQuery();
		List<String> rows = new ArrayList<String>();
		while (result.next()) {
			String row = result.getString(1);
			for (int i = 2; i <= result.getMetaData().getColumnCount(); i++) {
				row += " " + result.getString(i);
			}
			rows.add(row);
		}
		statement.close();
		return rows;
	}
}
