package com.mivatia.kaiyizhilu.base;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 返回数据基类，ignoreUnknown = true表示json中的变量在model中没有找到的话，自动跳过不予解析
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseBean {

}
