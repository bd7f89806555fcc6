package com.evdevio.barcode.encode;

final class TextEscaper implements TextTransform {
  @Override
  public String transform(String inputText) {
    // Each match becomes a literal backslash followed by its first captured group.
    String replacedText = EncodeUtils.ESCAPE_PATTERN.matcher(inputText).replaceAll("\\\\$1");
    return EncodeUtils.STRIP_PATTERN.matcher(replacedText).replaceAll("");
  }
}
