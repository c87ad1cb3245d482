/*
 * Pairs a version string with one machine's hardware, filled through setters.
 */
package com.netease.youdata.basic.model;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class MiSummaryModel {
    private String     version;
    private MachineModel hardware;
}
