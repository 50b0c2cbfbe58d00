package com.dalveren.af.cert;

import java.io.ByteArrayInputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

/**
 * The certificates of a PKCS#7 signature block (an APK's META-INF signature file).
 */
public final class CertificateHolder {
    private final Certificate[] certificates;

    /**
     * @throws CertificateException when the bytes are not a PKCS#7 block of X.509 certificates.
     */
    public CertificateHolder(byte[] pkcs7) throws CertificateException {
        certificates = CertificateFactory.getInstance("X.509")
                .generateCertificates(new ByteArrayInputStream(pkcs7)).toArray(new Certificate[0]);
    }

    public Certificate[] getCertificates() {
        return certificates;
    }
}
