package com.netease.unisdk.libunisdkcamera;

public final class R {
    public static final class attr {
        public static int uscamButtonBarButtonStyle = 0x7f010005;
        public static int uscamButtonBarStyle = 0x7f010004;
    }
    public static final class color {
        public static int uscam_black_overlay = 0x7f08000a;
    }
    public static final class string {
        public static int uscam_app_name = 0x7f050010;
        public static int uscam_shutter_text = 0x7f050011;
    }
    public static final class drawable {
        public static int ic_launcher = 0x7f020006;
    }
    public static final class id {
        public static int uscam_camera_view = 0x7f0c0003;
        public static int uscam_camera_view_layout = 0x7f0c0004;
        public static int uscam_shutter = 0x7f0c0005;
    }
    public static final class layout {
        public static int activity_uscam = 0x7f030001;
    }
    public static final class styleable {
        /** Attributes that can be used with a USCamTheme.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #USCamTheme_uscamButtonBarButtonStyle com.netease.unisdk.libunisdkcamera:uscamButtonBarButtonStyle}</code></td><td></td></tr>
           <tr><td><code>{@link #USCamTheme_uscamButtonBarStyle com.netease.unisdk.libunisdkcamera:uscamButtonBarStyle}</code></td><td></td></tr>
           </table>
           @see #USCamTheme_uscamButtonBarButtonStyle
           @see #USCamTheme_uscamButtonBarStyle
         */
        public static int[] USCamTheme = com.netease.mother.R.styleable.USCamTheme;
        /**
          <p>This symbol is the offset where the {@link com.netease.unisdk.libunisdkcamera.R.attr#uscamButtonBarButtonStyle}
          attribute's value can be found in the {@link #USCamTheme} array.
          @attr name com.netease.unisdk.libunisdkcamera:uscamButtonBarButtonStyle
        */
        public static int USCamTheme_uscamButtonBarButtonStyle = 1;
        /**
          <p>This symbol is the offset where the {@link com.netease.unisdk.libunisdkcamera.R.attr#uscamButtonBarStyle}
          attribute's value can be found in the {@link #USCamTheme} array.
          @attr name com.netease.unisdk.libunisdkcamera:uscamButtonBarStyle
        */
        public static int USCamTheme_uscamButtonBarStyle = 0;
    }
    public static final class style {
        public static int USCamButtonBar = 0x7f060017;
        public static int USCamButtonBarButton = 0x7f060018;
    }
}
