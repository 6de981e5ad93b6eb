package lorvoto.indonesia.Ui.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import lorvoto.indonesia.MainActivity;
import lorvoto.indonesia.R;
import lorvoto.indonesia.Utils.BaseActiivty;

/**
 * Splash screen that waits 2000 ms and then opens MainActivity.
 */
public class SplActivity extends BaseActiivty {
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spl_layout);


    }

    @Override
    protected void onResume() {
        super.onResume();

        //延时2秒后进入主页面
        goToMainAfterDelay();

    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The delay is scheduled from onResume and cancelled in onPause. finish() removes the splash
     * so Back from the main screen does not return to it.
     */
    public void goToMainAfterDelay() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 2000);
    }
}
