/*
 * Holds the user's identity and profile as strings. userId, token, userType, userName, nickName
 * and status have getters only. sex, birthday, address, sign and pic also have setters, so the
 * profile part can be edited in place. Unlike the event and news models, it is not Serializable.
 */
package com.garmevex.huaxibeautiful.model;

/** The logged-in user; the userlogin reply element and the stored session JSON. Field names are the JSON keys. */
public class UserInfo {
    private String userId;
    private String token;
    private String userType;
    private String userName;
    private String nickName;
    private String pic;
    private String status;
    private String address;
    private String sex;
    private String sign;
    /**
     * Stored as text; no date parsing or format check happens here.
     */
    private String birthday;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPic() {
        return pic;
    }

    public String getStatus() {
        return status;
    }

    public String getAddress() {
        return address;
    }

    public String getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * Setters exist only for profile fields, so after one runs, this object no longer matches the
     * JSON it was read from.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
