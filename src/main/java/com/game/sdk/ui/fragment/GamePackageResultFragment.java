/*
 * Shows one game package's details and its redeem code, taking every value from the fragment
 * arguments, and lets the user copy that code to the clipboard. initViews looks up the views and
 * wires the click listener, and initData then fills those views from the arguments bundle, so
 * initData depends on the views already being found. onClick reads the gpCode field that initData
 * stored.
 */
package com.game.sdk.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.ui.MainActivity;
import com.game.sdk.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * @Package: com.game.sdk.ui.fragment
 * @ClassName: GamePackageResultFragment
 */
public class GamePackageResultFragment extends BaseFragment implements View.OnClickListener {

    private MainActivity  mainActivity;


    private ImageView backIv;

    private TextView titleTv;

    private TextView contentTv;
    private TextView useDescTv;
    private TextView useDateTv;
    private TextView gpCodeTv;

    /**
     * Redeem code read from the "gp_code" argument; it stays null when no arguments were given,
     * and then the copy action reports failure.
     */
    private String gpCode;

    private FrameLayout mCopyLayout;
    @Override
    public void initViews() {
        super.initViews();

        // The cast assumes the host is MainActivity; back navigation, the clipboard service and
        // the toasts all go through it.
        mainActivity = (MainActivity)getActivity();

        backIv = findImageViewByString("back_iv");
        titleTv = findTextViewByString("title_tv");
        titleTv.setText(findStringByResId("gp_detail"));

        contentTv = findTextViewByString("tv_gp_content");
        useDescTv = findTextViewByString("tv_gp_use_desc");
        useDateTv = findTextViewByString("tv_gp_use_date");
        gpCodeTv = findTextViewByString("tv_gp_code");

        mCopyLayout = (FrameLayout)findViewByString("layout_code_copy");

        backIv.setOnClickListener(this);
        mCopyLayout.setOnClickListener(this);

    }

    @Override
    public void initData() {
        super.initData();

        Bundle bundle = getArguments();
        // Without arguments every text view keeps its layout text and gpCode stays null.
        if(bundle != null){

            gpCode = bundle.getString("gp_code");
            String content = bundle.getString("gp_content");
            String useDesc = bundle.getString("change_note");
            String useDate = bundle.getString("gp_use_date");
            contentTv.setText(content);
            useDescTv.setText(useDesc);
            useDateTv.setText(useDate);
            // The code line gets a fixed Chinese label prefix, so gpCodeTv never holds the bare
            // code; copying uses the gpCode field instead.
            gpCodeTv.setText("兑换码："+gpCode);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(mainActivity);
    }

    public void initTheme() {

    }


    @Override
    public void onClick(View v) {

        // Asks the activity to switch fragments using code 11.
        if(v.getId() == findIdByString("back_iv")){
            mainActivity.changeFragment(11);
        }

        if(v.getId() == findIdByString("layout_code_copy")){

            // A null, empty or blank code skips the clipboard and shows the failure toast.
            if(!StringUtils.isBlank(gpCode)){
                ClipboardManager c = (ClipboardManager) mainActivity.getSystemService(mainActivity.CLIPBOARD_SERVICE);
                // "Label" is only the clip's description; the copied text is the code alone.
                ClipData mClipData = ClipData.newPlainText("Label", gpCode);
                c.setPrimaryClip(mClipData);
                Toast.makeText(mainActivity,"复制成功", Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(mainActivity,"复制失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(mainActivity);
    }

    @Override
    public String getLayoutId() {
        return "fysdk_game_package_result";
    }


}
