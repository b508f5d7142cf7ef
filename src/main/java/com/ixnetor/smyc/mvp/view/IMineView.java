/*
 * Single callback delivering a Count for the fans and follow figures.
 */
package com.ixnetor.smyc.mvp.view;

import com.ixnetor.smyc.entity.Count;

public interface IMineView extends IView {
    void onFansFollow(Count count);
}
