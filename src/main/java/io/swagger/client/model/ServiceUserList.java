/*
 * Wraps one staff-list response. users keeps the ServiceUser entries in JSON array order, and
 * error comes from its own key. Either can be null when its key is absent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * 员工列表
 */
@ApiModel(description = "员工列表")
public class ServiceUserList {
  
  @SerializedName("users")
  private List<ServiceUser> users = null;
  @SerializedName("error")
  private ApiError error = null;

  /**
   * 员工
   * @return users
   **/
  @ApiModelProperty(value = "员工")
  public List<ServiceUser> getUsers() {
    return users;
  }
  public void setUsers(List<ServiceUser> users) {
    this.users = users;
  }

  /**
   * 错误信息，为空或code为0表示成功
   * @return error
   **/
  @ApiModelProperty(value = "错误信息，为空或code为0表示成功")
  public ApiError getError() {
    return error;
  }
  public void setError(ApiError error) {
    this.error = error;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ServiceUserList {\n");
    
    // Prints each ServiceUser through that class's toString, nested inside the list's brackets.
    sb.append("  users: ").append(users).append("\n");
    sb.append("  error: ").append(error).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
