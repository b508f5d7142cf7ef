package com.bellatix.fanlayout;

public final class R {
    private R() {
    }
    public static final class attr {
        private attr() {
        }

        public static final int auto_select = 0x7f040046;
        public static final int bearing_can_roll = 0x7f04005e;
        public static final int bearing_color = 0x7f04005f;
        public static final int bearing_gravity = 0x7f040060;
        public static final int bearing_layout = 0x7f040061;
        public static final int bearing_offset = 0x7f040062;
        public static final int bearing_on_bottom = 0x7f040063;
        public static final int bearing_radius = 0x7f040064;
        public static final int bearing_type = 0x7f040065;
        public static final int item_add_direction = 0x7f040256;
        public static final int item_angle_offset = 0x7f040257;
        public static final int item_direction_fixed = 0x7f040258;
        public static final int item_layout_mode = 0x7f040259;
        public static final int item_offset = 0x7f04025a;
    }
    public static final class drawable {
        private drawable() {
        }

        public static final int ic_weixin = 0x7f0801b7;
    }
    public static final class id {
        private id() {
        }

        public static final int average = 0x7f090079;
        public static final int bottom = 0x7f09008f;
        public static final int center = 0x7f0900c7;
        public static final int clockwise = 0x7f0900f7;
        public static final int color = 0x7f0900fa;
        public static final int counterclockwise = 0x7f090119;
        public static final int fixed = 0x7f0901c2;
        public static final int interlaced = 0x7f090250;
        public static final int left = 0x7f0902a3;
        public static final int left_bottom = 0x7f0902a5;
        public static final int left_top = 0x7f0902a6;
        public static final int right = 0x7f09039f;
        public static final int right_bottom = 0x7f0903a1;
        public static final int right_top = 0x7f0903a4;
        public static final int top = 0x7f090466;
        public static final int view = 0x7f0905d1;
    }
    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f110023;
    }
    public static final class styleable {
        private styleable() {
        }

        public static final int[] FanLayout = {0x7f040046, 0x7f04005e, 0x7f04005f, 0x7f040060, 0x7f040061, 0x7f040062, 0x7f040063, 0x7f040064, 0x7f040065, 0x7f040256, 0x7f040257, 0x7f040258, 0x7f040259, 0x7f04025a};
        public static final int FanLayout_auto_select = 0;
        public static final int FanLayout_bearing_can_roll = 1;
        public static final int FanLayout_bearing_color = 2;
        public static final int FanLayout_bearing_gravity = 3;
        public static final int FanLayout_bearing_layout = 4;

        public static final int FanLayout_bearing_offset = 5;
        public static final int FanLayout_bearing_on_bottom = 6;
        public static final int FanLayout_bearing_radius = 7;
        public static final int FanLayout_bearing_type = 8;
        public static final int FanLayout_item_add_direction = 9;
        public static final int FanLayout_item_angle_offset = 10;
        public static final int FanLayout_item_direction_fixed = 11;
        public static final int FanLayout_item_layout_mode = 12;
        public static final int FanLayout_item_offset = 13;
    }
}
