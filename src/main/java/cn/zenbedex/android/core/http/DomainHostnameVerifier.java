package cn.zenbedex.android.core.http;

import android.text.TextUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class DomainHostnameVerifier implements HostnameVerifier {

	@Override
	public boolean verify(String host, SSLSession session) {
		if (TextUtils.isEmpty(host)
				|| (!host.endsWith(HttpUtil.decode("", 125)) && !host.endsWith(HttpUtil.decode("", 26)))) {
			return false;
		}
		String paramHost = session.getPeerHost();
		if (paramHost.endsWith(HttpUtil.decode("", 113))
				|| paramHost.endsWith(HttpUtil.decode("", 46))) {
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
		}
		return false;
	}
}
