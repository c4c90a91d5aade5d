/*
 * Shows the user's coin balance, today's reward and the withdrawable amount, and starts a
 * withdrawal once the balance reaches 10000 coins. onCreate builds the views, registers with
 * EventBus and requests user info over the network. The reply comes back as a UserEvent and a
 * withdrawal result as a WithdrawEvent; both are handled on the main thread, and both update the
 * coin field and the text views. A tap with no user identity sends the user to login, and onResume
 * starts the withdrawal once an identity exists.
 */
package com.xm.ark.support.functions.withdraw;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.utils.common.RewardUnitUtils;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.common.account.CoinBean;
import com.xm.ark.base.common.account.UserEvent;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.common.events.WithdrawEvent;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.withdraw.controller.WithdrawController;
import com.xm.ark.support.functions.withdraw.data.WithdrawBean;
import com.obraren.step_obraren.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawActivity extends BaseActivity implements View.OnClickListener {

    private static final String logTag = StringDecoder.decode("");

    /**
     * Code 2 carries a UserInfoBean whose coin data refreshes the totals, while code 3 only
     * dismisses the loading dialog. Events that arrive after destruction are dropped by the
     * isDestory check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(UserEvent userEvent) {
        if (userEvent == null || isDestory()) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }

        switch (userEvent.getWhat()) {
            case 2:
                hideDialog();
                UserInfoBean userInfoBean = (UserInfoBean) userEvent.getData();
                if (userInfoBean != null) {
                    CoinBean coinBean = userInfoBean.getUserCoin();
                    if (coinBean != null) {
                        // The field is assigned before setTotalCoinText because that method picks
                        // the button background from the field, not from its argument.
                        coin = coinBean.getCoin();
                        setTotalCoinText(coin);
                        setTodayRewardText(coinBean.getTodayCoin());
                    }
                    // The balance is shown whenever the user info is present, even if its coin
                    // bean is null.
                    setCanWithdrawText(String.valueOf(userInfoBean.getBalance()));
                }
                break;
            case 3:
                hideDialog();
                break;
            default:
                break;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Code 2 carries a WithdrawBean with the coins left after the withdrawal and the amount still
     * extractable; code 3 only hides the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(WithdrawEvent withdrawEvent) {
        if (withdrawEvent == null || isDestory()) {
            for (int i = 0; i < 10; i++) {
            }
            return;
        }

        int what = withdrawEvent.getWhat();
        WithdrawBean withdrawBean = (WithdrawBean) withdrawEvent.getData();
        switch (what) {
            case 2:
                hideDialog();
                if (withdrawBean != null) {
                    // Set before setTotalCoinText so the button state matches the remaining coins;
                    // for example, 3000 remaining switches the button to the disabled background.
                    coin = withdrawBean.getRemainderCoin();
                    setTotalCoinText(coin);
                    setCanWithdrawText(String.valueOf(withdrawBean.getExtractableMoney()));
                }
                break;
            case 3:
                hideDialog();
                break;
            default:
                break;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    private TextView totalCoinView;
    private TextView todayRewardView;
    private TextView canWithdrawView;
    private View withdrawButton;

    /**
     * Latest known coin balance, compared with 10000 in tryWithdraw and setTotalCoinText.
     */
    private int coin;
    /**
     * Starts true so onResume does nothing until a tap without a user identity sets it false.
     */
    private boolean canWithdraw = true;
    /**
     * Stops onResume from checking for a pending withdrawal on the resume that follows onCreate.
     */
    private boolean firstResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_activity_withdraw);

        initView();

        // Registered before requestUserInfo so that a reply posted at any point after the request
        // reaches handleEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        requestUserInfo();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    private void initView() {
        TextView titleTv = findViewById(R.id.withdraw_dialog_my_coin_title);
        RewardUnitUtils.applyRewardUnit(titleTv);

        View closeButton = findViewById(R.id.sceneadsdk_withdraw_dialog_close_btn);
        closeButton.setOnClickListener(this);

        withdrawButton = findViewById(R.id.sceneadasdk_withdraw_dialog_withdraw_btn);
        withdrawButton.setOnClickListener(this);

        // One typeface loaded from the app assets is shared by the total-coin view and the
        // withdrawable-amount view.
        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(),StringDecoder.decode(""));
        totalCoinView = findViewById(R.id.sceneadsdk_withdraw_total_coin_tv);
        totalCoinView.setTypeface(typeface);

        todayRewardView = findViewById(R.id.sceneadsdk_withdraw_today_reward_tv);
        setTodayRewardText(0);

        canWithdrawView = findViewById(R.id.sceneadsdk_withdraw_dialog_can_withdraw_tv);
        canWithdrawView.setTypeface(typeface);
        setCanWithdrawText(StringDecoder.decode(""));
    }

    /**
     * Shows the loading dialog first; it is hidden when handleEvent receives a UserEvent with code
     * 2 or 3.
     */
    private void requestUserInfo() {
        showDialog();
        IUserService userService = ModuleService.getService(IUserService.class);
        userService.getUserInfoFromNet(null);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.sceneadsdk_withdraw_dialog_close_btn) {
            finish();
        } else if (viewId == R.id.sceneadasdk_withdraw_dialog_withdraw_btn) {
            tryWithdraw();
        }
        // Reported for every click, after the close or withdraw handling has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations makes the activity close with no transition.
        overridePendingTransition(0, 0);
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * There are three outcomes. With no user identity the user is sent to login and canWithdraw
     * stays false for onResume. With an identity and 10000 coins or more the withdrawal starts.
     * Otherwise, for example at 9999 coins, a toast formatted with the reward unit and 10000 is
     * shown.
     */
    private void tryWithdraw() {
        canWithdraw = AdSdkEntry.hasUserIdentify();
        if (canWithdraw) {
            if (coin >= 10000) {
                doWithdraw();
            } else {
                ToastUtils.makeText(this, String.format(StringDecoder.decode(""), RewardUnitUtils.resolveRewardUnit(), 10000), Toast.LENGTH_SHORT).show();
            }
        } else {
            AdSdkEntry.gotoLogin();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private void doWithdraw() {
        // The dialog stays up until a WithdrawEvent with code 2 or 3 arrives.
        showDialog();
        WithdrawController.getIns(this).withdraw();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private void setCanWithdrawText(String withdrawText) {
        if (canWithdrawView != null) {
            String style = getApplicationContext().getResources().getString(R.string.sceneadsdk_withdraw_dialog_can_withdraw_text);
            String format = String.format(style, withdrawText);
            SpannableString ss = new SpannableString(format);
            // Enlarges only the first character of the formatted text to 24 dp; the rest keeps the
            // view's own size.
            ss.setSpan(new AbsoluteSizeSpan(24, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            canWithdrawView.setText(ss);
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    private void setTotalCoinText(int totalCoin) {
        if (totalCoinView != null) {
            totalCoinView.setText(String.valueOf(totalCoin));
        }

        if (withdrawButton != null) {
            // Reads the field rather than totalCoin, so callers must update coin first; at exactly
            // 10000 the non-disabled background is chosen.
            if (coin >= 10000) {
                withdrawButton.setBackgroundResource(R.drawable.sceneadsdk_winning_dialog_double_reward_btn_bg);
            } else {
                withdrawButton.setBackgroundResource(R.drawable.sceneadsdk_withdraw_dialog_disable);
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    private void setTodayRewardText(int totalReward) {
        if (todayRewardView != null) {
            String style = getApplicationContext().getResources().getString(R.string.sceneadsdk_withdraw_total_reward_text);
            // The reward-unit placeholder is replaced before String.format inserts the integer
            // reward.
            style = RewardUnitUtils.replacePlaceholder(style);
            String value = String.format(style, totalReward);
            todayRewardView.setText(value);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the register call in onCreate so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // back from login: start the withdrawal that was waiting for it
        if (!firstResume && AdSdkEntry.hasUserIdentify() && !canWithdraw) {
            // Reset first so that a later resume does not start a second withdrawal for the same
            // tap.
            canWithdraw = true;
            doWithdraw();
        }

        firstResume = false;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
