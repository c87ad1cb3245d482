/*
 * Holds one machine's hardware details as plain strings plus its network interfaces; Lombok
 * generates accessors, equals, toString, a builder and both constructors.
 */
package com.netease.youdata.basic.model;

import java.util.List;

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
public class MachineModel {
    private String cpuName;
    private String cpuId;
    private String model;
    private String baseboardModel;
    private String baseboardSerialNumber;
    private String manufacturer;
    private String memory;
    private List<MachineNetworkIFModel> networkIfs;
}
