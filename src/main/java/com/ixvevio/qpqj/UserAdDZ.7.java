package com.ixvevio.qpqj;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.umeng.analytics.MobclickAgent;

public class UserAdDZ extends LanBaseActivity {
    TextView txt_useraddz_kyxj,txt_useraddz_redhint,txt_useraddz_yhmts,txt_useraddz_yhmhm;
    EditText edt_useraddz_kcfy;
    Button btn_useraddz_qrdz,btn_useraddz_sjvip,btn_useraddz_mobwxpay;
    LinearLayout lay_useraddz_webpay;

    private int c_tmp_cur_lb=1;
    private String c_tmp_cur_lbname="图片定制";
    private int c_tmp_cur_price=100;
    private int c_tmp_cur_oldprice=100;
    int c_tmp_cur_zffs=1;
    int c_tmp_cur_yhfs=1;
    int c_tmp_mj_mprice=0;
    int c_tmp_mj_jprice=0;
    private View loadshowFramelayout=null;
    private View loadshownumFramelayout=null;

    private void closeloadshowpar(boolean bflag)//关闭或打开显示读写框
    {
        if(bflag)
        {
            loadshowFramelayout.setVisibility(View.VISIBLE);
        }else
        {
            // Hiding is delayed by one second, while showing happens at once; a show call within
            // that second is overridden when the delayed hide runs.
            Handler handler=new Handler();
            // 延时执行
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    //backbtn键动作捕捉---------------------------------
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        if(keyCode==KeyEvent.KEYCODE_BACK)
        {
            chkexiteditdialog();
        }

        // Returning false for every key lets the system still handle it, so the back key runs the
        // exit check and also reaches the default handling.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode){
            case (2001):
                if(resultCode==RESULT_OK)
                {
                    finish();
                }
                break;
            case (2000):
                if (resultCode == RESULT_OK) {
                    ((pubapplication)getApplication()).readwebuseraddata("18",((pubapplication)getApplication()).c_pub_cur_user);
                    txt_useraddz_kyxj.setText("￥"+((pubapplication)getApplication()).c_pub_userxj_count+"元");
                    if (c_tmp_cur_lb==9||c_tmp_cur_lb==10||c_tmp_cur_lb==11)
                    {
                        // The balance text is parsed as a float and compared with the integer
                        // price; a balance of exactly the price is enough to start the opening
                        // step.
                        if(Float.valueOf(((pubapplication)getApplication()).c_pub_userxj_count)>=c_tmp_cur_price)
                        {
                            ((pubapplication)getApplication()).showpubToast("正在处理开通操作...");
                            load_Thread(1,1);
                        }
                    }
                }
                break;
            case (2002):
                if (resultCode == RESULT_OK) {
                    if (c_tmp_cur_lb==11||c_tmp_cur_lb==14||c_tmp_cur_lb==15)
                    {
                        String tmpmjhint=((pubapplication)getApplication()).c_cur_web_bycs;
                        if(tmpmjhint.length()>0)  //满减参数不为空
                        {
                            // The dash must be past index 0, so a value starting with a dash is
                            // ignored. For "100-20", the part before the dash is the spend
                            // threshold (100) and the part after is the amount taken off (20).
                            if(tmpmjhint.indexOf("-")>0) //能找到-
                            {
                                String tmpjprice=tmpmjhint.substring(tmpmjhint.indexOf("-")+1);
                                String tmpmprice=tmpmjhint.substring(0,tmpmjhint.indexOf("-"));
                                if(((pubapplication)getApplication()).isNum(tmpjprice))
                                {
                                    c_tmp_mj_jprice=Integer.valueOf(tmpjprice);
                                }
                                if(((pubapplication)getApplication()).isNum(tmpmprice))
                                {
                                    c_tmp_mj_mprice=Integer.valueOf(tmpmprice);
                                }
                            }
                            // Prices stay at their previous values when either part of the
                            // discount string is missing or non-numeric, so the threshold compare
                            // uses the last parsed numbers; with no dash at all both keep whatever
                            // was set before, zero on first use.
                            if(c_tmp_cur_oldprice>=c_tmp_mj_mprice)
                            {
                                // The discount is always applied to the original price, never to
                                // an already-reduced one, so repeated results do not stack.
                                // Example: 150 with "100-20" gives 130.
                                c_tmp_cur_price=c_tmp_cur_oldprice-c_tmp_mj_jprice;
                                txt_useraddz_yhmts.setText("享受满"+c_tmp_mj_mprice+"元减"+c_tmp_mj_jprice+"元优惠");
                                txt_useraddz_yhmhm.setText(((pubapplication)getApplication()).c_cur_web_imgurl);
                                c_tmp_cur_zffs=1;
                            }else
                            {
                                c_tmp_cur_price=c_tmp_cur_oldprice;
                                txt_useraddz_yhmts.setText("不享受满"+c_tmp_mj_mprice+"元减优惠");
                                txt_useraddz_yhmhm.setText("");
                                c_tmp_cur_zffs=1;
                            }
                            edt_useraddz_kcfy.setText(c_tmp_cur_price+"");
                            ((pubapplication)getApplication()).c_cur_web_imgurl="";
                            c_tmp_cur_yhfs=2;
                        }else{
                            txt_useraddz_yhmts.setText("优惠码抵扣");
                            txt_useraddz_yhmhm.setText(((pubapplication)getApplication()).c_cur_web_imgurl);
                            c_tmp_cur_zffs=2;
                            c_tmp_cur_yhfs=1;
                        }
                    }else
                    {
                        txt_useraddz_yhmhm.setText(((pubapplication)getApplication()).c_cur_web_imgurl);
                        c_tmp_cur_zffs=2;
                        c_tmp_cur_yhfs=1;
                    }
                }
                break;
            case (2003):
                if (resultCode == RESULT_OK) {
                    if(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
                            ||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))
                    {
                        txt_useraddz_redhint.setText(getResources().getString(R.string.pay_youpthy)+getResources().getString(R.string.pay_mffshy)+"。");
                        btn_useraddz_sjvip.setVisibility(View.GONE);
                        // Members at these levels pay nothing, and the original price is set to
                        // zero too, so a later discount result cannot bring back a charge.
                        c_tmp_cur_price=0;
                        edt_useraddz_kcfy.setText(c_tmp_cur_price+"");
                        c_tmp_cur_oldprice=c_tmp_cur_price;
                    }
                }
                break;
            default:
                break;
        }

        // The base handler always runs after the request codes are handled here, including unknown
        // codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // Flag 5 means the payment returned and the count screen is shown; 6 or 7 means the
        // payment failed and the web payment route is offered. The flag is reset first so the same
        // outcome is not handled again on the next resume.
        if(((pubapplication)getApplication()).c_cur_wxpay_flag==5)
        {
            ((pubapplication)getApplication()).c_cur_wxpay_flag=0;
            loadshownumFramelayout.setVisibility(View.VISIBLE);
            pubfornum();
        }else if(((pubapplication)getApplication()).c_cur_wxpay_flag==6||((pubapplication)getApplication()).c_cur_wxpay_flag==7) //微信支付失败，改用支付宝支付
        {
            ((pubapplication)getApplication()).c_cur_wxpay_flag=0;
            lay_useraddz_webpay.setVisibility(View.VISIBLE);
            btn_useraddz_qrdz.setVisibility(View.VISIBLE);
            btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname+"("+getResources().getString(R.string.pay_zfbzf)+")");
            btn_useraddz_mobwxpay.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname+"("+getResources().getString(R.string.pay_wxzf)+")");
            ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.pay_wxzf)+getResources().getString(R.string.nav_fail)+"。试试支付宝支付。");
        }

        readshowhint();//读取提示信息
        super.onResume();
        //友盟统计-----------------------
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计-----------------------
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
