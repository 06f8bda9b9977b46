package com.google.android.material;

public final class R {

    private R() {
    }

    public static final class anim {
        private anim() { }
    }

    public static final class animator {

        public static final int a = 0x7f020003;
        public static final int b = 0x7f020004;
        public static final int c = 0x7f020012;
        public static final int d = 0x7f020013;

        private animator() { }
    }

    public static final class attr {
        public static final int a = 0x7f04005d;
        public static final int b = 0x7f0400f4;
        public static final int c = 0x7f0400f7;
        public static final int d = 0x7f0401a6;
        public static final int e = 0x7f040270;
        public static final int f = 0x7f040328;
        public static final int g = 0x7f040329;
        public static final int h = 0x7f040336;
        public static final int i = 0x7f040337;
        public static final int j = 0x7f040338;
        public static final int k = 0x7f040339;
        public static final int l = 0x7f040366;

        private attr() { }
    }

    public static final class bool {
        private bool() { }
    }

    public static final class color {
        public static final int a = 0x7f06006a;
        public static final int b = 0x7f06006b;
        public static final int c = 0x7f06006c;
        public static final int d = 0x7f06006d;
        public static final int e = 0x7f06006e;
        public static final int f = 0x7f06006f;
        public static final int g = 0x7f060070;
        public static final int h = 0x7f060071;

        private color() { }
    }

    public static final class dimen {
        public static final int a = 0x7f070071;
        public static final int b = 0x7f070075;
        public static final int c = 0x7f070079;
        public static final int d = 0x7f07007a;
        public static final int e = 0x7f07007f;
        public static final int f = 0x7f070084;
        public static final int g = 0x7f07008c;
        public static final int h = 0x7f07008d;
        public static final int i = 0x7f070090;
        public static final int j = 0x7f070092;

        private dimen() { }
    }

    public static final class drawable {
        public static final int a = 0x7f080094;
        public static final int b = 0x7f08025e;

        private drawable() { }
    }

    public static final class id {
        public static final int a = 0x7f0a012d;
        public static final int b = 0x7f0a0145;
        public static final int c = 0x7f0a0147;
        public static final int d = 0x7f0a0148;
        public static final int e = 0x7f0a01b9;
        public static final int f = 0x7f0a01f5;
        public static final int g = 0x7f0a0221;
        public static final int h = 0x7f0a0222;
        public static final int i = 0x7f0a02d6;
        public static final int j = 0x7f0a02d7;
        public static final int k = 0x7f0a02d8;
        public static final int l = 0x7f0a031d;
        public static final int m = 0x7f0a031e;
        public static final int n = 0x7f0a031f;
        public static final int o = 0x7f0a0333;
        public static final int p = 0x7f0a03b5;

        private id() { }
    }

    public static final class integer {
        public static final int a = 0x7f0b0002;

        private integer() { }
    }

    public static final class interpolator {
        private interpolator() { }
    }

    public static final class layout {
        public static final int a = 0x7f0d0051;
        public static final int b = 0x7f0d0052;
        public static final int c = 0x7f0d0053;
        public static final int d = 0x7f0d0054;
        public static final int e = 0x7f0d0055;
        public static final int f = 0x7f0d0056;
        public static final int g = 0x7f0d0058;
        public static final int h = 0x7f0d005a;
        public static final int i = 0x7f0d005b;
        public static final int j = 0x7f0d005d;
        public static final int k = 0x7f0d005e;
        public static final int l = 0x7f0d0084;
        public static final int m = 0x7f0d0085;

        private layout() { }
    }

    public static final class string {
        public static final int a = 0x7f130064;
        public static final int b = 0x7f130065;
        public static final int c = 0x7f13013a;

        private string() { }
    }

    public static final class style {
        public static final int a = 0x7f140128;
        public static final int b = 0x7f14015e;
        public static final int c = 0x7f140165;
        public static final int d = 0x7f140191;
        public static final int e = 0x7f14020d;
        public static final int f = 0x7f140210;
        public static final int g = 0x7f140211;
        public static final int h = 0x7f140215;
        public static final int i = 0x7f14021c;

        private style() { }
    }

    public static final class styleable {

        public static final int A = 0x00000001;
        public static final int A1 = 0x00000005;
        public static final int B = 0x00000002;
        public static final int B0 = 0x00000000;
        public static final int B1 = 0x00000006;
        public static final int C = 0x00000003;

        public static final int C0 = 0x00000001;
        public static final int C1 = 0x00000007;

        public static final int D0 = 0x00000002;
        public static final int D1 = 0x00000008;
        public static final int E1 = 0x00000009;
        public static final int F1 = 0x0000000a;
        public static final int G1 = 0x0000000b;
        public static final int H1 = 0x0000000c;
        public static final int I = 0x00000000;
        public static final int I0 = 0x00000000;
        public static final int I1 = 0x0000000d;
        public static final int J = 0x00000001;
        public static final int J0 = 0x00000001;
        public static final int J1 = 0x0000000e;
        public static final int K = 0x00000002;
        public static final int K0 = 0x00000002;
        public static final int K1 = 0x0000000f;
        public static final int L = 0x00000003;
        public static final int L0 = 0x00000003;
        public static final int L1 = 0x00000010;
        public static final int M = 0x00000004;
        public static final int M0 = 0x00000004;
        public static final int M1 = 0x00000011;
        public static final int N = 0x00000005;
        public static final int N0 = 0x00000005;
        public static final int N1 = 0x00000012;
        public static final int O = 0x00000006;
        public static final int O0 = 0x00000006;
        public static final int O1 = 0x00000013;
        public static final int P = 0x00000007;
        public static final int P0 = 0x00000007;
        public static final int P1 = 0x00000014;
        public static final int Q = 0x00000008;
        public static final int Q0 = 0x00000008;
        public static final int Q1 = 0x00000015;
        public static final int R = 0x00000009;
        public static final int R0 = 0x00000009;
        public static final int R1 = 0x00000016;
        public static final int S = 0x0000000a;
        public static final int S0 = 0x0000000a;
        public static final int S1 = 0x00000017;
        public static final int T = 0x0000000b;
        public static final int T0 = 0x0000000b;
        public static final int T1 = 0x00000018;
        public static final int U = 0x0000000c;
        public static final int U0 = 0x0000000c;
        public static final int V = 0x0000000d;
        public static final int V0 = 0x0000000d;
        public static final int V1 = 0x00000000;
        public static final int W = 0x0000000e;
        public static final int W0 = 0x0000000e;
        public static final int W1 = 0x00000001;
        public static final int X = 0x0000000f;
        public static final int X0 = 0x0000000f;
        public static final int X1 = 0x00000002;

        public static final int Y1 = 0x00000003;
        public static final int Z = 0x00000000;
        public static final int Z1 = 0x00000004;
        public static final int a0 = 0x00000001;
        public static final int a2 = 0x00000005;
        public static final int b2 = 0x00000006;
        public static final int c2 = 0x00000007;
        public static final int d2 = 0x00000008;
        public static final int e2 = 0x00000009;
        public static final int f2 = 0x0000000a;
        public static final int g2 = 0x0000000c;

        public static final int h = 0x00000000;
        public static final int h2 = 0x0000000e;
        public static final int i = 0x00000001;

        public static final int i0 = 0x00000000;
        public static final int j = 0x00000002;
        public static final int j0 = 0x00000001;
        public static final int k = 0x00000003;
        public static final int k0 = 0x00000002;

        public static final int k1 = 0x00000000;
        public static final int k2 = 0x00000000;
        public static final int l = 0x00000004;
        public static final int l0 = 0x00000003;
        public static final int l2 = 0x00000001;
        public static final int m = 0x00000005;
        public static final int m0 = 0x00000004;
        public static final int m2 = 0x00000002;
        public static final int n0 = 0x00000005;
        public static final int o0 = 0x00000006;

        public static final int o1 = 0x00000000;
        public static final int p = 0x00000000;
        public static final int p0 = 0x00000007;
        public static final int p1 = 0x00000001;
        public static final int q = 0x00000001;
        public static final int q0 = 0x00000008;
        public static final int q1 = 0x00000002;
        public static final int r0 = 0x00000009;
        public static final int s0 = 0x0000000a;
        public static final int t0 = 0x0000000b;
        public static final int u0 = 0x0000000c;

        public static final int v1 = 0x00000000;
        public static final int w0 = 0x00000000;
        public static final int w1 = 0x00000001;
        public static final int x1 = 0x00000002;
        public static final int y1 = 0x00000003;

        public static final int z = 0x00000000;
        public static final int z1 = 0x00000004;

        public static final int[] a = { 2130968649, 2130968650, 2130968651, 2130968835, 2130968836, 2130968837, 2130968838, 2130968839, 2130968840, 2130968898, 2130968925, 2130968926, 2130968955, 2130969038, 2130969043, 2130969050, 2130969051, 2130969053, 2130969080, 2130969095, 2130969197, 2130969241, 2130969285, 2130969306, 2130969307, 2130969408, 2130969411, 2130969494, 2130969504 };

        public static final int[] b = { 16842931 };

        public static final int[] c = { 16843071 };

        public static final int[] d = { 2130968649, 2130968650, 2130968806, 2130969038, 2130969411, 2130969504 };

        public static final int[] e = { 2130968968, 2130969081 };

        public static final int[] f = { 16842994, 2130968693, 2130968694, 2130969185, 2130969186, 2130969237, 2130969371, 2130969373 };

        public static final int[] g = { 16842964, 16843919, 16844096, 2130968955, 2130968969, 2130969176 };

        public static final int[] n = { 2130969398, 2130969399, 2130969400, 2130969401 };

        public static final int[] o = { 2130969174, 2130969175 };

        public static final int[] r = { 16843033, 2130969391, 2130969492, 2130969493 };

        public static final int[] s = { 16843074, 2130969489, 2130969490, 2130969491 };

        public static final int[] t = { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };

        public static final int[] u = { 16842804, 2130968643, 2130968644, 2130968645, 2130968646, 2130968647, 2130968934, 2130968935, 2130968936, 2130968937, 2130968939, 2130968940, 2130968942, 2130968943, 2130968997, 2130969019, 2130969027, 2130969105, 2130969178, 2130969455, 2130969481 };

        public static final int[] v = { 16842839, 16842926, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968612, 2130968623, 2130968624, 2130968625, 2130968626, 2130968642, 2130968666, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968696, 2130968697, 2130968768, 2130968773, 2130968812, 2130968813, 2130968814, 2130968815, 2130968816, 2130968817, 2130968818, 2130968820, 2130968821, 2130968824, 2130968848, 2130968916, 2130968921, 2130968922, 2130968927, 2130968929, 2130968946, 2130968947, 2130968951, 2130968952, 2130968954, 2130969050, 2130969077, 2130969181, 2130969182, 2130969183, 2130969184, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969262, 2130969263, 2130969264, 2130969284, 2130969286, 2130969317, 2130969318, 2130969319, 2130969320, 2130969348, 2130969352, 2130969354, 2130969355, 2130969388, 2130969389, 2130969420, 2130969466, 2130969467, 2130969468, 2130969469, 2130969471, 2130969472, 2130969473, 2130969474, 2130969477, 2130969478, 2130969507, 2130969508, 2130969509, 2130969510, 2130969541, 2130969553, 2130969554, 2130969555, 2130969556, 2130969557, 2130969558, 2130969559, 2130969560, 2130969561, 2130969562 };

        public static final int[] w = { 2130968652, 2130968977, 2130968978, 2130968979, 2130968980, 2130969045 };

        public static final int[] x = { 2130968955, 2130969089, 2130969091, 2130969093, 2130969094, 2130969098, 2130969099, 2130969100, 2130969104, 2130969213 };

        public static final int[] y = { 2130968659, 2130968660, 2130968662, 2130968663 };

        public static final int[] D = { 2130968630 };

        public static final int[] E = { 16843071, 16843072, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968841, 2130968842, 2130968843, 2130968844, 2130968845 };

        public static final int[] F = { 16842804, 16842923, 16843039, 16843087, 16843237, 2130968770, 2130968771, 2130968772, 2130968774, 2130968775, 2130968776, 2130968778, 2130968779, 2130968780, 2130968781, 2130968782, 2130968783, 2130968788, 2130968789, 2130968790, 2130968799, 2130968800, 2130968801, 2130968802, 2130968803, 2130968804, 2130968805, 2130969042, 2130969054, 2130969063, 2130969329, 2130969367, 2130969479, 2130969482 };

        public static final int[] G = { 2130968769, 2130968784, 2130968785, 2130968786, 2130969374, 2130969376 };

        public static final int[] H = { 2130968809, 2130968810, 2130968846, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130969338, 2130969340, 2130969403, 2130969494, 2130969495, 2130969506 };

        public static final int[] Y = { 2130969118, 2130969119 };

        public static final int[] b0 = { 16843173, 16843551, 2130968631 };

        public static final int[] c0 = { 16843015, 2130968691, 2130968698, 2130968699 };

        public static final int[] d0 = { 2130969103, 2130969402 };

        public static final int[] e0 = { 16842931, 2130969115, 2130969116, 2130969117, 2130969162, 2130969171, 2130969172 };

        public static final int[] f0 = { 2130968669, 2130968670 };

        public static final int[] g0 = { 2130968639, 2130968640, 2130968654, 2130968811, 2130968938, 2130969033, 2130969387, 2130969484 };

        public static final int[] h0 = { 2130968652, 2130968653, 2130968665, 2130968955, 2130968981, 2130968982, 2130969042, 2130969052, 2130969206, 2130969303, 2130969329, 2130969367, 2130969538 };

        public static final int[] v0 = { 2130968658 };

        public static final int[] x0 = { 2130969096, 2130969179 };

        public static final int[] y0 = { 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025 };

        public static final int[] z0 = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969018, 2130969026, 2130969027, 2130969028, 2130969526 };

        public static final int[] A0 = { 16843017, 16843264, 2130969029 };

        public static final int[] E0 = { 16842927, 16842948, 16843046, 16843047, 16843048, 2130968926, 2130968928, 2130969212, 2130969366 };

        public static final int[] F0 = { 16842931, 16842996, 16842997, 16843137 };

        public static final int[] G0 = { 16843436, 16843437 };

        public static final int[] H0 = { 16843191, 16843192, 16843193, 16843194, 2130968652, 2130968653, 2130968850, 2130969053, 2130969055, 2130969058, 2130969060, 2130969064, 2130969065, 2130969329, 2130969404, 2130969405 };

        public static final int[] Y0 = { 2130969404, 2130969405 };

        public static final int[] Z0 = { 2130968669, 2130968670, 2130968777, 2130968787, 2130968791, 2130968812, 2130968813, 2130968820, 2130968821, 2130968823, 2130968954, 2130968998, 2130969200, 2130969201, 2130969242, 2130969339, 2130969384, 2130969446, 2130969456, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465, 2130969470, 2130969475, 2130969476, 2130969480 };

        public static final int[] a1 = { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };

        public static final int[] b1 = { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968590, 2130968610, 2130968611, 2130968632, 2130968834, 2130969064, 2130969065, 2130969246, 2130969364, 2130969511 };

        public static final int[] c1 = { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969302, 2130969406 };

        public static final int[] d1 = { 16842964, 16842973, 16843039, 2130968955, 2130969037, 2130969089, 2130969090, 2130969092, 2130969094, 2130969097, 2130969100, 2130969213 };

        public static final int[] e1 = { 16843126, 16843465, 2130969255 };

        public static final int[] f1 = { 2130969397 };

        public static final int[] g1 = { 2130969257, 2130969260 };

        public static final int[] h1 = { 16842948, 16842987, 16842993, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130969114, 2130969328, 2130969386, 2130969392 };

        public static final int[] i1 = { 2130969083 };

        public static final int[] j1 = { 2130968661 };

        public static final int[] l1 = { 16842970, 16843039, 16843296, 16843364, 2130968799, 2130968826, 2130968906, 2130969034, 2130969066, 2130969111, 2130969315, 2130969316, 2130969344, 2130969345, 2130969407, 2130969412, 2130969543 };

        public static final int[] m1 = { 2130969384, 2130969385 };

        public static final int[] n1 = { 16843039, 2130968955, 2130969203 };

        public static final int[] r1 = { 16842930, 16843126, 16843131, 16843362, 2130969285 };

        public static final int[] s1 = { 16843044, 16843045, 16843074, 2130969370, 2130969390, 2130969416, 2130969417, 2130969421, 2130969486, 2130969487, 2130969488, 2130969515, 2130969517, 2130969518 };

        public static final int[] t1 = { 16842754, 16842994, 16843087 };

        public static final int[] u1 = { 2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969447, 2130969448, 2130969449 };

        public static final int[] U1 = { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969019, 2130969027, 2130969455, 2130969481 };

        public static final int[] i2 = { 16842906, 16843088, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968851, 2130968852, 2130968853, 2130968854, 2130968965, 2130968966, 2130969039, 2130969040, 2130969041, 2130969047, 2130969048, 2130969049, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269 };

        public static final int[] j2 = { 16842804, 2130968960, 2130968961 };

        public static final int[] n2 = { 16842927, 16843072, 2130968692, 2130968807, 2130968808, 2130968835, 2130968836, 2130968837, 2130968838, 2130968839, 2130968840, 2130969197, 2130969198, 2130969204, 2130969213, 2130969239, 2130969240, 2130969285, 2130969408, 2130969409, 2130969410, 2130969494, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 2130969502, 2130969503 };

        public static final int[] o2 = { 16842752, 16842970, 2130969258, 2130969259, 2130969483 };

        public static final int[] p2 = { 16842964, 2130968652, 2130968653 };

        public static final int[] q2 = { 16842960, 16842994, 16842995 };

        private styleable() { }
    }
}
