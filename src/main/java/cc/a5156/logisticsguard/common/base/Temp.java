package cc.a5156.logisticsguard.common.base;

/**
 * 运行时的临时数据
 */
public class Temp {

    // 当前位置（地址文字）
    public static String location = "";
}
