/*
 * A serializable user record holding account, contact, company and identity-check fields, with a
 * text form that leaves the password out.
 */
package cc.a5156.logisticsguard.login.entity;

import java.io.Serializable;

/**
 * 用户
 */
public class User implements Serializable {

    private int userId;
    private String userName;
    private String password; // 本地保存时为加密后的密码
    private String mobile;
    private String email;
    private String trueName;
    private String companyName;
    private int auditStatus; // 实名认证状态：0 未认证，1 认证中，2 认证成功，3 认证失败

    /**
     * Leaves every field at its default: zero for the id and status, null for the strings.
     */
    public User() {
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    // 不含密码（个人二维码的内容即此文字）
    @Override
    public String toString() {
        // Null fields appear as the word null inside the quotes. Any field added here also ends up
        // in the personal QR code text.
        return "User{userId=" + userId + ", userName='" + userName + "', mobile='" + mobile + "', email='" + email
                + "', trueName='" + trueName + "', companyName='" + companyName + "', auditStatus=" + auditStatus + "}";
    }
}
