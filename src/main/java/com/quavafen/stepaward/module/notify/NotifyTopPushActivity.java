/*
 * Small activity that shows push text passed in its launch intent. Tapping the text starts the
 * launch screen in a new task and closes this page.
 */
package com.quavafen.stepaward.module.notify;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obraren.step_obraren.StringDecoder;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.lauch.LaunchActivity;

/**
 * 顶部推送页：显示推送文案，点击进入应用
 */
public class NotifyTopPushActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_top_push);
        TextView text = findViewById(R.id.tv_push_text);
        // The extra key is decoded at runtime. A missing extra gives null, which leaves the text
        // view empty.
        text.setText(getIntent().getStringExtra(StringDecoder.decrypt("")));
        text.setOnClickListener(v -> {
            // FLAG_ACTIVITY_NEW_TASK lets the launch screen start its own task. finish() then
            // removes this page so it is not left behind.
            startActivity(new Intent(this, LaunchActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
        });
    }
}
