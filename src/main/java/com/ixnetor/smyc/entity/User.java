/*
 * User profile plus a static session holder for the whole process. saveUser persists the id
 * through SPUtils, keeps the instance in the private static UserDao and notifies the registered
 * callback and listener. The static getters read that stored instance back. clear empties it,
 * clears the persisted id and sign, and tells the callback null. The nested Company record
 * supplies the verification values behind getVerifyStatus and getVerifyGroup.
 */
package com.ixnetor.smyc.entity;

import com.ixnetor.smyc.utils.SPUtils;
import com.ixnetor.smyc.utils.TextUtils;

/**
 * 个人信息
 */
public class User {

    /**
     * status : 1 1状态正常 0冻结 -1删除
     * info : 用户信息正常
     * id : 834
     * user_name :
     * nick_name :
     * avatar :
     * mobile :
     * point : 24
     * amount : 0.0000
     * reserve : 0.0000
     * sign_name :
     * oauth_name : mobile
     * union_id :
     * login_sign :
     */

    public int card; // 平台vip级别 // 6虚拟号代理商
    public int group_id; //城市合伙人级别 1驳回，2审核中，3通过
    public int status;

    public String user_name;
    public String sex;
    public String address;
    public String real_name;
    public String id;
    public String user_id;
    public String nick_name;
    public String avatar;
    public String mobile;
    public String point;
    public double amount;
    public double reserve;
    public String sign_name;
    public String oauth_name;
    public String union_id;
    public String login_sign;
    public String area;
    public String birthday;
    public String company_id;
    public String identity_card; // 身份证号码
    public String open_id;

    public String province;
    public String city;
    public String user_code;

    public String getSex() {
        if (TextUtils.isEmpty(sex)) return "未设置";
        return sex;
    }

    public String getNickName() {
        if (TextUtils.isEmpty(nick_name)) return "无昵称";
        return nick_name;
    }

    public double lng;
    public double lat;
    public Company company; // 公司实名

    /**
     * Delegates to the static saveUser, so this instance becomes the stored session user.
     */
    public void saveUser() {
        saveUser(this);
    }

    /**
     * Order matters: the id is persisted first, then the stored user is replaced, then the
     * callback fires if one is set. The listener fires only when isBindPhone is true. For example,
     * with id "0" the callback is notified but the listener is not. A null user throws at user.id
     * before anything is stored.
     */
    public static void saveUser(User user) {
        SPUtils.saveUserId(user.id);
        dao.user = user;
        if (dao.callback != null) {
            dao.callback.onUser(user);
        }
        if (listener != null && user.isBindPhone()) {
            listener.onUser(user);
        }
    }

    /**
     * Shop and verification details. getVerifyStatus reads its status field and getVerifyGroup
     * reads its upgrade_group_id.
     */
    public static class Company {

        public String name; // 店铺名称
        public String contact; // '联系人',
        public String mobile; // '联系号码',
        public String idcard; // '身份证号',
        public String address; // '门牌号',
        public String province;
        public String city;
        public String area;
        public String idcard_a; // '身份证正面',
        public String idcard_b; // '身份证反面',
        public String license; // '营业执照',
        public String img_url; // '店铺封面',
        public String logo_url; // '店铺LOGO',
        public String content; // '店铺描述',
        public String street; // 街道
        public int status; // '-1、删除，0、资料已保存，1、待审核，2、审核通过，3、驳回',
        public String shop_name;//转正-shopid
        public int group_id;// '城市合伙人等级，1、非城市合伙人，2、试用，3、正式',
        public int upgrade_status;//升级审核状态 转正 升级用户组ID

        public int user_id; // ,'会员ID',
        public int upgrade_group_id;//升级用户组ID
        public String user_name;
    }

    /**
     * Depends only on the user's own identity_card, not on the Company idcard.
     */
    public boolean isNameVerify() {
        return !TextUtils.isEmpty(identity_card);
    }

    /**
     * True only when id parses as a long above zero. For example, "834" gives true, while "0"
     * gives false. null, empty or non-numeric ids throw inside the try and give false.
     */
    public boolean isBindPhone() {
        try {
            return Long.parseLong(id) > 0;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 实名状态
     */
    public int getVerifyStatus() {
        // Returns -1 when there is no company. The Company.status comment also lists -1 as a
        // value, so -1 alone does not say which case applies.
        if (company != null) return company.status;
        return -1;
    }

    /**
     * 试用转正
     */
    public int getVerifyGroup() {
        // Returns the upgrade group, not Company.group_id, and -1 when company is null.
        if (company != null) return company.upgrade_group_id;
        return -1;
    }

    /**
     * Single static holder behind every static accessor, so the stored user, sig and callback are
     * shared by all callers in the process.
     */
    private static final UserDao dao = new UserDao();
    // 合伙人等级回调 商家回调
    private static OnGetUserListener listener;

    /**
     * Holds the session user, the sig string and the one OnUserCallback. saveUser and clear notify
     * the callback.
     */
    private static class UserDao {
        private User user;
        private String userSig;
        private OnUserCallback callback;
    }

    public interface OnUserCallback {
        void onUser(User user);
    }

    public interface OnGetUserListener {
        void onUser(User user);
    }

    /**
     * Only one callback is kept: a later call replaces it, and null stops notifications.
     */
    public static void setCallback(OnUserCallback callback) {
        dao.callback = callback;
    }

    /**
     * Only one listener is kept. saveUser calls it only for users whose isBindPhone is true, and
     * clear never calls it.
     */
    public static void setUserListener(OnGetUserListener listener2) {
        listener = listener2;
    }

    public static void setUserSig(String sig) {
        dao.userSig = sig;
    }

    public static String getUserSig() {
        return dao.userSig;
    }

    public static User getUser() {
        return dao.user;
    }

    /**
     * Returns null when no user is stored, whereas getId2 returns "0".
     */
    public static String getId() {
        return dao.user != null ? dao.user.id : null;
    }

    public static String getId2() {
        return dao.user != null ? dao.user.id : "0";
    }

    public static String getName() {
        return dao.user != null ? dao.user.user_name : null;
    }

    public static String getSign() {
        return dao.user != null ? dao.user.login_sign : null;
    }

    /**
     * Replaces the stored user without persisting the id or notifying the callback or listener,
     * unlike saveUser.
     */
    public static void update(User u) {
        dao.user = u;
    }

    /**
     * Based only on the in-memory user, so it is false until saveUser or update stores a non-null
     * user.
     */
    public static boolean isLogin() {
        return dao.user != null;
    }

    /**
     * Clears the in-memory user and sig and the persisted id and login sign, then tells the
     * callback null. The listener is not called.
     */
    public static void clear() {
        dao.user = null;
        dao.userSig = null;
        SPUtils.saveUserId(null);
        SPUtils.saveLoginSign(null);
        if (dao.callback != null) {
            dao.callback.onUser(null);
        }
    }
}
