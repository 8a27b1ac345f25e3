/*
 * Base for the app's pages. onCreateView stacks an optional title bar over the subclass layout in
 * a vertical LinearLayout and binds ButterKnife to that layout. onViewCreated then calls
 * initViews, so subclasses can look up views there.
 */
package com.cyvefen.bookk.core;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBar titleBar = initTitle();
        if (titleBar != null) {
            root.addView(titleBar);
        }
        // The content is inflated against root to get its layout parameters but is added by hand
        // after the title bar, so it sits below it.
        View content = inflater.inflate(getLayoutId(), root, false);
        root.addView(content);
        unbinder = ButterKnife.bind(this, content);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    protected TitleBar initTitle() {
        // The title comes from the subclass's @Page name. A subclass without @Page must override
        // this method, because getAnnotation then returns null. Returning null leaves the title
        // bar out.
        return new TitleBar(getActivity()).setTitle(getClass().getAnnotation(Page.class).name());
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected String text(int id) {
        return ((TextView) getView().findViewById(id)).getText().toString();
    }

    protected void toast(CharSequence msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void failed(String msg) {
        toast(msg);
    }

    public void failed(Integer code, String msg) {
        toast(msg);
    }
}
