/*
 * One ledger entry as exchanged with the server, with getters and setters from Lombok. Amount is a
 * BigDecimal so that sums stay exact.
 */
package com.cyvefen.bookk.adapter.entity;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class BookkInfo {
    private String uid;
    private String bkid;
    private Long categoryId;
    private String categoryName;
    private String accountType;
    private String icon;
    // 0 is expenditure, 1 income.
    private Integer type;
    private BigDecimal amount;
    private String remark;
    private String createTime;
    private String updateTime;
}
