package com.selnoVio.GCOffers;

public final class R {
    public static final class string {
        public static final int txt_logout_content1=0x7f0b0096;
        public static final int txt_logout_content2=0x7f0b0097;
        public static final int txt_logout_title1=0x7f0b0098;
        public static final int txt_logout_title2=0x7f0b0099;
    }
    public static final class id {
        public static final int img_appIcon=0x7f070098;
        public static final int tv_desc=0x7f0701b4;
        public static final int tv_left_btn=0x7f0701b6;
        public static final int tv_right_btn=0x7f0701bc;
        public static final int tv_tittle=0x7f0701c1;
    }
    public static final class layout {
        public static final int dialog_vigame_update=0x7f090028;
    }
}
