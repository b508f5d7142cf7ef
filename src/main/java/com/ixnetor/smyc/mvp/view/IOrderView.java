/*
 * Order callbacks split by screen. They cover the order list with cancel, receipt confirmation and
 * detail; an order count; delivery options; a shipped order id; logistics data; and a task-order
 * variant.
 */
package com.ixnetor.smyc.mvp.view;

import com.ixnetor.smyc.entity.OrderData;
import com.ixnetor.smyc.entity.PeiSong;
import com.ixnetor.smyc.entity.Setup;
import com.ixnetor.smyc.entity.Unkown;
import com.ixnetor.smyc.entity.Wuliu;
import com.ixnetor.smyc.mvp.OrderTotal;

import java.util.List;

public interface IOrderView extends IView {

    interface IMyOrderView extends IOrderView {
        void onGetOrderData(List<OrderData> orderDatas);

        void onCancelOrder(int orderId);

        void onConfirmReceive();
        void onOrderInfo(OrderData orderData);
    }

    interface IOrderCount extends IOrderView{
        /**
         * OrderTotal comes from com.ixnetor.smyc.mvp, not the entity package.
         */
        void onOrderCount(OrderTotal orderTotal);
    }

    public interface IOrderPeis extends IOrderView {
        void onPeiSong(List<PeiSong> data);
    }

    public interface IOrderfahuo extends IOrderView {
        void onFahuo(int orderid);
    }
    public interface IOrderWuliu extends IOrderView {
        void onWuliu(Wuliu data);
    }

    /**
     * Declares exactly the methods of ICommentView.IGetView, but neither interface extends the
     * other, so an instance of one cannot be passed where the other is expected.
     */
    public interface ITaskOrderView extends IOrderView {
        void onGetOrderData(List<OrderData> orderDatas);

        void onCancelOrder(int orderId);

        void onGetTask(Unkown status, int orderId);

        void onSetupDevice(Setup setup);
    }
}
