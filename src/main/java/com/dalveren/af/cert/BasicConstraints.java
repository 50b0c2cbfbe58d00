package com.dalveren.af.cert;

import com.dalveren.af.StringDecryptor;
import com.dalveren.af.der.DerOutputStream;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The BasicConstraints class represents the
 * BasicConstraints extension, that is, it marks the certificate as
 * a CA certificate if required, and may impose a limit of the
 * number of levels in a certificate chain.
 *
 */
public final class BasicConstraints extends Extension implements Encodable<String> {

    /**
     * By default the certificate is not a CA; -1 means no path length limit.
     */
    private boolean isCA = false;
    private int pathLenConstraint = -1;

    public static final String NAME = StringDecryptor.decrypt("3716041C1435181B050105161C190204", "uwwuwvwuv");

    public static final String CA_KEY = StringDecryptor.decrypt("1E062A1417", "wuuwvwvwu");

    public static final String PATH_LEN_KEY = StringDecryptor.decrypt("0516011F2819121B", "uwuwwuwuv");

    /**
     * Encode the current extension value into the OutputStream.
     *
     * @param out
     *            the OutputStream to encode the extension to.
     */
    @Override
    public final void encode(OutputStream out) throws IOException {
        DerOutputStream tmp = new DerOutputStream();
        // The value is built only on the first encode. Later encodes reuse the stored bytes, so
        // changes to isCA or the path length made after that are not written.
        if (extensionValue == null) {
            extensionId = ExtensionIds.BASIC_CONSTRAINTS_ID;
            // The extension is marked critical exactly when it describes a CA.
            critical = this.isCA;
            DerOutputStream extnValue = new DerOutputStream();
            DerOutputStream seq = new DerOutputStream();
            // For a non-CA the SEQUENCE stays empty. The path length is written only for a CA and
            // only when it is zero or more.
            if (this.isCA) {
                seq.putBoolean(true);
                if (pathLenConstraint >= 0)
                    seq.putInteger(pathLenConstraint);
            }
            // The extension value is the SEQUENCE (tag 48) holding the optional boolean and
            // integer.
            extnValue.write((byte) 48, seq);
            extensionValue = extnValue.toByteArray();
        }
        super.encodeExtension(tmp);
        out.write(tmp.toByteArray());
    }

    /**
     * Return a printable representation of the extension.
     *
     * @return the printable string representation.
     */
    @Override
    public final String toString() {
        String s = super.toString() + StringDecryptor.decrypt("3416051F14341819060205171F1903044D2E7C", "vwvvwwwwu");
        if (isCA) {
            s += StringDecryptor.decrypt("565634364D03070010", "vvwwwwuuu");
        } else {
            s += StringDecryptor.decrypt("565536374C11141A0513", "vuuvvwuvv");
        }
        s += "\n";

        // Any negative path length is printed with the alternate text, not as a number.
        if (pathLenConstraint >= 0) {
            s += StringDecryptor.decrypt("55572514011E3A101B4F", "uwuuuvvuu") + pathLenConstraint + "\n";
        } else {
            s += StringDecryptor.decrypt("57552614031D3913194D55031B1310131F1912117C", "wuvuwuuvw");
        }
        return s + StringDecryptor.decrypt("287C", "uvwuvvvwv");
    }

    /**
     * Keys are matched ignoring case. Any other key throws IOException, and a null key throws
     * NullPointerException.
     */
    public final Object getAttribute(String attr) throws IOException {
        if (attr.equalsIgnoreCase(CA_KEY))
            return Boolean.valueOf(this.isCA);
        else if (attr.equalsIgnoreCase(PATH_LEN_KEY))
            return Integer.valueOf(this.pathLenConstraint);
        else
            throw new IOException(StringDecryptor.decrypt("370302071F140002125619171813561B19035605131619111B1F0D131356170F5636130502360201042510024D3416051C15351A18040205171C18020658", "vwvuvvuvw"));
    }

    @Override
    public final String getName() {
        return NAME;
    }
}
