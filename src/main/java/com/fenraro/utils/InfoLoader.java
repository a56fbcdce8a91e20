/*
 * Keeps a list of string maps as a single JSON array string under the key "records" in a private
 * SharedPreferences file. send appends one map by rewriting the whole array. load parses the
 * stored array back into maps.
 */
package com.fenraro.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Local list of the dates on which the daily bonus was collected, one map of date fields each.
 */
public class InfoLoader {
    SharedPreferences preferences;

    public InfoLoader(Context context) {
        preferences = context.getSharedPreferences("InfoLoader", Context.MODE_PRIVATE);
    }

    public ArrayList<HashMap<String, String>> load() {
        ArrayList<HashMap<String, String>> records = new ArrayList<>();
        try {
            // With nothing stored yet, the default "[]" gives an empty list.
            JSONArray array = new JSONArray(preferences.getString("records", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                HashMap<String, String> record = new HashMap<>();
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // getString turns non-string JSON values into text, so every field comes back
                    // as a String.
                    record.put(key, object.getString(key));
                }
                records.add(record);
            }
        } catch (JSONException e) {
            // A parse error stops the loop, and the records read up to that point are still
            // returned.
            e.printStackTrace();
        }
        return records;
    }

    public void send(HashMap<String, String> record) {
        try {
            // This is a read-append-write of the whole array. Equal records are not merged, so the
            // same map can be stored more than once.
            JSONArray array = new JSONArray(preferences.getString("records", "[]"));
            array.put(new JSONObject(record));
            // commit writes to disk synchronously before returning.
            preferences.edit().putString("records", array.toString()).commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
