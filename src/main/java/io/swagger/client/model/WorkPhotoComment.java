/*
 * Holds one comment on a work photo, read by Gson and Serializable like WorkPhoto, which holds a
 * list of these. Every field is a String that starts null, and the accessors store and return
 * values unchanged.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 施工照片的评论
 */
@ApiModel(description = "施工照片的评论")
public class WorkPhotoComment implements Serializable {
  
  /**
   * Repeats the photo's ID, so a comment handled on its own can still be matched to a WorkPhoto by
   * id.
   */
  @SerializedName("photoId")
  private String photoId = null;
  @SerializedName("comment")
  private String comment = null;
  /**
   * Raw text from the JSON; no date parsing happens here, so sorting by it sorts the strings.
   */
  @SerializedName("commentTime")
  private String commentTime = null;
  @SerializedName("userName")
  private String userName = null;
  /**
   * A relative path like WorkPhoto's thumbUrl; it needs a base address before loading.
   */
  @SerializedName("userAvatar")
  private String userAvatar = null;

  /**
   * 照片ID
   * @return photoId
   **/
  @ApiModelProperty(value = "照片ID")
  public String getPhotoId() {
    return photoId;
  }
  public void setPhotoId(String photoId) {
    this.photoId = photoId;
  }

  /**
   * 评论内容
   * @return comment
   **/
  @ApiModelProperty(value = "评论内容")
  public String getComment() {
    return comment;
  }
  public void setComment(String comment) {
    this.comment = comment;
  }

  /**
   * 评论时间
   * @return commentTime
   **/
  @ApiModelProperty(value = "评论时间")
  public String getCommentTime() {
    return commentTime;
  }
  public void setCommentTime(String commentTime) {
    this.commentTime = commentTime;
  }

  /**
   * 评论人
   * @return userName
   **/
  @ApiModelProperty(value = "评论人")
  public String getUserName() {
    return userName;
  }
  public void setUserName(String userName) {
    this.userName = userName;
  }

  /**
   * 评论人头像的相对地址
   * @return userAvatar
   **/
  @ApiModelProperty(value = "评论人头像的相对地址")
  public String getUserAvatar() {
    return userAvatar;
  }
  public void setUserAvatar(String userAvatar) {
    this.userAvatar = userAvatar;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class WorkPhotoComment {\n");
    
    sb.append("  photoId: ").append(photoId).append("\n");
    sb.append("  comment: ").append(comment).append("\n");
    sb.append("  commentTime: ").append(commentTime).append("\n");
    sb.append("  userName: ").append(userName).append("\n");
    sb.append("  userAvatar: ").append(userAvatar).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
