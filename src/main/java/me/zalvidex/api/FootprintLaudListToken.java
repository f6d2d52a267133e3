package me.zalvidex.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import me.zalvidex.info.FootprintLaud;

/**
 * Captures List<FootprintLaud> as a runtime Type for JsonUtil.footprintLaudListType.
 */
class FootprintLaudListToken extends TypeToken<List<FootprintLaud>> {}
