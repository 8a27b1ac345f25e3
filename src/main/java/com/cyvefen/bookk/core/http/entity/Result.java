/*
 * A server reply: a code and a payload that the receiver casts.
 */
package com.cyvefen.bookk.core.http.entity;

import lombok.Data;

@Data
public class Result {
    private Integer code;
    private Object data;
}
