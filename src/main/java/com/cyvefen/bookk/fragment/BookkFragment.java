/*
 * The ledger page. It asks BookkPresenter for pages of rows and shows them in a plain list with
 * the balance from BookkUtils. It turns the amount, category and remark fields into a new entry,
 * or into an update after a row has been tapped. The editing field links a tap to the next save,
 * and page records how far the list has been loaded.
 */
package com.cyvefen.bookk.fragment;

import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvefen.bookk.R;
import com.cyvefen.bookk.adapter.entity.BookkInfo;
import com.cyvefen.bookk.adapter.entity.StickyItem;
import com.cyvefen.bookk.core.BaseFragment;
import com.cyvefen.bookk.core.http.entity.Result;
import com.cyvefen.bookk.presenter.BookkPresenter;
import com.cyvefen.bookk.utils.BookkUtils;
import com.cyvefen.bookk.view.IBookkView;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xutil.net.JsonUtil;

import java.math.BigDecimal;
import java.util.List;

@Page(name = "Ledger")
public class BookkFragment extends BaseFragment implements IBookkView {
    private BookkPresenter presenter = new BookkPresenter(this);
    private ArrayAdapter<StickyItem> adapter;
    private TextView totals;
    private EditText amount;
    private EditText category;
    private EditText remark;
    private BookkInfo editing;
    /**
     * The last page asked for. "More" raises it, and a reload after a change resets it to 1.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookk;
    }

    @Override
    protected void initViews() {
        totals = getView().findViewById(R.id.totals);
        amount = getView().findViewById(R.id.amount);
        category = getView().findViewById(R.id.category);
        remark = getView().findViewById(R.id.remark);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        ListView list = getView().findViewById(R.id.items);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // A header row has no info, so tapping it clears editing and the next save adds a new
            // entry.
            editing = adapter.getItem(position).getInfo();
            if (editing != null) {
                amount.setText(editing.getAmount().toPlainString());
                category.setText(editing.getCategoryName());
                remark.setText(editing.getRemark());
            }
        });
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            if (!adapter.getItem(position).isHeader()) {
                presenter.delBookk(adapter.getItem(position).getInfo());
            }
            // Returning true consumes the long press, so the tap handler does not also run for it.
            return true;
        });
        getView().findViewById(R.id.more).setOnClickListener(v -> presenter.loadBookkList(++page, 1));
        getView().findViewById(R.id.expenditure).setOnClickListener(v -> save(0));
        getView().findViewById(R.id.income).setOnClickListener(v -> save(1));
        presenter.loadBookkList(page, 0);
    }

    private void save(int type) {
        // An empty amount field saves nothing. Text that is not a number makes the BigDecimal
        // constructor throw.
        if (amount.length() == 0) {
            return;
        }
        // A copy, so the cached entry keeps its old amount for the update.
        BookkInfo info = editing == null ? new BookkInfo() : JsonUtil.fromJson(JsonUtil.toJson(editing), BookkInfo.class);
        info.setType(type);
        info.setAmount(new BigDecimal(text(R.id.amount)));
        info.setCategoryName(text(R.id.category));
        info.setRemark(text(R.id.remark));
        if (editing == null) {
            presenter.addBookk(info);
        } else {
            presenter.updateBookk(info);
        }
        // Cleared after each save, so a row must be tapped again to edit another entry.
        editing = null;
    }

    @Override
    public void success(Result result) {
        // Add, update and delete give no result.
        if (result == null) {
            page = 1;
            presenter.loadBookkList(page, 0);
            return;
        }
        // Code 0 replaces the rows shown. Any other code appends to them.
        if (result.getCode() == 0) {
            adapter.clear();
        }
        adapter.addAll((List<StickyItem>) result.getData());
        // The totals come from the shared BookkUtils fields. For example, 51 expenditures of 0.1
        // give "Balance -5.10 Expenditure 5.10 Income 0.00".
        totals.setText(totals.getContext().getString(R.string.totals, BookkUtils.totalAmount, BookkUtils.expenditureAmount, BookkUtils.incomeAmount));
    }
}
