package com.google.ads;

/**
 * One round over the CipherState that its implementation was built with. The fields change in
 * place; the two arrays are not read.
 */
interface RoundFunction {
    void transform(byte[] input, byte[] output);
}
