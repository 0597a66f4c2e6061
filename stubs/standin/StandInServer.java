// Stand-in for the SDK maker's stats and ad servers, which can't be had here: one small HTTP
// server on a port of this machine, for running and testing the SDK. It keeps the stats it
// accepts and those it refuses, and the ads' show and video_complete requests, and prints a line
// for each request.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stats, at /stat3.php: a request whose app_id is this server's and whose sign is the MD5 of its
 * data and the app key is recorded in {@link #stats} and answered error_code 0; any other is
 * counted in {@link #refusedStats} and answered 1001.
 * <p>
 * Ads, at /api.php, by the request's "f": load_ad offers the first ad of the ads folder (an image
 * named after its app's package, with or without .png) whose package is not installed, its image
 * served at /ads/&lt;MD5 of the bytes at start&gt;, and .png if the file has it; sequence answers
 * the network order; show and video_complete are recorded in {@link #adRequests}; check_video
 * permits while the user's completed videos are under the cap.
 */
public class StandInServer {
	public static final int LOGIN_ERROR = 1001;

	public final List<JSONObject> stats = Collections.synchronizedList(new ArrayList<JSONObject>());
	public final List<JSONObject> refusedStats = Collections.synchronizedList(new ArrayList<JSONObject>());
	public final List<JSONObject> adRequests = Collections.synchronizedList(new ArrayList<JSONObject>());

	private final HttpServer _server;
	private final String _appId;
	private final String _appKey;
	private final String[] _sequence;
	private final int _videoCap;
	/** package to the MD5 name of its image, and that name to the file, read at start */
	private final Map<String, String> _adNames = new LinkedHashMap<String, String>();
	private final Map<String, File> _adFiles = new HashMap<String, File>();
	private final Map<String, Integer> _completedVideos = new HashMap<String, Integer>();

	public StandInServer(int port, String appId, String appKey, File adsFolder, String[] sequence, int videoCap) throws Exception {
		_appId = appId;
		_appKey = appKey;
		_sequence = sequence;
		_videoCap = videoCap;
		File[] files = adsFolder == null ? null : adsFolder.listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File file : files) {
				String app = file.getName().replaceFirst("\\.png$", "");
				String name = md5(Files.readAllBytes(file.toPath())) + file.getName().substring(app.length());
				_adNames.put(app, name);
				_adFiles.put(name, file);
			}
		}
		_server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		_server.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (Throwable t) {
				t.printStackTrace();
				reply(exchange, 500, new byte[0]);
			}
		});
	}

	public void start() {
		_server.start();
	}

	public void stop() {
		_server.stop(0);
	}

	/** The URL of a path on this server, such as url("/stat3.php"). */
	public String url(String path) {
		return "http://127.0.0.1:" + _server.getAddress().getPort() + path;
	}

	private void handle(HttpExchange exchange) throws Exception {
		String path = exchange.getRequestURI().getPath();
		String body = new String(readAll(exchange.getRequestBody()), "UTF-8");
		File image = path.startsWith("/ads/") ? _adFiles.get(path.substring(5)) : null;
		if (path.equals("/stat3.php")) {
			reply(exchange, 200, handleStats(body).toString().getBytes("UTF-8"));
		} else if (path.equals("/api.php")) {
			reply(exchange, 200, handleAds(new JSONObject(body)).toString().getBytes("UTF-8"));
		} else if (image != null) {
			System.out.println("stand-in server: image " + path);
			reply(exchange, 200, Files.readAllBytes(image.toPath()));
		} else {
			System.out.println("stand-in server: not found " + path);
			reply(exchange, 404, new byte[0]);
		}
	}

	private JSONObject handleStats(String body) throws Exception {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int index = pair.indexOf('=');
			if (index > 0) {
				form.put(pair.substring(0, index), URLDecoder.decode(pair.substring(index + 1), "UTF-8"));
			}
		}
		String data = form.get("data");
		System.out.println("stand-in server: stats " + data);
		JSONObject request = new JSONObject(data == null ? "{}" : data);
		boolean valid = data != null && _appId.equals(request.optString("app_id"))
				&& md5((data + _appKey).getBytes("UTF-8")).equals(form.get("sign"));
		(valid ? stats : refusedStats).add(request);
		return new JSONObject().put("error_code", valid ? 0 : LOGIN_ERROR);
	}

	private JSONObject handleAds(JSONObject request) throws Exception {
		System.out.println("stand-in server: ads " + request);
		String f = request.optString("f");
		String userId = request.optString("userid");
		JSONObject answer = new JSONObject();
		if (f.equals("load_ad")) {
			List<Object> installed = new ArrayList<Object>();
			JSONArray apps = request.optJSONArray("apps");
			for (int i = 0; apps != null && i < apps.length(); i++) {
				installed.add(apps.get(i));
			}
			for (Map.Entry<String, String> ad : _adNames.entrySet()) {
				if (!installed.contains(ad.getKey())) {
					return answer.put("error_code", 0).put("ads", new JSONObject()
							.put("src_url", url("/ads/" + ad.getValue()))
							.put("redirect_url", "market://details?id=" + ad.getKey()));
				}
			}
			return answer.put("error_code", 1);
		} else if (f.equals("sequence")) {
			return answer.put("sequence", new JSONArray(Arrays.asList(_sequence)));
		} else if (f.equals("show") || f.equals("video_complete")) {
			adRequests.add(request);
			if (f.equals("video_complete")) {
				synchronized (_completedVideos) {
					Integer count = _completedVideos.get(userId);
					_completedVideos.put(userId, count == null ? 1 : count + 1);
				}
			}
			return answer.put("error_code", 0);
		} else if (f.equals("check_video")) {
			synchronized (_completedVideos) {
				Integer count = _completedVideos.get(userId);
				return answer.put("permit", (count == null ? 0 : count) < _videoCap ? 1 : 0);
			}
		}
		return answer.put("error_code", 1);
	}

	private static void reply(HttpExchange exchange, int status, byte[] body) throws java.io.IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream output = exchange.getResponseBody();
		output.write(body);
		output.close();
	}

	private static byte[] readAll(InputStream input) throws java.io.IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = input.read(buffer)) > 0) {
			output.write(buffer, 0, count);
		}
		return output.toByteArray();
	}

	private static String md5(byte[] data) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	/**
	 * Runs the server until it is stopped: PORT APP_ID APP_KEY ADS_FOLDER SEQUENCE VIDEO_CAP, the
	 * sequence comma-separated, as in "8080 1001 secret stubs/ads jalrotra,admob 5".
	 */
	public static void main(String[] args) throws Exception {
		if (args.length != 6) {
			System.err.println("usage: StandInServer PORT APP_ID APP_KEY ADS_FOLDER SEQUENCE VIDEO_CAP");
			System.exit(2);
		}
		StandInServer server = new StandInServer(Integer.parseInt(args[0]), args[1], args[2],
				new File(args[3]), args[4].split(","), Integer.parseInt(args[5]));
		server.start();
		System.out.println("stand-in server at " + server.url("/") + " (stats: stat3.php, ads: api.php)");
	}
}
