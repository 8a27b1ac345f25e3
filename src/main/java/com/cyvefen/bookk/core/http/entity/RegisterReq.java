/*
 * Phone and password sent for both login and registration.
 */
package com.cyvefen.bookk.core.http.entity;

import lombok.Data;

@Data
public class RegisterReq {
    private String phone;
    private String password;
}
