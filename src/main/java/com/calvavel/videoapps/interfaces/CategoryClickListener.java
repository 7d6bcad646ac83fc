package com.calvavel.videoapps.interfaces;

public interface CategoryClickListener {
    /**
     * Receives both the id and the display title of the tapped category.
     */
    void onCategoryClicked(String categoryId,String categoryTitle);
}
