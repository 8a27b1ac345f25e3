package com.cyvefen.bookk.adapter.entity;

import lombok.Data;

// One month of the report, or one day of the ledger.
@Data
public class BookkMain {
    private String date;
    private String expenditureAmount;
    private String incomeAmount;

    @Override
    public String toString() {
        // For example "2026-11  -50.50  +0.00"; the amounts are shown as stored.
        return date + "  -" + expenditureAmount + "  +" + incomeAmount;
    }
}
