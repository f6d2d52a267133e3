package me.zalvidex.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import me.zalvidex.info.ChatRoom;

/**
 * Captures List<ChatRoom> as a runtime Type for JsonUtil.chatRoomListType.
 */
class ChatRoomListToken extends TypeToken<List<ChatRoom>> {}
