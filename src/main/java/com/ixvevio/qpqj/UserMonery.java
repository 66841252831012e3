package com.ixvevio.qpqj;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.ixvevio.qpqj.tools.LanBaseActivity;

import java.io.IOException;

/**
 * The wallet: the balance the server keeps for the user, recharge through the checkout
 * (UserAdDZ, c_go_lb 0) and the records (UserMoneryList).
 */
public class UserMonery extends LanBaseActivity {
    private TextView txt_usermonery_ye;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        final pubapplication app = (pubapplication) getApplication();
        if (app.c_pub_cur_user.length() == 0) {
            startActivity(new Intent(this, UserLogin.class));
            finish();
            return;
        }
        setContentView(R.layout.usermonery);
        txt_usermonery_ye = findViewById(R.id.txt_usermonery_ye);
        findViewById(R.id.img_usermonery_return).setOnClickListener(v -> finish());
        findViewById(R.id.btn_usermonery_cz).setOnClickListener(v -> {
            Bundle b = new Bundle();
            b.putInt("c_go_lb", 0);
            b.putString("c_go_grade", "0");
            b.putString("c_go_price", "0");
            b.putString("c_go_num", "");
            b.putString("c_go_type", "");
            b.putString("c_go_title", "");
            b.putString("c_go_text", "");
            b.putInt("c_go_zd", 0);
            b.putInt("c_go_xshy", 0);
            startActivity(new Intent(this, UserAdDZ.class).putExtras(b));
        });
        findViewById(R.id.btn_usermonery_mx).setOnClickListener(v -> {
            Bundle b = new Bundle();
            b.putString("c_go_lm", "");
            b.putString("c_go_lmid", "");
            startActivity(new Intent(this, UserMoneryList.class).putExtras(b));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        final pubapplication app = (pubapplication) getApplication();
        if (txt_usermonery_ye == null) return;
        txt_usermonery_ye.setText(app.c_pub_userxj_count);
        app.readwebuseraddata("18", app.c_pub_cur_user, new pubfunc.OkHttpUrlCallback() {
            @Override
            public String onResponse(String xml) {
                runOnUiThread(() -> {
                    if (app.webuseraddatatoxml(xml)) txt_usermonery_ye.setText(app.c_pub_userxj_count);
                });
                return null;
            }

            @Override
            public String onFailure(IOException e) {
                runOnUiThread(() -> app.showpubToast(getString(R.string.net_loaderror)));
                return null;
            }
        });
    }
}
