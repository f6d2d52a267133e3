package me.zalvidex.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import me.zalvidex.info.FootprintMessage;

/**
 * Captures List<FootprintMessage> as a runtime Type for JsonUtil.footprintMessageListType.
 */
class FootprintMessageListToken extends TypeToken<List<FootprintMessage>> {}
