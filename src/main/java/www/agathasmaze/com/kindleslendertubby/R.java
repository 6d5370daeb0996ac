package www.agathasmaze.com.kindleslendertubby;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int asylum=0x7f020000;
        public static final int behavior=0x7f020001;
        public static final int behavior2=0x7f020002;
        public static final int behavior3=0x7f020003;
        public static final int camerashake=0x7f020004;
        public static final int cemetary=0x7f020005;
        public static final int choice=0x7f020006;
        public static final int controls=0x7f020007;
        public static final int controls2=0x7f020008;
        public static final int controls3=0x7f020009;
        public static final int flashlight=0x7f02000a;
        public static final int icon=0x7f02000b;
        public static final int level2=0x7f02000c;
        public static final int level3=0x7f02000d;
        public static final int level4=0x7f02000e;
        public static final int level5=0x7f02000f;
        public static final int level6=0x7f020010;
        public static final int level7=0x7f020011;
        public static final int level8=0x7f020012;
        public static final int noise=0x7f020013;
        public static final int noise1=0x7f020014;
        public static final int noise2=0x7f020015;
        public static final int obackground2=0x7f020016;
        public static final int paper1=0x7f020017;
        public static final int paper2=0x7f020018;
        public static final int paper3=0x7f020019;
        public static final int paper4=0x7f02001a;
        public static final int paper5=0x7f02001b;
        public static final int paper6=0x7f02001c;
        public static final int paper7=0x7f02001d;
        public static final int picture=0x7f02001e;
        public static final int promo=0x7f02001f;
        public static final int righthand=0x7f020020;
        public static final int sensorhand=0x7f020021;
        public static final int slender=0x7f020022;
        public static final int slenderclose2=0x7f020023;
        public static final int slenderfinal=0x7f020024;
        public static final int slenderfinal1=0x7f020025;
        public static final int slenderfinal2=0x7f020026;
        public static final int soundoff=0x7f020027;
    }
    public static final class id {
        public static final int linearLayout=0x7f060000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int background2=0x7f040000;
        public static final int banging=0x7f040001;
        public static final int demon=0x7f040002;
        public static final int door=0x7f040003;
        public static final int flashlight=0x7f040004;
        public static final int footsteps2=0x7f040005;
        public static final int footsteps3=0x7f040006;
        public static final int heartbeat=0x7f040007;
        public static final int noise=0x7f040008;
        public static final int possession=0x7f040009;
        public static final int scream=0x7f04000a;
        public static final int slenderbreath=0x7f04000b;
        public static final int snarl=0x7f04000c;
        public static final int stare=0x7f04000d;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
}
