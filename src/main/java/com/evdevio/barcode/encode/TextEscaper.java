/*
 * Text transform that replaces each match of the given pattern with a backslash plus its first
 * group, then deletes every match of EncodeUtils.STRIP_PATTERN.
 */
package com.evdevio.barcode.encode;

import java.util.regex.Pattern;

final class TextEscaper implements TextTransform {
  private final Pattern escapePattern;

  TextEscaper(Pattern escapePattern) {
    this.escapePattern = escapePattern;
  }

  @Override
  public String transform(String inputText) {
    String replacedText = escapePattern.matcher(inputText).replaceAll("\\\\$1");
    return EncodeUtils.STRIP_PATTERN.matcher(replacedText).replaceAll("");
  }
}
