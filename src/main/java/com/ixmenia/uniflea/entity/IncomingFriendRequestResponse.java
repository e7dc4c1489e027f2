/*
 * Holds one incoming friend request: the sender's name, image and member id, plus a read flag
 * stored as an int.
 */
package com.ixmenia.uniflea.entity;

/**
 * One friend request that reached the member; isRead is 0 until the requests are seen.
 */
public class IncomingFriendRequestResponse {
    private String name;
    private String image;
    private String memberId;
    private int isRead;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getMemberId() {
        return memberId;
    }

    public int getIsRead() {
        return isRead;
    }
}
