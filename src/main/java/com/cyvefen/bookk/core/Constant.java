/*
 * Holds the backend endpoints, all built from one base address when the class loads, so the
 * bookk.server property must be set before first use. getHeader marks each request body as UTF-8
 * JSON.
 */
package com.cyvefen.bookk.core;

import java.util.HashMap;
import java.util.Map;

public class Constant {

    // The backend's address: -Dbookk.server=http://host:port, this machine by default.
    public static final String server = System.getProperty("bookk.server", "http://127.0.0.1:18765");

    public static final String bookk_login_register = server + "/user/login";
    public static final String bookk_list_url = server + "/bookk/list";
    public static final String bookk_add_url = server + "/bookk/add";
    public static final String bookk_update_url = server + "/bookk/update";
    public static final String bookk_del_url = server + "/bookk/del";
    public static final String bookk_report_url = server + "/bookk/report";
    public static final String bookk_feedback_url = server + "/feedback/add";

    /**
     * Returns a fresh map on each call, so a caller can add headers without changing other
     * requests.
     */
    public static Map<String, String> getHeader() {
        Map<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/json;charset=UTF-8");
        return header;
    }
}
