package com.sc.app.user;

public final class R {

	private R() {
	}

	public static final class anim {

		private anim() {
		}

		public static final int shakes = 2130772014;
	}

	public static final class color {

		private color() {
		}

		public static final int black = 2131034145;

		public static final int blueviolet = 2131034146;

		public static final int brown = 2131034153;

		public static final int closed = 2131034164;

		public static final int colorPrimary = 2131034165;

		public static final int darkblue = 2131034177;

		public static final int grayslt = 2131034224;

		public static final int green = 2131034225;

		public static final int holiday = 2131034228;

		public static final int ic_launcher_background = 2131034229;

		public static final int lightblue = 2131034230;

		public static final int mycol3 = 2131034751;

		public static final int mycol4 = 2131034752;

		public static final int orange = 2131034756;

		public static final int pink = 2131034757;

		public static final int purple_200 = 2131034766;

		public static final int purple_500 = 2131034767;

		public static final int purple_700 = 2131034768;

		public static final int red = 2131034769;

		public static final int ruuning = 2131034772;

		public static final int smokewhite = 2131034777;

		public static final int teal_200 = 2131034784;

		public static final int teal_700 = 2131034785;

		public static final int text = 2131034786;

		public static final int tomato = 2131034787;

		public static final int violet = 2131034790;

		public static final int white = 2131034791;
	}

	public static final class dimen {

		private dimen() {
		}

		public static final int activity_horizontal_margin = 2131099729;

		public static final int activity_vertical_margin = 2131099730;

		public static final int fab_margin = 2131099800;

		public static final int nav_header_height = 2131100342;

		public static final int nav_header_vertical_spacing = 2131100343;
	}

	public static final class drawable {

		private drawable() {
		}

		public static final int bhim_upi_icon = 2131165306;

		public static final int button_rounded = 2131165316;

		public static final int cash = 2131165317;

		public static final int curve = 2131165338;

		public static final int dice = 2131165344;

		public static final int dome = 2131165345;

		public static final int dpmoto = 2131165346;

		public static final int edit_text_bg_app = 2131165347;

		public static final int gold_pot = 2131165348;

		public static final int ic_admin = 2131165351;

		public static final int ic_baseline_account_balance_24 = 2131165353;

		public static final int ic_baseline_auto_graph_24 = 2131165354;

		public static final int ic_baseline_groups_24 = 2131165355;

		public static final int ic_baseline_keyboard_backspace_24 = 2131165356;

		public static final int ic_baseline_lock_24 = 2131165357;

		public static final int ic_baseline_notifications_24 = 2131165358;

		public static final int ic_baseline_play_circle_outline_24 = 2131165359;

		public static final int ic_delete_black_24dp = 2131165362;

		public static final int ic_games_black_24dp = 2131165363;

		public static final int ic_google_pay_or_tez = 2131165364;

		public static final int ic_history = 2131165365;

		public static final int ic_launcher_background = 2131165367;

		public static final int ic_launcher_foreground = 2131165368;

		public static final int ic_man = 2131165372;

		public static final int ic_menu_camera = 2131165373;

		public static final int ic_menu_gallery = 2131165374;

		public static final int ic_menu_slideshow = 2131165375;

		public static final int ic_paytm = 2131165380;

		public static final int ic_wall = 2131165382;

		public static final int ic_what_logo = 2131165383;

		public static final int kub = 2131165385;

		public static final int left_round = 2131165386;

		public static final int logout_ic = 2131165387;

		public static final int notice = 2131165447;

		public static final int oneleaf = 2131165460;

		public static final int onenumbercard = 2131165461;

		public static final int phonepe = 2131165462;

		public static final int playbtn1 = 2131165463;

		public static final int price_ic = 2131165464;

		public static final int radhes = 2131165465;

		public static final int record_ic = 2131165466;

		public static final int redaback = 2131165467;

		public static final int redbback = 2131165468;

		public static final int safe_ic = 2131165470;

		public static final int side_nav_bar = 2131165471;

		public static final int spdp = 2131165472;

		public static final int spmotor = 2131165473;

		public static final int threeleaves = 2131165475;

		public static final int twoleaves = 2131165478;

		public static final int twonumbercard = 2131165479;

		public static final int withdrawal = 2131165480;
	}

	public static final class font {

		private font() {
		}

		public static final int col = 2131230720;

		public static final int metro = 2131230721;

		public static final int osr = 2131230722;

		public static final int radhe = 2131230723;

		public static final int spb = 2131230724;
	}

	public static final class id {

		private id() {
		}

		public static final int RelLayMain5 = 2131296263;

		public static final int aball_wallet = 2131296271;

		public static final int abgamesRecycler = 2131296272;

		public static final int abgamesRecyclerHistory = 2131296273;

		public static final int abgamesRecyclerTransaction = 2131296274;

		public static final int abgamesRecyclerWinner = 2131296275;

		public static final int after_deduction = 2131296336;

		public static final int all_wallet = 2131296341;

		public static final int amount_his = 2131296343;

		public static final int amount_his1 = 2131296344;

		public static final int body_notifi = 2131296367;

		public static final int btn_add = 2131296379;

		public static final int btn_addMoneygp = 2131296380;

		public static final int btn_addMoneypp = 2131296381;

		public static final int btn_addMoneyptm = 2131296382;

		public static final int btn_cancel = 2131296383;

		public static final int btn_login = 2131296384;

		public static final int btn_register = 2131296385;

		public static final int btn_save = 2131296386;

		public static final int btn_sing_up = 2131296387;

		public static final int btn_submit = 2131296388;

		public static final int btn_withdrawMoney = 2131296389;

		public static final int buttonAddPts = 2131296391;

		public static final int button_save_ac = 2131296393;

		public static final int card_ctime = 2131296399;

		public static final int card_noticead = 2131296400;

		public static final int card_otime = 2131296401;

		public static final int card_rate1 = 2131296402;

		public static final int card_ratekg = 2131296403;

		public static final int card_title = 2131296405;

		public static final int carda = 2131296406;

		public static final int cardao = 2131296407;

		public static final int cardb = 2131296408;

		public static final int cardbe = 2131296409;

		public static final int cb_dp = 2131296411;

		public static final int cb_sp = 2131296412;

		public static final int cb_tp = 2131296413;

		public static final int cenPay = 2131296414;

		public static final int cenaddgm = 2131296415;

		public static final int cengmv = 2131296416;

		public static final int centrl = 2131296422;

		public static final int cenviewg = 2131296423;

		public static final int changePassword = 2131296427;

		public static final int closeTime = 2131296436;

		public static final int confirm_password = 2131296442;

		public static final int date_his = 2131296458;

		public static final int delete_data = 2131296464;

		public static final int divider4 = 2131296480;

		public static final int double_layout = 2131296481;

		public static final int double_pana_card = 2131296482;

		public static final int double_pana_cardks = 2131296483;

		public static final int dpm = 2131296484;

		public static final int drawer_layout = 2131296493;

		public static final int editText_account_no = 2131296499;

		public static final int editText_ahna = 2131296500;

		public static final int editText_bhim = 2131296501;

		public static final int editText_digit = 2131296502;

		public static final int editText_gpay = 2131296503;

		public static final int editText_ifsc = 2131296504;

		public static final int editText_paytm = 2131296505;

		public static final int editText_points = 2131296506;

		public static final int editText_ppay = 2131296507;

		public static final int elativeLL = 2131296510;

		public static final int etGameInput = 2131296517;

		public static final int et_add_moneywallet = 2131296518;

		public static final int family_jodi = 2131296523;

		public static final int forgot_otp = 2131296537;

		public static final int forgot_password = 2131296538;

		public static final int form_Back = 2131296539;

		public static final int form_toolbar = 2131296540;

		public static final int frame = 2131296542;

		public static final int game_app_bar = 2131296545;

		public static final int game_card = 2131296546;

		public static final int game_cardkg = 2131296547;

		public static final int game_list = 2131296548;

		public static final int game_result = 2131296549;

		public static final int game_status = 2131296550;

		public static final int game_title = 2131296551;

		public static final int game_type_his = 2131296552;

		public static final int games_frag = 2131296553;

		public static final int games_toolbar = 2131296554;

		public static final int getnumber = 2131296555;

		public static final int god_pic = 2131296558;

		public static final int history_card = 2131296567;

		public static final int icon3 = 2131296573;

		public static final int icon3fj = 2131296574;

		public static final int icon45 = 2131296575;

		public static final int icon45rj = 2131296576;

		public static final int icon47 = 2131296577;

		public static final int icon47s = 2131296578;

		public static final int icon48s = 2131296579;

		public static final int icon8 = 2131296580;

		public static final int icons8 = 2131296583;

		public static final int iconsingle = 2131296584;

		public static final int iconsingles = 2131296585;

		public static final int ifscBank = 2131296587;

		public static final int image = 2131296590;

		public static final int imgaddmn = 2131296594;

		public static final int ivbackbtn = 2131296603;

		public static final int ivd1 = 2131296604;

		public static final int ivd1o = 2131296605;

		public static final int ivd2 = 2131296606;

		public static final int ivd2e = 2131296607;

		public static final int jd_spinner = 2131296608;

		public static final int jodi_digits_card = 2131296609;

		public static final int jodi_layout = 2131296610;

		public static final int jodi_layouts = 2131296611;

		public static final int kgamesRateRecycler = 2131296614;

		public static final int kggame_Back = 2131296615;

		public static final int kggame_Backks = 2131296616;

		public static final int layout = 2131296618;

		public static final int layout_game_list = 2131296619;

		public static final int linlayout = 2131296627;

		public static final int linlaysgp = 2131296628;

		public static final int ll1 = 2131296631;

		public static final int ll2 = 2131296632;

		public static final int ll5 = 2131296633;

		public static final int mobile = 2131296666;

		public static final int mobile_navigation = 2131296667;

		public static final int mobile_num = 2131296668;

		public static final int mobile_user = 2131296669;

		public static final int name = 2131296703;

		public static final int nav_about = 2131296704;

		public static final int nav_addpoints = 2131296705;

		public static final int nav_bank = 2131296706;

		public static final int nav_enotice = 2131296708;

		public static final int nav_gallery = 2131296709;

		public static final int nav_games = 2131296710;

		public static final int nav_history = 2131296711;

		public static final int nav_home = 2131296712;

		public static final int nav_logOut = 2131296714;

		public static final int nav_profile = 2131296715;

		public static final int nav_rate = 2131296716;

		public static final int nav_slideshow = 2131296717;

		public static final int nav_transaction = 2131296718;

		public static final int nav_view = 2131296719;

		public static final int nav_winners = 2131296720;

		public static final int nav_withdrawpoints = 2131296721;

		public static final int new_password = 2131296732;

		public static final int no_of_game = 2131296735;

		public static final int note = 2131296739;

		public static final int notif = 2131296740;

		public static final int numbers_text = 2131296744;

		public static final int numbers_text1 = 2131296745;

		public static final int oe = 2131296746;

		public static final int oe_layouts = 2131296747;

		public static final int openTime = 2131296751;

		public static final int option_number = 2131296752;

		public static final int option_number1 = 2131296753;

		public static final int option_points = 2131296754;

		public static final int option_points1 = 2131296755;

		public static final int option_types = 2131296756;

		public static final int option_types1 = 2131296757;

		public static final int otp_text = 2131296758;

		public static final int playnow = 2131296774;

		public static final int rb_coldfusion = 2131296783;

		public static final int rb_flex = 2131296784;

		public static final int rec_notif = 2131296785;

		public static final int red_jodi = 2131296787;

		public static final int relLayMain3 = 2131296788;

		public static final int relLayMain4 = 2131296789;

		public static final int relLayMainab3 = 2131296790;

		public static final int rel_game = 2131296791;

		public static final int rel_login = 2131296792;

		public static final int relcheckbx = 2131296793;

		public static final int relv1 = 2131296794;

		public static final int rg = 2131296796;

		public static final int rj_layout = 2131296801;

		public static final int scroll_view = 2131296813;

		public static final int single_card = 2131296850;

		public static final int single_cardks = 2131296851;

		public static final int single_pana = 2131296852;

		public static final int single_panaks = 2131296853;

		public static final int sp_dp_tp = 2131296862;

		public static final int spdptp_layout = 2131296864;

		public static final int spinner_bank = 2131296866;

		public static final int spm = 2131296869;

		public static final int swipeToRefresh = 2131296890;

		public static final int swipeToRefreshab = 2131296891;

		public static final int terms_checkbox = 2131296906;

		public static final int textView = 2131296914;

		public static final int textView11 = 2131296915;

		public static final int textView2 = 2131296916;

		public static final int textViewCen = 2131296917;

		public static final int textView_otp = 2131296918;

		public static final int textViewgname = 2131296919;

		public static final int textViewgrate = 2131296920;

		public static final int textnotf = 2131296930;

		public static final int time2_his = 2131296932;

		public static final int title10 = 2131296934;

		public static final int title3 = 2131296935;

		public static final int title4 = 2131296936;

		public static final int title5 = 2131296937;

		public static final int title6 = 2131296938;

		public static final int title7 = 2131296939;

		public static final int title8 = 2131296940;

		public static final int title9 = 2131296941;

		public static final int title_gn = 2131296943;

		public static final int title_login = 2131296944;

		public static final int title_notetv = 2131296945;

		public static final int title_notifi = 2131296946;

		public static final int titleimage = 2131296948;

		public static final int toolbar = 2131296950;

		public static final int tooltitle = 2131296951;

		public static final int tooltitlegamepoint = 2131296952;

		public static final int total_game_amount = 2131296955;

		public static final int tripal_pana_card = 2131296965;

		public static final int tripal_pana_cardks = 2131296966;

		public static final int triple_layout = 2131296967;

		public static final int tvDemo = 2131296968;

		public static final int tvNameGame = 2131296969;

		public static final int tvNodeAddMoney = 2131296970;

		public static final int tvNoteWith = 2131296971;

		public static final int tvResult = 2131296972;

		public static final int tvTitle = 2131296973;

		public static final int tvTitlemain = 2131296974;

		public static final int tv_abwappnum = 2131296975;

		public static final int tv_gameinfo = 2131296976;

		public static final int tv_info = 2131296977;

		public static final int tv_info1 = 2131296978;

		public static final int tv_oenum = 2131296979;

		public static final int tv_oetext = 2131296980;

		public static final int tv_redirectLogin = 2131296981;

		public static final int tv_type_sangam = 2131296982;

		public static final int tv_wappnum = 2131296983;

		public static final int tvab = 2131296984;

		public static final int tvabab = 2131296985;

		public static final int tvabgmfragcen = 2131296986;

		public static final int tvabjackpot = 2131296987;

		public static final int tvacard = 2131296988;

		public static final int tvacardo = 2131296989;

		public static final int tvbcard = 2131296990;

		public static final int tvbcarde = 2131296991;

		public static final int tvcen = 2131296992;

		public static final int tvcenoe = 2131296993;

		public static final int tvgametime = 2131296994;

		public static final int tvgmfragcen = 2131296995;

		public static final int tvjackpot = 2131296996;

		public static final int user_email = 2131297002;

		public static final int user_id = 2131297003;

		public static final int user_password = 2131297004;

		public static final int verify = 2131297005;

		public static final int wallet_amount = 2131297015;

		public static final int wallet_balance = 2131297016;

		public static final int wallet_balance_setGamept = 2131297017;

		public static final int wallet_balanceks = 2131297018;

		public static final int webViewResult = 2131297019;

		public static final int weltext = 2131297020;

		public static final int weltext1 = 2131297021;
	}

	public static final class layout {

		private layout() {
		}

		public static final int activity_abactivity = 2131492892;

		public static final int activity_conf_password = 2131492893;

		public static final int activity_custom_notification = 2131492894;

		public static final int activity_drawer = 2131492895;

		public static final int activity_forgot_password = 2131492896;

		public static final int activity_login = 2131492897;

		public static final int activity_otpactivity = 2131492898;

		public static final int activity_play_games = 2131492899;

		public static final int activity_registration = 2131492900;

		public static final int activity_result_show = 2131492901;

		public static final int activity_select_kg_game = 2131492902;

		public static final int activity_select_ks_game = 2131492903;

		public static final int activity_set_game_point = 2131492904;

		public static final int activity_splash = 2131492905;

		public static final int addedgame = 2131492906;

		public static final int app_bar_home = 2131492907;

		public static final int card_popup = 2131492913;

		public static final int card_rate = 2131492915;

		public static final int content_home = 2131492916;

		public static final int first_popup = 2131492933;

		public static final int fragment_about_us = 2131492934;

		public static final int fragment_add_money = 2131492935;

		public static final int fragment_bank = 2131492936;

		public static final int fragment_bid_history = 2131492937;

		public static final int fragment_games = 2131492938;

		public static final int fragment_notice = 2131492939;

		public static final int fragment_profile = 2131492940;

		public static final int fragment_rate = 2131492941;

		public static final int fragment_transactions = 2131492942;

		public static final int fragment_winners = 2131492943;

		public static final int fragment_withdraw_money = 2131492944;

		public static final int game_dialog = 2131492945;

		public static final int history_card = 2131492946;

		public static final int kg_card = 2131492948;

		public static final int nav_header_home = 2131493002;

		public static final int notice_card = 2131493003;

		public static final int withdraw_pop_up = 2131493023;
	}

	public static final class menu {

		private menu() {
		}

		public static final int activity_home_drawer = 2131623936;
	}

	public static final class mipmap {

		private mipmap() {
		}

		public static final int ic_launcher = 2131689472;

		public static final int ic_launcher_foreground = 2131689473;

		public static final int ic_launcher_round = 2131689474;
	}

	public static final class navigation {

		private navigation() {
		}

		public static final int mobile_navigation = 2131755008;
	}

	public static final class string {

		private string() {
		}

		public static final int action_settings = 2131886107;

		public static final int address = 2131886108;

		public static final int app_name = 2131886110;

		public static final int default_web_client_id = 2131886141;

		public static final int forgot_password = 2131886148;

		public static final int gcm_defaultSenderId = 2131886149;

		public static final int google_api_key = 2131886150;

		public static final int google_app_id = 2131886151;

		public static final int google_crash_reporting_api_key = 2131886152;

		public static final int google_storage_bucket = 2131886153;

		public static final int hello_blank_fragment = 2131886154;

		public static final int login = 2131886158;

		public static final int menu_gallery = 2131886192;

		public static final int menu_home = 2131886193;

		public static final int menu_slideshow = 2131886194;

		public static final int mobile = 2131886195;

		public static final int n_nandar_bahar = 2131886260;

		public static final int nav_header_desc = 2131886263;

		public static final int nav_header_subtitle = 2131886264;

		public static final int nav_header_title = 2131886265;

		public static final int navigation_drawer_close = 2131886266;

		public static final int navigation_drawer_open = 2131886267;

		public static final int project_id = 2131886273;

		public static final int radhe = 2131886274;

		public static final int registration = 2131886275;

		public static final int slogan = 2131886282;

		public static final int title_activity_drawer_home = 2131886284;

		public static final int todo = 2131886285;
	}

	public static final class style {

		private style() {
		}

		public static final int Theme_UserSc = 2131952246;

		public static final int Theme_UserSc_AppBarOverlay = 2131952247;

		public static final int Theme_UserSc_NoActionBar = 2131952248;

		public static final int Theme_UserSc_PopupOverlay = 2131952249;
	}

	public static final class xml {

		private xml() {
		}

		public static final int backup_rules = 2132082688;

		public static final int data_extraction_rules = 2132082689;

		public static final int network_security_config = 2132082690;

		public static final int provider_paths = 2132082691;
	}
}
