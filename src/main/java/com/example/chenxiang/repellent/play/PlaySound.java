package com.example.chenxiang.repellent.play;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 用于播放音频文件
 */
public class PlaySound {
    public static boolean ISPLAYSOUND = false;
    public static MediaPlayer mNextPlayer;
    public static int mPlayResId;
    public static Context mContext;
    public static MediaPlayer mPlayer;

    /**
     * 播放音乐
     *
     * @param resId   音频资源
     * @param context 上下文
     */
    public static void play(int resId, Context context) {
        mPlayResId = resId;
        ISPLAYSOUND = true;
        // MediaPlayer.create returns an already prepared player, so it is started right after this
        // call; its prepared event may already have passed when this listener is set.
        mPlayer = MediaPlayer.create(context, resId);
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mPlayer.start();
            }
        });
        mPlayer.start();
        // Queues a second player on the same resource so the sound repeats without a gap.
        createNextMediaPlayer(context);
    }

    /**
     * 创建下一个音频
     *
     */
    public static void createNextMediaPlayer(Context context) {
        mContext = context;
        // Once stop() clears the flag, a pending completion callback builds no further player and
        // the loop ends.
        if (ISPLAYSOUND) {
            mNextPlayer = MediaPlayer.create(context, mPlayResId);
            //下一首音频
            mPlayer.setNextMediaPlayer(mNextPlayer);
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The finished player is released before mPlayer takes the queued one, so only
                    // mPlayer and mNextPlayer are ever held.
                    mp.release();
                    mPlayer = mNextPlayer;
                    // Each completion queues one more player, so this keeps a chain two players
                    // long for as long as the flag is set.
                    createNextMediaPlayer(mContext);
                }
            });
        }
    }

    /**
     * 停止播放所有音乐
     */
    public static void stop() {
        ISPLAYSOUND = false;
        // A player that is playing is stopped; both players are released and cleared.
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
        }
        if (mNextPlayer != null) {
            if (mNextPlayer.isPlaying()) {
                mNextPlayer.stop();
            }
            mNextPlayer.release();
            mNextPlayer = null;
        }
    }
}
