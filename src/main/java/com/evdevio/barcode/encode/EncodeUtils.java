package com.evdevio.barcode.encode;

import android.os.Bundle;

import com.evdevio.barcode.BUNDLE_KEY;

import java.util.regex.Pattern;

/**
 * Builds a contact's code from the bundle that TypeActivity and own_Contact send: a MECARD
 * ("MECARD:N:name;TEL:number;...;;") or a vCard (CRLF lines: BEGIN, N, FN, then the TEL lines, an
 * empty one when there is no phone).
 */
public final class EncodeUtils {
    /** The characters that a MECARD field escapes with a backslash: backslash, colon and semicolon. */
    static final Pattern ESCAPE_PATTERN = Pattern.compile("([\\\\:;])");
    /** The characters that a vCard field escapes: backslash, comma and semicolon; a colon stays. */
    static final Pattern VCARD_ESCAPE_PATTERN = Pattern.compile("([\\\\,;])");
    /** Line breaks, which no field of a code keeps. */
    static final Pattern STRIP_PATTERN = Pattern.compile("[\\r\\n]");

    private final TextTransform fieldEscaper = new TextEscaper(ESCAPE_PATTERN);
    private final TextTransform vcardEscaper = new TextEscaper(VCARD_ESCAPE_PATTERN);
    private final TextTransform phoneFormatter = new PhoneNumberFormatter(this);

    /**
     * Returns the code's contents and its display text, one line a field. The name is always
     * written, the other fields only when they are not empty.
     */
    public String[] encodeContact(Bundle bundle, boolean useVcard) {
        String separator = useVcard ? "\r\n" : ";";
        TextTransform escaper = useVcard ? vcardEscaper : fieldEscaper;
        String name = bundle.getString("name", "");
        StringBuilder contents = new StringBuilder(useVcard ? "BEGIN:VCARD\r\n" : "MECARD:");
        contents.append("N:").append(escaper.transform(name)).append(separator);
        StringBuilder display = new StringBuilder(name);
        if (useVcard) {
            contents.append("FN:").append(escaper.transform(name)).append(separator);
        }
        if (useVcard && bundle.getString(BUNDLE_KEY.PHONE_KEYS[0], "").isEmpty()) {
            // Line 3 of a vCard is where HistoryActivity reads the number; an empty one sends it to
            // the name search.
            contents.append("TEL:").append(separator);
        }
        for (String key : BUNDLE_KEY.PHONE_KEYS) {
            add(contents, display, separator, "TEL", bundle.getString(key), escaper, phoneFormatter);
        }
        for (String key : BUNDLE_KEY.EMAIL_KEYS) {
            add(contents, display, separator, "EMAIL", bundle.getString(key), escaper, null);
        }
        add(contents, display, separator, "ORG", bundle.getString("company"), escaper, null);
        add(contents, display, separator, "ADR", bundle.getString("postal"), escaper, null);
        add(contents, display, separator, "URL", bundle.getString("URL_KEY"), escaper, null);
        add(contents, display, separator, "NOTE", bundle.getString("NOTE_KEY"), escaper, null);
        contents.append(useVcard ? "END:VCARD\r\n" : ";");
        return new String[] {contents.toString(), display.toString()};
    }

    /**
     * Appends a field that is not empty to the contents, escaped by escaper, and its display form
     * (the value itself when displayForm is null) as a line of the display text.
     */
    private void add(StringBuilder contents, StringBuilder display, String separator, String field,
            String value, TextTransform escaper, TextTransform displayForm) {
        if (value == null || value.isEmpty()) {
            return;
        }
        contents.append(field).append(':').append(escaper.transform(value)).append(separator);
        if (display.length() > 0) {
            display.append('\n');
        }
        display.append(displayForm == null ? value : displayForm.transform(value));
    }
}
