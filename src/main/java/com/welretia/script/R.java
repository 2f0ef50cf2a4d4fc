package com.welretia.script;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int border_bg=0x7f020000;
        public static final int bottom_bg=0x7f020001;
        public static final int corners_bg=0x7f020002;
        public static final int ic_launcher=0x7f020003;
        public static final int jpush_ic_richpush_actionbar_back=0x7f020004;
        public static final int jpush_ic_richpush_actionbar_divider=0x7f020005;
        public static final int jpush_notification_icon=0x7f020006;
        public static final int richpush_btn_selector=0x7f020007;
        public static final int richpush_progressbar=0x7f020008;
        public static final int spread_logo=0x7f020009;
        public static final int stripes=0x7f02000a;
        public static final int tiledstripes=0x7f02000b;
        public static final int top_bg=0x7f02000c;
    }
    public static final class id {
        public static final int action_settings=0x7f08002f;
        public static final int actionbarLayoutId=0x7f08000a;
        public static final int apptuttispreadlayout=0x7f080000;
        public static final int bt_alias=0x7f080021;
        public static final int bt_tag=0x7f08001f;
        public static final int bu_setTime=0x7f080025;
        public static final int cb_friday=0x7f08002a;
        public static final int cb_monday=0x7f080026;
        public static final int cb_saturday=0x7f08002b;
        public static final int cb_sunday=0x7f08002c;
        public static final int cb_thursday=0x7f080029;
        public static final int cb_tuesday=0x7f080027;
        public static final int cb_wednesday=0x7f080028;
        public static final int end_time=0x7f08002e;
        public static final int et_alias=0x7f080020;
        public static final int et_tag=0x7f08001e;
        public static final int fullWebView=0x7f080010;
        public static final int getRegistrationId=0x7f08001a;
        public static final int icon=0x7f080001;
        public static final int imgRichpushBtnBack=0x7f08000c;
        public static final int imgView=0x7f08000d;
        public static final int init=0x7f080017;
        public static final int layout_root=0x7f08001d;
        public static final int m_icon=0x7f080005;
        public static final int m_text=0x7f080007;
        public static final int m_title=0x7f080006;
        public static final int msg_rec=0x7f08001b;
        public static final int popLayoutId=0x7f080008;
        public static final int pushPrograssBar=0x7f08000f;
        public static final int resumePush=0x7f080019;
        public static final int rlRichpushTitleBar=0x7f08000b;
        public static final int setStyle0=0x7f080022;
        public static final int setStyle1=0x7f080023;
        public static final int setStyle2=0x7f080024;
        public static final int setting=0x7f08001c;
        public static final int start_time=0x7f08002d;
        public static final int stopPush=0x7f080018;
        public static final int text=0x7f080003;
        public static final int time=0x7f080004;
        public static final int title=0x7f080002;
        public static final int tvRichpushTitle=0x7f08000e;
        public static final int tv_appkey=0x7f080012;
        public static final int tv_device_id=0x7f080015;
        public static final int tv_imei=0x7f080014;
        public static final int tv_package=0x7f080013;
        public static final int tv_regId=0x7f080011;
        public static final int tv_version=0x7f080016;
        public static final int wvPopwin=0x7f080009;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int welretia_spread_layout=0x7f030001;
        public static final int customer_notitfication_layout=0x7f030002;
        public static final int customer_notitfication_layout_one=0x7f030003;
        public static final int jpush_popwin_layout=0x7f030004;
        public static final int jpush_webview_layout=0x7f030005;
        public static final int main=0x7f030006;
        public static final int push_set_dialog=0x7f030007;
        public static final int set_push_time=0x7f030008;
    }
    public static final class menu {
        public static final int main=0x7f070000;
    }
    public static final class string {
        public static final int MainActivity=0x7f05000b;
        public static final int action_settings=0x7f05000d;
        public static final int alias_hint=0x7f050002;
        public static final int app_name=0x7f050000;
        public static final int error_alias_empty=0x7f050005;
        public static final int error_network=0x7f050008;
        public static final int error_style_empty=0x7f050004;
        public static final int error_tag_empty=0x7f050006;
        public static final int error_tag_gs_empty=0x7f050007;
        public static final int hello_world=0x7f05000c;
        public static final int logining=0x7f050009;
        public static final int setting_su=0x7f05000a;
        public static final int style_hint=0x7f050003;
        public static final int tag_hint=0x7f050001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f040001;
        public static final int AppTheme=0x7f040002;
        public static final int MyDialogStyle=0x7f040000;
        public static final int push_alias=0x7f040004;
        public static final int push_style=0x7f040003;
        public static final int push_tag=0x7f040005;
    }
}
