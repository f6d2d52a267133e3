// Stand-in for the app's API server (http://api.server.example/v2/...) and its file server: a small
// HTTP server on 127.0.0.1 that speaks the app's protocol over its own in-memory storage (Store).
// The app reaches it through the http.proxyHost/http.proxyPort system properties, so requests
// arrive with absolute URIs and are routed by host and path. Other hosts get 404.
package me.zalvidex.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class ApiServer {

	static final String API_HOST = "api.server.example";
	static final String FILE_HOST = "files.server.example";
	static final Gson GSON = new Gson();

	public Store store;
	/** While set, every request fails with 503, as if the server were down. */
	public volatile boolean down;
	/** While set, every request is answered with this page (200, text/html), as a proxy's error page. */
	public volatile String page;
	private final HttpServer http;
	private final Map<String, Api> apis = new HashMap<String, Api>();

	public ApiServer(Store store) throws IOException {
		use(store);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.setExecutor(Executors.newCachedThreadPool());
		http.createContext("/", this::serve);
	}

	/**
	 * Starts a server with the seed data and points this JVM's HTTP clients at it.
	 */
	public static ApiServer startForApp() throws IOException {
		ApiServer server = new ApiServer(Store.seeded());
		server.http.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		return server;
	}

	/** Serves from store from now on. */
	public synchronized void use(Store store) {
		this.store = store;
		apis.put("/v2/user", new UserApi(store));
		apis.put("/v2/sys", new SysApi(store));
		apis.put("/v2/lbs", new LbsApi(store));
		ChatApi chat = new ChatApi(store);
		apis.put("/v2/chat", chat);
		apis.put("/v2/ls", (act, request) -> chat.listen(request));
		apis.put("/v2/footprint", new FootprintApi(store));
		apis.put("/v2/tieba", new TiebaApi(store));
	}

	/** Back to the seed data only. */
	public void reset() throws IOException {
		down = false;
		page = null;
		use(Store.seeded());
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			URI uri = exchange.getRequestURI();
			String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
			if (host != null && host.contains(":")) {
				host = host.substring(0, host.indexOf(':'));
			}
			String path = uri.getPath();
			if (down) {
				send(exchange, 503, "text/plain", null);
				return;
			}
			String page = this.page;
			if (page != null) {
				send(exchange, 200, "text/html", page.getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (FILE_HOST.equals(host)) {
				byte[] file = this.store.file(path);
				send(exchange, file == null ? 404 : 200, "application/octet-stream", file);
				return;
			}
			Api api;
			Store store;
			synchronized (this) {
				api = API_HOST.equals(host) ? apis.get(path) : null;
				store = this.store;
			}
			if (api == null || !"POST".equals(exchange.getRequestMethod())) {
				send(exchange, 404, "text/plain", null);
				return;
			}
			Request request = Request.parse(store, exchange.getRequestHeaders().getFirst("Content-Type"),
					readAll(exchange.getRequestBody()));
			Reply reply;
			try {
				synchronized (store) {
					reply = api.handle(request.get("act"), request);
				}
			} catch (Reply r) {
				reply = r;
			}
			Map<String, Object> envelope = new LinkedHashMap<String, Object>();
			envelope.put("st", reply.st);
			envelope.put("msg", reply.msg);
			send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", null);
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		if (body == null || body.length == 0) {
			exchange.sendResponseHeaders(status, -1);
		} else {
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** One endpoint (v2/user, v2/sys...): answers an act. */
	interface Api {
		Reply handle(String act, Request request) throws Reply;
	}

	/** The reply to a request: st and msg of the envelope. Thrown to end a request early. */
	static class Reply extends Exception {
		final int st;
		final String msg;

		Reply(int st, String msg) {
			super(null, null, false, false);
			this.st = st;
			this.msg = msg;
		}

		/** st 0; a payload other than a String goes as JSON text. */
		static Reply ok(Object payload) {
			return new Reply(0, payload == null || payload instanceof String ? (String) payload : GSON.toJson(payload));
		}

		static Reply fail(int st) {
			return new Reply(st, null);
		}
	}
}
