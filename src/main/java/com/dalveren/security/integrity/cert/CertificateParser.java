package com.dalveren.security.integrity.cert;

import java.io.ByteArrayInputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Collection;

/**
 * Reads the certificates of an APK signature block (PKCS#7 or plain X.509 data).
 */
public final class CertificateParser
{
  private final byte[] data;

  public CertificateParser(byte[] data)
  {
    this.data = data;
  }

  public Certificate[] getCertificates() throws CertificateException
  {
    Collection<? extends Certificate> certs = CertificateFactory.getInstance("X.509").generateCertificates(new ByteArrayInputStream(data));
    return certs.toArray(new Certificate[0]);
  }
}
