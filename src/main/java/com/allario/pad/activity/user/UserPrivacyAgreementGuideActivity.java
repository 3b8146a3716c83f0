/*
 * Shows a privacy-agreement prompt with two buttons and text carrying two tappable links, each
 * opening UserPrivacyAgreementActivity. Agreeing clears the need-privacy preference, creates the
 * Tencent SDK instance, stores it on XpcApplication and closes the screen. Rejecting, by button or
 * Back, shows the exit dialog instead. The base activity drives setup through getLayoutId,
 * initListeners and initData, and UserPrivacyAgreementGuideActivity_ViewBinding fills the view
 * fields.
 */
package com.allario.pad.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.tauth.Tencent;
import com.allario.frame.ui.BasePresenterActivity;
import com.allario.pad.R;
import com.allario.pad.XpcApplication;
import com.allario.pad.util.DialogHelper;
import com.allario.pad.util.UserPrefs;

public class UserPrivacyAgreementGuideActivity extends BasePresenterActivity {
  private static final String TAG = UserPrivacyAgreementGuideActivity.class.getSimpleName();

  @BindView(R.id.btn_agreement_agree)
  Button mAgreeBtn;

  @BindView(R.id.sv_agreement_content)
  ScrollView mScrollView;

  @BindView(R.id.tv_agreement_content)
  TextView mContentTv;

  private void initTitle(){
    setTitle(R.string.user_privacy_agreement);
  }

  /**
   * Always returns true, which onBackPressed treats as handled; being protected, a subclass may
   * override it.
   */
  protected boolean rejectAgreement() {
    DialogHelper.showExitDialog(this);
    return true;
  }

  @OnClick({R.id.btn_agreement_agree, R.id.btn_agreement_reject})
  void doClick(View view){
    switch (view.getId()){
      case R.id.btn_agreement_agree:
        // Consent is recorded first; the SDK client is created only after that and is handed to
        // XpcApplication.
        UserPrefs.setNeedPrivacy(false);
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext(), "com.allario.pad.fileprovider");
        XpcApplication.getInstance().setTencent(tencent);
        finish();
        break;
      case  R.id.btn_agreement_reject:
        rejectAgreement();
        break;
      default:
        break;
    }
  }
  @Override
  public void onBackPressed() {
    // Because rejectAgreement returns true, super is never reached, so Back cannot dismiss the
    // screen without a choice.
    if (!rejectAgreement()){
      super.onBackPressed();
    }
  }

  @Override
  protected void initListeners(Bundle savedInstanceState) {
    super.initListeners(savedInstanceState);
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    initTitle();
    String content = getString(R.string.user_agreement_guide_tip);
    SpannableStringBuilder content2 = new SpannableStringBuilder();
    content2.append(content);
    // The first 《 starts the first link, and the span covers six characters from there. The
    // resource text must therefore contain a 《 with at least six characters from it, or setSpan
    // throws.
    int index0 = content.indexOf("《");
    ClickableSpan proSpan0 = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        Intent intent = new Intent(UserPrivacyAgreementGuideActivity.this, UserPrivacyAgreementActivity.class);
        // This extra is what sets the first link apart; the second link starts the same activity
        // without it.
        intent.putExtra("type","agreement");
        startActivity(intent);
      }
      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Draws the link in the base text colour with no underline, so it blends into the
        // surrounding text.
        ds.setColor(getResources().getColor(R.color.text_color_base));
        ds.setUnderlineText(false); //去除超链接的下划线
      }
    };
    content2.setSpan(proSpan0, index0, index0 + 6, 0);

    // lastIndexOf picks the second link; if the text held only one 《, both spans would cover the
    // same six characters.
    int index1 = content.lastIndexOf("《");
    ClickableSpan proSpan1 = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        Intent intent = new Intent(UserPrivacyAgreementGuideActivity.this, UserPrivacyAgreementActivity.class);
        startActivity(intent);
      }
      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(getResources().getColor(R.color.text_color_base));
        ds.setUnderlineText(false); //去除超链接的下划线
      }
    };

    content2.setSpan(proSpan1, index1, index1 + 6, 0);
    // LinkMovementMethod routes taps to the ClickableSpans; without it, their onClick never fires.
    mContentTv.setMovementMethod(LinkMovementMethod.getInstance());
    mContentTv.setText(content2, TextView.BufferType.SPANNABLE);
    // A transparent highlight hides the colour otherwise drawn over a link while it is pressed.
    mContentTv.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));

  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_agreement_guide;
  }

}
