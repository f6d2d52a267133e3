// Part of the API server stand-in (see ApiServer): one parsed form or multipart request.
package me.zalvidex.server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

class Request {

	final Map<String, String> params = new HashMap<String, String>();
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final Store store;

	private Request(Store store) {
		this.store = store;
	}

	static Request parse(Store store, String contentType, byte[] body) {
		Request request = new Request(store);
		if (contentType != null && contentType.startsWith("multipart/form-data")) {
			request.parseMultipart(contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].trim(), body);
		} else {
			for (String pair : new String(body, StandardCharsets.US_ASCII).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					request.params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
				}
			}
		}
		return request;
	}

	private static String decode(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	private void parseMultipart(String boundary, byte[] body) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.US_ASCII);
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			int partStart = start + delimiter.length + 2;	// past CRLF
			int next = indexOf(body, delimiter, partStart);
			if (next < 0) {
				break;
			}
			byte[] part = Arrays.copyOfRange(body, partStart, next - 2);	// less CRLF
			int headerEnd = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII), 0);
			String headers = new String(part, 0, headerEnd, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(part, headerEnd + 4, part.length);
			String name = attribute(headers, "name");
			if (attribute(headers, "filename") != null) {
				files.put(name, content);
			} else {
				params.put(name, new String(content, StandardCharsets.UTF_8));
			}
			start = next;
		}
	}

	private static String attribute(String headers, String key) {
		int at = headers.indexOf("; " + key + "=\"");
		if (at < 0) {
			return null;
		}
		int from = at + key.length() + 4;
		return headers.substring(from, headers.indexOf('"', from));
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	String get(String name) {
		String value = params.get(name);
		return value == null ? "" : value;
	}

	long getLong(String name) {
		try {
			return Long.parseLong(get(name).trim());
		} catch (NumberFormatException e) {
			return 0L;
		}
	}

	int getInt(String name) {
		return (int) getLong(name);
	}

	/** The user whose token came with the request; st 8 when the token is unknown. */
	Store.Account user() throws ApiServer.Reply {
		Store.Account account = store.byToken(get("token"));
		if (account == null) {
			throw ApiServer.Reply.fail(8);
		}
		return account;
	}
}
