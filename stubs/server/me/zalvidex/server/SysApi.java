// Part of the API server stand-in (see ApiServer): v2/sys.
package me.zalvidex.server;

import java.util.HashMap;
import java.util.Map;

import me.zalvidex.server.ApiServer.Reply;

class SysApi implements ApiServer.Api {

	private final Store store;

	SysApi(Store store) {
		this.store = store;
	}

	@Override
	public Reply handle(String act, Request r) throws Reply {
		switch (act) {
		case "getstart":
			// Every value is JSON text of its own: the app reads a map of strings.
			Map<String, String> start = new HashMap<String, String>();
			start.put("version", ApiServer.GSON.toJson(store.version));
			start.put("filesrv", store.fileServer());
			return Reply.ok(start);
		default:
			return Reply.fail(404);
		}
	}
}
