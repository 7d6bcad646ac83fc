package com.calvavel.videoapps.interfaces;

public interface CategoryClickListener {
    /**
     * Receives both the display name and the slug of the tapped category.
     */
    void onCategoryClicked(String name,String slug);
}
