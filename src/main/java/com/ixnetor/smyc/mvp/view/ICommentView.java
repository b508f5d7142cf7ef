/*
 * Comment callbacks: order list, cancel, task and device-setup results in one sub-interface, and a
 * bare comment completion in the other.
 */
package com.ixnetor.smyc.mvp.view;

import com.ixnetor.smyc.entity.OrderData;
import com.ixnetor.smyc.entity.Setup;
import com.ixnetor.smyc.entity.Unkown;

import java.util.List;

public interface ICommentView extends IView {
    /**
     * Same four methods as IOrderView.ITaskOrderView, yet the two types are unrelated.
     */
    interface IGetView extends ICommentView {
        void onGetOrderData(List<OrderData> orderDatas);

        void onCancelOrder(int orderId);

        void onGetTask(Unkown status, int orderId);

        void onSetupDevice(Setup setup);
    }

    interface ISubmitView extends ICommentView {
        void onComment();
    }
}
