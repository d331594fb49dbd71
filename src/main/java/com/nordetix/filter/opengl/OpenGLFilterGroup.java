package com.nordetix.filter.opengl;

/**
 * Base class for filter groups: it passes -1, false and null to the OpenGLFilter constructor,
 * turns off lomo, reports that progress is adjustable, and leaves per-index progress to
 * subclasses.
 */
public abstract class OpenGLFilterGroup extends OpenGLFilter {

	private static final long serialVersionUID = 1L;

	public OpenGLFilterGroup() {
		super(-1,false,null);
	}

	@Override
	public boolean isLomoEnable() {
		return false;
	}

	@Override
	public void setLomo(boolean lomoOpen) {
	}
	
	@Override
	public boolean isFilterProgressAble() {
		return true;
	}
	public abstract void setFilterProgress(int index,int progress); 
	
	public abstract float getRealProgress(int index);
}
