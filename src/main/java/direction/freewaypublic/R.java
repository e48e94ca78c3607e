package direction.freewaypublic;

public final class R {
    public static final class attr {
        /**
         * 起始边角弧度
         */
        public static final int cornerRadius = 0x7f010000;
        /**
         * 起始颜色
         */
        public static final int color_pressed = 0x7f010001;
        /**
         * 结束颜色
         */
        public static final int color_normal = 0x7f010002;
        /**
         * 起始图片
         */
        public static final int bitmap_pressed = 0x7f010003;
        /**
         * 结束图片
         */
        public static final int bitmap_normal = 0x7f010004;
        /**
         * 是否打开图片切换功能
         */
        public static final int toggleButton = 0x7f010005;
        /**
         * 打开图片切换时候下面参数才有效
         */
        public static final int toggleEnable = 0x7f010006;
        public static final int selected = 0x7f010007;
        /**
         * 起始字体颜色
         */
        public static final int text_color_pressed = 0x7f010008;
        /**
         * 按钮结束字体
         */
        public static final int text_pressed = 0x7f010009;
        public static final int tip_bg = 0x7f01000a;
        public static final int text = 0x7f01000b;
        public static final int textColor = 0x7f01000c;
        public static final int textSize = 0x7f01000d;
        public static final int barColor = 0x7f01000e;
        public static final int rimColor = 0x7f01000f;
        public static final int rimWidth = 0x7f010010;
        public static final int spinSpeed = 0x7f010011;
        public static final int delayMillis = 0x7f010012;
        public static final int circleColor = 0x7f010013;
        public static final int radius = 0x7f010014;
        public static final int barWidth = 0x7f010015;
        public static final int barLength = 0x7f010016;
        public static final int titleText = 0x7f010017;
        public static final int titleTextSize = 0x7f010018;
        public static final int btnTextSize = 0x7f010019;
        public static final int promptText = 0x7f01001a;
        public static final int promptTextSize = 0x7f01001b;
        public static final int textColorF = 0x7f01001c;
        public static final int roadButtonVisible = 0x7f01001d;
    }
    public static final class color {
    	public static final int app_standard_FFFFFFFF = 0x7f050000;           //白色
        public static final int app_standard_FF000000 = 0x7f050001;           //黑色
        public static final int app_standard_00000000 = 0x7f050002;
        public static final int app_standard_FF7F7F7F = 0x7f050003;           //深灰色(未选中)
        public static final int travelguide_route_line = 0x7f050004;
        public static final int image_constrast_bg = 0x7f050005;
        public static final int dialog_bg = 0x7f050006;
        public static final int travelguide_stations_select_textColor = 0x7f050007;
    }
    public static final class drawable {
        public static final int icon = 0x7f020037;
        public static final int background = 0x7f020001;
        public static final int pin = 0x7f020052;
        public static final int poi = 0x7f020053;
        public static final int smile = 0x7f020073;
        public static final int module_active = 0x7f020045;
        public static final int module_roadstate = 0x7f020048;
        public static final int module_travel_guide = 0x7f020049;
        public static final int module_vehicle_rescue = 0x7f02004a;
        public static final int module_more = 0x7f020047;
        public static final int module_fee_query = 0x7f020046;
        public static final int call = 0x7f02000c;
        public static final int camera = 0x7f020012;
        public static final int camera_checked = 0x7f020013;
        public static final int close = 0x7f02001a;
        public static final int others_call = 0x7f02004c;
        public static final int call_down = 0x7f02000e;
        public static final int page_selected_circle = 0x7f02004e;
        public static final int panel_drag_handler = 0x7f020050;
        public static final int panel_title_return = 0x7f020051;
        public static final int oval = 0x7f02004d;
        public static final int context_arrow = 0x7f02001c;
        public static final int zoom_in = 0x7f020087;
        public static final int zoom_out = 0x7f020088;
        public static final int prev = 0x7f020054;
        public static final int next = 0x7f02004b;
        public static final int query_fee = 0x7f020056;
        public static final int duang = 0x7f02001f;
        public static final int detati_back_btn = 0x7f02001d;
        public static final int dropdownlist_selector = 0x7f02001e;
        public static final int page_selected_circle2 = 0x7f02004f;
        public static final int event_000 = 0x7f020020;
        public static final int event_015 = 0x7f020021;
        public static final int event_020 = 0x7f020022;
        public static final int event_026 = 0x7f020023;
        public static final int load_pic_fail = 0x7f020038;
        public static final int ic_error = 0x7f02002f;
        public static final int ic_stub = 0x7f020031;
        public static final int aboutme = 0x7f020000;
        public static final int frame_loading = 0x7f020029;
        public static final int totate_loading_360 = 0x7f020074;
        public static final int feekback_cancle_btn = 0x7f020026;
        public static final int feekback_ok_btn = 0x7f020027;
        public static final int call_main = 0x7f02000f;
        public static final int call_btn_selector = 0x7f02000d;
        public static final int call_now_btn_selector = 0x7f020011;
        public static final int call_main_down = 0x7f020010;
        public static final int road_left_arrow = 0x7f020059;
        public static final int road_right_arrow = 0x7f02005a;
        public static final int roadlist_setfavorite_road = 0x7f020072;
        public static final int rescue_view = 0x7f020058;
        public static final int refresh_time_bg = 0x7f020057;
        public static final int congestion_text_bg = 0x7f02001b;
        public static final int loading_01 = 0x7f020039;
        public static final int loading_02 = 0x7f02003a;
        public static final int loading_03 = 0x7f02003b;
        public static final int loading_04 = 0x7f02003c;
        public static final int loading_05 = 0x7f02003d;
        public static final int loading_06 = 0x7f02003e;
        public static final int loading_07 = 0x7f02003f;
        public static final int loading_08 = 0x7f020040;
        public static final int loading_09 = 0x7f020041;
        public static final int loading_10 = 0x7f020042;
        public static final int loading_11 = 0x7f020043;
        public static final int loading_12 = 0x7f020044;
        public static final int feeling_button = 0x7f020028;
        public static final int camera_error = 0x7f020014;
        public static final int camera_error_checked = 0x7f020015;
        public static final int welcome_head_name = 0x7f020085;
        public static final int welcome_bottom_decorate = 0x7f020081;
        public static final int checkbook_checked = 0x7f020017;
        public static final int checkbook_selector = 0x7f020018;
        public static final int checkbook_unchecked = 0x7f020019;
        public static final int welcome_applog = 0x7f020080;
        public static final int welcome_feeling_button_down = 0x7f020083;
        public static final int welcome_feeling_button = 0x7f020082;
        public static final int welcome_feeling_button_unable = 0x7f020084;
        public static final int border_background = 0x7f020003;
        public static final int fee_dropdown_bg = 0x7f020024;
        public static final int fee_total_bg = 0x7f020025;
        public static final int query_btn_bg = 0x7f020055;
        public static final int hawkeye_button = 0x7f02002b;
        public static final int hawkeye_background = 0x7f02002a;
        public static final int hawkeye_location_up = 0x7f02002d;
        public static final int hawkeye_location_down = 0x7f02002c;
        public static final int hawksys_cursor = 0x7f02002e;
        public static final int cancel_focus = 0x7f020016;
        public static final int ic_launcher = 0x7f020030;
        public static final int roaddetail_interchange_back = 0x7f02005d;
        public static final int roaddetail_select_left = 0x7f02006a;
        public static final int roaddetail_select_right = 0x7f02006b;
        public static final int roaddetail_event_select = 0x7f02005c;
        public static final int roaddetail_place_start_bg = 0x7f020066;
        public static final int roaddetail_place_end_bg = 0x7f020065;
        public static final int roaddetail_traffic_status_1 = 0x7f020070;
        public static final int roaddetail_traffic_status_2 = 0x7f020071;
        public static final int roaddetail_interchange_left = 0x7f02005e;
        public static final int roaddetail_tollgate_left = 0x7f02006e;
        public static final int roaddetail_interchange_right = 0x7f02005f;
        public static final int roaddetail_tollgate_right = 0x7f02006f;
        public static final int roaddetail_middle = 0x7f020064;
        public static final int roaddetail_interchangearray_leftplace = 0x7f020060;
        public static final int roaddetail_interchangearray_rightplace = 0x7f020061;
        public static final int roaddetail_interchangename_bg = 0x7f020062;
        public static final int roaddetail_roadstart = 0x7f020069;
        public static final int roaddetail_roadend = 0x7f020067;
        public static final int roaddetail_length_mark = 0x7f020063;
        public static final int roaddetail_servicearea_left = 0x7f02006c;
        public static final int roaddetail_servicearea_right = 0x7f02006d;
        public static final int roaddetail_construction_error = 0x7f02005b;
        public static final int roaddetail_roadname_bg = 0x7f020068;
        public static final int btn_localspecialtyinfo_selected = 0x7f020006;
        public static final int bg_travelguide_title = 0x7f020002;
        public static final int btn_localspecialtyinfo_unselected = 0x7f020007;
        public static final int btn_right_arrow = 0x7f020008;
        public static final int btn_serviceareainfo_selected = 0x7f020009;
        public static final int btn_serviceareainfo_unselected = 0x7f02000a;
        public static final int btn_find_sell_place = 0x7f020005;
        public static final int btn_travelguide_title_locate = 0x7f02000b;
        public static final int border_black = 0x7f020004;
        public static final int ico_travelguide_current_position = 0x7f020034;
        public static final int ico_travelguide_start_position = 0x7f020036;
        public static final int ico_travelguide_end_position = 0x7f020035;
        public static final int ico_servicearea_selected = 0x7f020033;
        public static final int ico_servicearea = 0x7f020032;
        public static final int travelguide_tab_roadstate_selected = 0x7f02007c;
        public static final int travelguide_tab_roadstate_unselected = 0x7f02007d;
        public static final int traffic_status_red = 0x7f020075;
        public static final int travelguide_tab_reliability_selected = 0x7f02007a;
        public static final int travelguide_tab_reliability_unselected = 0x7f02007b;
        public static final int travelguide_tab_feequery_selected = 0x7f020076;
        public static final int travelguide_tab_feequery_unselected = 0x7f020077;
        public static final int travelguide_tab_localspecialty_selected = 0x7f020078;
        public static final int travelguide_tab_localspecialty_unselected = 0x7f020079;
        public static final int travelguide_tab_servicearea_selected = 0x7f02007e;
        public static final int travelguide_tab_servicearea_unselected = 0x7f02007f;
        public static final int xlistview_arrow = 0x7f020086;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f060000;
        public static final int activity_vertical_margin = 0x7f060001;
    }
    public static final class id {
        public static final int action_settings = 0x7f0a0107;
        public static final int addEmployeesBtn = 0x7f0a0016;
        public static final int alphaEditText = 0x7f0a000a;
        public static final int app_update_descTextView = 0x7f0a001b;
        public static final int app_upgrade_progressbar = 0x7f0a001c;
        public static final int backBtn = 0x7f0a00a0;
        public static final int baidumapButton = 0x7f0a002e;
        public static final int bmapView = 0x7f0a0000;
        public static final int bottompading = 0x7f0a00d4;
        public static final int callList = 0x7f0a0087;
        public static final int callListReturn = 0x7f0a0086;
        public static final int callNow = 0x7f0a001d;
        public static final int callOtherBtn = 0x7f0a0020;
        public static final int cancelFocus = 0x7f0a00c9;
        public static final int centerName1 = 0x7f0a0082;
        public static final int centerphoneNum1 = 0x7f0a0083;
        public static final int clearOverlaysBtn = 0x7f0a000d;
        public static final int colorEditText = 0x7f0a0009;
        public static final int component_patrol_report_damage_photo_takePhotoLoadingBar = 0x7f0a00d2;
        public static final int congestionBg = 0x7f0a00c5;
        public static final int dateText = 0x7f0a0069;
        public static final int db_update_descTextView = 0x7f0a0027;
        public static final int db_upgrade_progressbar = 0x7f0a0028;
        public static final int deleteEmployeeBtn = 0x7f0a0017;
        public static final int depName = 0x7f0a001e;
        public static final int detailGallery = 0x7f0a00d0;
        public static final int detailImagePageCircleGroup = 0x7f0a00d3;
        public static final int detailImagePageInfo = 0x7f0a00d1;
        public static final int employeeExampleButton = 0x7f0a002d;
        public static final int employeeId = 0x7f0a0014;
        public static final int endPostionText = 0x7f0a0005;
        public static final int eventArea = 0x7f0a00ba;
        public static final int eventBtn = 0x7f0a00ce;
        public static final int eventDetailLayout = 0x7f0a005f;
        public static final int eventDetailPanel = 0x7f0a005c;
        public static final int eventExpectFinishInf = 0x7f0a00bc;
        public static final int eventImage = 0x7f0a0061;
        public static final int eventName = 0x7f0a00b9;
        public static final int eventName_Detail = 0x7f0a005d;
        public static final int eventName_Detail_Extend = 0x7f0a005e;
        public static final int eventPosition = 0x7f0a00bb;
        public static final int feeData = 0x7f0a002c;
        public static final int feeDuang = 0x7f0a002a;
        public static final int feeType = 0x7f0a002b;
        public static final int freshStateLoading = 0x7f0a0037;
        public static final int friendPromptPanel = 0x7f0a006b;
        public static final int get0301_800CoordBtn = 0x7f0a000e;
        public static final int get0301_CoordsBtn = 0x7f0a000f;
        public static final int getEmployeesBtn = 0x7f0a0011;
        public static final int getEmployeesByIdBtn = 0x7f0a0015;
        public static final int getEmployeesWithConditionBtn = 0x7f0a0013;
        public static final int hawkeye_button = 0x7f0a009b;
        public static final int hawkeye_contain = 0x7f0a0097;
        public static final int hawkeye_contain_close = 0x7f0a0099;
        public static final int hawkeye_contain_detail = 0x7f0a0098;
        public static final int hawkeye_cursor = 0x7f0a009a;
        public static final int hidePanelTitleBar = 0x7f0a0074;
        public static final int hidePanelTitleReturnButton = 0x7f0a0070;
        public static final int hideSetFavoriteRoadButton = 0x7f0a0072;
        public static final int image = 0x7f0a00a3;
        public static final int imageLayout = 0x7f0a00cc;
        public static final int imageView1 = 0x7f0a004b;
        public static final int imageView2 = 0x7f0a004c;
        public static final int item_list_travelguide_traveltimereliability_entrytimeText = 0x7f0a00a4;
        public static final int item_list_travelguide_traveltimereliability_exittimeText = 0x7f0a00a5;
        public static final int item_list_travelguide_traveltimereliability_partingLine = 0x7f0a00b2;
        public static final int item_list_travelguide_traveltimereliability_reliabilityText = 0x7f0a00a6;
        public static final int leftArrow = 0x7f0a00c3;
        public static final int leftName = 0x7f0a00c4;
        public static final int lineWeight = 0x7f0a0003;
        public static final int linearLayout1 = 0x7f0a0001;
        public static final int linearLayout2 = 0x7f0a0002;
        public static final int linearLayout3 = 0x7f0a0007;
        public static final int linearLayout4 = 0x7f0a0008;
        public static final int linearLayout5 = 0x7f0a000c;
        public static final int listPanel = 0x7f0a0059;
        public static final int loadTrafficDataLoading = 0x7f0a0046;
        public static final int loading_layout = 0x7f0a00b3;
        public static final int loadingProgBar = 0x7f0a00b4;
        public static final int mainFramelayout = 0x7f0a001a;
        public static final int mainframe_group = 0x7f0a002f;
        public static final int mapFrameLayout = 0x7f0a0030;
        public static final int mapZoom = 0x7f0a0047;
        public static final int mapZoomIn = 0x7f0a0049;
        public static final int mapZoomOut = 0x7f0a0048;
        public static final int module_active = 0x7f0a003e;
        public static final int module_more = 0x7f0a0043;
        public static final int module_roadstate = 0x7f0a0040;
        public static final int module_travel_guide = 0x7f0a0041;
        public static final int module_vehicle_rescue = 0x7f0a0042;
        public static final int more_Frame = 0x7f0a004a;
        public static final int more_aboutme_back = 0x7f0a0058;
        public static final int more_callListReturn = 0x7f0a004f;
        public static final int more_content_header = 0x7f0a004e;
        public static final int more_detail_title = 0x7f0a0050;
        public static final int more_feedback_cancle_btn = 0x7f0a0056;
        public static final int more_feedback_content_tv = 0x7f0a0052;
        public static final int more_feedback_email_tv = 0x7f0a0055;
        public static final int more_feedback_ok_btn = 0x7f0a0057;
        public static final int more_feedback_qq_tv = 0x7f0a0054;
        public static final int more_feedback_tel_tv = 0x7f0a0053;
        public static final int more_list = 0x7f0a004d;
        public static final int more_tv_content = 0x7f0a0051;
        public static final int more_tv_title = 0x7f0a00b5;
        public static final int navigatorContainer = 0x7f0a003d;
        public static final int navigatorWrapper = 0x7f0a003f;
        public static final int offsetEditText = 0x7f0a0006;
        public static final int otherCall = 0x7f0a0084;
        public static final int othersCallList = 0x7f0a0085;
        public static final int pager = 0x7f0a009c;
        public static final int pagerBottomBar = 0x7f0a009d;
        public static final int pagerImage = 0x7f0a00a1;
        public static final int pagerImageCircleGroup = 0x7f0a009e;
        public static final int pagerLoading = 0x7f0a00a2;
        public static final int pagerNumberShow = 0x7f0a009f;
        public static final int panel = 0x7f0a0038;
        public static final int panelRelatedViewGroup = 0x7f0a0031;
        public static final int panelTitle = 0x7f0a0039;
        public static final int panel_drag_handler = 0x7f0a003a;
        public static final int panel_title_return = 0x7f0a003b;
        public static final int phoneNum = 0x7f0a001f;
        public static final int photoView = 0x7f0a0060;
        public static final int pic = 0x7f0a0063;
        public static final int picContainer = 0x7f0a0062;
        public static final int picCount = 0x7f0a0066;
        public static final int picLeft = 0x7f0a0067;
        public static final int picRight = 0x7f0a0068;
        public static final int picture = 0x7f0a0064;
        public static final int posText = 0x7f0a0065;
        public static final int progressText = 0x7f0a0029;
        public static final int progressbar = 0x7f0a0010;
        public static final int refreshRoadStateBtn = 0x7f0a0036;
        public static final int rescuePositionText = 0x7f0a00b7;
        public static final int rescuePositionText2 = 0x7f0a00b8;
        public static final int rescueRoadText = 0x7f0a00b6;
        public static final int resultOutput = 0x7f0a0019;
        public static final int rightArrow = 0x7f0a00c7;
        public static final int rightName = 0x7f0a00c8;
        public static final int roadDetailInfoBelong = 0x7f0a00be;
        public static final int roadDetailInfoDESP = 0x7f0a00bf;
        public static final int roadDetailInfoKey = 0x7f0a00c1;
        public static final int roadDetailInfoLength = 0x7f0a00c0;
        public static final int roadDetailInfoName = 0x7f0a00bd;
        public static final int roadDetailInfoValue = 0x7f0a00c2;
        public static final int roadDetailScrollView = 0x7f0a00cb;
        public static final int roadEventList = 0x7f0a005b;
        public static final int roadInfoDetail = 0x7f0a006c;
        public static final int roadName = 0x7f0a0034;
        public static final int roadState = 0x7f0a00c6;
        public static final int roadStateLine = 0x7f0a00ca;
        public static final int roadStateList = 0x7f0a005a;
        public static final int roadStateUpdateView = 0x7f0a0035;
        public static final int roadSurfaceLayout = 0x7f0a00cd;
        public static final int roaddetail = 0x7f0a0032;
        public static final int roaddetailLoad = 0x7f0a0033;
        public static final int roadlist_setfavorite_road = 0x7f0a003c;
        public static final int roadstateLoading = 0x7f0a006a;
        public static final int sex = 0x7f0a0012;
        public static final int showPanelTitleBar = 0x7f0a0073;
        public static final int showPanelTitleReturnButtonFromLeft = 0x7f0a006f;
        public static final int showPanelTitleReturnButtonFromRight = 0x7f0a006e;
        public static final int showSetFavoriteRoadButton = 0x7f0a0071;
        public static final int startPostionText = 0x7f0a0004;
        public static final int testDBButton = 0x7f0a0075;
        public static final int testDropDown = 0x7f0a0078;
        public static final int testEditText = 0x7f0a0076;
        public static final int testUpdateButton = 0x7f0a0077;
        public static final int textView1 = 0x7f0a006d;
        public static final int toppading = 0x7f0a00cf;
        public static final int travelguide_contentViewGp = 0x7f0a007f;
        public static final int travelguide_detailScroll = 0x7f0a00d5;
        public static final int travelguide_localSpecialtyList_findSellPlaceBtn = 0x7f0a00ab;
        public static final int travelguide_localSpecialtyList_localSpecialtyImg = 0x7f0a00a7;
        public static final int travelguide_localSpecialtyList_localSpecialtyIntroductionText = 0x7f0a00aa;
        public static final int travelguide_localSpecialtyList_localSpecialtyNameText = 0x7f0a00a8;
        public static final int travelguide_localSpecialtyList_rightArrowBtn = 0x7f0a00a9;
        public static final int travelguide_localspecialty_friendPromptPanel = 0x7f0a00d8;
        public static final int travelguide_localspecialty_loading = 0x7f0a00d9;
        public static final int travelguide_localspecialty_localSpecialtyList = 0x7f0a00d6;
        public static final int travelguide_localspecialty_sellplaceinfoGp = 0x7f0a00d7;
        public static final int travelguide_localspecialty_sellplaceinfo_localSpecialtyImg = 0x7f0a00dc;
        public static final int travelguide_localspecialty_sellplaceinfo_localSpecialtyIntroductionText = 0x7f0a00dd;
        public static final int travelguide_localspecialty_sellplaceinfo_localSpecialtyIntroductionText2 = 0x7f0a00de;
        public static final int travelguide_localspecialty_sellplaceinfo_localSpecialtyNameText = 0x7f0a00db;
        public static final int travelguide_localspecialty_sellplaceinfo_scroll = 0x7f0a00da;
        public static final int travelguide_localspecialty_sellplaceinfo_sellPlaceList = 0x7f0a00df;
        public static final int travelguide_localspecialty_sellplaceinfo_sellPlaceList_placeNameText = 0x7f0a00ac;
        public static final int travelguide_localspecialty_sellplaceinfo_sellPlaceList_placePositionText = 0x7f0a00ad;
        public static final int travelguide_localspecialty_sellplaceinfo_sellPlaceList_placePriceText = 0x7f0a00ae;
        public static final int travelguide_roadstate_friendPromptPanel = 0x7f0a00e2;
        public static final int travelguide_roadstate_roadStateInfoGp = 0x7f0a00e1;
        public static final int travelguide_roadstate_roadStateList = 0x7f0a00e0;
        public static final int travelguide_servicearea_friendPromptPanel = 0x7f0a00e5;
        public static final int travelguide_servicearea_serviceAreaInfoGp = 0x7f0a00e4;
        public static final int travelguide_servicearea_serviceAreaList = 0x7f0a00e3;
        public static final int travelguide_servicearea_serviceareainfo_serviceAreaText = 0x7f0a00e9;
        public static final int travelguide_servicearea_serviceareainfo_tabGp = 0x7f0a00e6;
        public static final int travelguide_servicearea_serviceareainfo_tab_localSpecialtyInfo = 0x7f0a00e8;
        public static final int travelguide_servicearea_serviceareainfo_tab_serviceAreaInfo = 0x7f0a00e7;
        public static final int travelguide_servicearea_serviceareainfo_toServiceAreaDistanceText = 0x7f0a00ea;
        public static final int travelguide_serviceareainfo_friendPromptPanel = 0x7f0a00ed;
        public static final int travelguide_serviceareainfo_loading = 0x7f0a00ee;
        public static final int travelguide_serviceareainfo_localSpecialty = 0x7f0a00eb;
        public static final int travelguide_serviceareainfo_localSpecialtyList = 0x7f0a00ec;
        public static final int travelguide_serviceareaList_serviceareaInfoText = 0x7f0a00b1;
        public static final int travelguide_serviceareaList_serviceareaNameText = 0x7f0a00af;
        public static final int travelguide_serviceareaList_serviceareaPositionText = 0x7f0a00b0;
        public static final int travelguide_stations_select_entryRoadDropDown = 0x7f0a00ef;
        public static final int travelguide_stations_select_entryStationDropdown = 0x7f0a00f0;
        public static final int travelguide_stations_select_exitRoadDropDown = 0x7f0a00f1;
        public static final int travelguide_stations_select_exitStationDropdown = 0x7f0a00f2;
        public static final int travelguide_stations_select_queryBtn = 0x7f0a00f3;
        public static final int travelguide_tabGp = 0x7f0a0079;
        public static final int travelguide_tab_feequery = 0x7f0a007e;
        public static final int travelguide_tab_localspecialty = 0x7f0a007c;
        public static final int travelguide_tab_reliability = 0x7f0a007d;
        public static final int travelguide_tab_roadstate = 0x7f0a007a;
        public static final int travelguide_tab_servicearea = 0x7f0a007b;
        public static final int travelguide_title_distanceText = 0x7f0a0024;
        public static final int travelguide_title_locateBtn = 0x7f0a0021;
        public static final int travelguide_title_locationTipText = 0x7f0a0026;
        public static final int travelguide_title_requiredTimeText = 0x7f0a0025;
        public static final int travelguide_title_viewSwitchBtn = 0x7f0a0022;
        public static final int travelguide_titlelocationInfoGp = 0x7f0a0023;
        public static final int travelguide_tolls_feeQueryLoading = 0x7f0a00f6;
        public static final int travelguide_tolls_feeQuery_friendPromptPanel = 0x7f0a00f7;
        public static final int travelguide_tolls_feeResultDefault = 0x7f0a00f4;
        public static final int travelguide_tolls_feeResultList = 0x7f0a00f5;
        public static final int travelguide_travelTimeReliability_friendPromptPanel = 0x7f0a00fc;
        public static final int travelguide_travelTimeReliability_loading = 0x7f0a00fd;
        public static final int travelguide_travelTimeReliability_mainView = 0x7f0a00f8;
        public static final int travelguide_traveltimereliability_totalDistanceText = 0x7f0a00f9;
        public static final int travelguide_traveltimereliability_totalTravelTimeText = 0x7f0a00fa;
        public static final int travelguide_traveltimereliability_travelTimeReliabilityList = 0x7f0a00fb;
        public static final int upDirRadioButton = 0x7f0a000b;
        public static final int updateEmployeeBtn = 0x7f0a0018;
        public static final int vehicleRescueLayout = 0x7f0a0080;
        public static final int vehicleRescueLoading = 0x7f0a0088;
        public static final int version = 0x7f0a008d;
        public static final int vrLoadingProgBar = 0x7f0a0089;
        public static final int welcome_agreement = 0x7f0a0092;
        public static final int welcome_agreement_check = 0x7f0a008f;
        public static final int welcome_agreement_checktips = 0x7f0a0090;
        public static final int welcome_bottom_name = 0x7f0a008c;
        public static final int welcome_callListReturn = 0x7f0a0094;
        public static final int welcome_content_header = 0x7f0a0093;
        public static final int welcome_detail_title = 0x7f0a0095;
        public static final int welcome_feeling_button = 0x7f0a008e;
        public static final int welcome_main = 0x7f0a008b;
        public static final int welcome_useragreement = 0x7f0a0091;
        public static final int welcome_wv_content = 0x7f0a0096;
        public static final int workspace = 0x7f0a0044;
        public static final int workspaceLoading = 0x7f0a0045;
        public static final int xlistview_footer_content = 0x7f0a00fe;
        public static final int xlistview_footer_hint_textview = 0x7f0a0100;
        public static final int xlistview_footer_progressbar = 0x7f0a00ff;
        public static final int xlistview_header_arrow = 0x7f0a0105;
        public static final int xlistview_header_content = 0x7f0a0101;
        public static final int xlistview_header_hint_textview = 0x7f0a0103;
        public static final int xlistview_header_progressbar = 0x7f0a0106;
        public static final int xlistview_header_text = 0x7f0a0102;
        public static final int xlistview_header_time = 0x7f0a0104;
        public static final int callMainPanel = 0x7f0a0081;
        public static final int vehicleRescue_friendPromptPanel = 0x7f0a008a;
    }
    public static final class layout {
        public static final int activity_baidumap = 0x7f030000;
        public static final int activity_employee = 0x7f030001;
        public static final int activity_main = 0x7f030002;
        public static final int app_upgrade_notification = 0x7f030003;
        public static final int call_list_item = 0x7f030004;
        public static final int component_travel_guide_title = 0x7f030005;
        public static final int db_upgrade_notification = 0x7f030006;
        public static final int dropdownlist_view_resouce = 0x7f030008;
        public static final int fee_list_item = 0x7f030009;
        public static final int fragment_devexample = 0x7f03000a;
        public static final int fragment_mainframe = 0x7f03000b;
        public static final int fragment_more = 0x7f03000c;
        public static final int fragment_roadnetstate = 0x7f03000d;
        public static final int fragment_testmodule1 = 0x7f03000e;
        public static final int fragment_testmodule2 = 0x7f03000f;
        public static final int fragment_testmodule3 = 0x7f030010;
        public static final int fragment_travelguide = 0x7f030011;
        public static final int fragment_vehiclerescue = 0x7f030012;
        public static final int fragment_welcome = 0x7f030013;
        public static final int hawkeye_map = 0x7f030014;
        public static final int item_item_list_travelguide_traveltimereliability = 0x7f030018;
        public static final int item_list_travelguide_localspecialty = 0x7f030019;
        public static final int item_list_travelguide_localspecialty_sellplaceinfo_sellplace = 0x7f03001a;
        public static final int item_list_travelguide_servicearea = 0x7f03001b;
        public static final int item_list_travelguide_traveltimereliability = 0x7f03001c;
        public static final int item_view_travelguide_stations_select_spinner = 0x7f03001d;
        public static final int loading = 0x7f03001e;
        public static final int more_title_list_item = 0x7f03001f;
        public static final int rescue_view_onmap = 0x7f030020;
        public static final int road_event_list_item = 0x7f030021;
        public static final int road_info_detail_list_header = 0x7f030022;
        public static final int road_info_detail_list_item = 0x7f030023;
        public static final int road_state_list_item = 0x7f030024;
        public static final int roaddetail_main = 0x7f030025;
        public static final int view_travelguide_info_detailscroll = 0x7f030027;
        public static final int view_travelguide_localspecialty = 0x7f030028;
        public static final int view_travelguide_localspecialty_sellplaceinfo = 0x7f030029;
        public static final int view_travelguide_roadstate = 0x7f03002a;
        public static final int view_travelguide_servicearea = 0x7f03002b;
        public static final int view_travelguide_servicearea_serviceareainfo = 0x7f03002c;
        public static final int view_travelguide_stations_select = 0x7f03002d;
        public static final int view_travelguide_tolls = 0x7f03002e;
        public static final int view_travelguide_traveltimereliability = 0x7f03002f;
        public static final int image_view_fragment = 0x7f030015;
        public static final int image_view_page_item = 0x7f030016;
        public static final int xlistview_footer = 0x7f030030;
        public static final int xlistview_header = 0x7f030031;
        public static final int view_photo = 0x7f030026;
        public static final int item_gallery_image = 0x7f030017;
        public static final int dialog_loading = 0x7f030007;
    }
    public static final class string {
        public static final int action_settings = 0x7f070002;
        public static final int app_name = 0x7f070000;
        public static final int hello_world = 0x7f070001;
        public static final int title_activity_baidumap = 0x7f070004;
        public static final int title_activity_employee = 0x7f070003;

        public static final int xlistview_header_hint_normal = 0x7f070005;
        public static final int xlistview_header_hint_ready = 0x7f070006;
        public static final int xlistview_header_hint_loading = 0x7f070007;
        public static final int xlistview_header_last_time = 0x7f070008;
        public static final int xlistview_footer_hint_normal = 0x7f070009;
        public static final int xlistview_footer_hint_ready = 0x7f07000a;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f080000;
        public static final int AppTheme = 0x7f080001;
        public static final int LoadingDialog = 0x7f080002;
    }
    public static final class menu {
        public static final int employee = 0x7f090000;
        public static final int main = 0x7f090001;
    }
    public static final class anim {
        public static final int show_from_left_translate = 0x7f040002;
        public static final int show_from_right_translate = 0x7f040003;
        public static final int hide_from_left_translate = 0x7f040000;
        public static final int hide_from_right_translate = 0x7f040001;

    }
    public static final class styleable {
        public static final int SimpleButton_cornerRadius = 0x0000000;
        public static final int SimpleButton_color_pressed = 0x0000001;
        public static final int SimpleButton_color_normal = 0x0000002;
        public static final int SimpleButton_bitmap_pressed = 0x0000003;
        public static final int SimpleButton_bitmap_normal = 0x0000004;
        public static final int SimpleButton_toggleButton = 0x0000005;
        public static final int SimpleButton_toggleEnable = 0x0000006;
        public static final int SimpleButton_selected = 0x0000007;
        public static final int SimpleButton_text_color_pressed = 0x0000008;
        public static final int SimpleButton_text_pressed = 0x0000009;
        public static final int PageTips_tip_bg = 0x0;
        public static final int[] ProgressWheel = new int[] {
                0x7f01000b,
                0x7f01000c,
                0x7f01000d, 0x7f01000e, 0x7f01000f,
                0x7f010010,
                0x7f010011, 0x7f010012, 0x7f010013,
                0x7f010014, 0x7f010015, 0x7f010016
        };

        public static final int[] PageTips = new int[] {
                0x7f01000a
        };

        public static final int[] SimpleButton = new int[] {
                0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
                0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
                0x7f010008, 0x7f010009
        };
        /**
         * <p>
         *
         * </p>
         * <p>
         *
         * </p>
         * @see #ProgressWheel_barWidth
         */
        public static final int ProgressWheel_barLength = 0x0000000b;
        /**
         * <p>
         *
         * </p>
         * <p>
         *
         * </p>
         * @see #ProgressWheel_barLength
         */
        public static final int ProgressWheel_barWidth = 0x0000000a;
        /**
         * <p>
         *
         * <p>
         * May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
         * "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
         * @see #ProgressWheel_textSize
         */
        public static final int ProgressWheel_barColor = 0x00000003;
        /**
         * <p>
         *
         * @see #ProgressWheel_delayMillis
         * @see #ProgressWheel_rimWidth
         */
        public static final int ProgressWheel_spinSpeed = 0x00000006;
        /**
         * <p>
         *
         * </p>
         * <p>
         *
         * </p>
         * @see #ProgressWheel_spinSpeed
         */
        public static final int ProgressWheel_rimWidth = 0x00000005;
        /**
         * <p>
         *
         * </p>
         * <p>
         *
         * </p>
         * @see #ProgressWheel_spinSpeed
         */
        public static final int ProgressWheel_delayMillis = 0x00000007;
        /**
         * <p>
         *
         * <p>
         * May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
         * "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
         */
        public static final int ProgressWheel_circleColor = 0x00000008;
        public static final int ProgressWheel_radius = 0x00000009;
        /**
         * <p>
         *
         * <p>
         * May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
         * "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
         */
        public static final int ProgressWheel_rimColor = 0x00000004;
        public static final int ProgressWheel_text = 0x0;
        /**
         * <p>
         *
         * <p>
         * May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
         * "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
         */
        public static final int ProgressWheel_textColor = 0x00000001;
        public static final int ProgressWheel_textSize = 0x00000002;

        public static final int FriendlyPromptLayout_titleText = 0x0;
        public static final int FriendlyPromptLayout_titleTextSize = 0x00000001;
        public static final int FriendlyPromptLayout_btnTextSize = 0x2;
        public static final int FriendlyPromptLayout_promptText = 0x3;
        public static final int FriendlyPromptLayout_promptTextSize = 0x4;
        public static final int FriendlyPromptLayout_textColorF = 0x5;
        public static final int FriendlyPromptLayout_roadButtonVisible = 0x6;
        public static final int[] FriendlyPromptLayout = {
                0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
                0x7f01001b, 0x7f01001c, 0x7f01001d,
        };
    }
}
