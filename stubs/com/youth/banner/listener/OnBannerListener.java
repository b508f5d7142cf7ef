/*
 * Stand-in for the click listener of com.youth.banner 1.x, which no registry serves: only the members the app calls.
 */
package com.youth.banner.listener;

import com.youth.banner.Banner;

/** Told which page was tapped; banner.get(position) is that page's image. */
public interface OnBannerListener {
    void OnBannerClick(Banner banner, int position);
}
