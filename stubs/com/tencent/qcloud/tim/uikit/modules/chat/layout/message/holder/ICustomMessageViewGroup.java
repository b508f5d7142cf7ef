// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which no registry serves.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

/** Where an IOnCustomMessageDrawListener puts the view it made for a custom message. */
public interface ICustomMessageViewGroup {
    void addMessageContentView(View view);
}
