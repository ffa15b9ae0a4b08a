/*
 * Base for the five sound modes, which override its empty play and stop.
 */
package com.example.chenxiang.repellent.model;

import android.content.Context;

public class Mode {

    protected void play(int n, Context context) {
    }

    protected void stop() {

    }
}
