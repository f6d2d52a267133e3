// Part of the API server stand-in (see ApiServer): v2/footprint.
package me.zalvidex.server;

import me.zalvidex.server.ApiServer.Reply;

class FootprintApi implements ApiServer.Api {

	private final Store store;

	FootprintApi(Store store) {
		this.store = store;
	}

	@Override
	public Reply handle(String act, Request r) throws Reply {
		switch (act) {
		default:
			return Reply.fail(404);
		}
	}
}
