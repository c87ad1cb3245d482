/*
 * Describes one network interface by name, MAC and IPv4 addresses, as listed inside a machine's
 * interfaces.
 */
package com.netease.youdata.basic.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
@ToString
public class MachineNetworkIFModel {
    private String name;
    private String macAddr;
    private String[] ipv4Addr;
}
