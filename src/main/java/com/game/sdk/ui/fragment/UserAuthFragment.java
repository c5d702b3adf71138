/*
 * Collects a real name, an identity card number and a phone number and submits them for identity
 * verification, after tinting the screen with template colours. initViews finds the fields and
 * builds the progress dialog, and initData applies the theme. A click on the submit button checks
 * the network and each field in turn, then shows the dialog and starts UserAuthTask, whose
 * completion closes the dialog.
 */
package com.game.sdk.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.game.sdk.domain.AuthResultInfo;
import com.game.sdk.domain.GoagalInfo;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.engin.UserAuthEngin;
import com.game.sdk.ui.LoginActivity;
import com.game.sdk.utils.NetworkImpl;
import com.game.sdk.utils.StringUtils;
import com.game.sdk.utils.Util;
import com.game.sdk.view.CustomDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * @Package: com.game.sdk.ui.fragment
 * @ClassName: UserAuthFragment
 * @ClassDescription:实名认证
 */
public class UserAuthFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The cast in initViews assumes a LoginActivity host; every toast, the dialog and the engine
     * call use it.
     */
    LoginActivity loginActivity;

    private RelativeLayout bgLayout;

    private RelativeLayout titleLayout;

    private EditText userNameEt,sfzEt,userPhoneEt;

    private Button submitBtn;



    /**
     * Draws span text in the paint's link colour with the underline turned off, instead of
     * UnderlineSpan's underlining.
     */
    public class NoUnderlineSpan extends UnderlineSpan {

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setColor(tp.linkColor);
            tp.setUnderlineText(false);
        }

    }

    CustomDialog authDialog;

    @Override
    public void initViews() {
        super.initViews();

        loginActivity = (LoginActivity) getActivity();

        // Created once in initViews and reused for every submit.
        authDialog = new CustomDialog(loginActivity, "正在提交");

        bgLayout = (RelativeLayout)findViewByString("bg_layout");
        titleLayout = (RelativeLayout) findViewByString("common_title_layout");

        userNameEt = findEditTextByString("user_name_et");
        sfzEt = findEditTextByString("sfz_et");
        userPhoneEt = findEditTextByString("user_phone_et");

        submitBtn = findButtonByString("submit_auth_btn");


        submitBtn.setOnClickListener(this);

    }

    @Override
    public void initData() {
        super.initData();

        initTheme();

    }


    @Override
    public void onResume() {
        super.onResume();
        // Uses Umeng's per-page tracking by name rather than the activity session calls.
        MobclickAgent.onPageStart("UserAuthFragment");
    }

    public void initTheme() {


        // Does nothing unless both the init info and its template exist.
        if(GoagalInfo.inItInfo != null && GoagalInfo.inItInfo.template != null){

            // Colours are hex strings without '#', which is prefixed below. Color.parseColor
            // throws IllegalArgumentException on text it cannot read; for example "FF0000" works,
            // while "red" becomes "#red" and fails. Each cast also requires the view's background
            // to be a GradientDrawable.
            String bgColor = GoagalInfo.inItInfo.template.bgColor;
            String headColor = GoagalInfo.inItInfo.template.headColor;
            String btnColor = GoagalInfo.inItInfo.template.btnColor;
            //设置背景颜色
            if(!StringUtils.isEmpty(bgColor)){

                ((GradientDrawable)(bgLayout.getBackground())).setColor(Color.parseColor("#" + bgColor));

                // The title colour is considered only when a background colour is set. Example:
                // bgColor "336699" with headColor "336699", or with an empty headColor, makes the
                // title transparent so the background shows through; any other headColor paints
                // the title.
                if(!StringUtils.isEmpty(headColor)){
                    if(bgColor.equals(headColor)){
                        ((GradientDrawable)(titleLayout.getBackground())).setColor(Color.parseColor("#00000000"));
                    }else{
                        ((GradientDrawable)(titleLayout.getBackground())).setColor(Color.parseColor("#" + GoagalInfo.inItInfo.template.headColor));

                    }
                }else{
                    ((GradientDrawable)(titleLayout.getBackground())).setColor(Color.parseColor("#00000000"));
                }
            }

            // The button colour does not depend on bgColor and is applied on its own.
            if(!StringUtils.isEmpty(btnColor)){
                ((GradientDrawable)(submitBtn.getBackground())).setColor(Color.parseColor("#" + btnColor));
            }
        }
    }


    @Override
    public void onClick(View v) {


        if (v.getId() == findIdByString("submit_auth_btn")) {

            // The network check comes first, so without a connection no field is validated.
            if (!NetworkImpl.isNetWorkConneted(loginActivity)) {
                Util.toast(loginActivity, "网络不给力，请检查网络设置");
                return;
            }

            // Values are trimmed, so input of only spaces counts as empty.
            String userName = userNameEt.getText().toString().trim();
            String sfzNumber = sfzEt.getText().toString().trim();
            String userPhone = userPhoneEt.getText().toString().trim();

            // Fields are checked in the order name, ID number, phone, and only the first missing
            // one is reported; no format is checked here.
            if (TextUtils.isEmpty(userName)) {
                Util.toast(loginActivity, "请输入真实姓名");
                return;
            } else if (TextUtils.isEmpty(sfzNumber)) {
                Util.toast(loginActivity, "请输入身份证号");
                return;
            } else if (TextUtils.isEmpty(userPhone)) {
                Util.toast(loginActivity, "请输入手机号");
                return;
            } else {
                // The dialog is shown only if it is not already showing, so repeated taps do not
                // stack it.
                if (authDialog != null) {
                    if(!authDialog.isShowing()){
                        authDialog.showDialog();
                    }
                }
                // An empty user id stands in when nobody is logged in.
                new UserAuthTask(GoagalInfo.userInfo != null ? GoagalInfo.userInfo.userId : "",userName,sfzNumber,userPhone).execute();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserAuthFragment");
    }



    /**
     * 认证
     *
     */
    private class UserAuthTask extends AsyncTask<String, Integer, ResultInfo<AuthResultInfo>> {


        private String userId;
        private String userName;
        private String sfzNumber;
        private String userPhone;

        public UserAuthTask(String userId,String userName,String sfzNumber,String userPhone){
            this.userId = userId;
            this.userName = userName;
            this.sfzNumber = sfzNumber;
            this.userPhone = userPhone;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected ResultInfo<AuthResultInfo> doInBackground(String... params) {

            // The channel is reinitialised on the background thread before the request is built.
            Util.reInitChannel(loginActivity);

            UserAuthEngin engin = new UserAuthEngin(loginActivity, userId,userName,sfzNumber,userPhone);
            return engin.run();
        }

        @Override
        protected void onPostExecute(ResultInfo<AuthResultInfo> r) {
            super.onPostExecute(r);

            // The dialog closes whatever the result, including null.
            authDialog.dismiss();

        }
    }

    @Override
    public String getLayoutId() {
        return "fysdk_auth_fragment";
    }

}
