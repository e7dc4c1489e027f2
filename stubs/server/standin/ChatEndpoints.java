package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The chat server and the inbox. A conversation (Store.conversations) joins the member who sent
 * its first message (SenderId) and the one who got it (ReceiverId); a message (Store.messages) is
 * kept with the chat server's keys. Clearing a chat hides its messages from that member only;
 * archiving takes a conversation out of that member's inbox until it is brought back. Each sent
 * message is pushed over socket.io as "newMessage".
 */
final class ChatEndpoints {

    private ChatEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("get_inbox_list.php", ChatEndpoints::inbox);
        server.on("last_read_message.php", ChatEndpoints::markRead);
        server.on("getMessagesForUser", ChatEndpoints::messages);
        server.on("sendMessage", ChatEndpoints::send);
        server.on("deleteMessage", ChatEndpoints::deleteMessage);
        server.on("delete_chat_for_conversation_by_id", ChatEndpoints::clearChat);
        server.on("archiveConversation", call -> archive(call, true));
        server.on("deleteArchivedConversation", call -> archive(call, false));
        server.on("getArchivedConversation", ChatEndpoints::archived);
    }

    /**
     * One row per conversation of user_id that user_id has not archived: both members, the last
     * message they can see and the number of those sent to them after the last one they read.
     */
    private static Object inbox(Call call) {
        Store store = call.store();
        String memberId = call.param("user_id");
        JsonArray rows = new JsonArray();
        for (JsonObject conversation : store.conversations.values()) {
            if (!isMember(conversation, memberId) || has(conversation.getAsJsonArray("archivedBy"), memberId)) {
                continue;
            }
            List<JsonObject> visible = visibleMessages(store, conversation, memberId);
            JsonObject last = visible.isEmpty() ? new JsonObject() : visible.get(visible.size() - 1);
            int lastRead = conversation.getAsJsonObject("lastRead").has(memberId)
                    ? conversation.getAsJsonObject("lastRead").get(memberId).getAsInt() : 0;
            int unread = 0;
            for (JsonObject message : visible) {
                if (Store.text(message, "ReceiverId").equals(memberId) && id(message) > lastRead) {
                    unread++;
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("sender", Store.text(conversation, "SenderId"));
            row.addProperty("receiver", Store.text(conversation, "ReceiverId"));
            row.addProperty("sender_name", Store.displayName(store.members.get(Store.text(conversation, "SenderId"))));
            row.addProperty("receiver_name", Store.displayName(store.members.get(Store.text(conversation, "ReceiverId"))));
            row.addProperty("conversationId", Store.text(conversation, "ConversationId"));
            row.addProperty("messageId", Store.text(last, "MessageId"));
            row.addProperty("message", Store.text(last, "Content"));
            row.addProperty("time", Store.text(last, "CreatedAt"));
            row.addProperty("unread", String.valueOf(unread));
            rows.add(row);
        }
        return rows;
    }

    /** Marks the messages of ConversationId up to lastReadId as read by user_id. */
    private static Object markRead(Call call) {
        JsonObject conversation = call.store().conversations.get(call.param("ConversationId"));
        if (conversation == null || !isMember(conversation, call.param("user_id")) || !call.param("lastReadId").matches("\\d+")) {
            return StandInServer.status("Failed", "No such conversation or message");
        }
        JsonObject lastRead = conversation.getAsJsonObject("lastRead");
        int read = Integer.parseInt(call.param("lastReadId"));
        if (!lastRead.has(call.param("user_id")) || lastRead.get(call.param("user_id")).getAsInt() < read) {
            lastRead.addProperty(call.param("user_id"), read);
        }
        return StandInServer.status("success", "Marked as read");
    }

    /** The messages between SenderId and ReceiverId that SenderId can see, oldest first. */
    private static Object messages(Call call) {
        JsonObject conversation = between(call.store(), call.param("SenderId"), call.param("ReceiverId"));
        JsonArray messages = new JsonArray();
        if (conversation != null) {
            for (JsonObject message : visibleMessages(call.store(), conversation, call.param("SenderId"))) {
                messages.add(shown(message));
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("Conversations", messages);
        return reply;
    }

    /** Stores Content from SenderId to ReceiverId, starting their conversation on the first message. */
    private static Object send(Call call) throws Exception {
        Store store = call.store();
        String sender = call.param("SenderId");
        String receiver = call.param("ReceiverId");
        JsonObject reply = new JsonObject();
        if (call.param("Content").isEmpty() || sender.equals(receiver)
                || !store.members.containsKey(sender) || !store.members.containsKey(receiver)) {
            reply.addProperty("success", false);
            reply.addProperty("message", "Missing content or no such member");
            return reply;
        }
        JsonObject conversation = between(store, sender, receiver);
        if (conversation == null) {
            conversation = new JsonObject();
            conversation.addProperty("ConversationId", Integer.parseInt(store.nextId()));
            conversation.addProperty("SenderId", sender);
            conversation.addProperty("ReceiverId", receiver);
            conversation.add("archivedBy", new JsonArray());
            conversation.add("lastRead", new JsonObject());
            store.conversations.put(Store.text(conversation, "ConversationId"), conversation);
        }
        JsonObject message = new JsonObject();
        message.addProperty("Content", call.param("Content"));
        message.addProperty("CreatedAt", String.valueOf(System.currentTimeMillis() / 1000));
        message.addProperty("image", Store.text(store.members.get(sender), "image"));
        message.addProperty("ReceiverId", receiver);
        message.addProperty("memberId", sender);
        message.addProperty("SenderId", sender);
        message.add("ConversationId", conversation.get("ConversationId"));
        message.addProperty("MessageId", store.nextId());
        message.add("hiddenFrom", new JsonArray());
        store.messages.add(message);
        JsonObject shownMessage = shown(message);
        call.server().push("newMessage", new org.json.JSONObject(shownMessage.toString()));
        reply.addProperty("success", true);
        reply.add("chatMessage", shownMessage);
        return reply;
    }

    private static Object deleteMessage(Call call) {
        Iterator<JsonObject> messages = call.store().messages.iterator();
        while (messages.hasNext()) {
            if (Store.text(messages.next(), "MessageId").equals(call.param("MessageId"))) {
                messages.remove();
                return chatStatus("success");
            }
        }
        return chatStatus("No such message");
    }

    /** Hides every message of ConversationId from user_id. */
    private static Object clearChat(Call call) {
        JsonObject conversation = call.store().conversations.get(call.param("ConversationId"));
        if (conversation == null || !isMember(conversation, call.param("user_id"))) {
            return chatStatus("No such conversation");
        }
        for (JsonObject message : visibleMessages(call.store(), conversation, call.param("user_id"))) {
            message.getAsJsonArray("hiddenFrom").add(call.param("user_id"));
        }
        return chatStatus("success");
    }

    /** Archives ConversationId for MemberId, or brings it back to the inbox. */
    private static Object archive(Call call, boolean archived) {
        String memberId = call.param("MemberId");
        JsonObject conversation = call.store().conversations.get(call.param("ConversationId"));
        if (conversation == null || !isMember(conversation, memberId)) {
            return chatStatus("No such conversation");
        }
        JsonArray archivedBy = conversation.getAsJsonArray("archivedBy");
        archivedBy.remove(new JsonPrimitive(memberId));
        if (archived) {
            archivedBy.add(memberId);
        }
        return chatStatus("success");
    }

    /** The conversations MemberId archived, each with the other member's id and names. */
    private static Object archived(Call call) {
        String memberId = call.param("MemberId");
        JsonArray conversations = new JsonArray();
        for (JsonObject conversation : call.store().conversations.values()) {
            if (has(conversation.getAsJsonArray("archivedBy"), memberId)) {
                String other = Store.text(conversation, Store.text(conversation, "SenderId").equals(memberId) ? "ReceiverId" : "SenderId");
                JsonObject row = new JsonObject();
                row.addProperty("conversationId", Store.text(conversation, "ConversationId"));
                row.addProperty("memberId", other);
                row.addProperty("fname", Store.text(call.store().members.get(other), "fname"));
                row.addProperty("lname", Store.text(call.store().members.get(other), "lname"));
                conversations.add(row);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("Conversations", conversations);
        return reply;
    }

    private static JsonObject chatStatus(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("message", message);
        return reply;
    }

    /** The conversation of two members, whoever started it, or null. */
    private static JsonObject between(Store store, String one, String other) {
        for (JsonObject conversation : store.conversations.values()) {
            if (isMember(conversation, one) && isMember(conversation, other) && !one.equals(other)) {
                return conversation;
            }
        }
        return null;
    }

    private static boolean isMember(JsonObject conversation, String memberId) {
        return Store.text(conversation, "SenderId").equals(memberId) || Store.text(conversation, "ReceiverId").equals(memberId);
    }

    private static List<JsonObject> visibleMessages(Store store, JsonObject conversation, String memberId) {
        List<JsonObject> visible = new ArrayList<>();
        for (JsonObject message : store.messages) {
            if (message.get("ConversationId").equals(conversation.get("ConversationId"))
                    && !has(message.getAsJsonArray("hiddenFrom"), memberId)) {
                visible.add(message);
            }
        }
        return visible;
    }

    /** A message as the app gets it, without the stand-in's own bookkeeping. */
    private static JsonObject shown(JsonObject message) {
        JsonObject copy = message.deepCopy();
        copy.remove("hiddenFrom");
        return copy;
    }

    private static boolean has(JsonArray ids, String memberId) {
        for (JsonElement id : ids) {
            if (id.getAsString().equals(memberId)) {
                return true;
            }
        }
        return false;
    }

    private static int id(JsonObject message) {
        return Integer.parseInt(Store.text(message, "MessageId"));
    }
}
