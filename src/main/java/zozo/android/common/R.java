package zozo.android.common;

public final class R {
    public static final class attr {
        public static final int addOrientation = 0x7f010024;
        public static final int aspectRatio = 0x7f010023;
        public static final int back_src = 0x7f010021;
        public static final int front_src = 0x7f010020;
        public static final int iconOnly = 0x7f010029;
        public static final int ignoreViewHeight = 0x7f010027;
        public static final int model = 0x7f010028;
        public static final int numOfRows = 0x7f010022;
        public static final int padding_coloumns = 0x7f010025;
        public static final int padding_rows = 0x7f010026;
    }

    public static final class color {
        public static final int holo_blue = 0x7f080018;
        public static final int holo_green = 0x7f08001a;
        public static final int holo_orange = 0x7f08001b;
        public static final int holo_purple = 0x7f080019;
        public static final int holo_red = 0x7f08001c;
        public static final int white = 0x7f080017;
        public static final int tooltipcolor = 0x7f08001d;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f0b0005;
        public static final int bg_tooltip_padding_bottom = 0x7f0b0003;
        public static final int bg_tooltip_padding_left = 0x7f0b0001;
        public static final int bg_tooltip_padding_right = 0x7f0b0002;
        public static final int bg_tooltip_padding_top = 0x7f0b0000;
        public static final int bg_tooltip_pointer_padding_bottom = 0x7f0b0004;
    }

    public static final class drawable {
        public static final int app_icon_fastcount = 0x7f020000;
        public static final int app_icon_four_pics = 0x7f020001;
        public static final int app_icon_hiddenpic = 0x7f020002;
        public static final int app_icon_logos = 0x7f020003;
        public static final int app_icon_memory_game = 0x7f020004;
        public static final int app_icon_wordguess = 0x7f020005;
        public static final int backad = 0x7f020006;
        public static final int card_bg_r4 = 0x7f02000b;
        public static final int ic_launcher = 0x7f02002d;
        public static final int letter_a_2a_style1_gray = 0x7f020035;
        public static final int letter_a_2a_style1_green = 0x7f020036;
        public static final int letter_a_2a_style1_yellow = 0x7f020037;
        public static final int letter_a_2a_style3 = 0x7f020038;
        public static final int letter_a_2a_style3_2d = 0x7f020039;
        public static final int letter_a_2e_style1_gray = 0x7f02003a;
        public static final int letter_a_2e_style1_green = 0x7f02003b;
        public static final int letter_a_2e_style1_yellow = 0x7f02003c;
        public static final int letter_a_2e_style3 = 0x7f02003d;
        public static final int letter_a_2e_style3_2d = 0x7f02003e;
        public static final int letter_a_a_style1_gray = 0x7f02003f;
        public static final int letter_a_a_style1_green = 0x7f020040;
        public static final int letter_a_a_style1_yellow = 0x7f020041;
        public static final int letter_a_a_style3 = 0x7f020042;
        public static final int letter_a_a_style3_2d = 0x7f020043;
        public static final int letter_a_aa_style3_2d = 0x7f020044;
        public static final int letter_a_eng = 0x7f020045;
        public static final int letter_a_hamza_style1_gray = 0x7f020046;
        public static final int letter_a_hamza_style1_green = 0x7f020047;
        public static final int letter_a_hamza_style1_yellow = 0x7f020048;
        public static final int letter_a_hamza_style3 = 0x7f020049;
        public static final int letter_a_hamza_style3_2d = 0x7f02004a;
        public static final int letter_a_maksora_style1_gray = 0x7f02004b;
        public static final int letter_a_maksora_style1_green = 0x7f02004c;
        public static final int letter_a_maksora_style1_yellow = 0x7f02004d;
        public static final int letter_a_maksora_style3 = 0x7f02004e;
        public static final int letter_a_maksora_style3_2d = 0x7f02004f;
        public static final int letter_b_eng = 0x7f020051;
        public static final int letter_b_style1_gray = 0x7f020052;
        public static final int letter_b_style1_green = 0x7f020053;
        public static final int letter_b_style1_yellow = 0x7f020054;
        public static final int letter_b_style3 = 0x7f020055;
        public static final int letter_b_style3_2d = 0x7f020056;
        public static final int letter_c_eng = 0x7f020059;
        public static final int letter_d_eng = 0x7f02005b;
        public static final int letter_d_style1_gray = 0x7f02005c;
        public static final int letter_d_style1_green = 0x7f02005d;
        public static final int letter_d_style1_yellow = 0x7f02005e;
        public static final int letter_d_style3 = 0x7f02005f;
        public static final int letter_d_style3_2d = 0x7f020060;
        public static final int letter_dd_style1_gray = 0x7f020062;
        public static final int letter_dd_style1_green = 0x7f020063;
        public static final int letter_dd_style1_yellow = 0x7f020064;
        public static final int letter_dd_style3 = 0x7f020065;
        public static final int letter_dd_style3_2d = 0x7f020066;
        public static final int letter_dh_style1_gray = 0x7f020067;
        public static final int letter_dh_style1_green = 0x7f020068;
        public static final int letter_dh_style1_yellow = 0x7f020069;
        public static final int letter_dh_style3 = 0x7f02006a;
        public static final int letter_dh_style3_2d = 0x7f02006b;
        public static final int letter_e33_style1_gray = 0x7f02006c;
        public static final int letter_e33_style1_green = 0x7f02006d;
        public static final int letter_e33_style1_yellow = 0x7f02006e;
        public static final int letter_e33_style3 = 0x7f02006f;
        public static final int letter_e33_style3_2d = 0x7f020070;
        public static final int letter_e_eng = 0x7f020071;
        public static final int letter_eng_space = 0x7f020073;
        public static final int letter_f_eng = 0x7f020074;
        public static final int letter_f_style1_gray = 0x7f020075;
        public static final int letter_f_style1_green = 0x7f020076;
        public static final int letter_f_style1_yellow = 0x7f020077;
        public static final int letter_f_style3 = 0x7f020078;
        public static final int letter_f_style3_2d = 0x7f020079;
        public static final int letter_g_eng = 0x7f02007c;
        public static final int letter_gh_style1_gray = 0x7f02007e;
        public static final int letter_gh_style1_green = 0x7f02007f;
        public static final int letter_gh_style1_yellow = 0x7f020080;
        public static final int letter_gh_style3 = 0x7f020081;
        public static final int letter_gh_style3_2d = 0x7f020082;
        public static final int letter_h1_style1_gray = 0x7f020085;
        public static final int letter_h1_style1_green = 0x7f020086;
        public static final int letter_h1_style1_yellow = 0x7f020087;
        public static final int letter_h1_style3 = 0x7f020088;
        public static final int letter_h1_style3_2d = 0x7f020089;
        public static final int letter_h7_style1_gray = 0x7f02008a;
        public static final int letter_h7_style1_green = 0x7f02008b;
        public static final int letter_h7_style1_yellow = 0x7f02008c;
        public static final int letter_h7_style3 = 0x7f02008d;
        public static final int letter_h7_style3_2d = 0x7f02008e;
        public static final int letter_h_eng = 0x7f02008f;
        public static final int letter_i_eng = 0x7f020092;
        public static final int letter_j_eng = 0x7f020094;
        public static final int letter_jim_style1_gray = 0x7f020096;
        public static final int letter_jim_style1_green = 0x7f020097;
        public static final int letter_jim_style1_yellow = 0x7f020098;
        public static final int letter_jim_style3 = 0x7f020099;
        public static final int letter_jim_style3_2d = 0x7f02009a;
        public static final int letter_k_eng = 0x7f02009b;
        public static final int letter_k_style1_gray = 0x7f02009c;
        public static final int letter_k_style1_green = 0x7f02009d;
        public static final int letter_k_style1_yellow = 0x7f02009e;
        public static final int letter_k_style3 = 0x7f02009f;
        public static final int letter_k_style3_2d = 0x7f0200a0;
        public static final int letter_kh_style1_gray = 0x7f0200a2;
        public static final int letter_kh_style1_green = 0x7f0200a3;
        public static final int letter_kh_style1_yellow = 0x7f0200a4;
        public static final int letter_kh_style3 = 0x7f0200a5;
        public static final int letter_kh_style3_2d = 0x7f0200a6;
        public static final int letter_l_eng = 0x7f0200a7;
        public static final int letter_l_style1_gray = 0x7f0200a8;
        public static final int letter_l_style1_green = 0x7f0200a9;
        public static final int letter_l_style1_yellow = 0x7f0200aa;
        public static final int letter_l_style3 = 0x7f0200ab;
        public static final int letter_l_style3_2d = 0x7f0200ac;
        public static final int letter_m_eng = 0x7f0200ae;
        public static final int letter_m_style1_gray = 0x7f0200af;
        public static final int letter_m_style1_green = 0x7f0200b0;
        public static final int letter_m_style1_yellow = 0x7f0200b1;
        public static final int letter_m_style3 = 0x7f0200b2;
        public static final int letter_m_style3_2d = 0x7f0200b3;
        public static final int letter_n_eng = 0x7f0200b5;
        public static final int letter_n_style1_gray = 0x7f0200b6;
        public static final int letter_n_style1_green = 0x7f0200b7;
        public static final int letter_n_style1_yellow = 0x7f0200b8;
        public static final int letter_n_style3 = 0x7f0200b9;
        public static final int letter_n_style3_2d = 0x7f0200ba;
        public static final int letter_o2_style1_gray = 0x7f0200bc;
        public static final int letter_o2_style1_green = 0x7f0200bd;
        public static final int letter_o2_style1_yellow = 0x7f0200be;
        public static final int letter_o2_style3 = 0x7f0200bf;
        public static final int letter_o2_style3_2d = 0x7f0200c0;
        public static final int letter_o_eng = 0x7f0200c2;
        public static final int letter_p_eng = 0x7f0200c5;
        public static final int letter_q_eng = 0x7f0200c7;
        public static final int letter_q_style1_gray = 0x7f0200c8;
        public static final int letter_q_style1_green = 0x7f0200c9;
        public static final int letter_q_style1_yellow = 0x7f0200ca;
        public static final int letter_q_style3 = 0x7f0200cb;
        public static final int letter_q_style3_2d = 0x7f0200cc;
        public static final int letter_r_eng = 0x7f0200ce;
        public static final int letter_r_style1_gray = 0x7f0200cf;
        public static final int letter_r_style1_green = 0x7f0200d0;
        public static final int letter_r_style1_yellow = 0x7f0200d1;
        public static final int letter_r_style3 = 0x7f0200d2;
        public static final int letter_r_style3_2d = 0x7f0200d3;
        public static final int letter_s_eng = 0x7f0200d6;
        public static final int letter_s_style1_gray = 0x7f0200d7;
        public static final int letter_s_style1_green = 0x7f0200d8;
        public static final int letter_s_style1_yellow = 0x7f0200d9;
        public static final int letter_s_style3 = 0x7f0200da;
        public static final int letter_s_style3_2d = 0x7f0200db;
        public static final int letter_sh_style1_gray = 0x7f0200dd;
        public static final int letter_sh_style1_green = 0x7f0200de;
        public static final int letter_sh_style1_yellow = 0x7f0200df;
        public static final int letter_sh_style3 = 0x7f0200e0;
        public static final int letter_sh_style3_2d = 0x7f0200e1;
        public static final int letter_space_style1_gray = 0x7f0200e2;
        public static final int letter_space_style1_green = 0x7f0200e3;
        public static final int letter_space_style1_yellow = 0x7f0200e4;
        public static final int letter_space_style3 = 0x7f0200e5;
        public static final int letter_space_style3_2d = 0x7f0200e6;
        public static final int letter_ss_style1_gray = 0x7f0200e7;
        public static final int letter_ss_style1_green = 0x7f0200e8;
        public static final int letter_ss_style1_yellow = 0x7f0200e9;
        public static final int letter_ss_style3 = 0x7f0200ea;
        public static final int letter_ss_style3_2d = 0x7f0200eb;
        public static final int letter_t_eng = 0x7f0200ec;
        public static final int letter_t_style1_gray = 0x7f0200ed;
        public static final int letter_t_style1_green = 0x7f0200ee;
        public static final int letter_t_style1_yellow = 0x7f0200ef;
        public static final int letter_t_style3 = 0x7f0200f0;
        public static final int letter_t_style3_2d = 0x7f0200f1;
        public static final int letter_ta_mrbota_style1_gray = 0x7f0200f3;
        public static final int letter_ta_mrbota_style1_green = 0x7f0200f4;
        public static final int letter_ta_mrbota_style1_yellow = 0x7f0200f5;
        public static final int letter_ta_mrbota_style3 = 0x7f0200f6;
        public static final int letter_ta_mrbota_style3_2d = 0x7f0200f7;
        public static final int letter_th_style1_gray = 0x7f0200f8;
        public static final int letter_th_style1_green = 0x7f0200f9;
        public static final int letter_th_style1_yellow = 0x7f0200fa;
        public static final int letter_th_style3 = 0x7f0200fb;
        public static final int letter_th_style3_2d = 0x7f0200fc;
        public static final int letter_tt_style1_gray = 0x7f0200fd;
        public static final int letter_tt_style1_green = 0x7f0200fe;
        public static final int letter_tt_style1_yellow = 0x7f0200ff;
        public static final int letter_tt_style3 = 0x7f020100;
        public static final int letter_tt_style3_2d = 0x7f020101;
        public static final int letter_tthh_style1_gray = 0x7f020102;
        public static final int letter_tthh_style1_green = 0x7f020103;
        public static final int letter_tthh_style1_yellow = 0x7f020104;
        public static final int letter_tthh_style3 = 0x7f020105;
        public static final int letter_tthh_style3_2d = 0x7f020106;
        public static final int letter_u_eng = 0x7f020108;
        public static final int letter_v_eng = 0x7f02010a;
        public static final int letter_w_eng = 0x7f02010c;
        public static final int letter_w_style1_gray = 0x7f02010d;
        public static final int letter_w_style1_green = 0x7f02010e;
        public static final int letter_w_style1_yellow = 0x7f02010f;
        public static final int letter_w_style3 = 0x7f020110;
        public static final int letter_w_style3_2d = 0x7f020111;
        public static final int letter_x_eng = 0x7f020113;
        public static final int letter_y2_style1_gray = 0x7f020115;
        public static final int letter_y2_style1_green = 0x7f020116;
        public static final int letter_y2_style1_yellow = 0x7f020117;
        public static final int letter_y2_style3 = 0x7f020118;
        public static final int letter_y2_style3_2d = 0x7f020119;
        public static final int letter_y_eng = 0x7f02011a;
        public static final int letter_y_style1_gray = 0x7f02011b;
        public static final int letter_y_style1_green = 0x7f02011c;
        public static final int letter_y_style1_yellow = 0x7f02011d;
        public static final int letter_y_style3 = 0x7f02011e;
        public static final int letter_y_style3_2d = 0x7f02011f;
        public static final int letter_z_eng = 0x7f020121;
        public static final int letter_z_style1_gray = 0x7f020122;
        public static final int letter_z_style1_green = 0x7f020123;
        public static final int letter_z_style1_yellow = 0x7f020124;
        public static final int letter_z_style3 = 0x7f020125;
        public static final int letter_z_style3_2d = 0x7f020126;
        public static final int quickcontact_drop_shadow = 0x7f02012e;
        public static final int tooltip_arrow_down = 0x7f020135;
        public static final int tooltip_arrow_up = 0x7f020136;
        public static final int tooltip_bottom_frame = 0x7f020137;
        public static final int tooltip_top_frame = 0x7f020138;
    }

    public static final class id {
        public static final int action_settings = 0x7f090064;
        public static final int button2 = 0x7f090055;
        public static final int button5 = 0x7f090054;
        public static final int centerImage = 0x7f09001c;
        public static final int desc = 0x7f090057;
        public static final int details = 0x7f09001d;
        public static final int houseAdLayout = 0x7f090058;
        public static final int imageView1 = 0x7f090056;
        public static final int square = 0x7f090015;
        public static final int title = 0x7f09001b;
        public static final int wide = 0x7f090014;
        public static final int tooltip_bottomframe = 0x7f090062;
        public static final int tooltip_contentholder = 0x7f09005f;
        public static final int tooltip_contenttv = 0x7f090060;
        public static final int tooltip_pointer_down = 0x7f090063;
        public static final int tooltip_pointer_up = 0x7f09005e;
        public static final int tooltip_shadow = 0x7f090061;
        public static final int tooltip_topframe = 0x7f09005d;
    }

    public static final class layout {
        public static final int activity_fullscreen_house_ad = 0x7f030001;
        public static final int houese_ad_layout = 0x7f03000b;
        public static final int houese_ad_layout_square = 0x7f03000c;
        public static final int tooltip = 0x7f030010;
    }

    public static final class menu {
        public static final int main = 0x7f0e0000;
    }

    public static final class string {
        public static final int app_name = 0x7f070023;
        
        public static final int app_rater_dialog_title = 0x7f070026;
        public static final int app_rater_rate_message = 0x7f070027;
        public static final int app_rater_rate = 0x7f070028;
        public static final int app_rater_later = 0x7f070029;
        public static final int app_rater_no_thanks = 0x7f07002a;

	public static final int app_rater_eng_dialog_title = 0x7f07002b;
	public static final int app_rater_eng_rate_message = 0x7f07002c;
	public static final int app_rater_eng_rate = 0x7f07002d;
	public static final int app_rater_eng_later = 0x7f07002e;
	public static final int app_rater_eng_no_thanks = 0x7f07002f;
        
        public static final int action_settings = 0x7f070024;
        public static final int hello_world = 0x7f070025;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f060005;
        public static final int AppTheme = 0x7f060006;
    }
    
    public static final class styleable {
        public static final int[] FlippableFrame = { 0x7f010020, 0x7f010021 };
        public static final int FlippableFrame_back_src = 1;
        public static final int FlippableFrame_front_src = 0;
        public static final int[] MyGridLayout = { 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027 };
        public static final int MyGridLayout_addOrientation = 2;
        public static final int MyGridLayout_aspectRatio = 1;
        public static final int MyGridLayout_ignoreViewHeight = 5;
        public static final int MyGridLayout_numOfRows = 0;
        public static final int MyGridLayout_padding_coloumns = 3;
        public static final int MyGridLayout_padding_rows = 4;
		public static final int HouseAd_model = 0;
		public static final int HouseAd_iconOnly=1;
		public static final int[] HouseAd= {0x7f010028,0x7f010029};
    }
    
}
