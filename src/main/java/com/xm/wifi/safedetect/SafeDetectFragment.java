/*
 * Runs the safety check screen. Setup sets a source tag, builds the check list, starts the view
 * model's ad loads into the banner frame and spins two rings. The adapter has this fragment as its
 * listener and calls onItemDetected for each checked item, which scrolls the list and updates the
 * status text. onDetectFinished then slides in the finish panel and, 800 ms later, asks the view
 * model to show the detect ad. When that ad chain ends, the view model posts true, and
 * showResultView swaps the detecting layout for the result layout.
 */
package com.xm.wifi.safedetect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.quavafen.stepaward.base.utils.ext.AdCloseState;
import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.databinding.FragmentSafeDetectBinding;
import com.xm.wifi.fragment.BaseBindingFragment;
import com.xm.wifi.live.LiveDecoration;
import com.xm.wifi.safedetect.data.DetectListAdapter;
import com.obraren.step_obraren.StringDecoder;

import unnamed.EventTracker3;
import unnamed.HandlerUtils;

/**
 * 安全检测
 */
@Route(path = "/wifi/SafetyDetectFragment")
public class SafeDetectFragment extends BaseBindingFragment<FragmentSafeDetectBinding>
        implements DetectListAdapter.OnDetectListener {

    /**
     * 为 true 时，下一次返回不上报埋点
     */
    public static boolean skipBackPrompt = false;

    /**
     * Created in initView; every other method relies on initView having run first.
     */
    private SafeDetectViewModel viewModel;

    /**
     * Created in setupRecyclerView; onItemDetected reads its item count to know where the list
     * ends.
     */
    private DetectListAdapter listAdapter;

    @Override
    protected void initData() {

    }

    // 旋转动画
    private void startRotationAnimations() {
        // 创建旋转动画，0到360度
        ObjectAnimator rotationAnimatorClockwise = ObjectAnimator.ofFloat(binding.ivRotateOuter, StringDecoder.decode(""), 0, 360);
        // 创建反向旋转动画，0到-360度
        ObjectAnimator rotationAnimatorCounterClockwise = ObjectAnimator.ofFloat(binding.ivRotateInner, StringDecoder.decode(""), 0, -360);

        // 设置动画时长
        rotationAnimatorClockwise.setDuration(1000);
        rotationAnimatorCounterClockwise.setDuration(1000);

        // 设置重复次数
        rotationAnimatorClockwise.setRepeatCount(9);
        // Nine repeats plus the first run give ten turns of 1000 ms each, so the rings spin for
        // about 10 s.
        rotationAnimatorCounterClockwise.setRepeatCount(9);

        // 设置动画插值器，使其匀速运动
        rotationAnimatorClockwise.setInterpolator(new LinearInterpolator());
        rotationAnimatorCounterClockwise.setInterpolator(new LinearInterpolator());

        // 设置动画重复模式，重新开始旋转
        rotationAnimatorClockwise.setRepeatMode(ObjectAnimator.RESTART);
        rotationAnimatorCounterClockwise.setRepeatMode(ObjectAnimator.RESTART);

        // Only the clockwise animator has a listener. Both animators start together with the same
        // duration and repeat count, so its end handler stops both rings at once.
        rotationAnimatorClockwise.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                binding.ivRotateOuter.clearAnimation();
                rotationAnimatorClockwise.cancel();
                rotationAnimatorClockwise.removeAllListeners();

                rotationAnimatorCounterClockwise.cancel();
                rotationAnimatorCounterClockwise.removeAllListeners();
                binding.ivRotateInner.clearAnimation();

                // The scan overlay is hidden only here, so it stays up for the whole ten-turn
                // spin.
                binding.layoutScanAnim.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        // 启动动画
        rotationAnimatorClockwise.start();
        rotationAnimatorCounterClockwise.start();
    }

    // 展示封装
    private void showDetectAd() {
        // The view model shows the detect ad only if loadAds has already created its worker.
        viewModel.showDetectAd();
    }

    private void showResultView(Boolean aBoolean) {
        // A false value leaves the detecting layout in place; the view model only ever posts true.
        if (aBoolean) {
            binding.layoutDetecting.setVisibility(View.GONE);
            binding.layoutResult.setVisibility(View.VISIBLE);
        }
    }

    private void setupRecyclerView() {
        // Passing this fragment as the listener is how onItemDetected and onDetectFinished get
        // called.
        listAdapter = new DetectListAdapter(false, this);
        binding.rvDetectList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvDetectList.setAdapter(listAdapter);
        binding.rvDetectList.setNestedScrollingEnabled(false);
        binding.rvDetectList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Each item gets 4 dp above and below, so neighbouring items sit 8 dp apart.
                outRect.top = SizeUtils.dp2px(4f);
                outRect.bottom = SizeUtils.dp2px(4f);
            }
        });
        // Reads the view model, so initView must create it before calling this method.
        listAdapter.setItems(viewModel.getItemSource().buildItems());
    }

    @Override
    protected void initView() {
        // Sets the shared source tag that onBackPressed reports with; onDetectFinished and the
        // view model replace it at later stages.
        ARouterShellActivity.sourceTag = StringDecoder.decode("");
        EventTracker3.trackTitle(StringDecoder.decode(""));
        viewModel = getViewModel(this, SafeDetectViewModel.class);
        LiveDecoration<Boolean> resultLiveData = viewModel.getResultLiveData();
        resultLiveData.observe(this, this::showResultView);
        setupRecyclerView();

        // The banner ad is rendered into this frame once the result ad closes or fails to show.
        viewModel.loadAds(binding.flBannerAd);
        startRotationAnimations();
    }

    /**
     * 单项检测回调
     *
     * @param position  当前索引
     * @param speedText 状态文案
     */
    @Override
    public void onItemDetected(int position, String speedText) {
        // 获取RecyclerView的布局管理器
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.rvDetectList.getLayoutManager();
        // setupRecyclerView installs a LinearLayoutManager, so the cast holds once the list is set
        // up.
        if (layoutManager == null) {
            return;
        }

        // The tracker keeps only the first real last-fully-visible index it is given. Example: if
        // items 0 to 3 fit fully on screen, 3 is stored, and when item 4 is checked the list
        // smooth-scrolls to its last item.
        ScrollPositionTracker.getInstance()
                .recordPosition(layoutManager.findLastCompletelyVisibleItemPosition())
                .scrollToNext(position, binding.rvDetectList, listAdapter.getItems().size());
        binding.tvDetectStatus.setText(speedText);
    }

    @Override
    public void onDetectFinished() {
        ARouterShellActivity.sourceTag = StringDecoder.decode("");
        EventTracker3.trackTitle(StringDecoder.decode(""));
        // Moves the panel from one own height below its place up to its place, over 500 ms.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(500);
        binding.layoutFinish.setVisibility(View.VISIBLE);
        binding.layoutProgress.setVisibility(View.GONE);
        // With ads turned off, the extra panel is hidden as well.
        if (!AdCloseState.isAdEnabled()) {
            binding.layoutExtra.setVisibility(View.GONE);
        }
        binding.layoutFinish.startAnimation(animation);
        // The ad is shown 800 ms after the call, by which time the 500 ms slide-in has ended.
        HandlerUtils.postToMainDelayed(() -> {
            showDetectAd();
        }, 800);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected FragmentSafeDetectBinding createBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        return FragmentSafeDetectBinding.inflate(inflater);
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public boolean onBackPressed() {
        // The flag skips only one report; it is cleared here, so the next back press is reported
        // again.
        if (!skipBackPrompt) {
            EventTracker3.trackEventPair(ARouterShellActivity.sourceTag, StringDecoder.decode(""));
        } else {
            skipBackPrompt = false;
        }

        return super.onBackPressed();
    }
}
