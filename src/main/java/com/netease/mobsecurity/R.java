package com.netease.mobsecurity;

public final class R {
    private R() {}

    public static final class string {
        public static final int app_name = 0x7f05000a;

        private string() {}
    }

    public static final class id {
        public static final int end = 0x7f0c0067;
        public static final int icon = 0x7f0c006e;
        public static final int none = 0x7f0c0205;
        public static final int normal = 0x7f0c0206;
        public static final int title = 0x7f0c021f;

        private id() {}
    }

    public static final class color {
        public static final int primary_text_default_material_dark = 0x7f0800a5;
        public static final int ripple_material_light = 0x7f0800e4;
        public static final int secondary_text_default_material_dark = 0x7f0800a6;
        public static final int secondary_text_default_material_light = 0x7f0800e5;

        private color() {}
    }
}
