package com.tordalia.downloadsdk;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int black = 0x7f060037;
        public static final int purple_200 = 0x7f060336;
        public static final int purple_500 = 0x7f060337;
        public static final int purple_700 = 0x7f060338;
        public static final int teal_200 = 0x7f0603b7;
        public static final int teal_700 = 0x7f0603b8;
        public static final int white = 0x7f0603ed;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f1100a3;
    }
}
