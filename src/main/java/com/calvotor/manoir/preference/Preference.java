/*
 * A lazily created single instance that reads and writes string values in one private preferences
 * file. Each call takes a Context, and the instance keeps none.
 */
package com.calvotor.manoir.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's cached values, kept in its SharedPreferences.
 */
public class Preference {

  private static final String PREF_NAME = "manoir";

  private static Preference instance;

  public static synchronized Preference getInstance() {
    if (instance == null) {
      instance = new Preference();
    }
    return instance;
  }

  private SharedPreferences getPreferences(Context context) {
    return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
  }

  public String getValue(Context context, String key, String defaultValue) {
    return getPreferences(context).getString(key, defaultValue);
  }

  public void put(Context context, String key, String value) {
    // apply updates the in-memory values at once and writes to disk later, so getValue sees the
    // new value immediately.
    getPreferences(context).edit().putString(key, value).apply();
  }
}
