package me.zalvidex.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import me.zalvidex.info.Message;

/**
 * Captures List<Message> as a runtime Type for JsonUtil.messageListType.
 */
class MessageListToken extends TypeToken<List<Message>> {}
