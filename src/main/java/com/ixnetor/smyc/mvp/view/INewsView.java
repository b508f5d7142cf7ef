/*
 * Single callback delivering a list of News items.
 */
package com.ixnetor.smyc.mvp.view;

import com.ixnetor.smyc.entity.News;

import java.util.List;

public interface INewsView extends IView {
    void onNewsData(List<News> newsList);
}
