/*
 * Holds a logistics company's id and name. Only the name has a setter, so companyId keeps its
 * default 0 unless something other than these methods sets it.
 */
package cc.a5156.logisticsguard.me.entity;

/**
 * 物流公司
 */
public class Company {

    private long companyId;
    private String companyName;

    public Company() {
    }

    public long getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    @Override
    public String toString() {
        return "Company{" +
                "companyId=" + companyId +
                ", companyName='" + companyName + '\'' +
                '}';
    }
}
