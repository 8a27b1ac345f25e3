/*
 * Reads and changes the user's profile and avatar held in MMKV local storage under the keys
 * "userinfo" and "userAvatar". The profile is stored as JSON text. getUserAvatar returns the
 * cached bitmap at once; when none is cached, it downloads the avatar URL on a new thread. Profile
 * changes are saved only locally here.
 */
package com.cyvefen.bookk.presenter;

import android.graphics.Bitmap;
import android.os.Handler;

import com.cyvefen.bookk.core.http.entity.Result;
import com.cyvefen.bookk.entity.UserInfo;
import com.cyvefen.bookk.utils.HttpUtil;
import com.cyvefen.bookk.utils.MMKVUtils;
import com.cyvefen.bookk.view.IUserView;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.net.JsonUtil;

/**
 * <p>
 * 用户信息用取及更新
 */
public class UserPresenter {

    private IUserView iv;

    /**
     * Bound to the constructing thread; it carries the downloaded avatar back to the view.
     */
    Handler handler = new Handler();

    // 设置头像默认地址
    public static final String DEFAULT_AVATAR = "https://gw.alipayobjects.com/zos/rmsportal/BiazfanxmamNRoxxVxka.png";

    public UserPresenter(IUserView iv) {
        this.iv = iv;
    }

    public void getUserAvatar() {
        Result result = new Result();

        // Yields null when no bitmap is stored, which starts the download.
        Bitmap bitmap = MMKVUtils.getObject("userAvatar", Bitmap.class, null);
        if (bitmap == null) {
            UserInfo userInfo = getUserInfo();
            String avatar;
            if (userInfo == null) {
                // With no stored profile, the default avatar is downloaded instead.
                avatar = DEFAULT_AVATAR;
            } else {
                avatar = userInfo.getAvatarUrl();
            }
            // 异步去取头像
            // The download runs off the calling thread, and its result is posted back to the view
            // through the Handler.
            new Thread(() -> {
                // The downloaded bitmap is not stored here; only setUserAvatar writes the cache.
                Bitmap btm = HttpUtil.getHttpBitmap(avatar);

                Result loaded = new Result();
                loaded.setData(btm);

                handler.post(() -> iv.success(loaded));
            }).start();
        }

        // When nothing is cached, the view first gets success with a null bitmap, then gets a
        // second success once the download ends.
        result.setData(bitmap);
        iv.success(result);
    }

    public void setUserAvatar(Bitmap bitmap) {
        MMKVUtils.put("userAvatar", bitmap);
    }

    public UserInfo getUserInfo() {
        String userInfoStr = MMKVUtils.getString("userinfo", null);

        // A missing or empty stored string returns null rather than an empty profile.
        if (StringUtils.isEmpty(userInfoStr)) {
            return null;
        }

        return JsonUtil.fromJson(userInfoStr, UserInfo.class);
    }

    public void updateUserInfo(String value, String type) {
        String userInfoStr = MMKVUtils.getString("userinfo", null);

        UserInfo userInfo;
        // A missing profile starts from an empty UserInfo, so a single field can still be saved.
        if (StringUtils.isEmpty(userInfoStr)) {
            userInfo = new UserInfo();
        } else {
            userInfo = JsonUtil.fromJson(userInfoStr, UserInfo.class);
        }

        // Any type other than name, gender or birthday changes nothing, but the profile is still
        // written back.
        if ("name".equals(type)) { //名称更改
            userInfo.setName(value);
        } else if ("gender".equals(type)) {//性别更改
            userInfo.setGender(value);
        } else if ("birthday".equals(type)) {//生日更改
            userInfo.setBirthday(value);
        }

        MMKVUtils.put("userinfo", JsonUtil.toJson(userInfo));
    }
}
