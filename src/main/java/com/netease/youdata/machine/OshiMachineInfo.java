/*
 * Reads processor, system, baseboard, memory and network interface details through OSHI and packs
 * them into one MachineModel. Interfaces that have no name, or whose name starts with "veth", are
 * dropped. The remaining interfaces have their name, IPv4 addresses and MAC address copied into
 * network models.
 */
package com.netease.youdata.machine;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.netease.youdata.basic.model.MachineModel;
import com.netease.youdata.basic.model.MachineNetworkIFModel;

import java.util.List;
import java.util.stream.Collectors;

import oshi.SystemInfo;
import oshi.hardware.CentralProcessor;
import oshi.hardware.ComputerSystem;
import oshi.hardware.NetworkIF;
import oshi.util.FormatUtil;

public class OshiMachineInfo implements MachineInfo {
    @Override
    public MachineModel hardware() {
        SystemInfo systemInfo = new SystemInfo();
        CentralProcessor processor = systemInfo.getHardware().getProcessor();
        ComputerSystem computerSystem = systemInfo.getHardware().getComputerSystem();
        // Copies the interfaces into a list so they can be streamed and filtered; the empty-name
        // check runs first so that startsWith is never called on a null name.
        List<NetworkIF> networkIfs = Lists.newArrayList(systemInfo.getHardware().getNetworkIFs()).stream()
                .filter(networkIf -> !Strings.isNullOrEmpty(networkIf.getName())
                        && !networkIf.getName().startsWith("veth"))
                .collect(Collectors.toList());
        // Stays null rather than becoming an empty list when no interface survives the filter, so
        // the model then carries no networkIfs value.
        List<MachineNetworkIFModel> networks = null;
        if (!networkIfs.isEmpty()) {
            networks = networkIfs.stream()
                    .map(n -> MachineNetworkIFModel.builder()
                            .name(n.getName())
                            .ipv4Addr(n.getIPv4addr())
                            .macAddr(n.getMacaddr())
                            .build())
                    .collect(Collectors.toList());
        }

        return MachineModel.builder()
                .model(computerSystem.getModel())
                .cpuId(processor.getProcessorID())
                .cpuName(processor.getName())
                .baseboardModel(computerSystem.getBaseboard().getModel())
                .baseboardSerialNumber(computerSystem.getBaseboard().getSerialNumber())
                .manufacturer(computerSystem.getManufacturer())
                .memory(FormatUtil.formatBytes(systemInfo.getHardware().getMemory().getTotal()))
                .networkIfs(networks)
                .build();
    }
}
