/*
 * Declares paged work and goods searches, each taking hasCosumption and showProgress booleans
 * besides the search text.
 */
package com.ixnetor.smyc.mvp.presenter;

/**
 * desc: 搜索
 * <p>
 */

public interface ISearchPresenter {

    void getWorkPageSearch(String userId, String search, int page, int pageSize, boolean hasCosumption, boolean showProgress);

    void getGoodsPageSearch(String userId, String searchText, int page, int pageSize, boolean hasCosumption, boolean showProgress);
}
