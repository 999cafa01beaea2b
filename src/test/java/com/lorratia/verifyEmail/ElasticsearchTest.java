/*
 * Starts an in-process Elasticsearch node, indexes two documents sharing a QualifiedName under
 * different CompanyIDs, and checks that the reply from DalConnection.esConnection holds only the
 * ACME one. The node is closed in finally so port 9200 is freed even when an assertion fails.
 */
package com.lorratia.verifyEmail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorratia.verifyEmail.Utility.DalConnection;

import java.io.BufferedReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.elasticsearch.node.Node;
import org.junit.Test;

public class ElasticsearchTest {

	@Test
	public void esConnectionFindsTheCompanysDocument() throws Exception {
		Node node = ElasticsearchNode.startNode();
		try {
			index("1", "{\"CompanyID\":\"ACME\",\"QualifiedName\":\"Invoice Number\"}");
			index("2", "{\"CompanyID\":\"GLOBEX\",\"QualifiedName\":\"Invoice Number\"}");

			BufferedReader reply = new BufferedReader(new DalConnection().esConnection("ACME", "Invoice Number"));

			String body = "";
			for (String line; (line = reply.readLine()) != null;) {
				body += line;
			}
			assertTrue(body, body.contains("\"CompanyID\":\"ACME\""));
			assertFalse(body, body.contains("GLOBEX"));
		} finally {
			node.close();
		}
	}

	private static void index(String id, String document) throws Exception {
		// refresh=true makes the document searchable as soon as the PUT returns, so the search
		// needs no wait.
		HttpURLConnection put = (HttpURLConnection) new URL("http://localhost:9200/multivalue/_doc/" + id + "?refresh=true").openConnection();
		put.setDoOutput(true);
		put.setRequestMethod("PUT");
		put.setRequestProperty("Content-Type", "application/json");
		OutputStreamWriter out = new OutputStreamWriter(put.getOutputStream(), "UTF-8");
		out.write(document);
		out.close();
		// 201 means a new document was created; the node starts empty in a new temporary folder
		// each run.
		assertEquals(201, put.getResponseCode());
	}
}
