/*
 * Text transform that passes its input to Android's PhoneNumberUtils.formatNumber and returns the
 * formatted number.
 */
package com.evdevio.barcode.encode;

import android.telephony.PhoneNumberUtils;

final class PhoneNumberFormatter implements TextTransform {
  final EncodeUtils owner;

  PhoneNumberFormatter(EncodeUtils owner) {
    this.owner = owner;
  }

  @Override
  public String transform(String inputText) {
    return PhoneNumberUtils.formatNumber(inputText);
  }
}
