/*
 * Binds the views of a user-info layout to fields of a UserInfoFragment and sends clicks on five
 * of them to its single onViewClicked handler. The constructor finds each required view by id
 * inside the given source view, casts it to the field's type and stores it on the target. For
 * clickable views it also keeps its own reference, so the listener can be removed later. unbind
 * may run only once after construction: it nulls the target's fields and detaches every listener
 * the constructor set.
 */
package com.cyvefen.bookk.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvefen.bookk.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

public class UserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private UserInfoFragment target;

  /**
   * This and the next four view fields exist only so unbind can clear the click listeners attached
   * in the constructor.
   */
  private View avatarView;

  private View userNameView;

  private View logoutView;

  private View userGenderView;

  private View userBirthdayView;

  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_user_avatarUrl, "field 'ivUserAvatarUrl' and method 'onViewClicked'");
    target.ivUserAvatarUrl = Utils.castView(view, R.id.iv_user_avatarUrl, "field 'ivUserAvatarUrl'", RadiusImageView.class);
    avatarView = view;
    // Every clickable view gets a debouncing listener that forwards to the same onViewClicked, so
    // the fragment has to tell the views apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_name, "field 'tvUserName' and method 'onViewClicked'");
    target.tvUserName = Utils.castView(view, R.id.user_name, "field 'tvUserName'", TextView.class);
    userNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Phone and nickname get no click listener, so unbind only nulls their fields and keeps no
    // extra reference to them.
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvUserNickName = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'tvUserNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'onViewClicked'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", SuperButton.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_gender, "field 'tvUserGender' and method 'onViewClicked'");
    target.tvUserGender = Utils.castView(view, R.id.user_gender, "field 'tvUserGender'", TextView.class);
    userGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_brithday, "field 'tvUserBirthday' and method 'onViewClicked'");
    target.tvUserBirthday = Utils.castView(view, R.id.user_brithday, "field 'tvUserBirthday'", TextView.class);
    userBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoFragment target = this.target;
    // A second call fails here at once, before it would reach listener fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserAvatarUrl = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvUserNickName = null;
    target.logout = null;
    target.tvUserGender = null;
    target.tvUserBirthday = null;

    // The listener is cleared on each stored view before the reference is dropped, so the views no
    // longer point back to the fragment.
    avatarView.setOnClickListener(null);
    avatarView = null;
    userNameView.setOnClickListener(null);
    userNameView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    userGenderView.setOnClickListener(null);
    userGenderView = null;
    userBirthdayView.setOnClickListener(null);
    userBirthdayView = null;
  }
}
