/*
 * Posts a user's feedback text with the current token and reports success or failure to an
 * IUserFeedbackView through a Handler bound to the thread that constructs the presenter.
 */
package com.cyvefen.bookk.presenter;

import android.os.Handler;

import com.cyvefen.bookk.core.Constant;
import com.cyvefen.bookk.utils.HttpUtil;
import com.cyvefen.bookk.utils.TokenUtils;
import com.cyvefen.bookk.view.IUserFeedbackView;

import java.util.Map;

import org.json.JSONObject;

/**
 * <p>
 * 用户反馈提交
 */
public class UserFeedbackPresenter {

    private IUserFeedbackView iv;

    Handler handler = new Handler();

    public UserFeedbackPresenter(IUserFeedbackView iv) {
        this.iv = iv;
    }

    public void submit(String content) {
        Map<String, String> header = Constant.getHeader();
        header.put("token", TokenUtils.getToken());

        // JSONObject.quote escapes quotes, backslashes and control characters and adds the
        // surrounding quotes, so the hand-built body stays valid JSON. For example, He said "hi"
        // becomes {"description" : "He said \"hi\""}, and null content is sent as an empty string.
        String param = "{\"description\" : " + JSONObject.quote(content) + "}";

        HttpUtil.post(Constant.bookk_feedback_url, header, param, new HttpUtil.OnRequestCallBack() {

            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject root = new JSONObject(data);
                    Integer code = root.getInt("code");

                    if (code != 0) {
                        String message = root.getString("msg");
                        // The server's msg is shown as it is for any nonzero code.
                        handler.post(() -> iv.failed(message));
                    } else {
                        handler.post(() -> iv.success());
                    }

                } catch (Exception e) {
                    // Parse failures and transport errors both end in the same fixed message.
                    handler.post(() -> iv.failed("\u53cd\u9988\u5931\u8d25"));
                }
            }

            @Override
            public void onError(String errMsg) {
                handler.post(() -> iv.failed("\u53cd\u9988\u5931\u8d25"));
            }
        });
    }
}
