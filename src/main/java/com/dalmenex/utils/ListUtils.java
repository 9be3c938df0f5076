package com.dalmenex.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class ListUtils {
    /**
     * The coupon's value from an order's details {"data":[{"key","title","value"}]}: the first
     * entry's value, or "" when there is none.
     */
    public static String getCouponValueString(String details) {
        JsonArray data = JsonParser.parseString(details).getAsJsonObject().getAsJsonArray("data");
        if (data == null || data.size() == 0) return "";
        JsonElement value = data.get(0).getAsJsonObject().get("value");
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
