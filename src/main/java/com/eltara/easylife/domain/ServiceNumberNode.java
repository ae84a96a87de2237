/*
 * An immutable name and number pair. It is Serializable so it can be written into a Bundle or an
 * Intent extra.
 */
package com.eltara.easylife.domain;

import java.io.Serializable;

/**
 * One entry of a service: a name and its phone number.
 */
public class ServiceNumberNode implements Serializable {

	/**
	 * Fixed so that the serialized form stays readable across builds as long as the fields do not
	 * change.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String number;

	public ServiceNumberNode(String name, String number) {
		this.name = name;
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}
}
