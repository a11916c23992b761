/*
 * Holds a network point's id and name with getters only. It is Serializable, so an instance can be
 * put into an Intent as an extra.
 */
package cc.a5156.logisticsguard.me.entity;

import java.io.Serializable;

/**
 * 物流公司的站点（网点），选中后作为extra返回
 */
public class LogisticNet implements Serializable {

    private long companyNetId;
    private String netName;

    public LogisticNet() {
    }

    public long getCompanyNetId() {
        return companyNetId;
    }

    public String getNetName() {
        return netName;
    }

    @Override
    public String toString() {
        return "LogisticNet{" +
                "companyNetId=" + companyNetId +
                ", netName='" + netName + '\'' +
                '}';
    }
}
