package com.bellatix.fanlayout;

/**
 * 阵型排列可获取的信息
 *
 * @param float:旋转角度
 * @param boolean:子元素是否移动
 * <p>
 * Informations for layouting
 * @param float: the angle of rotating
 * @param boolean: does child movable
 */
public class Angle {

    public Angle() {
    }

    public Angle(float angle, boolean needMove) {
        this.angle = angle;
        this.needMove = needMove;
    }

    /**
     * Fields are public and mutable; the no-arg constructor leaves angle 0 and needMove false.
     */
    public float angle;
    public boolean needMove;
}
