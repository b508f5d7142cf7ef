/*
 * Stand-in for CZXing's CodeResult (me.devilsen.czxing), which no registry serves: the text of a decoded code.
 */
package me.devilsen.czxing.code;

public class CodeResult {
    private final String text;

    CodeResult(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
