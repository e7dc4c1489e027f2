package com.ixmenia.uniflea.entity;

import android.graphics.Bitmap;

/**
 * Pairs an image path with a Bitmap. Neither is checked, so either may be null or refer to a
 * different image.
 */
public class PostImage {
    private String postIamgePath;
    private Bitmap postImage;

    public PostImage(String postIamgePath, Bitmap postImage) {
        this.postIamgePath = postIamgePath;
        this.postImage = postImage;
    }

    public String getPostIamgePath() {
        return postIamgePath;
    }

    public void setPostIamgePath(String postIamgePath) {
        this.postIamgePath = postIamgePath;
    }

    public Bitmap getPostImage() {
        return postImage;
    }

    public void setPostImage(Bitmap postImage) {
        this.postImage = postImage;
    }
}
