/*
 * Subclass of GridBagConstraints whose constructors set the cell and an optional span, and whose
 * setters return this, so a constraint fits in one expression such as new GBC(0, 1, 2,
 * 1).setFill(GBC.BOTH).setWeight(1, 0). Fields left unset keep their GridBagConstraints defaults.
 */
package com.dorvavio;

import java.awt.GridBagConstraints;

// GridBagConstraints 的简写，各 set 方法返回自身，便于链式调用
public class GBC extends GridBagConstraints {

	public GBC(int gridx, int gridy) {
		this.gridx = gridx;
		this.gridy = gridy;
	}

	public GBC(int gridx, int gridy, int gridwidth, int gridheight) {
		this(gridx, gridy);
		this.gridwidth = gridwidth;
		this.gridheight = gridheight;
	}

	public GBC setFill(int fill) {
		this.fill = fill;
		return this;
	}

	public GBC setIpad(int ipadx, int ipady) {
		this.ipadx = ipadx;
		this.ipady = ipady;
		return this;
	}

	public GBC setWeight(double weightx, double weighty) {
		this.weightx = weightx;
		this.weighty = weighty;
		return this;
	}
}
