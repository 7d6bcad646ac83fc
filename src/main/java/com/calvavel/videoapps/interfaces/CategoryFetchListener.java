/*
 * Single-method callback that hands the implementer a whole list of CategoriesItem objects in one
 * call.
 */
package com.calvavel.videoapps.interfaces;

import com.calvavel.videoapps.models.CategoriesItem;

import java.util.List;

public interface CategoryFetchListener {
    void onCategoriesFetched(List<CategoriesItem> categoriesItems);
}
