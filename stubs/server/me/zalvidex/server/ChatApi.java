// Part of the API server stand-in (see ApiServer): v2/chat.
package me.zalvidex.server;

import me.zalvidex.server.ApiServer.Reply;

class ChatApi implements ApiServer.Api {

	private final Store store;

	ChatApi(Store store) {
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
