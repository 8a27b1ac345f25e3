package com.cyvefen.bookk.fragment;

import android.text.TextUtils;
import android.widget.TextView;

import com.cyvefen.bookk.R;
import com.cyvefen.bookk.core.BaseFragment;
import com.cyvefen.bookk.core.http.entity.Result;
import com.cyvefen.bookk.presenter.BookkPresenter;
import com.cyvefen.bookk.view.IBookkView;
import com.xuexiang.xpage.annotation.Page;

import java.util.List;

@Page(name = "Report")
public class ReportFragment extends BaseFragment implements IBookkView {

    private BookkPresenter presenter = new BookkPresenter(this);
    private TextView months;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initViews() {
        months = getView().findViewById(R.id.months);
        presenter.report();
    }

    @Override
    public void success(Result result) {
        months.setText(TextUtils.join("\n", (List<?>) result.getData()));
    }
}
