package me.zalvidex.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import me.zalvidex.info.Session;

/**
 * Captures List<Session> as a runtime Type for JsonUtil.sessionListType.
 */
class SessionListToken extends TypeToken<List<Session>> {}
