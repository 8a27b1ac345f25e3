/*
 * Hosts one page at a time in the R.id.page container and swaps it by fragment class name. Every
 * switch goes through open(), which puts in the login page instead while TokenUtils holds no
 * token.
 */
package com.cyvefen.bookk.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.cyvefen.bookk.R;
import com.cyvefen.bookk.fragment.BookkFragment;
import com.cyvefen.bookk.fragment.LoginFragment;
import com.cyvefen.bookk.utils.TokenUtils;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This runs only on a fresh start. After a restore the fragment manager brings back the
        // page that was shown, and opening the ledger again would replace it.
        if (savedInstanceState == null) {
            open(BookkFragment.class.getName());
        }
    }

    // Each tab's tag names its page.
    public void onTab(View tab) {
        open((String) tab.getTag());
    }

    // Shows the page, or the login page while no token is stored.
    public void open(String page) {
        if (TokenUtils.getToken().isEmpty()) {
            page = LoginFragment.class.getName();
        }
        getFragmentManager().beginTransaction().replace(R.id.page, Fragment.instantiate(this, page)).commit();
    }
}
