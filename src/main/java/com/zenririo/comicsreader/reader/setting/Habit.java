/*
 * Reading-hand choice held by Setting, which defaults to RIGHT_HABIT.
 */
package com.zenririo.comicsreader.reader.setting;

/**
 * 阅读习惯：左手习惯时点击左侧为下一页，右手习惯时点击右侧为下一页
 */
public enum Habit {
    LEFT_HABIT,
    RIGHT_HABIT
}
