package com.evdevio.barcode;

/**
 * Bundle keys of a contact's phones and e-mails, as TypeActivity and own_Contact send them to the
 * ENCODE action and EncodeUtils reads them back. The length of each array caps how many phones or
 * e-mails one contact code holds.
 */
public final class BUNDLE_KEY {
    public static final String[] PHONE_KEYS = {"phone", "secondary_phone", "tertiary_phone"};
    public static final String[] EMAIL_KEYS = {"email", "secondary_email", "tertiary_email"};

    private BUNDLE_KEY() {
    }
}
