package com.bellatix.fanlayout;

/**
 * Listener's parameter of the child's rotation
 *
 * @param position 子元素位置
 * @param angle 子元素当前旋转角度
 * @param willAngle 子元素即将旋转的角度
 * <p>
 * 用于给子元素变化监听器提供参数
 * @param position the position in layout
 * @param angle the angle the child located
 * @param willAngle the angle the child will located
 */
public class ChildValue {

    /**
     * Leaves position 0 and both angles 0f.
     */
    public ChildValue() {
    }

    /**
     * Arguments map to position, angle and willAngle in that order.
     */
    public ChildValue(int number, float value, float willValue) {
        position = number;
        angle = value;
        willAngle = willValue;
    }

    public int position;
    public float angle;
    public float willAngle;
}
