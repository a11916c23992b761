/*
 * Serializable record of one ordinary pickup. It holds the sender's ID photo, name, ID number,
 * address and phone, and one waybill number with its photo. It also holds the goods type, weight,
 * size, volume and exception type, the receiver's name, destination mark, address and phone, and
 * the pickup time. Every field has a plain getter and setter with no checks, so empty or null
 * values pass through unchanged.
 */
package cc.a5156.logisticsguard.realname.entity;

import java.io.Serializable;

/**
 * 揽收记录：寄件人身份信息、运单、物品信息和收件人，缓存为 normal_fetch_list 或上传到服务器
 */
public class NormalFetch implements Serializable {

    /**
     * Path of the saved ID card photo. SenderView.getHeadImgPath returns null until a photo has
     * been taken and saved, so a value copied from it can be null.
     */
    private String headImgPath;    //身份证照片
    private String logisticImgPath;    //运单照片
    private String packageImgPath;    //物品照片
    private String senderName;    //寄件人姓名
    /**
     * No length or format check is made on the ID number here.
     */
    private String senderId;    //寄件人身份证号
    private String senderAddr;
    private String senderPhone;
    /**
     * A single waybill number, where ContractFetch keeps a list.
     */
    private String logisticNumber;    //运单号
    /**
     * Stored as an index, so reordering R.array.goodsType changes what saved records mean.
     */
    private int packageType;    //物品类型，R.array.goodsType的下标
    private float packageWeight;    //重量(kg)
    private float x;    //长(cm)
    private float y;    //宽(cm)
    private float z;    //高(cm)
    /**
     * Not computed from x, y and z here. For instance, 50×40×30 cm gives 0.06 m³ only if the
     * caller sets it that way.
     */
    private float volume;    //体积(m³)
    private int exceptionType;    //异常类型，R.array.exceptionGoods的下标，0为无异常
    private String receiverName;
    private String destinationMark;    //目的地标记
    private String receiverAddr;
    private String receiverPhone;
    private long fetchTime;    //揽收时间
    /**
     * Screen selection state. It is not transient, so it is saved along with the record.
     */
    private boolean isSelect;    //列表中是否选中

    /**
     * No-argument constructor; every field starts at null, 0 or false until set.
     */
    public NormalFetch() {
    }

    public String getHeadImgPath() {
        return headImgPath;
    }

    public void setHeadImgPath(String headImgPath) {
        this.headImgPath = headImgPath;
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

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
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

    public String getLogisticNumber() {
        return logisticNumber;
    }

    public void setLogisticNumber(String logisticNumber) {
        this.logisticNumber = logisticNumber;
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

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getDestinationMark() {
        return destinationMark;
    }

    public void setDestinationMark(String destinationMark) {
        this.destinationMark = destinationMark;
    }

    public String getReceiverAddr() {
        return receiverAddr;
    }

    public void setReceiverAddr(String receiverAddr) {
        this.receiverAddr = receiverAddr;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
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
