/*
 * Single callback delivering a list of Device entries.
 */
package com.ixnetor.smyc.mvp.view;

import com.ixnetor.smyc.entity.Device;

import java.util.List;

public interface IMostUseView extends IView {
    void onMostData(List<Device> devices);
}
