import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

/**
 * Jetify AAR...: rewrites, in place, each AAR built on the old support library (android.support.*)
 * to name AndroidX, as the Android build's jetifier does, through the served jetifier processor.
 * Run by Maven in generate-sources (pom.xml), before build/prepare.sh unpacks the AARs; an AAR
 * already rewritten (its ".jetified" mark is newer) is left alone.
 */
public class Jetify {
    public static void main(String[] args) throws Exception {
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        for (String path : args) {
            File aar = new File(path);
            File mark = new File(path + ".jetified");
            if (mark.exists() && mark.lastModified() >= aar.lastModified()) continue;
            File out = new File(path + ".tmp.aar");
            processor.transform2(Collections.singleton(new FileMapping(aar, out)), true, false);
            Files.move(out.toPath(), aar.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Files.write(mark.toPath(), new byte[0]);
        }
    }
}
