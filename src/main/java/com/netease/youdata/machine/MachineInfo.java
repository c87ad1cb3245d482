/*
 * Contract for sources that describe the local machine's hardware.
 */
package com.netease.youdata.machine;

import com.netease.youdata.basic.model.MachineModel;

public interface MachineInfo {
    MachineModel hardware();
}
