package com.norrotia.base;

public final class R {
    private R() {}

    public static final class mipmap {
        private mipmap() {}

        public static final int def_pic_failed = 2131623993;
        public static final int def_pic_loading = 2131623994;
    }

    public static final class layout {
        private layout() {}

        public static final int ukbase_toast_view = 2131493820;
    }

    public static final class id {
        private id() {}
        public static final int tv = 2131299233;
    }
}
