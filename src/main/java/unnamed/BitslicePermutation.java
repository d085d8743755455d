/*
 * Runs a long, fixed chain of bitwise boolean steps over the fields of one zzbz object and
 * rewrites many of those fields in place on every call to transform. Only XOR, AND, OR and AND-NOT
 * appear, with no shifts, additions or table lookups. Each bit position of every field is
 * therefore computed only from the same bit position of the inputs, never from a neighbouring bit.
 * The class keeps nothing of its own except the zzbz reference given to either constructor, so
 * everything a call produces stays in that object and is what the next call starts from.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbz;

/**
 * Each instance wraps exactly one zzbz, and transform works only through that reference. Two
 * instances built on the same zzbz therefore read and change one shared set of values, and a
 * result written by either one is seen by the other.
 */
public final class BitslicePermutation implements BlockTransform {
    /**
     * Assigned once by the private constructor and never reassigned. The reference itself is
     * stored, so writes made in transform land directly in the caller's object. If it is null, the
     * first statement of transform throws NullPointerException before any field changes.
     */
    private final zzbz state;

    /**
     * Stores the reference without reading any field, so no precondition on the zzbz contents is
     * checked here; the object's values matter only once transform runs.
     */
    private BitslicePermutation(zzbz state) {
        this.state = state;
    }

    /*
     * Updates the shared bitsliced state in place; the byte arrays are not used.
     */
    @Override
    public final void transform(final byte[] input, final byte[] output) {
        // The byte-array parameters are never read or written, so null or empty arrays are
        // accepted and have no effect. The statements depend on their order. Most fields
        // are reused as scratch and overwritten several times, so each line reads whatever value
        // the nearest earlier assignment left. Moving, merging or dropping a line changes every
        // later line that reads the field it writes. The fields b, z, Q, y, G, M, o, a, ac, K, C,
        // S, Y, aI, bb and ah are only read in this method, so they hold the same value for the
        // whole call. Two calls that share one zzbz must not run at the same time, because each
        // line assumes the fields were last written by the line before it in the same call.
        this.state.ce = this.state.bq ^ this.state.ce;
        // Together with the statement above, ce becomes old ce ^ bq ^ z. For example, 0b1100 ^
        // 0b1010 ^ 0b0110 gives 0b0000. Because XOR is associative the two XORs could trade places
        // without changing ce, but both must finish before bS reads ce next. ce is rebuilt from bU
        // a few steps later, so this value reaches only bS.
        this.state.ce = this.state.ce ^ this.state.z;
        this.state.bS = this.state.ce ^ this.state.bS;
        // br is ANDed with z and then XORed with bU. The next statement must read bU before bU is
        // replaced with b ^ ad; swapping them would feed the new bU into br instead.
        this.state.br = this.state.z & this.state.br;
        this.state.br = this.state.bU ^ this.state.br;
        this.state.bU = this.state.b ^ this.state.ad;
        this.state.ce = this.state.bU ^ this.state.N;
        // The OR here and the XOR that follows reduce to N & ~bU. For example, N=0b1010 and
        // bU=0b0110 give N|bU=0b1110, and 0b1110 ^ 0b0110 = 0b1000, which equals N & ~bU.
        this.state.bq = this.state.N | this.state.bU;
        this.state.bq = this.state.bU ^ this.state.bq;
        this.state.av = this.state.bq ^ this.state.av;
        // bq was consumed by av just above, so N | bU is formed again from the same N and bU. This
        // time the lanes set in al are cleared and the result is mixed with bZ and then into bP.
        this.state.bq = this.state.N | this.state.bU;
        this.state.bq = this.state.bq & ~this.state.al;
        this.state.bq = this.state.bZ ^ this.state.bq;
        this.state.bP = this.state.bq ^ this.state.bP;
        this.state.bq = this.state.b & ~this.state.N;
        this.state.bq = this.state.ad ^ this.state.bq;
        this.state.bq = this.state.al | this.state.bq;
        this.state.bq = this.state.bI ^ this.state.bq;
        this.state.bq = this.state.V | this.state.bq;
        // av here still holds the value XORed with bq a few statements earlier. The next statement
        // overwrites av with b ^ r, so this read must stay above it.
        this.state.bq = this.state.av ^ this.state.bq;
        this.state.av = this.state.b ^ this.state.r;
        this.state.av = this.state.av & this.state.z;
        this.state.av = this.state.bR ^ this.state.av;
        this.state.av = this.state.al & ~this.state.av;
        this.state.av = this.state.br ^ this.state.av;
        this.state.aV = this.state.av ^ this.state.aV;
        // A is carried across calls: its old bits are kept and flipped wherever the freshly built
        // mask aV is 1. For example, A=0b0110 with aV=0b0011 gives 0b0101. The same keep-and-flip
        // step recurs below for ag, ai, k, i, E, O, L, q and others. Running such a step twice
        // with an unchanged mask would restore the old value. The next two statements already read
        // the updated A.
        this.state.A = this.state.aV ^ this.state.A;
        this.state.aV = this.state.A & ~this.state.Q;
        this.state.av = this.state.Q | this.state.A;
        // bR = ad & b is read by the next several statements and, through bF and aN, by the ai
        // update. It is later turned into ad & ~bR, which equals ad & ~b, so every read of ad & b
        // must come first.
        this.state.bR = this.state.ad & this.state.b;
        this.state.bI = this.state.bR & this.state.al;
        this.state.bI = this.state.bL ^ this.state.bI;
        this.state.bI = this.state.bI & ~this.state.V;
        this.state.bF = this.state.bR ^ this.state.bF;
        this.state.as = this.state.bF ^ this.state.as;
        this.state.as = this.state.V | this.state.as;
        this.state.bF = this.state.bR & ~this.state.N;
        this.state.bF = this.state.bU ^ this.state.bF;
        this.state.bF = this.state.al | this.state.bF;
        this.state.bF = this.state.ce ^ this.state.bF;
        this.state.aH = this.state.bF ^ this.state.aH;
        this.state.aH = this.state.aH | this.state.F;
        this.state.aH = this.state.au ^ this.state.aH;
        // ag is updated here, and the two statements after it already mask Q and A with the new ag
        // rather than the old one.
        this.state.ag = this.state.aH ^ this.state.ag;
        this.state.aH = this.state.Q & ~this.state.ag;
        this.state.au = this.state.A & ~this.state.ag;
        this.state.bF = this.state.N | this.state.bR;
        this.state.bF = this.state.aN ^ this.state.bF;
        // With the next statement, aN becomes bR & N: bR ^ (bR & ~N) keeps only the lanes where
        // both are set. For example, bR=0b1100 and N=0b1010 give 0b0100 after the first step and
        // 0b1000 after the second.
        this.state.aN = this.state.bR & ~this.state.N;
        this.state.aN = this.state.bR ^ this.state.aN;
        this.state.bU = this.state.aN & ~this.state.al;
        this.state.bU = this.state.aL ^ this.state.bU;
        this.state.bI = this.state.bU ^ this.state.bI;
        this.state.bI = this.state.bI | this.state.F;
        this.state.bI = this.state.bq ^ this.state.bI;
        // ai is updated here. The block that follows combines the new ai with g, M and o into bq,
        // bU, bL, bZ, bI, bC, aT, bg, aO and ao, and those values are later folded in under E and
        // w.
        this.state.ai = this.state.bI ^ this.state.ai;
        this.state.bI = this.state.g & this.state.ai;
        this.state.bq = this.state.g & ~this.state.ai;
        this.state.bq = this.state.bq & this.state.o;
        this.state.bq = this.state.ai ^ this.state.bq;
        this.state.bh = this.state.ai ^ this.state.bh;
        // aL and bU both start as g & ai & ~M. aL is kept as-is until it is combined with E, while
        // bU is XORed with ai, mixed into cf, masked with o and finally masked with E.
        this.state.bU = this.state.ai & ~this.state.M;
        this.state.aL = this.state.g & this.state.bU;
        this.state.bU = this.state.g & this.state.bU;
        this.state.bU = this.state.ai ^ this.state.bU;
        this.state.cf = this.state.bU ^ this.state.cf;
        this.state.bU = this.state.bU & ~this.state.o;
        this.state.bU = this.state.ai ^ this.state.bU;
        this.state.bL = this.state.M & ~this.state.ai;
        this.state.bZ = this.state.g & this.state.bL;
        this.state.bZ = this.state.bL ^ this.state.bZ;
        this.state.bZ = this.state.bZ & ~this.state.o;
        this.state.bL = this.state.g & this.state.bL;
        this.state.bL = this.state.o & ~this.state.bL;
        this.state.bL = this.state.bh ^ this.state.bL;
        this.state.bh = this.state.M | this.state.ai;
        this.state.bc = this.state.g & ~this.state.bh;
        this.state.bI = this.state.bh ^ this.state.bI;
        this.state.bI = this.state.o & ~this.state.bI;
        // bh holds M | ai at this point, so bh & ~ai equals M & ~ai. The next two statements give
        // bC = (M | ai) ^ (g & ~(M & ~ai)).
        this.state.bC = this.state.bh & ~this.state.ai;
        this.state.bC = this.state.g & ~this.state.bC;
        this.state.bC = this.state.bh ^ this.state.bC;
        // bh is reused as M & ai. be in the statements below then becomes ai & ~(M & ai), which is
        // ai & ~M; for example, ai=0b1100 and M=0b1010 give 0b0100.
        this.state.bh = this.state.M & this.state.ai;
        this.state.aT = this.state.bh ^ this.state.g;
        this.state.aT = this.state.o | this.state.aT;
        this.state.be = this.state.ai & ~this.state.bh;
        this.state.bg = this.state.g & ~this.state.be;
        this.state.ao = this.state.bg & this.state.o;
        this.state.bg = this.state.o | this.state.bg;
        this.state.bg = this.state.cd ^ this.state.bg;
        this.state.be = this.state.g & ~this.state.be;
        this.state.be = this.state.bh ^ this.state.be;
        this.state.aT = this.state.be ^ this.state.aT;
        // aO is folded with cd here, and bg read cd a few steps earlier. Both reads need the old
        // cd, because cd is replaced with M ^ ai just below.
        this.state.aO = this.state.bh ^ this.state.aO;
        this.state.aO = this.state.o & this.state.aO;
        this.state.aO = this.state.cd ^ this.state.aO;
        this.state.cd = this.state.M ^ this.state.ai;
        this.state.bG = this.state.g & ~this.state.cd;
        this.state.bG = this.state.bh ^ this.state.bG;
        this.state.bI = this.state.bG ^ this.state.bI;
        // cd becomes M ^ ai ^ g. ao then takes it in place of its earlier g & ~be & o value.
        this.state.cd = this.state.cd ^ this.state.g;
        this.state.ao = this.state.cd ^ this.state.ao;
        this.state.cb = this.state.aN ^ this.state.cb;
        this.state.cb = this.state.V | this.state.cb;
        this.state.cb = this.state.bf ^ this.state.cb;
        this.state.cb = this.state.cb & ~this.state.F;
        this.state.cb = this.state.bP ^ this.state.cb;
        // k takes the keep-and-flip step with mask cb. The new k is first read much later, when
        // av, aH, bj and others mask against k.
        this.state.k = this.state.cb ^ this.state.k;
        // Because bR still holds ad & b, ad & ~bR reduces to ad & ~b. For example, ad=0b1100 and
        // b=0b1010 give bR=0b1000, so ad & ~bR = 0b0100.
        this.state.bR = this.state.ad & ~this.state.bR;
        this.state.bR = this.state.N | this.state.bR;
        this.state.bR = this.state.bY ^ this.state.bR;
        this.state.bY = this.state.al & ~this.state.bR;
        this.state.bY = this.state.ce ^ this.state.bY;
        this.state.am = this.state.bY ^ this.state.am;
        this.state.bR = this.state.bR & ~this.state.al;
        this.state.bR = this.state.bF ^ this.state.bR;
        this.state.as = this.state.bR ^ this.state.as;
        this.state.as = this.state.as & ~this.state.F;
        this.state.as = this.state.am ^ this.state.as;
        // i is updated. Several later fields start as copies: am, bY and cb each take i & G, while
        // as and bP take i & ~G. Each copy is then changed differently below, for example bY by
        // aB, cb by aq and bP by aQ, so they are not interchangeable.
        this.state.i = this.state.as ^ this.state.i;
        this.state.as = this.state.i & ~this.state.G;
        this.state.am = this.state.i & this.state.G;
        // bR and bF start from the same value, am & ~y, and then diverge: bF is later XORed with
        // ay and masked by a, while bR is XORed with bP and ORed with a.
        this.state.bR = this.state.am & ~this.state.y;
        this.state.bF = this.state.am & ~this.state.y;
        this.state.bY = this.state.i & this.state.G;
        // With the next statement, ce becomes i | G, because G ^ (i & ~G) adds the lanes of i that
        // G lacks. For example, i=0b1100 and G=0b1010 give 0b0100, and XOR with G gives 0b1110.
        this.state.ce = this.state.i & ~this.state.G;
        this.state.ce = this.state.G ^ this.state.ce;
        this.state.cb = this.state.i & this.state.G;
        this.state.bP = this.state.i & ~this.state.G;
        // bf = j & ~b uses j before j is updated further down. bf is read into ap and must be
        // consumed before it is rebuilt from r and b, so both of those reads need to stay in this
        // order.
        this.state.bf = this.state.j & ~this.state.b;
        this.state.bw = this.state.bf ^ this.state.bw;
        this.state.bw = this.state.bw & ~this.state.al;
        this.state.bw = this.state.br ^ this.state.bw;
        this.state.bV = this.state.bw ^ this.state.bV;
        // E is updated. The statements that follow split a and E into lane classes: a & E goes
        // into br, a & ~E into aD and be, E & ~a into ci, and a ^ E into ao. Each class is also
        // masked with ac, and the results are combined after ak is known.
        this.state.E = this.state.bV ^ this.state.E;
        this.state.aL = this.state.E | this.state.aL;
        this.state.aL = this.state.bq ^ this.state.aL;
        this.state.bC = this.state.E | this.state.bC;
        this.state.bC = this.state.be ^ this.state.bC;
        this.state.bZ = this.state.E | this.state.bZ;
        this.state.bZ = this.state.aT ^ this.state.bZ;
        this.state.bN = this.state.E ^ this.state.bN;
        // aT = a | E, so aT & ~E in the next statement reduces to a & ~E. For example, a=0b1100
        // and E=0b1010 give aT=0b1110 and be=0b0100.
        this.state.aT = this.state.a | this.state.E;
        this.state.be = this.state.aT & ~this.state.E;
        this.state.bq = this.state.ac & ~this.state.be;
        this.state.bq = this.state.a ^ this.state.bq;
        this.state.bV = this.state.ac & ~this.state.aT;
        this.state.bV = this.state.aT ^ this.state.bV;
        this.state.bw = this.state.ac & ~this.state.aT;
        this.state.br = this.state.a & this.state.E;
        // aN, cd and bG each receive the same ac & br and then diverge: aN is XORed with a, cd is
        // kept and masked with ak later, and bG is XORed with E. The copies matter because each
        // one is overwritten at a different point.
        this.state.aN = this.state.ac & this.state.br;
        this.state.aN = this.state.a ^ this.state.aN;
        this.state.cd = this.state.ac & this.state.br;
        this.state.bG = this.state.ac & this.state.br;
        this.state.bG = this.state.E ^ this.state.bG;
        this.state.aD = this.state.a & ~this.state.E;
        this.state.bw = this.state.aD ^ this.state.bw;
        this.state.bp = this.state.ac & this.state.aD;
        this.state.az = this.state.aD ^ this.state.ac;
        this.state.aJ = this.state.ac & this.state.aD;
        this.state.aJ = this.state.E ^ this.state.aJ;
        this.state.aS = this.state.ac & this.state.aD;
        this.state.ch = this.state.ac & this.state.aD;
        this.state.ch = this.state.br ^ this.state.ch;
        this.state.aD = this.state.ac & this.state.aD;
        this.state.bh = this.state.bh & ~this.state.E;
        this.state.bh = this.state.bc ^ this.state.bh;
        this.state.bc = this.state.ac & this.state.E;
        this.state.bc = this.state.br ^ this.state.bc;
        this.state.ci = this.state.E & ~this.state.a;
        this.state.bp = this.state.ci ^ this.state.bp;
        this.state.ci = this.state.ac & this.state.ci;
        this.state.bI = this.state.E | this.state.bI;
        this.state.bI = this.state.bL ^ this.state.bI;
        this.state.bL = this.state.ac & this.state.E;
        this.state.bL = this.state.a ^ this.state.bL;
        this.state.cf = this.state.cf & ~this.state.E;
        this.state.cf = this.state.aO ^ this.state.cf;
        this.state.bg = this.state.bg & ~this.state.E;
        this.state.bg = this.state.ao ^ this.state.bg;
        // ao = a ^ E feeds aO, ci and aS first. It is then replaced with a ^ (ac & ~(a ^ E)), so
        // those three reads have to come before that replacement.
        this.state.ao = this.state.a ^ this.state.E;
        this.state.aO = this.state.ac & ~this.state.ao;
        this.state.ci = this.state.ao ^ this.state.ci;
        this.state.aS = this.state.ao ^ this.state.aS;
        this.state.ao = this.state.ac & ~this.state.ao;
        this.state.ao = this.state.a ^ this.state.ao;
        this.state.bU = this.state.bU & ~this.state.E;
        this.state.bU = this.state.aF ^ this.state.bU;
        this.state.ap = this.state.bf ^ this.state.ap;
        this.state.bs = this.state.ap ^ this.state.bs;
        this.state.aR = this.state.bs ^ this.state.aR;
        this.state.aR = this.state.H & ~this.state.aR;
        this.state.aR = this.state.n ^ this.state.aR;
        // O is updated. aR and n both take y & ~O, and bs and ap both take O | y. These four
        // copies are reshaped separately once c is known.
        this.state.O = this.state.aR ^ this.state.O;
        this.state.aR = this.state.y & ~this.state.O;
        this.state.n = this.state.y & ~this.state.O;
        this.state.bs = this.state.O | this.state.y;
        this.state.ap = this.state.O | this.state.y;
        // With the next statement, bf becomes r & ~b, because b ^ (r | b) leaves only the lanes of
        // r not in b. For example, r=0b1100 and b=0b1010 give 0b0100. This uses the old r, which
        // is only updated near the end of the aa block.
        this.state.bf = this.state.r | this.state.b;
        this.state.bf = this.state.b ^ this.state.bf;
        this.state.bf = this.state.bf & this.state.z;
        this.state.bf = this.state.ca ^ this.state.bf;
        this.state.aM = this.state.bf ^ this.state.aM;
        this.state.aM = this.state.H & ~this.state.aM;
        this.state.aM = this.state.bS ^ this.state.aM;
        this.state.m = this.state.aM ^ this.state.m;
        // ba is masked with the old c here. c is only updated after L and aw are ready, much
        // further down.
        this.state.ba = this.state.ba & ~this.state.c;
        this.state.ba = this.state.bJ ^ this.state.ba;
        this.state.aC = this.state.ba ^ this.state.aC;
        this.state.aC = this.state.ae | this.state.aC;
        this.state.aC = this.state.bu ^ this.state.aC;
        // L is updated and then acts as a selector for a run of fields: most are replaced by L &
        // field or L & ~field and XORed with a partner. For example, L=0b1100 and aA=0b1010 give L
        // & ~aA = 0b0100. Each partner, such as aQ, an or by, must be read before it is itself
        // rewritten later.
        this.state.L = this.state.aC ^ this.state.L;
        this.state.aq = this.state.L & this.state.aq;
        this.state.aq = this.state.s ^ this.state.aq;
        this.state.aq = this.state.aq | this.state.aj;
        // s reads ax before ax is replaced by bO ^ (L & ax) a few statements down, so s and ax see
        // the same input.
        this.state.s = this.state.L & this.state.ax;
        this.state.s = this.state.an ^ this.state.s;
        this.state.s = this.state.bA | this.state.s;
        this.state.bK = this.state.L & this.state.bK;
        this.state.bK = this.state.aQ ^ this.state.bK;
        this.state.aA = this.state.L & ~this.state.aA;
        this.state.aA = this.state.by ^ this.state.aA;
        this.state.aw = this.state.L & this.state.aw;
        this.state.aw = this.state.ay ^ this.state.aw;
        this.state.aw = this.state.aw | this.state.aj;
        this.state.ay = this.state.L & ~this.state.bo;
        this.state.ay = this.state.aB ^ this.state.ay;
        this.state.s = this.state.ay ^ this.state.s;
        this.state.ax = this.state.L & this.state.ax;
        this.state.ax = this.state.bO ^ this.state.ax;
        this.state.ax = this.state.bA | this.state.ax;
        this.state.bv = this.state.L & this.state.bv;
        this.state.bv = this.state.at ^ this.state.bv;
        this.state.bv = this.state.bv & ~this.state.aj;
        this.state.aG = this.state.L & ~this.state.aG;
        this.state.aG = this.state.ar ^ this.state.aG;
        this.state.aq = this.state.aG ^ this.state.aq;
        // q is updated. The block that follows forms masks of q with G, i, y and a, and they feed
        // aG, bY, bO, aB, bF, bR and an. Those feed the updates of ak and F.
        this.state.q = this.state.aq ^ this.state.q;
        // aq = G & q here; it is later reset to q | G. The statements using the AND form must stay
        // above that reset.
        this.state.aq = this.state.G & this.state.q;
        this.state.cb = this.state.aq ^ this.state.cb;
        this.state.cb = this.state.y | this.state.cb;
        this.state.aG = this.state.G & ~this.state.aq;
        this.state.aG = this.state.i & ~this.state.aG;
        this.state.aG = this.state.aq ^ this.state.aG;
        this.state.ar = this.state.i & this.state.aq;
        this.state.at = this.state.i & this.state.q;
        this.state.bO = this.state.at & ~this.state.y;
        this.state.bO = this.state.ce ^ this.state.bO;
        this.state.at = this.state.y | this.state.at;
        this.state.ay = this.state.G & ~this.state.q;
        this.state.ay = this.state.ay ^ this.state.i;
        this.state.bF = this.state.ay ^ this.state.bF;
        this.state.bF = this.state.bF & ~this.state.a;
        this.state.aB = this.state.q & ~this.state.G;
        this.state.by = this.state.i & this.state.aB;
        this.state.by = this.state.aq ^ this.state.by;
        this.state.by = this.state.y | this.state.by;
        this.state.by = this.state.aG ^ this.state.by;
        this.state.bY = this.state.aB ^ this.state.bY;
        this.state.aG = this.state.bY & ~this.state.y;
        this.state.aG = this.state.as ^ this.state.aG;
        this.state.aG = this.state.aG & ~this.state.a;
        this.state.aG = this.state.bO ^ this.state.aG;
        this.state.bY = this.state.y & ~this.state.bY;
        this.state.bY = this.state.as ^ this.state.bY;
        this.state.bY = this.state.a | this.state.bY;
        this.state.bO = this.state.aB & ~this.state.a;
        this.state.aB = this.state.aB | this.state.y;
        this.state.aq = this.state.q | this.state.G;
        this.state.aQ = this.state.aq ^ this.state.i;
        this.state.cb = this.state.aQ ^ this.state.cb;
        // aq holds q | G here, so aq & ~G equals q & ~G. For example, q=0b1100 and G=0b1010 give
        // 0b1110 & 0b0101 = 0b0100.
        this.state.aQ = this.state.aq & ~this.state.G;
        this.state.bP = this.state.aQ ^ this.state.bP;
        this.state.an = this.state.bP | this.state.y;
        this.state.an = this.state.am ^ this.state.an;
        this.state.an = this.state.an & ~this.state.a;
        this.state.bP = this.state.bP | this.state.y;
        this.state.bP = this.state.ay ^ this.state.bP;
        this.state.bY = this.state.bP ^ this.state.bY;
        // With the next statement, bP becomes aq | i, which is q | G | i, since aq ^ (i & ~aq)
        // adds the missing lanes of i.
        this.state.bP = this.state.i & ~this.state.aq;
        this.state.bP = this.state.aq ^ this.state.bP;
        this.state.bP = this.state.y & ~this.state.bP;
        this.state.bP = this.state.ce ^ this.state.bP;
        this.state.bO = this.state.bP ^ this.state.bO;
        // bP is reused as q ^ G. It is read by ce, at, bR and ar, each of which is finished below.
        this.state.bP = this.state.q ^ this.state.G;
        this.state.ce = this.state.i & this.state.bP;
        this.state.ce = this.state.aQ ^ this.state.ce;
        this.state.aB = this.state.ce ^ this.state.aB;
        this.state.aB = this.state.aB & ~this.state.a;
        this.state.aB = this.state.by ^ this.state.aB;
        this.state.at = this.state.bP ^ this.state.at;
        this.state.bF = this.state.at ^ this.state.bF;
        this.state.bR = this.state.bP ^ this.state.bR;
        this.state.bR = this.state.a | this.state.bR;
        this.state.bR = this.state.cb ^ this.state.bR;
        this.state.ar = this.state.bP ^ this.state.ar;
        this.state.ar = this.state.y & this.state.ar;
        this.state.ar = this.state.as ^ this.state.ar;
        this.state.an = this.state.ar ^ this.state.an;
        this.state.bl = this.state.L & this.state.bl;
        this.state.bl = this.state.bB ^ this.state.bl;
        this.state.ax = this.state.bl ^ this.state.ax;
        this.state.bo = this.state.L & ~this.state.bo;
        this.state.bo = this.state.bD ^ this.state.bo;
        this.state.bo = this.state.bo | this.state.bA;
        this.state.bd = this.state.L & ~this.state.bd;
        this.state.bd = this.state.bk ^ this.state.bd;
        this.state.bd = this.state.bd & ~this.state.aj;
        this.state.bd = this.state.aA ^ this.state.bd;
        // w is updated and immediately selects between partner masks for four updates: D, H, Z and
        // ad each take the keep-and-flip step with a mask built from w.
        this.state.w = this.state.bd ^ this.state.w;
        // bh still holds the value built from M, ai and E above, so this step mixes that E result
        // with the new w.
        this.state.bh = this.state.w & ~this.state.bh;
        this.state.bh = this.state.bg ^ this.state.bh;
        this.state.D = this.state.bh ^ this.state.D;
        this.state.aL = this.state.aL & this.state.w;
        this.state.aL = this.state.bU ^ this.state.aL;
        this.state.H = this.state.aL ^ this.state.H;
        this.state.bC = this.state.w & ~this.state.bC;
        this.state.bC = this.state.bI ^ this.state.bC;
        this.state.Z = this.state.bC ^ this.state.Z;
        this.state.cf = this.state.w & ~this.state.cf;
        this.state.cf = this.state.bZ ^ this.state.cf;
        this.state.ad = this.state.cf ^ this.state.ad;
        this.state.bn = this.state.L & ~this.state.bn;
        this.state.bn = this.state.bM ^ this.state.bn;
        this.state.bo = this.state.bn ^ this.state.bo;
        this.state.bn = this.state.ah & this.state.bo;
        this.state.bn = this.state.ax ^ this.state.bn;
        // ak is updated and becomes the main selector for the following statements. Each AND or
        // AND-NOT with ak is paired with M and U, and the results drive the updates of l, F, j, B,
        // P and aj.
        this.state.ak = this.state.bn ^ this.state.ak;
        this.state.bn = this.state.ch & ~this.state.ak;
        this.state.bn = this.state.ao ^ this.state.bn;
        this.state.bn = this.state.M & ~this.state.bn;
        this.state.ao = this.state.bq & ~this.state.ak;
        this.state.ao = this.state.bG ^ this.state.ao;
        this.state.aT = this.state.aT & ~this.state.ak;
        this.state.aT = this.state.aN ^ this.state.aT;
        this.state.aT = this.state.M & ~this.state.aT;
        this.state.aJ = this.state.aJ & ~this.state.ak;
        this.state.aJ = this.state.bq ^ this.state.aJ;
        this.state.aN = this.state.ak & ~this.state.bp;
        this.state.aN = this.state.br ^ this.state.aN;
        this.state.bV = this.state.bV & ~this.state.ak;
        this.state.bV = this.state.E ^ this.state.bV;
        this.state.aT = this.state.bV ^ this.state.aT;
        this.state.aT = this.state.U | this.state.aT;
        this.state.bV = this.state.bq & ~this.state.ak;
        this.state.bV = this.state.ch ^ this.state.bV;
        this.state.bV = this.state.M & this.state.bV;
        this.state.bL = this.state.ak | this.state.bL;
        this.state.bL = this.state.az ^ this.state.bL;
        this.state.bV = this.state.bL ^ this.state.bV;
        this.state.aT = this.state.bV ^ this.state.aT;
        this.state.l = this.state.aT ^ this.state.l;
        this.state.an = this.state.an & ~this.state.ak;
        this.state.an = this.state.bY ^ this.state.an;
        this.state.F = this.state.an ^ this.state.F;
        // ad was already updated above, so these masks use the new ad and new F. For F=0b1100 and
        // ad=0b1010 they give an=0b1110, aT=0b0100, bV=0b1000, bL=0b0010, az=0b0100, bG=0b0110 and
        // bM=0b0010. aT and az are equal here, as are bL and bM, but each is changed differently
        // later.
        this.state.an = this.state.F | this.state.ad;
        this.state.aT = this.state.an & ~this.state.ad;
        this.state.bV = this.state.ad & this.state.F;
        this.state.bL = this.state.ad & ~this.state.bV;
        this.state.az = this.state.F & ~this.state.ad;
        this.state.bG = this.state.F ^ this.state.ad;
        this.state.bM = this.state.ad & ~this.state.F;
        this.state.aS = this.state.aS & ~this.state.ak;
        this.state.aS = this.state.be ^ this.state.aS;
        this.state.be = this.state.ak | this.state.ci;
        this.state.be = this.state.bw ^ this.state.be;
        this.state.be = this.state.M & ~this.state.be;
        this.state.be = this.state.aJ ^ this.state.be;
        this.state.aG = this.state.ak | this.state.aG;
        this.state.aG = this.state.bF ^ this.state.aG;
        // aG is XORed with bA before bA is rebuilt from bj and bK further down.
        this.state.aG = this.state.aG ^ this.state.bA;
        this.state.bF = this.state.ak & ~this.state.a;
        this.state.bF = this.state.ch ^ this.state.bF;
        this.state.bF = this.state.M & this.state.bF;
        this.state.bF = this.state.aN ^ this.state.bF;
        this.state.bF = this.state.U | this.state.bF;
        this.state.bF = this.state.be ^ this.state.bF;
        // j takes the keep-and-flip step here. Its old value was read at the start of the E block,
        // so that read must stay before this write.
        this.state.j = this.state.bF ^ this.state.j;
        this.state.cd = this.state.cd & ~this.state.ak;
        this.state.cd = this.state.aD ^ this.state.cd;
        this.state.cd = this.state.M & ~this.state.cd;
        this.state.cd = this.state.ao ^ this.state.cd;
        this.state.bc = this.state.ak | this.state.bc;
        this.state.bc = this.state.bp ^ this.state.bc;
        this.state.bn = this.state.bc ^ this.state.bn;
        this.state.aB = this.state.ak & ~this.state.aB;
        this.state.aB = this.state.bY ^ this.state.aB;
        this.state.B = this.state.aB ^ this.state.B;
        this.state.aB = this.state.a & ~this.state.ak;
        this.state.aB = this.state.bN ^ this.state.aB;
        this.state.aB = this.state.M & ~this.state.aB;
        this.state.bO = this.state.bO & ~this.state.ak;
        this.state.bO = this.state.bR ^ this.state.bO;
        this.state.P = this.state.bO ^ this.state.P;
        // bO, bR, bY, bp and ao all take H & P, and bN takes H & ~P. bc becomes P ^ (H & ~P),
        // which is H | P, and it is later cleared in the lanes set in d.
        this.state.bO = this.state.H & this.state.P;
        this.state.bR = this.state.H & this.state.P;
        this.state.bN = this.state.H & ~this.state.P;
        this.state.bY = this.state.H & this.state.P;
        this.state.bc = this.state.H & ~this.state.P;
        this.state.bc = this.state.P ^ this.state.bc;
        this.state.bp = this.state.H & this.state.P;
        this.state.ao = this.state.H & this.state.P;
        this.state.bq = this.state.ak | this.state.bq;
        this.state.bq = this.state.aO ^ this.state.bq;
        this.state.aB = this.state.bq ^ this.state.aB;
        this.state.aB = this.state.aB & ~this.state.U;
        this.state.aB = this.state.cd ^ this.state.aB;
        // aj is updated here. Earlier statements masked s, aw, bv and bd with the old aj;
        // everything after this reads the new one, beginning with aB = aj ^ F.
        this.state.aj = this.state.aB ^ this.state.aj;
        this.state.aB = this.state.aj ^ this.state.F;
        this.state.br = this.state.ak | this.state.br;
        this.state.br = this.state.ci ^ this.state.br;
        this.state.br = this.state.M & ~this.state.br;
        this.state.br = this.state.aS ^ this.state.br;
        this.state.br = this.state.U | this.state.br;
        this.state.br = this.state.bn ^ this.state.br;
        // br is finished here and is then used as an AND mask with R, f and Z in the R block near
        // the end. It must not be reassigned between here and there.
        this.state.br = this.state.br ^ this.state.ah;
        this.state.bo = this.state.bo | this.state.ah;
        this.state.bo = this.state.ax ^ this.state.bo;
        // aa is updated. The block that follows combines aa with C, K, S, g and ai; it yields the
        // masks for d, f, x and r.
        this.state.aa = this.state.bo ^ this.state.aa;
        this.state.bo = this.state.C | this.state.aa;
        this.state.bo = this.state.K & ~this.state.bo;
        this.state.bo = this.state.aa ^ this.state.bo;
        // ax = aa & ~C, and bn = aa & ~ax reduces to aa & C. For example, aa=0b1100 and C=0b1010
        // give ax=0b0100 and bn=0b1000.
        this.state.ax = this.state.aa & ~this.state.C;
        this.state.bn = this.state.aa & ~this.state.ax;
        this.state.aS = this.state.S | this.state.bn;
        this.state.ci = this.state.K & this.state.ax;
        this.state.ci = this.state.ax ^ this.state.ci;
        this.state.bW = this.state.ax ^ this.state.bW;
        this.state.bW = this.state.bW & ~this.state.S;
        this.state.bW = this.state.bt ^ this.state.bW;
        this.state.bW = this.state.g & this.state.bW;
        this.state.cd = this.state.K & this.state.ax;
        this.state.bz = this.state.ax ^ this.state.bz;
        this.state.bW = this.state.bz ^ this.state.bW;
        this.state.bW = this.state.bW & ~this.state.ai;
        this.state.bz = this.state.K & ~this.state.aa;
        this.state.aY = this.state.aa ^ this.state.aY;
        this.state.aY = this.state.aY & ~this.state.S;
        this.state.aY = this.state.aa ^ this.state.aY;
        this.state.aY = this.state.g & this.state.aY;
        this.state.aY = this.state.bo ^ this.state.aY;
        this.state.aY = this.state.ai | this.state.aY;
        this.state.bo = this.state.aa & ~this.state.S;
        this.state.bo = this.state.ci ^ this.state.bo;
        this.state.bo = this.state.g & this.state.bo;
        this.state.bo = this.state.bi ^ this.state.bo;
        this.state.bo = this.state.ai | this.state.bo;
        this.state.bi = this.state.C & ~this.state.aa;
        this.state.bq = this.state.K & ~this.state.bi;
        this.state.bq = this.state.aa ^ this.state.bq;
        this.state.bq = this.state.S | this.state.bq;
        this.state.bq = this.state.cd ^ this.state.bq;
        this.state.bq = this.state.g & this.state.bq;
        this.state.cd = this.state.K & ~this.state.bi;
        this.state.cd = this.state.cd & ~this.state.S;
        this.state.aO = this.state.bi & ~this.state.S;
        this.state.bi = this.state.K & this.state.bi;
        this.state.bi = this.state.C ^ this.state.bi;
        this.state.bi = this.state.bi & this.state.S;
        this.state.bi = this.state.g & ~this.state.bi;
        this.state.aD = this.state.C & this.state.aa;
        this.state.bF = this.state.K & this.state.aD;
        this.state.bF = this.state.aa ^ this.state.bF;
        this.state.bF = this.state.bF & ~this.state.S;
        this.state.bF = this.state.ci ^ this.state.bF;
        this.state.bF = this.state.g & ~this.state.bF;
        this.state.aD = this.state.aD ^ this.state.K;
        this.state.aD = this.state.aD & this.state.S;
        this.state.aD = this.state.bt ^ this.state.aD;
        this.state.aD = this.state.g & this.state.aD;
        // bt = C ^ aa. aS then adds K, and ci adds S, so ci holds C ^ aa ^ K ^ S until it is reset
        // from Z and f.
        this.state.bt = this.state.C ^ this.state.aa;
        this.state.ci = this.state.K & ~this.state.bt;
        this.state.ci = this.state.bn ^ this.state.ci;
        this.state.aS = this.state.ci ^ this.state.aS;
        this.state.aD = this.state.aS ^ this.state.aD;
        this.state.aS = this.state.bt ^ this.state.K;
        this.state.ci = this.state.aS ^ this.state.S;
        this.state.bi = this.state.ci ^ this.state.bi;
        this.state.aY = this.state.bi ^ this.state.aY;
        // d is updated, and the next statement clears from bc the lanes set in the new d. d is
        // also paired with J once J is ready.
        this.state.d = this.state.aY ^ this.state.d;
        this.state.bc = this.state.bc & ~this.state.d;
        this.state.aY = this.state.d & this.state.H;
        this.state.bz = this.state.bt ^ this.state.bz;
        this.state.cd = this.state.bz ^ this.state.cd;
        this.state.bF = this.state.cd ^ this.state.bF;
        this.state.bo = this.state.bF ^ this.state.bo;
        // f is updated and split against Z. For f=0b1100 and Z=0b1010 the statements below give
        // bo=0b0110, bF=0b1110, cd=bz=0b0100, bi=0b1000 and ci=0b0010. ci is Z & ~(Z & f), which
        // is Z & ~f.
        this.state.f = this.state.bo ^ this.state.f;
        this.state.bo = this.state.f ^ this.state.Z;
        this.state.bF = this.state.f | this.state.Z;
        this.state.cd = this.state.bF & ~this.state.Z;
        this.state.bz = this.state.f & ~this.state.Z;
        this.state.bi = this.state.Z & this.state.f;
        this.state.ci = this.state.Z & ~this.state.bi;
        this.state.bn = this.state.K & this.state.bt;
        this.state.bn = this.state.ax ^ this.state.bn;
        this.state.aO = this.state.bn ^ this.state.aO;
        this.state.bn = this.state.g & this.state.aO;
        this.state.bn = this.state.aO ^ this.state.bn;
        this.state.bn = this.state.ai | this.state.bn;
        this.state.bn = this.state.aD ^ this.state.bn;
        this.state.x = this.state.bn ^ this.state.x;
        // aB was last set from aB, U and cd; here it is cleared wherever the new x is set.
        this.state.aB = this.state.aB & ~this.state.x;
        this.state.bn = this.state.K & ~this.state.bt;
        this.state.bn = this.state.bt ^ this.state.bn;
        this.state.bn = this.state.S | this.state.bn;
        this.state.bn = this.state.aS ^ this.state.bn;
        this.state.bq = this.state.bn ^ this.state.bq;
        this.state.bW = this.state.bq ^ this.state.bW;
        // r takes the keep-and-flip step. Its old value was read at the start of the method and
        // when bf was formed, so those reads must stay above.
        this.state.r = this.state.bW ^ this.state.r;
        this.state.bx = this.state.L & ~this.state.bx;
        this.state.bx = this.state.aE ^ this.state.bx;
        this.state.bv = this.state.bx ^ this.state.bv;
        // e is updated. The long block that follows splits e against A and Q and masks the results
        // with ag and m, leading to the updates of al, ab, J, X and the masks used with I.
        this.state.e = this.state.bv ^ this.state.e;
        // bT reads bX before bX is replaced with A & e. The next pair also gives bv = e & ~(A &
        // e), which is e & ~A.
        this.state.bT = this.state.e | this.state.bT;
        this.state.bT = this.state.bX ^ this.state.bT;
        this.state.bT = this.state.m & ~this.state.bT;
        this.state.bX = this.state.A & this.state.e;
        this.state.bv = this.state.e & ~this.state.bX;
        this.state.bx = this.state.Q | this.state.bv;
        this.state.bx = this.state.bX ^ this.state.bx;
        this.state.aE = this.state.ag | this.state.bx;
        this.state.bW = this.state.ag | this.state.bv;
        this.state.av = this.state.bv ^ this.state.av;
        this.state.bv = this.state.bv ^ this.state.Q;
        this.state.bq = this.state.Q | this.state.bX;
        this.state.bq = this.state.e ^ this.state.bq;
        this.state.aV = this.state.bX ^ this.state.aV;
        this.state.aV = this.state.ag | this.state.aV;
        this.state.aV = this.state.bq ^ this.state.aV;
        this.state.bq = this.state.Q | this.state.bX;
        this.state.bq = this.state.bX ^ this.state.bq;
        this.state.bq = this.state.ag | this.state.bq;
        this.state.bn = this.state.Q | this.state.bX;
        // aS reads aX and cc before they are rewritten a few steps below, so the old values feed
        // this mask.
        this.state.aS = this.state.aX & this.state.e;
        this.state.aS = this.state.cc ^ this.state.aS;
        this.state.aS = this.state.m & ~this.state.aS;
        this.state.bt = this.state.e & ~this.state.Q;
        this.state.aD = this.state.ag | this.state.bt;
        this.state.aD = this.state.bv ^ this.state.aD;
        this.state.aX = this.state.aX & ~this.state.e;
        this.state.aX = this.state.bH ^ this.state.aX;
        this.state.bT = this.state.aX ^ this.state.bT;
        this.state.cc = this.state.e | this.state.cc;
        this.state.cc = this.state.bm ^ this.state.cc;
        this.state.bm = this.state.A & ~this.state.e;
        this.state.aZ = this.state.e | this.state.aZ;
        this.state.aZ = this.state.bQ ^ this.state.aZ;
        this.state.aS = this.state.aZ ^ this.state.aS;
        // bE reads bH before bH is replaced with A ^ e, and bE needs the old value.
        this.state.bE = this.state.bE & this.state.e;
        this.state.bE = this.state.bH ^ this.state.bE;
        this.state.bH = this.state.A ^ this.state.e;
        this.state.bn = this.state.bH ^ this.state.bn;
        this.state.bn = this.state.bn & ~this.state.ag;
        this.state.aZ = this.state.bH & ~this.state.Q;
        this.state.aX = this.state.Q | this.state.bH;
        this.state.aX = this.state.bm ^ this.state.aX;
        this.state.au = this.state.aX ^ this.state.au;
        this.state.aX = this.state.bH & ~this.state.Q;
        this.state.aX = this.state.A ^ this.state.aX;
        this.state.aU = this.state.aU & ~this.state.e;
        this.state.aU = this.state.bQ ^ this.state.aU;
        this.state.aU = this.state.m & this.state.aU;
        this.state.aU = this.state.cc ^ this.state.aU;
        this.state.cc = this.state.ag & ~this.state.aU;
        this.state.cc = this.state.bT ^ this.state.cc;
        // al and ab take the keep-and-flip step with masks built from aU and cc, and ab is then
        // immediately split against D.
        this.state.al = this.state.cc ^ this.state.al;
        this.state.aU = this.state.aU & ~this.state.ag;
        this.state.aU = this.state.bT ^ this.state.aU;
        this.state.ab = this.state.aU ^ this.state.ab;
        // aU, bT and cc all take ab | D. cc ^ D then gives ab & ~D, and bQ = D ^ ab. For example,
        // ab=0b1100 and D=0b1010 give 0b1110, 0b0100 and 0b0110.
        this.state.aU = this.state.ab | this.state.D;
        this.state.bT = this.state.ab | this.state.D;
        this.state.cc = this.state.ab | this.state.D;
        this.state.cc = this.state.D ^ this.state.cc;
        this.state.bQ = this.state.D ^ this.state.ab;
        this.state.aW = this.state.aW & ~this.state.e;
        this.state.aW = this.state.cg ^ this.state.aW;
        this.state.aW = this.state.m & this.state.aW;
        this.state.aW = this.state.bE ^ this.state.aW;
        this.state.bE = this.state.ag | this.state.aW;
        this.state.bE = this.state.aS ^ this.state.bE;
        // J is updated and split against d. For J=0b1100 and d=0b1010 the statements below give
        // bE=0b0010, cg=bm=0b1000, bv=0b0100, aO=0b1110, aN=0b0110 and ch=0b1110. The masks with l
        // are then taken from bv and ch.
        this.state.J = this.state.bE ^ this.state.J;
        this.state.bE = this.state.d & ~this.state.J;
        this.state.cg = this.state.d & ~this.state.bE;
        this.state.bm = this.state.J & this.state.d;
        this.state.bv = this.state.J & ~this.state.d;
        this.state.aO = this.state.d | this.state.bv;
        this.state.ax = this.state.bv & this.state.l;
        this.state.be = this.state.bv & this.state.l;
        this.state.aN = this.state.J ^ this.state.d;
        this.state.ch = this.state.J | this.state.d;
        this.state.aJ = this.state.l & ~this.state.ch;
        this.state.bw = this.state.l & ~this.state.ch;
        this.state.cf = this.state.ch & this.state.l;
        this.state.aW = this.state.aW & this.state.ag;
        this.state.aW = this.state.aS ^ this.state.aW;
        // X takes the keep-and-flip step with mask aW, and no later statement in this method reads
        // X.
        this.state.X = this.state.aW ^ this.state.X;
        // aW is rebuilt several times in the statements below, each time from e & ~Q or e & ~A.
        // Each version is consumed by bq, aS, bZ, bn or aE before the next reset, so the resets
        // must not be merged.
        this.state.aW = this.state.e & ~this.state.Q;
        this.state.aW = this.state.bH ^ this.state.aW;
        this.state.bq = this.state.aW ^ this.state.bq;
        this.state.aW = this.state.e & ~this.state.A;
        this.state.aS = this.state.aW & ~this.state.Q;
        this.state.aS = this.state.bX ^ this.state.aS;
        this.state.bZ = this.state.aW & ~this.state.Q;
        this.state.bZ = this.state.aW ^ this.state.bZ;
        this.state.bn = this.state.bZ ^ this.state.bn;
        this.state.aW = this.state.aW & ~this.state.Q;
        this.state.aW = this.state.bH ^ this.state.aW;
        this.state.aE = this.state.aW ^ this.state.aE;
        this.state.aW = this.state.e & ~this.state.Q;
        this.state.aW = this.state.bX ^ this.state.aW;
        this.state.aW = this.state.aW & ~this.state.ag;
        // bX is reset to e | A. bH then becomes bX ^ (bX & ~Q), which is bX & Q; for example,
        // bX=0b1110 and Q=0b1010 give 0b1010.
        this.state.bX = this.state.e | this.state.A;
        this.state.aW = this.state.bX ^ this.state.aW;
        this.state.bH = this.state.bX & ~this.state.Q;
        this.state.bH = this.state.bX ^ this.state.bH;
        this.state.bH = this.state.ag & this.state.bH;
        this.state.bH = this.state.bt ^ this.state.bH;
        // With the next statement, bt becomes Q & ~bX, because bX ^ (Q | bX) keeps only the lanes
        // of Q outside bX.
        this.state.bt = this.state.Q | this.state.bX;
        this.state.bt = this.state.bX ^ this.state.bt;
        this.state.bZ = this.state.ag | this.state.bt;
        this.state.bZ = this.state.bx ^ this.state.bZ;
        this.state.bW = this.state.bt ^ this.state.bW;
        this.state.bx = this.state.bt & this.state.ag;
        // bX holds e | A, so bC = bX & ~e reduces to A & ~e before it is mixed into aH and bx.
        this.state.bC = this.state.bX & ~this.state.e;
        this.state.aH = this.state.bC ^ this.state.aH;
        this.state.bx = this.state.bC ^ this.state.bx;
        this.state.bC = this.state.ag | this.state.bC;
        this.state.bC = this.state.bt ^ this.state.bC;
        this.state.aZ = this.state.bX ^ this.state.aZ;
        this.state.aZ = this.state.ag | this.state.aZ;
        this.state.aZ = this.state.av ^ this.state.aZ;
        this.state.aP = this.state.L & ~this.state.aP;
        this.state.aP = this.state.aK ^ this.state.aP;
        this.state.aw = this.state.aP ^ this.state.aw;
        // c is updated using aP and aw built from L earlier in the call. The statements after it
        // split c against y, O and G into aw, aP, aK, av, bX, bt, bU, bh, bg, bd, aA, bk, bl, bB,
        // aR, ar, as, bP, n and ap.
        this.state.c = this.state.aw ^ this.state.c;
        // With the next statement, aw becomes A | c, since c ^ (A & ~c) adds the lanes of A
        // outside c.
        this.state.aw = this.state.A & ~this.state.c;
        this.state.aw = this.state.c ^ this.state.aw;
        this.state.aP = this.state.c & ~this.state.O;
        this.state.aK = this.state.c ^ this.state.O;
        this.state.av = this.state.c & ~this.state.y;
        this.state.bX = this.state.av & ~this.state.O;
        this.state.bs = this.state.av ^ this.state.bs;
        this.state.bs = this.state.G & ~this.state.bs;
        this.state.av = this.state.c & ~this.state.k;
        this.state.bt = this.state.O | this.state.c;
        this.state.bI = this.state.y & this.state.c;
        this.state.aL = this.state.bI & ~this.state.O;
        this.state.bX = this.state.bI ^ this.state.bX;
        this.state.bX = this.state.G | this.state.bX;
        this.state.bt = this.state.bI ^ this.state.bt;
        this.state.bt = this.state.bt ^ this.state.G;
        // bI holds y & c, so bU = c & ~bI reduces to c & ~y. For example, c=0b1100 and y=0b1010
        // give bI=0b1000 and bU=0b0100.
        this.state.bU = this.state.c & ~this.state.bI;
        this.state.bh = this.state.O | this.state.bU;
        this.state.bg = this.state.bh & ~this.state.G;
        this.state.bh = this.state.bh | this.state.G;
        this.state.aP = this.state.bU ^ this.state.aP;
        this.state.bd = this.state.bI & ~this.state.G;
        this.state.aA = this.state.c & ~this.state.G;
        this.state.bk = this.state.y & ~this.state.c;
        this.state.bl = this.state.bk & ~this.state.O;
        this.state.bB = this.state.bk & ~this.state.O;
        this.state.bB = this.state.c ^ this.state.bB;
        this.state.bB = this.state.G & this.state.bB;
        this.state.bB = this.state.bU ^ this.state.bB;
        this.state.aR = this.state.bk ^ this.state.aR;
        this.state.aR = this.state.aR & ~this.state.G;
        // bk is widened in steps: first y | c, then O | y | c, and finally that value ORed with G.
        // Each widening comes only after the narrower form has been read by bl, bs or bd.
        this.state.bk = this.state.y | this.state.c;
        this.state.bl = this.state.bk ^ this.state.bl;
        this.state.aA = this.state.bl ^ this.state.aA;
        this.state.bl = this.state.O | this.state.bk;
        this.state.bl = this.state.bI ^ this.state.bl;
        this.state.bl = this.state.bl | this.state.G;
        this.state.bl = this.state.bk ^ this.state.bl;
        this.state.bk = this.state.O | this.state.bk;
        this.state.bs = this.state.bk ^ this.state.bs;
        this.state.bd = this.state.bk ^ this.state.bd;
        this.state.bk = this.state.bk | this.state.G;
        this.state.bI = this.state.c & ~this.state.O;
        this.state.ar = this.state.bI & ~this.state.G;
        this.state.ar = this.state.aK ^ this.state.ar;
        // aK = y ^ c is read by as, bP, n, ap and aL. It then takes O as well and feeds bg.
        this.state.aK = this.state.y ^ this.state.c;
        this.state.as = this.state.O | this.state.aK;
        this.state.as = this.state.as | this.state.G;
        this.state.bP = this.state.O | this.state.aK;
        this.state.bP = this.state.c ^ this.state.bP;
        this.state.as = this.state.bP ^ this.state.as;
        this.state.n = this.state.aK ^ this.state.n;
        this.state.bk = this.state.n ^ this.state.bk;
        this.state.n = this.state.aK & ~this.state.O;
        this.state.n = this.state.G & this.state.n;
        this.state.n = this.state.bI ^ this.state.n;
        this.state.ap = this.state.aK ^ this.state.ap;
        this.state.aR = this.state.ap ^ this.state.aR;
        this.state.aL = this.state.aK ^ this.state.aL;
        this.state.bX = this.state.aL ^ this.state.bX;
        this.state.aK = this.state.aK ^ this.state.O;
        this.state.bg = this.state.aK ^ this.state.bg;
        // bj reads the old bj and is then used once as bj & ~bA before bA itself is rebuilt.
        // Swapping these two steps would change bA.
        this.state.bj = this.state.bj & ~this.state.L;
        this.state.bj = this.state.bD ^ this.state.bj;
        this.state.bA = this.state.bj & ~this.state.bA;
        this.state.bA = this.state.bK ^ this.state.bA;
        this.state.bK = this.state.ah & this.state.bA;
        this.state.bK = this.state.s ^ this.state.bK;
        this.state.I = this.state.bK ^ this.state.I;
        this.state.aZ = this.state.I | this.state.aZ;
        this.state.aZ = this.state.aH ^ this.state.aZ;
        this.state.bC = this.state.bC & ~this.state.I;
        this.state.bC = this.state.bx ^ this.state.bC;
        this.state.bC = this.state.Y & ~this.state.bC;
        this.state.bx = this.state.A & this.state.I;
        this.state.aH = this.state.bx & ~this.state.k;
        this.state.bK = this.state.I | this.state.c;
        this.state.bj = this.state.bK | this.state.k;
        // bK holds I | c, so bD = I & ~c. aK, aL and bD then each take A & ~(I & ~c), and the
        // three copies diverge afterwards.
        this.state.bD = this.state.bK & ~this.state.c;
        this.state.aK = this.state.A & ~this.state.bD;
        this.state.aL = this.state.A & ~this.state.bD;
        this.state.bD = this.state.A & ~this.state.bD;
        this.state.bD = this.state.c ^ this.state.bD;
        this.state.bD = this.state.bD & ~this.state.k;
        this.state.ap = this.state.A & ~this.state.bK;
        this.state.ap = this.state.k | this.state.ap;
        // bI = c & I, and cb becomes c & ~bI, which is c & ~I. cb is kept untouched until it is
        // combined with aL.
        this.state.bI = this.state.c & this.state.I;
        this.state.aL = this.state.bI ^ this.state.aL;
        this.state.bP = this.state.aL & ~this.state.k;
        this.state.cb = this.state.c & ~this.state.bI;
        this.state.at = this.state.A & this.state.bI;
        this.state.at = this.state.bI ^ this.state.at;
        this.state.bj = this.state.at ^ this.state.bj;
        this.state.bW = this.state.bW & ~this.state.I;
        this.state.bW = this.state.aD ^ this.state.bW;
        this.state.bW = this.state.Y & ~this.state.bW;
        this.state.bW = this.state.aZ ^ this.state.bW;
        // V is updated, and bW = V & an is taken at once. The later N block masks with this new V.
        this.state.V = this.state.bW ^ this.state.V;
        this.state.bW = this.state.V & this.state.an;
        this.state.aX = this.state.aX & ~this.state.I;
        this.state.aX = this.state.bH ^ this.state.aX;
        this.state.aX = this.state.Y & ~this.state.aX;
        this.state.bH = this.state.I & ~this.state.c;
        this.state.aZ = this.state.A & this.state.bH;
        this.state.aZ = this.state.bI ^ this.state.aZ;
        this.state.aH = this.state.aZ ^ this.state.aH;
        this.state.aH = this.state.aI & this.state.aH;
        this.state.aH = this.state.bj ^ this.state.aH;
        this.state.aH = this.state.aH & ~this.state.bb;
        this.state.aZ = this.state.aI & this.state.aZ;
        this.state.bj = this.state.A & this.state.bH;
        this.state.bj = this.state.bK ^ this.state.bj;
        this.state.bj = this.state.bj | this.state.k;
        this.state.bj = this.state.aw ^ this.state.bj;
        this.state.bj = this.state.aI & ~this.state.bj;
        this.state.aS = this.state.I | this.state.aS;
        this.state.aS = this.state.bq ^ this.state.aS;
        this.state.aX = this.state.aS ^ this.state.aX;
        // v is updated and immediately paired with f. aS and aX both get D & ~(f ^ v), and bq
        // becomes f ^ (v & ~f), which is f | v.
        this.state.v = this.state.aX ^ this.state.v;
        this.state.aX = this.state.f ^ this.state.v;
        this.state.aS = this.state.D & ~this.state.aX;
        this.state.aX = this.state.D & ~this.state.aX;
        this.state.bq = this.state.v & ~this.state.f;
        this.state.bq = this.state.f ^ this.state.bq;
        this.state.aw = this.state.A & ~this.state.I;
        this.state.aw = this.state.bI ^ this.state.aw;
        this.state.bP = this.state.aw ^ this.state.bP;
        this.state.bP = this.state.aI & ~this.state.bP;
        this.state.aw = this.state.A & ~this.state.I;
        this.state.aw = this.state.c ^ this.state.aw;
        this.state.aw = this.state.aw & ~this.state.k;
        this.state.aw = this.state.aL ^ this.state.aw;
        this.state.aw = this.state.aI & this.state.aw;
        // aL is reset three times in this area, to c & ~I, then to A & (c & ~I), then to I ^ c.
        // Each form is consumed by bI, bK, aD, av or bx before the next reset.
        this.state.aL = this.state.c & ~this.state.I;
        this.state.bI = this.state.A & this.state.aL;
        this.state.bI = this.state.I ^ this.state.bI;
        this.state.bI = this.state.bI | this.state.k;
        this.state.bK = this.state.aL ^ this.state.A;
        this.state.aD = this.state.k & this.state.bK;
        this.state.aD = this.state.bx ^ this.state.aD;
        this.state.aD = this.state.aI & this.state.aD;
        this.state.bx = this.state.bK & ~this.state.k;
        this.state.av = this.state.bK ^ this.state.av;
        this.state.aw = this.state.av ^ this.state.aw;
        this.state.aw = this.state.aw & ~this.state.bb;
        this.state.aL = this.state.A & this.state.aL;
        this.state.bI = this.state.aL ^ this.state.bI;
        this.state.bI = this.state.aI & this.state.bI;
        this.state.aL = this.state.I ^ this.state.c;
        this.state.av = this.state.A & ~this.state.aL;
        this.state.av = this.state.bH ^ this.state.av;
        this.state.av = this.state.k & this.state.av;
        this.state.av = this.state.at ^ this.state.av;
        this.state.av = this.state.aI & ~this.state.av;
        this.state.bx = this.state.aL ^ this.state.bx;
        this.state.aD = this.state.bx ^ this.state.aD;
        this.state.aD = this.state.aD | this.state.bb;
        this.state.bx = this.state.aL ^ this.state.k;
        this.state.bP = this.state.bx ^ this.state.bP;
        this.state.aw = this.state.bP ^ this.state.aw;
        // N is updated. Statements near the top of the method read the old N; every statement from
        // here on reads the new one and pairs it with F, V, al, aj, ad and x to finish bP, am, an,
        // aC, bx, bW, aT, bH, ce and bM.
        this.state.N = this.state.aw ^ this.state.N;
        this.state.aw = this.state.N | this.state.F;
        this.state.aw = this.state.aw & ~this.state.V;
        this.state.bP = this.state.F & ~this.state.N;
        this.state.bW = this.state.bP ^ this.state.bW;
        this.state.bW = this.state.al & ~this.state.bW;
        this.state.bP = this.state.N | this.state.F;
        this.state.bP = this.state.an ^ this.state.bP;
        this.state.bx = this.state.bP & this.state.V;
        this.state.bP = this.state.bP & this.state.V;
        this.state.at = this.state.N | this.state.F;
        this.state.at = this.state.bV ^ this.state.at;
        this.state.bH = this.state.V & ~this.state.at;
        this.state.bG = this.state.N | this.state.bG;
        this.state.bG = this.state.F ^ this.state.bG;
        this.state.by = this.state.aj & ~this.state.N;
        this.state.by = this.state.aj ^ this.state.by;
        this.state.ce = this.state.by & ~this.state.F;
        this.state.aQ = this.state.by & ~this.state.x;
        this.state.aq = this.state.an & ~this.state.N;
        this.state.aq = this.state.aT ^ this.state.aq;
        this.state.bP = this.state.aq ^ this.state.bP;
        this.state.bP = this.state.al & ~this.state.bP;
        // With the next statement, aq becomes N & ~aj. ay and aq then both take that value ANDed
        // with F, and they are consumed separately.
        this.state.aq = this.state.N | this.state.aj;
        this.state.aq = this.state.aj ^ this.state.aq;
        this.state.ay = this.state.aq & this.state.F;
        this.state.aq = this.state.aq & this.state.F;
        this.state.am = this.state.N | this.state.bL;
        this.state.aC = this.state.V | this.state.am;
        this.state.aC = this.state.at ^ this.state.aC;
        this.state.bW = this.state.aC ^ this.state.bW;
        this.state.bx = this.state.am ^ this.state.bx;
        this.state.bx = this.state.al & ~this.state.bx;
        this.state.bL = this.state.N | this.state.bL;
        this.state.bL = this.state.an ^ this.state.bL;
        this.state.bH = this.state.bL ^ this.state.bH;
        this.state.am = this.state.F & ~this.state.N;
        this.state.am = this.state.bM ^ this.state.am;
        this.state.am = this.state.am & ~this.state.V;
        this.state.am = this.state.bL ^ this.state.am;
        this.state.am = this.state.al & this.state.am;
        this.state.aC = this.state.az & ~this.state.N;
        this.state.aC = this.state.ad ^ this.state.aC;
        this.state.aw = this.state.aC ^ this.state.aw;
        this.state.bP = this.state.aw ^ this.state.bP;
        this.state.aw = this.state.az & ~this.state.N;
        this.state.at = this.state.N | this.state.aj;
        this.state.at = this.state.F & ~this.state.at;
        this.state.at = this.state.x | this.state.at;
        this.state.bu = this.state.N | this.state.an;
        this.state.ae = this.state.N | this.state.aT;
        this.state.ae = this.state.bV ^ this.state.ae;
        this.state.ae = this.state.V & ~this.state.ae;
        this.state.ae = this.state.bu ^ this.state.ae;
        this.state.am = this.state.ae ^ this.state.am;
        this.state.an = this.state.an ^ this.state.N;
        this.state.an = this.state.an & this.state.V;
        // With the next statement, ae becomes N & ~aT, since aT ^ (N | aT) keeps the lanes of N
        // outside aT.
        this.state.ae = this.state.N | this.state.aT;
        this.state.ae = this.state.aT ^ this.state.ae;
        this.state.an = this.state.ae ^ this.state.an;
        this.state.an = this.state.al & this.state.an;
        this.state.bu = this.state.ae & ~this.state.V;
        this.state.bu = this.state.bL ^ this.state.bu;
        this.state.bx = this.state.bu ^ this.state.bx;
        this.state.az = this.state.az & ~this.state.N;
        this.state.az = this.state.bV ^ this.state.az;
        this.state.bV = this.state.V & ~this.state.az;
        this.state.bV = this.state.bG ^ this.state.bV;
        this.state.bG = this.state.N | this.state.ad;
        this.state.bG = this.state.V & ~this.state.bG;
        this.state.bG = this.state.aC ^ this.state.bG;
        this.state.an = this.state.bG ^ this.state.an;
        this.state.bG = this.state.N | this.state.aj;
        this.state.aC = this.state.V & ~this.state.N;
        this.state.aC = this.state.aw ^ this.state.aC;
        this.state.aC = this.state.al & ~this.state.aC;
        this.state.aC = this.state.bV ^ this.state.aC;
        this.state.bV = this.state.aj ^ this.state.N;
        this.state.ce = this.state.bV ^ this.state.ce;
        this.state.ce = this.state.x | this.state.ce;
        this.state.aT = this.state.aT ^ this.state.N;
        this.state.aT = this.state.aT & this.state.V;
        this.state.aT = this.state.ae ^ this.state.aT;
        this.state.aT = this.state.al & ~this.state.aT;
        this.state.aT = this.state.bH ^ this.state.aT;
        this.state.bH = this.state.bM ^ this.state.N;
        this.state.bH = this.state.V & ~this.state.bH;
        this.state.bH = this.state.az ^ this.state.bH;
        this.state.bH = this.state.al & this.state.bH;
        this.state.bM = this.state.bM & ~this.state.N;
        this.state.bM = this.state.F ^ this.state.bM;
        this.state.bM = this.state.V & ~this.state.bM;
        this.state.bH = this.state.bM ^ this.state.bH;
        this.state.bM = this.state.aj & ~this.state.N;
        this.state.bM = this.state.F | this.state.bM;
        this.state.bM = this.state.bV ^ this.state.bM;
        this.state.bM = this.state.x | this.state.bM;
        // This starts the mask for R: aK and ap chain into bj, and bI and aD chain into the value
        // XORed into R.
        this.state.aK = this.state.aL ^ this.state.aK;
        this.state.ap = this.state.aK ^ this.state.ap;
        this.state.bj = this.state.ap ^ this.state.bj;
        this.state.ap = this.state.k & this.state.aL;
        this.state.ap = this.state.bK ^ this.state.ap;
        this.state.bI = this.state.ap ^ this.state.bI;
        this.state.aD = this.state.bI ^ this.state.aD;
        // R is updated. The following block splits f, Z, bF, bi, bz, cd and bo against R under the
        // br mask and J, and it yields the masks for U, g and u.
        this.state.R = this.state.aD ^ this.state.R;
        // aD and bI both take bF & ~R. bI then also takes cd, so the two differ from here on.
        this.state.aD = this.state.bF & ~this.state.R;
        this.state.bI = this.state.bF & ~this.state.R;
        this.state.bI = this.state.cd ^ this.state.bI;
        this.state.ap = this.state.br & this.state.bI;
        this.state.bK = this.state.bi & ~this.state.R;
        this.state.bK = this.state.br & this.state.bK;
        this.state.aK = this.state.bz & ~this.state.R;
        this.state.aK = this.state.ci ^ this.state.aK;
        this.state.aK = this.state.J & ~this.state.aK;
        this.state.az = this.state.R | this.state.f;
        this.state.az = this.state.Z ^ this.state.az;
        this.state.az = this.state.br & this.state.az;
        // f & ~R is computed again for ae, aw, bu and ba because each earlier copy has already
        // been reshaped. A single shared copy would need its own field.
        this.state.ae = this.state.f & ~this.state.R;
        this.state.ae = this.state.Z ^ this.state.ae;
        this.state.aw = this.state.f & ~this.state.R;
        this.state.aw = this.state.bF ^ this.state.aw;
        this.state.aw = this.state.br & this.state.aw;
        this.state.bu = this.state.f & ~this.state.R;
        this.state.bu = this.state.cd ^ this.state.bu;
        this.state.aw = this.state.bu ^ this.state.aw;
        this.state.aw = this.state.J & ~this.state.aw;
        this.state.bu = this.state.R | this.state.bi;
        this.state.bL = this.state.br & ~this.state.bu;
        this.state.ba = this.state.bz ^ this.state.R;
        this.state.bK = this.state.ba ^ this.state.bK;
        this.state.ba = this.state.bF & ~this.state.R;
        this.state.ba = this.state.f ^ this.state.ba;
        this.state.ba = this.state.ba | this.state.br;
        this.state.ba = this.state.ae ^ this.state.ba;
        this.state.bJ = this.state.bo ^ this.state.R;
        this.state.bJ = this.state.br & this.state.bJ;
        this.state.bJ = this.state.aD ^ this.state.bJ;
        this.state.bJ = this.state.J & ~this.state.bJ;
        this.state.bJ = this.state.ba ^ this.state.bJ;
        this.state.ba = this.state.R | this.state.bo;
        this.state.ba = this.state.br & this.state.ba;
        this.state.ba = this.state.bI ^ this.state.ba;
        this.state.aK = this.state.ba ^ this.state.aK;
        this.state.ba = this.state.f & ~this.state.R;
        this.state.ba = this.state.bo ^ this.state.ba;
        this.state.ba = this.state.br & ~this.state.ba;
        this.state.bz = this.state.bz & ~this.state.R;
        this.state.bz = this.state.bF ^ this.state.bz;
        this.state.bF = this.state.R | this.state.f;
        this.state.bF = this.state.bi ^ this.state.bF;
        this.state.bF = this.state.bF | this.state.br;
        this.state.bF = this.state.bu ^ this.state.bF;
        this.state.bF = this.state.J & this.state.bF;
        this.state.bF = this.state.bK ^ this.state.bF;
        this.state.bF = this.state.B & ~this.state.bF;
        this.state.cd = this.state.R | this.state.cd;
        this.state.cd = this.state.bi ^ this.state.cd;
        this.state.ap = this.state.cd ^ this.state.ap;
        this.state.cd = this.state.ci ^ this.state.R;
        this.state.bK = this.state.br & this.state.cd;
        this.state.bK = this.state.ae ^ this.state.bK;
        this.state.ae = this.state.cd ^ this.state.br;
        this.state.aw = this.state.ae ^ this.state.aw;
        this.state.bF = this.state.aw ^ this.state.bF;
        // bF is built from B and then XORed with aI; no later statement in the method reads it.
        this.state.bF = this.state.bF ^ this.state.aI;
        this.state.cd = this.state.br & ~this.state.cd;
        this.state.cd = this.state.bz ^ this.state.cd;
        this.state.cd = this.state.J & this.state.cd;
        this.state.cd = this.state.ci ^ this.state.cd;
        this.state.cd = this.state.B & ~this.state.cd;
        // With the next statement, ci becomes f & R, since f ^ (f & ~R) keeps the lanes of f that
        // are also in R.
        this.state.ci = this.state.f & ~this.state.R;
        this.state.ci = this.state.f ^ this.state.ci;
        this.state.ba = this.state.ci ^ this.state.ba;
        this.state.ba = this.state.J & ~this.state.ba;
        this.state.ba = this.state.ap ^ this.state.ba;
        this.state.cd = this.state.ba ^ this.state.cd;
        // U takes the keep-and-flip step. Its old value masked aT, bF, aB and br earlier in the
        // call, so those reads must stay above.
        this.state.U = this.state.cd ^ this.state.U;
        this.state.cd = this.state.R | this.state.Z;
        this.state.cd = this.state.bi ^ this.state.cd;
        this.state.az = this.state.cd ^ this.state.az;
        this.state.az = this.state.J & ~this.state.az;
        this.state.az = this.state.bK ^ this.state.az;
        this.state.az = this.state.az & this.state.B;
        this.state.az = this.state.bJ ^ this.state.az;
        // g is updated here. g was read with its old value throughout the ai and aa blocks above.
        this.state.g = this.state.az ^ this.state.g;
        this.state.az = this.state.R | this.state.f;
        this.state.bL = this.state.az ^ this.state.bL;
        this.state.bo = this.state.bo & ~this.state.R;
        this.state.bo = this.state.J & this.state.bo;
        this.state.bo = this.state.bL ^ this.state.bo;
        this.state.bo = this.state.B & this.state.bo;
        this.state.bo = this.state.aK ^ this.state.bo;
        // u takes the keep-and-flip step with mask bo, and no later statement in this method reads
        // u.
        this.state.u = this.state.bo ^ this.state.u;
        this.state.aL = this.state.A & this.state.aL;
        this.state.aL = this.state.cb ^ this.state.aL;
        this.state.aZ = this.state.aL ^ this.state.aZ;
        this.state.aZ = this.state.bb | this.state.aZ;
        this.state.aZ = this.state.bj ^ this.state.aZ;
        // T is updated and split against ab and D. These final results in aZ, bj, aL and cb are
        // not read again in the method, so they are the values this call leaves in those fields.
        this.state.T = this.state.aZ ^ this.state.T;
        // With the next two statements, bj becomes (ab | T) & ~D. For example, ab=0b1100, T=0b1010
        // and D=0b0110 give ab | T | D = 0b1110, and XOR with D leaves 0b1000.
        this.state.aZ = this.state.T | this.state.D;
        this.state.bj = this.state.ab | this.state.aZ;
        this.state.bj = this.state.D ^ this.state.bj;
        // With the next statement, aL becomes ab & ~T, and cb is then set to T & ~ab. The two are
        // disjoint and together form ab ^ T.
        this.state.aL = this.state.ab | this.state.T;
        this.state.aL = this.state.T ^ this.state.aL;
        this.state.cb = this.state.T & ~this.state.ab;
    }

    /**
     * Delegates to the private constructor. params is neither read nor stored, so its value,
     * including null, has no effect on what transform computes.
     */
    public BitslicePermutation(zzbz state, BlockParams params) {
        this(state);
    }
}
