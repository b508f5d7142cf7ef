/*
 * Single-method contract; each implementer defines what dispose does.
 */
package com.lcw.library.imagepicker.listener;

public interface IDisposable {
    void dispose();
}
