/*
 * Serializable record of one contract pickup. It holds a business code and contract customer
 * instead of a personal ID, a list of waybill numbers rather than one, plus photo paths, goods
 * type, weight, size, volume, exception type and pickup time. Every field has a getter and setter
 * and there is no logic of its own, so consistency between fields is up to the code that fills it.
 */
package cc.a5156.logisticsguard.realname.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 合约揽收记录：商务代码、合约客户、一段运单号和物品信息，缓存为 contract_fetch_list 或上传到服务器
 */
public class ContractFetch implements Serializable {

    /**
     * Identifies the contract sender, in place of the ID photo and ID number that NormalFetch
     * carries.
     */
    private String senderCode;    //商务代码
    private String logisticImgPath;    //运单照片
    private String packageImgPath;    //物品照片
    private String senderName;    //合约客户
    private String senderAddr;
    private String senderPhone;
    /**
     * Holds the whole run of waybill numbers for this pickup. The list is stored as given, not
     * copied.
     */
    private List<String> logisticNumbers;    //运单号段
    /**
     * Stored as a position rather than text, so its meaning depends on the order of
     * R.array.goodsType.
     */
    private int packageType;    //物品类型，R.array.goodsType的下标
    private float packageWeight;    //重量(kg)
    private float x;    //长(cm)
    private float y;    //宽(cm)
    private float z;    //高(cm)
    /**
     * Stored separately and not computed from x, y and z here. For example, 50×40×30 cm would be
     * 0.06 m³ if the caller derives it that way.
     */
    private float volume;    //体积(m³)
    private int exceptionType;    //异常类型，R.array.exceptionGoods的下标，0为无异常
    private long fetchTime;    //揽收时间
    /**
     * UI selection flag kept with the data. It is not transient, so it is serialized along with
     * the record.
     */
    private boolean isSelect;    //列表中是否选中

    public ContractFetch() {
    }

    public String getSenderCode() {
        return senderCode;
    }

    public void setSenderCode(String senderCode) {
        this.senderCode = senderCode;
    }

    public String getLogisticImgPath() {
        return logisticImgPath;
    }

    public void setLogisticImgPath(String logisticImgPath) {
        this.logisticImgPath = logisticImgPath;
    }

    public String getPackageImgPath() {
        return packageImgPath;
    }

    public void setPackageImgPath(String packageImgPath) {
        this.packageImgPath = packageImgPath;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderAddr() {
        return senderAddr;
    }

    public void setSenderAddr(String senderAddr) {
        this.senderAddr = senderAddr;
    }

    public String getSenderPhone() {
        return senderPhone;
    }

    public void setSenderPhone(String senderPhone) {
        this.senderPhone = senderPhone;
    }

    public List<String> getLogisticNumbers() {
        return logisticNumbers;
    }

    public void setLogisticNumbers(List<String> logisticNumbers) {
        this.logisticNumbers = logisticNumbers;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public float getPackageWeight() {
        return packageWeight;
    }

    public void setPackageWeight(float packageWeight) {
        this.packageWeight = packageWeight;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getZ() {
        return z;
    }

    public void setZ(float z) {
        this.z = z;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public int getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(int exceptionType) {
        this.exceptionType = exceptionType;
    }

    public long getFetchTime() {
        return fetchTime;
    }

    public void setFetchTime(long fetchTime) {
        this.fetchTime = fetchTime;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
