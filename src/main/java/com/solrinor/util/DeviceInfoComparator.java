package com.solrinor.util;

import com.solrinor.bean.DeviceInfoBean;

import java.util.Comparator;

/**
 * 设备列表排序：在线设备（status不为0）排在离线设备前面，其余保持服务器顺序
 */
public class DeviceInfoComparator implements Comparator<DeviceInfoBean> {

    @Override
    public int compare(DeviceInfoBean lhs, DeviceInfoBean rhs) {
        int l = lhs.getStatus() != 0 ? 0 : 1;
        int r = rhs.getStatus() != 0 ? 0 : 1;
        return l - r;
    }
}
