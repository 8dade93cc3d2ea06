package com.elvitro.autoclick.bean;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * The global click settings, one stored row kept by ConfigManager. type says which value
 * SettingInputDialog edits (CLICK_TIME ... RANDOM_TIME).
 */
public class SettingManagerBean extends LitePalSupport implements Serializable {

    public static final int CLICK_TIME = 1;//动作间隔时间
    public static final int SCALE_TIME = 2;//缩放持续时间
    public static final int SLIDING_TIME = 3;//滑动持续时间
    public static final int PERFORM_NUM = 4;//动作执行次数
    public static final int RANDOM_TIME = 5;//随机间隔时间

    private int interval = 1000;//动作间隔时间
    private int scaleTime = 500;//缩放持续时间
    private long scrollTime = 350;//滑动持续时间
    private int num;//执行次数，0为无限循环
    private int randomTime;//随机间隔时间
    private int randomRadius;//随机半径
    private int viewSize;//点击视图大小
    private boolean isRandomRadius;//随机半径是否已设置
    private int type;

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getScaleTime() {
        return scaleTime;
    }

    public void setScaleTime(int scaleTime) {
        this.scaleTime = scaleTime;
    }

    public long getScrollTime() {
        return scrollTime;
    }

    public void setScrollTime(long scrollTime) {
        this.scrollTime = scrollTime;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getRandomTime() {
        return randomTime;
    }

    public void setRandomTime(int randomTime) {
        this.randomTime = randomTime;
    }

    public int getRandomRadius() {
        return randomRadius;
    }

    public void setRandomRadius(int randomRadius) {
        this.randomRadius = randomRadius;
    }

    public int getViewSize() {
        return viewSize;
    }

    public void setViewSize(int viewSize) {
        this.viewSize = viewSize;
    }

    public boolean isRandomRadius() {
        return isRandomRadius;
    }

    public void setRandomRadius(boolean randomRadius) {
        isRandomRadius = randomRadius;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
