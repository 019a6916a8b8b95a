package com.zenvevio.lib.zml;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f1100a3;

        private string() {
        }
    }

    public static final class layout {
        public static final int fragment_zml_browse = 0x7f0c01bb;

        private layout() {
        }
    }

    public static final class id {
        public static final int fl_web_zml = 0x7f09033c;
        public static final int loadingView = 0x7f090685;
        public static final int next = 0x7f090701;
        public static final int pre = 0x7f090798;
        public static final int web_zml = 0x7f090f4a;

        private id() {
        }
    }

    public static final class drawable {
        public static final int icon_next = 0x7f0803bd;
        public static final int icon_pre = 0x7f0803d9;
        public static final int progress_bar_states = 0x7f08053a;

        private drawable() {
        }
    }
}
