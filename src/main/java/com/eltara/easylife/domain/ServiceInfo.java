/*
 * Serializable holder for one service: its name, its description and the list of name and number
 * entries that PhoneNumberDao builds from the contacts table.
 */
package com.eltara.easylife.domain;

import java.io.Serializable;
import java.util.List;

/**<pre>
为不同的服务提供封装了 姓名、联系方式、描述的集合是 ServiceNumberNode的类
*/
public class ServiceInfo implements Serializable{

	private String name;//服务名称
	private String desc;//服务描述
	private List<ServiceNumberNode> nodes;//不同的查询服务名称和电话号码集合
	/**
	 * 服务名称
	 */
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * 服务描述
	 */
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	/**
	 * 不同的查询服务名称和电话号码 (封装为 ServiceNumberNode类)
	 */
	public List<ServiceNumberNode> getNodes() {
		return nodes;
	}
	public void setNodes(List<ServiceNumberNode> nodes) {
		this.nodes = nodes;
	}

	
	@Override
	public String toString() {
		return "ServiceNumber [name=" + name + ", desc=" + desc + ", nodes="
				+ nodes + "]";
	}
	public ServiceInfo(String name, String desc,
			List<ServiceNumberNode> nodes) {
		super();
		this.name = name;
		this.desc = desc;
		// The list is kept by reference, so later changes to the caller's list show through
		// getNodes.
		this.nodes = nodes;
	}
	public ServiceInfo(){
		
	}
	/**
	 * Declared explicitly so that edits which leave the fields compatible do not change the
	 * serialization id.
	 */
	private static final long serialVersionUID = 7695593183241749299L;
	
	
}
