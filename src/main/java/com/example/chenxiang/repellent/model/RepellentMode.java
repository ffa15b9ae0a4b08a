/*
 * Holds the five modes in a fixed list, starts or stops their sound, and then tells a Repellent
 * callback. play saves the position it started in the static playingIndex, which stop uses to
 * choose the mode to end. The remaining methods store or read single values in the shared
 * Preferences store, and each getter supplies a default for a key never written.
 */
package com.example.chenxiang.repellent.model;

import android.content.Context;

import com.lafonapps.common.preferences.Preferences;

import java.util.ArrayList;
import java.util.List;

public class RepellentMode {
    private boolean isSwitch = true;
    /**
     * Shared instance; playingIndex and mrepellent are static, so all instances share them.
     */
    public static RepellentMode repellentMode = new RepellentMode();
    private static int playingIndex;
    private static Repellent mrepellent;
    List<Mode> modeList;

    public RepellentMode() {
        BabyMode babyMode = new BabyMode();
        IndoorMode indoorMode = new IndoorMode();
        OutdoorMode outdoorMode = new OutdoorMode();
        AtNightMode atNightMode = new AtNightMode();
        StandardMode standardMode = new StandardMode();
        modeList = new ArrayList<>();
        // List order fixes what N selects in play: 0 baby, 1 indoor, 2 outdoor, 3 at night, 4
        // standard. Any other N makes get throw IndexOutOfBoundsException.
        modeList.add(babyMode);
        modeList.add(indoorMode);
        modeList.add(outdoorMode);
        modeList.add(atNightMode);
        modeList.add(standardMode);
    }

    public boolean isSwitch() {
        return isSwitch;
    }

    public void setSwitch(boolean aSwitch) {
        isSwitch = aSwitch;
    }

    public void play(int N, Context context, Repellent repellent) {
        // Saved so that stop ends this mode; for example, play(3, ...) followed by stop(0, ...)
        // stops AtNightMode.
        playingIndex = N;
        if (modeList != null && modeList.get(N) != null) {
            modeList.get(N).play(48000,context);
        }
        // The callback is notified only after the mode has started, and a null callback skips
        // notification.
        mrepellent = repellent;
        if(mrepellent != null){
            mrepellent.playListener();
        }
    }

    // Stops the mode that was last started, whatever position is passed
    public void stop(int N, Repellent repellent) {
        // Before any play, playingIndex is 0, so BabyMode's stop runs.
        if (modeList != null && modeList.get(playingIndex) != null) {
            modeList.get(playingIndex).stop();
        }

        mrepellent = repellent;
        if(mrepellent != null){
            mrepellent.stopListener();
        }
    }

    public void mode(int i){
        // The stored menu style defaults to 1 (fan menu) when it has never been set.
        Preferences.getSharedPreference().putValue("moshi",i);
    }
    public int huoMode(){
        return (int) Preferences.getSharedPreference().getValue("moshi",1);
    }

    public void turnBackground(int background){
        Preferences.getSharedPreference().putValue("houtai",background);
    }
    public int huoTurnBackground(){
        return (int) Preferences.getSharedPreference().getValue("houtai",2);
    }
    public void naZhongMode(int index){
        Preferences.getSharedPreference().putValue("nazmoshi",index);
    }
    public int naZhongHuoMode(){
        return (int) Preferences.getSharedPreference().getValue("nazmoshi",4);
    }
    public void setDingShi(long millis){
        Preferences.getSharedPreference().putValue("millis",millis);
    }
    // Timer length in milliseconds, 20 hours by default
    public long getDingShi(){
        return (long) Preferences.getSharedPreference().getValue("millis",72000000L);
    }

}
