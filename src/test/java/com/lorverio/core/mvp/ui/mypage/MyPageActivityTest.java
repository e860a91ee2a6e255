/*
 * Covers the wallet page reached from the habit screen: the balance and history list, VIP card
 * activation in a dialog, and recharging through RechargeActivity, which ends unpaid. It builds on
 * HabitTestBase, and the Habit theme is stored in the server before each test. Store state is read
 * directly: vip_cards and accounts for activation, alipay_orders for the recharge, and
 * wallet_flows, summed for the parent account, to confirm the balance did not change. One test
 * calls RechargeActivity.doCheck on its own with a response lacking a valid signature.
 */
package com.lorverio.core.mvp.ui.mypage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.Ui;
import com.lorverio.core.mvp.ui.abilitytraining.Habit;
import com.lorverio.core.mvp.ui.abilitytraining.HabitTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My wallet, activating a VIP card, and recharging, which the Alipay stand-in never pays. */
@RunWith(RobolectricTestRunner.class)
public class MyPageActivityTest extends HabitTestBase {

    @Before
    public void theme() {
        Habit.theme(server);
    }

    /** From the habit screen's 我的主页 entry; returns once the balance is shown. */
    private static MyPageActivity open() {
        // Waits for a non-empty balance and then settles 100 ms more, so later views such as the
        // history list have loaded too.
        MyPageActivity page = Habit.openEntry(R.id.rl_my_page, MyPageActivity.class);
        TextView money = (TextView) page.findViewById(R.id.tv_money);
        Ui.waitFor(() -> money.getText().length() > 0);
        Ui.settle(100);
        return page;
    }

    @Test
    public void walletShowsBalanceAndHistoryNewestFirst() {
        MyPageActivity page = open();
        assertEquals("150", ((TextView) page.findViewById(R.id.tv_money)).getText().toString());
        TextView name = (TextView) page.findViewById(R.id.tv_name);
        Ui.waitFor(() -> name.getText().toString().equals("张小明"));
        ListView history = (ListView) page.findViewById(R.id.listview);
        // Six wallet rows, newest first: row 0 is the latest +10 entry and row 5, the oldest, is
        // the new-user gift.
        assertEquals(6, history.getAdapter().getCount());
        TextView amount = (TextView) history.getAdapter().getView(0, null, history).findViewById(R.id.tv_consume);
        assertEquals("+10", amount.getText().toString());
        TextView first = (TextView) history.getAdapter().getView(5, null, history).findViewById(R.id.tv_title);
        assertEquals("新用户赠送", first.getText().toString());
    }

    @Test
    public void vipCardCodeIsActivatedOnce() {
        MyPageActivity page = open();
        page.findViewById(R.id.btn_vip).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_code)).setText("VIP20261");
        dialog.findViewById(R.id.btn_activate).performClick();
        Ui.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("激活成功"));
        assertEquals(103, server.store.find("vip_cards", "vcard_no", "VIP20261").get("used_by").getAsLong());
        assertTrue(server.store.find("accounts", "account_id", 103).has("vip_until"));
    }

    @Test
    public void usedOrUnknownVipCodeIsRefused() {
        MyPageActivity page = open();
        page.findViewById(R.id.btn_vip).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_code)).setText("VIP20262");
        dialog.findViewById(R.id.btn_activate).performClick();
        Ui.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("该卡已被使用", ShadowToast.getTextOfLatestToast());
        assertTrue(!server.store.find("accounts", "account_id", 103).has("vip_until"));
    }

    @Test
    public void rechargeIsNeverPaidAndNeverCreditsTheWallet() {
        MyPageActivity page = open();
        page.findViewById(R.id.btn_recharge).performClick();
        // The recharge screen is started for a result, which the page handles below.
        Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(RechargeActivity.class.getName(), intent.getComponent().getClassName());
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        Ui.settle(100);
        recharge.findViewById(R.id.btn_buy_one_thousand).performClick();
        Ui.waitFor(recharge::isFinishing);

        // The failed payment leaves one order of type 4 in status unpaid, and the screen still
        // finishes with RESULT_OK, marking the failure by "failed" under "key".
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store.list("alipay_orders").size());
        JsonObject order = server.store.list("alipay_orders").get(0).getAsJsonObject();
        assertEquals(4, order.get("order_type").getAsInt());
        assertEquals("unpaid", order.get("status").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(recharge).getResultCode());
        assertEquals("failed", shadowOf(recharge).getResultIntent().getStringExtra("key"));

        // The result is handed to the page by hand; the two activities were built separately, so
        // nothing passes it on.
        shadowOf(page).receiveResult(intent, shadowOf(recharge).getResultCode(), shadowOf(recharge).getResultIntent());
        assertEquals("支付失败，请重试", ShadowToast.getTextOfLatestToast());
        Ui.settle(300);
        // The wallet flows still sum to 150 and the page still shows 150.
        assertEquals(150, remains());
        assertEquals("150", ((TextView) page.findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void unsignedPaymentAnswerIsNotTakenAsPaid() {
        // doCheck gets the response content, a signature, a public key and the algorithm name, and
        // must return false for this content and signature.
        assertTrue(!RechargeActivity.doCheck("{\"code\":\"10000\",\"msg\":\"Success\"}", "c2lnbmF0dXJl",
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDDI6d306Q8fIfCOaTXyiUeJHkrIvYISRcc73s3vF1ZT7XN8RNPwJxo8pWaJMmvyTn9N4HQ632qJBVHf8sxHi/fEsraprwCtzvzQETrNRwVxLO5jVmRGi60j8Ue1efIlzPXV9je9mkjzOmdssymZkh2QhUrCmZYI/FCEa3/cNMW0QIDAQAB",
                "RSA"));
    }

    private static int remains() {
        // Adds the amount of every wallet_flows row of Habit.PARENT; rows of +100 and +50 give
        // 150, and other accounts' rows are skipped.
        int remains = 0;
        for (JsonElement element : server.store.list("wallet_flows")) {
            if (element.getAsJsonObject().get("account_id").getAsLong() == Habit.PARENT) remains += element.getAsJsonObject().get("amount").getAsInt();
        }
        return remains;
    }
}
