/*
 * Holds a conversation id and the other member's id and name parts. InboxResponse extends it, so
 * Gson fills these fields from inbox rows too.
 */
package com.ixmenia.uniflea.entity.inbox;

/**
 * One conversation of the member: its id, and the other party's member id, first and last name.
 */
public class Conversation {
    private String fname;
    private String lname;
    private String conversationId;
    private String memberId;

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getMemberId() {
        return memberId;
    }
}
