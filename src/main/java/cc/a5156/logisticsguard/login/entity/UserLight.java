package cc.a5156.logisticsguard.login.entity;

import java.io.Serializable;

/**
 * Function:用户登录实体
 */
public class UserLight implements Serializable {
}
