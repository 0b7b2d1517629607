package com.atlassian.studio.fisheye.web;

import com.atlassian.seraph.cookie.EncryptedCookieEncoder;

public class FishEyeEncryptedCookieEncoder extends EncryptedCookieEncoder {

    // Must pass the key into our super constructor.
    public FishEyeEncryptedCookieEncoder(String password) {
        super(password);
    }
}
