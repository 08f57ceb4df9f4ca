package com.tallarex.android.huarongroad;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int red=0x7f050000;
        public static final int RLBottomgray=0x7f050001;
        public static final int ETBlack=0x7f050002;
        public static final int RLTop1gray=0x7f050003;
        public static final int RLTop2gray=0x7f050004;
        public static final int black=0x7f050005;
        public static final int white=0x7f050006;
    }
    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int bing=0x7f020001;
        public static final int caocao=0x7f020002;
        public static final int curstep=0x7f020003;
        public static final int dialogback=0x7f020004;
        public static final int ding=0x7f020005;
        public static final int frame=0x7f020006;
        public static final int guanyu=0x7f020007;
        public static final int guanyu_s=0x7f020008;
        public static final int huangzhong_h=0x7f020009;
        public static final int huangzhong_s=0x7f02000a;
        public static final int icon=0x7f02000b;
        public static final int machao_h=0x7f02000c;
        public static final int machao_s=0x7f02000d;
        public static final int nextstep=0x7f02000e;
        public static final int nextstepb=0x7f02000f;
        public static final int prestep=0x7f020010;
        public static final int prestepb=0x7f020011;
        public static final int score=0x7f020012;
        public static final int yong=0x7f020013;
        public static final int zhangfei_h=0x7f020014;
        public static final int zhangfei_s=0x7f020015;
        public static final int zhaoyun_h=0x7f020016;
        public static final int zhaoyun_s=0x7f020017;
        public static final int zu=0x7f020018;
    }
    public static final class id {
        public static final int widget0=0x7f070000;
        public static final int hint=0x7f070002;
        public static final int title=0x7f070001;
        public static final int text1=0x7f070003;
        public static final int nametext=0x7f070004;
        public static final int mailtext=0x7f070006;
        public static final int text2=0x7f070005;
        public static final int text3=0x7f070007;
        public static final int serialnumtext=0x7f070008;
        public static final int OK=0x7f070009;
        public static final int SoundCB=0x7f07000a;
        public static final int VibrateCB=0x7f07000b;
        public static final int OkBTN=0x7f07000c;
    }
    public static final class layout {
        public static final int dialoglayout=0x7f030000;
        public static final int main=0x7f030001;
    }
    public static final class raw {
        public static final int slide=0x7f040000;
        public static final int unlock=0x7f040001;
    }
    public static final class string {
        public static final int hello=0x7f060000;
        public static final int app_name=0x7f060001;
        public static final int cb_sound=0x7f060002;
        public static final int cb_vibrate=0x7f060003;
        public static final int btn_ok_text=0x7f060004;
        public static final int btn_cancel_text=0x7f060005;
        public static final int config_page_text=0x7f060006;
        public static final int help_page_text=0x7f060007;
        public static final int about_page_text=0x7f060008;
        public static final int quit_page_text=0x7f060009;
        public static final int restart_page_text=0x7f06000a;
        public static final int pass_dialog_title=0x7f06000b;
        public static final int restart_dialog_title=0x7f06000c;
        public static final int restart_dialog_text=0x7f06000d;
        public static final int about_dialog_title=0x7f06000e;
        public static final int about_dialog_text_trialuse=0x7f06000f;
        public static final int about_dialog_text_register=0x7f060010;
        public static final int quit_dialog_title=0x7f060011;
        public static final int quit_dialog_text=0x7f060012;
        public static final int help_dialog_title=0x7f060013;
        public static final int stage_1=0x7f060014;
        public static final int stage_2=0x7f060015;
        public static final int stage_3=0x7f060016;
        public static final int stage_4=0x7f060017;
        public static final int stage_5=0x7f060018;
        public static final int stage_6=0x7f060019;
        public static final int stage_7=0x7f06001a;
        public static final int stage_8=0x7f06001b;
        public static final int stage_9=0x7f06001c;
        public static final int stage_10=0x7f06001d;
        public static final int stage_11=0x7f06001e;
        public static final int stage_12=0x7f06001f;
        public static final int stage_13=0x7f060020;
        public static final int stage_14=0x7f060021;
        public static final int stage_15=0x7f060022;
        public static final int stage_16=0x7f060023;
        public static final int stage_17=0x7f060024;
        public static final int stage_18=0x7f060025;
        public static final int help_dialog_text=0x7f060026;
        public static final int used_time_text=0x7f060027;
        public static final int used_step_text=0x7f060028;
        public static final int eula_title=0x7f060029;
        public static final int eula_accept=0x7f06002a;
        public static final int eula_refuse=0x7f06002b;
        public static final int Eula_Content=0x7f06002c;
        public static final int title=0x7f06002d;
        public static final int register_hint=0x7f06002e;
        public static final int user_name=0x7f06002f;
        public static final int user_mail=0x7f060030;
        public static final int user_serialnum=0x7f060031;
        public static final int register_successful=0x7f060032;
        public static final int register_thanks=0x7f060033;
        public static final int str_ok=0x7f060034;
        public static final int str_cancel=0x7f060035;
        public static final int register_failed=0x7f060036;
        public static final int register_sorry=0x7f060037;
        public static final int str_dialog_title=0x7f060038;
        public static final int str_dialog_body=0x7f060039;
        public static final int str_email_error=0x7f06003a;
        public static final int str_email_sorry=0x7f06003b;
        public static final int str_username_error=0x7f06003c;
        public static final int str_username_sorry=0x7f06003d;
        public static final int str_serialnum_error=0x7f06003e;
        public static final int str_serialnum_sorry=0x7f06003f;
        public static final int UsedCount_title=0x7f060040;
        public static final int UsedCount_TrialUsed=0x7f060041;
        public static final int UsedCount_Register=0x7f060042;
        public static final int UsedCount_Content=0x7f060043;
        public static final int UsedCount_Content_1=0x7f060044;
    }
}
