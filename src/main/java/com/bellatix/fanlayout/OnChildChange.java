package com.bellatix.fanlayout;

public  interface OnChildChange {

    /**
     * 子元素角度变化回调
     * @param childValue 子元素旋转参数
     * @param needAnimation 当前是否需要执行旋转动画
     *
     * <p>
     * when child's angle changes
     * @param childValue the parameter of child's angle
     * @param needAnimation the change will be animated
     */
    void onChange(Object childValue, boolean needAnimation);
}
