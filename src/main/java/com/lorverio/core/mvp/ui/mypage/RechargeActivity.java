/*
 * Lets the user buy one of four recharge products through Alipay and reports the outcome to the
 * calling activity. A button click posts an order of the matching type, and the server's reply
 * supplies the order string. pay runs the Alipay PayTask on a worker thread and posts its result
 * to mHandler on the main thread. There the signed response is checked with doCheck against the
 * embedded public key. The activity then finishes with RESULT_OK and a key extra of success or
 * failed, which MyPagePresenter reads.
 */
package com.lorverio.core.mvp.ui.mypage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.lorverio.core.R;
import com.lorverio.core.alipay.Base64;
import com.lorverio.core.alipay.PayResult;
import com.lorverio.core.api.URLS;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.mvp.model.PayInfoEntity;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.StringCallback;
import com.lorverio.core.utils.JsonData;
import com.google.gson.Gson;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;

import okhttp3.Call;

public class RechargeActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.i_)
    ImageView i;
    @BindView(R.id.tv_)
    TextView tv;
    @BindView(R.id.v_)
    View v;
    @BindView(R.id.img_1)
    ImageView img1;
    @BindView(R.id.btn_season_card)
    Button btnSeasonCard;

    @BindView(R.id.i_1)
    ImageView i1;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.v_1)
    View v1;
    @BindView(R.id.img_m)
    ImageView imgM;
    @BindView(R.id.btn_month_card)
    Button btnMonthCard;

    @BindView(R.id.i_2)
    ImageView i2;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.v_2)
    View v2;
    @BindView(R.id.img_mo)
    ImageView imgMo;
    @BindView(R.id.btn_buy_three_thousand)
    Button btnBuyThreeThousand;
    @BindView(R.id.img_2)
    ImageView img2;
    @BindView(R.id.btn_buy_one_thousand)
    Button btnBuyOneThousand;



    /**
     * doCheck always verifies the signature with this algorithm, whatever sign_type it is given.
     */
    public static final String SIGN_ALGORITHMS = "SHA1WithRSA";

    /**
     * Base64 text of an X.509-encoded public key; doCheck decodes it to verify the signature on
     * the payment result.
     */
    private String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDDI6d306Q8fIfCOaTXyiUeJHkrIvYISRcc73s3vF1ZT7XN8RNPwJxo8pWaJMmvyTn9N4HQ632qJBVHf8sxHi/fEsraprwCtzvzQETrNRwVxLO5jVmRGi60j8Ue1efIlzPXV9je9mkjzOmdssymZkh2QhUrCmZYI/FCEa3/cNMW0QIDAQAB" ;
    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_AUTH_FLAG = 2;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:{
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();

                    //获取sign
                    JsonData jsonData = JsonData.create(resultInfo);
                    // The signed content is the alipay_trade_app_pay_response object turned back
                    // into text; sign and sign_type sit next to it at the top level of resultInfo.
                    JsonData response = jsonData.optJson("alipay_trade_app_pay_response");
                    String sign = jsonData.optString("sign");
                    String sign_type = jsonData.optString("sign_type");
                    boolean checkResult = doCheck(response.toString(), sign, publicKey, sign_type);

                    Intent intent = new Intent();
                    // Both branches return RESULT_OK; only the key extra tells the caller whether
                    // the payment succeeded.
                    if(checkResult){
                        Toast.makeText(RechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        intent.putExtra("key","success");

                        //关闭当前activity，并传回字符串
                        setResult(RESULT_OK,intent);
                        finish();
                    }else {
                        Toast.makeText(RechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        intent.putExtra("key","failed");
                        setResult(RESULT_OK,intent);
                        //关闭当前activity
                        finish();
                    }

                    break;
                }
                default:
                    break;
            }
        };
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        initToolBar(toolbar,getString(R.string.txt_recharge));
    }

    @OnClick({R.id.btn_season_card, R.id.btn_month_card, R.id.btn_buy_three_thousand, R.id.btn_buy_one_thousand})
    public void onClick(View view) {
        switch (view.getId()) {
            // Each button sends a fixed order_type from 1 to 4.
            case R.id.btn_season_card:
                aliPay(1);
                break;
            case R.id.btn_month_card:
                aliPay(2);
                break;
            case R.id.btn_buy_three_thousand:
                aliPay(3);
                break;
            case R.id.btn_buy_one_thousand:
                aliPay(4);
                break;
        }
    }

    /**
     * Returns true only when sign, after Base64 decoding, verifies over the bytes of content in
     * the platform default charset. The key factory takes the SignAlgorithms argument as its
     * algorithm name, while the signature always uses SIGN_ALGORITHMS. Any exception, such as an
     * unknown algorithm name, bad Base64 or a malformed key, is printed and gives false.
     */
    public static boolean doCheck(String content, String sign, String publicKey,String SignAlgorithms) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance(SignAlgorithms);

            byte[] encodedKey = Base64.decode(publicKey);

            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

            java.security.Signature signature = java.security.Signature.getInstance(SIGN_ALGORITHMS);

            signature.initVerify(pubKey);
            signature.update(content.getBytes());

            return signature.verify(Base64.decode(sign));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }



    /**
     * Posts the product type to the order endpoint; the reply's data object is mapped to
     * PayInfoEntity, and its url becomes the order string for pay.
     */
    private void aliPay(int type){
        OkHttpUtils.post()
                .url(URLS.url_head + "/bbact_wallet/alipay_order_add")
                .addParams("order_type", String.valueOf(type))
                .tag(this)
                .build()
                .execute( new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        JsonData jsondata = JsonData.create(response).optJson("data");
                        PayInfoEntity entity = new Gson().fromJson(jsondata.toString(), PayInfoEntity.class);
                        pay(entity.getUrl());
                    }
                });
    }

    /**
     * 在子线程中调起支付
     */
    private void pay(final String authInfo) {
        // payV2 blocks until the payment flow returns, so it runs on a new thread instead of the
        // main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                Map<String, String> result = alipay.payV2(authInfo, true);

                // The result map travels in msg.obj and is read back in handleMessage under
                // SDK_PAY_FLAG.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
