// Part of the API server stand-in (see ApiServer): v2/tieba.
package me.zalvidex.server;

import me.zalvidex.server.ApiServer.Reply;

class TiebaApi implements ApiServer.Api {

	private final Store store;

	TiebaApi(Store store) {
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
