/*
 * The profile page. It fills its text views from the stored user, asks UserPresenter for the
 * avatar, and shows the avatar when success delivers a Bitmap. Tapping a field saves the value
 * typed in R.id.user_value as that field. Tapping logout clears the token, the stored user, the
 * avatar and the cached ledger, then opens the login page.
 */
package com.cyvefen.bookk.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.cyvefen.bookk.R;
import com.cyvefen.bookk.activity.MainActivity;
import com.cyvefen.bookk.core.BaseFragment;
import com.cyvefen.bookk.core.http.entity.Result;
import com.cyvefen.bookk.entity.UserInfo;
import com.cyvefen.bookk.presenter.UserPresenter;
import com.cyvefen.bookk.utils.BookkUtils;
import com.cyvefen.bookk.utils.MMKVUtils;
import com.cyvefen.bookk.utils.TokenUtils;
import com.cyvefen.bookk.view.IUserView;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

@Page(name = "Profile")
public class UserInfoFragment extends BaseFragment implements IUserView {
    RadiusImageView ivUserAvatarUrl;
    TextView tvUserName;
    TextView tvUserPhone;
    TextView tvUserNickName;
    SuperButton logout;
    TextView tvUserGender;
    TextView tvUserBirthday;

    private UserPresenter presenter = new UserPresenter(this);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_info;
    }

    @Override
    protected void initViews() {
        UserInfo userInfo = presenter.getUserInfo();
        // With no stored user, the fields keep their layout text.
        if (userInfo != null) {
            tvUserName.setText(userInfo.getName());
            tvUserNickName.setText(userInfo.getName());
            tvUserPhone.setText(userInfo.getPhone());
            tvUserGender.setText(userInfo.getGender());
            tvUserBirthday.setText(userInfo.getBirthday());
        }
        presenter.getUserAvatar();
    }

    public void onViewClicked(View view) {
        // Ids other than these five fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.iv_user_avatarUrl:
                // Tapping the avatar drops the held one and fetches it again; the result arrives
                // through success.
                presenter.setUserAvatar(null);
                presenter.getUserAvatar();
                break;
            case R.id.user_name:
                change("name", tvUserName, tvUserNickName);
                break;
            case R.id.user_gender:
                change("gender", tvUserGender);
                break;
            case R.id.user_brithday:
                change("birthday", tvUserBirthday);
                break;
            case R.id.logout:
                // Each part of the session is cleared here. Once the token is gone, open would
                // show the login page anyway.
                TokenUtils.setToken(null);
                MMKVUtils.put("userinfo", null);
                presenter.setUserAvatar(null);
                BookkUtils.items.clear();
                ((MainActivity) getActivity()).open(LoginFragment.class.getName());
        }
    }

    // Saves the typed value as the tapped field and shows it.
    private void change(String type, TextView... views) {
        String value = text(R.id.user_value);
        presenter.updateUserInfo(value, type);
        // The views update from the typed text at once, whatever the server answers. The name tap
        // passes both name views.
        for (TextView view : views) {
            view.setText(value);
        }
    }

    @Override
    public void success(Result result) {
        // A downloaded avatar may come after the page is gone.
        Bitmap avatar = (Bitmap) result.getData();
        if (avatar != null && ivUserAvatarUrl != null) {
            ivUserAvatarUrl.setImageBitmap(avatar);
            // The avatar is handed back to the presenter to keep after it is shown.
            presenter.setUserAvatar(avatar);
        }
    }
}
