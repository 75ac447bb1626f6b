/*
 * A Serializable node of a service's detail tree, holding a name, a content string, a kind and
 * child nodes of the same type. The defaults are empty strings, FOLDER and an empty list, so a new
 * instance holds no nulls until a setter stores one.
 */
package com.calvotor.manoir.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceDetailModel implements Serializable {

  private String name = "";
  private String content = "";
  /**
   * An item whose kind is never set therefore counts as a folder, and ServiceDetailActivity
   * navigates when it is clicked.
   */
  private ServiceKind serviceKind = ServiceDetailModel.ServiceKind.FOLDER;
  private ArrayList<ServiceDetailModel> subItems = new ArrayList<>();

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public ServiceKind getServiceKind() {
    return serviceKind;
  }

  public void setServiceKind(ServiceKind serviceKind) {
    this.serviceKind = serviceKind;
  }

  public ArrayList<ServiceDetailModel> getSubItems() {
    return subItems;
  }

  public void setSubItems(ArrayList<ServiceDetailModel> subItems) {
    this.subItems = subItems;
  }

  /**
   * ServiceDetailActivity ignores clicks on TEXT, navigates on FOLDER and hands every other kind
   * to doAction.
   */
  public enum ServiceKind {
    TEXT,
    HTML,
    FOLDER,
    CALL,
    BROWSER,
    MAP,
    FACEBOOK,
    TWITTER,
    SKYPE,
    EMAIL,
    LANG,
    BUS,
    TRAIN,
    METRO,
    CLOCK,
    PASSWORD,
    DEAIL,
    PICTURE
  }
}
