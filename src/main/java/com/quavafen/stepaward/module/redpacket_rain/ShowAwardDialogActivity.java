/*
 * Dialog-style activity that shows the coins won. Callers build its intent with create(), which
 * stores the amount under a private extra key, and onCreate reads it back into a formatted title.
 * The close button goes through an action object that ends the activity.
 */
package com.quavafen.stepaward.module.redpacket_rain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.R;

import unnamed.ViewBackgrounds;

/**
 * 红包奖励弹窗：显示获得的金币
 */
public class ShowAwardDialogActivity extends AppCompatActivity {

    private static final String EXTRA_AWARD = "award";

    /**
     * Callers should use this factory, since EXTRA_AWARD is private.
     */
    public static Intent create(Context context, int award) {
        return new Intent(context, ShowAwardDialogActivity.class).putExtra(EXTRA_AWARD, award);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_award);
        TextView award = findViewById(R.id.tv_award);
        // If the intent was built without create(), the missing extra defaults to 0 and the title
        // shows 0 coins.
        award.setText(getString(R.string.show_award_title, getIntent().getIntExtra(EXTRA_AWARD, 0)));
        ViewBackgrounds.setClickAction(findViewById(R.id.tv_close), new AwardDialogCloseAction(this));
    }

    /**
     * Package-private, so classes in this package, such as the close action handed the activity,
     * can end the dialog.
     */
    void onDialogClose() {
        finish();
    }
}
