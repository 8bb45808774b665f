/*
 * Request body pairing a user id with a liked time, which Gson serializes under the keys "userId"
 * and "LikedTime".
 */
package com.quavanor.api.request;

import com.google.gson.annotations.SerializedName;

public class UserMatchRequest {

    @SerializedName("userId")
    private Long userId;

    @SerializedName("LikedTime")
    private Long likedTime;


    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getLikedTime() {
        return likedTime;
    }

    public void setLikedTime(Long likedTime) {
        this.likedTime = likedTime;
    }



    /**
     * Wraps both values in single quotes and prints unset fields as 'null', e.g.
     * UserMatchRequest{userId='5', likedTime='null'}.
     */
    @Override
    public String toString() {
        return "UserMatchRequest{" +
                "userId='" + userId + '\'' +
                ", likedTime='" + likedTime + '\'' +
                '}';
    }
}
