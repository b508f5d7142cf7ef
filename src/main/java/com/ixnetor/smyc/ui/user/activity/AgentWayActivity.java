/*
 * Shows a chooser of three application kinds and opens ApplyAgentActivity with the matching type
 * (0, 1 or 2) and title extras. It then closes itself, so going back from the form skips the
 * chooser.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.utils.Toast;

public class AgentWayActivity extends BaseActivity {

    @OnClick({R.id.tv_back, R.id.fl_seller, R.id.fl_personal, R.id.fl_personal2})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_back) {
            finish();
            return;
        }
        // Only a user whose verify group is 14 and whose verify status is 1 is stopped here with a
        // toast. Every other user goes on to the form.
        if (User.getUser().getVerifyGroup() != -1 && User.getUser().getVerifyGroup() == 14) {
            if (User.getUser().getVerifyStatus() == 1) {
                Toast.show("您已经申请过送水工，请等待审核");
                return;
            }
        }
        Intent intent = new Intent(AgentWayActivity.this, ApplyAgentActivity.class);
        // Only the three tile ids reach this switch, because the back id has already returned
        // above.
        switch (view.getId()) {
            case R.id.fl_seller://代理商
                intent.putExtra("type", 0);
                intent.putExtra("title", "代理商认证");
                break;
            case R.id.fl_personal://个体经销商
                intent.putExtra("type", 1);
                intent.putExtra("title", "经销商认证");
                break;
            case R.id.fl_personal2://送水工
                intent.putExtra("type", 2);
                intent.putExtra("title", "送水工认证");
                break;
        }
        startActivity(intent);

        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_agent_way;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {

    }
}
