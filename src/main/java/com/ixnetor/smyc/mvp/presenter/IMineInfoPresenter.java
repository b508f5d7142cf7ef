package com.ixnetor.smyc.mvp.presenter;

public interface IMineInfoPresenter {

    /**
     * Takes no userId, unlike IMinePresenter.getUserInfo and the other methods here.
     */
    void getUserInfo();

    /**
     * 上传头像
     *
     * @param userId    用户id
     * @param imagePath 图片存放路径
     */
    void uploadHeadImage(String userId, String imagePath);

    /**
     * 修改用户字段（昵称性别等）
     *
     * @param userId     用户id
     * @param fieldName  字段名称
     * @param fieldValue 字段值
     */
    void updateUserField(String userId, String fieldName, String fieldValue);
}
