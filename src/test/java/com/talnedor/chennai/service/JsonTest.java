/*
 * Runs the form-posting JSON helpers in the `json` class against a real HTTP server on the
 * loopback interface and checks both the returned object and the status text they record. `start`
 * opens a fresh server before each test with two contexts: one echoes the posted `name` field
 * inside a JSON object, the other always answers 500 with plain text. `stop` closes it afterwards.
 * The tests then read `json.responserstring` after each call, so they expect that static field to
 * hold the status code of the most recent request.
 */
package com.talnedor.chennai.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonTest {
	HttpServer server;
	String base;

	@Before
	public void start() throws Exception {
		// Port 0 lets the system pick a free port, so `base` must be built from the bound address
		// rather than from a fixed number.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// echoes the posted form field "name" back in a JSON object
		server.createContext("/echo", ex -> {
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			// Only one form field is expected, so removing `name=` and URL-decoding leaves its
			// value: a body of `name=Anna+Rao` becomes `Anna Rao`.
			String name = URLDecoder.decode(body.toString("UTF-8").replace("name=", ""), "UTF-8");
			reply(ex, 200, "{\"status\":\"success\",\"name\":\"" + name + "\"}");
		});
		server.createContext("/fail", ex -> reply(ex, 500, "Internal Server Error"));
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	static void reply(com.sun.net.httpserver.HttpExchange ex, int code, String text) throws java.io.IOException {
		byte[] bytes = text.getBytes("UTF-8");
		// The exact byte length must be sent before the body is written, and closing the stream
		// completes the exchange.
		ex.sendResponseHeaders(code, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	@After
	public void stop() {
		// A delay of 0 closes the server at once, so each test starts on a new server and a new
		// port.
		server.stop(0);
	}

	@Test
	public void formPostAnsweredWithObject() throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("name", "Anna Rao"));
		JSONObject obj = json.getjsonmethod(params, base + "/echo");
		assertEquals("success", obj.getString("status"));
		assertEquals("Anna Rao", obj.getString("name"));
		assertEquals("200", json.responserstring);
	}

	@Test
	public void serverErrorGivesNoObjectAndStatus500() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("name", "x"));
		// The 500 reply is not JSON, and both helpers are expected to return null while still
		// recording "500".
		assertNull(json.getjsonmethod(params, base + "/fail"));
		assertEquals("500", json.responserstring);
		assertNull(json.getjsonmethodobject(base + "/fail"));
		assertEquals("500", json.responserstring);
	}
}
