package me.zalvidex.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import me.zalvidex.info.Ft;

/**
 * Captures List<Ft> as a runtime Type for JsonUtil.fpTopListType.
 */
class FtListToken extends TypeToken<List<Ft>> {}
