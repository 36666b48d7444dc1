package com.haarman.supertooltips;

public final class R {
    public static final class color {
        public static final int holo_blue = 0x7f080018;
        public static final int holo_green = 0x7f08001a;
        public static final int holo_orange = 0x7f08001b;
        public static final int holo_purple = 0x7f080019;
        public static final int holo_red = 0x7f08001c;
        public static final int white = 0x7f080017;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f0b0005;
        public static final int bg_tooltip_padding_bottom = 0x7f0b0003;
        public static final int bg_tooltip_padding_left = 0x7f0b0001;
        public static final int bg_tooltip_padding_right = 0x7f0b0002;
        public static final int bg_tooltip_padding_top = 0x7f0b0000;
        public static final int bg_tooltip_pointer_padding_bottom = 0x7f0b0004;
    }

    public static final class drawable {
        public static final int ic_launcher = 0x7f02002d;
        public static final int quickcontact_drop_shadow = 0x7f02012e;
        public static final int tooltip_arrow_down = 0x7f020135;
        public static final int tooltip_arrow_up = 0x7f020136;
        public static final int tooltip_bottom_frame = 0x7f020137;
        public static final int tooltip_top_frame = 0x7f020138;
    }

    public static final class id {
        public static final int action_settings = 0x7f090064;
        public static final int tooltip_bottomframe = 0x7f090062;
        public static final int tooltip_contentholder = 0x7f09005f;
        public static final int tooltip_contenttv = 0x7f090060;
        public static final int tooltip_pointer_down = 0x7f090063;
        public static final int tooltip_pointer_up = 0x7f09005e;
        public static final int tooltip_shadow = 0x7f090061;
        public static final int tooltip_topframe = 0x7f09005d;
    }

    public static final class layout {
        public static final int tooltip = 0x7f030010;
    }

    public static final class menu {
        public static final int main = 0x7f0e0000;
    }

    public static final class string {
        public static final int action_settings = 0x7f070024;
        public static final int app_name = 0x7f070023;
        public static final int hello_world = 0x7f070025;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f060005;
        public static final int AppTheme = 0x7f060006;
    }
}
