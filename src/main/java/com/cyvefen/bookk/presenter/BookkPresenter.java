/*
 * Loads, adds, updates and deletes ledger entries and fetches a report from a remote HTTP service,
 * reporting each outcome to an IBookkView. Every request carries the common header plus the
 * current token. Every response is a JSON object whose integer code is 0 on success; any other
 * code passes the server's code and msg to failed. All view callbacks are posted through a
 * Handler. The list load and the BookkUtils cache share state: a load fills the cache and may be
 * served from it, and successful add, update and delete calls change it.
 */
package com.cyvefen.bookk.presenter;

import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvefen.bookk.adapter.entity.BookkInfo;
import com.cyvefen.bookk.adapter.entity.BookkMain;
import com.cyvefen.bookk.adapter.entity.StickyItem;
import com.cyvefen.bookk.core.Constant;
import com.cyvefen.bookk.core.http.entity.Result;
import com.cyvefen.bookk.utils.BookkUtils;
import com.cyvefen.bookk.utils.HttpUtil;
import com.cyvefen.bookk.utils.TokenUtils;
import com.cyvefen.bookk.view.IBookkView;
import com.xuexiang.xutil.data.DateUtils;
import com.xuexiang.xutil.net.JsonUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookkPresenter {
    /**
     * The view that receives every success and failed callback from this presenter.
     */
    private IBookkView iv;

    /**
     * Created with no Looper argument, so it binds to the thread that constructs the presenter,
     * which must have a Looper; every view callback runs on that thread.
     */
    Handler handler = new Handler();

    // 设置头像默认地址
    public static final String DEFAULT_AVATAR = "https://gw.alipayobjects.com/zos/rmsportal/BiazfanxmamNRoxxVxka.png";

    public BookkPresenter(IBookkView iv) {
        this.iv = iv;
    }

    /**
     * 加载账目列表
     * <p>
     * 账单做了一个分页加载，一页最多50条
     */
    public void loadBookkList(Integer currentpage, Integer type) {

        // Pages start at 1 and are 50 rows wide, and pageEnd is the exclusive end index; page 2
        // covers indices 50 to 99, so pageEnd is 100. The cache holds date header rows and entry
        // rows alike, so a page counts both.
        Integer pageEnd = currentpage * 50;

        List<StickyItem> items = BookkUtils.items;
        // The cache serves the page when it holds more than pageEnd rows, or between 1 and 49
        // rows. Example: 120 cached rows and page 2 give 120 > 100, so rows 50 to 99 are returned
        // with no request. With 30 cached rows, page 1 returns rows 0 to 29 and page 2 returns an
        // empty list. An empty cache, or one with 50 to pageEnd rows, goes to the server.
        if (items.size() > pageEnd || (items.size() > 0 && items.size() < 50)) {
            List<StickyItem> sticks = new ArrayList<>();
            int pageStart = (currentpage - 1) * 50;
            // The size check ends the loop at the end of the cache, so a short last page is
            // returned as it is.
            for (int i = pageStart; i < pageEnd && items.size() > i; i++) {
                sticks.add(items.get(i));
            }
            Result result = new Result();
            result.setData(sticks);
            // The result code carries the caller's type rather than a status.
            result.setCode(type);
            // The cached page goes through the handler just like the network result, so success
            // arrives after this method returns.
            handler.post(() -> iv.success(result));
            return;
        }

        List<StickyItem> stickyItems = new ArrayList<>();

        Map<String, String> header = Constant.getHeader();
        header.put("token", TokenUtils.getToken());
        // The page number goes in the query string and the body is empty.
        HttpUtil.post(Constant.bookk_list_url + "?current=" + currentpage, header, "", new HttpUtil.OnRequestCallBack() {

            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject root = new JSONObject(data);
                    Integer code = root.getInt("code");
                    if (code != 0) {
                        String msg = root.getString("msg");
                        handler.post(() -> iv.failed(code, msg));
                    } else {
                        JSONObject dataObject = root.getJSONObject("data");

                        String totalAmount = dataObject.getString("totalAmount");
                        String expenditureAmount = dataObject.getString("expenditureAmount");
                        String incomeAmount = dataObject.getString("incomeAmount");

                        // The amounts are read with getString, so a JSON null arrives as the text
                        // "null"; it is replaced with "0.00" before the amounts are stored or
                        // passed on.
                        if ("null".equals(totalAmount)) {
                            totalAmount = "0.00";
                        }
                        if ("null".equals(expenditureAmount)) {
                            expenditureAmount = "0.00";
                        }
                        if ("null".equals(incomeAmount)) {
                            incomeAmount = "0.00";
                        }

                        // 初始化记录金额
                        BookkUtils.initAmount(totalAmount, expenditureAmount, incomeAmount);

                        if (dataObject != null) {
                            // data.list is an array of day groups; each has a date,
                            // expenditureAmount, incomeAmount and its own list of entries.
                            JSONArray dataList = dataObject.getJSONArray("list");
                            if (dataList != null) {
                                for (int i = 0; i < dataList.length(); i++) {
                                    JSONObject one = dataList.getJSONObject(i);

                                    // Each day adds a header row followed by one row per entry,
                                    // building the flat sequence of headers and entries that the
                                    // cached path slices into pages.
                                    stickyItems.add(new StickyItem(one.getString("date"), one.getString("expenditureAmount"), one.getString("incomeAmount")));

                                    JSONArray list = one.getJSONArray("list");
                                    if (list != null) {
                                        for (int j = 0; j < list.length(); j++) {
                                            JSONObject item = list.getJSONObject(j);

                                            BookkInfo info = new BookkInfo();
                                            info.setUid(item.getString("uid"));
                                            info.setBkid(item.getString("bkid"));
                                            info.setCategoryId(item.getLong("categoryId"));
                                            info.setCategoryName(item.getString("categoryName"));
                                            info.setAccountType(item.getString("accountType"));
                                            info.setIcon(item.getString("icon"));
                                            info.setType(item.getInt("type"));
                                            // BigDecimal.valueOf uses the double's shortest
                                            // decimal text, so an amount of 12.3 becomes 12.3 and
                                            // not a long binary expansion.
                                            Double amount = item.getDouble("amount");
                                            if (amount != null) {
                                                info.setAmount(BigDecimal.valueOf(amount));
                                            }
                                            info.setRemark(item.getString("remark"));
                                            info.setCreateTime(item.getString("createTime"));

                                            stickyItems.add(new StickyItem(info));
                                        }
                                    }
                                }
                            }
                        }

                        if (stickyItems != null || stickyItems.size() > 0) {
                            // The fetched rows and the three totals go to BookkUtils together;
                            // later cache-served page loads read from there.
                            BookkUtils.addAll(stickyItems, totalAmount, expenditureAmount, incomeAmount);
                        }

                        Result result = new Result();
                        result.setData(stickyItems);
                        // As in the cached path, the result code carries the caller's type.
                        result.setCode(type);

                        handler.post(() -> iv.success(result));
                    }
                } catch (Exception e) {
                    // Any parse failure, including a missing key, is reported as code 500 with a
                    // fixed message.
                    handler.post(() -> iv.failed(500, "\u6570\u636e\u52a0\u8f7d\u5f02\u5e38"));
                }
            }

            @Override
            public void onError(String errMsg) {
                // Transport errors get the same code and message; errMsg is not passed to the
                // view.
                handler.post(() -> iv.failed(500, "\u6570\u636e\u52a0\u8f7d\u5f02\u5e38"));
            }
        });
    }

    /**
     * 记录一笔账
     *
     * @param bookkInfo
     */
    public void addBookk(BookkInfo bookkInfo) {
        // The id and creation time are set on the client before the entry is sent and cached.
        bookkInfo.setBkid(UUID.randomUUID().toString());
        // Both fields are written into the caller's object before the request, so that object
        // keeps the new id and time even if the request fails.
        bookkInfo.setCreateTime(DateUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));

        Map<String, String> header = Constant.getHeader();
        header.put("token", TokenUtils.getToken());
        // The whole entry, including the new id, is serialized as the request body.
        HttpUtil.post(Constant.bookk_add_url, header, JsonUtil.toJson(bookkInfo), new HttpUtil.OnRequestCallBack() {

            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject root = new JSONObject(data);
                    Integer code = root.getInt("code");
                    if (code != 0) {
                        String msg = root.getString("msg");
                        Log.d("BOOKKPRESENTER", "\u8bb0\u8d26\u5f02\u5e38 " + msg);
                        handler.post(() -> iv.failed(code, msg));
                    } else {
                        // The cache is changed on the handler thread only after the server accepts
                        // the entry, and before success is called, so the view's callback already
                        // finds the entry in BookkUtils.
                        handler.post(() -> { BookkUtils.add(bookkInfo); iv.success(null); });
                    }
                } catch (Exception e) {
                    Log.d("BOOKKPRESENTER", "\u8bb0\u8d26\u5f02\u5e38 " + e.getMessage());
                    handler.post(() -> iv.failed(500, "\u8bb0\u8d26\u5f02\u5e38"));
                }
            }

            @Override
            public void onError(String errMsg) {
                Log.d("BOOKKPRESENTER", "\u8bb0\u8d26\u5f02\u5e38 " + errMsg);
                handler.post(() -> iv.failed(500, "\u8bb0\u8d26\u5f02\u5e38"));
            }
        });
    }

    /**
     * 修改一笔账
     *
     * @param bookkInfo
     */
    public void updateBookk(BookkInfo bookkInfo) {
        // Only the update time is set here, in the same format as the creation time in addBookk;
        // the rest of the entry is sent as given.
        bookkInfo.setUpdateTime(DateUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));

        Map<String, String> header = Constant.getHeader();
        header.put("token", TokenUtils.getToken());
        HttpUtil.post(Constant.bookk_update_url, header, JsonUtil.toJson(bookkInfo), new HttpUtil.OnRequestCallBack() {

            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject root = new JSONObject(data);
                    Integer code = root.getInt("code");
                    if (code != 0) {
                        String msg = root.getString("msg");
                        Log.d("BOOKKPRESENTER", "\u8bb0\u8d26\u5f02\u5e38 " + msg);
                        handler.post(() -> iv.failed(code, msg));
                    } else {
                        // As with add, the cache changes only after the server confirms and before
                        // the view is told.
                        handler.post(() -> { BookkUtils.update(bookkInfo); iv.success(null); });
                    }
                } catch (Exception e) {
                    Log.d("BOOKKPRESENTER", "\u8bb0\u8d26\u5f02\u5e38 " + e.getMessage());
                    handler.post(() -> iv.failed(500, "\u8bb0\u8d26\u5f02\u5e38"));
                }
            }

            @Override
            public void onError(String errMsg) {
                Log.d("BOOKKPRESENTER", "\u8bb0\u8d26\u5f02\u5e38 " + errMsg);
                handler.post(() -> iv.failed(500, "\u8bb0\u8d26\u5f02\u5e38"));
            }
        });
    }

    /**
     * 删除一笔账
     *
     * @param bookkInfo
     */
    public void delBookk(BookkInfo bookkInfo) {
        Map<String, String> header = Constant.getHeader();
        header.put("token", TokenUtils.getToken());
        // The full serialized entry is the delete body, not just its id.
        HttpUtil.post(Constant.bookk_del_url, header, JsonUtil.toJson(bookkInfo), new HttpUtil.OnRequestCallBack() {

            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject root = new JSONObject(data);
                    Integer code = root.getInt("code");
                    if (code != 0) {
                        String msg = root.getString("msg");
                        Log.d("BOOKKPRESENTER", "\u5220\u9664\u8bb0\u8d26\u5f02\u5e38 " + msg);
                        handler.post(() -> iv.failed(code, msg));
                    } else {
                        // The entry leaves the cache only after the server confirms the delete.
                        handler.post(() -> { BookkUtils.del(bookkInfo); iv.success(null); });
                    }
                } catch (Exception e) {
                    Log.d("BOOKKPRESENTER", "\u5220\u9664\u8bb0\u8d26\u5f02\u5e38 " + e.getMessage());
                    handler.post(() -> iv.failed(500, "\u5220\u9664\u8bb0\u8d26\u5f02\u5e38"));
                }
            }

            @Override
            public void onError(String errMsg) {
                Log.d("BOOKKPRESENTER", "\u5220\u9664\u8bb0\u8d26\u5f02\u5e38 " + errMsg);
                handler.post(() -> iv.failed(500, "\u5220\u9664\u8bb0\u8d26\u5f02\u5e38"));
            }
        });
    }

    /**
     * 账目报表
     */
    public void report() {
        Map<String, String> header = Constant.getHeader();
        header.put("token", TokenUtils.getToken());
        // The report takes no parameters beyond the token header, and the body is empty.
        HttpUtil.post(Constant.bookk_report_url, header, "", new HttpUtil.OnRequestCallBack() {

            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject root = new JSONObject(data);
                    Integer code = root.getInt("code");
                    if (code != 0) {
                        String msg = root.getString("msg");
                        handler.post(() -> iv.failed(code, msg));
                    } else {
                        // Here data is an array, unlike the object in the list load; the TypeToken
                        // keeps the generic element type, so Gson builds BookkMain objects and not
                        // plain maps.
                        JSONArray dataArray = root.getJSONArray("data");

                        Gson gson = new Gson();
                        List<BookkMain> bookkMainList = gson.fromJson(dataArray.toString(), new TypeToken<List<BookkMain>>() {
                        }.getType());

                        Result result = new Result();
                        // No code is set on the report result, unlike the list loads.
                        result.setData(bookkMainList);

                        handler.post(() -> iv.success(result));
                    }
                } catch (Exception e) {
                    handler.post(() -> iv.failed(500, "\u6570\u636e\u52a0\u8f7d\u5f02\u5e38"));
                }
            }

            @Override
            public void onError(String errMsg) {
                handler.post(() -> iv.failed(500, "\u6570\u636e\u52a0\u8f7d\u5f02\u5e38"));
            }
        });
    }
}
