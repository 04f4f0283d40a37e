package com.github.mikephil.charting;

public final class R {

    public static final class drawable {
        public static final int ic_launcher = 2130838547;
    }

    public static final class string {
        public static final int app_name = 2131230723;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296260;
        public static final int AppTheme = 2131296261;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165189;

        public static final int activity_vertical_margin = 2131165190;
    }

    public static final class color {
        public static final int colorful_1 = 2131099674;

        public static final int colorful_2 = 2131099675;

        public static final int colorful_3 = 2131099676;

        public static final int colorful_4 = 2131099677;

        public static final int colorful_5 = 2131099678;

        public static final int fresh_1 = 2131099659;

        public static final int fresh_2 = 2131099660;

        public static final int fresh_3 = 2131099661;

        public static final int fresh_4 = 2131099662;

        public static final int fresh_5 = 2131099663;

        public static final int greens_1 = 2131099679;

        public static final int greens_2 = 2131099680;

        public static final int greens_3 = 2131099681;

        public static final int greens_4 = 2131099682;

        public static final int greens_5 = 2131099683;

        public static final int joyful_1 = 2131099684;

        public static final int joyful_2 = 2131099685;

        public static final int joyful_3 = 2131099686;

        public static final int joyful_4 = 2131099687;

        public static final int joyful_5 = 2131099688;

        public static final int liberty_1 = 2131099669;

        public static final int liberty_2 = 2131099670;

        public static final int liberty_3 = 2131099671;

        public static final int liberty_4 = 2131099672;

        public static final int liberty_5 = 2131099673;

        public static final int mono_1 = 2131099664;

        public static final int mono_2 = 2131099665;

        public static final int mono_3 = 2131099666;

        public static final int mono_4 = 2131099667;

        public static final int mono_5 = 2131099668;

        public static final int pastel_1 = 2131099689;

        public static final int pastel_2 = 2131099690;

        public static final int pastel_3 = 2131099691;

        public static final int pastel_4 = 2131099692;

        public static final int pastel_5 = 2131099693;

        public static final int vordiplom_1 = 2131099694;

        public static final int vordiplom_2 = 2131099695;

        public static final int vordiplom_3 = 2131099696;

        public static final int vordiplom_4 = 2131099697;

        public static final int vordiplom_5 = 2131099698;
    }
}
