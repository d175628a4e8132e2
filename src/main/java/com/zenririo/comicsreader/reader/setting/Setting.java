/*
 * Fixed once constructed: values come either from the defaults or from a Builder. The Builder's
 * setters ignore null, so a built Setting never holds a null mode or habit.
 */
package com.zenririo.comicsreader.reader.setting;

/**
 * 阅读器设置：浏览模式与阅读习惯，由 Builder 构建；默认翻页模式、右手习惯
 */
public class Setting {
    private ReaderMode mReaderMode = ReaderMode.MODE_VIEWPAGER;
    private Habit mHabit = Habit.RIGHT_HABIT;

    public Setting() {
    }

    /**
     * Copies the builder's fields at this moment, so later builder calls do not change a Setting
     * already built.
     */
    private Setting(Builder builder) {
        this.mReaderMode = builder.readerMode;
        this.mHabit = builder.habit;
    }

    public ReaderMode getReaderMode() {
        return mReaderMode;
    }

    public Habit getmHabit() {
        return mHabit;
    }

    public static class Builder {
        private ReaderMode readerMode = ReaderMode.MODE_VIEWPAGER;
        private Habit habit = Habit.RIGHT_HABIT;

        public Builder setReaderMode(ReaderMode readerMode) {
            if (readerMode != null) {
                this.readerMode = readerMode;
            }
            return this;
        }

        public Builder setHabit(Habit habit) {
            if (habit != null) {
                this.habit = habit;
            }
            return this;
        }

        public Setting build() {
            return new Setting(this);
        }
    }
}
