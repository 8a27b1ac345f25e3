/*
 * Outcome of a feedback submission, with the refusal message.
 */
package com.cyvefen.bookk.view;

public interface IUserFeedbackView {

    void success();

    void failed(String msg);
}
