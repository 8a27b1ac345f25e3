/*
 * Outcome of a user request, with a payload or a message.
 */
package com.cyvefen.bookk.view;

import com.cyvefen.bookk.core.http.entity.Result;

public interface IUserView {

    void success(Result result);

    void failed(String msg);
}
