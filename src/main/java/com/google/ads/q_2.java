package com.google.ads;

/**
 * One round over the p_2 that its implementation was built with. The fields change in place; the
 * two arrays are not read.
 */
interface q_2 {
    void a(byte[] input, byte[] output);
}
