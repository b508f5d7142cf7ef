/*
 * Holds good, middle and bad rating shares as floats and formats each one as a percent string.
 */
package com.ixnetor.smyc.entity;

public class CommentGrade {
    /**
     * 好评
     */
    public float better;

    /**
     * 中评
     */
    public float middle;

    /**
     * 差评
     */
    public float bad;

    public String getBetter() {
        // Zero or negative gives "0%"; otherwise Float.toString is used, so 85.5 gives "85.5%" and
        // 80 gives "80.0%".
        return new StringBuilder().append(better > 0?Float.toString(better):"0").append("%").toString();
    }

    public String getMiddle() {
        return new StringBuilder().append(middle > 0?Float.toString(middle):"0").append("%").toString();
    }

    public String getBad() {
        return new StringBuilder().append(bad > 0?Float.toString(bad):"0").append("%").toString();
    }

}
