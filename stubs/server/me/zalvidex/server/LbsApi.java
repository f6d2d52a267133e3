// Part of the API server stand-in (see ApiServer): v2/lbs.
package me.zalvidex.server;

import me.zalvidex.server.ApiServer.Reply;

class LbsApi implements ApiServer.Api {

	private final Store store;

	LbsApi(Store store) {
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
