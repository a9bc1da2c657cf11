package com.eltenor.dj;

public final class R {
    public static final class color {
        public static final int black = 0x7f010000;
        public static final int purple_200 = 0x7f010001;
        public static final int purple_500 = 0x7f010002;
        public static final int purple_700 = 0x7f010003;
        public static final int teal_200 = 0x7f010004;
        public static final int teal_700 = 0x7f010005;
        public static final int white = 0x7f010006;
    }
    public static final class drawable {
        public static final int ic_launcher_background = 0x7f020001;
        public static final int ic_launcher_foreground = 0x7f020002;
        public static final int elvovia_png_splash = 0x7f020003;
        public static final int splash_screen = 0x7f020004;
    }
    public static final class id {
        public static final int activity_main = 0x7f030000;
        public static final int rootLayout = 0x7f030001;
        public static final int elvovia_splash_img = 0x7f030002;
        public static final int web_view = 0x7f030003;
        public static final int zhijian_splash_layout = 0x7f030004;
    }
    public static final class layout {
        public static final int activity_main = 0x7f040000;
        public static final int elvovia_layout_splash = 0x7f040001;
    }
    public static final class mipmap {
        public static final int ic_launcher = 0x7f050000;
        public static final int ic_launcher_foreground = 0x7f050001;
        public static final int ic_launcher_round = 0x7f050002;
    }
    public static final class string {
        public static final int app_name = 0x7f060000;
    }
    public static final class xml {
        public static final int network_security_config = 0x7f070000;
    }
}
