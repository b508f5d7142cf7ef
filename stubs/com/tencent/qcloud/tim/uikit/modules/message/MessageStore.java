// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which no registry serves. The IM cloud is
// not rebuilt: the messages sent here stay in this store, in memory, for the app's run.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Each peer's messages, oldest first, and its chat name; used on the main thread. */
public class MessageStore {
    /** Peers in the order of their latest message, newest last. */
    private static final Map<String, List<MessageInfo>> MESSAGES = new LinkedHashMap<>();
    private static final Map<String, String> TITLES = new HashMap<>();
    private static final Set<Runnable> LISTENERS = new LinkedHashSet<>();

    /** Adds msg to the chat with chat's peer (a message already there moves to the end) and tells the listeners. */
    public static void add(ChatInfo chat, MessageInfo msg) {
        List<MessageInfo> list = MESSAGES.remove(chat.getId());
        if (list == null) {
            list = new ArrayList<>();
        }
        MESSAGES.put(chat.getId(), list);
        list.remove(msg);
        list.add(msg);
        TITLES.put(chat.getId(), chat.getChatName());
        for (Runnable listener : new ArrayList<>(LISTENERS)) {
            listener.run();
        }
    }

    public static List<MessageInfo> getMessages(String peer) {
        List<MessageInfo> list = MESSAGES.get(peer);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** One conversation per peer, the latest message first. */
    public static List<ConversationInfo> getConversations() {
        List<ConversationInfo> list = new ArrayList<>();
        for (Map.Entry<String, List<MessageInfo>> e : MESSAGES.entrySet()) {
            List<MessageInfo> messages = e.getValue();
            list.add(0, new ConversationInfo(e.getKey(), TITLES.get(e.getKey()), messages.get(messages.size() - 1)));
        }
        return list;
    }

    /** listener runs after each change. */
    public static void addListener(Runnable listener) {
        LISTENERS.add(listener);
    }

    public static void removeListener(Runnable listener) {
        LISTENERS.remove(listener);
    }
}
