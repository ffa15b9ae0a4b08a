/*
 * Callback that RepellentMode notifies after a mode starts or stops.
 */
package com.example.chenxiang.repellent.model;

public interface Repellent {

    void playListener();
    void stopListener();
}
