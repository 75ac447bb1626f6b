/*
 * A plain data holder that is passed whole between screens. Every field starts non-null, so a
 * reader gets empty strings or an empty list when nothing was set.
 */
package com.calvotor.manoir.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One category as the detail screen shows it: its welcome text, logo and picture URLs and its
 * rows. Serializable so that it can be passed in Intent extras.
 */
public class ServiceModel implements Serializable {

  private String welcome = "";
  private String logoUrl = "";
  private String pictureUrl = "";
  /**
   * getDetailList returns this list itself, so callers fill the model by adding to it.
   */
  private ArrayList<ServiceDetailModel> detailList = new ArrayList<>();

  public String getWelcome() {
    return welcome;
  }

  public void setWelcome(String welcome) {
    this.welcome = welcome;
  }

  public void setLogoUrl(String logoUrl) {
    this.logoUrl = logoUrl;
  }

  public String getPictureUrl() {
    return pictureUrl;
  }

  public void setPictureUrl(String pictureUrl) {
    this.pictureUrl = pictureUrl;
  }

  public ArrayList<ServiceDetailModel> getDetailList() {
    return detailList;
  }
}
