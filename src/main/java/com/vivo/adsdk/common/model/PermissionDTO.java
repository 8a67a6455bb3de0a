/*
 * Holds one permission entry read from a JSON object, keeping its permission type, description and
 * title as strings and printing them in toString.
 */
package com.vivo.adsdk.common.model;

import java.io.Serializable;

import app.gfx.util.JsonFieldReader;

import org.json.JSONObject;

public class PermissionDTO implements Serializable {
  private String permissionType;
  private String describe;
  private String title;

  /**
   * A null object returns before any read, so all three fields stay null; otherwise each field
   * comes from JsonFieldReader.getString under its own key.
   */
  public PermissionDTO(JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    // 权限类型
    permissionType = JsonFieldReader.getString( "permissionType", jsonObject);
    // 描述
    describe = JsonFieldReader.getString( "describe", jsonObject);

    title = JsonFieldReader.getString( "title", jsonObject);

  }

  @Override
  public String toString() {
    return "PermissionDTO{" +
            "permissionType='" + permissionType + '\'' +
            ", describe='" + describe + '\'' +
            ", title='" + title + '\'' +
            '}';
  }
}
