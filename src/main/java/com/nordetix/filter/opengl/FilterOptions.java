/*
 * Holds one ShaderDecoder, set through the nested Builder; build() copies the builder's current
 * decoder reference into a new FilterOptions, so later setShaderDecoder calls on the same builder
 * leave options already built unchanged.
 */
package com.nordetix.filter.opengl;

import com.nordetix.filter.opengl.filter.ShaderDecoder;

/**
 * Settings shared by the filters, built once with {@link Builder}.
 */
public class FilterOptions {

	private final ShaderDecoder mShaderDecoder;

	private FilterOptions(Builder builder) {
		this.mShaderDecoder = builder.mShaderDecoder;
	}

	public static class Builder {

		private ShaderDecoder mShaderDecoder;

		public Builder setShaderDecoder(ShaderDecoder shaderDecoder) {
			this.mShaderDecoder = shaderDecoder;
			return this;
		}

		public FilterOptions build() {
			return new FilterOptions(this);
		}
	}
}
