/*
 * Groups a header title, a list of items and an optional category slug and featured flag for one
 * section. It carries no JSON or Room annotations, so callers fill it through the constructors and
 * setters.
 */
package com.calvavel.videoapps.models;

import java.util.ArrayList;

public class SectionDataModel {

    private String headerTitle;
    /**
     * Typed Object so one section can mix items of different model types; readers must check each
     * element's type before casting.
     */
    private ArrayList<Object> allItemsInSection;
    private String categorySlug;
    private boolean isFeaturedPost;

    public SectionDataModel() {

    }

    /**
     * Leaves categorySlug null and isFeaturedPost false, and stores the given list without copying
     * it.
     */
    public SectionDataModel(String headerTitle, ArrayList<Object> allItemsInSection) {
        this.headerTitle = headerTitle;
        this.allItemsInSection = allItemsInSection;
    }

    public boolean isFeaturedPost() {
        return isFeaturedPost;
    }

    public void setFeaturedPost(boolean featuredPost) {
        isFeaturedPost = featuredPost;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public ArrayList<Object> getAllItemsInSection() {
        return allItemsInSection;
    }

    public void setAllItemsInSection(ArrayList<Object> allItemsInSection) {
        this.allItemsInSection = allItemsInSection;
    }

    public String getCategorySlug() {
        return categorySlug;
    }

    public void setCategorySlug(String categorySlug) {
        this.categorySlug = categorySlug;
    }
}
