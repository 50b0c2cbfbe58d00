package com.dalveren.af.security;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.dalveren.af.DebugLog;
import com.dalveren.af.StringDecryptor;
import com.dalveren.af.cert.CertificateHolder;
import com.dalveren.af.der.StorageUtils;

import java.io.File;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Hashes the app's signing certificate and checks it against a fixed list. A digest not in the
 * list counts as foreign.
 */
public class SignatureChecker {
    public String apkSignature;

    private static SignatureChecker instance = null;
    /**
     * Matching is by exact string equality with StorageUtils.digestHex output, so entries must use
     * the same case and format that method produces.
     */
    public static final ArrayList<String> knownSignatures = new ArrayList<String>(
        Arrays.asList(
            StringDecryptor.decrypt("4632313133474744364341473346423037404532464D3032464534354F363337", "vwwuvvvuw"),
            StringDecryptor.decrypt("3440454F454032463332344D3232434F444035364C4642313245464446474431", "vwuvwwvvu"),
            StringDecryptor.decrypt("334637453445363631413643434E3436434435424546344030354D334233304F", "vuuuvvuwu"),
            StringDecryptor.decrypt("3031474730324C364F4736473442354C464F474D333344434C31354646314440", "vuuvuwuuv"),
            StringDecryptor.decrypt("3545433530474135403446363433454F4F454F45443440304041353447474230", "vvwvvuwvw"),
            StringDecryptor.decrypt("453242473747304E3345424D4330304E4444374E4D32464435474D3447304745", "vvuwuuvwu"),
            StringDecryptor.decrypt("4433364E41313134434C463143473740404D433733323643364E454044444E35", "uuwwwuwvu"),
            StringDecryptor.decrypt("4F45364C45353136334546413331363033404734334D4E473330374334363033", "vvwuwwuuu"),
            StringDecryptor.decrypt("4C343733374243444C464E4442444340333145414547424634454D4345413130", "uvuwuwwuu"),
            StringDecryptor.decrypt("4740354131474731343741474131344142424534324431374E41313534423234", "vwvvuvwuu"),
            StringDecryptor.decrypt("31434F444233413145304D30324131404134443741404E41324F424647374041", "uuvvwwwwv"),
            StringDecryptor.decrypt("4D31464441464D314031364732313337404E404041454736454243344E444441", "uwuwwwuwv"),
            StringDecryptor.decrypt("3741424D334247334336334D4C3444453146313630474531334F41403431434E", "uuuuvwvwu"),
            StringDecryptor.decrypt("47424342404F4341423044454636444D474E4F42314F3233364F4244434C4541", "vwuvwvuvw"),
            StringDecryptor.decrypt("42424336454134444440454E3144413042473633324C404F424433414E453640", "wwvuwwuwv")
        )
    );

    /**
     * Lazy singleton using double-checked locking. The shared instance keeps apkSignature from the
     * last checkApkSignatures call.
     */
    public static SignatureChecker getInstance() {
        if (instance == null) {
            synchronized (SignatureChecker.class) {
                if (instance == null) {
                    instance = new SignatureChecker();
                }
            }
        }
        return instance;
    }

    /**
     * Only the first signature reported by the package manager is hashed. Returns true only when a
     * digest was computed and is not in the list. Any exception, including an empty signatures
     * array, gives false.
     */
    public static boolean hasForeignSignature(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            String tempSignature = StorageUtils.digestHex(signatures[0].toByteArray());
            new StringBuilder().append(StringDecryptor.decrypt("041F113E17051E4C55", "wvvvvvvvu")).append(tempSignature);
            DebugLog.log();
            if (!knownSignatures.contains(tempSignature)) return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Walks the installed APK's zip entries, picks certificate blocks by name prefix and suffix,
     * and hashes the first certificate of each. Returns true at the first unknown digest. Returns
     * false when every block matches, no entry passes the name filter, or anything throws.
     */
    public final boolean checkApkSignatures(Context context) {
        ZipFile zipFile = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            new StringBuilder().append(StringDecryptor.decrypt("17061D2717011D4D56", "vvvwvuuwv")).append(appInfo.sourceDir);
            DebugLog.log();
            File apk = new File(appInfo.sourceDir);
            zipFile = new ZipFile(apk);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();

                String name = entry.getName();
                new StringBuilder().append(StringDecryptor.decrypt("131901070E381718134C57", "vwuuwvvuv")).append(name);
                DebugLog.log();
                // An entry must pass both the prefix and the suffix test to be parsed. Every other
                // entry is skipped without being read.
                if (!name.startsWith(StringDecryptor.decrypt("3B3321365A3F3B3058", "vvuwwvuvw")) || !name.endsWith(StringDecryptor.decrypt("59252437", "wwwvvwvwv"))) continue;

                InputStream in = zipFile.getInputStream(entry);
                new StringBuilder().append(StringDecryptor.decrypt("151205013E1B0503012503051016184F56", "vwwuwuuvu")).append(in);
                DebugLog.log();
                byte[] buffer = StorageUtils.readAllBytes(in);
                CertificateHolder pkcs7 = new CertificateHolder(buffer);
                Certificate[] cs = pkcs7.getCertificates();
                // Only the first certificate in a block is hashed. An empty array throws, which
                // ends the whole scan with false.
                byte[] bs = cs[0].getEncoded();
                String checkSign = StorageUtils.digestHex(bs);
                new StringBuilder().append(StringDecryptor.decrypt("0600171A1E163C100E3F1B13194D55", "vuuvwuwuw")).append(checkSign);
                DebugLog.log();
                // apkSignature is written only here. A false result leaves any earlier value
                // unchanged.
                if (!knownSignatures.contains(checkSign)) {
                    apkSignature = checkSign;
                    return true;
                }
            }
        } catch (Exception e) {
            new StringBuilder().append(StringDecryptor.decrypt("17051E3610050257100E161005011E19194F56", "vuuuuwvwu")).append(e.toString());
            DebugLog.log();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception ignored) {
                }
            }
        }
        return false;
    }

}
