/*
 * What BookkPresenter reports to a ledger or report page.
 */
package com.cyvefen.bookk.view;

import com.cyvefen.bookk.core.http.entity.Result;

public interface IBookkView {

    void success(Result result);

    void failed(Integer code, String msg);
}
