/*
 * Drives the whole app under Robolectric against BookkServer. Each test starts registered as a
 * fresh phone number on an empty ledger, then taps tabs and buttons and waits for text on the
 * screen or in the latest toast. Network callbacks come on other threads, so waitFor polls while
 * draining the main looper. post adds entries directly through the add URL with the current token.
 */
package com.cyvefen.bookk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvefen.bookk.activity.MainActivity;
import com.cyvefen.bookk.core.Constant;
import com.cyvefen.bookk.server.BookkServer;
import com.cyvefen.bookk.utils.BookkUtils;
import com.cyvefen.bookk.utils.MMKVUtils;
import com.cyvefen.bookk.utils.TokenUtils;

import java.net.URL;
import java.net.URLConnection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * nanoTime keeps each run's phone number unregistered.
     */
    private final String phone = String.valueOf(System.nanoTime());
    private MainActivity activity;

    @Before
    public void registers() throws Exception {
        BookkServer.start();
        // Clearing the token makes the activity open on the login page.
        TokenUtils.setToken(null);
        BookkUtils.items.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(R.id.phone, phone);
        type(R.id.password, "secret");
        click(R.id.register);
        waitFor("Balance 0.00");
    }

    @Test
    public void loginAndARefusedOne() throws Exception {
        TokenUtils.setToken(null);
        click(R.id.tab_ledger);
        type(R.id.phone, phone);
        type(R.id.password, "wrong");
        click(R.id.login);
        waitFor("Wrong phone or password");
        type(R.id.password, "secret");
        click(R.id.login);
        waitFor("Balance 0.00");
    }

    @Test
    public void ledgerLoadsTheSecondPage() throws Exception {
        for (int i = 0; i <= 50; i++) {
            post("{bkid:'b" + i + "',amount:0.1,remark:'entry " + i + "',createTime:'2026-11-0" + (i / 10 + 1) + " 10:" + (10 + i) + "'}");
        }
        click(R.id.tab_ledger);
        // 51 entries of 0.1 give 5.10 of expenditure.
        waitFor("Balance -5.10 Expenditure 5.10 Income 0.00");
        assertEquals("0.1", BookkUtils.items.get(1).getInfo().getAmount().toString());
        // The first page leaves out the oldest entry.
        assertTrue(!shown().contains("entry 0\n"));
        click(R.id.more);
        waitFor("entry 0\n");
        // The page shows its day's header again; the cache has it already.
        assertEquals(58, ((ListView) activity.findViewById(R.id.items)).getCount());
        // That is 51 entries plus six day headers, for days 01 to 06.
        assertEquals(57, BookkUtils.items.size());
    }

    @Test
    public void entriesAddedEditedAndDeleted() throws Exception {
        type(R.id.amount, "12.5");
        type(R.id.category, "Food");
        type(R.id.remark, "lunch");
        click(R.id.expenditure);
        // The 12.5 shows rounded to two places.
        waitFor("Food  -12.50  lunch");
        type(R.id.amount, "3");
        type(R.id.category, "Tea");
        click(R.id.expenditure);
        // The remark field still holds "lunch", and the newer entry sits above the older one under
        // the header.
        waitFor("  -15.50  +0.00\nTea  -3.00  lunch\nFood  -12.50  lunch\n");
        ListView list = activity.findViewById(R.id.items);
        // Position 2 is the Food entry, below the header and Tea.
        list.performItemClick(null, 2, 0);
        type(R.id.amount, "20");
        click(R.id.income);
        // Turning Food from a 12.50 expenditure into a 20 income leaves expenditure of 3.00 and a
        // balance of 17.00.
        waitFor("  -3.00  +20.00\nTea  -3.00  lunch\nFood  +20.00  lunch\n");
        waitFor("Balance 17.00 Expenditure 3.00 Income 20.00");
        // The server refuses an add, an edit and a delete: none is kept.
        String token = TokenUtils.getToken();
        // The server refuses this token, so each refused change must leave the cache and totals as
        // they were.
        TokenUtils.setToken("expired");
        click(R.id.income);
        waitFor("Please log in");
        // Reset so that the next waitFor needs a new toast, not the one already shown.
        ShadowToast.reset();
        list.performItemClick(null, 1, 0);
        click(R.id.income);
        waitFor("Please log in");
        ShadowToast.reset();
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        waitFor("Please log in");
        assertEquals("17.00", BookkUtils.totalAmount);
        TokenUtils.setToken(token);
        // Deleting Food and then Tea empties the day, so its header goes too and the list ends up
        // empty.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
        waitFor("Balance -3.00");
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        waitFor("Balance 0.00");
        assertEquals(0, list.getCount());
    }

    @Test
    public void reportByMonth() throws Exception {
        post("{bkid:'a',type:1,amount:100,createTime:'2026-10-03'}");
        post("{bkid:'b',amount:30,createTime:'2026-11-04'}");
        post("{bkid:'c',amount:20.5,createTime:'2026-11-05'}");
        click(R.id.tab_report);
        // Months come newest first. October's zero expenditure prints as "-0.00".
        waitFor("2026-11  -50.50  +0.00\n2026-10  -0.00  +100.00");
    }

    @Test
    public void feedbackAndAnEmptyOneRefused() throws Exception {
        click(R.id.tab_feedback);
        click(R.id.send);
        waitFor("Please write your feedback");
        type(R.id.content, "Nice app");
        click(R.id.send);
        waitFor("Thanks for your feedback");
        // The emptied content field shows its hint.
        waitFor("Your feedback\n");
    }

    @Test
    public void profileAndAvatarShownAndEdited() throws Exception {
        click(R.id.tab_profile);
        waitFor("(picture)");
        type(R.id.user_value, "Ann");
        click(R.id.user_name);
        type(R.id.user_value, "female");
        click(R.id.user_gender);
        type(R.id.user_value, "2000-01-02");
        click(R.id.user_brithday);
        // Opening the tab again rebuilds the page, which must then show the saved values.
        click(R.id.tab_profile);
        waitFor("(picture)\nAnn\nAnn\n" + phone + "\nfemale\n2000-01-02\n");
    }

    @Test
    public void logoutForgetsTheUser() throws Exception {
        post("{bkid:'a',amount:1,createTime:'2026-10-03'}");
        click(R.id.tab_ledger);
        waitFor("Balance -1.00");
        click(R.id.tab_profile);
        click(R.id.logout);
        waitFor("Log in");
        // getToken gives "" once the token is cleared.
        assertEquals("", TokenUtils.getToken());
        assertEquals(null, MMKVUtils.getString("userinfo", null));
        assertTrue(BookkUtils.items.isEmpty());
    }

    @Test
    public void welfareHasNoTitleBar() {
        click(R.id.tab_welfare);
        // The page's own text comes first on screen, so no title bar sits above it.
        assertTrue(shown().startsWith("No offers yet."));
    }

    private void post(String entry) throws Exception {
        URLConnection connection = new URL(Constant.bookk_add_url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("token", TokenUtils.getToken());
        connection.getOutputStream().write(entry.getBytes());
        // Reading the response makes the request complete.
        connection.getInputStream().close();
    }

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs posted UI work, such as the fragment transaction that open commits.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String shown() {
        // The latest toast text is appended so that waitFor can see messages too. It reads "null"
        // when no toast has been shown.
        return StartApp.screen(activity.getWindow().getDecorView()) + ShadowToast.getTextOfLatestToast();
    }

    private void waitFor(String text) throws Exception {
        // Tries up to 500 times at 20 ms, about ten seconds, draining the main looper so that
        // runOnUiThread callbacks run.
        for (int i = 0; i < 500 && !shown().contains(text); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The screen text is used as the failure message.
        assertTrue(shown(), shown().contains(text));
    }
}
