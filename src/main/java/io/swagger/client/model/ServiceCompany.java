package io.swagger.client.model;

import io.swagger.annotations.ApiModel;

/**
 * 服务公司。JsonUtil lists it; the app reads none of its members.
 */
@ApiModel(description = "服务公司")
public class ServiceCompany {

  @Override
  public String toString()  {
    return "class ServiceCompany {\n}\n";
  }
}
