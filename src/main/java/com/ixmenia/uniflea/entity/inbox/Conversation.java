package com.ixmenia.uniflea.entity.inbox;

/**
 * One conversation of the member with the other party's first and last name.
 */
public class Conversation {
    private String fname;
    private String lname;
    private String conversationId;

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public String getConversationId() {
        return conversationId;
    }
}
