/*
 * Shows a modal form that collects a real name, an identity-card number and a phone number, and
 * hands them to an AuthListener once none of the three is empty. The layout, the view ids and the
 * dialog style are looked up by name at runtime through MResource, so the inflated layout must
 * contain every id named here. onCreate builds the views and sizes the window, then onClick either
 * validates the form and calls startAuth or calls closeAuth.
 */
package com.game.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.game.sdk.domain.GoagalInfo;
import com.game.sdk.utils.DimensionUtil;
import com.game.sdk.utils.MResource;
import com.game.sdk.utils.StringUtils;
import com.game.sdk.utils.Util;

public class AuthDialog extends Dialog implements View.OnClickListener {
    CustomDialog authDialog;
    private Button submitBtn;
    private EditText userNameEt;
    private EditText sfzEt;
    private EditText userPhoneEt;
    public AuthListener authListener;
    private Context mContext;
    private RelativeLayout bgLayout;
    private RelativeLayout titleLayout;

    /**
     * Should be set before either button can be clicked, because onClick calls the listener with
     * no null check.
     */
    public void setAuthListener(AuthListener listener) {
        this.authListener = listener;
    }

    private String notice;
    private ImageView mCloseIv;

    /**
     * The theme is resolved by name, and the context is kept for the later id lookups and toasts.
     */
    public AuthDialog(Context context) {
        super(context, MResource.getIdByName(context, "style", "CustomSdkDialog"));
        this.mContext = context;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Runs from onCreate.
     */
    public void initView() {
        View authView = LayoutInflater.from(mContext).inflate(MResource.getIdByName(mContext, "layout", "fysdk_auth_fragment"), null);
        authDialog = new CustomDialog(mContext, "正在提交");
        bgLayout = (RelativeLayout) authView.findViewById(MResource.getIdByName(mContext, "id", "bg_layout"));
        titleLayout = (RelativeLayout) authView.findViewById(MResource.getIdByName(mContext, "id", "common_title_layout"));
        userNameEt = (EditText) authView.findViewById(MResource.getIdByName(mContext, "id", "user_name_et"));
        sfzEt = (EditText) authView.findViewById(MResource.getIdByName(mContext, "id", "sfz_et"));
        userPhoneEt = (EditText) authView.findViewById(MResource.getIdByName(mContext, "id", "user_phone_et"));
        submitBtn = (Button) authView.findViewById(MResource.getIdByName(mContext, "id", "submit_auth_btn"));
        mCloseIv = (ImageView) authView.findViewById(MResource.getIdByName(mContext, "id", "iv_close"));
        submitBtn.setOnClickListener(this);
        mCloseIv.setOnClickListener(this);
        setContentView(authView);
        // With vertical 0 on a 1920x1080 screen, the window asks for 1248x756 pixels (65% by 70%).
        // With vertical 1, it asks for 80% of the width and 60% of the height. If inItInfo is null
        // or holds any other value, width and height are left unchanged.
        WindowManager.LayoutParams params = getWindow().getAttributes();

        if (GoagalInfo.inItInfo != null && GoagalInfo.inItInfo.vertical == 0) {
            params.width = (int) (DimensionUtil.getWidth(mContext) * 0.65);
            params.height = (int) (DimensionUtil.getHeight(mContext) * 0.7);
        }
        if (GoagalInfo.inItInfo != null && GoagalInfo.inItInfo.vertical == 1) {
            params.width = (int) (DimensionUtil.getWidth(mContext) * 0.8);
            params.height = (int) (DimensionUtil.getHeight(mContext) * 0.6);
        }
        params.gravity = Gravity.CENTER;
    }

    @Override
    public void onClick(View v) {
        // The fields are checked in order: name, then ID number, then phone. Only the first empty
        // field gets a toast, and the click ends there.
        if (v.getId() == MResource.getIdByName(mContext, "id", "submit_auth_btn")) {
            if (StringUtils.isEmpty(userNameEt.getText())) {
                Util.toast(mContext, "请输入真实姓名");
                return;
            } else if (StringUtils.isEmpty(sfzEt.getText())) {
                Util.toast(mContext, "请输入身份证号码");
                return;
            } else if (StringUtils.isEmpty(userPhoneEt.getText())) {
                Util.toast(mContext, "请输入手机号");
                return;
            } else {
                authListener.startAuth(userNameEt.getText().toString(), sfzEt.getText().toString(), userPhoneEt.getText().toString());
            }
        }
        // Only the listener is told. The dialog does not dismiss itself, so closing is up to the
        // listener.
        if (v.getId() == MResource.getIdByName(mContext, "id", "iv_close")) {
            authListener.closeAuth();
        }
    }

    public interface AuthListener {
        void startAuth(String name, String idCard, String phone);

        void closeAuth();
    }
}
