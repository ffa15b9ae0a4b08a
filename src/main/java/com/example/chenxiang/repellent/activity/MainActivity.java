/*
 * Runs a full-screen control screen that starts and stops playback through the shared static
 * repellentMode object, shows a pulse and progress effect while playing, and stops again when a
 * countdown timer runs out. onCreate looks up the views in initImageView, then initView restores
 * the stored duration choice and opens or closes a fan of five buttons that animate out along an
 * arc. onClick handles the controls: duration buttons set millis and restart the timer, and mode
 * buttons set modeSelection (0 to 4), which changeBackgroun uses as an index into the bg, lvList
 * and liangList tables. onStop writes modeSelection and millis back into repellentMode, and
 * onResume reads the mode back, so the choice survives leaving the screen.
 */
package com.example.chenxiang.repellent.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.chenxiang.repellent.R;
import com.example.chenxiang.repellent.model.Repellent;
import com.example.chenxiang.repellent.utils.ScreenUtil;
import com.example.chenxiang.repellent.view.CircleProgress;
import com.example.chenxiang.repellent.view.DiffuseView;
import com.lafonapps.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import static com.example.chenxiang.repellent.model.RepellentMode.repellentMode;

/**
 * The view fields are filled once in initImageView or initView. Every click goes through onClick
 * except zuOnClick, which this class does not register itself.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Length of the countdown in milliseconds, read by restart(). The default is 20 * 3600 * 1000
     * = 72,000,000 ms (20 hours), the same value set by the buxian button and by the fallback
     * branch of initView.
     */
    private long millis = 20 * 3600 * 1000;
    private CircleProgress mCircleProgress;
    private ImageView dianji;//电击
    private ImageView shanxin_xuanzhuan;
    private TextView wufen;
    private TextView sanfen;
    private TextView yixiaofen;
    private TextView buxian;
    private DiffuseView diffuseView;
    private ImageView biaozhun;
    private ImageView shizhun;
    private ImageView yiezhun;
    private ImageView yinzhun;
    private ImageView shizhun_liang;
    private ImageView huwaizhun_liang;
    private ImageView yiezhun_liang;
    private ImageView yinzhun_liang;
    /**
     * This is index 0 of res, so the arc animations never move it. dianji swaps its image between
     * ic_liangliangliang_g while playing and ic_liangliang in cancelAnimation.
     */
    private ImageView iv_open;
    private ImageView biaozhun_liang;
    private LinearLayout zongbeijin;
    private ImageView lv1_liang;
    private ImageView lv2_liang;
    private ImageView lv3_liang;
    private ImageView lv4_liang;
    private ImageView lv5_liang;
    private ImageView lv1;
    private ImageView lv2;
    private ImageView lv3;
    private ImageView lv4;
    private ImageView lv5;
    private LinearLayout dibu;
    private LinearLayout dinshi;
    private RelativeLayout dinbu;
    private RelativeLayout jimian_dian;
    private LinearLayout record_screen_banner;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flag is set before setContentView, so the layout is inflated into a window
        // that already has no status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        initImageView();
        // Angle step in whole degrees between fan items. res has 6 ids, so 150 / 5 = 30, and items
        // 1 to 5 sit at 30, 60, 90, 120 and 150 degrees. This must run after initImageView sets r
        // and before initView, because initView may call startAnim, which reads avgAngle.
        avgAngle = 150 / (res.length - 1);
        initView();
    }

    //本类客户端是否在前台
    public static boolean isActive = false;

    /**
     * isActive is static and starts false, so this block runs on the first resume and again after
     * each onStop that found the app out of the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isActive) {
            // The fan is only reopened when huoMode() is 1 and huoTurnBackground() is 2. Any other
            // huoMode closes it.
            if (repellentMode.huoMode() == 1) {
                if (repellentMode.huoTurnBackground() == 2) {
                    dinshi.setVisibility(View.VISIBLE);
                    dinbu.setVisibility(View.VISIBLE);
                    startAnim();

                }
            } else {
                closeAnim();
            }
            isActive = true;
            Log.i("ACTIVITY", "程序从后台唤醒");

        }
        // The stored mode replaces whatever was clicked before. It must be 0 to 4, because
        // changeBackgroun uses it as an index into three 5-element tables.
        modeSelection = repellentMode.naZhongHuoMode();
        changeBackgroun();
    }

    /**
     * Index shared by bg, lvList and liangList. The default 4 selects bg_biaozhun, lv4_liang and
     * biaozhun_liang.
     */
    private int modeSelection = 4;

    //切换背景
    private void changeBackgroun() {
        // zongbeijin is assigned in initView rather than initImageView, so this check covers a
        // call made before initView.
        if (zongbeijin != null) {
            zongbeijin.setBackgroundResource(bg[modeSelection]);
        }

        // All five highlights are hidden first and then one is shown, so exactly one stays visible
        // after any change.
        lv1_liang.setVisibility(View.GONE);
        lv2_liang.setVisibility(View.GONE);
        lv3_liang.setVisibility(View.GONE);
        lv4_liang.setVisibility(View.GONE);
        lv5_liang.setVisibility(View.GONE);
        // lvList is ordered lv5, lv3, lv2, lv1, lv4. That order matches the iv_5→0, iv_3→1,
        // iv_2→2, iv_1→3, iv_4→4 cases in onClick.
        if (lvList != null && lvList.size() > 0) {
            lvList.get(modeSelection).setVisibility(View.VISIBLE);
        }

        biaozhun_liang.setVisibility(View.GONE);
        shizhun_liang.setVisibility(View.GONE);
        huwaizhun_liang.setVisibility(View.GONE);
        yiezhun_liang.setVisibility(View.GONE);
        yinzhun_liang.setVisibility(View.GONE);

        // liangList is ordered yinzhun, shizhun, huwaizhun, yiezhun, biaozhun. That order matches
        // the yinzhun→0 through biaozhun→4 cases in onClick.
        if (liangList != null && liangList.size() > 0) {
            liangList.get(modeSelection).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Indexed by modeSelection. Position k here must stay aligned with position k in lvList and
     * liangList, or the background and the highlights will disagree.
     */
    private int[] bg = new int[]{R.drawable.bg_baby, R.drawable.bg_shinei, R.drawable.bg_huwai, R.drawable.bg_yejian, R.drawable.bg_biaozhun};

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Fan radius in pixels. initImageView overwrites 300 with 3/7 of the screen width; for
     * example, a width of 1080 gives 3240 / 7 = 462 in integer division.
     */
    private int r = 300;//半径
    /**
     * Order matters. Index 0 (iv_open) is the fixed centre, and indices 1 to 5 are the items
     * placed at angle avgAngle * i.
     */
    private int[] res = {
            R.id.iv_open
            , R.id.iv_camera
            , R.id.iv_place
            , R.id.iv_sleep
            , R.id.iv_thought
            , R.id.iv_with


    };
    /**
     * Filled in res order, so imageViewList.get(i) is the view for angle step i.
     */
    private List<View> imageViewList = new ArrayList<>();
    private int avgAngle;
    /**
     * Written on the worker threads of startAnim and closeAnim and read on the UI thread in
     * onClick, which is why it is volatile. It flips once all animations have been posted, not
     * when they finish.
     */
    private volatile boolean isOpen = false;
    /**
     * Set when jimian_dian closes the fan. While it is true, dianji will not reopen the fan; it is
     * cleared when dianji starts playback.
     */
    private boolean isJieMian = false;
    private ImageView huwaizhun;

    private void initImageView() {
        r = ScreenUtil.getWidth(this) * 3 / 7;
        dianji = findViewById(R.id.dianji);
        dianji.setOnClickListener(this);
        iv_open = findViewById(R.id.iv_open);
        shanxin_xuanzhuan = findViewById(R.id.shanxin_xuanzhuan);
        shanxin_xuanzhuan.setOnClickListener(this);
        mCircleProgress = findViewById(R.id.circle_progress);
        mCircleProgress.setMax(100);
        mCircleProgress.setAlpha(0);
        shanxin_xuanzhuan.setAlpha(0);
        diffuseView = findViewById(R.id.diffuseView);
        diffuseView.setOnClickListener(this);
        diffuseView.setVisibility(View.GONE);

        wufen = findViewById(R.id.wu_fen);
        wufen.setOnClickListener(this);
        sanfen = findViewById(R.id.san_fen);
        sanfen.setOnClickListener(this);
        yixiaofen = findViewById(R.id.yixiao);
        yixiaofen.setOnClickListener(this);
        buxian = findViewById(R.id.buxian);
        // buxian starts out marked as selected. initView then re-marks the buttons from the stored
        // duration.
        buxian.setBackgroundResource(R.drawable.ic_kuangkuang_02);
        buxian.setTextColor(getResources().getColor(R.color.hei));
        buxian.setOnClickListener(this);

        lv1 = findViewById(R.id.iv_1);
        lv1.setOnClickListener(this);
        lv2 = findViewById(R.id.iv_2);
        lv2.setOnClickListener(this);
        lv3 = findViewById(R.id.iv_3);
        lv3.setOnClickListener(this);
        lv4 = findViewById(R.id.iv_4);
        lv4.setOnClickListener(this);
        lv5 = findViewById(R.id.iv_5);
        lv5.setOnClickListener(this);

        lv1_liang = findViewById(R.id.iv1_laing);
        lv2_liang = findViewById(R.id.iv2_laing);
        lv3_liang = findViewById(R.id.iv3_laing);
        lv4_liang = findViewById(R.id.iv4_laing);
        lv5_liang = findViewById(R.id.iv5_laing);
        // Added out of numeric order on purpose; see changeBackgroun for the index each entry maps
        // to.
        lvList.add(lv5_liang);
        lvList.add(lv3_liang);
        lvList.add(lv2_liang);
        lvList.add(lv1_liang);
        lvList.add(lv4_liang);
        biaozhun = findViewById(R.id.biaozhun);
        biaozhun.setOnClickListener(this);
        shizhun = findViewById(R.id.shizhun);
        shizhun.setOnClickListener(this);
        huwaizhun = findViewById(R.id.huwaizhun);
        huwaizhun.setOnClickListener(this);
        yiezhun = findViewById(R.id.yiezhun);
        yiezhun.setOnClickListener(this);
        yinzhun = findViewById(R.id.yinzhun);
        yinzhun.setOnClickListener(this);

        biaozhun_liang = findViewById(R.id.biaozhun_laing);
        shizhun_liang = findViewById(R.id.shizhun_laing);
        huwaizhun_liang = findViewById(R.id.huwaizhun_laing);
        yiezhun_liang = findViewById(R.id.yiezhun_laing);
        yinzhun_liang = findViewById(R.id.yinzhun_laing);
        // Order defines which mode index lights which image, and it must match the modeSelection
        // values set in onClick.
        liangList.add(yinzhun_liang);
        liangList.add(shizhun_liang);
        liangList.add(huwaizhun_liang);
        liangList.add(yiezhun_liang);
        liangList.add(biaozhun_liang);

        jimian_dian = findViewById(R.id.jimian_dian);
        jimian_dian.setOnClickListener(this);
        dinbu = findViewById(R.id.dinbu);
        dibu = findViewById(R.id.dibu);
        dinshi = findViewById(R.id.dinshi);

        // Each res id must exist in activity_main, because the result of findViewById is used
        // without a null check.
        for (int i = 0; i < res.length; ++i) {
            View imageView = findViewById(res[i]);
            imageView.setOnClickListener(this);
            imageViewList.add(imageView);
        }

    }


    private List<ImageView> lvList = new ArrayList<>();
    private List<ImageView> liangList = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jimian_dian:
                // The fan can be toggled only when huoMode() is 1. Closing it also hides dinbu,
                // dibu and dinshi and sets isJieMian, so a later dianji press does not reopen it.
                if (repellentMode.huoMode() == 1) {
                    if (isOpen) {
                        closeAnim();
                        dinbu.setVisibility(View.GONE);
                        dibu.setVisibility(View.GONE);
                        dinshi.setVisibility(View.GONE);
                        isJieMian = true;
                    } else {
                        startAnim();

                        dinbu.setVisibility(View.VISIBLE);
                        dinshi.setVisibility(View.VISIBLE);
                    }
                }


                break;
            case R.id.dianji:
                // Each dianji press first toggles the fan under the same huoMode() == 1 rule. The
                // second half then toggles playback on its own.
                if (repellentMode.huoMode() == 1) {
                    if (isOpen) {
                        closeAnim();
                        dinbu.setVisibility(View.GONE);
                        dibu.setVisibility(View.GONE);
                        dinshi.setVisibility(View.GONE);
                    } else {
                        if (!isJieMian) {                     //在下面状态 开启界面
                            startAnim();

                            dinbu.setVisibility(View.VISIBLE);
                            dinshi.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // isSwitch() true means playback is off. This branch starts it and sets the flag
                // false, while cancelAnimation sets it back to true, so successive presses
                // alternate between start and stop.
                if (repellentMode.isSwitch()) {
                    isJieMian = false;
                    iv_open.setImageResource(R.drawable.ic_liangliangliang_g);

                    diffuseView.setVisibility(View.VISIBLE);
                    // play() runs on its own thread and reads modeSelection at that moment. The
                    // visual effects below start on the UI thread without waiting for it.
                    play();

                    repellentMode.setSwitch(false);
                    diffuseView.start();
                    mCircleProgress.setAlpha(1);
                    shanxin_xuanzhuan.setAlpha(255); // ImageView.setAlpha(int) takes 0..255
                    mCircleProgress.setProgressWithAnimation(100);
                    mCircleProgress.startPropertyAnim(shanxin_xuanzhuan);
                    // The countdown starts with the current millis. When it ends, onFinish calls
                    // cancelAnimation, which turns playback off again.
                    restart();
                } else {
                    cancelAnimation();
                }

                break;
            case R.id.wu_fen:
                // Each duration button marks itself with ic_kuangkuang_02 and the hei colour,
                // resets the other three to ic_kuangkuang_01 and bai, and then restarts the timer.
                // restart() is called whether or not playback is on.
                wufen.setBackgroundResource(R.drawable.ic_kuangkuang_02);
                wufen.setTextColor(getResources().getColor(R.color.hei));

                sanfen.setBackgroundResource(R.drawable.ic_kuangkuang_01);
                sanfen.setTextColor(getResources().getColor(R.color.bai));
                yixiaofen.setBackgroundResource(R.drawable.ic_kuangkuang_01);
                yixiaofen.setTextColor(getResources().getColor(R.color.bai));
                buxian.setBackgroundResource(R.drawable.ic_kuangkuang_01);
                buxian.setTextColor(getResources().getColor(R.color.bai));
                // 300,000 ms = 5 minutes, the same value initView and getDingShi() compare
                // against.
                millis = 300000;
                restart();

                break;
            case R.id.san_fen:
                wufen.setBackgroundResource(R.drawable.ic_kuangkuang_01);
                wufen.setTextColor(getResources().getColor(R.color.bai));
                sanfen.setBackgroundResource(R.drawable.ic_kuangkuang_02);
                sanfen.setTextColor(getResources().getColor(R.color.hei));
                yixiaofen.setBackgroundResource(R.drawable.ic_kuangkuang_01);
                yixiaofen.setTextColor(getResources().getColor(R.color.bai));
                buxian.setBackgroundResource(R.drawable.ic_kuangkuang_01);
                buxian.setTextColor(getResources().getColor(R.color.bai));
                // 30 * 60 * 1000 = 1,800,000 ms.
                millis = 30 * 60 * 1000;
                restart();

                break;
            case R.id.yixiao:
                wufen.setBackgroundResource(R.drawable.ic_kuangkuang_01);
                wufen.setTextColor(getResources().getColor(R.color.bai));
                sanfen.setBackgroundResource(R.drawable.ic_kuangkuang_01);
                sanfen.setTextColor(getResources().getColor(R.color.bai));
                yixiaofen.setBackgroundResource(R.drawable.ic_kuangkuang_02);
                yixiaofen.setTextColor(getResources().getColor(R.color.hei));
                buxian.setBackgroundResource(R.drawable.ic_kuangkuang_01);
                buxian.setTextColor(getResources().getColor(R.color.bai));
                // 1 * 3600 * 1000 = 3,600,000 ms.
                millis = 1 * 3600 * 1000;
                restart();

                break;
            case R.id.buxian:
                wufen.setBackgroundResource(R.drawable.ic_kuangkuang_01);
                wufen.setTextColor(getResources().getColor(R.color.bai));
                sanfen.setBackgroundResource(R.drawable.ic_kuangkuang_01);
                sanfen.setTextColor(getResources().getColor(R.color.bai));
                yixiaofen.setBackgroundResource(R.drawable.ic_kuangkuang_01);
                yixiaofen.setTextColor(getResources().getColor(R.color.bai));
                buxian.setBackgroundResource(R.drawable.ic_kuangkuang_02);
                buxian.setTextColor(getResources().getColor(R.color.hei));
                millis = 20 * 3600 * 1000;
                restart();

                break;
            // The two rows of mode buttons set the same five indices: yinzhun and iv_5 both give
            // 0, and so on down to biaozhun and iv_4, which both give 4.
            case R.id.yinzhun:
                modeSelection = 0;
                changeBackgroun();
                break;
            case R.id.shizhun:
                modeSelection = 1;
                changeBackgroun();
                break;
            case R.id.huwaizhun:
                modeSelection = 2;
                changeBackgroun();
                break;
            case R.id.yiezhun:
                modeSelection =3;
                changeBackgroun();
                break;
            case R.id.biaozhun:
                modeSelection = 4;
                changeBackgroun();
                break;
            case R.id.iv_5:
                modeSelection = 0;
                changeBackgroun();
                break;
            case R.id.iv_3:
                modeSelection = 1;
                changeBackgroun();
                break;
            case R.id.iv_2:
                modeSelection = 2;
                changeBackgroun();
                break;
            case R.id.iv_1:
                modeSelection = 3;
                changeBackgroun();
                break;
            case R.id.iv_4:
                modeSelection = 4;
                changeBackgroun();
                break;
        }

    }

    /**
     * Duration in ms of each fan item's open or close animation.
     */
    private final long intervalTime = 100L;

    /**
     * 开始动画
     */
    @SuppressLint("ByteOrderMark")
    private void startAnim() {

        // The animators are built on a worker thread and each start() is posted to the UI thread.
        // All five are posted back to back, so they run at about the same time.
        new Thread(new Runnable() {
            @Override
            public void run() {

                for (int i = 1; i < res.length; ++i) {

                    // With avgAngle 30, angle runs 30, 60, 90, 120, 150 for i = 1 to 5.
                    int angle = avgAngle * i;

                    // Y is negated because screen Y grows downward, so the arc opens upward. For
                    // example, i = 3 (90°) gives x ≈ 0 and y = -r, and i = 5 (150°) gives x ≈
                    // -0.866r and y = -0.5r.
                    final float translationX = (float) Math.cos(angle * Math.PI / 180) * r;
                    final float translationY = (float) -Math.sin(angle * Math.PI / 180) * r;
                    final Interpolator linearInterpolator = new LinearInterpolator();

                    // imageViewList is filled in initImageView before this thread starts, so this
                    // check does not skip the items.
                    if (imageViewList != null && imageViewList.size() > 0) {
                        final ObjectAnimator animatorX = ObjectAnimator.ofFloat(imageViewList.get(i), "translationX", 0f, translationX);
                        animatorX.setInterpolator(linearInterpolator);
                        final ObjectAnimator animatorY = ObjectAnimator.ofFloat(imageViewList.get(i), "translationY", 0f, translationY);
                        animatorY.setInterpolator(linearInterpolator);
                        final AnimatorSet animSet = new AnimatorSet();
                        animSet.setInterpolator(linearInterpolator);
                        animSet.playTogether(animatorX, animatorY);
                        animSet.setDuration(intervalTime);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                animSet.start();
                            }
                        });
                    }

                }
                // Set once the starts have been posted; the 100 ms animations may still be
                // running.
                isOpen = true;

            }
        }).start();

    }

    /**
     * 关闭动画
     */
    private void closeAnim() {

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Walks the items from 5 down to 1 with the same angles as startAnim, animating
                // each from its arc position back to zero translation.
                for (int i = res.length - 1; i > 0; --i) {

                    int angle = avgAngle * i;

                    // The start value is the computed arc position, not the view's current
                    // translation. Calling this while the fan is already closed therefore still
                    // plays a 100 ms move from the arc back to the centre.
                    final float translationX = (float) Math.cos(angle * Math.PI / 180) * r;
                    final float translationY = (float) -Math.sin(angle * Math.PI / 180) * r;

                    final Interpolator linearInterpolator = new LinearInterpolator();
                    final ObjectAnimator animatorX = ObjectAnimator.ofFloat(imageViewList.get(i), "translationX", translationX, 0f);
                    animatorX.setInterpolator(linearInterpolator);

                    final ObjectAnimator animatorY = ObjectAnimator.ofFloat(imageViewList.get(i), "translationY", translationY, 0f);
                    animatorY.setInterpolator(linearInterpolator);

                    final AnimatorSet animSet = new AnimatorSet();
                    animSet.setInterpolator(linearInterpolator);
                    animSet.playTogether(animatorX, animatorY);
                    animSet.setDuration(intervalTime);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            animSet.start();
                        }
                    });
                }
                isOpen = false;
            }
        }).start();
    }

    /**
     * Maps the stored duration back to one of the four buttons by exact match. Any other value,
     * including 20 hours, selects buxian and sets millis to 72,000,000.
     */
    private void initView() {
        zongbeijin = findViewById(R.id.zongbeijin);

        if (repellentMode.getDingShi() == 300000) {
            wufen.setBackgroundResource(R.drawable.ic_kuangkuang_02);
            wufen.setTextColor(getResources().getColor(R.color.hei));
            sanfen.setBackgroundResource(R.drawable.ic_kuangkuang_01);
            sanfen.setTextColor(getResources().getColor(R.color.bai));
            yixiaofen.setBackgroundResource(R.drawable.ic_kuangkuang_01);
            yixiaofen.setTextColor(getResources().getColor(R.color.bai));
            buxian.setBackgroundResource(R.drawable.ic_kuangkuang_01);
            buxian.setTextColor(getResources().getColor(R.color.bai));
            millis = 300000;
        } else if (repellentMode.getDingShi() == 30 * 60 * 1000) {
            wufen.setBackgroundResource(R.drawable.ic_kuangkuang_01);
            wufen.setTextColor(getResources().getColor(R.color.bai));
            sanfen.setBackgroundResource(R.drawable.ic_kuangkuang_02);
            sanfen.setTextColor(getResources().getColor(R.color.hei));
            yixiaofen.setBackgroundResource(R.drawable.ic_kuangkuang_01);
            yixiaofen.setTextColor(getResources().getColor(R.color.bai));
            buxian.setBackgroundResource(R.drawable.ic_kuangkuang_01);
            buxian.setTextColor(getResources().getColor(R.color.bai));
            millis = 30 * 60 * 1000;
        } else if (repellentMode.getDingShi() == 1 * 3600 * 1000) {
            wufen.setBackgroundResource(R.drawable.ic_kuangkuang_01);
            wufen.setTextColor(getResources().getColor(R.color.bai));
            sanfen.setBackgroundResource(R.drawable.ic_kuangkuang_01);
            sanfen.setTextColor(getResources().getColor(R.color.bai));
            yixiaofen.setBackgroundResource(R.drawable.ic_kuangkuang_02);
            yixiaofen.setTextColor(getResources().getColor(R.color.hei));
            buxian.setBackgroundResource(R.drawable.ic_kuangkuang_01);
            buxian.setTextColor(getResources().getColor(R.color.bai));
            millis = 1 * 3600 * 1000;
        } else {
            wufen.setBackgroundResource(R.drawable.ic_kuangkuang_01);
            wufen.setTextColor(getResources().getColor(R.color.bai));
            sanfen.setBackgroundResource(R.drawable.ic_kuangkuang_01);
            sanfen.setTextColor(getResources().getColor(R.color.bai));
            yixiaofen.setBackgroundResource(R.drawable.ic_kuangkuang_01);
            yixiaofen.setTextColor(getResources().getColor(R.color.bai));
            buxian.setBackgroundResource(R.drawable.ic_kuangkuang_02);
            buxian.setTextColor(getResources().getColor(R.color.hei));
            millis = 20 * 3600 * 1000;
        }

        // huoMode() 1 hides dibu and shows the fan; any other value shows dibu and closes the fan.
        // onActivityResult repeats this choice.
        if (repellentMode.huoMode() == 1) {
            dibu.setVisibility(View.GONE);
            startAnim();
        } else {
            dibu.setVisibility(View.VISIBLE);
            closeAnim();
        }
    }


    public void play() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stores modeSelection in repellentMode before playing, so onStop and
                // naZhongHuoMode() see the mode that was last played. Both listener callbacks are
                // empty.
                repellentMode.naZhongMode(modeSelection);
                repellentMode.play(modeSelection, MainActivity.this, new Repellent() {
                    @Override
                    public void playListener() {

                    }

                    @Override
                    public void stopListener() {

                    }
                });
            }
        }).start();

    }

    public void stop() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stops using the mode returned by naZhongHuoMode(), the same getter onResume
                // reads, rather than the modeSelection field. It runs on its own thread, like
                // play().
                repellentMode.stop(repellentMode.naZhongHuoMode(), new Repellent() {
                    @Override
                    public void playListener() {

                    }

                    @Override
                    public void stopListener() {

                    }
                });
            }
        }).start();
    }

    /**
     * Both branches cancel the timer, stop playback and the pulse, and then open another screen.
     * The rest of the reset (switch flag, icon, progress) happens in onStop, which calls
     * cancelAnimation when the app is still in the foreground.
     */
    public void zuOnClick(View v) {
        switch (v.getId()) {
            case R.id.deng:
                oncancel();
                stop();
                if (diffuseView != null) {
                    diffuseView.stop();

                }
                Intent localIntent = new Intent();
                localIntent.setClass(MainActivity.this, FluorescenceActivity.class);
                startActivity(localIntent);
                break;

            case R.id.shezhi:
                oncancel();
                stop();
                if (diffuseView != null) {
                    diffuseView.stop();

                }
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, SettingActivity.class);

                // Request code 8 is matched in onActivityResult, which acts only when
                // SettingActivity also returns result code 8.
                startActivityForResult(intent, 8);
                break;

        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Re-applies the huoMode() layout the same way initView does, because the mode may have
        // changed on the settings screen.
        if (requestCode == 8 && resultCode == 8) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (repellentMode.huoMode() == 1) {
                        dibu.setVisibility(View.GONE);
                        startAnim();
                    } else {
                        dibu.setVisibility(View.VISIBLE);
                        closeAnim();
                    }
                }
            });
        }
    }


    /**
     * At most one timer is held. restart() cancels and replaces it, and oncancel() only cancels
     * it, keeping the reference.
     */
    private CountDownTimer timer;

    public void oncancel() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * The old timer is cancelled first, so two countdowns never both reach onFinish. For example,
     * millis = 300,000 gives roughly 300 one-second ticks and then onFinish after 5 minutes.
     */
    public void restart() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new CountDownTimer(millis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks only log the remaining seconds; nothing on screen depends on them.
                Log.d("TAG", "onTick:记时== " + millisUntilFinished / 1000 + "秒后可重发");
            }

            @Override
            public void onFinish() {

                // When time runs out, playback stops and the toggle resets. If huoMode() is 1, the
                // fan and its top panels are then shown again.
                cancelAnimation();

                Log.d("TAG", "onTick:结束== ");
                if (repellentMode.huoMode() == 1) {
                    dinshi.setVisibility(View.VISIBLE);
                    dinbu.setVisibility(View.VISIBLE);
                    startAnim();
                }
            }
        };
        timer.start();
    }

    /**
     * Order of the reset: cancel the timer, show the off icon, stop playback on a worker thread,
     * stop and hide the pulse, set isSwitch so the next dianji press starts again, and hide the
     * progress ring and rotating image.
     */
    private void cancelAnimation() {
        oncancel();
        iv_open.setImageResource(R.drawable.ic_liangliang);
        stop();
        if (diffuseView != null) {
            diffuseView.stop();

            diffuseView.setVisibility(View.GONE);
        }
        repellentMode.setSwitch(true);
        mCircleProgress.setAlpha(0);
        shanxin_xuanzhuan.setAlpha(0);
        mCircleProgress.stopProgress();
    }

    @Override
    protected void onStop() {
        //当客户端不在前台
        if (!isAppOnForeground()) {
            // When the whole app goes to the background, playback is stopped only if
            // huoTurnBackground() is 2; otherwise it keeps running. isActive is cleared so that
            // onResume restores the fan state on return.
            if (repellentMode.huoTurnBackground() == 2) {
                cancelAnimation();
            }

            isActive = false;
            Log.i("ACTIVITY", "程序进入后台");
        } else {
            // The app is still in front, as when another of its activities covers this one, so
            // playback is always stopped.
            cancelAnimation();
        }
        // Persists the current mode and duration so that onResume and initView can restore them.
        repellentMode.naZhongMode(modeSelection);
        repellentMode.setDingShi(millis);
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled here because its onFinish would otherwise still run
        // cancelAnimation on this activity's views later.
        oncancel();
        stop();
        if (diffuseView != null) {
            diffuseView.stop();
        }

    }
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        // A process counts only if its name equals the package name and its importance is
        // IMPORTANCE_FOREGROUND. A null process list returns false.
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }
/*** 横幅广告容器*/@Override
protected ViewGroup getBannerViewContainer() {
    // The banner container is looked up once and cached, so repeated calls reuse the same view.
    if (record_screen_banner == null) {
        record_screen_banner = findViewById(R.id.maker_banner);
    }
    return record_screen_banner;
}
}
