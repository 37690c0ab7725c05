/*
 * Mirrors Android R resource ids into public static int fields, grouped by resource type, so other
 * code can refer to them through Resources2 instead of R. Each nested holder copies its values
 * from R when that holder class is first initialised. Each holder also has a private constructor,
 * so it is used only through its static fields. None of the fields are final, so assigning one
 * changes what later readers of Resources2 see, while R itself keeps its ids.
 */
package com.smaato.sdk.ub;

public final class Resources2 {

    /**
     * A private constructor keeps the outer holder from being instantiated.
     */
    private Resources2() {
    }

    /**
     * Color resource ids; to get the actual colour value, resolve them through Resources or
     * ContextCompat.
     */
    public static final class color {

        private color() {
        }

        /**
         * Each field holds the id copied from R.color when this class initialises, not the colour
         * value.
         */
        public static int smaato_sdk_core_countdown_bg = R.color.smaato_sdk_core_countdown_bg;
        public static int smaato_sdk_core_progressbar_bg = R.color.smaato_sdk_core_progressbar_bg;
        public static int smaato_sdk_core_ui_ctrl_almost_white = R.color.smaato_sdk_core_ui_ctrl_almost_white;
        public static int smaato_sdk_core_ui_ctrl_black = R.color.smaato_sdk_core_ui_ctrl_black;
        public static int smaato_sdk_core_ui_ctrl_grey = R.color.smaato_sdk_core_ui_ctrl_grey;
        public static int smaato_sdk_core_ui_semitransparent = R.color.smaato_sdk_core_ui_semitransparent;
    }

    /**
     * Dimension resource ids; resolve them with Resources.getDimension or getDimensionPixelSize to
     * get a size.
     */
    public static final class dimen {

        private dimen() {
        }

        public static int smaato_sdk_core_activity_countdown_text_size = R.dimen.smaato_sdk_core_activity_countdown_text_size;
        public static int smaato_sdk_core_activity_countdown_width_height = R.dimen.smaato_sdk_core_activity_countdown_width_height;
        public static int smaato_sdk_core_activity_margin = R.dimen.smaato_sdk_core_activity_margin;
        public static int smaato_sdk_core_activity_video_progress_bar_height = R.dimen.smaato_sdk_core_activity_video_progress_bar_height;
    }

    /**
     * Drawable resource ids, including enabled and disabled variants of the browser navigation
     * icons and the selectors that reference them.
     */
    public static final class drawable {

        private drawable() {
        }

        public static int smaato_sdk_core_back = R.drawable.smaato_sdk_core_back;
        public static int smaato_sdk_core_back_disabled = R.drawable.smaato_sdk_core_back_disabled;
        public static int smaato_sdk_core_background = R.drawable.smaato_sdk_core_background;
        public static int smaato_sdk_core_browser_bottom_button_layout_bg = R.drawable.smaato_sdk_core_browser_bottom_button_layout_bg;
        public static int smaato_sdk_core_browser_progress_bar = R.drawable.smaato_sdk_core_browser_progress_bar;
        public static int smaato_sdk_core_browser_top_button_layout_bg = R.drawable.smaato_sdk_core_browser_top_button_layout_bg;
        public static int smaato_sdk_core_circle_close = R.drawable.smaato_sdk_core_circle_close;
        public static int smaato_sdk_core_close = R.drawable.smaato_sdk_core_close;
        public static int smaato_sdk_core_count_down_bg = R.drawable.smaato_sdk_core_count_down_bg;
        public static int smaato_sdk_core_forward = R.drawable.smaato_sdk_core_forward;
        public static int smaato_sdk_core_forward_disabled = R.drawable.smaato_sdk_core_forward_disabled;
        public static int smaato_sdk_core_ic_browser_background_selector = R.drawable.smaato_sdk_core_ic_browser_background_selector;
        public static int smaato_sdk_core_ic_browser_backward_selector = R.drawable.smaato_sdk_core_ic_browser_backward_selector;
        public static int smaato_sdk_core_ic_browser_forward_selector = R.drawable.smaato_sdk_core_ic_browser_forward_selector;
        public static int smaato_sdk_core_ic_browser_secure_connection = R.drawable.smaato_sdk_core_ic_browser_secure_connection;
        public static int smaato_sdk_core_lock = R.drawable.smaato_sdk_core_lock;
        public static int smaato_sdk_core_open_in_browser = R.drawable.smaato_sdk_core_open_in_browser;
        public static int smaato_sdk_core_progress_bar = R.drawable.smaato_sdk_core_progress_bar;
        public static int smaato_sdk_core_refresh = R.drawable.smaato_sdk_core_refresh;
        public static int smaato_sdk_core_video_progress_bar = R.drawable.smaato_sdk_core_video_progress_bar;
        public static int smaato_sdk_core_watermark = R.drawable.smaato_sdk_core_watermark;
    }

    /**
     * View ids copied from R.id, to be passed to findViewById; the holder is named ViewIds, while
     * the other holders use the R type name.
     */
    public static final class ViewIds {

        private ViewIds() {
        }

        public static int btnBackward = R.id.btnBackward;
        public static int btnClose = R.id.btnClose;
        public static int btnForward = R.id.btnForward;
        public static int btnLayoutBottom = R.id.btnLayoutBottom;
        public static int btnLayoutTop = R.id.btnLayoutTop;
        public static int btnOpenExternal = R.id.btnOpenExternal;
        public static int btnRefresh = R.id.btnRefresh;
        public static int progressBar = R.id.progressBar;
        public static int smaato_sdk_core_progress_view_id = R.id.smaato_sdk_core_progress_view_id;
        public static int tvHostname = R.id.tvHostname;
        public static int webView = R.id.webView;
    }

    /**
     * Integer resource ids only.
     */
    public static final class integer {

        private integer() {
        }

        /**
         * This is the id of the integer resource, not the value itself; read the value with
         * Resources.getInteger.
         */
        public static int smaato_sdk_unified_bidding_devicetype = R.integer.smaato_sdk_unified_bidding_devicetype;
    }

    /**
     * Layout resource ids, to be passed to setContentView or a LayoutInflater.
     */
    public static final class layout {

        private layout() {
        }

        public static int smaato_sdk_core_activity_internal_browser = R.layout.smaato_sdk_core_activity_internal_browser;
    }

    /**
     * String resource ids; resolve them with getString, for example to set content descriptions on
     * the browser buttons.
     */
    public static final class string {

        private string() {
        }

        public static int smaato_sdk_core_browser_hostname_content_description = R.string.smaato_sdk_core_browser_hostname_content_description;
        public static int smaato_sdk_core_btn_browser_backward_content_description = R.string.smaato_sdk_core_btn_browser_backward_content_description;
        public static int smaato_sdk_core_btn_browser_close_content_description = R.string.smaato_sdk_core_btn_browser_close_content_description;
        public static int smaato_sdk_core_btn_browser_forward_content_description = R.string.smaato_sdk_core_btn_browser_forward_content_description;
        public static int smaato_sdk_core_btn_browser_open_content_description = R.string.smaato_sdk_core_btn_browser_open_content_description;
        public static int smaato_sdk_core_btn_browser_refresh_content_description = R.string.smaato_sdk_core_btn_browser_refresh_content_description;
        /**
         * This is a string resource id even though its name mentions a dimension.
         */
        public static int smaato_sdk_core_fullscreen_dimension = R.string.smaato_sdk_core_fullscreen_dimension;
        public static int smaato_sdk_core_no_external_browser_found = R.string.smaato_sdk_core_no_external_browser_found;
    }

    /**
     * Style resource ids, usable as the style argument when building views such as progress bars.
     */
    public static final class style {

        private style() {
        }

        public static int smaato_sdk_core_VideoProgressBar = R.style.smaato_sdk_core_VideoProgressBar;
        public static int smaato_sdk_core_browserProgressBar = R.style.smaato_sdk_core_browserProgressBar;
    }
}
