/*
 * Shows a settings screen whose rows (privacy policy, user terms, third-party SDK list,
 * permissions, rollback, feedback, account logout, notification switch and user data list) are
 * shown or hidden by a SettingBean passed in the launching Intent under SETTING_CONFIG. onCreate
 * must call loadSettingBean and initView before applyVisibility, because applyVisibility reads
 * settingBean and the view fields those two set. Every click goes through onClick, which
 * dispatches by view id to FunctionEntrance or AdSdkEntry pages, closes the screen on back, or
 * flips the notification flag. That flag is read from shared preferences at start and written back
 * on each toggle, so it persists across launches.
 */
package com.xm.ark.support.functions.setting;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.logout.LogoutUiStyle;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.FunctionEntrance;
import com.xm.ark.utils.StatusBarUtil;
import com.obraren.step_obraren.StringDecoder;

/**
 * 应用设置功能
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which a caller puts a serialized SettingBean; loadSettingBean reads
     * it back with the same key.
     */
    public static final String SETTING_CONFIG = StringDecoder.decode("");

    private ImageView backButton;

    /**
     * 隐私政策面板
     */
    private RelativeLayout privacyPanel;

    /**
     * 用户协议面板
     */
    private RelativeLayout userTermPanel;
    /**
     * Row that opens the user data list; shown only when the bean's userDataList flag is true.
     */
    private RelativeLayout userDataPanel;

    /**
     * 第三方合作面板
     */
    private RelativeLayout sdkListPanel;

    /**
     * 应用权限面板
     */
    private RelativeLayout permissionPanel;

    /**
     * 回滚处理面板
     */
    private RelativeLayout rollbackPanel;

    /**
     * 问题反馈面板
     */
    private RelativeLayout feedbackPanel;

    /**
     * 注销账号
     */
    private TextView logoutAccountView;

    /**
     * Container row for the notification switch; hidden unless showPushMessage is true. It gets no
     * click listener itself, so only the switch image inside it reacts to taps.
     */
    private RelativeLayout notificationPanel;

    /**
     * Image-only toggle whose icon is swapped between the two entries of switchImageIds.
     */
    private ImageView notificationSwitch;

    /**
     * Current notification state: loaded from preferences in onCreate and flipped by each tap on
     * the switch.
     */
    private boolean notificationEnabled;

    /**
     * Never null once loadSettingBean has run, since a missing extra is replaced by a default
     * bean.
     */
    private SettingBean settingBean;

    /**
     * Index 0 is the "on" icon and index 1 the "off" icon; updateNotificationSwitch picks by
     * notificationEnabled.
     */
    private static int[] switchImageIds = {R.mipmap.scenesdk_setting_switch_on, R.mipmap.scenesdk_setting_switch_off};

    /**
     * Created in onCreate and used again in onClick to persist the toggle.
     */
    private SharePrefenceUtils sharePrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslate(this,false);
        setContentView(R.layout.sceneadsdk_support_activity_setting);

        // The read below and the write in onClick use the same decoded key, so both must stay in
        // step or the stored state is lost.
        sharePrefs = new SharePrefenceUtils(AdSdkEntry.getApplication(), StringDecoder.decode(""));
        // With nothing stored yet, the switch starts off.
        notificationEnabled = sharePrefs.getBoolean(StringDecoder.decode(""), false);

        //加载业务配置
        loadSettingBean();

        //initialize view
        initView();

        // Runs last because it needs both the bean and the bound views; calling it earlier would
        // dereference null fields.
        applyVisibility();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Binds the views by id and registers this activity as the click listener for every clickable
     * row. Visibility is left to applyVisibility.
     */
    private void initView() {
        backButton = findViewById(R.id.setting_back);

        privacyPanel = findViewById(R.id.privacy_panel);

        userTermPanel = findViewById(R.id.user_term_panel);

        sdkListPanel = findViewById(R.id.sdk_list_panel);

        permissionPanel = findViewById(R.id.permission_panel);

        rollbackPanel = findViewById(R.id.rollback_panel);

        feedbackPanel = findViewById(R.id.feedback_panel);

        logoutAccountView = findViewById(R.id.setting_logout_account);

        notificationPanel = findViewById(R.id.notification_panel);

        notificationSwitch = findViewById(R.id.setting_open_notification);

        userDataPanel = findViewById(R.id.user_data_panel);

        backButton.setOnClickListener(this);

        privacyPanel.setOnClickListener(this);

        userTermPanel.setOnClickListener(this);

        sdkListPanel.setOnClickListener(this);

        permissionPanel.setOnClickListener(this);

        rollbackPanel.setOnClickListener(this);

        feedbackPanel.setOnClickListener(this);

        logoutAccountView.setOnClickListener(this);

        notificationSwitch.setOnClickListener(this);

        userDataPanel.setOnClickListener(this);

        // With the InfoClear logout style, the logout text is replaced; other styles keep the
        // layout's text.
        if (AdSdkEntry.getLogoutUiStyle() == LogoutUiStyle.InfoClear) {
            logoutAccountView.setText(StringDecoder.decode(""));

        }
    }


    /**
     * Maps each bean flag to VISIBLE when true and GONE when false, so hidden rows also give up
     * their space.
     */
    private void applyVisibility() {
        notificationPanel.setVisibility(settingBean.isShowPushMessage()?View.VISIBLE:View.GONE);

        privacyPanel.setVisibility(settingBean.isShowPrivacy() ? View.VISIBLE : View.GONE);

        userTermPanel.setVisibility(settingBean.isShowUserTerm() ? View.VISIBLE : View.GONE);

        sdkListPanel.setVisibility(settingBean.isShowSDKList() ? View.VISIBLE : View.GONE);

        permissionPanel.setVisibility(settingBean.isShowPermission() ? View.VISIBLE : View.GONE);

        rollbackPanel.setVisibility(settingBean.isShowRollback() ? View.VISIBLE : View.GONE);

        feedbackPanel.setVisibility(settingBean.isShowFeedback() ? View.VISIBLE : View.GONE);

        logoutAccountView.setVisibility(settingBean.isShowLogoutAccount() ? View.VISIBLE : View.GONE);

        userDataPanel.setVisibility(settingBean.isUserDataList()?View.VISIBLE : View.GONE);

        // The icon is only refreshed when the panel is visible; a hidden panel keeps the layout's
        // default image.
        if (settingBean.isShowPushMessage()) {
            updateNotificationSwitch();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private void updateNotificationSwitch() {
        notificationSwitch.setImageResource(notificationEnabled?switchImageIds[0]:switchImageIds[1]);
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * 加载配置
     */
    private void loadSettingBean() {
        // getSerializableExtra returns null when the key is absent. The default bean then has
        // every flag true, so all rows appear.
        settingBean = (SettingBean) getIntent().getSerializableExtra(SETTING_CONFIG);
        if (settingBean == null) {
            settingBean = new SettingBean();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.setting_back) {
            finish();

        } else if (id == R.id.privacy_panel) {
            FunctionEntrance.launchPolicyPage(this);

        } else if (id == R.id.user_term_panel) {
            FunctionEntrance.launchAgreementPage(this);

        } else if (id == R.id.sdk_list_panel) {
            FunctionEntrance.relyThirdSDKPage(this);

        } else if (id == R.id.permission_panel) {
            FunctionEntrance.appPermissionsPage(this);

        }else if (id == R.id.rollback_panel) {
            AdSdkEntry.attachActivity(this);

        } else if (id == R.id.feedback_panel) {
            FunctionEntrance.launchUserFeedBackActivity(this);

        } else if (id == R.id.setting_logout_account) {
            AdSdkEntry.openRedirectPage(this);

        }  else if (id == R.id.setting_open_notification) {
            // Flip, redraw, then persist: a tap from false sets true, shows the "on" icon and
            // stores true.
            notificationEnabled = !notificationEnabled;
            updateNotificationSwitch();
            sharePrefs.putBoolean(StringDecoder.decode(""), notificationEnabled);
        }else if (id == R.id.user_data_panel) {
            FunctionEntrance.launchUserDataList(this);
        }
        // Runs after every branch, including unmatched ids and back, so each click is reported to
        // the analytics SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
