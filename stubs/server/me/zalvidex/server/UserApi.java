// Part of the API server stand-in (see ApiServer): v2/user.
package me.zalvidex.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.zalvidex.server.ApiServer.Reply;

class UserApi implements ApiServer.Api {

	/** The most photos an album holds. */
	static final int ALBUM_MAX = 30;

	private final Store store;
	private final SecureRandom random = new SecureRandom();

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
		case "checkPhone":
			// st 0: the phone is free; st 1: it is registered.
			return store.byPhone(r.get("phone").trim()) == null ? Reply.ok(null) : Reply.fail(1);
		case "sendActivedCode":
			return sendCode(r);
		case "checkActivedCode":
			return Reply.fail(checkCode(r));
		case "resetPass":
			return resetPassword(r);
		case "setPwd":
			return setPassword(r);
		case "getUserDetail":
			return userDetail(r);
		case "updateProfile":
			return updateProfile(r);
		case "addPhoto":
			return addPhoto(r);
		case "updateAvatar":
		case "updateProfileTop":
		case "clearProfileTop":
		case "delPhoto":
			return photoAct(act, r);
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
		account.uris = account.photo;	// the avatar is the album's first photo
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

	/** Makes a six-digit code for the phone and "sends" it: the server prints it on its output. */
	private Reply sendCode(Request r) {
		String phone = r.get("phone").trim();
		if (phone.isEmpty()) {
			return Reply.fail(1);
		}
		String code = String.format("%06d", random.nextInt(1000000));
		store.codes.put(phone, new Store.Code(code, Store.now()));
		System.out.println("SMS to " + phone + ": your code is " + code);
		return Reply.ok(null);
	}

	/** 0: the code sent to the phone; 1: that code, expired; 2: no such code. */
	private int checkCode(Request r) {
		Store.Code code = store.codes.get(r.get("phone").trim());
		if (code == null || !code.code.equals(r.get("activedCode").trim())) {
			return 2;
		}
		return Store.now() - code.sentAt > Store.CODE_SECONDS ? 1 : 0;
	}

	private Reply resetPassword(Request r) {
		int st = checkCode(r);
		Store.Account account = store.byPhone(r.get("phone").trim());
		if (st == 0 && (account == null || r.get("password").isEmpty())) {
			st = 3;
		}
		if (st != 0) {
			return Reply.fail(st);
		}
		account.password = r.get("password");
		store.codes.remove(account.phone);
		return Reply.ok(null);
	}

	/** The app reads msg whatever st is: "1" for done, so every answer carries a msg. */
	private Reply setPassword(Request r) {
		Store.Account account = store.byToken(r.get("token"));
		if (account == null) {
			return new Reply(8, "0");
		}
		if (!account.phone.equals(r.get("phone").trim()) || !account.password.equals(r.get("oldPass"))
				|| r.get("newPass").isEmpty()) {
			return new Reply(1, "0");
		}
		account.password = r.get("newPass");
		return Reply.ok("1");
	}

	/** A user's profile; the avatar as a full address, the phone only to the user itself. */
	private Reply userDetail(Request r) throws Reply {
		Store.Account me = r.user();
		Store.Account account = store.accounts.get(r.getLong("uid"));
		if (account == null) {
			return Reply.fail(1);
		}
		JsonObject json = ApiServer.GSON.toJsonTree(account).getAsJsonObject();
		json.addProperty("photo", store.fileServer() + account.photo);
		if (account != me) {
			json.remove("phone");
		}
		return Reply.ok(json);
	}

	private Reply updateProfile(Request r) throws Reply {
		Store.Account me = r.user();
		if (r.get("name").trim().isEmpty()) {
			return Reply.fail(1);
		}
		me.name = r.get("name");
		me.sg = r.get("sg");
		me.interest = r.get("interest");
		me.des = r.get("des");
		return Reply.ok(null);
	}

	private static List<String> album(Store.Account account) {
		List<String> photos = new ArrayList<String>(Arrays.asList(account.uris.split(";")));
		photos.remove("");
		return photos;
	}

	/** Stores the upload as a new album photo, first after the avatar; msg is its path. */
	private Reply addPhoto(Request r) throws Reply {
		Store.Account me = r.user();
		byte[] file = r.files.get("_file");
		List<String> photos = album(me);
		if (file == null || photos.size() >= ALBUM_MAX) {
			return Reply.fail(1);
		}
		String path = store.saveFile("img/u", file, ".jpg");
		photos.add(0, path);
		me.uris = String.join(";", photos);
		return Reply.ok(path);
	}

	/** An act on one album photo, given as the address the app shows (file server + path). */
	private Reply photoAct(String act, Request r) throws Reply {
		Store.Account me = r.user();
		String url = r.get("photo");
		String path = url.startsWith(store.fileServer()) ? url.substring(store.fileServer().length()) : url;
		List<String> photos = album(me);
		if (!photos.contains(path)) {
			return Reply.fail(1);
		}
		switch (act) {
		case "updateAvatar":
			me.photo = path;
			break;
		case "updateProfileTop":
			me.tops = store.fileServer() + path;
			break;
		case "clearProfileTop":
			if (!me.tops.equals(store.fileServer() + path)) {
				return Reply.fail(1);
			}
			me.tops = "";
			break;
		default:	// delPhoto: any but the avatar
			if (path.equals(me.photo)) {
				return Reply.fail(1);
			}
			photos.remove(path);
			me.uris = String.join(";", photos);
			if (me.tops.equals(store.fileServer() + path)) {
				me.tops = "";
			}
		}
		return Reply.ok(null);
	}

	/** A page (start, length) of the logged-in users where the user looks (info.OlUser). */
	private Reply listOlUsers(Request r) throws Reply {
		List<Store.Account> here = store.onlineInScope(r.user());
		List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
		int start = Math.max(0, r.getInt("start"));
		for (int i = start; i < here.size() && i < start + r.getInt("length"); i++) {
			page.add(ChatApi.olUser(here.get(i)));
		}
		return Reply.ok(page);
	}
}
