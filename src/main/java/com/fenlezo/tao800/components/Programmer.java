/*
 * Pairs a name with an int drawable value, set in the constructor.
 */
package com.fenlezo.tao800.components;

class Programmer {

	String name;
	int drawable;

	public Programmer(String name, int drawable) {
		this.name = name;
		this.drawable = drawable;
	}
}
