/*
 * Tests the staff user's personal centre against the stub server. Covered: the income total, the
 * order list and an order's details; the income list's date-range check and its leap-day
 * adjustment; transfers of released income to 买买金, with amount limits, failure handling and
 * rotation; a bank withdrawal guarded by a pay password, and its records. setUp gives
 * ShadowMediaPlayer a media info provider and logs in as staff before each test. Some tests set
 * MySettings.PostUrl to an unreachable local port to force a network failure. Results are checked
 * through server.requests and server.db.
 */
package com.veldalor.income;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalor.ServerTest;
import com.veldalor.activity.IncomeDetailActivity;
import com.veldalor.activity.IncomeListActivity;
import com.veldalor.activity.PersonalCenterActivity;
import com.veldalor.activity.WithdrawListActivity;
import com.veldalor.activity.WithdrawalsActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.view.XListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The personal centre: order income, its list and details, transfer to 买买金, withdrawal and its records. */
public class IncomeTest extends ServerTest {

    @Before
    public void setUp() throws Exception {
        // the personal centre plays its sound (raw/voice) on opening
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        loginAs("staff", "123456");
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void personalCentreShowsIncomeAndOpensAnOrder() {
        PersonalCenterActivity centre = launch(PersonalCenterActivity.class);
        idleUntil(() -> text(centre, R.id.tv_money).length() > 0);
        assertEquals("130.00", text(centre, R.id.tv_money));   // 5% of 1200 + 800 + 600

        centre.findViewById(R.id.relat_income).performClick();
        IncomeListActivity list = launch(started(IncomeListActivity.class));
        ListView rows = list.findViewById(R.id.xlistview);
        // The three orders are 1200, 800 and 600; clicking the first row opens its order number
        // and paid status.
        assertEquals(3, rows.getAdapter().getCount());
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        IncomeDetailActivity detail = launch(started(IncomeDetailActivity.class));
        assertEquals("DD20261101001", text(detail, R.id.tv_order_id));
        assertEquals("已发放", text(detail, R.id.tv_payed));
    }

    @Test
    public void incomeListRejectsARangeEndingBeforeItStarts() {
        PersonalCenterActivity centre = launch(PersonalCenterActivity.class);
        idleUntil(() -> text(centre, R.id.tv_money).length() > 0);
        centre.findViewById(R.id.relat_income).performClick();
        IncomeListActivity list = launch(started(IncomeListActivity.class));
        // The request count before confirming shows the invalid range sent nothing.
        int before = server.requests.size();
        ((android.widget.NumberPicker) list.findViewById(R.id.end_number1)).setValue(2020);
        // NumberPicker.setValue does not notify the change listener, so the activity's endYear
        // field is set by reflection to match the wheel.
        org.robolectric.util.ReflectionHelpers.setField(list, "endYear", 2020);
        list.findViewById(R.id.tv_sure).performClick();
        assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requests.size());
    }

    @Test
    public void incomeListMovesFebruary29ToThe28thInACommonYear() {
        PersonalCenterActivity centre = launch(PersonalCenterActivity.class);
        idleUntil(() -> text(centre, R.id.tv_money).length() > 0);
        centre.findViewById(R.id.relat_income).performClick();
        IncomeListActivity list = launch(started(IncomeListActivity.class));
        list.findViewById(R.id.imgSearch).performClick();
        // The start date is wheeled to 2024-2-29; moving the year to 2023, a common year, must
        // turn the day into 28, and the request carries unpadded dates such as 2023-2-28 and
        // 2023-3-1.
        scroll(list, R.id.start_number1, 2024);
        scroll(list, R.id.start_number2, 2);
        scroll(list, R.id.start_number3, 29);
        scroll(list, R.id.start_number1, 2023);
        scroll(list, R.id.end_number1, 2023);
        scroll(list, R.id.end_number2, 3);
        scroll(list, R.id.end_number3, 1);
        list.findViewById(R.id.tv_sure).performClick();
        assertTrue(idleUntil(() -> "2023-3-1".equals(lastRequest().str("end_time"))));
        assertEquals("2023-2-28", lastRequest().str("start_time"));
    }

    /** Turns a date picker's wheel to this value, as the user's scroll does (the listener is told). */
    private static void scroll(IncomeListActivity a, int id, int value) {
        // setValueInternal with true is NumberPicker's private path that notifies the listener,
        // called through ReflectionHelpers.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(a.findViewById(id), "setValueInternal",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, value),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    private static stubserver.StubServer.Request lastRequest() {
        synchronized (server.requests) {
            // Reads the newest recorded request under the list's lock; with no requests recorded
            // the index is -1 and the call throws.
            return server.requests.get(server.requests.size() - 1);
        }
    }

    @Test
    public void transferToMaiMaiJinWithinTheReleasedAmountOnly() {
        WithdrawalsActivity w = launch(WithdrawalsActivity.class);
        idleUntil(() -> text(w, R.id.tv_sum).length() > 0);
        assertEquals("130.00", text(w, R.id.tv_sum));
        EditText sum = w.findViewById(R.id.et_sum);
        // 130.00 is 5% of 2600, but only 100.00 is transferable: 5% of 1200 + 800, since the 600
        // order's 30.00 is not released.
        assertEquals("可转出100.00元", sum.getHint().toString());   // the 600 order is not released yet
        sum.setText("120");
        // 120 is above the 100.00 limit, so the toast appears and the confirm button is disabled.
        assertEquals("超出可转出金额", ShadowToast.getTextOfLatestToast());
        assertFalse(w.findViewById(R.id.sure).isEnabled());

        // 60 fits the limit; confirming the dialog must record 60.00 as transferred and 110.00 as
        // the 买买金 balance.
        sum.setText("60");
        w.findViewById(R.id.sure).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewById(R.id.positiveButton).performClick();
        Map<String, Object> account = server.db.first("income_accounts", "username", "staff");
        idleUntil(() -> "110.00".equals(account.get("mmj_balance")));
        assertEquals("60.00", account.get("transferred"));
        assertEquals("110.00", account.get("mmj_balance"));
    }

    @Test
    public void aTransferThatCannotReachTheServerClosesItsDialogAndSaysSo() throws Exception {
        WithdrawalsActivity w = launch(WithdrawalsActivity.class);
        idleUntil(() -> text(w, R.id.tv_sum).length() > 0);
        ((EditText) w.findViewById(R.id.et_sum)).setText("60");
        w.findViewById(R.id.sure).performClick();
        // The address is changed after the first confirm but before the dialog's positive button,
        // so only the transfer request fails.
        MySettings.PostUrl = "http://127.0.0.1:1/index.php";   // the server can no longer be reached
        // allowTap lets the next click through the app's repeat-tap guard.
        allowTap();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewById(R.id.positiveButton).performClick();
        // The latest dialog is now the one shown while transferring; after the failure toast it
        // must no longer be showing.
        android.app.Dialog transferring = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(idleUntil(() -> "数据异常".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(transferring.isShowing());
    }

    @Test
    public void theTransferScreenStillShowsTheBalanceAfterARotation() {
        org.robolectric.android.controller.ActivityController<WithdrawalsActivity> c =
                org.robolectric.Robolectric.buildActivity(WithdrawalsActivity.class).setup();
        idleUntil(() -> text(c.get(), R.id.tv_sum).length() > 0);
        // recreate rebuilds the activity, and c.get() then returns the new instance, which must
        // load the balance again.
        c.recreate();
        assertTrue(idleUntil(() -> "130.00".equals(text(c.get(), R.id.tv_sum))));
    }

    @Test
    public void withoutALoadedBalanceNoAmountIsFilledInOrAccepted() {
        // The server is unreachable before launch, so no balance ever loads; tv_all must fill
        // nothing and a typed 60 must leave confirm disabled.
        MySettings.PostUrl = "http://127.0.0.1:1/index.php";   // the server can no longer be reached
        WithdrawalsActivity w = launch(WithdrawalsActivity.class);
        assertTrue(idleUntil(() -> "数据异常".equals(ShadowToast.getTextOfLatestToast())));
        EditText sum = w.findViewById(R.id.et_sum);
        w.findViewById(R.id.tv_all).performClick();
        assertEquals("", sum.getText().toString());
        sum.setText("60");
        assertFalse(w.findViewById(R.id.sure).isEnabled());
    }

    @Test
    public void withdrawalChecksThePayPasswordAndIsRecorded() {
        WithdrawalsActivity w = launch(WithdrawalsActivity.class);
        idleUntil(() -> text(w, R.id.tv_sum).length() > 0);
        // title_two_tv switches tabs; the hint that begins 买买金可转出 shows the tab's amount has
        // loaded.
        w.findViewById(R.id.title_two_tv).performClick();
        ShadowLooper.idleMainLooper();
        EditText sum = w.findViewById(R.id.et_sum);
        idleUntil(() -> sum.getHint() != null && sum.getHint().toString().startsWith("买买金可转出"));
        sum.setText("20");
        // The wrong password 111111 must give the error toast and leave no withdrawal row for
        // staff.
        type(w, "111111");
        idleUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.db.where("withdrawals", "username", "staff").isEmpty());

        // Runs the main looper two seconds ahead before the second attempt.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        type(w, "135790");
        idleUntil(() -> "提现申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        // The accepted withdrawal is stored with two decimals.
        assertEquals("20.00", server.db.where("withdrawals", "username", "staff").get(0).get("money"));

        w.findViewById(R.id.title_btn).performClick();
        WithdrawListActivity records = launch(started(WithdrawListActivity.class));
        XListView list = records.findViewById(R.id.xlistview);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        assertNotNull(list.getAdapter());
    }

    /** Confirms the bank tab and types the six digits on the password popup's keypad. */
    private static void type(WithdrawalsActivity w, String digits) {
        // Confirm opens the password popup; each digit is then clicked on its keypad key, found by
        // text from the popup's content view.
        w.findViewById(R.id.sure).performClick();
        android.widget.PopupWindow pop = org.robolectric.Shadows.shadowOf(w.getApplication()).getLatestPopupWindow();
        for (char c : digits.toCharArray()) {
            keypad(pop.getContentView(), String.valueOf(c)).performClick();
        }
    }

    /**
     * Depth-first search for the view showing exactly this text; it returns null if no key shows
     * it, and the caller's click then throws.
     */
    private static android.view.View keypad(android.view.View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = keypad(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
