/*
 * Loads the main screen's tab list, builds one fragment per usable tab, and applies float-window
 * A/B results to a MainTabView. initOnce starts everything a single time: a network tab request
 * whose result is cached as JSON and posted to the view on the main thread, with the cached copy
 * read on a background thread when the request fails. Float-window callbacks from the
 * FloatWindowABManager singleton are filtered by group before being applied to the view on the
 * main thread. createTabFragments sorts and filters the caller's list in place and records where
 * the FuLi, home and mine tabs landed, which updateSignTabVisibility compares against the selected
 * position.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.quavafen.stepaward.base.utils.ToastUtils2;
import com.quavafen.stepaward.base.utils.ext.FragmentFactory;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABBean;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABManager;
import com.quavafen.stepaward.business.net.bean.abtest.ABTestMyViewPopUpsInfo;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils;
import com.quavafen.stepaward.module.dialog.sign.SignTimerController;
import com.quavafen.stepaward.module.fragment.EmptyFragment;
import com.quavafen.stepaward.module.fuli.fragment.DynamicFuLiFragment;
import com.quavafen.stepaward.module.fuli.fragment.FuLiFragment;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.model.MainCacheDataModel;
import com.quavafen.stepaward.module.main.model.MainDataRequests;
import com.quavafen.stepaward.module.main.view.MainTabView;
import com.quavafen.stepaward.module.mine.MineFrag;
import com.quavafen.stepaward.module.web.NewFakeFragment;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.wifi.web.component.ClientCommonWebFragment;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.response.IResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainTabPresenter implements ResponseCallback {

    private final MainCacheDataModel cacheModel;
    /**
     * Set by the first initOnce call so later calls return at once; volatile makes the write
     * visible to other threads.
     */
    private volatile boolean started;
    /**
     * Set only when a cached list is parsed, true for at least one entry; the network path never
     * touches it, so tabs shown from the network carry the last cached value, false at first.
     */
    private boolean hasTabs;
    /**
     * Checked both before posting and again on the main thread, so a stopped presenter hands no
     * list to the view.
     */
    private boolean stopped;

    private boolean firstLoad = true;

    /**
     * Positions in the filtered fragment list, written by createTabFragments; -1 means no such tab
     * was built, and homeTabIndex stays 0 unless a tab with id 0 appears.
     */
    private int mineTabIndex = -1;
    private int fuliTabIndex = -1;
    private int homeTabIndex = 0;

    private @Nullable Context context;
    @Nullable private MainTabView view;

    // ==================== 生命周期 ====================

    public MainTabPresenter(Context context, MainTabView tabView) {
        this.context = context;
        Context appContext = context.getApplicationContext();
        this.cacheModel = new MainCacheDataModel(appContext);
        this.view = tabView;
        this.stopped = false;
    }

    public void initOnce() {
        // Without a context nothing can be started, and started stays false so a later call can
        // still run.
        if (context == null) return;
        if (started) return;
        started = true;

        loadTabs(false);
        loadAbTestPopUps();
        AppStartHelper.onMainStart();
        showFloatWindowOnStart();
    }

    // ==================== Tab 加载 ====================

    public void loadTabs(boolean showLoading) {
        // loadTabs always passes isUseCache true, so a successful response is both cached and
        // shown.
        requestTabs(showLoading, true);
    }

    private void requestTabs(final boolean isShowLoadingDialog, final boolean isUseCache) {
        MainDataRequests.requestMainTabs(new IResponse<List<MainTabBean>>() {
            @Override
            public void onSuccess(List<MainTabBean> list) {
                // Only a non-null list is cached, but showTabs below still gets the list even when
                // it is null.
                if (list != null && cacheModel != null) {
                    cacheModel.saveMainTabs(JSON.toJSONString(list));
                }

                if (isUseCache) {
                    showTabs(list);
                }
            }

            @Override
            public void onFailure(String status, String message) {
                // The cache read runs on a background thread; its result still reaches the view
                // through showTabs, which posts to the main thread.
                loadCachedTabsAsync();
                if (isShowLoadingDialog) {
                    saveLocalTag();
                }
            }
        });
    }

    private void loadCachedTabs() {
        if (cacheModel == null) return;

        String cachedData = cacheModel.getMainTabs();
        // A missing or empty cache leaves the view untouched; a parse failure is printed and also
        // leaves the view and hasTabs unchanged.
        if (!TextUtils.isEmpty(cachedData)) {
            try {
                List<MainTabBean> list = JSON.parseArray(cachedData, MainTabBean.class);
                hasTabs = list != null && list.size() > 0;
                showTabs(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showTabs(final List<MainTabBean> list) {
        if (stopped) return;
        // The view is updated only on the main thread, whichever thread delivered the list.
        HandlerUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                updateTabView(list);
            }
        });
    }

    private void updateTabView(List<MainTabBean> list) {
        if (stopped) return;
        view.showTabs(list, hasTabs);
    }

    // ==================== ABTest ====================

    public void loadAbTestPopUps() {
        AbTestRequests.requestAbTestPopUps(new IResponse<ABTestMyViewPopUpsInfo>() {
            @Override
            public void onSuccess(ABTestMyViewPopUpsInfo result) {
                // Stores the pop-up flag and count for later use; a failed request changes
                // nothing.
                cacheModel.saveMyViewPopUps(result.isPopUps(), result.getNum());
            }

            @Override
            public void onFailure(String status, String message) {
            }
        });
    }

    // ==================== 悬浮窗口 ====================

    public void showFloatWindow(final String type) {
        if (view == null || context == null) return;

        // In review or guest mode the float-window A/B logic is skipped entirely.
        if (ChannelHelper.isReviewMode() || ChannelHelper.isGuestMode()) return;

        final FloatWindowABManager manager = FloatWindowABManager.getInstance();
        // The manager calls back with the A/B bean; each call to this method registers one more
        // callback.
        manager.addCallback(bean -> checkFloatWindowAb(manager, type, bean));
    }

    private void checkFloatWindowAb(FloatWindowABManager manager, String type, FloatWindowABBean bean) {
        // Allowed groups stop here, so only the remaining groups reach the main-thread step.
        if (manager.isGroupAllowed(bean)) {
            return;
        }
        HandlerUtils.postToMain(() -> applyFloatWindowAb(manager, bean, type));
    }

    private void applyFloatWindowAb(FloatWindowABManager manager, FloatWindowABBean bean, String type) {
        if (!manager.isGroupMatched(bean)) {
            return;
        }

        // The tabs are hidden only when the type equals the decoded constant, and shown for any
        // other type.
        boolean isVisible = !type.equals(StringDecoder.decode(""));
        view.setTabsVisible(isVisible);
    }

    private void onFloatWindowAbLoaded(FloatWindowABManager manager, FloatWindowABBean bean) {
        if (view == null) return;
        // Mirrors checkFloatWindowAb: allowed groups return before anything is posted.
        if (manager.isGroupAllowed(bean)) return;
        HandlerUtils.postToMain(() -> showFloatWindowIfNeeded(manager, bean));
    }

    private void showFloatWindowIfNeeded(FloatWindowABManager manager, FloatWindowABBean bean) {
        if (manager.isGroupMatched(bean)) {
            // A matched group selects the tab whose position comes from the bean's times value;
            // any other group hides the tab bar.
            view.selectTab(bean.getTimes());
        } else {
            view.setTabsVisible(false);
        }
    }

    public void showFloatWindowOnStart() {
        if (context == null) return;
        if (ChannelHelper.isReviewMode() || ChannelHelper.isGuestMode()) return;

        final FloatWindowABManager manager = FloatWindowABManager.getInstance();
        // The manager is initialized with the context before the callback is added.
        manager.init(context);
        manager.addCallback(bean -> onFloatWindowAbLoaded(manager, bean));
    }

    // ==================== Tab 操作 ====================

    public boolean handleTabAction(Context ctx, int type) {
        // Only type 6 counts as handled; the caller gets false for every other type and must
        // handle it itself.
        if (type == 6) {
            onCustomTabSelected(ctx);
            return true;
        }
        return false;
    }

    private void onCustomTabSelected(@Nullable Context ctx) {
    }

    private void saveLocalTag() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        ToastUtils2.showToast(context, sb.toString());
    }

    private void loadCachedTabsAsync() {
        HandlerUtils.postToBackground(new Runnable() {
            @Override
            public void run() {
                loadCachedTabs();
            }
        });
    }

    // ==================== 签到 ====================

    public void updateSignTabVisibility(int position) {
        // Static flags shared with other code; for example, if the id 0 tab was built at index 2,
        // both fuliTabIndex and homeTabIndex are 2 and selecting position 2 sets both flags true.
        com.quavafen.stepaward.business.utils.TabSelectionState.isFuliTabSelected = (position == fuliTabIndex);
        com.quavafen.stepaward.business.utils.TabSelectionState.isHomeTabSelected = (position == homeTabIndex);

        // The sign timer is told the sign tab is visible exactly when the FuLi tab is selected.
        SignTimerController.getInstance(context).setSignTabVisible(com.quavafen.stepaward.business.utils.TabSelectionState.isFuliTabSelected);
    }

    // ==================== 引导奖励 ====================

    public void loadGuideReward() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        sb.append(ChannelHelper.isReviewMode());
        sb.append(StringDecoder.decode(""));
        sb.append(ChannelHelper.isGuestMode());

        // Review and guest modes never load the guide reward.
        if (ChannelHelper.isReviewMode() || ChannelHelper.isGuestMode()) {
            return;
        }

        if (!GuideRewardUtils.isFinishGuide()) {
            sb = new StringBuilder();
            sb.append(StringDecoder.decode(""));
            final String from = sb.toString();

            // The loading state is shown before the reward detail request is sent.
            view.showLoading();
            MainDataRequests.requestGuideRewardDetail(new IResponse<GuideRewardInfo>() {
                @Override
                public void onSuccess(GuideRewardInfo info) {
                }

                @Override
                public void onFailure(String status, String message) {
                }
            });
        }
    }

    // ==================== 辅助方法 ====================

    public boolean isTabsDisabled() {
        return false;
    }

    public boolean isSpecialTabId(int id) {
        // The same id is one of the two that map to the main fragment in createTabFragments.
        return id == 231;
    }

    public boolean isFloatingTabType(int type) {
        return type == 5 || type == 6;
    }

    public int getFuliTabIndex() {
        return fuliTabIndex;
    }

    @Nullable
    public ArrayList<Fragment> createTabFragments(@Nullable List<MainTabBean> tabBeans) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // A null list gives null rather than an empty list.
        if (tabBeans == null) return null;

        // Sorts the caller's list in place by ascending getIndex; equal or null entries compare as
        // -1.
        Collections.sort(tabBeans, (o1, o2) -> {
            if (o1 != null && o2 != null && o1.getIndex() > o2.getIndex()) {
                return 1;
            }
            return -1;
        });

        for (int i = 0; i < tabBeans.size(); i++) {
            MainTabBean tabBean = tabBeans.get(i);

            Fragment fragment = null;
            // Type 1 picks a fragment by tab id, type 2 by URL, type 4 gets an EmptyFragment, and
            // type 3 or any other type gets none, so the tab is removed below.
            int type = tabBean.getType();
            if (type == 1) {
                int tabId = tabBean.getId();
                switch (tabId) {
                    case 229:
                    case 231:
                        fragment = ServiceRouter.getInstance().getMainFragment();
                        break;
                    case 232:
                        fragment = ServiceRouter.getInstance().getFragment();
                        break;
                    case 0:
                        // The id 0 tab serves as both the FuLi tab and the home tab.
                        fuliTabIndex = i; homeTabIndex = i;
                        fragment = new FuLiFragment();
                        break;
                    case 31:
                        fuliTabIndex = i;
                        fragment = new DynamicFuLiFragment();
                        break;
                    case 164:
                        String settingsUrl = ServiceRouter.getInstance().getSettingsService().getTabUrl();
                        fragment = ServiceRouter.getInstance().getFragmentService().createFragment(settingsUrl);
                        break;
                    case 3:
                    case 119:
                        mineTabIndex = i;
                        fragment = new MineFrag();
                        break;
                    case 228:
                        fragment = ServiceRouter.getInstance().getSplashFragment();
                        break;
                }
            } else if (type == 2) {
                String url = tabBean.getUrl();
                // An empty URL still produces a NewFakeFragment, which is given that same empty
                // URL.
                if (TextUtils.isEmpty(url)) {
                    fragment = new NewFakeFragment();
                    ((NewFakeFragment) fragment).setUrl(tabBean.getUrl());
                } else if (url.contains(StringDecoder.decode(""))) {
                    fragment = (Fragment) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
                } else if (url.contains(StringDecoder.decode(""))) {
                    fragment = (Fragment) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
                } else if (url.contains(StringDecoder.decode(""))) {
                    fragment = FragmentFactory.create(StringDecoder.decode(""));
                } else if (url.contains(StringDecoder.decode(""))) {
                    fragment = FragmentFactory.create(StringDecoder.decode(""));
                } else if (url.contains(StringDecoder.decode(""))) {
                    fragment = FragmentFactory.create(StringDecoder.decode(""));
                } else if (url.contains(StringDecoder.decode(""))) {
                    fragment = FragmentFactory.create(StringDecoder.decode(""));
                } else if (url.contains(StringDecoder.decode(""))) {
                    fragment = (ClientCommonWebFragment) ARouter.getInstance().build(StringDecoder.decode(""))
                            .withString(StringDecoder.decode(""), url)
                            .navigation();
                } else if (!url.startsWith(StringDecoder.decode(""))) {
                    fragment = new NewFakeFragment();
                    ((NewFakeFragment) fragment).setUrl(tabBean.getUrl());
                } else {
                    try {
                        fragment = (Fragment) ARouter.getInstance().build(Uri.parse(url)).navigation();
                    } catch (Exception e) {
                        // A routing failure leaves the fragment null, so the tab is dropped below.
                        fragment = null;
                    }
                }
            } else if (type == 3) {
            } else if (type == 4) {
                fragment = new EmptyFragment();
            }

            if (fragment != null) {
                // Existing arguments are kept so values set during routing survive, and the tab
                // id, URL and title are added to them.
                Bundle arguments = fragment.getArguments();
                if (arguments == null) {
                    arguments = new Bundle();
                }
                arguments.putInt(StringDecoder.decode(""), tabBean.getId());
                arguments.putString(StringDecoder.decode(""), tabBean.getUrl());
                arguments.putString(StringDecoder.decode(""), tabBean.getTitle());
                fragment.setArguments(arguments);
                fragments.add(fragment);
            } else {
                // 没有页面的TAB移出列表，TAB下标与页面下标一致
                tabBeans.remove(i--);
            }
        }
        return fragments;
    }

    public boolean openTabLink(@NonNull MainTabBean tabBean, Context context) {
        // Only type 4 tabs open a link; a launch exception is printed and reported as false.
        if (tabBean != null && tabBean.getType() == 4) {
            try {
                AdSdkEntry.handleLaunch(context, tabBean.getStyle());
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
