/*
 * Declares an empty class that holds no fields, methods or state.
 */
package com.example.chenxiang.repellent.utils;

public class Timer {
}
