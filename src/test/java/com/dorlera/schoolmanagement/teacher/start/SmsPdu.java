package com.dorlera.schoolmanagement.teacher.start;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

/**
 * An incoming SMS as the radio hands it to the platform: a GSM 03.40 SMS-DELIVER PDU with the
 * default 7-bit alphabet (letters, digits, space and common punctuation, which that alphabet
 * writes as ASCII does).
 */
final class SmsPdu {

    private SmsPdu() {
    }

    static byte[] deliver(String sender, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);                 // no service centre address
        pdu.write(0x04);                 // SMS-DELIVER, no more messages to send
        pdu.write(sender.length());      // sender: number of digits
        pdu.write(0x81);                 // unknown type, ISDN numbering plan
        writeSemiOctets(pdu, sender);
        pdu.write(0x00);                 // protocol identifier
        pdu.write(0x00);                 // data coding: GSM 7-bit default alphabet
        Calendar now = Calendar.getInstance();
        writeSemiOctets(pdu, String.format("%02d%02d%02d%02d%02d%02d00", now.get(Calendar.YEAR) % 100,
                now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE), now.get(Calendar.SECOND)));
        pdu.write(text.length());        // user data length in septets
        byte[] packed = pack(text);
        pdu.write(packed, 0, packed.length);
        return pdu.toByteArray();
    }

    /** Digits two to an octet, the first in the low nibble, an odd count padded with F. */
    private static void writeSemiOctets(ByteArrayOutputStream out, String digits) {
        for (int i = 0; i < digits.length(); i += 2) {
            int low = digits.charAt(i) - '0';
            int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
            out.write((high << 4) | low);
        }
    }

    private static byte[] pack(String text) {
        for (char c : text.toCharArray())
            if (!(Character.isLetterOrDigit(c) && c < 128) && " .,:;!?-'()/+=%&*\"".indexOf(c) < 0)
                throw new IllegalArgumentException("not in the 7-bit alphabet: " + c);
        byte[] packed = new byte[(text.length() * 7 + 7) / 8];
        int bit = 0;
        for (char c : text.toCharArray()) {
            int septet = c & 0x7F;
            int index = bit / 8;
            int shift = bit % 8;
            packed[index] |= (byte) (septet << shift);
            if (shift > 1 && index + 1 < packed.length)
                packed[index + 1] |= (byte) (septet >> (8 - shift));
            bit += 7;
        }
        return packed;
    }
}
