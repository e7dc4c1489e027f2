/*
 * Read-only holder for one product: an id, title, price, a single image string and a list of Image
 * entries. The class has only getters and never assigns its fields itself.
 */
package com.ixmenia.uniflea.entity.productsresponse;

import java.io.Serializable;
import java.util.List;

/**
 * One product as products.php returns it, with full image URLs.
 */
public class ProductsResponse implements Serializable {
    private String id;
    private String title;
    private String price;
    private String image;
    private List<Image> images;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public List<Image> getImages() {
        return images;
    }
}
