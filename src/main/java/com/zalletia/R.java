package com.zalletia;

public final class R {
    public static final class anim {
        /**  Fragment当从左侧进入时使用的动画 
         */
        public static final int fragment_left_enter=0x7f040000;
        /**  Fragment当从左侧退出时使用的动画 
         */
        public static final int fragment_left_exit=0x7f040001;
        /**  Fragment退出时使用的动画 
         */
        public static final int fragment_pop_left_enter=0x7f040002;
        /**  Fragment退出时使用的动画 
         */
        public static final int fragment_pop_left_exit=0x7f040003;
        /**  按摩模块
         */
        public static final int massage_move_part1=0x7f040004;
        /**  按摩模块
         */
        public static final int massage_move_part2=0x7f040005;
        /**  模块介绍的动画
         */
        public static final int push_bottom_in=0x7f040006;
        public static final int push_bottom_out=0x7f040007;
        public static final int slide_in_left=0x7f040008;
        public static final int slide_out_right=0x7f040009;
    }
    public static final class array {
        public static final int month=0x7f060001;
        public static final int week=0x7f060000;
    }
    public static final class attr {
        public static final int border_inside_color=0x7f010002;
        public static final int border_outside_color=0x7f010003;
        public static final int border_thickness=0x7f010001;
        /**  滑动按钮
         */
        public static final int singleWidth=0x7f010000;
        public static final int max=0x7f010009;
        /**  RoundProgressBar 背景
         */
        public static final int roundColor=0x7f010004;
        /**  RoundProgressBar 前景
         */
        public static final int roundProgressColor=0x7f010005;
        /**  RoundProgressBar 边长
         */
        public static final int roundWidth=0x7f010006;
        public static final int textColor=0x7f010007;
        public static final int textSize=0x7f010008;
        /**  RoundProgressBar 风格
         */
        public static final int style=0x7f01000b;
        /**  RoundProgressBar 是否需要显示文本内容
         */
        public static final int textIsDisplayable=0x7f01000a;
        /**  RoundProgressBar 文本
         */
        public static final int text=0x7f01000c;
        /**  RoundProgressBar 图片
         */
        public static final int src=0x7f01000d;
    }
    public static final class color {
        /**  一般文本
         */
        public static final int gray_text=0x7f070000;
        /**  标题背景，底部menu背景
         */
        public static final int title_bg_color=0x7f070001;
        /**  灰色分隔线
         */
        public static final int gray_line=0x7f070002;
        /**  popup 背景颜色 & 滑动按钮颜色
         */
        public static final int massage_popup_bg_normal=0x7f070003;
        /**  popup 背景选中颜色 & 滑动按钮选中颜色
         */
        public static final int massage_popup_bg_pressed=0x7f070004;
        /**  淡紫色
         */
        public static final int light_pink=0x7f070005;
        /**  滑动按钮，提示文本颜色
         */
        public static final int slide_tag_content=0x7f070006;
        /**  滑动按钮，分隔区域线
         */
        public static final int slide_tag_boder=0x7f070007;
        /**  设置用
         */
        public static final int setting_light_pink=0x7f070008;
        /**  登录背景色
         */
        public static final int setting_login_bg=0x7f070009;
        /**  透明
         */
        public static final int transparent=0x7f07000a;
        /**  滑动按钮 默认色
         */
        public static final int round_default_color=0x7f07000b;
        /**  滑动按钮，前景色
         */
        public static final int round_progress_color=0x7f07000c;
        /**  滑动按钮文本左侧
         */
        public static final int slide_button_left=0x7f07000d;
        /**  滑动按钮文本右侧
         */
        public static final int slide_button_right=0x7f07000e;
        public static final int healthe_button_text_bg_selector=0x7f07000f;
    }
    public static final class dimen {
        /**  Default screen margins, per the Android Design guidelines.
         */
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
        /**  通用文本字体大小
         */
        public static final int text_size=0x7f080002;
        public static final int title_height=0x7f080003;
        /**  大标签文本
         */
        public static final int text_size_big=0x7f080005;
        /**  中标签文本
         */
        public static final int text_size_middle=0x7f080007;
        /**  小标签文本
         */
        public static final int text_size_small=0x7f080006;
        /**  滑动按钮登录注册按钮间隔
         */
        public static final int massage_margin=0x7f080004;
        /**  ViewPager 滑动后指示点box大小
         */
        public static final int massage_pageview_point_padding=0x7f080008;
        /**  滑动按钮选择框与屏幕两侧间隔
         */
        public static final int massage_slidebutton_margin=0x7f080009;
        /**  滑动按钮选择框高度，移动时(逆时针)滑动距离 = 高度-宽度 
         */
        public static final int slidebutton_tag_height=0x7f08000a;
        /**  滑动按钮 标签边框宽度
         */
        public static final int boder_line_width=0x7f08000b;
        public static final int slidebutton_touch_offset=0x7f08000c;
        /**  设置按钮距离左侧的距离
         */
        public static final int settings_margin_left=0x7f08000d;
        /**  设置文本之间的距离
         */
        public static final int settings_text_margin=0x7f08000e;
        /**  开始按钮移动时的移动距离
         */
        public static final int image_move_distance=0x7f08000f;
        /**  Menu Title中自定义按钮四周边距以及大小
         */
        public static final int btn_padding=0x7f080010;
        public static final int btn_height=0x7f080011;
        public static final int input_padding_left_right=0x7f080012;
        public static final int input_paddint_top_bottom=0x7f080013;
        /**  单位格子的宽度
         */
        public static final int chart_uint_width=0x7f080014;
        /**  性能检测 图表
         */
        public static final int chart_grid_width=0x7f080015;
        public static final int chart_padding=0x7f080016;
        /**  互动模块，退出layout
         */
        public static final int exit_layout_textmargin=0x7f080017;
        public static final int exit_layout_textpadding=0x7f080018;
        /**  poster 下方绘图的空间距底部高度
         */
        public static final int settings_drawpadding=0x7f080019;
        /**  poster 弹出框经典以及宽度，高度自适应
         */
        public static final int photo_popup_width=0x7f08001a;
        /**  poster 弹出框距离底部高度
         */
        public static final int photo_popup_margbuttom=0x7f08001b;
        public static final int round_width=0x7f08001c;
    }
    public static final class drawable {
        public static final int btn_connect_massage_selector=0x7f020000;
        public static final int btn_dis_interaction=0x7f020001;
        public static final int btn_play=0x7f020002;
        public static final int btn_play_stop_bg_selector=0x7f020003;
        public static final int btn_start_stop_massage_slector=0x7f020004;
        public static final int btn_stop=0x7f020005;
        public static final int exit_dialog_bg=0x7f020006;
        /**  底部menu,本周 平均握痛 选择背景 日本 德国
         */
        public static final int health_average_gripstrength_bg_en_selector=0x7f020007;
        /**  底部menu,本周 平均握痛 选择背景
         */
        public static final int health_average_gripstrength_bg_selector=0x7f020008;
        public static final int health_btn_arrow_left_selector=0x7f020009;
        public static final int health_btn_arrow_right_selector=0x7f02000a;
        /**  底部menu,训练时长  选择背景   日语 德语
         */
        public static final int health_duration_bg_en_selector=0x7f02000b;
        public static final int health_duration_bg_selector=0x7f02000c;
        /**  顶部menu,本月 选择背景 日本 德国
         */
        public static final int health_month_bg_en_selector=0x7f02000d;
        /**  顶部menu,本月 选择背景
         */
        public static final int health_month_bg_selector=0x7f02000e;
        /**  底部menu,本周 握痛 选择背景 日本 德国
         */
        public static final int health_tightnes_bg_en_selector=0x7f02000f;
        /**  底部menu,本周 握痛 背景选择
         */
        public static final int health_tightnes_bg_selector=0x7f020010;
        /**  底部menu, 收紧次数 选择背景 日语 德语
         */
        public static final int health_tightnes_time_bg_en_selector=0x7f020011;
        /**  底部menu, 收紧次数 选择背景
         */
        public static final int health_tightnes_time_bg_selector=0x7f020012;
        /**  底部menu, 训练  选择背景 英语 之外
         */
        public static final int health_train_bg_en_selector=0x7f020013;
        /**  底部menu, 训练  选择背景
         */
        public static final int health_train_bg_selector=0x7f020014;
        /**  顶部menu, 本周 选择背景 日语 德语
         */
        public static final int health_week_bg_en_selector=0x7f020015;
        /**  顶部menu, 本周 选择背景
         */
        public static final int health_week_bg_selector=0x7f020016;
        /**  底部menu,握力 和   平均训练时间 共用选择框
         */
        public static final int healthdata_big_round_bg_selector=0x7f020017;
        public static final int healthdata_small_round_bg_selector=0x7f020018;
        public static final int icn_arrow_left_normal=0x7f020019;
        public static final int icn_arrow_left_pressed=0x7f02001a;
        public static final int icn_arrow_right_normal=0x7f02001b;
        public static final int icn_arrow_right_pressed=0x7f02001c;
        public static final int icn_bluetooth=0x7f02001d;
        /**  互动模块，未连接 图标
         */
        public static final int icn_disinteraction_normal=0x7f02001e;
        /**  互动模块，未连接 图标，选择
         */
        public static final int icn_disinteraction_pressed=0x7f02001f;
        public static final int icn_healthdata_average_gripstrength_checked=0x7f020020;
        /**  底部menu,本周 平均握痛 英语 日本 德国
         */
        public static final int icn_healthdata_average_gripstrength_en_checked=0x7f020021;
        public static final int icn_healthdata_average_gripstrength_en_normal=0x7f020022;
        /**  底部menu,本周 平均握痛 图标 未选中
         */
        public static final int icn_healthdata_average_gripstrength_normal=0x7f020023;
        /**  按钮背景
         */
        public static final int icn_healthdata_btn_big_bg_normal=0x7f020024;
        public static final int icn_healthdata_btn_big_bg_pressed=0x7f020025;
        public static final int icn_healthdata_btn_small_bg_normal=0x7f020026;
        public static final int icn_healthdata_btn_small_bg_pressed=0x7f020027;
        /**  顶部menu,训练时长 图标选中
         */
        public static final int icn_healthdata_duration_checked=0x7f020028;
        /**  底部menu, 训练时长 图标 选择  英语之外 
         */
        public static final int icn_healthdata_duration_en_checked=0x7f020029;
        /**  底部menu, 训练时长 图标 未选择  英语之外 
         */
        public static final int icn_healthdata_duration_en_normal=0x7f02002a;
        /**  底部menu, 训练时长 图标 未选择
         */
        public static final int icn_healthdata_duration_normal=0x7f02002b;
        /**  顶部menu,本月 图标选中
         */
        public static final int icn_healthdata_month_checked=0x7f02002c;
        /**  顶部menu,本月 图标选中  英语之外
         */
        public static final int icn_healthdata_month_en_checked=0x7f02002d;
        /**  顶部menu,本月 图标未选中  英语之外
         */
        public static final int icn_healthdata_month_en_normal=0x7f02002e;
        /**  顶部menu,本月 图标未选中
         */
        public static final int icn_healthdata_month_normal=0x7f02002f;
        /**  顶部menu,收紧强度 图标选中
         */
        public static final int icn_healthdata_tightnes_checked=0x7f020030;
        /**  底部menu,本周 收紧强度 英语之外
         */
        public static final int icn_healthdata_tightnes_en_checked=0x7f020031;
        public static final int icn_healthdata_tightnes_en_normal=0x7f020032;
        /**  顶部menu,收紧强度 图标 未选择
         */
        public static final int icn_healthdata_tightnes_normal=0x7f020033;
        /**  顶部menu,收紧次数 图标选中
         */
        public static final int icn_healthdata_tightness_time_checked=0x7f020034;
        /**  底部menu, 收紧次数 图标 选择 英语之外
         */
        public static final int icn_healthdata_tightness_time_en_checked=0x7f020035;
        /**  底部menu, 收紧次数 图标 未选择 英语之外
         */
        public static final int icn_healthdata_tightness_time_en_normal=0x7f020036;
        /**  顶部menu,收紧次数 图标 未选择
         */
        public static final int icn_healthdata_tightness_time_normal=0x7f020037;
        /**  底部menu, 训练 图标 选择
         */
        public static final int icn_healthdata_train_checked=0x7f020038;
        /**  底部menu, 训练 图标 选择 英语之外
         */
        public static final int icn_healthdata_train_en_checked=0x7f020039;
        /**  底部menu, 训练 图标 未选择 英语之外
         */
        public static final int icn_healthdata_train_en_normal=0x7f02003a;
        /**  底部menu, 训练 图标 未选择
         */
        public static final int icn_healthdata_train_normal=0x7f02003b;
        /**  顶部menu,本周 图标选中
         */
        public static final int icn_healthdata_week_checked=0x7f02003c;
        /**  顶部menu,本周 图标选中 日语 德语
         */
        public static final int icn_healthdata_week_en_checked=0x7f02003d;
        /**  顶部menu,本周 图标  未选中 日语 德语
         */
        public static final int icn_healthdata_week_en_normal=0x7f02003e;
        /**  顶部menu,本周 图标  未选中
         */
        public static final int icn_healthdata_week_normal=0x7f02003f;
        /**  互动模块，已连接 图标
         */
        public static final int icn_interaction=0x7f020040;
        /**  退出互动，未连接 图标
         */
        public static final int icn_interaction_exit_normal=0x7f020041;
        /**  退出互动，未连接 图标，选择
         */
        public static final int icn_interaction_exit_pressed=0x7f020042;
        public static final int icn_login_evernote=0x7f020043;
        /**  evernote 图标
         */
        public static final int icn_login_evernote_normal=0x7f020044;
        public static final int icn_login_evernote_pressed=0x7f020045;
        /**  facebook 图标
         */
        public static final int icn_login_facebook_normal=0x7f020046;
        public static final int icn_login_facebook_pressed=0x7f020047;
        public static final int icn_login_fackbook=0x7f020048;
        public static final int icn_login_qq=0x7f020049;
        /**  qq 图标
         */
        public static final int icn_login_qq_normal=0x7f02004a;
        public static final int icn_login_qq_pressed=0x7f02004b;
        public static final int icn_login_twitter=0x7f02004c;
        /**  twitter 图标
         */
        public static final int icn_login_twitter_normal=0x7f02004d;
        public static final int icn_login_twitter_pressed=0x7f02004e;
        public static final int icn_login_weibo=0x7f02004f;
        /**  weibo 图标
         */
        public static final int icn_login_weibo_normal=0x7f020050;
        public static final int icn_login_weibo_pressed=0x7f020051;
        public static final int icn_login_weixin=0x7f020052;
        /**  weixin 图标
         */
        public static final int icn_login_weixin_normal=0x7f020053;
        public static final int icn_login_weixin_pressed=0x7f020054;
        public static final int icn_logo=0x7f020055;
        /**  已连接 状态图标
         */
        public static final int icn_massage_connect=0x7f020056;
        /**  播放 状态图标
         */
        public static final int icn_massage_start=0x7f020057;
        /**  停止 状态图标
         */
        public static final int icn_massage_stop=0x7f020058;
        /**  未连接 状态图标
         */
        public static final int icn_massage_unconnect=0x7f020059;
        public static final int icn_menu_back_normal=0x7f02005a;
        public static final int icn_menu_back_pressed=0x7f02005b;
        public static final int icn_menu_middle=0x7f02005c;
        public static final int icn_notification=0x7f02005d;
        /**  清泉 按摩图标
         */
        public static final int icn_popup_brook=0x7f02005e;
        public static final int icn_popup_calm=0x7f02005f;
        public static final int icn_popup_seawave=0x7f020060;
        public static final int icn_popup_tsunami=0x7f020061;
        /**  震动 按摩图标
         */
        public static final int icn_popup_water=0x7f020062;
        public static final int icn_popup_wave=0x7f020063;
        /**  海报标签
         */
        public static final int icn_poster=0x7f020064;
        public static final int icn_poster_en=0x7f020065;
        public static final int icn_setting_message=0x7f020066;
        /**  密码
         */
        public static final int icn_setting_pwd=0x7f020067;
        /**  用户名
         */
        public static final int icn_setting_username=0x7f020068;
        public static final int icn_settings_about=0x7f020069;
        public static final int icn_settings_arrow_right=0x7f02006a;
        public static final int icn_settings_bluetooth=0x7f02006b;
        public static final int icn_settings_clear=0x7f02006c;
        public static final int icn_settings_exit=0x7f02006d;
        public static final int icn_settings_phone=0x7f02006e;
        public static final int icn_settings_pwd2=0x7f02006f;
        public static final int icn_settings_service_phone=0x7f020070;
        public static final int icn_slidebutton_connect=0x7f020071;
        public static final int icn_task_menu_bg_check=0x7f020072;
        public static final int icn_task_menu_bg_uncheck=0x7f020073;
        /**  任务 图标
         */
        public static final int icn_task_target=0x7f020074;
        /**  互动模块 背景图片
         */
        public static final int img_interaction=0x7f020075;
        public static final int img_photo_default=0x7f020076;
        /**  任务模块------------------
         */
        public static final int img_task_percent_0=0x7f020077;
        /**  任务 进度条
         */
        public static final int img_task_percent_100=0x7f020078;
        public static final int img_task_percent_25=0x7f020079;
        public static final int img_task_percent_50=0x7f02007a;
        public static final int img_task_percent_75=0x7f02007b;
        /**  动画------------------------------
         */
        public static final int img_task_start_1=0x7f02007c;
        public static final int img_task_start_2=0x7f02007d;
        public static final int img_task_start_3=0x7f02007e;
        public static final int img_task_start_4=0x7f02007f;
        public static final int img_task_start_5=0x7f020080;
        public static final int img_task_type_1=0x7f020081;
        public static final int img_task_type_2=0x7f020082;
        public static final int img_task_type_3=0x7f020083;
        public static final int img_task_type_4=0x7f020084;
        public static final int img_task_type_5=0x7f020085;
        public static final int img_task_type_6=0x7f020086;
        public static final int img_task_type_7=0x7f020087;
        public static final int img_task_type_8=0x7f020088;
        public static final int interaction_exit_btn_bg_selector=0x7f020089;
        public static final int zalletia=0x7f02008a;
        /**  登录按钮函数
         */
        public static final int login_bg_selector=0x7f02008b;
        /**  清泉模块
         */
        public static final int massage_brook_normal=0x7f02008c;
        public static final int massage_brook_pressed=0x7f02008d;
        public static final int massage_brook_selector=0x7f02008e;
        /**  平静模式
         */
        public static final int massage_calm_normal=0x7f02008f;
        public static final int massage_calm_pressed=0x7f020090;
        public static final int massage_calm_selector=0x7f020091;
        public static final int massage_popup_bg_selector=0x7f020092;
        /**  海浪模块
         */
        public static final int massage_seawave_normal=0x7f020093;
        public static final int massage_seawave_pressed=0x7f020094;
        public static final int massage_seawave_selector=0x7f020095;
        /**  海啸模块
         */
        public static final int massage_tsunami_normal=0x7f020096;
        public static final int massage_tsunami_pressed=0x7f020097;
        public static final int massage_tsunami_selector=0x7f020098;
        /**  按摩模块，type 状态背景
         */
        public static final int massage_type_status_bg=0x7f020099;
        public static final int massage_viewpager_status_select=0x7f02009a;
        /**  按摩模块--------------------
         */
        public static final int massage_viewpager_status_unselect=0x7f02009b;
        public static final int massage_water_normal=0x7f02009c;
        /**  震动模式
         */
        public static final int massage_water_pressed=0x7f02009d;
        public static final int massage_water_selector=0x7f02009e;
        public static final int massage_wave_normal=0x7f02009f;
        public static final int massage_wave_pressed=0x7f0200a0;
        /**  波浪模块
         */
        public static final int massage_wave_selector=0x7f0200a1;
        public static final int menu_game_bg_en_selector=0x7f0200a2;
        public static final int menu_game_bg_selector=0x7f0200a3;
        public static final int menu_game_en_normal=0x7f0200a4;
        /**  游戏-----------------
         */
        public static final int menu_game_en_pressed=0x7f0200a5;
        public static final int menu_game_normal=0x7f0200a6;
        public static final int menu_game_pressed=0x7f0200a7;
        /**  MainActivity popupwindow
         */
        public static final int menu_girl=0x7f0200a8;
        public static final int menu_girl_selector=0x7f0200a9;
        public static final int menu_health_course_bg_en_selector=0x7f0200aa;
        public static final int menu_health_course_bg_selector=0x7f0200ab;
        public static final int menu_health_course_en_normal=0x7f0200ac;
        public static final int menu_health_course_en_pressed=0x7f0200ad;
        public static final int menu_health_course_normal=0x7f0200ae;
        public static final int menu_health_course_pressed=0x7f0200af;
        public static final int menu_health_data_bg_en_selector=0x7f0200b0;
        public static final int menu_health_data_bg_selector=0x7f0200b1;
        public static final int menu_health_data_en_normal=0x7f0200b2;
        public static final int menu_health_data_en_pressed=0x7f0200b3;
        public static final int menu_health_data_normal=0x7f0200b4;
        public static final int menu_health_data_pressed=0x7f0200b5;
        public static final int menu_massage_bg_en_selector=0x7f0200b6;
        public static final int menu_massage_bg_selector=0x7f0200b7;
        public static final int menu_massage_en_normal=0x7f0200b8;
        public static final int menu_massage_en_pressed=0x7f0200b9;
        /**  Fragment------------------------------------
         */
        public static final int menu_massage_normal=0x7f0200ba;
        public static final int menu_massage_pressed=0x7f0200bb;
        public static final int menu_music_bg_en_selector=0x7f0200bc;
        public static final int menu_music_bg_selector=0x7f0200bd;
        public static final int menu_music_en_normal=0x7f0200be;
        public static final int menu_music_en_pressed=0x7f0200bf;
        public static final int menu_music_normal=0x7f0200c0;
        public static final int menu_music_pressed=0x7f0200c1;
        /**  按钮背景
         */
        public static final int menu_setting_bg_en_selector=0x7f0200c2;
        public static final int menu_setting_bg_selector=0x7f0200c3;
        public static final int menu_setting_en_normal=0x7f0200c4;
        public static final int menu_setting_en_pressed=0x7f0200c5;
        public static final int menu_setting_normal=0x7f0200c6;
        public static final int menu_setting_pressed=0x7f0200c7;
        public static final int menu_shop_bg_en_selector=0x7f0200c8;
        public static final int menu_shop_bg_selector=0x7f0200c9;
        public static final int menu_shop_en_normal=0x7f0200ca;
        public static final int menu_shop_en_pressed=0x7f0200cb;
        public static final int menu_shop_normal=0x7f0200cc;
        public static final int menu_shop_pressed=0x7f0200cd;
        public static final int menu_title_back_bg_selector=0x7f0200ce;
        /**  音乐--------------
         */
        public static final int music_add=0x7f0200cf;
        public static final int music_current_progress_back=0x7f0200d0;
        public static final int music_hand=0x7f0200d1;
        /**  音乐库添加按钮
         */
        public static final int music_list_add=0x7f0200d2;
        public static final int music_list_add_normal=0x7f0200d3;
        public static final int music_list_add_pressed=0x7f0200d4;
        public static final int music_panel=0x7f0200d5;
        public static final int music_progress_back=0x7f0200d6;
        public static final int music_seekbar_progress=0x7f0200d7;
        public static final int music_selected=0x7f0200d8;
        public static final int music_thumb=0x7f0200d9;
        public static final int next_normal=0x7f0200da;
        public static final int next_pressed=0x7f0200db;
        public static final int next_selector=0x7f0200dc;
        public static final int pausing=0x7f0200dd;
        public static final int playing=0x7f0200de;
        public static final int previous_normal=0x7f0200df;
        public static final int previous_pressed=0x7f0200e0;
        public static final int previous_selector=0x7f0200e1;
        public static final int rounded_corners_bg=0x7f0200e2;
        public static final int slidebutton_bottom_normal=0x7f0200e3;
        public static final int slidebutton_bottom_pressed=0x7f0200e4;
        public static final int slidebutton_top_normal=0x7f0200e5;
        /**  滑动按钮
         */
        public static final int slidebutton_top_pressed=0x7f0200e6;
        /**  菜单背景
         */
        public static final int task_menu_bg_selector=0x7f0200e7;
        public static final int update_info_select_item=0x7f0200e8;
        public static final int viewpager_anim_brook_bottom=0x7f0200e9;
        /**  ViewPager 按摩滑动，动画层
         */
        public static final int viewpager_anim_brook_top=0x7f0200ea;
        public static final int viewpager_anim_calm_bottom=0x7f0200eb;
        public static final int viewpager_anim_calm_top=0x7f0200ec;
        public static final int viewpager_anim_seawave_bottom=0x7f0200ed;
        public static final int viewpager_anim_seawave_top=0x7f0200ee;
        public static final int viewpager_anim_tsunami_bottom=0x7f0200ef;
        public static final int viewpager_anim_tsunami_top=0x7f0200f0;
        public static final int viewpager_anim_water_bottom=0x7f0200f1;
        public static final int viewpager_anim_water_top=0x7f0200f2;
        public static final int viewpager_anim_wave_bottom=0x7f0200f3;
        public static final int viewpager_anim_wave_top=0x7f0200f4;
        public static final int volume_current_progress_back=0x7f0200f5;
        public static final int volume_max=0x7f0200f6;
        public static final int volume_min=0x7f0200f7;
        public static final int volume_progress_back=0x7f0200f8;
        public static final int volume_seekbar_progress=0x7f0200f9;
        public static final int volume_thumb=0x7f0200fa;
    }
    public static final class id {
        public static final int FILL=0x7f0c0000;
        public static final int STROKE=0x7f0c0001;
        public static final int about_content=0x7f0c00ac;
        public static final int about_image=0x7f0c00ab;
        public static final int about_version=0x7f0c00ad;
        public static final int action_settings=0x7f0c00e5;
        public static final int age_listview=0x7f0c00a6;
        public static final int all=0x7f0c0017;
        public static final int bottom_menu=0x7f0c0024;
        public static final int bottom_menu_average_gripstrength=0x7f0c0025;
        public static final int bottom_menu_duration=0x7f0c0028;
        public static final int bottom_menu_exercise_time=0x7f0c0027;
        public static final int bottom_menu_gripstrength=0x7f0c0026;
        public static final int bottom_menu_tighten_count=0x7f0c0029;
        public static final int bottom_scroll=0x7f0c0051;
        public static final int bt_next=0x7f0c0087;
        public static final int bt_play_pause=0x7f0c0085;
        public static final int bt_preview=0x7f0c0086;
        public static final int btn_add_music=0x7f0c0007;
        public static final int btn_add_music_finish=0x7f0c0004;
        public static final int btn_back_music_playing=0x7f0c0006;
        public static final int btn_cancel=0x7f0c000d;
        public static final int btn_confirm=0x7f0c00a5;
        public static final int btn_interaction_exit=0x7f0c0037;
        public static final int btn_left_isstart=0x7f0c0055;
        public static final int btn_pick_photo=0x7f0c000b;
        public static final int btn_right_isstart=0x7f0c0057;
        public static final int btn_take_photo=0x7f0c000c;
        public static final int btn_task_start_stop=0x7f0c00c4;
        public static final int btn_task_statistics=0x7f0c00c0;
        public static final int btn_task_train=0x7f0c00bf;
        public static final int change_time_left=0x7f0c0020;
        public static final int change_time_right=0x7f0c0022;
        public static final int chart=0x7f0c0023;
        public static final int check_nick=0x7f0c0071;
        public static final int content=0x7f0c001a;
        public static final int controller_container=0x7f0c0084;
        public static final int copyright=0x7f0c0091;
        public static final int current_photo=0x7f0c00de;
        public static final int current_position=0x7f0c0081;
        public static final int custom_song_icon=0x7f0c0018;
        public static final int device_address=0x7f0c0039;
        public static final int device_name=0x7f0c0038;
        public static final int dialog_cancel=0x7f0c0012;
        public static final int dialog_confirm=0x7f0c0013;
        public static final int dialog_exit_cancel=0x7f0c001b;
        public static final int dialog_exit_confirm=0x7f0c001c;
        public static final int dialog_kefu_dianhua=0x7f0c0016;
        public static final int dialog_kefu_title=0x7f0c0014;
        public static final int dialog_kefu_youxiang=0x7f0c0015;
        public static final int dialog_title=0x7f0c0011;
        public static final int divider1=0x7f0c005a;
        public static final int divider2=0x7f0c005c;
        public static final int divider3=0x7f0c005e;
        public static final int divider4=0x7f0c0060;
        public static final int divider5=0x7f0c0062;
        public static final int divider6=0x7f0c0064;
        public static final int double_interaction=0x7f0c0030;
        public static final int duration_position=0x7f0c0082;
        public static final int exit_text=0x7f0c00bd;
        public static final int fragment_root=0x7f0c0002;
        public static final int img_about=0x7f0c00b8;
        public static final int img_bluetooth=0x7f0c00b2;
        public static final int img_check_version=0x7f0c00ba;
        public static final int img_exit=0x7f0c00bc;
        public static final int img_interaction=0x7f0c002e;
        public static final int img_login=0x7f0c00b4;
        public static final int img_massage_brook=0x7f0c004a;
        public static final int img_massage_calm=0x7f0c0047;
        public static final int img_massage_seawave=0x7f0c004b;
        public static final int img_massage_tsunami=0x7f0c004c;
        public static final int img_massage_water=0x7f0c0048;
        public static final int img_massage_wave=0x7f0c0049;
        public static final int img_music_player=0x7f0c007c;
        public static final int img_photo_default=0x7f0c00af;
        public static final int img_register=0x7f0c00b6;
        public static final int img_task_anim=0x7f0c00c3;
        public static final int input_password=0x7f0c003c;
        public static final int input_username=0x7f0c003b;
        public static final int interaction_agree=0x7f0c002c;
        public static final int interaction_btn_submit=0x7f0c0033;
        public static final int interaction_from_user=0x7f0c002a;
        public static final int interaction_nickname=0x7f0c0032;
        public static final int interaction_remote_name=0x7f0c0036;
        public static final int interaction_setp_one=0x7f0c002d;
        public static final int interaction_setp_three=0x7f0c0035;
        public static final int interaction_setp_two=0x7f0c0031;
        public static final int interaction_unagree=0x7f0c002b;
        public static final int item_left=0x7f0c0076;
        public static final int item_left_txt=0x7f0c0078;
        public static final int item_music_add=0x7f0c0073;
        public static final int item_music_name=0x7f0c0074;
        public static final int item_right=0x7f0c0079;
        public static final int item_right_txt=0x7f0c007a;
        public static final int item_singer=0x7f0c0075;
        public static final int item_switch=0x7f0c003a;
        public static final int label_local_music=0x7f0c007f;
        public static final int lable_goto_music_lib=0x7f0c0080;
        public static final int layout_about=0x7f0c00b3;
        public static final int layout_bluetooth=0x7f0c00b1;
        public static final int layout_check_version=0x7f0c00b9;
        public static final int layout_clear_cache=0x7f0c00b7;
        public static final int layout_exit=0x7f0c00bb;
        public static final int layout_nickname=0x7f0c006f;
        public static final int layout_service_phone=0x7f0c00b5;
        public static final int layout_user_info=0x7f0c00ae;
        public static final int layout_verification=0x7f0c0034;
        public static final int listView1=0x7f0c000e;
        public static final int listview=0x7f0c0008;
        public static final int listview_music_lib=0x7f0c0005;
        public static final int local_music_ll=0x7f0c007e;
        public static final int login_btn_submit=0x7f0c003d;
        public static final int login_facebook=0x7f0c0045;
        public static final int login_forget_pwd=0x7f0c003e;
        public static final int login_otherway=0x7f0c003f;
        public static final int login_otherway_ch=0x7f0c0040;
        public static final int login_otherway_en=0x7f0c0044;
        public static final int login_qq=0x7f0c0041;
        public static final int login_twitter=0x7f0c0046;
        public static final int login_weibo=0x7f0c0043;
        public static final int login_weixin=0x7f0c0042;
        public static final int logo=0x7f0c0090;
        public static final int massage_anim_bottom_one=0x7f0c0052;
        public static final int massage_anim_bottom_three=0x7f0c0054;
        public static final int massage_anim_bottom_two=0x7f0c0053;
        public static final int massage_anim_top_one=0x7f0c004e;
        public static final int massage_anim_top_three=0x7f0c0050;
        public static final int massage_anim_top_two=0x7f0c004f;
        public static final int massage_viewpager_item_bottom=0x7f0c0066;
        public static final int massage_viewpager_item_top=0x7f0c0065;
        public static final int menu_game=0x7f0c0068;
        public static final int menu_girl=0x7f0c0067;
        public static final int menu_healthcourse=0x7f0c0069;
        public static final int menu_healthdata=0x7f0c006a;
        public static final int menu_massage=0x7f0c006b;
        public static final int menu_music=0x7f0c006c;
        public static final int menu_settings=0x7f0c006d;
        public static final int menu_shop=0x7f0c006e;
        public static final int menu_train_statistic=0x7f0c00be;
        public static final int modify_btn_submit=0x7f0c0072;
        public static final int music_singer=0x7f0c0077;
        public static final int new_nickname=0x7f0c0070;
        public static final int notificationImage=0x7f0c008c;
        public static final int notificationPercent=0x7f0c008e;
        public static final int notificationProgress=0x7f0c008f;
        public static final int notificationTitle=0x7f0c008d;
        public static final int panel_container=0x7f0c007b;
        public static final int pop_layout=0x7f0c000a;
        public static final int popup_age_18=0x7f0c00a8;
        public static final int popup_age_group=0x7f0c00a7;
        public static final int popup_brook=0x7f0c005f;
        public static final int popup_calm=0x7f0c0059;
        public static final int popup_myiogle=0x7f0c0058;
        public static final int popup_seawave=0x7f0c0061;
        public static final int popup_sex_man=0x7f0c00a9;
        public static final int popup_sex_woman=0x7f0c00aa;
        public static final int popup_tsunami=0x7f0c0063;
        public static final int popup_water=0x7f0c005b;
        public static final int popup_waver=0x7f0c005d;
        public static final int progressBar1=0x7f0c0010;
        public static final int register_alert=0x7f0c0092;
        public static final int register_btn_submit=0x7f0c009a;
        public static final int register_check_nick=0x7f0c0094;
        public static final int register_mobphone=0x7f0c0095;
        public static final int register_nickname=0x7f0c0093;
        public static final int register_pwd=0x7f0c0096;
        public static final int register_pwd_again=0x7f0c0097;
        public static final int register_verification=0x7f0c0098;
        public static final int register_verification_code=0x7f0c0099;
        public static final int remaining_conut=0x7f0c00cb;
        public static final int remaining_time=0x7f0c00c9;
        public static final int retrieve_btn_next=0x7f0c009d;
        public static final int retrieve_btn_submit=0x7f0c00a4;
        public static final int retrieve_input_new_password=0x7f0c00a0;
        public static final int retrieve_input_password=0x7f0c009f;
        public static final int retrieve_input_username=0x7f0c009c;
        public static final int retrieve_layout_first_step=0x7f0c009b;
        public static final int retrieve_layout_second_step=0x7f0c009e;
        public static final int retrieve_layout_verification=0x7f0c00a1;
        public static final int retrieve_verification=0x7f0c00a2;
        public static final int retrieve_verification_code=0x7f0c00a3;
        public static final int seekBar_music=0x7f0c0083;
        public static final int seekBar_volume=0x7f0c008b;
        public static final int seek_container=0x7f0c007d;
        public static final int show_time=0x7f0c0021;
        public static final int single_interaction=0x7f0c002f;
        public static final int slide_view=0x7f0c0056;
        public static final int statistic_layout=0x7f0c00cc;
        public static final int statistics_average_minute=0x7f0c00d6;
        public static final int statistics_average_second=0x7f0c00d7;
        public static final int statistics_days=0x7f0c00cd;
        public static final int statistics_sum_minute=0x7f0c00d4;
        public static final int statistics_sum_second=0x7f0c00d5;
        public static final int tBtn_scan=0x7f0c000f;
        public static final int task_statistics_current_count=0x7f0c00d2;
        public static final int task_statistics_percent=0x7f0c00cf;
        public static final int task_statistics_total_count=0x7f0c00d3;
        public static final int task_target_current_count=0x7f0c00c6;
        public static final int task_target_total_count=0x7f0c00c7;
        public static final int task_text_remaining_conut=0x7f0c00ca;
        public static final int task_text_remaining_time=0x7f0c00c8;
        public static final int task_text_target=0x7f0c00c5;
        public static final int task_text_today_complete=0x7f0c00d0;
        public static final int task_text_today_complete_num=0x7f0c00d1;
        public static final int text_time_day=0x7f0c00ce;
        public static final int textview=0x7f0c0009;
        public static final int title=0x7f0c0019;
        public static final int title_left_btn=0x7f0c00d8;
        public static final int title_mid_button=0x7f0c00d9;
        public static final int title_right_btn=0x7f0c00da;
        public static final int title_text=0x7f0c0003;
        public static final int top_menu=0x7f0c001d;
        public static final int top_menu_month=0x7f0c001f;
        public static final int top_menu_week=0x7f0c001e;
        public static final int top_scroll=0x7f0c004d;
        public static final int train_layout=0x7f0c00c1;
        public static final int train_roundprogress=0x7f0c00c2;
        public static final int update_age=0x7f0c00e0;
        public static final int update_nick=0x7f0c00e4;
        public static final int update_photo=0x7f0c00dd;
        public static final int update_sex=0x7f0c00e2;
        public static final int user_nick_name=0x7f0c00b0;
        public static final int userinfo_contnet=0x7f0c00db;
        public static final int userinfo_layout_age=0x7f0c00df;
        public static final int userinfo_layout_nick=0x7f0c00e3;
        public static final int userinfo_layout_photo=0x7f0c00dc;
        public static final int userinfo_layout_sex=0x7f0c00e1;
        public static final int volume_max=0x7f0c008a;
        public static final int volume_min=0x7f0c0089;
        public static final int volume_panel=0x7f0c0088;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_music_liberary=0x7f030001;
        public static final int activity_music_list=0x7f030002;
        public static final int age_list_item=0x7f030003;
        public static final int alert_photo_dialog=0x7f030004;
        public static final int bluetooth=0x7f030005;
        public static final int custom_confirm_dialog=0x7f030006;
        public static final int custom_confirm_dialog1=0x7f030007;
        public static final int custom_notifiction=0x7f030008;
        public static final int exit_dialog=0x7f030009;
        public static final int healthdata_fragment=0x7f03000a;
        public static final int interaction_dialog=0x7f03000b;
        public static final int interaction_layout=0x7f03000c;
        public static final int listitem_device=0x7f03000d;
        public static final int login=0x7f03000e;
        public static final int masage_main_fragment=0x7f03000f;
        public static final int massage_details_fragment=0x7f030010;
        public static final int massage_title_popwindow=0x7f030011;
        public static final int massage_viewpager_item=0x7f030012;
        public static final int menu_fragment=0x7f030013;
        public static final int modify_nick=0x7f030014;
        public static final int music_liberary_item=0x7f030015;
        public static final int music_list_item=0x7f030016;
        public static final int music_player_fragment=0x7f030017;
        public static final int notification_item=0x7f030018;
        public static final int poster_layout=0x7f030019;
        public static final int register=0x7f03001a;
        public static final int retrieve_password=0x7f03001b;
        public static final int select_age_popup=0x7f03001c;
        public static final int select_sex_popup=0x7f03001d;
        public static final int setting_about=0x7f03001e;
        public static final int settings_fragment=0x7f03001f;
        public static final int task_fragment=0x7f030020;
        public static final int title_layout=0x7f030021;
        public static final int user_information=0x7f030022;
    }
    public static final class menu {
        public static final int main=0x7f0b0000;
    }
    public static final class raw {
        public static final int app1=0x7f050000;
        public static final int app11=0x7f050001;
        public static final int app2=0x7f050002;
        public static final int app22=0x7f050003;
        public static final int app3=0x7f050004;
        public static final int app33=0x7f050005;
        public static final int app4=0x7f050006;
        public static final int app44=0x7f050007;
    }
    public static final class string {
        public static final int action_settings=0x7f090001;
        public static final int add_music_failed=0x7f09008e;
        public static final int add_music_success=0x7f09008d;
        public static final int alert_bluetooth_not_connected=0x7f0900a3;
        public static final int alert_interaction_exit=0x7f0900a7;
        public static final int alert_system_version=0x7f0900b9;
        public static final int alert_text_exitapp=0x7f0900b2;
        public static final int app_name=0x7f090000;
        public static final int auth_cancel=0x7f0900bc;
        public static final int auth_error=0x7f0900bb;
        public static final int bluetooth_connected=0x7f090040;
        public static final int bluetooth_not_connect_title=0x7f0900ac;
        public static final int bluetooth_title=0x7f09003e;
        public static final int bluetooth_unconnect=0x7f09003f;
        public static final int btn_cancel=0x7f090061;
        public static final int char_x_text=0x7f0900b0;
        public static final int check_nick=0x7f090046;
        public static final int confirm=0x7f090032;
        public static final int copyright=0x7f090003;
        public static final int double_interaction=0x7f090090;
        public static final int download_failed=0x7f0900b7;
        public static final int download_success=0x7f0900b6;
        public static final int downloading=0x7f0900b8;
        public static final int exit_game=0x7f0900b5;
        public static final int finish=0x7f09008c;
        public static final int health_date_unit_count=0x7f0900ab;
        public static final int health_date_unit_minute=0x7f0900a9;
        public static final int health_date_unit_second=0x7f0900aa;
        public static final int health_date_unit_value=0x7f0900a8;
        public static final int healthdata_bottom_menu_average_gripstrength=0x7f090077;
        public static final int healthdata_bottom_menu_duration=0x7f09007a;
        public static final int healthdata_bottom_menu_exercise_time=0x7f090079;
        public static final int healthdata_bottom_menu_gripstrength=0x7f090078;
        public static final int healthdata_bottom_menu_tighten_count=0x7f09007b;
        public static final int healthdata_top_menu_month=0x7f09007d;
        public static final int healthdata_top_menu_week=0x7f09007c;
        public static final int interaction_Remote_nick=0x7f090092;
        public static final int interaction_agree=0x7f090098;
        public static final int interaction_can_not_send_to_self=0x7f090096;
        public static final int interaction_cannot_use=0x7f0900a2;
        public static final int interaction_exit=0x7f09009e;
        public static final int interaction_failed=0x7f090094;
        public static final int interaction_network_error=0x7f09009f;
        public static final int interaction_remote_exit_title=0x7f0900a1;
        public static final int interaction_remote_name=0x7f0900a0;
        public static final int interaction_request_agree=0x7f09009b;
        public static final int interaction_request_title=0x7f09009a;
        public static final int interaction_request_unagree=0x7f09009c;
        public static final int interaction_stop_current=0x7f09009d;
        public static final int interaction_submit=0x7f090091;
        public static final int interaction_sucess=0x7f090093;
        public static final int interaction_title=0x7f090097;
        public static final int interaction_unagree=0x7f090099;
        public static final int interaction_user_not_exist=0x7f090095;
        public static final int local_music=0x7f090075;
        public static final int local_music_count=0x7f090076;
        public static final int login_failed=0x7f0900b3;
        public static final int login_forget_pwd=0x7f090031;
        public static final int login_text=0x7f090030;
        public static final int massage_brook=0x7f090007;
        public static final int massage_calm=0x7f090004;
        public static final int massage_interaction_exit=0x7f0900a6;
        public static final int massage_seawave=0x7f090008;
        public static final int massage_text_clitoris=0x7f090015;
        public static final int massage_text_vagina=0x7f090016;
        public static final int massage_tsunami=0x7f090009;
        public static final int massage_water=0x7f090005;
        public static final int massage_wave=0x7f090006;
        public static final int menu_scan=0x7f090036;
        public static final int menu_stop=0x7f090037;
        public static final int message_out_line=0x7f0900af;
        public static final int modify_nick_hint=0x7f090048;
        public static final int mofify_nick_error=0x7f090049;
        public static final int music_add=0x7f090089;
        public static final int music_control=0x7f090088;
        public static final int music_delete=0x7f09008b;
        public static final int music_lib=0x7f090087;
        public static final int music_no_music_add=0x7f09008a;
        public static final int network_error=0x7f09007f;
        public static final int no_data=0x7f09003c;
        public static final int not_support=0x7f0900ad;
        public static final int register_check_name=0x7f090045;
        public static final int register_failed=0x7f0900b4;
        public static final int register_fial=0x7f090055;
        public static final int register_fial_name=0x7f090053;
        public static final int register_fial_phone=0x7f090054;
        public static final int register_fial_verifyCode=0x7f090052;
        public static final int register_name_hint=0x7f09004a;
        public static final int register_no_phone_or_email=0x7f090050;
        public static final int register_phone_hint=0x7f09004b;
        public static final int register_pwd_again_hint=0x7f09004d;
        public static final int register_pwd_hint=0x7f09004c;
        public static final int register_success=0x7f090051;
        public static final int register_verification_code_hint=0x7f09004e;
        public static final int register_verification_phone_error=0x7f09004f;
        public static final int retrieve_reset=0x7f090063;
        public static final int scan_bt_disabled=0x7f09003b;
        public static final int scan_connect_failed=0x7f09003a;
        public static final int scan_connected=0x7f090038;
        public static final int scan_disconnected=0x7f090039;
        public static final int setting_about_text=0x7f090041;
        public static final int setting_about_text1=0x7f090042;
        public static final int setting_about_text2=0x7f090043;
        public static final int setting_next=0x7f090062;
        public static final int setting_register_alert=0x7f090044;
        public static final int setting_register_verification_code=0x7f090047;
        public static final int settings_about=0x7f09002f;
        public static final int settings_age=0x7f090018;
        public static final int settings_buy=0x7f09002e;
        public static final int settings_check_version=0x7f09001d;
        public static final int settings_clear_cache=0x7f09001c;
        public static final int settings_clear_cache_finished=0x7f09001e;
        public static final int settings_click_login=0x7f09007e;
        public static final int settings_connect=0x7f09001a;
        public static final int settings_connect_lover=0x7f09002d;
        public static final int settings_country=0x7f090017;
        public static final int settings_create=0x7f09002c;
        public static final int settings_exit=0x7f09001f;
        public static final int settings_exit_interaction=0x7f090023;
        public static final int settings_kefu_dianhua=0x7f090022;
        public static final int settings_kefu_title=0x7f090020;
        public static final int settings_kefu_youxiang=0x7f090021;
        public static final int settings_login=0x7f090024;
        public static final int settings_login_error=0x7f090065;
        public static final int settings_login_otherway=0x7f090066;
        public static final int settings_login_pwd_hint=0x7f090027;
        public static final int settings_login_username_hint=0x7f090025;
        public static final int settings_no_new_version=0x7f0900ae;
        public static final int settings_no_nick_name=0x7f09006d;
        public static final int settings_password_no_same=0x7f090067;
        public static final int settings_register=0x7f090028;
        public static final int settings_register_checkname_no=0x7f09002a;
        public static final int settings_register_checkname_yes=0x7f090029;
        public static final int settings_register_name_empty=0x7f09006a;
        public static final int settings_register_pwd_empty=0x7f09006b;
        public static final int settings_register_sendverify_fail=0x7f09002b;
        public static final int settings_register_verify_empty=0x7f09006c;
        public static final int settings_reset_pwd_fialed=0x7f090069;
        public static final int settings_reset_pwd_success=0x7f090068;
        public static final int settings_resetpwd_name=0x7f090026;
        public static final int settings_service_telephone=0x7f09001b;
        public static final int settings_sex=0x7f090019;
        public static final int settings_user_info_age=0x7f090059;
        public static final int settings_user_info_age_hint=0x7f09005a;
        public static final int settings_user_info_camera=0x7f09005f;
        public static final int settings_user_info_nick=0x7f09005d;
        public static final int settings_user_info_nick_hint=0x7f09005e;
        public static final int settings_user_info_photo=0x7f090057;
        public static final int settings_user_info_photo_hint=0x7f090058;
        public static final int settings_user_info_sex=0x7f09005b;
        public static final int settings_user_info_sex_hint=0x7f09005c;
        public static final int settings_user_info_task_photo=0x7f090060;
        public static final int settings_user_info_title=0x7f090056;
        public static final int sex_man=0x7f09006e;
        public static final int sex_woman=0x7f09006f;
        public static final int single_interaction=0x7f09008f;
        public static final int task_menu_count=0x7f0900a5;
        public static final int task_menu_train=0x7f0900a4;
        public static final int task_target_num=0x7f0900b1;
        public static final int task_text_average_exercise=0x7f090013;
        public static final int task_text_remaining_conut=0x7f09000c;
        public static final int task_text_remaining_time=0x7f09000b;
        public static final int task_text_statistics_days=0x7f09000d;
        public static final int task_text_target=0x7f09000a;
        public static final int task_text_today_complete=0x7f090011;
        public static final int task_text_total_exercise=0x7f090012;
        public static final int text_my_zalletia=0x7f090014;
        public static final int text_time_day=0x7f09000e;
        public static final int text_time_minute=0x7f09000f;
        public static final int text_time_second=0x7f090010;
        public static final int title_dailyquest=0x7f090033;
        public static final int title_health_data=0x7f090034;
        public static final int title_modify_nick=0x7f090070;
        public static final int title_retrieve_pwd=0x7f090064;
        public static final int title_settings=0x7f090035;
        public static final int unknown_device=0x7f09003d;
        public static final int update_userinfo_exist=0x7f090073;
        public static final int update_userinfo_failed=0x7f090072;
        public static final int update_userinfo_permission_=0x7f090074;
        public static final int update_userinfo_sucess=0x7f090071;
        public static final int versionName=0x7f0900ba;
        public static final int web_add=0x7f090002;
        public static final int week_fri=0x7f090084;
        public static final int week_mon=0x7f090080;
        public static final int week_sat=0x7f090085;
        public static final int week_sun=0x7f090086;
        public static final int week_th=0x7f090083;
        public static final int week_tu=0x7f090081;
        public static final int week_wen=0x7f090082;
    }
    public static final class style {
        public static final int AnimBottom=0x7f0a0002;
        public static final int AppBaseTheme=0x7f0a0000;
        public static final int AppTheme=0x7f0a0001;
        public static final int NotificationContent=0x7f0a0004;
        public static final int NotificationTitle=0x7f0a0003;
    }
    public static final class styleable {
        public static final int[] RoundProgressBar = { 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d };
        public static final int RoundProgressBar_max = 5;
        public static final int RoundProgressBar_roundColor = 0;
        public static final int RoundProgressBar_roundProgressColor = 1;
        public static final int RoundProgressBar_roundWidth = 2;
        public static final int RoundProgressBar_src = 9;
        public static final int RoundProgressBar_style = 7;
        public static final int RoundProgressBar_text = 8;
        public static final int RoundProgressBar_textColor = 3;
        public static final int RoundProgressBar_textIsDisplayable = 6;
        public static final int RoundProgressBar_textSize = 4;
        public static final int[] roundedimageview = { 0x7f010001, 0x7f010002, 0x7f010003 };
        public static final int roundedimageview_border_inside_color = 1;
        public static final int roundedimageview_border_outside_color = 2;
        public static final int roundedimageview_border_thickness = 0;
        public static final int[] slidebutton = { 0x7f010000 };
        public static final int slidebutton_singleWidth = 0;
    }
}
