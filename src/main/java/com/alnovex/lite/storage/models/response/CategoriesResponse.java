package com.alnovex.lite.storage.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoriesResponse {
    @SerializedName("Categories")
    private List<String> categories;

    public List<String> getCategories() {
        return categories;
    }
}
