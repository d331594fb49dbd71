/*
 * Chains steps: each step's own render, its intensity mix included, takes the previous step's
 * output. Afterwards the group's own intensity mixes the last output with the group's input.
 */
package com.nordetix.filter.opengl.filter;

import java.util.List;

/**
 * Runs its filters in list order, each on the previous one's output.
 */
public class FilterGroup extends RenderFilterInf {

	private final List<RenderFilterInf> mFilters;

	public FilterGroup(List<RenderFilterInf> filters) {
		this.mFilters = filters;
	}

	@Override
	protected int[] filter(int[] pixels, int width, int height) {
		// Cloning keeps the rule that filter returns a new array, even when the list is empty.
		int[] output = pixels.clone();
		for (RenderFilterInf filter : mFilters) {
			output = filter.render(output, width, height);
		}
		return output;
	}
}
