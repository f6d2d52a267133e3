package me.zalvidex.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import me.zalvidex.info.OlUser;

/**
 * Captures List<OlUser> as a runtime Type for Json.onlineUserListType.
 */
class OlUserListToken extends TypeToken<List<OlUser>> {}
