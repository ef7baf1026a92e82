/*
 * Mutable result of a risk-control check, holding a success flag, domain, code, description and
 * reason. Until the setters run, these hold their defaults: false, empty strings and code "-1".
 * toString prints all five fields for logging.
 */
package unnamed;

/**
 * 风控校验结果
 */
public class VerifyResult {

    public boolean   mIsSuccess = false; // 成功标志
    public String    mDomain    = "";    // 域名
    public String    mCode      = "-1";  // code值
    public String    mDesc      = "";    // 描述
    public String    mReason    = "";    // CRO风控校验结果描述

    public String getCode() {
        return mCode;
    }

    public String getDomain() {
        return mDomain;
    }

    public String getReason() {
        return mReason;
    }

    public boolean isSuccess() {
        return mIsSuccess;
    }

    public void setCode(final String code) {
        this.mCode = code;
    }

    /**
     * mDesc has a setter but no getter, so it can be read only through the public field or
     * toString.
     */
    public void setDesc(final String desc) {
        mDesc = desc;
    }

    public void setDomain(final String domain) {
        this.mDomain = domain;
    }

    public void setSuccess(final boolean success) {
        this.mIsSuccess = success;
    }

    public void setReason(String reason) {
        mReason = reason;
    }
    
    @Override
    public String toString() {
        // A fresh instance prints mIsSuccess=false and mCode='-1', which shows that the fields
        // were never filled.
        return "VerifyResult{"
            + "mIsSuccess=" + mIsSuccess
            + ", mDomain='" + mDomain + '\''
            + ", mCode='" + mCode + '\''
            + ", mDesc='" + mDesc + '\''
            + ", mReason='" + mReason + '\''
            + '}';
    }
}
