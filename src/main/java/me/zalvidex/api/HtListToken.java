package me.zalvidex.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import me.zalvidex.info.Ht;

/**
 * Captures List<Ht> as a runtime Type for JsonUtil.htListType.
 */
class HtListToken extends TypeToken<List<Ht>> {}
