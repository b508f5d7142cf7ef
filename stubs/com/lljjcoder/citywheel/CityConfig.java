/*
 * Stand-in for the citypicker library's settings (com.lljjcoder), which no registry serves: only the members the app calls.
 */
package com.lljjcoder.citywheel;

public class CityConfig {
    String title;
    String confirmText;
    String cancelText;
    int titleTextSize;
    int confirmTextSize;
    int cancelTextSize;
    boolean showBackground;
    WheelType wheelType = WheelType.PRO_CITY_DIS;

    public String getTitle() {
        return title;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public int getTitleTextSize() {
        return titleTextSize;
    }

    public int getConfirmTextSize() {
        return confirmTextSize;
    }

    public int getCancelTextSize() {
        return cancelTextSize;
    }

    public boolean isShowBackground() {
        return showBackground;
    }

    public WheelType getWheelType() {
        return wheelType;
    }

    /** The levels shown: province; province and city; province, city and district. */
    public enum WheelType {
        PRO, PRO_CITY, PRO_CITY_DIS
    }

    public static class Builder {
        private final CityConfig mConfig = new CityConfig();

        public Builder title(String title) {
            mConfig.title = title;
            return this;
        }

        public Builder confirmText(String text) {
            mConfig.confirmText = text;
            return this;
        }

        public Builder cancelText(String text) {
            mConfig.cancelText = text;
            return this;
        }

        public Builder titleTextSize(int sp) {
            mConfig.titleTextSize = sp;
            return this;
        }

        public Builder confirmTextSize(int sp) {
            mConfig.confirmTextSize = sp;
            return this;
        }

        public Builder cancelTextSize(int sp) {
            mConfig.cancelTextSize = sp;
            return this;
        }

        public Builder showBackground(boolean show) {
            mConfig.showBackground = show;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            // the stand-in's wheels always show three rows
            return this;
        }

        public Builder setCityWheelType(WheelType type) {
            mConfig.wheelType = type;
            return this;
        }

        public CityConfig build() {
            return mConfig;
        }
    }
}
