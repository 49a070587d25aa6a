/*
 * Holds one work photo with its comments as Gson reads them. It is Serializable, and so is every
 * part of it: String and Integer fields, plus a list of WorkPhotoComment, which also implements
 * Serializable. For a List field Gson builds an ArrayList, which is Serializable, so a photo read
 * from JSON can be serialized with its comments. Each field starts null.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 施工照片
 */
@ApiModel(description = "施工照片")
public class WorkPhoto implements Serializable {
  
  @SerializedName("id")
  private String id = null;
  /**
   * position and type are integer codes whose meanings are not defined here. Both are nullable, so
   * check them before unboxing.
   */
  @SerializedName("position")
  private Integer position = null;
  @SerializedName("type")
  private Integer type = null;
  @SerializedName("thumbUrl")
  private String thumbUrl = null;
  /**
   * Kept as the raw text from the JSON; nothing here parses or orders by it.
   */
  @SerializedName("updateTime")
  private String updateTime = null;
  /**
   * A null here means the key was absent, not that the photo has no comments. An empty JSON array
   * gives an empty list instead.
   */
  @SerializedName("comments")
  private List<WorkPhotoComment> comments = null;

  /**
   * 照片ID
   * @return id
   **/
  @ApiModelProperty(value = "照片ID")
  public String getId() {
    return id;
  }
  public void setId(String id) {
    this.id = id;
  }

  /**
   * 拍摄位置
   * @return position
   **/
  @ApiModelProperty(value = "拍摄位置")
  public Integer getPosition() {
    return position;
  }
  public void setPosition(Integer position) {
    this.position = position;
  }

  /**
   * 照片类别
   * @return type
   **/
  @ApiModelProperty(value = "照片类别")
  public Integer getType() {
    return type;
  }
  public void setType(Integer type) {
    this.type = type;
  }

  /**
   * 缩略图的相对地址
   * @return thumbUrl
   **/
  @ApiModelProperty(value = "缩略图的相对地址")
  public String getThumbUrl() {
    return thumbUrl;
  }
  public void setThumbUrl(String thumbUrl) {
    this.thumbUrl = thumbUrl;
  }

  /**
   * 上传时间
   * @return updateTime
   **/
  @ApiModelProperty(value = "上传时间")
  public String getUpdateTime() {
    return updateTime;
  }
  public void setUpdateTime(String updateTime) {
    this.updateTime = updateTime;
  }

  /**
   * 评论
   * @return comments
   **/
  @ApiModelProperty(value = "评论")
  public List<WorkPhotoComment> getComments() {
    return comments;
  }
  public void setComments(List<WorkPhotoComment> comments) {
    this.comments = comments;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class WorkPhoto {\n");
    
    sb.append("  id: ").append(id).append("\n");
    sb.append("  position: ").append(position).append("\n");
    sb.append("  type: ").append(type).append("\n");
    sb.append("  thumbUrl: ").append(thumbUrl).append("\n");
    sb.append("  updateTime: ").append(updateTime).append("\n");
    // Each comment prints nested through WorkPhotoComment.toString.
    sb.append("  comments: ").append(comments).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
