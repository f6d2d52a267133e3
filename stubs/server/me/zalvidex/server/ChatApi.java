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
		case "addBlock":
			return addBlock(r);
		default:
			return Reply.fail(404);
		}
	}

	/** A user blocks another (the block action of a profile screen). */
	private Reply addBlock(Request r) throws Reply {
		Store.Account me = r.user();
		long uid = r.getLong("blockUid");
		if (uid == me.uid || !store.accounts.containsKey(uid)) {
			return Reply.fail(1);
		}
		me.blocked.add(uid);
		return Reply.ok(null);
	}
}
