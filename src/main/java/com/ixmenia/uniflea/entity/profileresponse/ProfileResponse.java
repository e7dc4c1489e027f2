/*
 * Serializable holder for four profile strings, so a ProfileResponse can be passed whole through
 * Java serialization. The class only returns these values and never sets them.
 */
package com.ixmenia.uniflea.entity.profileresponse;

import java.io.Serializable;

/**
 * The member's profile from members.php: user name, full image and cover URLs and the invitation
 * code.
 */
public class ProfileResponse implements Serializable {
    private String username;
    private String image;
    private String cover;
    private String invitation;

    public String getUsername() {
        return username;
    }

    public String getImage() {
        return image;
    }

    public String getCover() {
        return cover;
    }

    public String getInvitation() {
        return invitation;
    }
}
