package me.zalvidex.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import me.zalvidex.info.TiebaPic;

/**
 * Captures List<TiebaPic> as a runtime Type for JsonUtil.tiebaPicListType.
 */
class TiebaPicListToken extends TypeToken<List<TiebaPic>> {}
