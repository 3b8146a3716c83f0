/*
 * Connects a UserInfoCompleteActivity to its layout. The constructor finds each required view
 * under the root and stores it in the activity's matching field, and unbind nulls those fields and
 * drops the activity. The one-argument form searches the window decor view, so the content view
 * must already be set.
 */
package com.allario.pad.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allario.pad.R;

public class UserInfoCompleteActivity_ViewBinding implements Unbinder {
  private UserInfoCompleteActivity target;

  @UiThread
  public UserInfoCompleteActivity_ViewBinding(UserInfoCompleteActivity target) {
    // Searches the whole window hierarchy, so any id in the activity layout is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoCompleteActivity_ViewBinding(UserInfoCompleteActivity target, View source) {
    this.target = target;

    // Each lookup fails at once when the id is absent or the view has another type, so no bound
    // field is left null after construction.
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.et_complete_user_info_name, "field 'mNameEt'", EditText.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.et_complete_user_info_phone, "field 'mPhoneEt'", EditText.class);
    target.mAgeTv = Utils.findRequiredViewAsType(source, R.id.tv_complete_user_info_age, "field 'mAgeTv'", TextView.class);
    target.mSexTv = Utils.findRequiredViewAsType(source, R.id.tv_complete_user_info_sex, "field 'mSexTv'", TextView.class);
    target.mPhoneLl = Utils.findRequiredViewAsType(source, R.id.rl_complete_user_info_phone, "field 'mPhoneLl'", LinearLayout.class);
    target.mAgeLl = Utils.findRequiredViewAsType(source, R.id.rl_complete_user_info_age, "field 'mAgeLl'", LinearLayout.class);
    target.mSexLl = Utils.findRequiredViewAsType(source, R.id.rl_complete_user_info_sex, "field 'mSexLl'", LinearLayout.class);
    target.mPhoneIv = Utils.findRequiredViewAsType(source, R.id.iv_complete_user_info_phone, "field 'mPhoneIv'", ImageView.class);
    target.mAgeIv = Utils.findRequiredViewAsType(source, R.id.iv_complete_user_info_age, "field 'mAgeIv'", ImageView.class);
    target.mSexIv = Utils.findRequiredViewAsType(source, R.id.iv_complete_user_info_sex, "field 'mSexIv'", ImageView.class);
    target.mNameIv = Utils.findRequiredViewAsType(source, R.id.iv_complete_user_info_name, "field 'mNameIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoCompleteActivity target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped first, so this object no longer keeps the activity
    // reachable.
    this.target = null;

    target.mNameEt = null;
    target.mPhoneEt = null;
    target.mAgeTv = null;
    target.mSexTv = null;
    target.mPhoneLl = null;
    target.mAgeLl = null;
    target.mSexLl = null;
    target.mPhoneIv = null;
    target.mAgeIv = null;
    target.mSexIv = null;
    target.mNameIv = null;
  }
}
