/*
 * String keys under which the app's preferences are stored. Some keys are built by appending a
 * suffix to a shared prefix.
 */
package com.calvotor.manoir.preference;

/**
 * Preference Key
 */
public class PrefConst {

  /**
   * Prefix shared by the LOGO and PICTURE keys, which gives "ACCOMMODATION_KEY_LOGO" and
   * "ACCOMMODATION_KEY_PICTURE".
   */
  public static final String PREFKEY_ACCOMMO_KEY = "ACCOMMODATION_KEY_";
  public static final String PREFKEY_ACCOMMO_VALUE = "ACCOMMODATION_VALUE_";
  public static final String PREFKEY_LOGO = PREFKEY_ACCOMMO_KEY + "LOGO";
  public static final String PREFKEY_PICTURE = PREFKEY_ACCOMMO_KEY + "PICTURE";
  public static final String PREFKEY_DOWNCOUNT = "daily_download_count";
  public static final String PREFKEY_LAST_DOWNLOAD = "last_download_day";
  public static final String PREFKEY_ATTRACTIVE_IMAGE = "ATTRACTIVE_IMAGE";
  /** The backend's address, ending in '/'; R.string.backend_url is its default. */
  public static final String PREFKEY_BACKEND_URL = "BACKEND_URL";


}
