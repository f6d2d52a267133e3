/*
 * Wraps one shared Gson instance that turns JSON text into app objects and back. Both parse
 * methods print any error and hand back null instead of throwing, so callers test for null. The
 * public Type fields are prebuilt generic list types to pass as fromJsonList's type argument.
 */
package me.zalvidex.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.List;

public class JsonUtil {

	/**
	 * Only public and package-private instance fields are read and written; private, protected and
	 * static ones are skipped.
	 */
	private static final Gson gson = new GsonBuilder()
			.excludeFieldsWithModifiers(Modifier.PRIVATE,
					Modifier.STATIC, Modifier.PROTECTED)
			.create();

	/**
	 * Precomputed list types let Gson build elements of the right class instead of generic maps.
	 */
	public static final Type sessionListType = new SessionListToken().getType();
	public static final Type poiListType = new PoiListToken().getType();
	public static final Type onlineUserListType = new OlUserListToken().getType();
	public static final Type htListType = new HtListToken().getType();
	public static final Type messageListType = new MessageListToken().getType();
	public static final Type chatRoomListType = new ChatRoomListToken().getType();
	public static final Type tiebaListType = new TiebaListToken().getType();
	public static final Type tiebaCommentListType = new TiebaCommentListToken().getType();
	public static final Type tiebaPicListType = new TiebaPicListToken().getType();
	public static final Type tiebaCategoryListType = new TiebaCategoryListToken().getType();
	public static final Type footprintCommentListType = new FootprintCommentListToken().getType();
	public static final Type footprintListType = new FootprintListToken().getType();
	public static final Type footprintLaudListType = new FootprintLaudListToken().getType();
	public static final Type fpTopListType = new FtListToken().getType();
	public static final Type footprintMessageListType = new FootprintMessageListToken().getType();

	/**
	 * Returns null when parsing fails. The cast is unchecked, so a mismatched T fails at the
	 * caller.
	 */
	public static <T> T fromJson(String json, Class clazz) {
		// Also null when json itself is null or empty, since Gson returns null for those inputs
		// without throwing.
		T t = null;
		try {
			t = (T) gson.fromJson(json, clazz);
		} catch (Exception e) {
			// Catching Exception also covers JsonSyntaxException for malformed text; the error is
			// only printed and never rethrown.
			e.printStackTrace();
		}
		return t;
	}

	public static String toJson(Object obj){
		// Uses the same field exclusions as parsing, so private, protected and static fields never
		// appear in the output; null fields are left out because serializeNulls is not set.
		return gson.toJson(obj);
	}

	/**
	 * Follows the same null-on-failure rule as fromJson.
	 */
	public static <T> List<T> fromJsonList(String json, Type type) {
		List<T> ret = null;
		try {
			// Assigned without a cast, because fromJson with a Type is itself generic; the element
			// class comes only from the type argument.
			ret = gson.fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

}
