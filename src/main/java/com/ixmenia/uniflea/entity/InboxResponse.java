/*
 * Carries one inbox row, adding the message and sender/receiver fields to the conversation and
 * member fields it inherits from Conversation. Every field, including the unread count and the
 * time, is held as a String, so callers have to parse them before comparing or sorting.
 */
package com.ixmenia.uniflea.entity;

import com.ixmenia.uniflea.entity.inbox.Conversation;

/**
 * One inbox row from get_inbox_list.php: the two members of a conversation (ids and names), its
 * last message (id and text), how many messages the member has not read, and the time of the last
 * message in Unix seconds ("" when there is none). The conversation id comes from Conversation.
 */
public class InboxResponse extends Conversation {
    private String receiver;
    private String sender;
    private String sender_name;
    private String receiver_name;
    private String messageId;
    private String message;
    /**
     * The count is kept as text, so parse it before testing it for zero.
     */
    private String unread;
    private String time;

    public String getReceiver() {
        return receiver;
    }

    public String getSender() {
        return sender;
    }

    public String getSender_name() {
        return sender_name;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessage() {
        return message;
    }

    public String getUnread() {
        return unread;
    }

    public String getTime() {
        return time;
    }
}
