package me.zalvidex.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import me.zalvidex.info.TiebaComment;

/**
 * Captures List<TiebaComment> as a runtime Type for JsonUtil.tiebaCommentListType.
 */
class TiebaCommentListToken extends TypeToken<List<TiebaComment>> {}
