package me.zalvidex.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import me.zalvidex.info.Poi;

/**
 * Captures List<Poi> as a runtime Type for JsonUtil.poiListType.
 */
class PoiListToken extends TypeToken<List<Poi>> {}
