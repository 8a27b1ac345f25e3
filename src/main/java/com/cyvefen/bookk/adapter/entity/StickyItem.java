/*
 * A header row carries a date and amounts in the BookkMain fields and has a null info. An entry
 * row wraps a BookkInfo and leaves those fields null.
 */
package com.cyvefen.bookk.adapter.entity;

import java.math.RoundingMode;

import lombok.Getter;

// A row of the ledger: a day header with that day's amounts, or an entry.
@Getter
public class StickyItem extends BookkMain {
    private BookkInfo info;

    public StickyItem(String date, String expenditureAmount, String incomeAmount) {
        setDate(date);
        setExpenditureAmount(expenditureAmount);
        setIncomeAmount(incomeAmount);
    }

    public StickyItem(BookkInfo info) {
        this.info = info;
    }

    public boolean isHeader() {
        return info == null;
    }

    @Override
    public String toString() {
        // An entry prints as category, sign and amount rounded to two places, so type 0 with 12.5
        // gives "Food  -12.50  lunch". A null type or amount throws here.
        return isHeader() ? super.toString() : info.getCategoryName() + "  " + (info.getType() == 0 ? "-" : "+")
                + info.getAmount().setScale(2, RoundingMode.HALF_UP) + "  " + info.getRemark();
    }
}
