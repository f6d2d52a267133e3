/*
 * Turns typed Java calls into form POSTs against one remote server, covering users, chat rooms and
 * messages, tieba posts and comments, footprints, POIs and start-up settings. Every call takes the
 * same path. It builds a String map with an "act" key plus a token and other parameters, sends it
 * through HttpUtil on the one AndroidHttpClient this object owns, and parses the body into a
 * Response with JsonUtil. It then branches on the Response's st field. When st is 0, the msg text
 * is parsed a second time into the domain type. When st is 8 and the method was given an Activity,
 * forceLogout ends the session, while any other outcome gives null or false, so callers can't tell
 * one kind of failure from another.
 */
package me.zalvidex.api;

import android.app.Activity;
import android.content.Intent;
import android.net.http.AndroidHttpClient;
import android.text.TextUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import me.zalvidex.StartActivity;
import me.zalvidex.ZzlApp;
import me.zalvidex.info.ChatRoom;
import me.zalvidex.info.Footprint;
import me.zalvidex.info.FootprintComment;
import me.zalvidex.info.FootprintLaud;
import me.zalvidex.info.FootprintMessage;
import me.zalvidex.info.FpHomeResponse;
import me.zalvidex.info.HomeResponse;
import me.zalvidex.info.HomeResponseString;
import me.zalvidex.info.Message;
import me.zalvidex.info.OlUser;
import me.zalvidex.info.Poi;
import me.zalvidex.info.Response;
import me.zalvidex.info.Tieba;
import me.zalvidex.info.TiebaCategory;
import me.zalvidex.info.TiebaComment;
import me.zalvidex.info.User;
import me.zalvidex.service.ChatService;
import me.zalvidex.service.FyService;

/**
 * An instance keeps one HTTP client for its whole life: build it with a user agent, make any
 * number of the blocking calls below on it, then release it.
 */
public class ApiClient {
	
	/**
	 * Every request method shares this client; the constructor creates it, and only close releases
	 * it.
	 */
	private AndroidHttpClient httpClient;
	
	public ApiClient(String userAgent) {
		// newInstance sends the given string as the User-Agent header on every request made
		// through this client.
		httpClient = AndroidHttpClient.newInstance(userAgent);
	}
	
	public void close() {
		// Shuts down the client's connection manager, and nothing here reopens it, so this must be
		// the last call made on the instance.
		httpClient.close();
	}

	// 用户 ------------------
	public User register(User user) {
		// Each profile field is sent as a string, and numbers go through String.valueOf, so a
		// gender of 1 is sent as "1". Null strings such as a missing sg are still put into the map
		// as null; what HttpUtil does with them is up to HttpUtil.
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "register");
		map.put("name", user.name);
		map.put("sg", user.sg);
		map.put("password", user.password);
		map.put("phone", user.phone);
		map.put("gender", String.valueOf(user.gender));
		map.put("status", String.valueOf(user.status));
		map.put("lg", String.valueOf(user.lg));
		map.put("lt", String.valueOf(user.lt));

		String responseContent;
		// With a photo path, the request becomes a multipart upload that carries the file under
		// the field name headPhoto. Without one, the same map is sent as a plain form. Both
		// branches return the raw body text.
		if (user.photo != null)
			responseContent = HttpUtil.postFileWithField(httpClient, "http://api.server.example/v2/user", map, new File(user.photo), "headPhoto");
		else
			responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/user", map);
		// TextUtils.isEmpty treats null and "" alike, so a failed request and an empty reply both
		// end here with null.
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response == null)
				return null;
			// Only st 0 is handled. register takes no Activity, so an st of 8 here can't force a
			// logout and just returns null.
			switch (response.st) {
			case 0:
				// msg holds a second JSON document, the new user, which is parsed apart from the
				// outer Response.
				User newUser = JsonUtil.fromJson(response.msg, User.class);
				if (newUser != null)
					return newUser;
				break;
			}
			return null;
		}
	}
	
	public User login(User user) {
		// Sends only phone and password, with no token. Like register, it takes no Activity, so no
		// st value ever triggers forceLogout from here.
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "login");
		map.put("password", user.password);
		map.put("phone", user.phone);
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/user", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response == null)
				return null;
			switch (response.st) {
			case 0:
				User loggedInUser = JsonUtil.fromJson(response.msg, User.class);
				if (loggedInUser != null)
					return loggedInUser;
				break;
			}
			return null;
		}
	}
	
	/**
	 * Looks up a user by uid with the caller's token. Any st other than 0, including 8, gives null
	 * without logging out, because there is no Activity to pass to forceLogout.
	 */
	public User getUserDetail(String token, long uid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "getUserDetail");
		map.put("token", token);
		map.put("uid", String.valueOf(uid));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/user", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response == null)
				return null;
			switch (response.st) {
			case 0:
				User newUser = JsonUtil.fromJson(response.msg, User.class);
				if (newUser != null)
					return newUser;
				break;
			}
			return null;
		}
	}
	
	/**
	 * Only name, sg, interest and des are taken from the User; its other fields are not sent by
	 * this call.
	 */
	public boolean updateProfile(Activity activity, String token, User user) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "updateProfile");
		map.put("token", token);
		map.put("name", user.name);
		map.put("sg", user.sg);
		map.put("interest", user.interest);
		map.put("des", user.des);
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/user", map);
		if (!TextUtils.isEmpty(responseContent)) {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				// st 0 returns true. st 8 calls forceLogout and then falls through to false, so
				// callers get false both for a failure and for a forced logout. Most
				// Activity-taking boolean methods below repeat this pattern.
				switch (response.st) {
				case 0:
					return true;
				case 8:
					forceLogout(activity);
					break;
				}
			}
		}
		return false;
	}
	
	/**
	 * Posts to the chat endpoint, not the user one. Without an Activity, st 8 can't log out and
	 * just gives false.
	 */
	public boolean blockUser(String token, long blockUid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "addBlock");
		map.put("token", token);
		map.put("blockUid", String.valueOf(blockUid));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/chat", map);
		if (TextUtils.isEmpty(responseContent)) {
			return false;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response == null)
				return false;
			switch (response.st) {
			case 0:
				return true;
			}
			return false;
		}
	}
	
	/**
	 * Parses msg with JsonUtil.onlineUserListType, the same list type the online-user calls use. A
	 * null return covers an empty body, unparseable JSON, a non-zero st and a null list from
	 * fromJsonList alike.
	 */
	public List<OlUser> listBlockedUsers(String token) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "listBlockUsers");
		map.put("token", token);
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/chat", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					List<OlUser> userList = JsonUtil.fromJsonList(response.msg, JsonUtil.onlineUserListType);
					if (userList != null)
						return userList;
					break;
				}
			}
			return null;
		}
	}
	
	/**
	 * photo goes into the form as plain text, not as a file. uploadPhoto is the method here that
	 * sends file bytes, and it hands back msg as a string.
	 */
	public boolean updateAvatar(Activity activity, String token, String photo) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "updateAvatar");
		map.put("token", token);
		map.put("photo", photo);
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/user", map);
		if (!TextUtils.isEmpty(responseContent)) {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					return true;
				case 8:
					forceLogout(activity);
					break;
				}
			}
		}
		return false;
	}
	
	/**
	 * Same request shape and true/false/logout handling as updateAvatar; only the act value
	 * differs, and photo is again sent as text.
	 */
	public boolean updateProfileTop(Activity activity, String token, String photo) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "updateProfileTop");
		map.put("token", token);
		map.put("photo", photo);
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/user", map);
		if (!TextUtils.isEmpty(responseContent)) {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					return true;
				case 8:
					forceLogout(activity);
					break;
				}
			}
		}
		return false;
	}
	
	/**
	 * Sends token and photo just as updateProfileTop does; only the act value differs, and the
	 * same result handling follows.
	 */
	public boolean clearProfileTop(Activity activity, String token, String photo) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "clearProfileTop");
		map.put("token", token);
		map.put("photo", photo);
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/user", map);
		if (!TextUtils.isEmpty(responseContent)) {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					return true;
				case 8:
					forceLogout(activity);
					break;
				}
			}
		}
		return false;
	}
	
	/**
	 * Sends act delPhoto with the photo string and returns true only when st is 0.
	 */
	public boolean deletePhoto(Activity activity, String token, String photo) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "delPhoto");
		map.put("token", token);
		map.put("photo", photo);
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/user", map);
		if (!TextUtils.isEmpty(responseContent)) {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					return true;
				case 8:
					forceLogout(activity);
					break;
				}
			}
		}
		return false;
	}
	
	/**
	 * Uses HttpUtil.postFileUpload, which takes the map and one File with no caller-chosen field
	 * name, unlike the postFileWithField calls in register and addChatRoom.
	 */
	public String uploadPhoto(Activity activity, String token, File file) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "addPhoto");
		map.put("token", token);
		String responseContent = HttpUtil.postFileUpload(httpClient, "http://api.server.example/v2/user", map, file);
		if (!TextUtils.isEmpty(responseContent)) {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					// On success the msg string itself is the result, returned without further
					// parsing.
					return response.msg;
				case 8:
					forceLogout(activity);
					break;
				}
			}
		}
		return null;
	}
	
	/**
	 * The User argument carries the old password in sg and the new one in password, so both must
	 * be filled in before the call; phone and token are sent along with them.
	 */
	public String changePassword(User user) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "setPwd");
		map.put("phone", user.phone);
		map.put("token", user.token);
		map.put("oldPass", user.sg);
		map.put("newPass", user.password);
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/user", map);
		// Three kinds of result: null for an empty body, msg trimmed of outer whitespace when the
		// body parses into a Response whatever its st, and the raw body when it doesn't parse. A
		// non-null result is therefore not a sign of success by itself.
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null)
				return response.msg.trim();
		}
		return responseContent;
	}
	
	/**
	 * Hands back the parsed Response so the caller reads st and msg itself. The code goes under
	 * the key activedCode. There is no empty-body check before parsing, so what an empty reply
	 * gives depends on JsonUtil.fromJson.
	 */
	public Response resetPassword(String activationCode, String phone, String password) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "resetPass");
		map.put("phone", phone);
		map.put("password", password);
		map.put("activedCode", activationCode);
		return JsonUtil.fromJson(HttpUtil.postForm(httpClient, "http://api.server.example/v2/user", map), Response.class);
	}
	
	/**
	 * Needs only the phone number and no token. The Response is returned unchanged for the caller
	 * to branch on.
	 */
	public Response sendActivationCode(String phone) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "sendActivedCode");
		map.put("phone", phone);
		return JsonUtil.fromJson(HttpUtil.postForm(httpClient, "http://api.server.example/v2/user", map), Response.class);
	}
	
	/**
	 * Sends the code together with the phone it was sent for, under the same activedCode key that
	 * resetPassword uses, and returns the Response without inspecting it.
	 */
	public Response checkActivationCode(String activationCode, String phone) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "checkActivedCode");
		map.put("phone", phone);
		map.put("activedCode", activationCode);
		return JsonUtil.fromJson(HttpUtil.postForm(httpClient, "http://api.server.example/v2/user", map), Response.class);
	}
	
	/**
	 * Gives null for an empty body or st 8, and the raw body text when parsing fails or st matches
	 * neither handled case. A caller must therefore look at the returned text, not just test for
	 * null.
	 */
	public String checkPhoneRegistered(String phone) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "checkPhone");
		map.put("phone", phone);
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/user", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response == null)
				return responseContent;
			switch (response.st) {
			case 0:
				String userId = JsonUtil.fromJson(String.valueOf(response.st), String.class);
				if (userId != null)
					return userId;
				break;
			// st 8 gives null here without forceLogout, since no Activity is passed in.
			case 8:
				return null;
			}
			return responseContent;
		}
	}
	
	/**
	 * start and length are passed through unchanged as decimal strings; the same pair appears in
	 * every paged list call below. With an Activity, st 8 logs out and the result is null.
	 */
	public List<OlUser> listOnlineUsers(Activity activity, String token, int start, int length) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "listOlUsers");
		map.put("token", token);
		map.put("start", String.valueOf(start));
		map.put("length", String.valueOf(length));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/user", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					List<OlUser> userList = JsonUtil.fromJsonList(response.msg, JsonUtil.onlineUserListType);
					if (userList != null)
						return userList;
					break;
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}
	
	// 聊天室 ------------------
	public List<ChatRoom> locateChatRooms(Activity activity, String token, int ptype) {
		// Only this method wraps its work in try/catch. Any exception from HttpUtil, JsonUtil or
		// forceLogout is printed and turned into the same null a failed request gives.
		try {
			Map<String, String> map = new HashMap<String, String>();
			map.put("act", "locate2city");
			map.put("token", token);
			// ptype goes to the lbs endpoint as a decimal string under act locate2city.
			map.put("ptype", String.valueOf(ptype));
			String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/lbs", map);
			if (TextUtils.isEmpty(responseContent)) {
				return null;
			} else {
				Response response = JsonUtil.fromJson(responseContent, Response.class);
				if (response != null) {
					switch (response.st) {
					case 0:
						List<ChatRoom> roomList = JsonUtil.fromJsonList(response.msg, JsonUtil.chatRoomListType);
						if (roomList != null)
							return roomList;
						break;
					case 8:
						forceLogout(activity);
						break;
					}
				}
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Paged like listOnlineUsers but against the chat endpoint; msg is parsed with
	 * chatRoomListType.
	 */
	public List<ChatRoom> listChatRooms(Activity activity, String token, int start, int length) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "listChatRoom");
		map.put("token", token);
		map.put("start", String.valueOf(start));
		map.put("length", String.valueOf(length));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/chat", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					List<ChatRoom> roomList = JsonUtil.fromJsonList(response.msg, JsonUtil.chatRoomListType);
					if (roomList != null)
						return roomList;
					break;
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}

	/**
	 * Same request and parsing as listChatRooms under act listMyRoom. No user id is sent, only the
	 * token.
	 */
	public List<ChatRoom> listMyChatRooms(Activity activity, String token, int start, int length) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "listMyRoom");
		map.put("token", token);
		map.put("start", String.valueOf(start));
		map.put("length", String.valueOf(length));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/chat", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					List<ChatRoom> roomList = JsonUtil.fromJsonList(response.msg, JsonUtil.chatRoomListType);
					if (roomList != null)
						return roomList;
					break;
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}

	/**
	 * Sends both pid and ppid to the lbs endpoint under act locate and returns the rooms parsed
	 * from msg.
	 */
	public List<ChatRoom> listChatRoomsByPoi(Activity activity, String token, long pid, long ppid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "locate");
		map.put("token", token);
		map.put("pid", String.valueOf(pid));
		map.put("ppid", String.valueOf(ppid));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/lbs", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					List<ChatRoom> roomList = JsonUtil.fromJsonList(response.msg, JsonUtil.chatRoomListType);
					if (roomList != null)
						return roomList;
					break;
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}
	
	public ChatRoom addChatRoom(Activity activity, String token, ChatRoom room) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "addChatRoom");
		map.put("token", token);
		map.put("title", room.title);
		map.put("sg", room.sg);
		String responseContent;
		// thumb is a local file path given to new File. When it is set, the room is sent as a
		// multipart upload with the image under the field name thumbnail; otherwise title and sg
		// go as a plain form.
		if (room.thumb != null)
			responseContent = HttpUtil.postFileWithField(httpClient, "http://api.server.example/v2/chat", map, new File(room.thumb), "thumbnail");
		else
			responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/chat", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					ChatRoom newRoom = JsonUtil.fromJson(response.msg, ChatRoom.class);
					if (newRoom != null)
						return newRoom;
					break;
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}

	/**
	 * Returns the parsed Response without looking at st, so forceLogout never runs from here and
	 * the caller must handle every st value, including 8.
	 */
	public Response checkJoinStatus(String token, long rid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "ckJoinStatus");
		map.put("token", token);
		map.put("rid", String.valueOf(rid));
		return JsonUtil.fromJson(HttpUtil.postForm(httpClient, "http://api.server.example/v2/chat", map), Response.class);
	}

	// 消息 ------------------
	public List<Message> joinChatRoom(Activity activity, String token, Long rid) {
		// Joins room rid and returns the messages the server sends back in msg.
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "join");
		map.put("token", token);
		// rid is a boxed Long, so String.valueOf takes the Object overload: 42 becomes "42", and a
		// null rid is sent as the text "null" instead of throwing.
		map.put("rid", String.valueOf(rid));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/chat", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					List<Message> messageList = JsonUtil.fromJsonList(response.msg, JsonUtil.messageListType);
					if (messageList != null)
						return messageList;
					// Unlike the other list calls, a successful join always gives a list. When msg
					// parses to null, an immutable empty list is returned, so null from this
					// method always means failure or logout, and callers must not add to the empty
					// list.
					return Collections.emptyList();
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}

	/**
	 * content is put in only when s is non-null, so a message without text sends no content key at
	 * all. rcv is always sent.
	 */
	public Response sendMessage(Activity activity, String token, Message message) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "send");
		map.put("rid", String.valueOf(message.rid));
		map.put("token", token);
		map.put("type", String.valueOf(message.tp));
		if (message.s != null)
			map.put("content", message.s);
		map.put("lt", String.valueOf(message.lt));
		map.put("lg", String.valueOf(message.lg));
		map.put("receiver", String.valueOf(message.rcv));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/chat", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response == null)
				return null;
			// Returns the Response for every st, including 8 after forceLogout has run. The file
			// and private variants return null on 8 instead, so callers of this method must check
			// st themselves.
			switch (response.st) {
			case 8:
				forceLogout(activity);
				break;
			}
			return response;
		}
	}

	/**
	 * No content field is sent, because the file carries the payload. lt, lg and rcv are sent as
	 * in sendMessage.
	 */
	public Response sendMessageWithFile(Activity activity, String token, Message message, File file, ProgressListener listener) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "send");
		map.put("rid", String.valueOf(message.rid));
		map.put("token", token);
		map.put("type", String.valueOf(message.tp));
		map.put("lt", String.valueOf(message.lt));
		map.put("lg", String.valueOf(message.lg));
		map.put("receiver", String.valueOf(message.rcv));
		// type 13 carries a duration
		if (13 == message.tp)
			map.put("dr", String.valueOf(message.duration));
		String responseContent;
		// A non-null listener switches to HttpUtil.postFileWithProgress, which is given the
		// listener. With null, the plain postFileUpload is used and no progress is passed
		// anywhere.
		if (listener != null)
			responseContent = HttpUtil.postFileWithProgress(httpClient, "http://api.server.example/v2/chat", map, file, listener);
		else
			responseContent = HttpUtil.postFileUpload(httpClient, "http://api.server.example/v2/chat", map, file);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response == null)
				return null;
			// st 8 forces logout and gives null, so null covers a failed upload, an unparseable
			// reply and a logout alike. Every other st, success or not, is returned for the caller
			// to inspect.
			switch (response.st) {
			case 8:
				forceLogout(activity);
				return null;
			}
			return response;
		}
	}
	
	/**
	 * Uses act sendp and takes the receiver as its own argument; message.rcv is not read here,
	 * although message.rid is still sent.
	 */
	public Response sendPrivateMessage(Activity activity, String token, Message message, long receiver) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "sendp");
		map.put("rid", String.valueOf(message.rid));
		map.put("token", token);
		map.put("type", String.valueOf(message.tp));
		if (message.s != null)
			map.put("content", message.s);
		map.put("lt", String.valueOf(message.lt));
		map.put("lg", String.valueOf(message.lg));
		// The explicit receiver argument is what goes out under the receiver key.
		map.put("receiver", String.valueOf(receiver));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/chat", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response == null)
				return null;
			switch (response.st) {
			case 8:
				forceLogout(activity);
				return null;
			}
			return response;
		}
	}
	
	/**
	 * Mirrors sendMessageWithFile with act sendp and the explicit receiver; the optional dr field
	 * and the progress-listener choice work the same way.
	 */
	public Response sendPrivateMessageWithFile(Activity activity, String token, Message message, File file, long receiver, ProgressListener listener) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "sendp");
		map.put("rid", String.valueOf(message.rid));
		map.put("token", token);
		map.put("type", String.valueOf(message.tp));
		map.put("lt", String.valueOf(message.lt));
		map.put("lg", String.valueOf(message.lg));
		// type 13 carries a duration
		if (13 == message.tp)
			map.put("dr", String.valueOf(message.duration));
		// Putting receiver after dr changes nothing, because a HashMap keeps no insertion order.
		map.put("receiver", String.valueOf(receiver));
		String responseContent;
		if (listener != null)
			responseContent = HttpUtil.postFileWithProgress(httpClient, "http://api.server.example/v2/chat", map, file, listener);
		else
			responseContent = HttpUtil.postFileUpload(httpClient, "http://api.server.example/v2/chat", map, file);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response == null)
				return null;
			switch (response.st) {
			case 8:
				forceLogout(activity);
				return null;
			}
			return response;
		}
	}
	
	/**
	 * Pages with a single end value instead of a start and length pair. Unlike joinChatRoom, a
	 * null parse of msg gives null here.
	 */
	public List<Message> listPreviousMessages(Activity activity, String token, long rid, int end) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "prevMsgs");
		map.put("token", token);
		map.put("rid", String.valueOf(rid));
		map.put("end", String.valueOf(end));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/chat", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					List<Message> messageList = JsonUtil.fromJsonList(response.msg, JsonUtil.messageListType);
					if (messageList != null)
						return messageList;
					break;
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}

	/**
	 * Returns the parsed Response so callers read st themselves; on st 8 it logs out and gives
	 * null.
	 */
	public Response removeChatRoom(Activity activity, String token, long rid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "removeChatRoom");
		map.put("rid", String.valueOf(rid));
		map.put("token", token);
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/chat", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response == null)
				return null;
			switch (response.st) {
			case 8:
				forceLogout(activity);
				return null;
			}
			return response;
		}
	}
	
	/**
	 * Sends rid together with start and length under act listRoomOlUsers and parses the list as
	 * OlUser entries.
	 */
	public List<OlUser> listRoomOnlineUsers(Activity activity, String token, long rid, int start, int length) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "listRoomOlUsers");
		map.put("token", token);
		map.put("rid", String.valueOf(rid));
		map.put("start", String.valueOf(start));
		map.put("length", String.valueOf(length));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/chat", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					List<OlUser> userList = JsonUtil.fromJsonList(response.msg, JsonUtil.onlineUserListType);
					if (userList != null)
						return userList;
					break;
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}

	/**
	 * Takes no Activity, so st 8 just gives null. A single OlUser is parsed from msg.
	 */
	public OlUser getOnlineUser(String token, long uid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "getUser");
		map.put("token", token);
		map.put("uid", String.valueOf(uid));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/chat", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response == null)
				return null;
			switch (response.st) {
			case 0:
				OlUser olUser = JsonUtil.fromJson(response.msg, OlUser.class);
				if (olUser != null)
					return olUser;
				break;
			}
			return null;
		}
	}
	
	public List<OlUser> getUsersByIds(String token, List<Long> ids) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "getUsers");
		map.put("token", token);
		// The ids are joined into one comma-separated field, so 3, 15 and 42 are sent as
		// "3,15,42". StringUtils.join gives "" for an empty list and null for a null list.
		map.put("uids", StringUtils.join(ids, ","));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/chat", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					List<OlUser> userList = JsonUtil.fromJsonList(response.msg, JsonUtil.onlineUserListType);
					if (userList != null)
						return userList;
					break;
				}
			}
			return null;
		}
	}
	
	// 贴吧 ------------------

	public List<TiebaCategory> listTiebaCategories(Activity activity, String token) {
		// Takes only the token, and on st 0 parses msg with tiebaCategoryListType.
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "listTiebaCategory");
		map.put("token", token);
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/tieba", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					List<TiebaCategory> categoryList = JsonUtil.fromJsonList(response.msg, JsonUtil.tiebaCategoryListType);
					if (categoryList != null)
						return categoryList;
					break;
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}

	/**
	 * Sends cid with start and length, and handles the result the same way the chat room lists do.
	 */
	public List<Tieba> listTiebas(Activity activity, String token, long cid, int start, int length) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "listTieba");
		map.put("token", token);
		map.put("cid", String.valueOf(cid));
		map.put("start", String.valueOf(start));
		map.put("length", String.valueOf(length));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/tieba", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					List<Tieba> tiebaList = JsonUtil.fromJsonList(response.msg, JsonUtil.tiebaListType);
					if (tiebaList != null)
						return tiebaList;
					break;
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}

	/**
	 * Sends only the token and the paging pair; no cid or user id is sent.
	 */
	public List<Tieba> listMyTiebas(Activity activity, String token, int start, int length) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "listMyTieba");
		map.put("token", token);
		map.put("start", String.valueOf(start));
		map.put("length", String.valueOf(length));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/tieba", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					List<Tieba> tiebaList = JsonUtil.fromJsonList(response.msg, JsonUtil.tiebaListType);
					if (tiebaList != null)
						return tiebaList;
					break;
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}
	
	/**
	 * type is sent as a decimal string next to the paging pair under act listTiebaByMyComment.
	 */
	public List<Tieba> listTiebasByMyComment(Activity activity, String token, int type, int start, int length) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "listTiebaByMyComment");
		map.put("token", token);
		map.put("type", String.valueOf(type));
		map.put("start", String.valueOf(start));
		map.put("length", String.valueOf(length));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/tieba", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					List<Tieba> tiebaList = JsonUtil.fromJsonList(response.msg, JsonUtil.tiebaListType);
					if (tiebaList != null)
						return tiebaList;
					break;
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}
	
	/**
	 * stype and text are sent as given; a null text is put into the map as null, just as the other
	 * string fields are.
	 */
	public List<Tieba> searchTiebas(Activity activity, String token, int stype, String text, int start, int length) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "searchTieba");
		map.put("token", token);
		map.put("stype", String.valueOf(stype));
		map.put("text", text);
		map.put("start", String.valueOf(start));
		map.put("length", String.valueOf(length));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/tieba", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					List<Tieba> tiebaList = JsonUtil.fromJsonList(response.msg, JsonUtil.tiebaListType);
					if (tiebaList != null)
						return tiebaList;
					break;
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}
	
	/**
	 * Fetches one tieba by tid and parses msg into a single Tieba.
	 */
	public Tieba getTieba(Activity activity, String token, long tid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "getTieba");
		map.put("token", token);
		map.put("tid", String.valueOf(tid));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/tieba", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					Tieba tieba = JsonUtil.fromJson(response.msg, Tieba.class);
					if (tieba != null)
						return tieba;
					break;
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}
	
	/**
	 * lg and lt are ints here and go out as decimal strings, the same as cid.
	 */
	public Tieba addTieba(Activity activity, String token, String text, long cid, int lg, int lt, List<String> pictures) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "addTieba");
		map.put("token", token);
		map.put("text", text);
		map.put("cid", String.valueOf(cid));
		map.put("lg", String.valueOf(lg));
		map.put("lt", String.valueOf(lt));
		String responseContent;
		// With at least one picture the request becomes a multi-file upload. A null or empty list
		// falls back to a plain form post without imgSize.
		if (pictures != null && pictures.size() > 0) {
			Map<String, File> files = new HashMap<String, File>();
			for (int i = 0; i < pictures.size(); i++) {
				String path = StringUtils.removeStart(pictures.get(i), "file://");
				// Keys follow list order as img0, img1 and so on, so three pictures give img0 to
				// img2.
				files.put("img"+i, new File(path));
			}
			// imgSize matches the number of img keys, so three pictures send "3".
			map.put("imgSize", String.valueOf(pictures.size()));
			responseContent = HttpUtil.postFiles(httpClient, "http://api.server.example/v2/tieba", map, files);
		} else {
			responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/tieba", map);
		}
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					Tieba newTieba = JsonUtil.fromJson(response.msg, Tieba.class);
					if (newTieba != null)
						return newTieba;
					break;
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}

	/**
	 * Sends tid under act delTieba and returns true only for st 0, using the usual logout-on-8
	 * handling.
	 */
	public boolean deleteTieba(Activity activity, String token, long tid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "delTieba");
		map.put("token", token);
		map.put("tid", String.valueOf(tid));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/tieba", map);
		if (TextUtils.isEmpty(responseContent)) {
			return false;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					return true;
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return false;
		}
	}

	/**
	 * On st 0 the result of fromJsonList is returned directly, without the null check other list
	 * calls do, so a failed parse still comes back as null.
	 */
	public List<TiebaComment> listTiebaComments(Activity activity, String token, long tid, int type, int start, int length) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "listTiebaComment");
		map.put("token", token);
		map.put("tid", String.valueOf(tid));
		map.put("type", String.valueOf(type));
		map.put("start", String.valueOf(start));
		map.put("length", String.valueOf(length));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/tieba", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					return JsonUtil.fromJsonList(response.msg, JsonUtil.tiebaCommentListType);
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}
	
	/**
	 * Same request and result handling as listTiebaComments, minus tid, under act
	 * listMyTiebaComment.
	 */
	public List<TiebaComment> listMyTiebaComments(Activity activity, String token, int type, int start, int length) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "listMyTiebaComment");
		map.put("token", token);
		map.put("type", String.valueOf(type));
		map.put("start", String.valueOf(start));
		map.put("length", String.valueOf(length));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/tieba", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					return JsonUtil.fromJsonList(response.msg, JsonUtil.tiebaCommentListType);
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}
	
	/**
	 * Lists entries under one ptcid with start and length, returning fromJsonList's result
	 * directly as listTiebaComments does.
	 */
	public List<TiebaComment> listTiebaCommentReplies(Activity activity, String token, long ptcid, int start, int length) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "listTiebaCmtComment");
		map.put("token", token);
		map.put("ptcid", String.valueOf(ptcid));
		map.put("start", String.valueOf(start));
		map.put("length", String.valueOf(length));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/tieba", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					return JsonUtil.fromJsonList(response.msg, JsonUtil.tiebaCommentListType);
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}
	
	/**
	 * Sends both tid and tcid, and true means only that st was 0.
	 */
	public boolean deleteTiebaComment(Activity activity, String token, long tid, long tcid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "delTiebaComment");
		map.put("token", token);
		map.put("tid", String.valueOf(tid));
		map.put("tcid", String.valueOf(tcid));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/tieba", map);
		if (TextUtils.isEmpty(responseContent)) {
			return false;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					return true;
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return false;
		}
	}
	
	/**
	 * Sends tid under act updtCmtReaded and returns true on st 0.
	 */
	public boolean markTiebaCommentsRead(Activity activity, String token, long tid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "updtCmtReaded");
		map.put("token", token);
		map.put("tid", String.valueOf(tid));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/tieba", map);
		if (TextUtils.isEmpty(responseContent)) {
			return false;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					return true;
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return false;
		}
	}
	
	/**
	 * Like markTiebaCommentsRead but keyed by ptcid under act updtCmtCommentReaded.
	 */
	public boolean markTiebaCommentRepliesRead(Activity activity, String token, long ptcid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "updtCmtCommentReaded");
		map.put("token", token);
		map.put("ptcid", String.valueOf(ptcid));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/tieba", map);
		if (TextUtils.isEmpty(responseContent)) {
			return false;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					return true;
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return false;
		}
	}
	
	/**
	 * Every numeric argument, including lg and lt, is sent as a decimal string; only text goes as
	 * given.
	 */
	public boolean addTiebaComment(Activity activity, String token, long tid, long ptcid, String text, long beuid, int lg, int lt) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "addTiebaComment");
		map.put("token", token);
		map.put("tid", String.valueOf(tid));
		map.put("ptcid", String.valueOf(ptcid));
		map.put("text", text);
		map.put("beuid", String.valueOf(beuid));
		map.put("lg", String.valueOf(lg));
		map.put("lt", String.valueOf(lt));
		
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/tieba", map);
		if (TextUtils.isEmpty(responseContent)) {
			return false;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					return true;
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return false;
		}
	}
	
	/**
	 * Sends the same tid, ptcid, beuid, lg and lt set as addTiebaComment but no text.
	 */
	public boolean addTiebaLike(Activity activity, String token, long tid, long ptcid, long beuid, int lg, int lt) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "addTiebaLike");
		map.put("token", token);
		map.put("tid", String.valueOf(tid));
		map.put("ptcid", String.valueOf(ptcid));
		map.put("beuid", String.valueOf(beuid));
		map.put("lg", String.valueOf(lg));
		map.put("lt", String.valueOf(lt));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/tieba", map);
		if (TextUtils.isEmpty(responseContent)) {
			return false;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					return true;
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return false;
		}
	}
	
	/**
	 * Sends tid and ptcid under act delTiebaLikes and returns true on st 0.
	 */
	public boolean deleteTiebaLikes(Activity activity, String token, long tid, long ptcid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "delTiebaLikes");
		map.put("token", token);
		map.put("tid", String.valueOf(tid));
		map.put("ptcid", String.valueOf(ptcid));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/tieba", map);
		if (TextUtils.isEmpty(responseContent)) {
			return false;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					return true;
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return false;
		}
	}
	
	/**
	 * Sends pid, beuid, refid, type and text to the tieba endpoint; the result is a plain true or
	 * false.
	 */
	public boolean addTiebaReport(Activity activity, String token, long pid, long beuid, long refid, int type, String text) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "addTiebaReport");
		map.put("token", token);
		map.put("pid", String.valueOf(pid));
		map.put("beuid", String.valueOf(beuid));
		map.put("refid", String.valueOf(refid));
		map.put("type", String.valueOf(type));
		map.put("text", text);
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/tieba", map);
		if (TextUtils.isEmpty(responseContent)) {
			return false;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					return true;
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return false;
		}
	}
	
	/**
	 * Same fields as addTiebaReport plus rid, posted to the chat endpoint instead.
	 */
	public boolean addChatReport(Activity activity, String token, long pid, long beuid, long refid, long rid, int type, String text) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "addChatReport");
		map.put("token", token);
		map.put("pid", String.valueOf(pid));
		map.put("beuid", String.valueOf(beuid));
		map.put("refid", String.valueOf(refid));
		map.put("rid", String.valueOf(rid));
		map.put("type", String.valueOf(type));
		map.put("text", text);
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/chat", map);
		if (TextUtils.isEmpty(responseContent)) {
			return false;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					return true;
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return false;
		}
	}
	
	// 脚印 ------------------
	public FpHomeResponse getFootprintHomeData(Activity activity, String token) {
		// Fetches the footprint home payload with only the token under act home.
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "home");
		map.put("token", token);
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/footprint", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					// msg is parsed into FpHomeResponse, and its tops field holds yet another JSON
					// string.
					FpHomeResponse home = JsonUtil.fromJson(response.msg, FpHomeResponse.class);
					// fpTops is filled only when tops is non-empty; otherwise it stays at whatever
					// value the parser left.
					if (!TextUtils.isEmpty(home.tops))
						home.fpTops = JsonUtil.fromJsonList(home.tops, JsonUtil.fpTopListType);
					return home;
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}
	
	/**
	 * Lists the footprints of the given uid, paged with start and length.
	 */
	public List<Footprint> listFootprints(Activity activity, String token, long uid, int start, int length) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "listFootprint");
		map.put("token", token);
		map.put("uid", String.valueOf(uid));
		map.put("start", String.valueOf(start));
		map.put("length", String.valueOf(length));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/footprint", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					List<Footprint> footprintList = JsonUtil.fromJsonList(response.msg, JsonUtil.footprintListType);
					if (footprintList != null)
						return footprintList;
					break;
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}
	
	/**
	 * Like listFootprints but with no uid, under act listMyFootprint.
	 */
	public List<Footprint> listMyFootprints(Activity activity, String token, int start, int length) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "listMyFootprint");
		map.put("token", token);
		map.put("start", String.valueOf(start));
		map.put("length", String.valueOf(length));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/footprint", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					List<Footprint> footprintList = JsonUtil.fromJsonList(response.msg, JsonUtil.footprintListType);
					if (footprintList != null)
						return footprintList;
					break;
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}
	
	/**
	 * Pages through act listMyFpFavorite and parses entries as Footprint objects.
	 */
	public List<Footprint> listMyFootprintFavorites(Activity activity, String token, int start, int length) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "listMyFpFavorite");
		map.put("token", token);
		map.put("start", String.valueOf(start));
		map.put("length", String.valueOf(length));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/footprint", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					List<Footprint> footprintList = JsonUtil.fromJsonList(response.msg, JsonUtil.footprintListType);
					if (footprintList != null)
						return footprintList;
					break;
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}
	
	/**
	 * Fetches one footprint by fpid and parses msg into a Footprint.
	 */
	public Footprint getFootprint(Activity activity, String token, long fpid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "getFootprint");
		map.put("token", token);
		map.put("fpid", String.valueOf(fpid));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/footprint", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					Footprint footprint = JsonUtil.fromJson(response.msg, Footprint.class);
					if (footprint != null) {
						return footprint;
					}
					break;
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}
	
	public Footprint addFootprint(Activity activity, String token, Footprint footprint) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "addFootprint");
		map.put("token", token);
		map.put("text", footprint.text);
		map.put("pname", footprint.pname);
		// The files map is always created, so when pic_list is null or empty it is sent empty and
		// imgSize is left out.
		Map<String, File> files = new HashMap<String, File>();
		List<String> pics = footprint.pic_list;
		if (pics != null && pics.size() > 0) {
			for (int i = 0; i < pics.size(); i++) {
				String path = StringUtils.removeStart(pics.get(i), "file://");
				files.put("img"+i, new File(path));
			}
			map.put("imgSize", String.valueOf(pics.size()));
		}
		// Always goes through HttpUtil.postFiles, with or without pictures, unlike addTieba, which
		// drops to postForm when there are none.
		String responseContent = HttpUtil.postFiles(httpClient, "http://api.server.example/v2/footprint", map, files);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					Footprint newFp = JsonUtil.fromJson(response.msg, Footprint.class);
					if (newFp != null)
						return newFp;
					break;
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}
	
	/**
	 * Sends pid and fpid with the text; picture keys follow the same img0, img1 and imgSize rules
	 * as addFootprint.
	 */
	public String appendFootprint(Activity activity, String token, Footprint footprint) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "addMoreFootprint");
		map.put("token", token);
		map.put("text", footprint.text);
		map.put("pid", String.valueOf(footprint.pid));
		map.put("fpid", String.valueOf(footprint.fpid));
		Map<String, File> files = new HashMap<String, File>();
		List<String> pics = footprint.pic_list;
		if (pics != null && pics.size() > 0) {
			for (int i = 0; i < pics.size(); i++) {
				String path = StringUtils.removeStart(pics.get(i), "file://");
				files.put("img"+i, new File(path));
			}
			map.put("imgSize", String.valueOf(pics.size()));
		}
		// As in addFootprint, postFiles is used even when the files map is empty.
		String responseContent = HttpUtil.postFiles(httpClient, "http://api.server.example/v2/footprint", map, files);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					String fpId = JsonUtil.fromJson(String.valueOf(response.st), String.class);
					if (fpId != null)
						return fpId;
					break;
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}
	
	public String deleteFootprint(Activity activity, String token, long fpid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "deleteFootprint");
		map.put("token", token);
		map.put("fpid", String.valueOf(fpid));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/footprint", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					// st is 0 in this branch, so the result is always "0". Any non-null return
					// means success, and null means failure or logout; the favorite,
					// message-update and comment update or delete calls below work the same way.
					return String.valueOf(response.st);
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}
	
	/**
	 * Sends the same report fields as addTiebaReport, but to the footprint endpoint under act
	 * addFpReport.
	 */
	public boolean addFootprintReport(Activity activity, String token, long pid, long beuid, long refid, int type, String text) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "addFpReport");
		map.put("token", token);
		map.put("pid", String.valueOf(pid));
		map.put("beuid", String.valueOf(beuid));
		map.put("refid", String.valueOf(refid));
		map.put("type", String.valueOf(type));
		map.put("text", text);
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/footprint", map);
		if (TextUtils.isEmpty(responseContent)) {
			return false;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					return true;
				case 8:
					// This last case has no break, so control leaves the switch and reaches the
					// same false as every other non-zero st.
					forceLogout(activity);
				}
			}
			return false;
		}
	}

	/**
	 * Sends only the token and parses msg with footprintMessageListType.
	 */
	public List<FootprintMessage> getFootprintMessages(Activity activity, String token) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "getFpMessage");
		map.put("token", token);
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/footprint", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					List<FootprintMessage> mList = JsonUtil.fromJsonList(response.msg, JsonUtil.footprintMessageListType);
					if (mList != null)
						return mList;
					break;
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}
	
	/**
	 * Paged under act listFpComment2Me and parsed into FootprintMessage entries, like
	 * getFootprintMessages.
	 */
	public List<FootprintMessage> listFootprintCommentsToMe(Activity activity, String token, int start, int length) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "listFpComment2Me");
		map.put("token", token);
		map.put("start", String.valueOf(start));
		map.put("length", String.valueOf(length));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/footprint", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					List<FootprintMessage> mList = JsonUtil.fromJsonList(response.msg, JsonUtil.footprintMessageListType);
					if (mList != null)
						return mList;
					break;
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}
	/**
	 * Same paging and parsing as listFootprintCommentsToMe under act listMyFpComment.
	 */
	public List<FootprintMessage> listMyFootprintComments(Activity activity, String token, int start, int length) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "listMyFpComment");
		map.put("token", token);
		map.put("start", String.valueOf(start));
		map.put("length", String.valueOf(length));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/footprint", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					List<FootprintMessage> mList = JsonUtil.fromJsonList(response.msg, JsonUtil.footprintMessageListType);
					if (mList != null)
						return mList;
					break;
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}
	
	/**
	 * Sends fpid and beFavoriteUid and returns "0" on success.
	 */
	public String addFootprintFavorite(Activity activity, String token, long fpid, long beFavoriteUid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "addFpFavorite");
		map.put("token", token);
		map.put("fpid", String.valueOf(fpid));
		map.put("beFavoriteUid", String.valueOf(beFavoriteUid));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/footprint", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					return String.valueOf(response.st);
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}
	
	/**
	 * Needs only fpid, and returns "0" on success.
	 */
	public String deleteFootprintFavorite(Activity activity, String token, long fpid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "delFpFavorite");
		map.put("token", token);
		map.put("fpid", String.valueOf(fpid));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/footprint", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					return String.valueOf(response.st);
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}
	
	/**
	 * Sends only the token under act updateFpMessage and returns "0" on success.
	 */
	public String updateFootprintMessages(Activity activity, String token) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "updateFpMessage");
		map.put("token", token);
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/footprint", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					return String.valueOf(response.st);
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}
	
	/**
	 * Sends act listFpFavorite and parses entries as FootprintLaud with footprintLaudListType.
	 */
	public List<FootprintLaud> listFootprintLauds(Activity activity, String token, long uid, long fpid, int start, int length) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "listFpFavorite");
		map.put("token", token);
		map.put("uid", String.valueOf(uid));
		map.put("fpid", String.valueOf(fpid));
		map.put("start", String.valueOf(start));
		map.put("length", String.valueOf(length));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/footprint", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					List<FootprintLaud> lauds = JsonUtil.fromJsonList(response.msg, JsonUtil.footprintLaudListType);
					if (lauds != null)
						return lauds;
					break;
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}
	
	/**
	 * Sends uid and fpid with the paging pair and parses FootprintComment entries.
	 */
	public List<FootprintComment> listFootprintComments(Activity activity, String token, long uid, long fpid, int start, int length) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "listFpComment");
		map.put("token", token);
		map.put("uid", String.valueOf(uid));
		map.put("fpid", String.valueOf(fpid));
		map.put("start", String.valueOf(start));
		map.put("length", String.valueOf(length));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/footprint", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					List<FootprintComment> commentList = JsonUtil.fromJsonList(response.msg, JsonUtil.footprintCommentListType);
					if (commentList != null)
						return commentList;
					break;
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}

	/**
	 * text, fpid, cmid and beCommentUid come from the comment object, and the parsed
	 * FootprintComment from msg is returned.
	 */
	public FootprintComment addFootprintComment(Activity activity, String token, FootprintComment comment) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "addFpComment");
		map.put("token", token);
		map.put("text", comment.text);
		map.put("fpid", String.valueOf(comment.fpid));
		map.put("cmid", String.valueOf(comment.cmid));
		// status_like is what goes out under the key count.
		map.put("count", String.valueOf(comment.status_like));
		map.put("beCommentUid", String.valueOf(comment.beCommentUid));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/footprint", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					FootprintComment newComment = JsonUtil.fromJson(response.msg, FootprintComment.class);
					if (newComment != null)
						return newComment;
					break;
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}

	/**
	 * status_black is sent as blackCount and status_like as likeCount, keyed by cmid.
	 */
	public String updateFootprintComment(Activity activity, String token, FootprintComment comment) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "updateFpComment");
		map.put("token", token);
		map.put("cmid", String.valueOf(comment.cmid));
		map.put("blackCount", String.valueOf(comment.status_black));
		map.put("likeCount", String.valueOf(comment.status_like));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/footprint", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					return String.valueOf(response.st);
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}

	/**
	 * Sends cmid, fpid and status_like as count, and returns "0" on success.
	 */
	public String deleteFootprintComment(Activity activity, String token, FootprintComment comment) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "deleteFpComment");
		map.put("token", token);
		map.put("cmid", String.valueOf(comment.cmid));
		map.put("fpid", String.valueOf(comment.fpid));
		map.put("count", String.valueOf(comment.status_like));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/footprint", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					return String.valueOf(response.st);
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}

	/**
	 * Parses in two stages. msg becomes a HomeResponseString whose fields each hold JSON text, and
	 * each non-empty one is parsed into the matching typed field of a new HomeResponse.
	 */
	public HomeResponse getHomeData(Activity activity,String token) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "home");
		map.put("token", token);
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/sys", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					// A section whose text is null or empty keeps HomeResponse's default value, so
					// callers must allow for missing sections.
					HomeResponseString homeString = JsonUtil.fromJson(response.msg, HomeResponseString.class);
					HomeResponse home = new HomeResponse();
					// onlineStat is parsed against the raw Map class, so its contents are whatever
					// JsonUtil builds for a Map without type arguments.
					if (!TextUtils.isEmpty(homeString.onlineStat))
						home.onlineStat = JsonUtil.fromJson(homeString.onlineStat, Map.class);
					if (!TextUtils.isEmpty(homeString.hots))
						home.hots = JsonUtil.fromJsonList(homeString.hots, JsonUtil.htListType);
					if (!TextUtils.isEmpty(homeString.users))
						home.users = JsonUtil.fromJsonList(homeString.users, JsonUtil.sessionListType);
					if (!TextUtils.isEmpty(homeString.rooms))
						home.rooms = JsonUtil.fromJsonList(homeString.rooms, JsonUtil.chatRoomListType);
					if (!TextUtils.isEmpty(homeString.tiebas))
						home.tiebas = JsonUtil.fromJsonList(homeString.tiebas, JsonUtil.tiebaListType);
					if (!TextUtils.isEmpty(homeString.footprints))
						home.footprints = JsonUtil.fromJsonList(homeString.footprints, JsonUtil.footprintListType);
					// All six sections share the single st check above; there is no separate
					// status per section.
					return home;
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}
	
	/**
	 * lg and lt are ints sent as decimal strings under act listPois.
	 */
	public List<Poi> listPois(Activity activity, String token, int lg, int lt) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "listPois");
		map.put("lg", String.valueOf(lg));
		map.put("lt", String.valueOf(lt));
		map.put("token", token);
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/lbs", map);
		// This is the one call with no empty-body check before parsing. On st 0 the parsed list is
		// returned even if it is null.
		Response response = JsonUtil.fromJson(responseContent, Response.class);
		if (response != null) {
			switch (response.st) {
			case 0:
				List<Poi> poiList = JsonUtil.fromJsonList(response.msg, JsonUtil.poiListType);
				return poiList;
			case 8:
				forceLogout(activity);
				break;
			}
		}
		return null;
	}

	/**
	 * Looks up a single Poi by pid and parses it from msg.
	 */
	public Poi locatePoi(Activity activity, String token, long pid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "locateByPid");
		map.put("token", token);
		map.put("pid", String.valueOf(pid));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/lbs", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response != null) {
				switch (response.st) {
				case 0:
					Poi poi = JsonUtil.fromJson(response.msg, Poi.class);
					if (poi != null)
						return poi;
					break;
				case 8:
					forceLogout(activity);
					break;
				}
			}
			return null;
		}
	}
	
	/**
	 * Sends only act getstart, with no token.
	 */
	public Map<String, String> getStartSettings() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "getstart");
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/sys", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response == null)
				return null;
			// For any st other than 0 the result is this empty map, not null, so null means only
			// an empty body or an unparseable reply.
			HashMap<String, String> newStart = new HashMap<String, String>();
			switch (response.st) {
			case 0:
				newStart = JsonUtil.fromJson(response.msg, HashMap.class);
				break;
			}
			return newStart;
		}
	}
	
	/**
	 * Posts to the ls endpoint with no act key at all.
	 */
	public Map<String, String> getP2pSettings(String token, int p2p) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		// p2p is added only when it is 0 or more, so -1 leaves the field out while 0 and 1 are
		// sent as "0" and "1".
		if (p2p >= 0)
			map.put("p2p", String.valueOf(p2p));
		String responseContent = HttpUtil.postForm(httpClient, "http://api.server.example/v2/ls", map);
		if (TextUtils.isEmpty(responseContent)) {
			return null;
		} else {
			Response response = JsonUtil.fromJson(responseContent, Response.class);
			if (response == null)
				return null;
			HashMap<String, String> newMap = new HashMap<String, String>();
			switch (response.st) {
			case 0:
				newMap = JsonUtil.fromJson(response.msg, HashMap.class);
				break;
			}
			return newMap;
		}
	}
	
	/**
	 * Called from every st 8 branch that has an Activity. The cast below requires the app's
	 * Application to be ZzlApp, or it throws ClassCastException.
	 */
	public void forceLogout(Activity activity) {
		((ZzlApp) activity.getApplication()).logout();
		// logout runs before anything else, then StartActivity is launched, then the two services
		// are stopped.
		Intent intent = new Intent(activity, StartActivity.class);
		// FLAG_ACTIVITY_NEW_TASK starts StartActivity in its own task; the calling Activity is not
		// finished by this method.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
		// Each service is stopped with an explicit Intent; stopService on a service that isn't
		// running just returns false.
		activity.stopService(new Intent(activity, ChatService.class));
		activity.stopService(new Intent(activity, FyService.class));
	}

}
