/*
 * Holds the ledger rows and running totals that every ledger page shares, as static state. addAll
 * merges a loaded page and takes the server's totals. add, update and del patch the rows in place
 * and shift the day header and the totals through move, so the list need not be fetched again. A
 * header is found by its date and an entry by its bkid.
 */
package com.cyvefen.bookk.utils;

import com.cyvefen.bookk.adapter.entity.BookkInfo;
import com.cyvefen.bookk.adapter.entity.StickyItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

// The cached ledger: day headers, each followed by that day's entries, newest day first.
public final class BookkUtils {
    public static final List<StickyItem> items = new ArrayList<>();
    /**
     * Totals are kept as two-decimal strings; plus parses and rewrites them on each change.
     */
    public static String totalAmount = "0.00";
    public static String expenditureAmount = "0.00";
    public static String incomeAmount = "0.00";

    public static void initAmount(String total, String expenditure, String income) {
        totalAmount = total;
        expenditureAmount = expenditure;
        incomeAmount = income;
    }

    // Skips the entries and day headers already cached.
    public static synchronized void addAll(List<StickyItem> page, String total, String expenditure, String income) {
        initAmount(total, expenditure, income);
        for (StickyItem item : page) {
            if (indexOf(key(item)) < 0) {
                items.add(item);
            }
        }
    }

    public static synchronized void add(BookkInfo info) {
        // The day is the first ten characters of createTime, so "2026-11-04 10:10" gives
        // "2026-11-04". A shorter createTime throws.
        String day = info.getCreateTime().substring(0, 10);
        int header = indexOf(day);
        if (header < 0) {
            // A new day's header goes at the top, and the entry goes just after its header, above
            // that day's older entries.
            header = 0;
            items.add(0, new StickyItem(day, "0.00", "0.00"));
        }
        items.add(header + 1, new StickyItem(info));
        move(items.get(header), info, BigDecimal.ONE);
    }

    public static synchronized void update(BookkInfo info) {
        int index = indexOf(info.getBkid());
        if (index >= 0) {
            StickyItem header = items.get(headerOf(index));
            // set returns the replaced row, whose old amount is taken out before the new one is
            // added. For example, editing a 12.50 expenditure into a 20.00 income turns a header
            // of -15.50 +0.00 into -3.00 +20.00.
            move(header, items.set(index, new StickyItem(info)).getInfo(), BigDecimal.ONE.negate());
            move(header, info, BigDecimal.ONE);
        }
    }

    public static synchronized void del(BookkInfo info) {
        int index = indexOf(info.getBkid());
        if (index >= 0) {
            int header = headerOf(index);
            move(items.get(header), items.remove(index).getInfo(), BigDecimal.ONE.negate());
            // After the removal, the header has no entries left when it is the last row or is
            // followed by another header. In that case it is removed too.
            if (header == items.size() - 1 || items.get(header + 1).isHeader()) {
                items.remove(header);
            }
        }
    }

    private static String key(StickyItem item) {
        return item.isHeader() ? item.getDate() : item.getInfo().getBkid();
    }

    private static int indexOf(String key) {
        for (int i = 0; i < items.size(); i++) {
            if (key(items.get(i)).equals(key)) {
                return i;
            }
        }
        return -1;
    }

    private static int headerOf(int index) {
        // Walks back to the nearest header. There is no lower bound, so this relies on every entry
        // having a header above it.
        while (!items.get(index).isHeader()) {
            index--;
        }
        return index;
    }

    // Type 0 is expenditure, 1 income; the total is income less expenditure.
    private static void move(StickyItem header, BookkInfo info, BigDecimal sign) {
        BigDecimal amount = info.getAmount().multiply(sign);
        if (info.getType() == 0) {
            header.setExpenditureAmount(plus(header.getExpenditureAmount(), amount));
            expenditureAmount = plus(expenditureAmount, amount);
            totalAmount = plus(totalAmount, amount.negate());
        } else {
            header.setIncomeAmount(plus(header.getIncomeAmount(), amount));
            incomeAmount = plus(incomeAmount, amount);
            totalAmount = plus(totalAmount, amount);
        }
    }

    private static String plus(String value, BigDecimal amount) {
        return new BigDecimal(value).add(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
