package com.galvafen.sdk.plugins;

/**
 * 配置文件中 push / bug / sdk 标签对应的插件信息<br>
 * 属性: name, identity, type
 * 
 */
public class PluginInfo {
	/** 优先级,类型1 */
	public static final int TYPE_FIRST = 0;
	/** 优先级,类型2 */
	public static final int TYPE_SECOND = 1;
	/** 优先级,类型3 */
	public static final int TYPE_THIRD = 2;
	/** 全路径名称,比如com.demo.PushImp */
	private String name;
	/** 插件的id */
	private String identity;
	/** 优先级类型: 默认是0 */
	private int type = TYPE_FIRST;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIdentity() {
		return identity;
	}
	public void setIdentity(String identity) {
		this.identity = identity;
	}
	public int getType() {
		return type;
	}
	/**
	 * Set from the optional type attribute. No range check is made, so values beyond TYPE_THIRD
	 * are stored as given.
	 */
	public void setType(int type) {
		this.type = type;
	}

	
}
