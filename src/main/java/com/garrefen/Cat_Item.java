/*
 * Plain holder for one category as the server lists it: a numeric id, a display name, and an image
 * name that Cat_Adap appends to IMAGE_URL. Both strings stay null until they are set.
 */
package com.garrefen;

public class Cat_Item {

    private int categoryId;
    private String categoryName;
    private String categoryImage;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }
}
