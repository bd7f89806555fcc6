package com.evdevio.barcode.encode;

/**
 * Rewrites one field of a contact on its way into a code or its display text.
 */
interface TextTransform {
    String transform(String inputText);
}
