/*
 * The login page. Both buttons send the same phone and password request, one to log in and one to
 * register. A success stores the user and token and then opens the ledger.
 */
package com.cyvefen.bookk.fragment;

import com.cyvefen.bookk.R;
import com.cyvefen.bookk.activity.MainActivity;
import com.cyvefen.bookk.core.BaseFragment;
import com.cyvefen.bookk.core.http.entity.RegisterReq;
import com.cyvefen.bookk.core.http.entity.Result;
import com.cyvefen.bookk.entity.UserInfo;
import com.cyvefen.bookk.presenter.LoginPresenter;
import com.cyvefen.bookk.utils.MMKVUtils;
import com.cyvefen.bookk.utils.TokenUtils;
import com.cyvefen.bookk.view.IUserView;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xutil.net.JsonUtil;

@Page(name = "Login")
public class LoginFragment extends BaseFragment implements IUserView {

    private LoginPresenter presenter = new LoginPresenter(this);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initViews() {
        getView().findViewById(R.id.login).setOnClickListener(v -> presenter.login(request()));
        getView().findViewById(R.id.register).setOnClickListener(v -> presenter.register(request()));
    }

    /**
     * Reads the phone and password fields afresh on each click.
     */
    private RegisterReq request() {
        RegisterReq registerReq = new RegisterReq();
        registerReq.setPhone(text(R.id.phone));
        registerReq.setPassword(text(R.id.password));
        return registerReq;
    }

    // LoginPresenter calls these on HttpUtil's thread.
    @Override
    public void success(Result result) {
        UserInfo user = (UserInfo) result.getData();
        getActivity().runOnUiThread(() -> {
            MMKVUtils.put("userinfo", JsonUtil.toJson(user));
            // The token must be stored before open is called. Otherwise open would swap the login
            // page back in while the token is still empty.
            TokenUtils.setToken(user.getToken());
            ((MainActivity) getActivity()).open(BookkFragment.class.getName());
        });
    }

    @Override
    public void failed(String msg) {
        // Toasts need the UI thread, so the message is posted there.
        getActivity().runOnUiThread(() -> toast(msg));
    }
}
