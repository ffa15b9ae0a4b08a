/*
 * Loops the R.raw.baby sound until stopped. play starts one player, and createNextMediaPlayer
 * queues a second one behind it. When the sounding player completes, it is released, the queued
 * one becomes current and another is queued. stop clears the shared ISPLAYSOUND flag so the chain
 * ends.
 */
package com.example.chenxiang.repellent.model;

import android.content.Context;
import android.media.MediaPlayer;

import com.example.chenxiang.repellent.R;

public class BabyMode extends Mode {
    private int mPlayResId = R.raw.baby;
    private MediaPlayer mPlayer;
    private MediaPlayer mNextPlayer;
    private boolean ISPLAYSOUND;
    private Context mContext;

    public void play(int N, Context context) {
        ISPLAYSOUND = true;
        // MediaPlayer.create returns a prepared player, or null on failure, which makes the next
        // call throw.
        mPlayer = MediaPlayer.create(context, mPlayResId);
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mPlayer.start();

            }
        });
        mPlayer.start();
        createNextMediaPlayer(context);
    }

    // Chains a second player behind the current one so the sound loops without a gap
    public void createNextMediaPlayer(final Context context) {
        mContext = context;
        if (ISPLAYSOUND) {
            mNextPlayer = MediaPlayer.create(context, mPlayResId);
            mPlayer.setNextMediaPlayer(mNextPlayer);
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // The finished player is released and mPlayer is moved to the queued one
                    // before recursing, so the next link attaches to the player now sounding.
                    mediaPlayer.release();
                    mPlayer = mNextPlayer;
                    createNextMediaPlayer(mContext);
                }
            });
        }
    }

    public void stop() {
        ISPLAYSOUND = false;
        if (mPlayer != null) {
            // If stop throws IllegalStateException, the player is released and replaced with a
            // fresh one so the release below still has an object.
            try {
                mPlayer.stop();
            } catch (IllegalStateException e) {
                mPlayer.release();
                mPlayer = new MediaPlayer();
            }
            mPlayer.release();
            mPlayer = null;
        }

        if (mNextPlayer != null) {
            try {
                mNextPlayer.stop();
            } catch (IllegalStateException e) {
                mNextPlayer.release();
                mNextPlayer = new MediaPlayer();
            }
            mNextPlayer.release();
            mNextPlayer = null;
        }
    }
}
