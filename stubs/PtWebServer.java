// Stand-in for the PT-WEB server that MinerdAPP_Color talks to; it is not that server.
// It serves under /PT-WEB the six GETs that the program sends and answers JSON with the keys that it reads.
// Users come from users.txt beside this file; devices are kept in memory by MAC.
// Start: java stubs/PtWebServer.java [port]   (8080 by default)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each request's query is URL-decoded into a map, the /PT-WEB prefix is cut from the path, and
 * answer picks the reply under a lock on devices. A null reply becomes a 404 with no body; any
 * other reply becomes a 200 whose map toJson writes as flat JSON of strings and booleans. Login
 * gives checkBox 1 for an unbound mac, 2 for one bound to this user and 3 for another user's.
 * Active binds a MAC only for a known user who owns it or finds it free.
 */
public class PtWebServer {

	record User(String id, String name, String password, String address) {
	}

	static class Device {
		String userid, hardDisk, boxSerial, register, run = "";
	}

	static final Map<String, User> users = new HashMap<>();// 用户名 -> 用户
	static final Map<String, Device> devices = new HashMap<>();// MAC -> 设备

	public static void main(String[] args) throws IOException {
		Path file = Path.of(System.getProperty("jdk.launcher.sourcefile")).resolveSibling("users.txt");
		for (String line : Files.readAllLines(file)) {
			String[] f = line.trim().split("\\s+");
			if (f.length == 4 && !f[0].startsWith("#")) {
				users.put(f[1], new User(f[0], f[1], f[2], f[3]));
			}
		}
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/PT-WEB/", PtWebServer::handle);
		server.start();
		System.out.println("PT-WEB stand-in on http://localhost:" + port + "/PT-WEB");
	}

	static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> q = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
					eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		String path = exchange.getRequestURI().getPath().substring("/PT-WEB".length());
		System.out.println(path + " " + q);
		Map<String, Object> json;
		synchronized (devices) {
			json = answer(path, q);
		}
		byte[] body = json == null ? new byte[0] : toJson(json).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(json == null ? 404 : 200, json == null ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	static Map<String, Object> answer(String path, Map<String, String> q) {
		Map<String, Object> json = new LinkedHashMap<>();
		String userid = q.getOrDefault("USERID", "");
		Device device = devices.get(q.get("MAC"));
		// a device is seen and changed only by the user it is bound to
		Device own = device != null && device.userid.equals(userid) ? device : null;
		switch (path) {
		case "/loginappli/veifys": {
			User user = users.get(q.get("username"));
			boolean login = user != null && user.password().equals(q.get("password"));
			Device bound = devices.get(q.get("mac"));
			json.put("login", login);
			json.put("userid", login ? user.id() : "");
			json.put("checkBox", !login ? "" : bound == null ? "1" : bound.userid.equals(user.id()) ? "2" : "3");
			return json;
		}
		case "/machineappli/active":
			if (byId(userid) != null && (device == null || own != null)) {
				own = new Device();
				own.userid = userid;
				own.register = q.getOrDefault("Register_Status", "");
				own.hardDisk = q.getOrDefault("Hard_Disk_Serial_Number", "");
				own.boxSerial = q.getOrDefault("Machinebox_Serial_Number", "");
				devices.put(q.get("MAC"), own);
			}
			return info(own);
		case "/machineappli/getinfo":
			return info(own);
		case "/machineappli/run":
		case "/machineappli/stop":
		case "/loginappli/logout":
			if (own != null) {
				own.run = q.getOrDefault("Run_Status", "");
			}
			if (path.equals("/loginappli/logout")) {
				json.put("logout", "true");
			} else {
				json.put("msg", path.equals("/machineappli/run") ? "设备运行" : "设备停止");
			}
			return json;
		default:
			return null;
		}
	}

	// the device as the program reads it; every key empty for a device that is not the user's
	static Map<String, Object> info(Device d) {
		Map<String, Object> json = new LinkedHashMap<>();
		json.put("address", d == null ? "" : byId(d.userid).address());
		json.put("Hard_Disk_Serial_Number", d == null ? "" : d.hardDisk);
		json.put("Register_Status", d == null ? "" : d.register);
		json.put("Run_Status", d == null ? "" : d.run);
		json.put("Machinebox_Serial_Number", d == null ? "" : d.boxSerial);
		return json;
	}

	static User byId(String id) {
		return users.values().stream().filter(u -> u.id().equals(id)).findFirst().orElse(null);
	}

	static String toJson(Map<String, Object> json) {
		StringBuilder sb = new StringBuilder("{");
		for (Map.Entry<String, Object> e : json.entrySet()) {
			Object v = e.getValue();
			String value = v instanceof Boolean ? v.toString()
					: "\"" + v.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
			sb.append(sb.length() > 1 ? "," : "").append('"').append(e.getKey()).append("\":").append(value);
		}
		return sb.append('}').toString();
	}
}
