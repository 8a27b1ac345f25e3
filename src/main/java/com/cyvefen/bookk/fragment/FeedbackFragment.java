/*
 * The feedback page. The send button passes the content field's text to UserFeedbackPresenter. On
 * success the field is emptied and a thank-you toast is shown; a refusal reaches the inherited
 * failed toast.
 */
package com.cyvefen.bookk.fragment;

import android.widget.TextView;

import com.cyvefen.bookk.R;
import com.cyvefen.bookk.core.BaseFragment;
import com.cyvefen.bookk.presenter.UserFeedbackPresenter;
import com.cyvefen.bookk.view.IUserFeedbackView;
import com.xuexiang.xpage.annotation.Page;

@Page(name = "Feedback")
public class FeedbackFragment extends BaseFragment implements IUserFeedbackView {

    private UserFeedbackPresenter presenter = new UserFeedbackPresenter(this);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void initViews() {
        getView().findViewById(R.id.send).setOnClickListener(v -> presenter.submit(text(R.id.content)));
    }

    @Override
    public void success() {
        ((TextView) getView().findViewById(R.id.content)).setText("");
        toast(getString(R.string.feedback_sent));
    }
}
