/*
 * A page with no open or close animation that only supplies the fragment_welfare layout and sets
 * up no views.
 */
package com.cyvefen.bookk.fragment;

import com.cyvefen.bookk.R;
import com.cyvefen.bookk.core.BaseFragment;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;

@Page(anim = CoreAnim.none)
public class WelfareFragment extends BaseFragment {

    @Override
    protected TitleBar initTitle() {
        // Returns null, so this page supplies no title bar.
        return null;
    }

    /**
     * 布局的资源id
     *
     * @return
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_welfare;
    }

    @Override
    protected void initViews() {

    }
}
