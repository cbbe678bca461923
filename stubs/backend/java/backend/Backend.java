// Stand-in for the app's own backend API server (Url.baseurl): JDK HTTP server on 127.0.0.1, state in memory, seed data from menu.txt.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.util.*;
import javax.imageio.ImageIO;

public class Backend {
	/** All state: table name -> rows (city, area, restaurant, category, item, box, position, coupon, user, address, credit,
	 *  order, line, txn, otp, couponuse, chat, feedback, contact, track). Rows are plain string maps. */
	public final Map<String, List<Map<String, String>>> db = new HashMap<>();
	/** Last code sent by "SMS" to a phone (registration/social/COD OTPs and SMS passwords). */
	public final Map<String, String> sms = new HashMap<>();
	/** Images stored from uploads (profile pictures, combo trays), by file name. */
	public final Map<String, byte[]> images = new HashMap<>();
	/** Server clock (opening hours, time slots, OTP expiry, dates); tests may fix it. */
	public volatile Clock clock = Clock.systemDefaultZone();
	HttpServer server;
	final Api api = new Api(this);

	public static Backend start(int port) {
		Backend b = new Backend();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(Backend.class.getResourceAsStream("menu.txt"), StandardCharsets.UTF_8))) {
			for (String line; (line = r.readLine()) != null; ) {
				if (line.isBlank() || line.startsWith("#")) continue;
				String[] parts = line.split(";");
				Map<String, String> row = new LinkedHashMap<>();
				for (int i = 1; i < parts.length; i++) {
					int eq = parts[i].indexOf('=');
					row.put(parts[i].substring(0, eq).trim(), parts[i].substring(eq + 1).trim());
				}
				b.table(parts[0].trim()).add(row);
			}
			b.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		b.server.createContext("/", b::handle);
		b.server.start();
		return b;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) {
		Backend b = start(Integer.parseInt(args[0]));
		System.out.println("backend on http://127.0.0.1:" + b.port() + "/");
	}

	public synchronized List<Map<String, String>> table(String name) {
		return db.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** First row of the table whose key equals value, or null. */
	public synchronized Map<String, String> row(String table, String key, String value) {
		for (Map<String, String> r : table(table)) if (value != null && value.equals(r.get(key))) return r;
		return null;
	}

	public synchronized List<Map<String, String>> rows(String table, String key, String value) {
		List<Map<String, String>> l = new ArrayList<>();
		for (Map<String, String> r : table(table)) if (value != null && value.equals(r.get(key))) l.add(r);
		return l;
	}

	/** Last code sent to this phone, or null. */
	public synchronized String otp(String phone) {
		return sms.get(phone);
	}

	void handle(HttpExchange x) throws IOException {
		String path = x.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		byte[] out = new byte[0];
		int code = 200;
		try {
			if (name.contains(".")) {
				out = image(name);
			} else {
				Object reply;
				Form f = new Form(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				synchronized (this) {
					reply = api.call(name, f);
				}
				if (reply == null) code = 404;
				else out = json(reply).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			out = new byte[0];
		}
		x.getResponseHeaders().set("Content-Type", name.contains(".") ? "image/png" : "application/json");
		x.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
		x.getResponseBody().write(out);
		x.close();
	}

	/** Stored upload, else a solid 64x64 placeholder whose colour comes from the name. */
	synchronized byte[] image(String name) throws IOException {
		if (images.containsKey(name)) return images.get(name);
		BufferedImage im = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 64 * 64; i++) im.setRGB(i % 64, i / 64, name.hashCode() & 0xffffff);
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		ImageIO.write(im, "png", o);
		return o.toByteArray();
	}

	String url(String file) {
		return file == null || file.isEmpty() ? "" : "http://127.0.0.1:" + port() + "/img/" + file;
	}

	/** A urlencoded form body; the last value of a key wins, except image[] which is kept in order. */
	static class Form {
		final Map<String, String> map = new LinkedHashMap<>();
		final List<String> images = new ArrayList<>();

		Form(String body) {
			for (String pair : body.split("&")) {
				if (pair.isEmpty()) continue;
				int eq = pair.indexOf('=');
				String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
				String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
				if (k.equals("image[]")) images.add(v);
				else map.put(k, v);
			}
		}

		/** Value of the first of these keys that is present, else "". */
		String g(String... keys) {
			for (String k : keys) if (map.containsKey(k)) return map.get(k);
			return "";
		}
	}

	/** Reply object: alternating keys and values, kept in order. */
	static Map<String, Object> o(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	/** Maps, collections and strings (everything else as its string) to JSON, ASCII only. */
	static String json(Object v) {
		StringBuilder b = new StringBuilder();
		write(b, v);
		return b.toString();
	}

	static void write(StringBuilder b, Object v) {
		if (v instanceof Map) {
			b.append('{');
			String sep = "";
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				b.append(sep);
				write(b, e.getKey());
				b.append(':');
				write(b, e.getValue());
				sep = ",";
			}
			b.append('}');
		} else if (v instanceof Collection) {
			b.append('[');
			String sep = "";
			for (Object e : (Collection<?>) v) {
				b.append(sep);
				write(b, e);
				sep = ",";
			}
			b.append(']');
		} else {
			b.append('"');
			for (char c : String.valueOf(v == null ? "" : v).toCharArray()) {
				if (c == '"' || c == '\\') b.append('\\').append(c);
				else if (c < 0x20 || c > 0x7e) b.append(String.format("\\u%04x", (int) c));
				else b.append(c);
			}
			b.append('"');
		}
	}
}
