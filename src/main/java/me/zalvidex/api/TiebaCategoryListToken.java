package me.zalvidex.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import me.zalvidex.info.TiebaCategory;

/**
 * Captures List<TiebaCategory> as a runtime Type for JsonUtil.tiebaCategoryListType.
 */
class TiebaCategoryListToken extends TypeToken<List<TiebaCategory>> {}
