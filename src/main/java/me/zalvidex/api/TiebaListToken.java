package me.zalvidex.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import me.zalvidex.info.Tieba;

/**
 * Captures List<Tieba> as a runtime Type for JsonUtil.tiebaListType.
 */
class TiebaListToken extends TypeToken<List<Tieba>> {}
