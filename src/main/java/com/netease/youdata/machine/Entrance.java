/*
 * Gathers this machine's hardware description and serialises it to JSON together with a format
 * version. It then encrypts the JSON with an embedded RSA public key and writes the Base64 result,
 * wrapped at 50 columns, to a .mi file in the working directory. Reading the file back needs the
 * matching private key.
 */
package com.netease.youdata.machine;

import com.google.common.collect.ImmutableMap;
import com.netease.youdata.basic.util.HashUtils;
import com.netease.youdata.basic.util.JsonUtils;
import com.netease.youdata.basic.util.RsaUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.apache.commons.text.WordUtils;

public class Entrance {
    private final static String MACHINE_ASYM_PUB = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAnQtM1ETZDG1qSeAF1yPLEkhMT2cMWYyOk8RpX6IEbeS0nW22xiZcQV6bpXe9nwem2D202EIucw+l5HCJpoE8c8I53l33Hkv8/XK5zawKr8TMI3k/XWp5BW8Mqpq4QIrQB53lAoTg9JR1bl39Dx1CofnYHFNniqmJ/DmLw3uECSWZJeB39aqRJ+H9MBtXyAcaaHeI8gS/lU+xPQdlx6+W06dL0JQxcpQSe7kGfcUUVZwJw9fFTYHXxOuCQLiY2jsQIoJ4bSYJFwZldPtI++lW8/HTknhFKoMA11dlWvfCNNPTK2+wfVyBTaXFYdQ9dXSvj5x8kGJbI1b0rjA/xgSpPQIDAQAB";

    public static void main(String[] args) throws Exception {
        System.out.println("##### Machine-info 2.0 #####");

        boolean fixName = false;
        if (args != null && args.length > 0) {
            for (String arg : args) {
                // This is a substring match, so any argument containing "fn" selects the fixed
                // file name instead of the hash-based one.
                if (arg.contains("fn")) {
                    fixName = true;
                }
            }
        }

        ImmutableMap<String, Object> result = ImmutableMap.<String, Object>builder()
                .put("version", "2.0")
                .put("hardware", new OshiMachineInfo().hardware())
                .build();

        String hardwareStr = JsonUtils.toJson(result);
        String encrypt = RsaUtils.encrypt(hardwareStr, RsaUtils.getPublicKey(MACHINE_ASYM_PUB));

        // Breaks the space-free Base64 into 50-character lines; wrapLongWords set to true is what
        // forces the breaks, and a reader must join the lines again before calling decrypt.
        String wrapEncrypt = WordUtils.wrap(encrypt, 50, "\n", true);

        // Without the fixed name, the file is named by the md5 helper applied to the wrapped text,
        // so each distinct payload gets its own file.
        String miFile = System.getProperty("user.dir")
                + File.separator
                + (fixName ? "youdata-machine-info" : HashUtils.md5(wrapEncrypt))
                + ".mi";
        FileUtils.writeStringToFile(new File(miFile), wrapEncrypt, StandardCharsets.UTF_8);
        System.out.println("MI file successfully generated ( " + miFile + ")");
    }
}
