package com.google.ads;

/**
 * The state that the rounds w_2, ab_2, ac_2 and SboxRound share: plain int words that each round
 * reads and rewrites in place.
 */
final class CipherState {
    int A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P;
    int Q, R, S, T, U, V, W, X, Y, Z, a, aA, aB, aC, aD, aE;
    int aF, aG, aH, aI, aJ, aK, aL, aM, aN, aO, aP, aQ, aR, aS, aT, aU;
    int aV, aW, aX, aY, aZ, aa, ab, ac, ad, ae, af, ag, ah, ai, aj, ak;
    int al, am, an, ao, ap, aq, ar, as, at, au, av, aw, ax, ay, az, b;
    int bA, bB, bC, bD, bE, bF, bG, bH, bI, bJ, bK, bL, bM, bN, bO, bP;
    int bQ, bR, bS, bT, bU, bV, bW, bX, bY, bZ, ba, bb, bc, bd, be, bf;
    int bg, bh, bi, bj, bk, bl, bm, bn, bo, bp, bq, br, bs, bt, bu, bv;
    int bw, bx, by, bz, c, cA, cB, cC, cD, cE, cF, cG, ca, cb, cc, cd;
    int ce, cf, cg, ch, ci, cj, ck, cl, cm, cn, co, cp, cq, cr, cs, ct;
    int cu, cv, cw, cx, cy, cz, d, e, f, g, h, i, j, k, l, m;
    int n, o, p, q, r, s, t, u, v, w, x, y, z;
}
