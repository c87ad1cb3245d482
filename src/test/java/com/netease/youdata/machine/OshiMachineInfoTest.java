/*
 * Checks OshiMachineInfo.hardware() against OSHI and the report format. One test wraps the
 * hardware model with version "2.0", serializes it through JsonUtils, encrypts and decrypts it
 * with a fresh RSA pair, and reads it back as MiSummaryModel. The other test checks which network
 * interfaces hardware() keeps.
 */
package com.netease.youdata.machine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.netease.youdata.basic.model.MachineModel;
import com.netease.youdata.basic.model.MachineNetworkIFModel;
import com.netease.youdata.basic.model.MiSummaryModel;
import com.netease.youdata.basic.type.Pair;
import com.netease.youdata.basic.util.JsonUtils;
import com.netease.youdata.basic.util.RsaUtils;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import oshi.SystemInfo;
import oshi.hardware.NetworkIF;

class OshiMachineInfoTest {
    @Test
    void decryptedReportReadsBackIntoSummary() throws Exception {
        MachineModel hardware = new OshiMachineInfo().hardware();
        // The keys "version" and "hardware" are the properties MiSummaryModel is read back from.
        String json = JsonUtils.toJson(ImmutableMap.<String, Object>builder()
                .put("version", "2.0")
                .put("hardware", hardware)
                .build());
        Pair<String, String> keys = RsaUtils.genKeyPair();

        String decrypted = RsaUtils.decrypt(RsaUtils.encrypt(json, RsaUtils.getPublicKey(keys.getLeft())),
                RsaUtils.getPrivateKey(keys.getRight()));
        // A plain ObjectMapper reads the text, so the JSON property names must match
        // MiSummaryModel's.
        MiSummaryModel summary = new ObjectMapper().readValue(decrypted, MiSummaryModel.class);

        assertEquals("2.0", summary.getVersion());
        assertEquals(hardware, summary.getHardware());
    }

    @Test
    void keepsNamedInterfacesOtherThanVeth() {
        // Expected names come straight from OSHI, in its order, with null, empty and veth-prefixed
        // names dropped; e.g. eth0, veth12ab and "" leave [eth0].
        List<String> expected = Arrays.stream(new SystemInfo().getHardware().getNetworkIFs())
                .map(NetworkIF::getName)
                .filter(name -> !Strings.isNullOrEmpty(name) && !name.startsWith("veth"))
                .collect(Collectors.toList());

        List<MachineNetworkIFModel> networkIfs = new OshiMachineInfo().hardware().getNetworkIfs();

        // The test expects null, not an empty list, when no interface is left.
        assertEquals(expected.isEmpty() ? null : expected, networkIfs == null ? null
                : networkIfs.stream().map(MachineNetworkIFModel::getName).collect(Collectors.toList()));
    }
}
