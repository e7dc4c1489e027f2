/*
 * Holds one image string. Because it is Serializable, it can go into an intent extra or a Bundle
 * as it is.
 */
package com.ixmenia.uniflea.entity.productsresponse;

import java.io.Serializable;

/**
 * One full image URL of a product.
 */
public class Image implements Serializable {
    private String image;

    public String getImage() {
        return image;
    }
}
