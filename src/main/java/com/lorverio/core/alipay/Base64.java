package com.lorverio.core.alipay;

/**
 * Base64 codec for the Alipay keys and signatures. Line breaks and other characters outside the
 * Base64 alphabet are skipped when decoding, as keys are often pasted in wrapped form.
 */
public final class Base64 {

    private Base64() {
    }

    public static byte[] decode(String encoded) {
        return java.util.Base64.getMimeDecoder().decode(encoded);
    }
}
