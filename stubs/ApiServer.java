// ApiServer: a stand-in for the app's web API (ConfigInfo.baseApiUrl and baseBakUrl), used for local runs and tests.
// Run: java stubs/ApiServer.java PORT [VERSION]  (JDK 17+, no libraries; binds 127.0.0.1 only).
// State lives in memory; every answer is computed from what was sent. Messages for GetNotes.aspx
// come from notes.json next to this file. VERSION (default 226) is the newest app version offered by Update.aspx.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@SuppressWarnings("unchecked")
public class ApiServer {
	// Backup tables: Submit<Name>.aspx / Get<Name>.aspx. Columns are the keys the app's toJson/parseInfo use;
	// ":i" marks an int column (default 0), the others are strings (default "").
	static final Map<String, String[]> TABLES = new HashMap<>();
	static {
		table("Class", "Title MID:i Info Remark Status:i Type:i Flag:i");
		table("Type", "Title MID:i Info Remark Status:i Type:i Flag:i ClassID:i ClassName");
		table("Friend", "Name MID:i Info Remark Status:i Type:i Flag:i");
		table("PayAccount", "Title MID:i NO BaseMoney:i Info Remark Status:i Flag:i PayTypeName Type:i PayTypeID:i");
		table("PayType", "Title MID:i Info Remark Status:i Flag:i Type:i");
		table("RecordNew", "Title MID:i Info Remark Status:i FriendID:i Flag:i Type:i TypeID:i TypeName ClassID:i"
				+ " ClassName Money:i AccountOutID:i MNO PayOutTypeID:i AccountID:i PayTypeID:i MTime:i MDate:i"
				+ " MDay:i MWeek:i AccountName AccountOutName PayTypeName PayOutTypeName MMonth:i MYear:i");
		table("TiWen", "Value MID:i Date:i Time:i State:i ValueEx:i Sex:i YueJing:i XinQing:i PaiLuan:i PaiLuanDay:i"
				+ " Remark Type:i Flag:i Status:i MNO");
		table("YueJing", "MID:i UID:i StartDate:i EndDate:i PlDate:i PStartDate:i PEndDate:i Type:i Flag:i Status:i MNO");
	}

	static void table(String name, String cols) {
		TABLES.put(name.toLowerCase(), cols.split(" "));
	}

	static class User {
		int id, type, ucount, day;
		String no, pwd, imei;
		final Map<String, LinkedHashMap<Object, Map<String, Object>>> tables = new HashMap<>();
		final List<Map<String, Object>> advices = new ArrayList<>();
	}

	static final Map<String, User> users = new LinkedHashMap<>(); // by number
	static final Map<String, User> tokens = new HashMap<>();
	static final SecureRandom random = new SecureRandom();
	static List<Object> notes = new ArrayList<>();
	static int version = 226;
	static int nextAdviceId = 1;

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args[0]);
		if (args.length > 1)
			version = Integer.parseInt(args[1]);
		Path src = Paths.get(System.getProperty("jdk.launcher.sourcefile", "stubs/ApiServer.java"));
		Path notesFile = src.resolveSibling("notes.json");
		if (Files.exists(notesFile))
			notes = (List<Object>) new Json(Files.readString(notesFile, StandardCharsets.UTF_8)).value();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", ApiServer::handle);
		server.start();
		System.out.println("ApiServer listening on " + port);
		System.out.flush();
	}

	static synchronized void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			if (path.startsWith("/files/")) {
				sendFile(ex, path.substring(7));
				return;
			}
			String page = path.substring(path.lastIndexOf('/') + 1).toLowerCase();
			Object answer = route(ex, page, q, body);
			if (answer == null) {
				send(ex, 404, "text/plain", ("no such page: " + path).getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, "application/json; charset=utf-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	static Object route(HttpExchange ex, String page, Map<String, String> q, String body) {
		if (!page.endsWith(".aspx"))
			return null;
		String name = page.substring(0, page.length() - 5);
		switch (name) {
		case "regesit": return regesit(q);
		case "login": return login(q);
		case "resetpwd": return resetPwd(q);
		case "getuserinfo": return userInfo(q);
		case "getnotes": return getNotes(q);
		case "advice": return advice(q);
		case "getadvicelist": return getAdviceList(q);
		case "update": return update(ex, q);
		case "getrecordex": return getRows(q, "recordnew", true);
		}
		if (name.startsWith("submit") && TABLES.containsKey(name.substring(6)))
			return submit(q, name.substring(6), body);
		if (name.startsWith("get") && TABLES.containsKey(name.substring(3)))
			return getRows(q, name.substring(3), false);
		return null;
	}

	// ---- accounts ----

	static Map<String, Object> regesit(Map<String, String> q) {
		String no = q.getOrDefault("userno", ""), pwd = q.getOrDefault("userpwd", "");
		if (no.isEmpty() || pwd.isEmpty())
			return result(0, "", "Number and password are required", "");
		if (users.containsKey(no))
			return result(0, "", "The number " + no + " is already registered", "");
		User u = new User();
		u.id = 1000 + users.size() + 1;
		u.no = no;
		u.pwd = pwd;
		u.type = toInt(q.get("type"));
		u.imei = q.getOrDefault("imei", "");
		seen(u, q);
		users.put(no, u);
		return result(1, "" + u.id, "Registered", newToken(u));
	}

	static Map<String, Object> login(Map<String, String> q) {
		User u = users.get(q.getOrDefault("userno", ""));
		if (u == null)
			return result(0, "", "No such user", "");
		if (!u.pwd.equals(q.get("userpwd")))
			return result(0, "", "Wrong password", "");
		seen(u, q);
		return result(1, "" + u.id, "Logged in", newToken(u));
	}

	// A password reset by the logged-in user: signed with the md5 of the same key as Login, the
	// number URL-encoded, with the token at its end.
	static Map<String, Object> resetPwd(Map<String, String> q) {
		User u = auth(q);
		if (u == null)
			return result(0, "", "Not logged in", "");
		String key = q.get("imei") + "$" + q.get("sn") + "_" + q.get("vernum") + "-" + q.get("day") + "$" + q.get("ucount") + "_"
				+ URLEncoder.encode(u.no, StandardCharsets.UTF_8) + "_" + q.get("userpwd") + "_" + q.get("time") + "_" + q.get("token");
		if (!md5(key).equals(q.get("md5")))
			return result(0, "" + u.id, "Bad signature", q.get("token"));
		u.pwd = q.get("userpwd");
		return result(1, "" + u.id, "Password changed", q.get("token"));
	}

	static Map<String, Object> userInfo(Map<String, String> q) {
		User u = users.get(q.getOrDefault("userno", ""));
		if (u == null || !u.pwd.equals(q.get("userpwd")))
			return result(0, "", "Wrong number or password", "");
		seen(u, q);
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("UserID", u.id);
		m.put("UserGender", 0);
		m.put("UserNo", u.no);
		m.put("UserPic", "");
		m.put("UserName", u.no);
		m.put("UserRemark", "");
		m.put("UserEmail", "");
		m.put("UserPhone", u.type == 1 ? u.no : "");
		for (String k : new String[] { "UserQQ", "UserWeiXin", "UserProv", "UserCity", "UserArea", "UserAddr", "UserLat", "UserLng" })
			m.put(k, "");
		m.put("UserType", u.type);
		m.put("UserClass", 0);
		m.put("UserFlag", 0);
		m.put("UCount", u.ucount);
		m.put("UserDay", u.day);
		m.put("UserMoney", 0);
		m.put("UserJiFen", 0);
		m.put("UserUMoney", 0);
		m.put("UserStatus", 0);
		return m;
	}

	static void seen(User u, Map<String, String> q) {
		u.ucount = toInt(q.get("ucount"));
		u.day = toInt(q.get("day"));
	}

	static String newToken(User u) {
		byte[] b = new byte[16];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b)
			sb.append(String.format("%02x", x));
		tokens.put(sb.toString(), u);
		return sb.toString();
	}

	// The user of a GetArg query: its userno with a token this server gave that user.
	static User auth(Map<String, String> q) {
		User u = tokens.get(q.getOrDefault("token", ""));
		return u != null && u.no.equals(q.get("userno")) ? u : null;
	}

	static Map<String, Object> result(int result, String code, String info, String token) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("Result", result);
		m.put("Code", code);
		m.put("Info", info);
		m.put("Token", token);
		return m;
	}

	// ---- backup tables ----

	static Map<String, Object> submit(Map<String, String> q, String table, String body) {
		User u = auth(q);
		if (u == null)
			return result(0, "", "Not logged in", "");
		Object data;
		try {
			data = new Json(body).value();
		} catch (RuntimeException e) {
			return result(0, "" + u.id, "Bad JSON: " + e.getMessage(), q.get("token"));
		}
		if (!(data instanceof List))
			return result(0, "" + u.id, "Expected a JSON array", q.get("token"));
		String[] cols = TABLES.get(table);
		LinkedHashMap<Object, Map<String, Object>> rows = u.tables.computeIfAbsent(table, k -> new LinkedHashMap<>());
		int n = 0;
		for (Object o : (List<Object>) data) {
			if (!(o instanceof Map))
				continue;
			Map<String, Object> in = (Map<String, Object>) o, row = new LinkedHashMap<>();
			for (String c : cols) {
				String key = c.replace(":i", "");
				Object v = in.get(key);
				row.put(key, c.endsWith(":i") ? (Object) toInt(v) : v == null ? "" : String.valueOf(v));
			}
			// A record's own key is its MNO (device, UUID and MID); the other tables are kept by MID.
			rows.put(row.get(table.equals("recordnew") ? "MNO" : "MID"), row);
			n++;
		}
		return result(1, "" + u.id, n + " rows saved", q.get("token"));
	}

	static Map<String, Object> getRows(Map<String, String> q, String table, boolean all) {
		User u = auth(q);
		if (u == null)
			return result(0, "", "Not logged in", "");
		List<Object> rows = new ArrayList<>(u.tables.getOrDefault(table, new LinkedHashMap<>()).values());
		int psize = toInt(q.get("psize"));
		return page(rows, toInt(q.get("pindex")), all ? Math.max(psize, rows.size()) : psize);
	}

	static Map<String, Object> page(List<?> rows, int pindex, int psize) {
		if (psize <= 0)
			psize = 10;
		pindex = Math.max(pindex, 0);
		int from = (int) Math.min((long) pindex * psize, rows.size());
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("Count", rows.size());
		m.put("PIndex", pindex);
		m.put("PSize", psize);
		m.put("PCount", (rows.size() + psize - 1) / psize);
		m.put("Records", new ArrayList<>(rows.subList(from, Math.min(from + psize, rows.size()))));
		return m;
	}

	// ---- messages and advice ----

	static Map<String, Object> getNotes(Map<String, String> q) {
		User u = auth(q);
		List<Object> mine = new ArrayList<>();
		for (Object o : notes) {
			Map<String, Object> n = (Map<String, Object>) o;
			int to = toInt(n.get("UserID")); // 0 or missing: a message for everyone
			if (to != 0 && (u == null || u.id != to))
				continue;
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("ID", toInt(n.get("ID")));
			for (String k : new String[] { "Title", "Content", "Summary", "Level", "isRead" })
				r.put(k, n.get(k) == null ? "" : String.valueOf(n.get(k)));
			mine.add(r);
		}
		return page(mine, toInt(q.get("pindex")), toInt(q.get("psize")));
	}

	static Map<String, Object> advice(Map<String, String> q) {
		User u = auth(q);
		if (u == null)
			return result(0, "", "Not logged in", "");
		String info = q.getOrDefault("info", "").trim();
		if (info.isEmpty())
			return result(0, "" + u.id, "Empty advice", q.get("token"));
		Map<String, Object> a = new LinkedHashMap<>();
		a.put("ID", "" + nextAdviceId++);
		a.put("Title", info.length() > 20 ? info.substring(0, 20) + "..." : info);
		a.put("Content", info);
		a.put("Summary", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		a.put("Type", "0");
		a.put("isRead", "0");
		a.put("AnswerContent", "");
		a.put("Remak", "");
		u.advices.add(a);
		return result(1, "" + u.id, "Thanks for your advice", q.get("token"));
	}

	static Map<String, Object> getAdviceList(Map<String, String> q) {
		User u = auth(q);
		if (u == null)
			return result(0, "", "Not logged in", "");
		List<Object> list = new ArrayList<>(u.advices);
		Collections.reverse(list); // newest first
		return page(list, toInt(q.get("pindex")), toInt(q.get("psize")));
	}

	// ---- update ----

	static Map<String, Object> update(HttpExchange ex, Map<String, String> q) {
		int current = toInt(q.get("vernum"));
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("VerNum", version);
		if (version > current) {
			String url = "http://" + ex.getRequestHeaders().getFirst("Host") + "/files/app-" + version + ".apk";
			m.put("VerName", verName(version));
			m.put("Info", "Version " + verName(version) + " is available (you have " + verName(current) + ").");
			m.put("Url", url);
			m.put("BakUrl", url);
		} else { // no update: no url, and an Info too short for MainActivity to show
			m.put("VerName", verName(version));
			m.put("Info", "");
			m.put("Url", "");
			m.put("BakUrl", "");
		}
		m.put("Flag", 0);
		return m;
	}

	static String verName(int v) {
		return (v / 100) + "." + (v / 10 % 10) + "." + (v % 10);
	}

	static void sendFile(HttpExchange ex, String name) throws IOException {
		if (!name.equals("app-" + version + ".apk")) {
			send(ex, 404, "text/plain", ("no such file: " + name).getBytes(StandardCharsets.UTF_8));
			return;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) { // an apk is a zip
			zip.putNextEntry(new ZipEntry("ApiServer.txt"));
			zip.write(("Stand-in package for version " + verName(version) + " (" + version + ")\n").getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		send(ex, 200, "application/vnd.android.package-archive", bytes.toByteArray());
	}

	// ---- helpers ----

	static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}

	static Map<String, String> query(String raw) {
		Map<String, String> m = new HashMap<>();
		if (raw == null)
			return m;
		for (String part : raw.split("&")) {
			int i = part.indexOf('=');
			String k = i < 0 ? part : part.substring(0, i), v = i < 0 ? "" : part.substring(i + 1);
			m.put(decode(k), decode(v));
		}
		return m;
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte x : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
				sb.append(String.format("%02x", x));
			return sb.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static int toInt(Object v) {
		if (v instanceof Number)
			return ((Number) v).intValue();
		try {
			return v == null ? 0 : (int) Double.parseDouble(String.valueOf(v).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// Minimal JSON: parses objects, arrays, strings, numbers, true/false/null; writes Map/List/String/Number/Boolean.
	static class Json {
		final String s;
		int i;

		Json(String s) {
			this.s = s;
		}

		Object value() {
			Object v = read();
			ws();
			if (i != s.length())
				throw error("trailing text");
			return v;
		}

		Object read() {
			ws();
			if (i >= s.length())
				throw error("unexpected end");
			char c = s.charAt(i);
			if (c == '{') {
				Map<String, Object> m = new LinkedHashMap<>();
				i++;
				ws();
				if (peek('}'))
					return m;
				do {
					ws();
					if (i >= s.length() || s.charAt(i) != '"')
						throw error("expected a key");
					String k = string();
					ws();
					expect(':');
					m.put(k, read());
					ws();
				} while (peek(','));
				expect('}');
				return m;
			}
			if (c == '[') {
				List<Object> l = new ArrayList<>();
				i++;
				ws();
				if (peek(']'))
					return l;
				do
					l.add(read());
				while (peek(','));
				ws();
				expect(']');
				return l;
			}
			if (c == '"')
				return string();
			for (String w : new String[] { "true", "false", "null" })
				if (s.startsWith(w, i)) {
					i += w.length();
					return w.equals("null") ? null : Boolean.valueOf(w);
				}
			int start = i;
			while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0)
				i++;
			if (start == i)
				throw error("unexpected character '" + c + "'");
			String num = s.substring(start, i);
			return num.matches("-?\\d+") ? (Object) Long.parseLong(num) : (Object) Double.parseDouble(num);
		}

		String string() {
			StringBuilder sb = new StringBuilder();
			i++;
			while (true) {
				if (i >= s.length())
					throw error("unterminated string");
				char c = s.charAt(i++);
				if (c == '"')
					return sb.toString();
				if (c != '\\') {
					sb.append(c);
					continue;
				}
				char e = s.charAt(i++);
				switch (e) {
				case 'n': sb.append('\n'); break;
				case 't': sb.append('\t'); break;
				case 'r': sb.append('\r'); break;
				case 'b': sb.append('\b'); break;
				case 'f': sb.append('\f'); break;
				case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
				default: sb.append(e);
				}
			}
		}

		void ws() {
			while (i < s.length() && Character.isWhitespace(s.charAt(i)))
				i++;
		}

		boolean peek(char c) {
			ws();
			if (i < s.length() && s.charAt(i) == c) {
				i++;
				return true;
			}
			return false;
		}

		void expect(char c) {
			if (!peek(c))
				throw error("expected '" + c + "'");
		}

		RuntimeException error(String msg) {
			return new IllegalArgumentException(msg + " at " + i);
		}

		static String write(Object v) {
			StringBuilder sb = new StringBuilder();
			write(sb, v);
			return sb.toString();
		}

		static void write(StringBuilder sb, Object v) {
			if (v == null || v instanceof Number || v instanceof Boolean) {
				sb.append(v);
			} else if (v instanceof Map) {
				sb.append('{');
				String sep = "";
				for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
					sb.append(sep);
					write(sb, String.valueOf(e.getKey()));
					sb.append(':');
					write(sb, e.getValue());
					sep = ",";
				}
				sb.append('}');
			} else if (v instanceof List) {
				sb.append('[');
				String sep = "";
				for (Object o : (List<?>) v) {
					sb.append(sep);
					write(sb, o);
					sep = ",";
				}
				sb.append(']');
			} else {
				sb.append('"');
				for (char c : v.toString().toCharArray()) {
					if (c == '"' || c == '\\')
						sb.append('\\').append(c);
					else if (c < 0x20)
						sb.append(String.format("\\u%04x", (int) c));
					else
						sb.append(c);
				}
				sb.append('"');
			}
		}
	}
}
