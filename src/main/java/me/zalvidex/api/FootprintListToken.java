package me.zalvidex.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import me.zalvidex.info.Footprint;

/**
 * Captures List<Footprint> as a runtime Type for JsonUtil.footprintListType.
 */
class FootprintListToken extends TypeToken<List<Footprint>> {}
