/*
 * Order record whose getOrderStatus and getStatus derive a label from payment_status,
 * express_status and status together. As a side effect, both methods write a state code into
 * orderState. orderState is therefore only meaningful after one of them has run, and the two
 * methods give the refunded case different codes. getStatus2 labels status alone and leaves
 * orderState untouched. getRebate reads order_rebate by position.
 */
package com.ixnetor.smyc.entity;

import java.util.List;

/**
 * 订单
 */

public class OrderData {
    /**
     * id : 3
     * order_no : 920000000000032
     * trade_no : ZFB310002/920000000000032
     * user_name :
     * company_name : 中国移动
     * payable_id : 998
     * payment_status : 1
     * payment_time : 0
     * express_status : 0
     * express_code : 1000
     * address :
     * city :
     * province :
     * area :
     * street :
     * mobile :
     * accept_name :
     * confirm_time : 0
     * complete_time : 0
     * status : 1
     * add_time : 0
     * express_no : 10086
     * order_goods : [{"order_id":0,"goods_id":2,"article_id":"53","spec_ids":"0","quantity":112,"sell_price":0.01,"market_price":3210000,"cashing_packet":100000,"group_id":0,"spec_text":"资费套餐#1000张","img_url":"","article_title":"联通"},{"order_id":0,"goods_id":3,"article_id":"54","spec_ids":"1_0","quantity":112,"sell_price":12,"market_price":2,"cashing_packet":100000,"group_id":0,"spec_text":"显存#灰显卡","img_url":"","article_title":"电信产品"}]
     * order_rebate : [{"rebate_name":"先锋单","rebate_amount":"30.0000","payable_amount":0.01},{"rebate_name":"商家会员","rebate_amount":"3.0000","payable_amount":3210000}]
     * rebateAmount : 0
     * comments : 0
     * is_evaluate : 1
     * nick_name :
     * goods_title : 电视 套餐 红显卡
     * img_url :
     * sell_price : 1000.00
     * quantity : 5
     * rebate_name :
     * payable_amount : 1000000.00
     * give_pension_total : 23
     * user_avatar : ?
     */

    public String id;
    public String order_no;
    public String trade_no;
    public String user_name;
    public String company_name;
    public int payable_id;
    public int payment_status;
    public String payment_time;
    public int express_status;
    public String express_code;
    public String express_titile;
    public double express_fee;
    public String address;
    public String city;
    public String province;
    public String area;
    public String street;
    public String mobile;
    public String accept_name;
    public String confirm_time;
    public String complete_time;
    public int status;
    public String add_time;
    public String start_time;
    public String end_time;
    public String express_no;
    public int comments;
    public int is_evaluate;
    public int datatype;
    public String nick_name;
    public String avatar;
    public String goods_title;
    public String article_title;
    public String img_url;
    public double sell_price;
    public int quantity;
    public String rebate_name;
    public double payable_amount;
    public float give_pension_total;
    public String user_avatar;
    public String rebateAmount;
    //1 代付款 2代发货 3待收货 4已完成
    public int orderState;
    public List<OrderGoods> order_goods;
    public List<OrderRebate> order_rebate;

    /**
     * With two rebates, key 1 returns the second one and key 2 returns null, as does a null list.
     * A negative key passes the size check, and List.get then throws IndexOutOfBoundsException.
     */
    public OrderRebate getRebate(int key) {
        if (order_rebate != null && key < order_rebate.size()) {
            return order_rebate.get(key);
        }
        return null;
    }

    /**
     * Branches are tried in order. payment_status 1 wins whatever the other fields hold. A paid
     * order (payment_status 2) matches by its (express_status, status) pair: (1,2) is 待发货, (2,2)
     * is 待收货 and (2,3) is 已完成. status 4 is checked only after those. For example, payment 2,
     * express 2 and status 3 returns 已完成 and sets orderState to 4.
     */
    public String getOrderStatus() {
        if (payment_status == 1) {
            orderState = 1;
            return "待付款";
        }
        if (payment_status == 2 && express_status == 1 && status == 2) {
            orderState = 2;
            return "待发货";
        }
        if (payment_status == 2 && express_status == 2 && status == 2) {
            orderState = 3;
            return "待收货";
        }
        if (payment_status == 2 && express_status == 2 && status == 3) {
            orderState = 4;
            return "已完成";
        }
        if (status == 4) {
            orderState = 5;
            return "已退款";
        }
        return "未知状态";
    }

    /**
     * 展示出来
     */
    public String getStatus(){
        // This method has no unpaid branch, so payment_status 1 yields 未知状态. The pair (2,2) is
        // labeled 已发货 here rather than 待收货, with the same orderState 3. payment_status 3 is
        // checked before status 4, so payment 3 with status 4 shows 退款中 and sets orderState to 5.
        if (payment_status == 2 && express_status == 1 && status == 2) {
            orderState = 2;
            return "待发货";
        }

        if (payment_status == 2 && express_status == 2 && status == 2) {
            orderState = 3;
            return "已发货";
        }

        if (payment_status == 2 && express_status == 2 && status == 3) {
            orderState = 4;
            return "已完成";
        }
        if(payment_status ==3){
            orderState = 5;
            return "退款中";
        }
        if (status == 4) {
            orderState = 6;
            return "已退款";
        }
        return "未知状态";

    }
    /**
     * Reads status alone: codes 1 through 5 get labels and any other value gives 未知状态. Unlike the
     * two methods above, it does not write orderState.
     */
    public String getStatus2() {
        switch (status){
            case 1:
                return "订单未确认";
            case 2:

                return "订单已生成";
            case 3:

                return "订单已完成";
            case 4:

                return "订单已取消";
            case 5:
                return "订单已作废";

        }
        return "未知状态";
    }

    /**
     * Amounts are kept as strings, such as "30.0000", so any arithmetic on them needs parsing
     * first.
     */
    public static class OrderRebate {
        /**
         * rebate_name : 先锋单
         * rebate_amount : 30.0000
         * payable_amount : 0.01
         */

        public String rebate_name;
        public String rebate_amount;
        public String payable_amount;
    }

    /**
     * One line item of the order. Unlike OrderRebate, its prices are typed as doubles.
     */
    public static class OrderGoods {
        /**
         * order_id : 0
         * goods_id : 2
         * article_id : 53
         * spec_ids : 0
         * quantity : 112
         * sell_price : 0.01
         * market_price : 3210000
         * cashing_packet : 100000
         * group_id : 0
         * spec_text : 资费套餐#1000张
         * img_url :
         * article_title : 联通
         * start_time : 0
         * end_time : 0
         */

        public int order_id;
        public int goods_id;
        public String article_id;
        public String spec_ids;
        public int quantity;
        public double sell_price;
        public double market_price;
        public double cashing_packet;
        public int group_id;
        public String spec_text;
        public String img_url;
        public String article_title;
        public String start_time;
        public String end_time;
    }
}
