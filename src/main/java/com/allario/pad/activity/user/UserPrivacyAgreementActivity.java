/*
 * Shows either the user agreement or the privacy text, chosen by the "type" intent extra, and
 * enables the agree button only once the text has been scrolled near its end. initViews sets the
 * layout, and initData picks the matching title and body and installs the scroll check. Both the
 * agree button and back close the screen.
 */
package com.allario.pad.activity.user;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.allario.pad.R;
import com.allario.pad.base.BaseTitleActivity;

public class UserPrivacyAgreementActivity extends BaseTitleActivity {

    private static final String TAG = UserPrivacyAgreementActivity.class.getSimpleName();
    @BindView(R.id.btn_agreement_agree)
    Button mAgreeBtn;
    @BindView(R.id.sv_agreement_content)
    ScrollView mScrollView;
    @BindView(R.id.tv_agreement_content)
    TextView mContentTv;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_agreement);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // Agree closes the text and returns to the screen that opened it.
        mAgreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initTitle();
        // Only the exact extra value "agreement" selects the agreement; a missing or different
        // value shows the privacy text.
        if ("agreement".equals(getIntent().getStringExtra("type"))) {
            mContentTv.setText(R.string.agreement);
        } else {
            mContentTv.setText(R.string.privacy_content);
        }

        // View scroll listeners need API 23, so older devices get the agree button enabled at
        // once.
        if (Build.VERSION.SDK_INT >= 23) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    /**
                     * 判断滚动到底部的条件：
                     * ScrollView的子view(长的布局)的高  <=
                     * 伪代码：控件顶部到当前屏幕顶部的距离 + 控件的高 + 200(自定义一个误差值)
                     */
                    if (mScrollView.getChildAt(0)
                            .getMeasuredHeight() <= scrollY + mScrollView.getHeight() + 200) {
                        // Example: with content 3000 tall and a scroll view 800 tall, the button
                        // turns on once scrollY reaches 2000, since 3000 <= 2000 + 800 + 200.
                        // Nothing here disables it again.
                        mAgreeBtn.setEnabled(true);
                        mAgreeBtn.setTextColor(ContextCompat.getColor(UserPrivacyAgreementActivity.this, R.color.text_color_middle));
                    }
                }
            });
        } else {
            mAgreeBtn.setEnabled(true);
            mAgreeBtn.setTextColor(ContextCompat.getColor(UserPrivacyAgreementActivity.this, R.color.text_color_middle));
        }
    }

    private void initTitle() {
        titleView.setTextColor(ContextCompat.getColor(UserPrivacyAgreementActivity.this, R.color.text_color_middle));
        // Uses the same type test as initData, so the title always matches the body.
        if ("agreement".equals(getIntent().getStringExtra("type"))) {
            setTitle(R.string.user_agreement);
        } else {
            setTitle(R.string.user_privacy_agreement);
        }
    }

    @Override
    protected boolean shouldInterceptBack() {
        // Back closes the screen, the same as the agree button, whether or not the text was read.
        finish();
        return true;
    }
}
