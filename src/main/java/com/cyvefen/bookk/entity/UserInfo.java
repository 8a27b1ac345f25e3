/*
 * Profile of the logged-in user, stored as JSON under "userinfo" at login.
 */
package com.cyvefen.bookk.entity;

import lombok.Data;

@Data
public class UserInfo {
    private String phone;
    private String password;
    private String loginType;
    private String isRegister;
    private String token;
    private String name;
    private String gender;
    private String birthday;
    private String avatarUrl;
}
