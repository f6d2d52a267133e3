package me.zalvidex.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import me.zalvidex.info.OlUser;

/**
 * Captures List<OlUser> as a runtime Type for JsonUtil.onlineUserListType.
 */
class OlUserListToken extends TypeToken<List<OlUser>> {}
