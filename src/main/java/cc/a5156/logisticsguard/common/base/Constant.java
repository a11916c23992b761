package cc.a5156.logisticsguard.common.base;

import java.io.File;

/**
 * 常量
 */
public class Constant {

    // 应用文件目录（以分隔符结尾）
    public static final String DIR_PARENT = App.getApp().getExternalFilesDir(null).getAbsolutePath() + File.separator;

    // 身份证照片路径
    public static final String picPath = DIR_PARENT + "Imgs/IDCard/idcard.png";
}
