/*
 * Sends phone-and-password registration and login requests to one shared endpoint, which tells
 * them apart by the isRegister flag. It passes the returned user, or an error message, to an
 * IUserView. Neither request adds a token header. No Handler is used, so the view callbacks run on
 * whatever thread HttpUtil calls back on.
 */
package com.cyvefen.bookk.presenter;

import com.cyvefen.bookk.core.Constant;
import com.cyvefen.bookk.core.http.entity.RegisterReq;
import com.cyvefen.bookk.core.http.entity.Result;
import com.cyvefen.bookk.entity.UserInfo;
import com.cyvefen.bookk.utils.HttpUtil;
import com.cyvefen.bookk.view.IUserView;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * <p>
 * 登录注册器
 */
public class LoginPresenter {

    /**
     * Receives success with the parsed user, or failed with a message.
     */
    private IUserView iv;

    // 设置头像默认地址
    public static final String DEFAULT_AVATAR = "https://gw.alipayobjects.com/zos/rmsportal/BiazfanxmamNRoxxVxka.png";

    public LoginPresenter(IUserView iv) {
        this.iv = iv;
    }

    /**
     * 注册
     *
     * @param registerReq
     */
    public void register(RegisterReq registerReq) {
        // Registration gives the new user the default avatar and sends isRegister "0"; login sends
        // "1" and no avatar.
        UserInfo userInfo = new UserInfo();
        userInfo.setAvatarUrl(DEFAULT_AVATAR);
        userInfo.setLoginType("phone");
        userInfo.setIsRegister("0");
        userInfo.setPhone(registerReq.getPhone());
        userInfo.setPassword(registerReq.getPassword());

        Map<String, String> header = Constant.getHeader();
        // Only the common header is sent, with no token added.
        HttpUtil.post(Constant.bookk_login_register, header, JsonUtil.toJson(userInfo), new HttpUtil.OnRequestCallBack() {

            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject root = new JSONObject(data);
                    Integer code = root.getInt("code");
                    // A nonzero code passes the server's msg straight to failed.
                    if (code != 0) {
                        iv.failed(root.getString("msg"));
                    } else {
                        // data is read as text and parsed again into a UserInfo, so it must hold a
                        // JSON object.
                        UserInfo user = JsonUtil.fromJson(root.getString("data"), UserInfo.class);

                        Result result = new Result();
                        result.setData(user);
                        iv.success(result);
                    }

                } catch (Exception e) {
                    // Any parse failure, including a missing msg on an error response, ends in
                    // this fixed message.
                    iv.failed("\u6ce8\u518c\u5f02\u5e38");
                }
            }

            @Override
            public void onError(String errMsg) {
                iv.failed("\u6ce8\u518c\u5f02\u5e38");
            }
        });
    }

    /**
     * 登录
     *
     * @param registerReq
     */
    public void login(RegisterReq registerReq) {
        UserInfo userInfo = new UserInfo();
        userInfo.setPassword(registerReq.getPassword());
        userInfo.setLoginType("phone");
        // The isRegister value "1" is the only field that separates this request from a
        // registration, apart from the avatar.
        userInfo.setIsRegister("1");
        userInfo.setPhone(registerReq.getPhone());

        Map<String, String> header = Constant.getHeader();
        HttpUtil.post(Constant.bookk_login_register, header, JsonUtil.toJson(userInfo), new HttpUtil.OnRequestCallBack() {

            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject root = new JSONObject(data);
                    Integer code = root.getInt("code");
                    if (code != 0) {
                        iv.failed(root.getString("msg"));
                    } else {
                        UserInfo user = JsonUtil.fromJson(root.getString("data"), UserInfo.class);

                        Result result = new Result();
                        result.setData(user);
                        iv.success(result);
                    }

                } catch (Exception e) {
                    iv.failed("\u767b\u5f55\u5f02\u5e38");
                }
            }

            @Override
            public void onError(String errMsg) {
                // Transport errors get the same fixed message; errMsg is not passed on.
                iv.failed("\u767b\u5f55\u5f02\u5e38");
            }
        });

    }
}
