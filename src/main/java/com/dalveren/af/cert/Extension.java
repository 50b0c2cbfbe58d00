package com.dalveren.af.cert;

import com.dalveren.af.der.DerOutputStream;
import com.dalveren.af.der.DerValue;

import java.io.IOException;

/**
 * An X.509 extension: its identifier, whether it is critical, and its DER-encoded value.
 */
public class Extension {
    protected int[] extensionId;
    protected boolean critical;
    protected byte[] extensionValue;

    /**
     * Writes SEQUENCE { extnID, critical (only when true), extnValue OCTET STRING }.
     */
    protected void encodeExtension(DerOutputStream out) throws IOException {
        DerOutputStream contents = new DerOutputStream();
        contents.putOID(extensionId);
        if (critical) {
            contents.putBoolean(true);
        }
        contents.putOctetString(extensionValue);
        out.write(DerValue.TAG_SEQUENCE, contents);
    }

    @Override
    public String toString() {
        StringBuilder id = new StringBuilder();
        if (extensionId != null) {
            for (int arc : extensionId) {
                if (id.length() > 0) {
                    id.append('.');
                }
                id.append(arc);
            }
        }
        return "ObjectId: " + id + (critical ? " Criticality=true\n" : " Criticality=false\n");
    }
}
