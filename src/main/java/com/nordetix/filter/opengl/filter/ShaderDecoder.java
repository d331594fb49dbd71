/*
 * A single callback that turns an opened shader stream into source text; FilterOptions.Builder
 * takes it.
 */
package com.nordetix.filter.opengl.filter;

import android.content.Context;

import java.io.InputStream;

/**
 * Turns a shipped shader resource into shader source.
 */
public interface ShaderDecoder {

	String decode(Context context, InputStream in);
}
