package com.google.ads;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Each round on a state whose other fields are 0, checked on a field whose end value follows by
 * hand from a short chain of the round's steps. Every starting value is a bit of its own, so a
 * dropped or moved step shows.
 */
public class RoundsTest {

    @Test
    public void w2FoldsAThroughZ() {
        // au = A & I = 0b1000; au ^= c; bD ^= au; av ^= bD; aH ^= av; z ^= aH: z is written once.
        CipherState state = new CipherState();
        state.A = 0b1100;
        state.I = 0b1010;
        state.c = 0x10;
        state.bD = 0x100;
        state.av = 0x1000;
        state.aH = 0x10000;
        state.z = 0x100000;
        new w_2(state, (byte) 0).transform(null, null);
        assertEquals(0x111118, state.z);
    }

    @Test
    public void ab2MasksAFIntoF() {
        // aF = aD ^ aF = 0b0110; aF = ci & ~aF = 0b1000; aF ^= bK = 0b11000; F ^= aF = 0b111000.
        CipherState state = new CipherState();
        state.aD = 0b0011;
        state.aF = 0b0101;
        state.ci = 0b1110;
        state.bK = 0b10000;
        state.F = 0b100000;
        new ab_2(state, (byte) 0).transform(null, null);
        assertEquals(0b111000, state.F);
    }

    @Test
    public void ac2LeavesANAsHAndNotItsFold() {
        // by ^= bs = 3; aX ^= by = 7; aE ^= aX = 15; f ^= aE = 31; aN = bY ^ f = 0x11F; the last
        // step leaves aN = H & ~aN = 0xFFF & ~0x11F = 0xEE0.
        CipherState state = new CipherState();
        state.bs = 1;
        state.by = 2;
        state.aX = 4;
        state.aE = 8;
        state.f = 16;
        state.bY = 0x100;
        state.H = 0xFFF;
        new ac_2(state, (byte) 0).transform(null, null);
        assertEquals(0xEE0, state.aN);
    }

    @Test
    public void sboxRoundFoldsASIntoR() {
        // bk = ((0 | c) ^ aQ | I) ^ bW = 31; aS = ((aS ^ bk) & k) ^ bL = 0x101F; R ^= aS = 0x1101F.
        CipherState state = new CipherState();
        state.c = 0b0001;
        state.aQ = 0b0110;
        state.I = 0b1000;
        state.bW = 0x10;
        state.aS = 0x100;
        state.k = 0xFF;
        state.bL = 0x1000;
        state.R = 0x10000;
        new SboxRound(state, (byte) 0).transform(null, null);
        assertEquals(0x1101F, state.R);
    }
}
