package com.calvavel.videoapps.typeConverters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a list of strings in one TEXT column as a JSON array. Null stays null both ways.
 */
public class ListStringConverter {

    @TypeConverter
    public static ArrayList<String> fromString(String value) {
        if (value == null) {
            return null;
        }
        return new Gson().fromJson(value, new TypeToken<ArrayList<String>>() {}.getType());
    }

    @TypeConverter
    public static String fromArrayLisr(List<String> list) {
        if (list == null) {
            return null;
        }
        return new Gson().toJson(list);
    }
}
