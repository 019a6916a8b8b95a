/*
 * Screen shown after a WeChat binding succeeds. It reads a serialized list of bind-state beans
 * from the launching intent and fills the page with the first entry's nickname, user name, mobile,
 * bind time and head image. onCreate reads the extra before calling initView, which styles the
 * toolbar, calls initData and makes the back text finish the activity. The bound view fields must
 * therefore already be set when initView runs.
 */
package com.norrotia.course.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.TimeFormatUtils;
import com.norrotia.course.R;
import com.norrotia.course.usercenter.bean.WxBindStateBean;

import java.util.List;

@Route(path = "/usercenter/BindWxSuccessActivity")
public class BindWxSuccessActivity extends BaseActivity {
    /**
     * Filled from the "changeBindList" extra, and only the element at index 0 is ever displayed.
     */
    private List<WxBindStateBean> bindStateList;
    @BindView(R.id.iv_has_headImage)
    ImageView iv_has_headImage;
    @BindView(com.norrotia.libpro.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.tv_has_mobile)
    TextView tv_has_mobile;
    @BindView(R.id.tv_has_nickName)
    TextView tv_has_nickName;
    @BindView(R.id.tv_has_time)
    TextView tv_has_time;
    @BindView(R.id.tv_wx_cur_account)
    TextView tv_wx_cur_account;

    private void initData() {
        // An empty list leaves every view with its layout defaults.
        if (this.bindStateList.size() == 0) {
            return;
        }
        this.tv_wx_cur_account.setText(this.bindStateList.get(0).getNickname() + "");
        this.tv_has_nickName.setText(this.bindStateList.get(0).getUserName() + "");
        // The mobile is prefixed with a label meaning account, and the bind time below gets a
        // label meaning WeChat binding time.
        this.tv_has_mobile.setText("账号: " + this.bindStateList.get(0).getMobile());
        loadHeadImage(this.bindStateList.get(0).getHeadImgUrl(), this.iv_has_headImage);
        this.tv_has_time.setText("微信绑定时间: " + TimeFormatUtils.formatDate(this.bindStateList.get(0).getCreateTime()));
    }

    private void initView() {
        toolbarBack(this.mToolbar, "绑定成功");
        // Keeps only the RGB part of the color, leaving the background fully transparent
        this.mToolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.mainWhite) & 0x00ffffff);
        initData();
        this.tv_back.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra key must match what the launching screen puts in. The cast is unchecked, so
        // elements are only checked when they are read as WxBindStateBean.
        this.bindStateList = (List) getIntent().getSerializableExtra("changeBindList");
        initView();
    }

    private void loadHeadImage(String url, ImageView imageView) {
        // A null or empty URL skips loading and keeps whatever image the layout gives.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // Glide.with(this) ties the request to this activity's lifecycle.
        Glide.with(this).load(url).into(imageView);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_wx_successl;
    }
}
