package com.branoria.dicebeaker;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int black = 2131034145;
        public static int blue = 2131034146;
        public static int gray = 2131034216;
        public static int green = 2131034217;
        public static int ic_launcher_background = 2131034220;
        public static int red = 2131034882;
        public static int white = 2131034897;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int aceptar_background = 2131165304;
        public static int cubileted = 2131165334;
        public static int cubileteu = 2131165335;
        public static int d1 = 2131165336;
        public static int d2 = 2131165337;
        public static int d3 = 2131165338;
        public static int d4 = 2131165339;
        public static int d5 = 2131165340;
        public static int d6 = 2131165341;
        public static int ic_launcher_background = 2131165353;
        public static int ic_launcher_foreground = 2131165354;
        public static int n1 = 2131165421;
        public static int n2 = 2131165422;
        public static int n3 = 2131165423;
        public static int n4 = 2131165424;
        public static int n5 = 2131165425;
        public static int n6 = 2131165426;
        public static int p1 = 2131165440;
        public static int p2 = 2131165441;
        public static int p3 = 2131165442;
        public static int p4 = 2131165443;
        public static int p5 = 2131165444;
        public static int p6 = 2131165445;
        public static int privacyscreenlogo = 2131165446;
        public static int r10 = 2131165447;
        public static int r12 = 2131165448;
        public static int r20 = 2131165449;
        public static int r4 = 2131165450;
        public static int r6 = 2131165451;
        public static int r8 = 2131165452;
        public static int r90 = 2131165453;
        public static int reset_btn_bg = 2131165454;
        public static int rol3d = 2131165455;
        public static int s0 = 2131165456;
        public static int s1 = 2131165457;
        public static int save_btn_bg = 2131165458;
        public static int skbar = 2131165459;
        public static int t1v3d = 2131165460;
        public static int t2v3d = 2131165461;
        public static int tapete = 2131165462;
        public static int thumb = 2131165464;
        public static int trans = 2131165467;
    }

    public static final class id {
        private id() {
        }

        public static int btnAccept = 2131230820;
        public static int cuantos = 2131230856;
        public static int elegir1 = 2131230898;
        public static int elegir2 = 2131230899;
        public static int elegir3 = 2131230900;
        public static int fullvolume = 2131230926;
        public static int imageButton = 2131230948;
        public static int imgLogo = 2131230949;
        public static int jugar = 2131230958;
        public static int mute = 2131231032;
        public static int open1 = 2131231054;
        public static int open2 = 2131231055;
        public static int open3 = 2131231056;
        public static int open4 = 2131231057;
        public static int open5 = 2131231058;
        public static int open6 = 2131231059;
        public static int reset_series = 2131231098;
        public static int save_series = 2131231108;
        public static int seekBar = 2131231127;
        public static int seriesString = 2131231131;
        public static int textView = 2131231191;
        public static int textView3 = 2131231192;
        public static int tvHeader = 2131231218;
        public static int tvPrivacy = 2131231219;
        public static int tvTerms = 2131231220;
        public static int zonabanner = 2131231245;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_elegirjuego = 2131427356;
        public static int activity_main = 2131427357;
        public static int activity_privacy = 2131427358;
        public static int activity_series = 2131427359;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;
    }

    public static final class raw {
        private raw() {
        }

        public static int fragment_shader = 2131689473;
        public static int guardando = 2131689474;
        public static int mezclando = 2131689475;
        public static int tirando = 2131689476;
        public static int vertex_shader = 2131689477;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131755036;
        public static int gcm_defaultSenderId = 2131755071;
        public static int google_api_key = 2131755072;
        public static int google_app_id = 2131755073;
        public static int google_crash_reporting_api_key = 2131755074;
        public static int google_storage_bucket = 2131755075;
        public static int project_id = 2131755184;
    }

    public static final class style {
        private style() {
        }

        public static int Base_Theme_DiceBeaker = 2131820633;
        public static int Theme_DiceBeaker = 2131821096;
    }

    public static final class xml {
        private xml() {
        }

        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;
    }
}
