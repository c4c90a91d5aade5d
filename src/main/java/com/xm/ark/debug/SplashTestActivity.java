/*
 * Test screen that loads and shows one ad for a given ad ID and displays the ad worker's log.
 * start() passes the ID in an intent extra, which onCreate reads back with the same decoded key.
 * onCreate then builds an AdWorker that draws into the page's container and starts loading. The
 * listener shows the ad and refreshes the log on load, shows the log on failure and closes the
 * screen when the ad closes, and onDestroy releases the worker.
 */
package com.xm.ark.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.xm.ark.R;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringDecoder;

public class SplashTestActivity extends AppCompatActivity {

    /**
     * Set in onCreate and cleared in onDestroy; the listener's null checks rely on this field
     * being null once the screen is destroyed.
     */
    private AdWorker adWorker;  //广告工具对象
    private TextView messageView;

    public static void start(Context context, String adIdConfig) {
        Intent intent = new Intent(context, SplashTestActivity.class);
        // The extra key must match the one onCreate reads, or the screen receives a null ad ID.
        intent.putExtra(StringDecoder.decode(""), adIdConfig);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenead_activity_splash_test);
        messageView = findViewById(R.id.debug_message);
        TextView tvAdId = findViewById(R.id.test_ad_num);
        final String adIdConfig = getIntent().getStringExtra(StringDecoder.decode(""));
        tvAdId.setText(StringDecoder.decode("") + adIdConfig);
        FrameLayout container = findViewById(R.id.fl_ad_container);
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        // The ad views are attached to this container from the layout.
        adWorkerParams.setBannerContainer(container);
        SceneAdRequest adRequest = new SceneAdRequest(adIdConfig);


        adWorker = new AdWorker(this, adRequest, adWorkerParams, new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                // The check skips the work when a callback arrives after onDestroy has cleared the
                // worker.
                if (adWorker != null) {
                    adWorker.showAd(SplashTestActivity.this);
                    // The log is read after showAd so it covers both the load and the show
                    // attempt.
                    messageView.setText(adWorker.getLogText());
                }
            }

            @Override
            public void onAdFailed(String errorMsg) {
                super.onAdFailed(errorMsg);
                if (adWorker != null) {
                    messageView.setText(adWorker.getLogText());
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing the ad ends the test screen.
                finish();
            }
        });
        // Loading starts only after the field is assigned, so the listener's callbacks find the
        // worker set.
        adWorker.startLoad();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adWorker != null) {
            // The worker is destroyed and then nulled, so late callbacks fall through their null
            // checks instead of touching a destroyed worker.
            adWorker.destroy();
            adWorker = null;
        }
    }
}
