// Part of the API server stand-in (see ApiServer): v2/user.
package me.zalvidex.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zalvidex.server.ApiServer.Reply;

class UserApi implements ApiServer.Api {

	private final Store store;

	UserApi(Store store) {
		this.store = store;
	}

	@Override
	public Reply handle(String act, Request r) throws Reply {
		switch (act) {
		case "register":
			return register(r);
		case "login":
			return login(r);
		case "listOlUsers":
			return listOlUsers(r);
		default:
			return Reply.fail(404);
		}
	}

	private Reply register(Request r) {
		String phone = r.get("phone").trim();
		byte[] photo = r.files.get("headPhoto");
		if (phone.isEmpty() || r.get("password").isEmpty() || store.byPhone(phone) != null || photo == null) {
			return Reply.fail(1);
		}
		Store.Account account = new Store.Account();
		account.uid = store.nextId();
		account.phone = phone;
		account.password = r.get("password");
		account.name = r.get("name");
		account.sg = r.get("sg");
		account.gender = r.getInt("gender");
		account.status = r.getInt("status");
		account.lg = r.getInt("lg");
		account.lt = r.getInt("lt");
		account.ct_time = Store.now();
		account.photo = store.saveFile("img/u", photo, ".jpg");
		account.token = store.newToken();
		store.accounts.put(account.uid, account);
		return Reply.ok(account.withToken());
	}

	private Reply login(Request r) {
		Store.Account account = store.byPhone(r.get("phone").trim());
		if (account == null || !account.password.equals(r.get("password"))) {
			return Reply.fail(1);
		}
		account.token = store.newToken();
		return Reply.ok(account.withToken());
	}

	/** A page (start, length) of the logged-in users where the user looks (info.OlUser). */
	private Reply listOlUsers(Request r) throws Reply {
		List<Store.Account> here = store.onlineInScope(r.user());
		List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
		int start = Math.max(0, r.getInt("start"));
		for (int i = start; i < here.size() && i < start + r.getInt("length"); i++) {
			Store.Account account = here.get(i);
			Map<String, Object> user = new HashMap<String, Object>();
			user.put("uid", account.uid);
			user.put("name", account.name);
			user.put("photo", account.photo);
			user.put("sg", account.sg);
			user.put("gender", account.gender);
			user.put("st", account.status);
			page.add(user);
		}
		return Reply.ok(page);
	}
}
