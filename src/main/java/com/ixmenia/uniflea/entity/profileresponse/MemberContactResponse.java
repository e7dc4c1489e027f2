/*
 * Holds the id and name of one member, which are read only through getters.
 */
package com.ixmenia.uniflea.entity.profileresponse;

/**
 * One member found by search_member.php.
 */
public class MemberContactResponse {
    private String memberId;
    private String name;

    public String getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }
}
