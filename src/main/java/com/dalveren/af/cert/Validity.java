/*
 * Holds a pair of dates and converts them to and from a DER sequence of two time values. The
 * constructor reads one value from a DerInputStream. It checks that the value is a sequence (tag
 * 48) with non-empty content and exactly two elements, then reads each date as UTCTime or
 * GeneralizedTime according to that element's tag. encode picks a time tag for each date against a
 * fixed millisecond cutoff and wraps both in a sequence. Both dates must be set: otherwise encode
 * throws and toString returns an empty string.
 */
package com.dalveren.af.cert;

import com.dalveren.af.StringDecryptor;
import com.dalveren.af.der.DerOutputStream;
import com.dalveren.af.der.DerInputStream;
import com.dalveren.af.der.DerValue;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

/**
 * Validity Class.
 *
 */
public final class Validity implements Encodable<String> {
    /**
     * Public and mutable, so callers may set these directly before calling encode instead of using
     * the constructor.
     */
    public Date notBefore;
    public Date notAfter;

    public static final String LABEL = StringDecryptor.decrypt("181A033413021005", "vuwuuvuww");
    
    public static final String NAME = StringDecryptor.decrypt("03161B1F131F010C", "uwwvwvuuw");
    
    public static final String ALT_NAME = StringDecryptor.decrypt("181A033510131A0413", "vuwwuuuvv");

    /**
     * Construct the class from a DerInputStream
     * @param in The DerInputStream to create from.
     * @exception IOException on decoding errors.
     */
    public Validity(DerInputStream in)  throws IOException {
        // Only one DER value is taken from the stream; anything after it is left for the caller.
        DerValue derValue = in.getDerValue();
        if (derValue.tag != 48) {
            throw new IOException(StringDecryptor.decrypt("3E1803141A1F11561019151A11131255351005021C131F151402102117191C121F010F595705011404021C18125705100403131B151057021412561B1C05061E18125B", "wvuuvvuvu"));
        }
        // A sequence with no content is rejected before any element is parsed.
        if (derValue.data.buffer.available() == 0) {
            throw new IOException(StringDecryptor.decrypt("3918561214031455131914191210135513190557351307031C131F141602132316191C121E030F", "wwvvuwuuv"));
        }
        // The whole encoded value is parsed again from its bytes so its elements can be listed;
        // the count check below rejects any result that is not exactly two elements, such as a
        // sequence holding one date.
        DerInputStream derIn = new DerInputStream(derValue.toByteArray());
        DerValue[] tmp = derIn.getSequence(2);
        if (tmp.length != 2) {
            throw new IOException(StringDecryptor.decrypt("3F190316191E12571318141A131C19115710190555341005021E101F1414031021171B1F121E010E", "vwuwuwvwv"));
        }
        // Tag 23 is UTCTime, tag 24 is GeneralizedTime
        if (tmp[0].tag == 23) {
            // Only the tag comes from tmp; the date itself is read from derValue.data, notBefore
            // first and then notAfter.
            notBefore = derValue.data.getUTCTime();
        } else if (tmp[0].tag == 24) {
            notBefore = derValue.data.getGeneralizedTime();
        } else {
            throw new IOException(StringDecryptor.decrypt("3E190317191F11571219141A121C18125711180555351004011E111E1414021020141B1E131E010F", "wwuvuvuww"));
        }
        if (tmp[1].tag == 23) {
            notAfter = derValue.data.getUTCTime();
        } else if (tmp[1].tag == 24) {
            notAfter = derValue.data.getGeneralizedTime();
        } else {
            throw new IOException(StringDecryptor.decrypt("3C1B00141A1E1256101B1619111F191156131A0756361305021F131C1617011321171A1C111C020C", "uuvuvwvvu"));
        }
    }

    /**
     * Encode the class and write to an OS.
     *
     * @param out The OS to write to.
     * @exception IOException on encoding errors.
     */
    @Override
    public final void encode(OutputStream out) throws IOException {
        // Both dates are required, so a half-set object fails here instead of producing a
        // one-element sequence.
        if (this.notBefore == null || this.notAfter == null) {
            throw new IOException(StringDecryptor.decrypt("34130503340203042612024D341004031F131E1516031020161A1C131F030E4F561903191B5601161903120555031957121B15181210597C", "wvwwuvwvu"));
        }
        DerOutputStream tmp = new DerOutputStream();
        // Earlier dates are written as UTCTime (23), later ones as GeneralizedTime (24)
        if (this.notBefore.getTime() < 2524636800000L) {
            tmp.putTime(this.notBefore, (byte) 23);
        }
        else {
            tmp.putTime(this.notBefore, (byte) 24);
        }
        if (this.notAfter.getTime() < 2524636800000L) {
            tmp.putTime(this.notAfter, (byte) 23);
        }
        else {
            tmp.putTime(this.notAfter, (byte) 24);
        }
        DerOutputStream derOut = new DerOutputStream();
        // tmp holds both time values back to back; writing it under tag 48 wraps them as one
        // sequence, which then reaches out in a single write.
        derOut.write((byte) 48, tmp);
        out.write(derOut.toByteArray());
    }

    /**
     * Return an user-friendly string representation of the class.
     *
     * @return The class as a string.
     */
    @Override
    public final String toString() {
        // A missing date gives an empty string rather than a partial one.
        if (this.notBefore == null || this.notAfter == null) {
            return "";
        }

        return (StringDecryptor.decrypt("20161A1F131C030E4F562C300418184D57", "vwvvwuwwu") + this.notBefore.toString() + StringDecryptor.decrypt("5A7C55565655555556565655565655555522194C55", "vvuvvuuuv") + this.notAfter.toString() + StringDecryptor.decrypt("2A", "wwuuvuuuu"));
    }

    /**
     * Return the name of the class.
     */
    @Override
    public final String getName()  {
        // Returns NAME, not LABEL or ALT_NAME.
        return NAME;
    }
}
