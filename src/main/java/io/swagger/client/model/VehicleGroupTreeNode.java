/*
 * Models one node of a vehicle-group tree as a Gson-mapped bean: a group's id, name and owning
 * company id, the id of its parent group, the vehicles directly in it and a list of child nodes of
 * this same type, so Gson builds the whole nested tree from one JSON object. The parent link is
 * only an id string, and nothing here checks that it matches the node that contains this one.
 * toString recurses through the subgroups list, so its output grows with the depth and size of the
 * tree.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(description = "车辆分组树形层级结构")
public class VehicleGroupTreeNode {
  

  @SerializedName("id")
  private String id = null;

  @SerializedName("name")
  private String name = null;

  @SerializedName("clientCompanyId")
  private String clientCompanyId = null;

  @SerializedName("parentGroupId")
  private String parentGroupId = null;

  @SerializedName("vehiclesInGroup")
  private List<VehicleInCompany> vehiclesInGroup = null;

  /**
   * A leaf may carry null or an empty list here depending on the payload, so tree walks must
   * handle both.
   */
  @SerializedName("subgroups")
  private List<VehicleGroupTreeNode> subgroups = null;

   /**
   * 分组ID
   * @return id
  **/
  @ApiModelProperty("分组ID")
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

   /**
   * 分组名
   * @return name
  **/
  @ApiModelProperty("分组名")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

   /**
   * 所属客户企业Id
   * @return clientCompanyId
  **/
  @ApiModelProperty("所属客户企业Id")
  public String getClientCompanyId() {
    return clientCompanyId;
  }

  public void setClientCompanyId(String clientCompanyId) {
    this.clientCompanyId = clientCompanyId;
  }

   /**
   * 上级分组的Id。 如果没有上级分组，该字段为null
   * @return parentGroupId
  **/
  @ApiModelProperty("上级分组的Id。 如果没有上级分组，该字段为null")
  public String getParentGroupId() {
    return parentGroupId;
  }

  public void setParentGroupId(String parentGroupId) {
    this.parentGroupId = parentGroupId;
  }

   /**
   * 组内车辆。
   * @return vehiclesInGroup
  **/
  @ApiModelProperty("组内车辆。")
  public List<VehicleInCompany> getVehiclesInGroup() {
    return vehiclesInGroup;
  }

  public void setVehiclesInGroup(List<VehicleInCompany> vehiclesInGroup) {
    this.vehiclesInGroup = vehiclesInGroup;
  }

   /**
   * 下级分组
   * @return subgroups
  **/
  @ApiModelProperty("下级分组")
  public List<VehicleGroupTreeNode> getSubgroups() {
    return subgroups;
  }

  public void setSubgroups(List<VehicleGroupTreeNode> subgroups) {
    this.subgroups = subgroups;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class VehicleGroupTreeNode {\n");
    
    sb.append("  id: ").append(id).append("\n");
    sb.append("  name: ").append(name).append("\n");
    sb.append("  clientCompanyId: ").append(clientCompanyId).append("\n");
    sb.append("  parentGroupId: ").append(parentGroupId).append("\n");
    sb.append("  vehiclesInGroup: ").append(vehiclesInGroup).append("\n");
    // Each child's toString runs in turn, so a node added to its own subtree would recurse until
    // StackOverflowError.
    sb.append("  subgroups: ").append(subgroups).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
