/*
 * Static helpers for the chat session. getLatestMessageId returns the mid of the session's latest
 * message, or 0 when there is none. cacheSenderUser puts the sender of a message whose rid is -1
 * into the session's user cache. It checks the in-memory cache first, then the stored users, and
 * last asks the server with the given token.
 */
package me.zalvidex.chat;

import me.zalvidex.ZzlApp;
import me.zalvidex.info.Message;
import me.zalvidex.info.OlUser;

public class MessageUtils {

    public static int getLatestMessageId(ZzlApp app) {
        Message message = app.getChatSession().getLatestMessage();
        return message != null ? message.mid : 0;
    }

    public static void cacheSenderUser(ZzlApp app, String token, Message message) {
        // Messages with any rid other than -1 are skipped entirely.
        if (message.rid != -1L) {
            return;
        }
        if (app.getChatSession().getCachedOlUser(message.uid) == null) {
            OlUser olUser = app.getChatSession().getUser(message.uid);
            if (olUser == null) {
                // Only a user fetched from the server is saved back to the store; one found by
                // getUser is just cached. If the server also returns null, nothing is cached, and
                // a later call will query again.
                olUser = app.getClient().getOnlineUser(token, message.uid);
                if (olUser != null)
                    app.getChatSession().saveUser(olUser);
            }
            if (olUser != null)
                app.getChatSession().cacheOlUser(olUser);
        }
    }
}
