package me.zalvidex.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import me.zalvidex.info.FootprintComment;

/**
 * Captures List<FootprintComment> as a runtime Type for JsonUtil.footprintCommentListType.
 */
class FootprintCommentListToken extends TypeToken<List<FootprintComment>> {}
