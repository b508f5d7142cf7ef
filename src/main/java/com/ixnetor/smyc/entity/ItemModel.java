/*
 * Pairs an EditText with a name and an isInput flag; the two-argument constructor leaves isInput
 * false.
 */
package com.ixnetor.smyc.entity;

import android.widget.EditText;

public class ItemModel {
    public EditText etText;
    public String name;
    public boolean isInput;

    public ItemModel() {
    }

    public ItemModel(EditText etText, String name) {
        this.etText = etText;
        this.name = name;
    }

    public ItemModel(EditText etText, String name, boolean isInput) {
        this.etText = etText;
        this.name = name;
        this.isInput = isInput;
    }
}
